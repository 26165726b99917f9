/*
 * Static helpers that build and show pickers from the pickerview library and report the choice
 * through small callback interfaces. The single-column option picker returns an index and an item,
 * and the date picker returns a Calendar. For leave requests, a two-step flow alternates between a
 * date picker and an hour-minute picker, each able to reopen the other. Across these pickers,
 * PickerCusListener supplies the custom confirm and cancel buttons that read and dismiss the
 * picker it is attached to.
 */
package com.evrabex.property.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.evrabex.property.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PickerUtils {

    public static <T> void showOneOptionPicker(Context context, final List<T> list, final OneOptionSelectedCallback<T> callback) {
        OptionsPickerView pickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The index is checked against the list, so with a null or empty list, or an index
                // past the end, nothing is reported.
                if (list != null && list.size() > options1 ){
                    callback.onOneSelected(options1, list.get(options1));
                }
            }
        })
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.LTGRAY)
                .setContentTextSize(23)
                .setSubmitColor(0xff44b028)
                .setCancelColor(0xff44b028)
                .setTextColorCenter(0xff333333)
                .setDividerColor(0XFFABA9A2)
                .isCenterLabel(false)
                .build();

        pickerView.setPicker(list);
        pickerView.show();
    }


    public static void showDatePicker(Context context, Calendar calendar, final DateTimeSelectedCallback callback) {

        // The custom layout takes over button labels and click handling. Only the submit label is
        // changed here, so cancel keeps its default text.
        PickerCusListener listener = new PickerCusListener();
        listener.setSubmitText("确定");

        final TimePickerView pickerView = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // The library hands back a Date, which is wrapped in a new Calendar in the default
                // time zone for the caller.
                Calendar selected = Calendar.getInstance();
                selected.setTime(date);

                callback.onDatetimeSelected(selected);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTextColorCenter(0xff333333)
                .setDividerColor(0XFFABA9A2)
                .isCenterLabel(false)
                .setDate(calendar)
                .setLayoutRes(R.layout.pickerview_custom_time, listener)
                .build();

        // The picker exists only after build(), so it is attached to the listener afterwards. Its
        // click handlers read the field only when tapped, by which time it is set.
        listener.setTimePickerView(pickerView);
        pickerView.show();
    }


    public interface DateTimeSelectedCallback {
        void onDatetimeSelected(Calendar time);
    }

    public interface OneOptionSelectedCallback<T> {
        void onOneSelected(int position, T value);
    }


    public static void showDatePickerForLeave(Context context, Calendar calendar, Calendar mini, final LeaveDateTimeSelectedCallback callback) {

        PickerCusListener listener = new PickerCusListener();
        // The confirm label reads as a next step because confirming opens the time picker instead
        // of calling back.
        listener.setSubmitText("下一步");

        final TimePickerView pickerView = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // The picked date becomes the day of the final result, and mini becomes the time
                // picker's initial setting.
                showTimePickerForLeave(context,date, mini, callback);

            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTextColorCenter(0xff333333)
                .setDividerColor(0XFFABA9A2)
                .isCenterLabel(false)
                .setDate(calendar)
                .setLayoutRes(R.layout.pickerview_custom_time, listener)
                .build();

        listener.setTimePickerView(pickerView);
        pickerView.show();


    }

    /**
     * Second step of the leave flow: minData carries the day chosen in the date step, and calendar
     * sets where the hour and minute wheels start.
     */
    public static void showTimePickerForLeave(final Context context, final Date minData, Calendar calendar, final LeaveDateTimeSelectedCallback callback) {

        PickerCusListener cusListener = new PickerCusListener();
        // Cancel is relabelled as a previous step and, besides closing, reopens the date picker.
        cusListener.setCancelText("上一步");
        cusListener.setOnCancelListener(new PickerCusListener.OnCancelListener() {
            @Override
            public void onCanceled(Date date) {


                // Going back swaps roles. s, built from the day picked earlier, becomes the date
                // picker's initial date. e, built from the time now on the wheels, is passed as
                // mini, so it returns as this picker's start if the user moves forward again.
                Calendar s, e;
                s = Calendar.getInstance();
                s.setTime(minData);
                e = Calendar.getInstance();
                e.setTime(date);

                showDatePickerForLeave(context,s,e,callback);

            }
        });


        final TimePickerView pickerView = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // With a null callback, confirming only closes the picker.
                if (callback != null) {
                    // day from the previously picked date, hour and minute from this picker
                    Calendar m, c;
                    m = Calendar.getInstance();
                    m.setTime(minData);

                    c = Calendar.getInstance();
                    c.setTime(date);
                    m.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
                    m.set(Calendar.MINUTE, c.get(Calendar.MINUTE));
                    // Seconds and milliseconds are zeroed so the result is exact to the minute;
                    // for example, a day from the first step plus 9:45 on these wheels gives that
                    // day at 09:45:00.000.
                    m.set(Calendar.SECOND, 0);
                    m.set(Calendar.MILLISECOND, 0);
                    callback.onDatetimeSelected(m);
                }
            }
        })
                .setType(new boolean[]{false, false, false, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTextColorCenter(0xff333333)
                .setDividerColor(0XFFABA9A2)
                .isCenterLabel(false)
                .setDate(calendar)
                .setLayoutRes(R.layout.pickerview_custom_time, cusListener)
                .build();


        cusListener.setTimePickerView(pickerView);
        pickerView.show();

    }

    public interface LeaveDateTimeSelectedCallback {
        void onDatetimeSelected(Calendar instance);
    }

    /**
     * The owning method sets the labels and cancel hook before build() and must attach the picker
     * before any button can be tapped.
     */
    private static class PickerCusListener implements CustomListener {
        String submitText;
        String cancelText;
        TimePickerView timePickerView;
        OnCancelListener onCancelListener;

        @Override
        public void customLayout(View v) {

            final TextView finish = (TextView) v.findViewById(R.id.tv_finish);
            final TextView cancel = (TextView) v.findViewById(R.id.tv_cancle);

            // A null or empty label falls back to the default cancel or confirm text.
            if (!TextUtils.isEmpty(cancelText)) {
                cancel.setText(cancelText);
            } else {
                cancel.setText("取消");
            }
            if (!TextUtils.isEmpty(submitText)){
                finish.setText(submitText);
            }else {
                finish.setText("确定");
            }
            // Cancel is made visible explicitly, whatever the layout's initial state.
            cancel.setVisibility(View.VISIBLE);

            finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // returnData passes the wheels' current value to the builder's select listener
                    // before the picker closes.
                    timePickerView.returnData();
                    timePickerView.dismiss();
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The wheels' current date goes to the hook before dismissal, so a step back
                    // can keep it. Without a hook, cancel only dismisses.
                    if (onCancelListener != null) {
                        onCancelListener.onCanceled(timePickerView.getData());
                    }
                    timePickerView.dismiss();
                }
            });


        }

        public void setCancelText(String cancelText) {
            this.cancelText = cancelText;
        }

        public void setSubmitText(String submitText) {
            this.submitText = submitText;
        }


        public void setTimePickerView(TimePickerView timePickerView) {
            this.timePickerView = timePickerView;
        }

        public void setOnCancelListener(OnCancelListener onCancelListener) {
            this.onCancelListener = onCancelListener;
        }


        public interface OnCancelListener {
            void onCanceled(Date date);
        }

    }
}
