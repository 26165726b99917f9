/*
 * Screen for postponing a repair task: the user picks a delay reason and a next-service time, then
 * submits both. loadApiData asks TaskDelayPresenter for the reasons, and setDelayReason receives
 * them and fills SingleSelecteLayout with one row per reason plus a trailing free-text "other"
 * row. Tapping the time row rebuilds three linked lists (days, hours, half-hour minutes) for a
 * 7-day OptionsPickerView, whose choice is written to mNextServiceTime as "yyyy-MM-dd HH:mm".
 * Submit validates the reason index, the typed text and the time, then calls taskDelay;
 * taskDelaySuccess shows a toast and closes the screen.
 */
package com.evrabex.property.index.activity;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.luck.picture.lib.tools.DateUtils;
import com.rx.mvp.manager.UserHelper;
import com.rx.mvp.utils.EmojiFilter;
import com.vondear.rxtools.ToastUtils;
import com.vondear.rxtools.view.statefulllayout.StatefulLayout;
import com.evrabex.property.BackApiActivity;
import com.evrabex.property.R;
import com.evrabex.property.bean.DelayReasonBean;
import com.evrabex.property.bean.PickeViewBean;
import com.evrabex.property.index.presenter.TaskDelayPresenter;
import com.evrabex.property.index.view.ITaskDelayView;
import com.evrabex.property.view.CountEditText;
import com.evrabex.property.view.SingleSelecteLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TaskDelayActivity extends BackApiActivity implements ITaskDelayView {


    @BindView(R.id.stateFullLayout)
    StatefulLayout mStateFullLayout;

    @BindView(R.id.singleSelecteLayout)
    SingleSelecteLayout mSingleSelecteLayout;//单选LAyout
    /**
     * Index of the chosen reason row: -1 means nothing is chosen yet, and a value equal to the
     * reason list size means the "other" row.
     */
    private int mSeletePos = -1;

    @BindView(R.id.nextServiceTimeTv)
    TextView mNextServiceTime;

    private OptionsPickerView mOptionsPickerView;//自定义选择器
    /**
     * The three picker levels are parallel: optionsHours.get(d) holds day d's hours and
     * optionsMinutes.get(d).get(h) holds that hour's minutes, so their indexes must stay aligned.
     */
    private ArrayList<PickeViewBean> optionsDays = new ArrayList<>();
    private ArrayList<ArrayList<PickeViewBean>> optionsHours = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<PickeViewBean>>> optionsMinutes = new ArrayList<>();

    /**
     * Text box of the "other" row; it exists only after configDelayReasonLayout has run.
     */
    private CountEditText mCountEditText;
    private TaskDelayPresenter mPresenter;
    /**
     * Kept so the submit handler can map mSeletePos back to a reason name and recognise the
     * "other" index.
     */
    private List<DelayReasonBean> mDelayReasonList;

    private String repairId;
    @Override
    protected StatefulLayout initStatefullLayout() {
        return mStateFullLayout;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_task_delay;
    }

    @Override
    protected void initView() {
        mPresenter = new TaskDelayPresenter(this, this);
        // Task id from the launching intent, passed unchanged to taskDelay.
        repairId = getIntent().getStringExtra("repairId");
        // The picker is built once here; its data lists are refilled each time it is opened.
        initCustomOptionPicker();
    }

    @Override
    protected void loadApiData() {
        super.loadApiData();
        // The reasons come back later through setDelayReason.
        mPresenter.getDelayReason();
    }

    /**
     * 配置延期原因选项
     *
     * @param delayReasonBeanList
     */
    private void configDelayReasonLayout(final List<DelayReasonBean> delayReasonBeanList) {
        // Runs one step past the end: indexes 0..size-1 add one row per reason, and index size
        // adds the "other" row. With 3 reasons the rows sit at positions 0-3, and position 3 is
        // "other".
        for (int i = 0; i <= delayReasonBeanList.size(); i++) {
            if (i == delayReasonBeanList.size()) {
                View editCanclePotView = View.inflate(getContext(), R.layout.include_edit_cancle_reason_item, null);
                ((TextView) editCanclePotView.findViewById(R.id.itemContentTv)).setText("其他原因");
                mCountEditText = (CountEditText) editCanclePotView.findViewById(R.id.countEditText);
                mCountEditText.setEtHint("请输入其他原因").setEtMinHeight(150)
                        .setLength(50)
                        .setType("Percentage")
                        .setLineColor("#FFFFFF")
                        .show();

                mCountEditText.setFilters(new InputFilter[]{new EmojiFilter()});
                // Stays disabled until the "other" row is selected, as handled by the listener
                // below.
                mCountEditText.setEnable(false);//默认不可输入
                mSingleSelecteLayout.addView(editCanclePotView);


            } else {
                View pointView = View.inflate(getContext(), R.layout.include_cancle_reason_item, null);
                ((TextView) pointView.findViewById(R.id.itemContentTv)).setText(delayReasonBeanList.get(i).getName());
                mSingleSelecteLayout.addView(pointView);
            }
        }
        // Row positions match list indexes because the rows were added in list order.
        mSingleSelecteLayout.setOnSelectClickListener(new SingleSelecteLayout.OnSelectClickListener() {
            @Override
            public void selectClickListener(int position) {
                mSeletePos = position;
                if (position == delayReasonBeanList.size()) {
                    mCountEditText.setEnable(true);
                } else {
                    mCountEditText.setEnable(false);
                    // Clears any typed text when the user leaves the "other" row, so that text is
                    // not submitted later.
                    mCountEditText.setText("");
                }
            }
        });
    }

    @Override
    public void setDelayReason(List<DelayReasonBean> delayReasonBeanList) {
        // Shows the real content in place of the stateful layout's state view.
        mStateFullLayout.showContent();
        mDelayReasonList = delayReasonBeanList;
        configDelayReasonLayout(delayReasonBeanList);
    }

    @Override
    public void taskDelaySuccess() {
        ToastUtils.showSuccessToast("延期成功");
        finish();
    }

    @OnClick({R.id.submit, R.id.nextServiceTimeLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                //判断选择数据是正确
                if (mSeletePos == -1) {
                    ToastUtils.showWarningToast("请选择取消原因");
                } else if (mSeletePos == mDelayReasonList.size() && TextUtils.isEmpty(mCountEditText.getText().trim())) {
                    ToastUtils.showWarningToast("请输入取消原因");
                } else if (TextUtils.isEmpty(mNextServiceTime.getText())) {
                    ToastUtils.showWarningToast("请选择下次服务时间");
                } else {
                    // For the "other" row the trimmed typed text is sent as the reason; otherwise
                    // the chosen reason's name is sent.
                    mPresenter.taskDelay(UserHelper.getInstance().getUserId(),
                            repairId,
                            mSeletePos == mDelayReasonList.size() ? mCountEditText.getText().trim() : mDelayReasonList.get(mSeletePos).getName(),
                            mNextServiceTime.getText().toString());
                }
                break;
            case R.id.nextServiceTimeLayout:
                // Rebuilt on every open so the earliest time offered follows the current clock.
                initPickerViewData();
                // 三个选择器连动
                mOptionsPickerView.setPicker(optionsDays, optionsHours, optionsMinutes);
                mOptionsPickerView.show();
                break;

        }
    }

    /***
     * 自定义选择器
     */
    private void initCustomOptionPicker() {

        // Receives the day, hour and minute indexes; the hour and minute labels lose their unit
        // characters, so a day's yyyy-MM-dd string with "09时" and "30分" becomes that date plus "
        // 09:30".
        mOptionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View view) {
                // 返回的分别是三个级别的选中位置
                String tx = optionsDays.get(options1).getAllDateStr() + " "
                        + optionsHours.get(options1).get(option2).getPickerViewText().replace("时", "")
                        + ":" + optionsMinutes.get(options1).get(option2).get(options3).getPickerViewText().replace("分", "");
                mNextServiceTime.setText(tx);
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancle);
                        tvSubmit.setText("确定");
                        tvCancel.setVisibility(View.VISIBLE);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the current wheel positions to the select
                                // listener above, and then the dialog closes.
                                mOptionsPickerView.returnData();
                                mOptionsPickerView.dismiss();
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mOptionsPickerView.dismiss();
                            }
                        });

                    }
                })
                .build();
    }

    private void initPickerViewData() {
        // Cleared first so repeated opens do not append a second set of days.
        optionsDays.clear();
        optionsHours.clear();
        optionsMinutes.clear();

        int h; //获取当前时
        int m; // 分
        Calendar cal = Calendar.getInstance();
        h = cal.get(Calendar.HOUR_OF_DAY);
        m = cal.get(Calendar.MINUTE);
        // Rounds the current time up to the next half hour: 14:12 becomes 14:30, 14:47 becomes
        // 15:00, and 14:00 or 14:30 stays as it is.
        if (0 < m && m < 30) {
            cal.add(Calendar.MINUTE, 30 - m);
        } else if (0 == m || m == 30) {
            m = cal.get(Calendar.MINUTE);
        } else if (30 < m && m < 60) {
            cal.add(Calendar.MINUTE, 60 - m);
        }
        // 取整到半小时后的起始时、分
        m = cal.get(Calendar.MINUTE);
        // May differ from h when rounding crossed into the next hour; h keeps the unrounded hour
        // for the 20:00 checks.
        int startHour = cal.get(Calendar.HOUR_OF_DAY);

        // 生成7天内的时间
        for (int i = 0; i < 7; i++) {
            // after 20:00 the first day offered is tomorrow
            int offset = h >= 20 ? i + 1 : i;
            // offset moves all seven days forward by one when the current hour is 20 or later.
            String days = DateUtils.getCurrentDateByOffset("MM月dd日", Calendar.DAY_OF_MONTH, offset);

            String timeStampTemp = DateUtils.getCurrentDateByOffset("yyyy-MM-dd", Calendar.DAY_OF_MONTH, offset);

            // The first entry is "today" (or "tomorrow" from 20:00 on) and keeps the rounded start
            // time. Every later day starts at 08:00 and shows its date with a weekday, except that
            // the second entry reads "tomorrow" before 20:00.
            if (i == 0) {
                days = "今天";
                if (h >= 20) {
                    startHour = 8;
                    m = 0;
                    days = "明天";
                }
            } else if (i == 1) {
                days = h >= 20 ? days + " " + DateUtils.getWeekNumber(timeStampTemp, "yyyy-MM-dd") : "明天";
                startHour = 8;
                m = 0;
            } else if (i > 1) {
                startHour = 8;
                m = 0;
                days = days + " " + DateUtils.getWeekNumber(timeStampTemp, "yyyy-MM-dd");
            }

            PickeViewBean pickeViewBean = new PickeViewBean(days);
            pickeViewBean.setAllDateStr(timeStampTemp);

            // 时
            ArrayList<PickeViewBean> pickeViewBeans = new ArrayList<>();
            // 分
            ArrayList<ArrayList<PickeViewBean>> minutes = new ArrayList<>();

            //超过8点  设置小时数 继续
            for (int j = startHour; j < 21; j++) {
                // Hours run from startHour up to 20, and hours before 8 add nothing. So at 06:10,
                // rounded to 06:30, the first listed hour is 08 with minutes from 00, because m
                // applies only when j equals startHour.
                ArrayList<PickeViewBean> minute = new ArrayList<>();

                // 时
                if (j >= 8) {
                    if (j < 10) {
                        pickeViewBeans.add(new PickeViewBean("0" + j + "时"));
                    } else {
                        pickeViewBeans.add(new PickeViewBean(j + "时"));
                    }
                    // 分

                    int startMinte = j == startHour ? m : 0;
                    // Hour 20 offers only 00, which makes 20:00 the latest slot. Other hours list
                    // 00 and 30 from startMinte, so a start at 14:30 gives 30 alone.
                    if (j == 20) {
                        minute.add(new PickeViewBean("00分"));
                    } else {
                        for (int k = startMinte; k < 60; k = k + 30) {
                            if (k < 10) {
                                minute.add(new PickeViewBean("0" + k + "分"));
                            } else {
                                minute.add(new PickeViewBean("" + k + "分"));
                            }
                        }
                    }
                    // Added only inside the hour branch, so each hour entry has exactly one minute
                    // list at the same index.
                    minutes.add(minute);
                }
            }

            // Each day's hours and minutes are appended together with the day, which keeps the
            // three lists index-aligned.
            optionsMinutes.add(minutes);
            optionsHours.add(pickeViewBeans);
            optionsDays.add(pickeViewBean);
        }

    }

}
