package com.evrabex.property.global;

import android.app.Application;

import com.evrabex.property.LoginActivity;
import com.rx.mvp.manager.GreenDaoManager;
import com.vondear.rxtools.RxTool;

/**
 * Sets up what the screens read: RxTool's context and login screen, and the local user store.
 */
public class YSYApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        RxTool.init(this);
        RxTool.setClass(LoginActivity.class);
        GreenDaoManager.init(this);
    }
}
