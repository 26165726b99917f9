/*
 * Exposes native actions to script running in a WebView through methods marked with
 * JavascriptInterface. Script can read the signed-in user as JSON, close the top activity, force a
 * return to the login screen, or open a route map for a location. Only goLogin posts its work to
 * RxTool's handler before touching activities. The other methods run on whatever thread the
 * WebView calls them on. The Context kept from the constructor is used only by showGPS.
 */
package com.evrabex.property.bean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.rx.mvp.bean.User;
import com.rx.mvp.manager.ActivityStackManager;
import com.rx.mvp.manager.UserHelper;
import com.vondear.rxtools.RxTool;
import com.vondear.rxtools.ToastUtils;
import com.evrabex.property.security.RoutePlanActivity;

public class AndroidtoJsBean {

    private Context mContext;

    public AndroidtoJsBean(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 得到当前登录人信息
     *
     * @return
     */
    @JavascriptInterface
    public String getUserId() {
        // Whatever UserHelper reports as the online user is serialized as is, and Gson writes a
        // null user as the JSON text null.
        User user = UserHelper.getInstance().getOnLineUser();
        Gson gson = new Gson();
        return gson.toJson(user);
    }
    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    public void back() {
        // Closes the activity on top of ActivityStackManager's stack, not the one held in
        // mContext.
        ActivityStackManager.getManager().peek().finish();
    }

    /**
     * 返回登录页面
     */
    @JavascriptInterface
    public void goLogin() {
        //和主线程交互需要使用Handler
        RxTool.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (RxTool.getLoginClass() == null) {
                    throw new NullPointerException("没有调用RxTool.setClass()方法,需要传入登录activity的Class对象");
                }
                Log.i("tag", Thread.currentThread().getName() + "======Thread.currentThread().getName()====");
                ToastUtils.showErrorToast("登录过期");
                // Every tracked activity is finished before login starts, so nothing remains
                // behind the login screen, and the loginOut extra marks this start as a forced
                // logout.
                ActivityStackManager.getManager().finishAllActivity();
                Intent intentLogin = new Intent(RxTool.getContext(), RxTool.getLoginClass());
                intentLogin.putExtra("loginOut", true);
                // NEW_TASK is needed because the start goes through RxTool's application Context,
                // not an Activity.
                intentLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                RxTool.getContext().startActivity(intentLogin);
            }
        });
    }

    /**
     * 查看地图
     */
    @JavascriptInterface
    public void showGPS(String json) {
        // The script's JSON becomes an EmergencyLocBean that travels to RoutePlanActivity under
        // EMERGENCY_LOC_BEAN.
        EmergencyLocBean emergencyLocBean = new Gson().fromJson(json, EmergencyLocBean.class);
        // mContext must be an Activity; any other Context makes the cast below throw.
        Intent intent = new Intent(mContext, RoutePlanActivity.class);
        intent.putExtra("EMERGENCY_LOC_BEAN", emergencyLocBean);
        ((Activity) mContext).startActivity(intent);
    }

}
