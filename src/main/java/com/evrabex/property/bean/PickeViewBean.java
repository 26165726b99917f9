/*
 * Picker item whose visible label comes from content via getPickerViewText. dateStr and allDateStr
 * ride along as two separate date strings that the picker interface does not expose.
 */
package com.evrabex.property.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

public class PickeViewBean implements IPickerViewData {


    public PickeViewBean(String content) {
        this.content = content;
    }
    public void setContent(String content) {
        this.content = content;
    }

    private String content;

    public String getAllDateStr() {
        return allDateStr;
    }

    private String dateStr;

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public void setAllDateStr(String allDateStr) {
        this.allDateStr = allDateStr;
    }

    private String allDateStr;


    /**
     * Returns content as given, so a null content yields a null label.
     */
    @Override
    public String getPickerViewText() {
        return content;
    }
}
