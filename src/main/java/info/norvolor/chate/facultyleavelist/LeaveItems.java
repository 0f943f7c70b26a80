/*
 * Plain holder of seven string fields, each with a getter and a setter that store and return the
 * reference unchanged; nothing is checked or derived.
 */
package info.norvolor.chate.facultyleavelist;

/**
 * One leave request of a faculty member. Also used by adminfacleaveaction, which fills the name too.
 */
public class LeaveItems {
    /**
     * Every field starts null. facname stays null unless a caller sets it, and requestedon,
     * duration and status are kept as given text, so any comparison of status values is done by
     * the caller.
     */
    private String srno,facid,facname,reason,requestedon,duration,status;

    public String getSrno() {
        return srno;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }

    public String getFacid() {
        return facid;
    }

    public void setFacid(String facid) {
        this.facid = facid;
    }

    public String getFacname() {
        return facname;
    }

    public void setFacname(String facname) {
        this.facname = facname;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRequestedon() {
        return requestedon;
    }

    public void setRequestedon(String requestedon) {
        this.requestedon = requestedon;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
