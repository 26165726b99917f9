/*
 * Lets the user pick a reason for cancelling a repair work order and submits it. When data loads,
 * the presenter fetches the reason list and hands it back through setCancleReason. That method
 * builds one selectable row per reason plus a final free-text row, and the selection listener
 * records the chosen index in mSeletePos. The submit click checks that index and sends either the
 * chosen reason's name or the typed text. cancelTaskSuccess then shows a confirmation dialog whose
 * button broadcasts a CancleTaskEvent and closes the screen.
 */
package com.evrabex.property.index.activity;

import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.rx.mvp.manager.UserHelper;
import com.rx.mvp.utils.EmojiFilter;
import com.vondear.rxtools.RxTool;
import com.vondear.rxtools.ToastUtils;
import com.vondear.rxtools.view.statefulllayout.StatefulLayout;
import com.evrabex.property.BackApiActivity;
import com.evrabex.property.R;
import com.evrabex.property.bean.CancleReasonBean;
import com.evrabex.property.bean.CancleTaskEvent;
import com.evrabex.property.index.presenter.CancleWorkOrderPresenter;
import com.evrabex.property.index.view.ICancleWorkOrderView;
import com.evrabex.property.view.CountEditText;
import com.evrabex.property.view.SingleSelecteLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CancleWorkOrderActivity extends BackApiActivity implements ICancleWorkOrderView {
    @BindView(R.id.stateFullLayout)
    StatefulLayout mStateFullLayout;
    @BindView(R.id.singleSelecteLayout)
    SingleSelecteLayout mSingleSelecteLayout;
    private CancleWorkOrderPresenter mPresenter;
    /**
     * Repair order id read from the "repairId" intent extra in initView and passed unchanged to
     * cancelTask.
     */
    private String repairId;
    /**
     * Index of the selected row, or -1 until the user picks one; a value equal to the reason list
     * size means the free-text row.
     */
    private int mSeletePos = -1;
    private CountEditText mCountEditText;
    /**
     * Kept from setCancleReason so onClick can map mSeletePos back to a reason name; a selection
     * is only possible after this is assigned, so it is set by the time onClick reads it.
     */
    private List<CancleReasonBean> mCancleReasonList;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_cancle_work_order;
    }

    @Override
    protected StatefulLayout initStatefullLayout() {
        return mStateFullLayout;
    }

    @Override
    protected void initView() {
        mPresenter = new CancleWorkOrderPresenter(this, this);
        repairId = getIntent().getStringExtra("repairId");
    }

    @Override
    protected void loadApiData() {
        super.loadApiData();
        // The reply arrives through setCancleReason, which fills the selection layout.
        mPresenter.getCancleReason();
    }

    private void configCancleReasonLayout(final List<CancleReasonBean> list) {
        // The loop runs one step past the last reason. With 3 reasons, i = 0..2 add fixed rows and
        // i = 3 adds the editable row, so the editable row is always the last child. An empty list
        // yields only the editable row.
        for (int i = 0; i <= list.size(); i++) {
            if (i == list.size()) {
                //最后一个显示编辑框
                View inflate = View.inflate(getContext(), R.layout.include_edit_cancle_reason_item, null);
                TextView itemContentTv = (TextView) inflate.findViewById(R.id.itemContentTv);
                itemContentTv.setText("其他原因");
                mCountEditText = (CountEditText) inflate.findViewById(R.id.countEditText);
                mCountEditText.setEtHint("请输入其他原因")
                        .setEtMinHeight(150)
                        .setLength(50)
                        .setType("Percentage")
                        .setLineColor("#FFFFFF")
                        .show();
                // Emoji input is filtered out, and the editor starts disabled so nothing can be
                // typed until its row is chosen.
                mCountEditText.setFilters(new InputFilter[]{new EmojiFilter()});
                mCountEditText.setEnable(false);
                mSingleSelecteLayout.addView(inflate);
            } else {
                final View inflate = View.inflate(getContext(), R.layout.include_cancle_reason_item, null);
                TextView itemContentTv = (TextView) inflate.findViewById(R.id.itemContentTv);
                itemContentTv.setText(list.get(i).getName());
                mSingleSelecteLayout.addView(inflate);
            }
        }
        mSingleSelecteLayout.setOnSelectClickListener(new SingleSelecteLayout.OnSelectClickListener() {
            @Override
            public void selectClickListener(int position) {
                mSeletePos = position;
                // Position list.size() is treated as the free-text row added last. Choosing it
                // enables typing; choosing any fixed reason disables the editor and clears its
                // text, so stale input is never submitted with a fixed reason.
                if (position == list.size()) {
                    mCountEditText.setEnable(true);
                } else {
                    mCountEditText.setEnable(false);
                    mCountEditText.setText("");
                }
            }
        });
    }


    @Override
    public void setCancleReason(List<CancleReasonBean> list) {
        mStateFullLayout.showContent();
        mCancleReasonList = list;
        configCancleReasonLayout(list);
    }

    @Override
    public void cancelTaskSuccess() {

        final NormalDialog dialog = new NormalDialog(this);
        dialog.isTitleShow(false)
                .content("您的取消工单申请已提交部门主管")
                .showAnim(null)
                .dismissAnim(null)
                .contentTextColor(ContextCompat.getColor(RxTool.getContext(), R.color.Color030303))
                .btnText("确定")
                .btnTextColor(ContextCompat.getColor(RxTool.getContext(), R.color.Color44B028))
                .cornerRadius(12)
                .widthScale(0.75f)
                .btnNum(1)
                .btnTextSize(17)
                .contentGravity(Gravity.CENTER);
        // The dialog cannot be closed with back or an outside touch, so its button is the only way
        // out, and that is the path that posts the event and finishes.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // Posted before finish so CancleTaskEvent subscribers hear of the cancellation
                // while this screen closes.
                EventBus.getDefault().post(new CancleTaskEvent(true));
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    @OnClick(R.id.submit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // Checks run in order: no selection first, then an empty free-text entry, where
                // text that is only whitespace counts as empty after trim.
                if (mSeletePos == -1) {
                    ToastUtils.showWarningToast("请选择取消原因");
                } else {
                    if (mSeletePos == mCancleReasonList.size() && TextUtils.isEmpty(mCountEditText.getText().trim())) {
                        ToastUtils.showWarningToast("请输入取消原因");
                    } else {
                        // Example: with 3 reasons, mSeletePos 1 sends the second reason's name,
                        // while mSeletePos 3 sends the trimmed typed text.
                        mPresenter.cancelTask(UserHelper.getInstance().getUserId(), repairId, mSeletePos == mCancleReasonList.size() ? mCountEditText.getText().trim() : mCancleReasonList.get(mSeletePos).getName());
                    }
                }
                break;
        }
    }
}
