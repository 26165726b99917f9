/*
 * Tests the settings screen reached from the mine tab: changing the profile photo, changing the
 * password, sending feedback, checking for and downloading an update, and logging out. Each test
 * logs in through the login screen, shows the mine tab and opens settings through settings, which
 * keeps the main screen in a field so effects on it can be checked. Results are checked on screen
 * and in the server's state, read while holding its lock, and dialogs left showing are dismissed
 * after each test.
 */
package com.evrabex.property.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrabex.property.BuildConfig;
import com.evrabex.property.LoginActivity;
import com.evrabex.property.MainActivity;
import com.evrabex.property.R;
import com.evrabex.property.mine.activity.FeedBackActivity;
import com.evrabex.property.mine.activity.MineSettingActivity;
import com.evrabex.property.mine.activity.RevisePwdActivity;
import com.evrabex.property.update.view.MineSettingUpdateAlertDialog;
import com.evrabex.property.update.ysyimpl.UpdateDialogManager;
import com.evrabex.property.view.CountEditText;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.team.activity.UserInfoActivity;
import com.rx.mvp.http.api.UserApi;
import com.rx.mvp.manager.UserHelper;
import com.vondear.rxtools.RxSPTool;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import propertyapi.State;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineSettingTest extends MineCase {

    /**
     * The main screen behind settings, kept so tests can check its avatar and that logout finishes
     * it.
     */
    private MainActivity main;

    /** Logs in, shows the mine tab and opens the settings from it. */
    private MineSettingActivity settings(String mobile, String pwd) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class, login(mobile, pwd)).setup().get();
        tap(main.findViewById(R.id.tabMine));
        // Waits for the user name so the tab has loaded before settings is opened.
        waitFor(() -> !text(main, R.id.userName).isEmpty());
        return open(main, main.findViewById(R.id.mineSetting), MineSettingActivity.class);
    }

    /** UpdateDialogManager keeps its dialog until it is closed, and offers no other while it shows. */
    @After
    public void closeDialogs() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
    }

    /**
     * Server record of a user, fetched under the state's lock; callers read its fields after the
     * lock is released.
     */
    private State.StaffUser user(String userId) {
        synchronized (server.state()) {
            return server.state().userById(userId);
        }
    }

    @Test
    public void profileScreenChangesTheAvatarShownOnTheMineTab() throws Exception {
        MineSettingActivity settings = settings("13800000001", "abc123");
        ImageView mineAvatar = main.findViewById(R.id.userAvatar);
        // Before any change the tab shows only the placeholder.
        assertFalse(showsLoadedPicture(mineAvatar));
        UserInfoActivity profile = open(settings, settings.findViewById(R.id.personalInfo), UserInfoActivity.class);
        // The profile fills asynchronously, so the department is waited for before the other
        // fields are checked.
        waitFor(() -> "工程部".equals(text(profile, R.id.user_department_detail)));
        assertEquals("张维修", text(profile, R.id.user_name_detail));
        assertEquals("13800000001", text(profile, R.id.user_num_detail));
        // The photo can only be uploaded once the presenter holds the upload token, so the test
        // waits for it first.
        waitForUploadToken(profile, "mUserInfoPresenter");
        // refused permissions open no picker
        tap(profile.findViewById(R.id.userAvatar));
        refusePermissions(profile);
        // The toast asks the user to turn the permissions on in settings.
        assertEquals("去设置打开相应权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(profile).getNextStartedActivity());

        // With storage and camera granted, the same tap opens a content picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        tap(profile.findViewById(R.id.userAvatar));
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picked photo comes back as a file URI, as a picker would return it.
        File photo = photo(24, 12);
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The upload has ended once the server records a non-empty avatar key for the user.
        waitFor(() -> !user("U1001").avatar.isEmpty());
        // The stored file has exactly the bytes of the picked photo.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.uploadedFile(user("U1001").avatar));
        // The mine tab behind settings shows the new avatar too.
        waitFor(() -> showsLoadedPicture(mineAvatar));
    }

    @Test
    public void changedPasswordLogsIn() throws Exception {
        MineSettingActivity settings = settings("13800000002", "patrol2024");
        RevisePwdActivity revise = open(settings, settings.findViewById(R.id.revisePwd), RevisePwdActivity.class);
        // The account field shows the phone with its middle four digits masked.
        assertEquals("138****0002", text(revise, R.id.userAccountNumEt));
        View codeButton = revise.findViewById(R.id.verificationCodeTv);
        tap(codeButton);
        // The button is disabled once the code has been requested.
        waitFor(() -> !codeButton.isEnabled());
        View root = revise.getWindow().getDecorView();
        // Uses the code the server last issued for this phone.
        type(root, R.id.verificationCodeEt, server.lastVerifyCode("13800000002"));
        type(root, R.id.userNewPwd, "night2025");
        type(root, R.id.userNewPwd2, "night2025");
        tap(revise.findViewById(R.id.submit));
        waitFor(revise::isFinishing);
        assertEquals("密码已修改", ShadowToast.getTextOfLatestToast());

        // The login API is called directly: the old password is now refused with the
        // wrong-password message and the new one accepted.
        assertEquals("密码错误", UserApi.getInstance().userLogin("13800000002", "patrol2024").blockingFirst().getMsg());
        assertTrue(UserApi.getInstance().userLogin("13800000002", "night2025").blockingFirst().isSuccess());
    }

    @Test
    public void feedbackIsStoredAndEmptyFeedbackRefused() throws Exception {
        MineSettingActivity settings = settings("13800000001", "abc123");
        FeedBackActivity feedback = open(settings, settings.findViewById(R.id.feedBack), FeedBackActivity.class);
        CountEditText box = feedback.findViewById(R.id.countEditText);
        // Blank text counts as empty and is refused with a toast.
        box.setText("   ");
        tap(feedback.findViewById(R.id.submit));
        assertEquals("您还未填写反馈问题呢", ShadowToast.getTextOfLatestToast());

        // Surrounding spaces are trimmed before the text is stored.
        box.setText(" 3号楼电梯按钮不灵 ");
        tap(feedback.findViewById(R.id.submit));
        waitFor(feedback::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        synchronized (server.state()) {
            // Exactly one feedback is stored, since only the second submit reached the server.
            assertEquals(1, server.state().feedbacks.size());
            assertEquals("U1001", server.state().feedbacks.get(0).userId);
            assertEquals("3号楼电梯按钮不灵", server.state().feedbacks.get(0).content);
        }
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        MineSettingActivity settings = settings("13800000001", "abc123");
        // The screen shows the app's own version name.
        assertEquals(BuildConfig.VERSION_NAME, text(settings, R.id.versionNameTv));
        // Storage permission is granted so the download can write its file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(settings.findViewById(R.id.checkVersion));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MineSettingUpdateAlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shows the server's newer version and its description.
        assertEquals("3.0.2上线啦", ((TextView) dialog.findViewById(R.id.mine_setting_dialog_version)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.mine_setting_dialog_version_dec)).getText().toString().contains("修复若干问题"));

        TextView button = dialog.findViewById(R.id.mine_setting_dialog_update);
        tap(button);
        // The installer intent is started once the download has finished.
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent install = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The button now reports the finished download.
        assertEquals("下载完成", button.getText().toString());
        // The APK lands under the cache dir's update folder with the same bytes the server serves.
        File apk = new File(settings.getCacheDir(), "update/property-3.0.2.apk");
        assertArrayEquals(server.uploadedFile("property-3.0.2.apk"), Files.readAllBytes(apk.toPath()));

        // the notification that a download shows
        new UpdateDialogManager.DialogDownloadNotifier().create(null, settings).onDownloadStart();
        Notification shown = shadowOf((NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("示例应用", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("下载中...", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    @Test
    public void plainUpdateDialogShowsTheVersionAndTellsItsButtons() {
        List<Integer> tapped = new ArrayList<>();
        // The dialog class from the view package, built by hand on the login screen with no server
        // involved.
        com.evrabex.property.view.MineSettingUpdateAlertDialog dialog =
                new com.evrabex.property.view.MineSettingUpdateAlertDialog(Robolectric.setupActivity(LoginActivity.class))
                        .setVersionName("3.0.2").setDesc("<p>修复若干问题</p>");
        // Both listeners record the id of the tapped view, so the order of taps can be checked.
        dialog.setSureListener(v -> tapped.add(v.getId()));
        dialog.setCancelListener(v -> tapped.add(v.getId()));
        dialog.show();
        assertEquals("3.0.2上线啦", ((TextView) dialog.findViewById(R.id.mine_setting_dialog_version)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.mine_setting_dialog_version_dec)).getText().toString().contains("修复若干问题"));
        tap(dialog.findViewById(R.id.mine_setting_dialog_update));
        tap(dialog.findViewById(R.id.mine_setting_dialog_close));
        // Each button called its own listener once, in tap order.
        assertEquals(Arrays.asList(R.id.mine_setting_dialog_update, R.id.mine_setting_dialog_close), tapped);
    }

    @Test
    public void failedDownloadOffersARetry() throws Exception {
        synchronized (server.state()) {
            // With the APK gone from the server, the download fails.
            server.state().files.remove("property-3.0.2.apk");
        }
        MineSettingActivity settings = settings("13800000001", "abc123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(settings.findViewById(R.id.checkVersion));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MineSettingUpdateAlertDialog);
        TextView button = ShadowDialog.getLatestDialog().findViewById(R.id.mine_setting_dialog_update);
        tap(button);
        waitForToast("下载错误");
        // The button turns into a retry, and no installer is started.
        assertEquals("重试", button.getText().toString());
        assertNull(shadowOf(settings).peekNextStartedActivity());
    }

    @Test
    public void sameVersionIsReportedNewest() throws Exception {
        synchronized (server.state()) {
            // A server version code equal to the app's means no update is offered.
            server.state().appVersion.versionCode = BuildConfig.VERSION_CODE;
        }
        MineSettingActivity settings = settings("13800000001", "abc123");
        tap(settings.findViewById(R.id.checkVersion));
        waitForToast("已是最新版本");
        // Only a toast appears, no update dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof MineSettingUpdateAlertDialog);
    }

    @Test
    public void logoutEndsTheSessionAndShowsTheLoginScreen() throws Exception {
        MineSettingActivity settings = settings("13800000003", "Manager88");
        // The manager's login also signed in to NIM with the user id.
        assertEquals("U1003", NimUIKit.getAccount());
        // Patrol state left by this account, which logout must reset.
        RxSPTool.putBoolean(settings, "is_patrol_started", true);
        RxSPTool.putString(settings, "patrol_id", "P0001");
        tap(settings.findViewById(R.id.loginOutTv));
        waitFor(settings::isFinishing);
        synchronized (server.state()) {
            // Logout ends the session on the server.
            assertFalse(server.state().sessions.containsKey("U1003"));
        }
        // Both the main screen and settings close, and the NIM account is cleared.
        assertTrue(main.isFinishing());
        assertEquals("", NimUIKit.getAccount());

        Intent next = shadowOf(settings).getNextStartedActivity();
        // The started intent leads to the login screen, which stays open.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertFalse(login.isFinishing());
        assertNull(UserHelper.getInstance().getOnLineUser());
        // the next account starts with no patrol running
        assertFalse(RxSPTool.getBoolean(login, "is_patrol_started"));
        // Logout also sets the first-location flag back to true and clears the patrol id.
        assertTrue(RxSPTool.getBoolean(login, "is_firstLoc"));
        assertEquals("", RxSPTool.getString(login, "patrol_id"));
    }
}
