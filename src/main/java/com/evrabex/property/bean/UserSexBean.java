package com.evrabex.property.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * One choice of the sex picker: the label shown and the value sent (1 male, 2 female).
 */
public class UserSexBean implements IPickerViewData {

    private final String label;
    private final int sex;

    public UserSexBean(String label, int sex) {
        this.label = label;
        this.sex = sex;
    }

    public int getSex() {
        return sex;
    }

    @Override
    public String getPickerViewText() {
        return label;
    }
}
