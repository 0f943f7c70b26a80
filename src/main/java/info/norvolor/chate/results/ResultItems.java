package info.norvolor.chate.results;

/**
 * One row of an exam result. Marks are kept as the strings received and shown as they are, without
 * parsing. The test result screens (testresults, admintestsresults) also fill date, remarks and
 * attendance.
 */
public class ResultItems {
    private String subject,marksobtained,totalmarks,date,remarks,attendance;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMarksobtained() {
        return marksobtained;
    }

    public void setMarksobtained(String marksobtained) {
        this.marksobtained = marksobtained;
    }

    public String getTotalmarks() {
        return totalmarks;
    }

    public void setTotalmarks(String totalmarks) {
        this.totalmarks = totalmarks;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getAttendance() {
        return attendance;
    }

    public void setAttendance(String attendance) {
        this.attendance = attendance;
    }
}
