/*
 * Holds one test result row as four String fields behind plain getters and setters, with no
 * validation or conversion.
 */
package info.norvolor.chate.testattendance;

/**
 * One test with the student's attendance and remarks.
 */
public class TestattendanceItems {
    /**
     * Date and attendance are text, not parsed values, so a caller comparing or sorting them must
     * parse them itself; each is null until set.
     */
    private String subject,date,remarks,attendance;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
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
