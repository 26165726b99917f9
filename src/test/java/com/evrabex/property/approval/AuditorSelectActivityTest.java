/*
 * Checks the staff picker. It starts with one staff member already selected, then loads
 * departments and staff. It filters by name or pinyin typed in the search box. When the toolbar's
 * right button is clicked, it returns the selection as a parcelable list.
 */
package com.evrabex.property.approval;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evrabex.property.R;
import com.evrabex.property.approval.activity.AuditorSelectActivity;
import com.evrabex.property.approval.bean.Staff;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AuditorSelectActivityTest extends ApprovalCase {

    @Test
    public void staffFoundByNameOrPinyinAndChosenOnesHandedBack() throws Exception {
        loginAs("13800000001", "abc123");
        // The preselected member is passed by id only, in lowercase. The first returned entry
        // nevertheless has a user name filled in.
        Staff before = new Staff();
        before.userId = "u1002";
        ArrayList<Staff> selected = new ArrayList<>();
        selected.add(before);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuditorSelectActivity.class)
                .putParcelableArrayListExtra("selectedStaff", selected);
        AuditorSelectActivity select = Robolectric.buildActivity(AuditorSelectActivity.class, intent).setup().get();
        View root = root(select);
        waitShown(root, "综合管理部");
        assertTrue(shows(root, "工程主管"));

        // Pinyin search: a latin query must match a staff member whose name is in Chinese and hide
        // the others.
        editIn(root.findViewById(R.id.auditor_select_search_layout)).setText("zhou");
        settle();
        assertTrue(shows(root, "周敏"));
        assertFalse(shows(root, "陈志明"));
        assertFalse(shows(root, "李巡逻"));
        ((View) withText(root, "周敏").getParent()).performClick();

        // A new query hides the earlier pick but must not drop it from the selection.
        editIn(root.findViewById(R.id.auditor_select_search_layout)).setText("志明");
        settle();
        assertTrue(shows(root, "陈志明"));
        assertFalse(shows(root, "周敏"));

        root.findViewById(R.id.toolbar_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        ArrayList<Staff> chosen = shadowOf(select).getResultIntent().getParcelableArrayListExtra("selectedStaff");
        // Two are chosen: the preselected member first, then the one picked here, U1005.
        assertEquals(2, chosen.size());
        assertEquals("李巡逻", chosen.get(0).userName);
        assertEquals("U1005", chosen.get(1).userId);
    }
}
