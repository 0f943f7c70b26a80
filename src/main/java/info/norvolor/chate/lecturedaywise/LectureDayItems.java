/*
 * Holds the seven text labels of one lecture on a given date as plain strings with getters and
 * setters. No value is parsed or checked, so serial number, date, day and timing stay exactly as
 * supplied.
 */
package info.norvolor.chate.lecturedaywise;

/**
 * One lecture of a given date, with the labels the list shows.
 */
public class LectureDayItems {
    /**
     * Every field starts as null and stays null until set. Anything binding these to views must
     * set all fields first or handle null.
     */
    private String srno,lecture,date,day,timing,remarks,faculty;

    public String getSrno() {
        return srno;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }

    public String getLecture() {
        return lecture;
    }

    public void setLecture(String lecture) {
        this.lecture = lecture;
    }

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

    public String getTiming() {
        return timing;
    }

    public void setTiming(String timing) {
        this.timing = timing;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getFaculty() {
        return faculty;
    }

    public void setFaculty(String faculty) {
        this.faculty = faculty;
    }
}
