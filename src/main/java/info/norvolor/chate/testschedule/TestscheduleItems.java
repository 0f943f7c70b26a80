/*
 * Stores one scheduled test as seven String fields, each with a plain getter and setter that keep
 * the value exactly as given.
 */
package info.norvolor.chate.testschedule;

/**
 * One test of a month's test schedule.
 */
public class TestscheduleItems {
    /**
     * Every field starts null; day is stored apart from date, so nothing here keeps the two
     * consistent.
     */
    private String date,day,subject,timing,duration,totalmarks,syllabus;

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

    /**
     * Total marks is text, so any sum or comparison needs a parse first, which fails on null or
     * non-numeric values.
     */
    public String getTotalmarks() {
        return totalmarks;
    }

    public void setTotalmarks(String totalmarks) {
        this.totalmarks = totalmarks;
    }

    public String getSyllabus() {
        return syllabus;
    }

    public void setSyllabus(String syllabus) {
        this.syllabus = syllabus;
    }
}
