/*
 * Keeps one in-memory set of string values: a UID plus organisation, branch, class and student
 * details. Each has a plain getter and setter, so any code holding this Application object reads
 * whatever was last stored. Nothing is saved to storage, so the values last only as long as the
 * process and start as null until first set.
 */
package info.norvolor.chate;

import android.app.Application;

public class GlobalClass extends Application{
    private String UID;
    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }


    /**
     * All twelve fields start null. No setter checks its argument, so null or empty strings are
     * stored exactly as passed.
     */
    private String Orgname,Type,Bcode,Bname,Medium,Student,Role,Std,Div,Batch,Rollno,Grno;

    public String getOrgname() {
        return Orgname;
    }

    public void setOrgname(String orgname) {
        this.Orgname = orgname;
    }
    public String getType() {
        return Type;
    }

    public void setType(String type) {
        this.Type = type;
    }

    public String getBcode() {
        return Bcode;
    }

    public void setBcode(String bcode) {
        this.Bcode = bcode;
    }

    public String getBname() {
        return Bname;
    }

    public void setBname(String bname) {
        this.Bname = bname;
    }

    public String getMedium() {
        return Medium;
    }

    public void setMedium(String medium) {
        this.Medium = medium;
    }

    public String getStudent() {
        return Student;
    }

    public void setStudent(String student) {
        this.Student = student;
    }

    public String getRole() {
        return Role;
    }

    public void setRole(String role) {
        this.Role = role;
    }

    public String getStd() {
        return Std;
    }

    public void setStd(String std) {
        this.Std = std;
    }

    public String getDiv() {
        return Div;
    }

    public void setDiv(String div) {
        this.Div = div;
    }

    public String getBatch() {
        return Batch;
    }

    public void setBatch(String batch) {
        this.Batch = batch;
    }

    public String getRollno() {
        return Rollno;
    }

    public void setRollno(String rollno) {
        this.Rollno = rollno;
    }

    public String getGrno() {
        return Grno;
    }

    public void setGrno(String grno) {
        this.Grno = grno;
    }
}
