/*
 * Handles push broadcasts by parsing the EXTRA JSON string into a JPushBean. It raises a
 * HasEmergencyEvent for PROPERTY_MESSAGE payloads and posts an IndexRefreshEvent when a
 * notification arrives. When the user opens a notification, it picks a screen from the payload
 * type and starts it in a new task. Both events go through the default EventBus, so subscribers
 * must be registered there to react. printBundle only builds log text from the extras.
 */
package com.evrabex.property.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.vondear.rxtools.RxLogTool;
import com.evrabex.property.Html5Activity;
import com.evrabex.property.MainActivity;
import com.evrabex.property.bean.HasEmergencyEvent;
import com.evrabex.property.bean.IndexRefreshEvent;
import com.evrabex.property.bean.JPushBean;
import com.evrabex.property.index.activity.RepairTaskListActivity;
import com.evrabex.property.index.activity.RepairTaskListHistoryActivity;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // The payload JSON sits in the EXTRA string; when it is missing or empty no bean is parsed
        // and jPushBean stays null.
        String jsonStr = bundle.getString("cn.jpush.android.EXTRA");
        // Logging comes before parsing, so every broadcast is recorded even when it carries no
        // payload.
        RxLogTool.e("收到事件" + intent.getAction() + ",打印参数" + printBundle(bundle));
        RxLogTool.e("推送下来的json串：" + jsonStr);
        JPushBean jPushBean = null;
        // Malformed JSON is caught and only printed, which leaves jPushBean null so both action
        // branches below return early.
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                Gson gson = new Gson();
                jPushBean = gson.fromJson(jsonStr, JPushBean.class);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // This runs before the action checks, so a PROPERTY_MESSAGE payload raises
        // HasEmergencyEvent both when it arrives and again when it is tapped.
        if (jPushBean != null && jPushBean.getType() != null && jPushBean.getType().equals("PROPERTY_MESSAGE")) {
            EventBus.getDefault().post(new HasEmergencyEvent(true));
        }
        if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) { //如果收到的是推送类型

            // Any parsed payload triggers the refresh, whatever its type.
            if (jPushBean == null) {
                return;
            }
            //发送首页数据刷新
            IndexRefreshEvent indexRefreshEvent = new IndexRefreshEvent();
            indexRefreshEvent.setRefresh(true);
            Log.i("tag", "===postpostpostpost===");
            EventBus.getDefault().post(indexRefreshEvent);
        }
        // Opening a notification maps its type to one target screen; a null bean launches nothing.
        if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            if (jPushBean == null) {
                return;
            }
            Intent mainIntent = null;
            // Each branch tests a different type, so at most one matches. For example,
            // WY_REPAIR_EMP_CANCEL_REPAIR_ORDER opens MainActivity, while
            // WY_OWNER_CANCEL_REPAIR_ORDER falls into the third branch and opens
            // RepairTaskListActivity.
            if (jPushBean.getType() != null && jPushBean.getType().equals(AppContants.WY_REPAIR_EMP_CANCEL_REPAIR_ORDER)) {
                mainIntent = new Intent(context, MainActivity.class);
            } else if (jPushBean.getType() != null && jPushBean.getType().equals(AppContants.NEW_REPAIR_ORDER)) {
                mainIntent = new Intent(context, RepairTaskListActivity.class);
            } else if (jPushBean.getType() != null && (jPushBean.getType().equals(AppContants.SYSTEM_ASSIGN_REPAIR_ORDER)
                    || jPushBean.getType().equals(AppContants.WY_CHANGE_REPAIR_ORDER)
                    || jPushBean.getType().equals(AppContants.WY_OLD_CHANGE_REPAIR_ORDER)
                    || jPushBean.getType().equals(AppContants.WY_OWNER_CANCEL_REPAIR_ORDER))) {
                mainIntent = new Intent(context, RepairTaskListActivity.class);
            } else if (jPushBean.getType() != null && jPushBean.getType().equals("LOCK_SCREEN")) {
                // A LOCK_SCREEN payload opens MainActivity only when its value is
                // PROPERTY_MESSAGE; any other value returns without launching anything.
                if (jPushBean.getValue().equals("PROPERTY_MESSAGE")) {
                    mainIntent = new Intent(context, MainActivity.class);
                } else {
                    return;
                }
            } else if (jPushBean.getType() != null && jPushBean.getType().equals(AppContants.WY_ADMIN_AGREE_CANCEL_REPAIR_ORDER)) {//维修员取消、生活管家Admin账号同意取消单子
                mainIntent = new Intent(context, RepairTaskListHistoryActivity.class);
            } else if (jPushBean.getType() != null && jPushBean.getType().equals(AppContants.WY_ADMIN_REFUSE_CANCEL_REPAIR_ORDER)) {//维修员取消、生活管家Admin账号拒绝取消单子
                // The admin-refused case starts the web page itself and returns, so it skips the
                // MESSAGE_ACTION_INDEX action set on every other target.
                Intent intent1 = new Intent(context, Html5Activity.class);
                intent1.putExtra("url", "https://h5.property.example/wuyeH5/index.html#/mainList");
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
                return;
            } else {
                // Any other type, including a null type, falls back to MainActivity.
                mainIntent = new Intent(context, MainActivity.class);
            }
            // 设置启动模式
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Each activity started by this path carries MESSAGE_ACTION_INDEX, so the target can
            // check getAction to learn that it came from a tapped notification.
            mainIntent.setAction(AppContants.MESSAGE_ACTION_INDEX);
            context.startActivity(mainIntent);
        }
    }

    /**
     * 解析推送的内容
     *
     * @param bundle
     * @return
     */
    private String printBundle(Bundle bundle) {
        // Builds one log line per extra. The notification id is read as an int, the connection
        // flag as a boolean, and the EXTRA JSON is expanded into one line per top-level key.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing EXTRA adds no line at all.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    continue;
                }
                try {
                    // Invalid JSON is logged under TAG, and the remaining keys are still printed.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        // For an EXTRA of {"type":"NEW_REPAIR_ORDER"}, this appends
                        // key:cn.jpush.android.EXTRA, value: [type - NEW_REPAIR_ORDER].
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // Every other key is read as a string, so a value of another type comes back null
                // and prints as null.
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
