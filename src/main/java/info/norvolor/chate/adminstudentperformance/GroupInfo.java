package info.norvolor.chate.adminstudentperformance;

import java.util.ArrayList;

/**
 * One group of the admin performance list: an exam name and its marks lines. The list starts
 * empty, so children can be added to a new group straight away.
 */
public class GroupInfo {

    private String name;
    private ArrayList<ChildInfo> list = new ArrayList<ChildInfo>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<ChildInfo> getProductList() {
        return list;
    }

    public void setProductList(ArrayList<ChildInfo> productList) {
        this.list = productList;
    }
}
