/*
 * Lets the user pick staff from a department-grouped expandable list and hands the picks back to
 * the caller. Intent extras set the title, the staff to pre-check and whether several may be
 * checked. initData asks the presenter for departments, and the presenter answers through
 * notifyDepartmentStaff, which fills allList, pre-checks the earlier picks and gives the list to
 * the adapter. Typing in the search field swaps the adapter between the presenter's filtered
 * results and allList. The right toolbar button returns the checked staff.
 */
package com.evrabex.property.approval.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.yishengyue.lifetime.commonutils.mvp.MVPBaseActivity;
import com.yishengyue.lifetime.commonutils.util.KeyboardUtils;
import com.evrabex.property.R;
import com.evrabex.property.approval.adapter.AuditorSelectAdapter;
import com.evrabex.property.approval.bean.Department;
import com.evrabex.property.approval.bean.Staff;
import com.evrabex.property.approval.contract.IAuditorSelect;
import com.evrabex.property.approval.presenter.AuditorSelectPresenter;

import java.util.ArrayList;
import java.util.List;

public class AuditorSelectActivity extends MVPBaseActivity<IAuditorSelect.View, AuditorSelectPresenter>
        implements IAuditorSelect.View, TextWatcher {

    /**
     * Full, unfiltered department list. It is always the same instance, cleared and refilled, so
     * search can fall back to it.
     */
    private List<Department> allList = new ArrayList<>();

    private AuditorSelectAdapter adapter;

    /**
     * Stays null when the caller passed no "selectedStaff" extra, and is handed to
     * setDefaultChecked as it is.
     */
    private ArrayList<Staff> selectedList;

    /**
     * Defaults to multi-select when the extra is absent. It must be read before initView, which
     * copies it into the adapter.
     */
    private boolean isMultiple = true;

    private String title;

    private EditText searchET;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auditor_select);
        if (getIntent().hasExtra("title"))
            setTitleName(title = getIntent().getStringExtra("title"));
        if (getIntent().hasExtra("selectedStaff"))
            selectedList = getIntent().getParcelableArrayListExtra("selectedStaff");

        if (getIntent().hasExtra("isMultiple"))
            isMultiple = getIntent().getBooleanExtra("isMultiple", true);
        // initView has to run before initData because notifyDepartmentStaff uses the adapter that
        // initView creates.
        initView();
        initData();
    }

    protected void initView() {
        initStateLayout(R.id.state_layout);
        mTbRightView.setText("确定");
        mTbRightView.setVisibility(View.VISIBLE);
        mTbRightView.setTextColor(0xff7cc46a);
        searchET = findViewById(R.id.auditor_select_search);
        ExpandableListView listView = findViewById(R.id.auditor_select_elv);
        listView.setGroupIndicator(null);
        adapter = new AuditorSelectAdapter(this, listView);
        adapter.setMultiple(isMultiple);
        listView.setAdapter(adapter);
        searchET.setOnClickListener(this);
        findViewById(R.id.auditor_select_search_layout).setOnClickListener(this);
        searchET.addTextChangedListener(this);
    }

    private void initData() {
        if (mPresenter != null)
            mPresenter.getDepartmentStaff();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left:
                onBackPressed();
                break;
            // Returns everyone checked, searched for or not. Leaving through the left toolbar
            // button sets no result.
            case R.id.toolbar_right:
                adapter.setList(allList);
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("selectedStaff", adapter.getSelectedStaffList());
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.auditor_select_search:
            case R.id.auditor_select_search_layout:
                // Tapping the field or its surrounding layout widens the field to full width, then
                // gives it focus and the soft keyboard.
                searchET.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                searchET.requestLayout();
                searchET.setFocusable(true);
                searchET.setFocusableInTouchMode(true);
                searchET.requestFocus();
                KeyboardUtils.showSoftInput(searchET);
                break;
        }
    }

    @Override
    public void notifyDepartmentStaff(List<Department> list) {
        // A null or empty answer leaves allList empty, and the adapter is still refreshed, so the
        // list shows nothing.
        allList.clear();
        if (list != null && list.size() > 0)
            allList.addAll(list);
        if (mPresenter != null)
            mPresenter.setDefaultChecked(allList, selectedList);
        adapter.setList(allList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The key is trimmed, so input made only of spaces counts as empty and shows the full list
        // again.
        String key = s.toString().trim();
        if (s.length() > 0 && key.length() > 0)
            adapter.setList(mPresenter.getSearchList(key, allList));
        else
            adapter.setList(allList);
        adapter.notifyDataSetChanged();
    }
}
