package info.norvolor.chate.adminstudentperformance;

/**
 * One child of the admin performance list: a marks line such as "Maths - 40/50".
 */
public class ChildInfo {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
