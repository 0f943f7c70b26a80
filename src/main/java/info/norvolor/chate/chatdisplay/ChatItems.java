/*
 * Plain holder of five string fields, each getter returning exactly what its setter stored.
 */
package info.norvolor.chate.chatdisplay;

/**
 * One chat message. Also used by adminchatdisplay.
 */
public class ChatItems {
    /**
     * Every field starts null. sendon and role are kept as given text, so any date handling or
     * role comparison is done by the caller.
     */
    private String srno,name,message,sendon,role;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSendon() {
        return sendon;
    }

    public void setSendon(String sendon) {
        this.sendon = sendon;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
