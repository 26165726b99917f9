/*
 * Shows a non-cancelable update prompt whose version title and HTML description come from fields
 * set before the dialog is first shown. Values and click listeners are copied into the views only
 * in onCreate, so setters called after that have no effect on the views. The forced flag hides the
 * close view and swallows the back key.
 */
package com.evrabex.property.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evrabex.property.R;

import java.util.Locale;

public class MineSettingUpdateAlertDialog extends AlertDialog {


    private String versionName;
    private String desc;
    private View.OnClickListener sureListener;
    private View.OnClickListener cancelListener;
    private TextView descView;
    private View closeView;
    /**
     * When true, the user can leave only through the update button: the close view is hidden and
     * back presses are consumed.
     */
    private boolean isFouce;
    private TextView mineSettingDialogVersion;

    public MineSettingUpdateAlertDialog(@NonNull Context context) {
        super(context, R.style.Custom_Dialog);
    }


    public MineSettingUpdateAlertDialog setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public MineSettingUpdateAlertDialog setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_version_update);
        // Dismissal is left to the click listeners, since neither an outside touch nor a cancel
        // request closes the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        descView = (TextView) findViewById(R.id.mine_setting_dialog_version_dec);
        mineSettingDialogVersion = (TextView) findViewById(R.id.mine_setting_dialog_version);
        closeView = findViewById(R.id.mine_setting_dialog_close);
        // Listeners are bound here, so setSureListener and setCancelListener must be called before
        // the first show. A null listener leaves the button without a click handler.
        findViewById(R.id.mine_setting_dialog_update).setOnClickListener(sureListener);
        descView.setText(Html.fromHtml(desc));
        // The version name goes before a fixed suffix announcing the release, so a name of 2.1
        // gives the title 2.1上线啦.
        mineSettingDialogVersion.setText(String.format(
                Locale.getDefault(), "%s上线啦", versionName));
        closeView.setOnClickListener(cancelListener);
        if (isFouce) {
            closeView.setVisibility(View.GONE);
        }
    }


    @Override
    public void show() {
        super.show();
    }


    public void setSureListener(View.OnClickListener sureListener) {
        this.sureListener = sureListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setFouce(boolean fouce) {
        isFouce = fouce;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isFouce) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Returning true consumes the back key so it never reaches the dialog's default
                // handling.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
