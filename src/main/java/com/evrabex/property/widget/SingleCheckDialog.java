package com.evrabex.property.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog for picking one option. The repair list creates one and shows nothing in it yet.
 */
public class SingleCheckDialog extends Dialog {

    public SingleCheckDialog(Context context) {
        super(context);
    }
}
