package info.norvolor.chate.lecture;

/**
 * One row of the fixed lecture timetable for a day: lecture number, subject and timing.
 */
public class LectureItems {
    private String number,subject,timing;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTiming() {
        return timing;
    }

    public void setTiming(String timing) {
        this.timing = timing;
    }
}
