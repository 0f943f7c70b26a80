/*
 * Supplies an ExpandableListView with one header row per GroupInfo and, under each, one row per
 * ChildInfo in that group's getProductList(). Every row is found by position alone: the group
 * index goes into deptList and the child index goes into that group's list. Each row view is
 * inflated from performance_group or performance_child, and only the text of its single TextView
 * is set. The list is held by reference, so a caller that changes it must call
 * notifyDataSetChanged for the view to follow.
 */
package info.norvolor.chate.adminstudentperformance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import info.norvolor.chate.R;

import java.util.ArrayList;

/**
 * Expandable list of exams (groups) with their marks lines (children), built from GroupInfo and
 * ChildInfo. The list is kept by reference.
 */
public class CustomAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<GroupInfo> deptList;

    public CustomAdapter(Context context, ArrayList<GroupInfo> deptList) {
        this.context = context;
        this.deptList = deptList;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Both indexes must be in range; an index past the end makes ArrayList.get throw
        // IndexOutOfBoundsException.
        return deptList.get(groupPosition).getProductList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is just the position. That is why hasStableIds reports false: an id moves to a
        // different row when the list changes.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View view, ViewGroup parent) {
        ChildInfo detailInfo = (ChildInfo) getChild(groupPosition, childPosition);
        if (view == null) {
            // The view is inflated only when no recycled view is offered. It has a null parent, so
            // the row root's layout params are not applied against a parent. A recycled view keeps
            // its layout and only gets new text.
            view = LayoutInflater.from(context).inflate(R.layout.performance_child, null);
        }
        TextView childItem = (TextView) view.findViewById(R.id.performance_child_text);
        // A child whose name was never set has a null name, and the row then shows empty text.
        childItem.setText(detailInfo.getName());
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return deptList.get(groupPosition).getProductList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return deptList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return deptList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view,
                             ViewGroup parent) {
        GroupInfo headerInfo = (GroupInfo) getGroup(groupPosition);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.performance_group, null);
        }
        TextView heading = (TextView) view.findViewById(R.id.performance_group_text);
        heading.setText(headerInfo.getName());
        return view;
    }

    @Override
    public boolean hasStableIds() {
        // False tells the list not to match rows across data changes by id, because the ids here
        // are positions.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true for every child lets taps on marks lines reach a child-click listener.
        return true;
    }
}
