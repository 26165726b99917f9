// Stand-in for the unavailable Android-PickerView library (com.bigkoo.pickerview), written for this project.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * A bottom dialog with one wheel per list given to setPicker. The levels are linked: the second
 * wheel shows the sub-list of the first wheel's item, the third the sub-list of the second's.
 * returnData() hands the selected indexes to the listener.
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final PickerDialog picker;
    private final OnOptionsSelectListener listener;

    private List<T> items1;
    private List<? extends List<T>> items2;
    private List<? extends List<? extends List<T>>> items3;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;

    private OptionsPickerView(Builder builder) {
        listener = builder.listener;
        picker = new PickerDialog(builder.context, builder.style, new Runnable() {
            @Override
            public void run() {
                returnData();
            }
        });
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    /** options2Items and options3Items may be null for fewer levels. */
    public void setPicker(List<T> options1Items, List<? extends List<T>> options2Items,
                          List<? extends List<? extends List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options2Items == null ? null : options3Items;

        picker.clearWheels();
        wheel1 = picker.addWheel();
        wheel2 = items2 != null ? picker.addWheel() : null;
        wheel3 = items3 != null ? picker.addWheel() : null;

        PickerDialog.setItems(wheel1, texts(items1), 0);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refreshLevel2();
            }
        });
        if (wheel2 != null) {
            wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refreshLevel3();
                }
            });
        }
        refreshLevel2();
    }

    private void refreshLevel2() {
        if (wheel2 == null) {
            return;
        }
        PickerDialog.setItems(wheel2, texts(sub(items2, wheel1.getValue())), wheel2.getValue());
        refreshLevel3();
    }

    private void refreshLevel3() {
        if (wheel3 == null) {
            return;
        }
        List<? extends List<T>> level3 = sub(items3, wheel1.getValue());
        PickerDialog.setItems(wheel3, texts(sub(level3, wheel2.getValue())), wheel3.getValue());
    }

    private static <E> E sub(List<E> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }

    private static String[] texts(List<?> items) {
        if (items == null) {
            return new String[0];
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData
                    ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        return texts;
    }

    /** Calls the listener with the selected index of each wheel (0 for levels not shown). */
    public void returnData() {
        if (listener == null) {
            return;
        }
        // The real library passes the view given to show(View), or null after a plain show(); this
        // stub always passes the dialog's root view here.
        listener.onOptionsSelect(wheel1 != null ? wheel1.getValue() : 0,
                wheel2 != null ? wheel2.getValue() : 0,
                wheel3 != null ? wheel3.getValue() : 0,
                picker.getRootView());
    }

    public void show() {
        picker.show();
    }

    public void dismiss() {
        picker.dismiss();
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private final PickerStyle style = new PickerStyle();

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Shows the given layout above the wheels and passes it to customListener once built. */
        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            style.layoutRes = layoutRes;
            style.customListener = customListener;
            return this;
        }

        public Builder setBgColor(int color) {
            style.bgColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            style.titleBgColor = color;
            return this;
        }

        public Builder setTitleColor(int color) {
            style.titleColor = color;
            return this;
        }

        /** In sp. */
        public Builder setContentTextSize(int size) {
            style.contentTextSize = size;
            return this;
        }

        public Builder setSubmitColor(int color) {
            style.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            style.cancelColor = color;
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

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
