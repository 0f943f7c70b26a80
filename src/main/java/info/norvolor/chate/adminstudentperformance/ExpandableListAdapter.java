/*
 * Feeds an ExpandableListView from two structures: a list of header strings that gives the groups
 * in order, and a map from each header string to its list of child strings. Every child lookup
 * goes from header position to header text to map entry to child position. Each header therefore
 * needs a map entry: a missing one makes get return null, and the next call throws
 * NullPointerException. Two equal header strings share one child list.
 */
package info.norvolor.chate.adminstudentperformance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import info.norvolor.chate.R;

import java.util.HashMap;
import java.util.List;

/**
 * Expandable list of exam names (headers) with their marks lines (children), looked up in the map
 * by header text. Both are kept by reference.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private List<String> _listDataHeader;
    private HashMap<String, List<String>> _listDataChild;

    public ExpandableListAdapter(Context context, List<String> listDataHeader,
                                 HashMap<String, List<String>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // For example, with headers ["Unit 1", "Final"], group 1 gives "Final", then
        // map.get("Final"), then the entry at childPosition.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final String childText = (String) getChild(groupPosition, childPosition);
        if (convertView == null) {
            // The row is inflated only when there is no recycled view. A recycled one keeps its
            // layout and just gets the new text.
            convertView = LayoutInflater.from(_context).inflate(R.layout.performance_child, null);
        }
        TextView txtListChild = (TextView) convertView.findViewById(R.id.performance_child_text);
        txtListChild.setText(childText);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The same header-to-map lookup as getChild, read on every call. A change to a child list
        // shows up once notifyDataSetChanged is called.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The id is the position, so it is not stable across changes, as hasStableIds states.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(_context).inflate(R.layout.performance_group, null);
        }
        TextView lblListHeader = (TextView) convertView.findViewById(R.id.performance_group_text);
        lblListHeader.setText(headerTitle);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // False because ids are positions and move with the data.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Marks lines can be tapped and passed on to a child-click listener.
        return true;
    }
}
