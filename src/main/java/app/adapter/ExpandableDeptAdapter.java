/*
 * Backs an ExpandableListView with department names as groups and each department's service names
 * as children, both drawn as one line of text in the platform's built-in list layouts. Every child
 * lookup uses the group's name as the key into the map, so each name in the list needs a matching
 * map entry.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.List;

public class ExpandableDeptAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> departmentNames;
    private HashMap<String, List<String>> serviceNamesByDept;

    public ExpandableDeptAdapter(FragmentActivity fragmentActivity, List<String> departmentNames, HashMap<String, List<String>> serviceNamesByDept) {
        context = fragmentActivity;
        this.departmentNames = departmentNames;
        this.serviceNamesByDept = serviceNamesByDept;
    }

    @Override
    public int getGroupCount() {
        return departmentNames.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A department name with no entry in the map makes get return null, and this call then
        // throws a NullPointerException; an empty list gives a group with no children.
        return serviceNamesByDept.get(departmentNames.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return departmentNames.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return serviceNamesByDept.get(departmentNames.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, since the first child of every group is 0; hasStableIds
        // returning false keeps the list from relying on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A view is inflated only when the list has none to recycle; a recycled view keeps its
            // layout and only gets new text below.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText("" + getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText("" + getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
