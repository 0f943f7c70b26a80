/*
 * Holds one selectable user as five String fields with plain getters and setters that store values
 * unchanged.
 */
package info.norvolor.chate.userselection;

/**
 * One user (student) linked to the signed-in mobile number.
 */
public class UserItems {
    /**
     * Id and grno are kept as text, so leading zeros survive; all fields stay null until set and
     * nothing checks their form.
     */
    private String user,id,std,div,grno;

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStd() {
        return std;
    }

    public void setStd(String std) {
        this.std = std;
    }

    public String getDiv() {
        return div;
    }

    public void setDiv(String div) {
        this.div = div;
    }

    public String getGrno() {
        return grno;
    }

    public void setGrno(String grno) {
        this.grno = grno;
    }
}
