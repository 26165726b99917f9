/*
 * Shows departments as expandable groups with their staff as checkable children, and keeps the
 * selection in each Staff's isChecked flag inside the list given to setList. A tap on a child row
 * flips that flag; in single-choice mode every flag is cleared first and the whole list is
 * redrawn. notifyDataSetChanged is overridden so each refresh also expands every group, and the
 * caller must call it after setList. getSelectedStaffList reads the checked staff back out of the
 * same list.
 */
package com.evrabex.property.approval.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evrabex.property.R;
import com.evrabex.property.approval.bean.Department;
import com.evrabex.property.approval.bean.Staff;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择审批人
 */
public class AuditorSelectAdapter extends BaseExpandableListAdapter {

    private Context context;

    private ExpandableListView expandableListView;

    /**
     * When false, a tap clears all selections first, so at most one staff member stays checked;
     * the default is multiple choice.
     */
    private boolean isMultiple = true;

    /**
     * Held by reference, so the check flags set here change the caller's own Staff objects.
     */
    private List<Department> list;

    public AuditorSelectAdapter(Context context, ExpandableListView expandableListView) {
        this.context = context;
        this.expandableListView = expandableListView;
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        Department department = list.get(groupPosition);
        // A null department and a null employeeVos both count as a group with no children.
        return department == null ? 0 : department.employeeVos != null ? department.employeeVos.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).employeeVos.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_auditor_select_group, null);
        }
        TextView groupNameTV = (TextView) convertView.findViewById(R.id.auditor_select_group_txt);
        Department department = list.get(groupPosition);
        groupNameTV.setText(department == null || department.orgName == null ? "" : department.orgName);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_auditor_select_child, null);
        }

        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.auditor_select_child_cb);
        ImageView headIV = (ImageView) convertView.findViewById(R.id.auditor_select_child_head);
        TextView nameTV = (TextView) convertView.findViewById(R.id.auditor_select_child_name);
        TextView dutyTV = (TextView) convertView.findViewById(R.id.auditor_select_child_duty);

        final Staff staff = list.get(groupPosition).employeeVos.get(childPosition);
        if (staff != null) {
            checkBox.setChecked(staff.isChecked);
            Glide.with(context).asBitmap().load(staff.avatar).into(headIV);
            nameTV.setText(TextUtils.isEmpty(staff.userName) ? "" : staff.userName);
            // A staff member without a headName hides the duty line instead of leaving an empty
            // gap.
            if (TextUtils.isEmpty(staff.headName)) {
                dutyTV.setVisibility(View.GONE);
            } else {
                dutyTV.setText(staff.headName);
                dutyTV.setVisibility(View.VISIBLE);
            }
        }

        // A new listener replaces the old one on every bind, so a recycled row always acts on the
        // staff and checkbox captured here.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (staff == null) {
                    return;
                }
                if (!isMultiple) {
                    cancelCheckAll();
                }

                // The new state comes from the checkbox, not from staff.isChecked, because
                // cancelCheckAll has just cleared the flag while the box still shows the old
                // state: tapping a checked person gives !true = false and deselects them, and
                // tapping an unchecked one gives true.
                staff.isChecked = !checkBox.isChecked();
                checkBox.setChecked(staff.isChecked);

                // Other rows may still show a tick that cancelCheckAll removed from the data, so
                // single mode redraws everything; multiple mode changed only this row's box.
                if (!isMultiple) {
                    notifyDataSetChanged();
                }
            }
        });

        return convertView;
    }

    /**
     * Touches only data, not the visible checkboxes; null or empty departments and null staff are
     * skipped.
     */
    private void cancelCheckAll() {
        if (list == null || list.size() <= 0) {
            return;
        }
        for (Department department : list) {
            if (department == null || department.employeeVos == null || department.employeeVos.size() <= 0) {
                continue;
            }
            for (Staff staff : department.employeeVos) {
                if (staff == null) {
                    continue;
                }
                staff.isChecked = false;
            }
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Returns a new list of checked staff in department order; with no data it is empty, never
     * null.
     */
    public ArrayList<Staff> getSelectedStaffList() {
        ArrayList<Staff> list = new ArrayList<>();
        if (this.list == null || this.list.size() <= 0) {
            return list;
        }
        for (Department department : this.list) {
            if (department == null || department.employeeVos == null || department.employeeVos.size() <= 0) {
                continue;
            }
            for (Staff staff : department.employeeVos) {
                if (staff == null || !staff.isChecked) {
                    continue;
                }
                list.add(staff);
            }
        }
        return list;
    }

    public void setList(List<Department> list) {
        this.list = list;
    }

    public void setMultiple(boolean multiple) {
        isMultiple = multiple;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Expanding after the base refresh keeps every department open, so all staff stay visible
        // and tappable.
        expandAll();
    }

    private void expandAll() {
        for (int i = 0; i < getGroupCount(); ++i) {
            expandableListView.expandGroup(i);
        }
    }
}
