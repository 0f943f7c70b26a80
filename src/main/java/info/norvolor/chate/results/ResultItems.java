package info.norvolor.chate.results;

/**
 * One row of an exam result. Marks are kept as the strings received and shown as they are, without
 * parsing.
 */
public class ResultItems {
    private String subject,marksobtained,totalmarks;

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
}
