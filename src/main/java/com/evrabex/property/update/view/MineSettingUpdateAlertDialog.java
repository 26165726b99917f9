/*
 * Shows an update prompt with the version name, a scrollable HTML change list, a close view and a
 * progress button, then reflects download progress on it. Callers set the version name,
 * description, listeners and forced flag before show(), because setUiBeforShow reads them once
 * when it binds the views. After that, onEventBus moves the button and close view through the
 * start, progress, completion and error states. A forced dialog hides its close view and consumes
 * the back key.
 */
package com.evrabex.property.update.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.animation.BounceEnter.BounceEnter;
import com.flyco.dialog.widget.base.BaseDialog;
import com.evrabex.property.R;
import com.evrabex.property.util.LogUtils;
import com.evrabex.property.util.ToastUtils;

import java.util.Locale;

public class MineSettingUpdateAlertDialog extends BaseDialog<MineSettingUpdateAlertDialog> {

    public MineSettingUpdateAlertDialog(@NonNull Context context) {
        super(context);
        widthScale(0.75f);
        heightScale(0.8f);
        showAnim(new BounceEnter());
    }

    private TextView mineSettingDialogVersion, descView;
    private AnimDownloadProgressButton mProgressButton;
    private View closeView, mView;
    private View.OnClickListener sureListener, cancelListener;
    private String versionName, desc;

    /**
     * When true the update is mandatory: the close view stays hidden in every download state and
     * back presses are consumed.
     */
    private boolean isFouce;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public View onCreateView() {
        mView = View.inflate(mContext, R.layout.dialog_version_update, null);
        return mView;
    }

    @Override
    public void setUiBeforShow() {
        // Touching outside or pressing back never cancels the dialog; only the close view or the
        // listeners can end it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // desc and versionName must already be set when the dialog is shown, since both are read
        // below.
        mineSettingDialogVersion = (TextView) mView
                .findViewById(R.id.mine_setting_dialog_version);
        descView = (TextView) mView
                .findViewById(R.id.mine_setting_dialog_version_dec);
        descView.setMovementMethod(ScrollingMovementMethod.getInstance());
        closeView = mView.findViewById(R.id.mine_setting_dialog_close);
        mProgressButton = (AnimDownloadProgressButton) mView
                .findViewById(R.id.mine_setting_dialog_update);
        // Listeners are bound here, so setters called after show() do not reach these views.
        mProgressButton.setOnClickListener(sureListener);
        mProgressButton.setCurrentText("立即升级");
        mProgressButton.setMaxProgress(100);
        mProgressButton.setMinProgress(0);
        // Wrapping div tags are removed before HTML parsing, so "<div>Bug fixes</div>" becomes
        // "Bug fixes".
        descView.setText(Html.fromHtml(desc.replaceAll("<div>", "").replaceAll("</div>", "")));
        mineSettingDialogVersion.setText(String.format(Locale.getDefault(), "%s上线啦", versionName));
        closeView.setOnClickListener(cancelListener);
        if (isFouce) {
            closeView.setVisibility(View.GONE);
        }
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
        // Returning true consumes the back key, so a forced dialog cannot be closed this way.
        if (isFouce && keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * type selects the state: 1 is start, 2 is progress with progress as a percent from 0 to 100,
     * 0 is complete and -1 is error; other values change nothing.
     */
    public void onEventBus(int type, int progress) {
        if (type == 1) {
            //开始下载
            closeView.setVisibility(View.GONE);
            mProgressButton.setState(1);
        } else if (type == 2) {
            //下载
            LogUtils.e("========" + progress);
            mProgressButton.setProgressText("下载中", progress);
        } else if (type == 0) {
            //完成
            closeView.setVisibility(isFouce ? View.GONE : View.VISIBLE);
            mProgressButton.setState(0);
            mProgressButton.setCurrentText("下载完成");
        } else if (type == -1) {
            //error
            closeView.setVisibility(isFouce ? View.GONE : View.VISIBLE);
            ToastUtils.showToast(mContext, "下载错误", Toast.LENGTH_SHORT).show();
            mProgressButton.setState(0);
            mProgressButton.setCurrentText("重试");
        }
    }
}
