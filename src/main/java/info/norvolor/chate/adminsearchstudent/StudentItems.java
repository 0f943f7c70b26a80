/*
 * Holds one student's fields as strings with plain getters and setters. Nothing is checked or
 * derived, and any field not set stays null.
 */
package info.norvolor.chate.adminsearchstudent;

/**
 * One student found by a search. Also used by the adminremarks student list, which fills the class fields too.
 */
public class StudentItems {
    /**
     * All eight fields are independent. For example, setStd("5") changes only std, and getStd
     * returns exactly what was set, including null.
     */
    private String srno,name,stdid,medium,std,batch,div,onlyid;

    public String getSrno() {
        return srno;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStdid() {
        return stdid;
    }

    public void setStdid(String stdid) {
        this.stdid = stdid;
    }

    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public String getStd() {
        return std;
    }

    public void setStd(String std) {
        this.std = std;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getDiv() {
        return div;
    }

    public void setDiv(String div) {
        this.div = div;
    }

    public String getOnlyid() {
        return onlyid;
    }

    public void setOnlyid(String onlyid) {
        this.onlyid = onlyid;
    }
}
