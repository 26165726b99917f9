package com.evrabex.property.approval;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.evrabex.property.AppCase;
import com.evrabex.property.LoginActivity;
import com.evrabex.property.R;
import com.evrabex.property.approval.activity.AuditorSelectActivity;
import com.evrabex.property.approval.api.ApprovalApi;
import com.evrabex.property.view.ImageSelectorRecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rx.mvp.manager.UserHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import propertyapi.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Approval tests: the app's approval client and event bus made anew per test (each test has its
 * own server), plus helpers to log in through the login screen, make applications through the
 * server's API as another user, and work the pickers, dialogs and lists.
 */
public abstract class ApprovalCase extends AppCase {

    @Before
    public void resetApprovalClient() throws Exception {
        setStatic(ApprovalApi.class, "api", null);
    }

    @After
    public void resetEventBus() throws Exception {
        setStatic(EventBus.class, "defaultInstance", null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Logs in through the login screen, as the user would before opening approvals. */
    protected void loginAs(String mobile, String password) throws Exception {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        View root = activity.getWindow().getDecorView();
        type(root, R.id.loginMobileEt, mobile);
        type(root, R.id.loginPwdEt, password);
        root.findViewById(R.id.loginBtn).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserHelper.getInstance().getOnLineUser() != null
                        && mobile.equals(UserHelper.getInstance().getOnLineUser().getMobile());
            }
        });
    }

    /** Calls the server's API as another client would; returns the answer's "data". */
    protected JsonObject api(String method, String path, JsonObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            JsonObject answer = new JsonParser().parse(s.useDelimiter("\\A").next()).getAsJsonObject();
            assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
            return answer.has("data") && answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : answer;
        }
    }

    /** Opens a session for the user through the API (not the app's own login). */
    protected void apiLogin(String mobile, String password) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("mobile", mobile);
        body.addProperty("password", password);
        api("POST", "user/login", body);
    }

    /** userId (logged in through apiLogin) applies for a general approval copied to ccUserIds. */
    protected void applyGeneral(String userId, String content, String... ccUserIds) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("userId", userId);
        body.addProperty("biotopeId", "B1001");
        body.addProperty("content", content);
        body.addProperty("detail", content + "的详情");
        JsonArray cc = new JsonArray();
        for (String id : ccUserIds) {
            cc.add(id);
        }
        body.add("ccList", cc);
        api("POST", "generalApproval/addGeneralApproval", body);
    }

    /** userId (logged in through apiLogin) applies for a day's leave from 2024-03-04. */
    protected void applyLeave(String userId, String reason) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("userId", userId);
        body.addProperty("biotopeId", "B1001");
        body.addProperty("holidayId", "H01");
        body.addProperty("startTime", "2024-03-04 09:00:00");
        body.addProperty("endTime", "2024-03-04 18:00:00");
        body.addProperty("holidayDuration", 480);
        body.addProperty("holidayThem", reason);
        api("POST", "leave/addLeave", body);
    }

    protected List<State.Application> applications() {
        synchronized (server.state()) {
            return new ArrayList<>(server.state().approvals.applications);
        }
    }

    protected State.Application lastApplication() {
        List<State.Application> all = applications();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** Runs the main looper with the clock moving, so layout passes and posted frames happen. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog;
    }

    /** The first visible view under root showing text (a TextView's text). */
    protected static View withText(View root, String text) {
        View found = find(root, text);
        assertNotNull("nothing shows " + text, found);
        return found;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    /** The picker wheels of a dialog, in order. */
    protected static List<NumberPicker> wheels(Dialog dialog) {
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), wheels);
        return wheels;
    }

    private static void collect(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    /** The row views the RecyclerView shows now, laid out. */
    protected static List<View> rows(RecyclerView recycler) {
        settle();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            rows.add(recycler.getChildAt(i));
        }
        return rows;
    }

    /** Waits, with layout passes, until root shows text. */
    protected static void waitShown(final View root, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                settle();
                return shows(root, text);
            }
        });
    }

    /** The first EditText under view (the input of a combo view). */
    protected static EditText editIn(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the option combo viewId's picker and confirms the item at index. */
    protected static void pickOption(Activity activity, int viewId, int index) {
        root(activity).findViewById(viewId).findViewById(R.id.option_selector_combo_input).performClick();
        Dialog picker = latestDialog();
        wheels(picker).get(0).setValue(index);
        withText(picker.getWindow().getDecorView(), "确定").performClick();
    }

    /** Opens the date combo viewId's day picker, sets the day and presses its confirm button. */
    protected static void pickDay(Activity activity, int viewId, int year, int month, int day, String confirm) {
        root(activity).findViewById(viewId).findViewById(R.id.option_selector_combo_input).performClick();
        Dialog picker = latestDialog();
        List<NumberPicker> wheels = wheels(picker);
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(month);
        wheels.get(2).setValue(day);
        withText(picker.getWindow().getDecorView(), confirm).performClick();
    }

    /** Picks a leave time: the day, then "下一步", then the hour and minute. */
    protected static void pickLeaveTime(Activity activity, int viewId, int year, int month, int day, int hour, int minute) {
        pickDay(activity, viewId, year, month, day, "下一步");
        Dialog picker = latestDialog();
        List<NumberPicker> wheels = wheels(picker);
        wheels.get(0).setValue(hour);
        wheels.get(1).setValue(minute);
        withText(picker.getWindow().getDecorView(), "确定").performClick();
    }

    /**
     * Runs the staff selector that host just started for a result: checks each named person,
     * presses 确定 and hands the answer back to host.
     */
    protected static AuditorSelectActivity chooseStaff(Activity host, String... names) throws Exception {
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(AuditorSelectActivity.class.getName(), request.getComponent().getClassName());
        AuditorSelectActivity select = Robolectric.buildActivity(AuditorSelectActivity.class, request).setup().get();
        for (String name : names) {
            waitShown(root(select), name);
            ((View) withText(root(select), name).getParent()).performClick();
        }
        root(select).findViewById(R.id.toolbar_right).performClick();
        shadowOf(host).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        return select;
    }

    /** A small file of the given name in the app's cache, as a picker would hand it over. */
    protected static File localFile(Activity activity, String name, String content) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    /** Taps the add tile of the image combo, chooses the album and hands file back as the pick. */
    protected static void attachImage(Activity host, int comboId, File file) {
        settle();
        withText(root(host).findViewById(comboId), "+").performClick();
        withText(latestDialog().getWindow().getDecorView(), "相册").performClick();
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Waits until the image combo comboId shows count uploaded images. */
    protected static void waitForImages(final Activity host, final int comboId, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ImageSelectorRecyclerView grid = host.findViewById(comboId).findViewById(R.id.combo_image_selector_rv);
                return grid.getData().size() == count;
            }
        });
    }

    /** Waits until the server holds an upload of file's bytes and returns its key. */
    protected String waitForUpload(final File file) throws Exception {
        final byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
        final String[] key = new String[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (server.state()) {
                    for (Map.Entry<String, byte[]> e : server.state().files.entrySet()) {
                        if (Arrays.equals(bytes, e.getValue())) {
                            key[0] = e.getKey();
                        }
                    }
                }
                return key[0] != null;
            }
        });
        return key[0];
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
