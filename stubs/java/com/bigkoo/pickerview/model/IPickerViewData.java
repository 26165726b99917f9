// Stand-in for the unavailable Android-PickerView library (com.bigkoo.pickerview), written for this project.
package com.bigkoo.pickerview.model;

/**
 * An item that tells the options picker which text to show for it. Items that do not implement
 * this are shown with toString().
 */
public interface IPickerViewData {

    String getPickerViewText();
}
