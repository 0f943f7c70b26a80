/*
 * Plain holder of five string fields, each getter returning exactly what its setter stored.
 */
package info.norvolor.chate.examtimetable;

/**
 * One paper of an exam timetable.
 */
public class ExamtimetableItems {
    /**
     * Every field starts null. date, timing and duration are unparsed text, so ordering papers by
     * date is left to the caller.
     */
    private String date,day,subject,timing,duration;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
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

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
