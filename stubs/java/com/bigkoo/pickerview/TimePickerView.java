// Stand-in for the unavailable Android-PickerView library (com.bigkoo.pickerview), written for this project.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A bottom dialog with a wheel for each date field that setType turns on (year, month, day,
 * hours, minutes, seconds). Fields without a wheel keep the value of the preset date.
 * returnData() hands the chosen Date to the listener.
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    private static final int YEAR = 0;
    private static final int MONTH = 1;
    private static final int DAY = 2;

    private final PickerDialog picker;
    private final OnTimeSelectListener listener;
    private final String[] labels;
    private final Calendar preset;
    /** One wheel per field, null where the field is not shown; each wheel's value is the field value. */
    private final NumberPicker[] wheels = new NumberPicker[6];

    private TimePickerView(Builder builder) {
        listener = builder.listener;
        labels = builder.labels;
        preset = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        picker = new PickerDialog(builder.context, builder.style, new Runnable() {
            @Override
            public void run() {
                returnData();
            }
        });

        int year = preset.get(Calendar.YEAR);
        int[] mins = {Math.min(START_YEAR, year), 1, 1, 0, 0, 0};
        int[] maxs = {Math.max(END_YEAR, year), 12, maxDay(year, preset.get(Calendar.MONTH) + 1), 23, 59, 59};
        int[] values = {year, preset.get(Calendar.MONTH) + 1, preset.get(Calendar.DAY_OF_MONTH),
                preset.get(Calendar.HOUR_OF_DAY), preset.get(Calendar.MINUTE), preset.get(Calendar.SECOND)};

        NumberPicker.OnValueChangeListener dayFixer = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refreshDays();
            }
        };
        for (int i = 0; i < 6; i++) {
            if (builder.type[i]) {
                wheels[i] = picker.addWheel();
                setRange(i, mins[i], maxs[i], values[i]);
                if (i == YEAR || i == MONTH) {
                    wheels[i].setOnValueChangedListener(dayFixer);
                }
            }
        }
    }

    private void setRange(int field, int min, int max, int value) {
        NumberPicker wheel = wheels[field];
        String[] texts = new String[max - min + 1];
        for (int v = min; v <= max; v++) {
            String number = field == YEAR ? String.valueOf(v) : String.format(Locale.US, "%02d", v);
            texts[v - min] = number + (labels[field] != null ? labels[field] : "");
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.max(min, Math.min(value, max)));
        wheel.setWrapSelectorWheel(false);
    }

    /** Keeps the day wheel within the length of the chosen month. */
    private void refreshDays() {
        if (wheels[DAY] == null) {
            return;
        }
        int year = value(YEAR, Calendar.YEAR);
        int month = value(MONTH, Calendar.MONTH);
        setRange(DAY, 1, maxDay(year, month), wheels[DAY].getValue());
    }

    /** The wheel's value, or the preset's (1-based for the month) when the field has no wheel. */
    private int value(int field, int calendarField) {
        if (wheels[field] != null) {
            return wheels[field].getValue();
        }
        return calendarField == Calendar.MONTH ? preset.get(Calendar.MONTH) + 1 : preset.get(calendarField);
    }

    private static int maxDay(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** The date now shown on the wheels, with milliseconds zeroed. */
    public Date getData() {
        int year = value(YEAR, Calendar.YEAR);
        int month = value(MONTH, Calendar.MONTH);
        int day = Math.min(value(DAY, Calendar.DAY_OF_MONTH), maxDay(year, month));
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, day, value(3, Calendar.HOUR_OF_DAY), value(4, Calendar.MINUTE),
                value(5, Calendar.SECOND));
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** Calls the listener with getData(). */
    public void returnData() {
        if (listener != null) {
            listener.onTimeSelect(getData(), picker.getRootView());
        }
    }

    public void show() {
        picker.show();
    }

    public void dismiss() {
        picker.dismiss();
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private final PickerStyle style = new PickerStyle();
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private Calendar date;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Six flags: year, month, day, hours, minutes, seconds. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /** The text shown after each field's number, in the order of setType. */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** The date the wheels start at; null means now. */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /** Shows the given layout above the wheels and passes it to customListener once built. */
        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            style.layoutRes = layoutRes;
            style.customListener = customListener;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            style.textColorCenter = color;
            return this;
        }

        public Builder setDividerColor(int color) {
            style.dividerColor = color;
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            style.centerLabel = centerLabel;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
