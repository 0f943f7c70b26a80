package info.norvolor.chate.chatfacultylist;

/**
 * One faculty member in a chat list, with the count of unread messages.
 */
public class FacultylistItems {
    private String srno,id,name,count;

    public String getSrno() {
        return srno;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
