/*
 * Exercises the own-profile editor under Robolectric against the test server, checking each edit
 * both on screen and in the server's stored record. The helper editor() logs in, opens the screen
 * with an explicit intent and waits until the profile is loaded and waitForUploadToken has
 * returned for its mPresenter field; every test starts there. Avatar, name and sex edits are each
 * driven through the screen the editor opens for them: the image picker, the name screen or a
 * wheel dialog. Server records are read while holding the monitor of server.state(), the same lock
 * the failed-upload test holds while it clears the upload tokens.
 */
package com.evrabex.property.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.evrabex.property.R;
import com.evrabex.property.mine.activity.ChangeNameActivity;
import com.evrabex.property.mine.activity.UserInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import propertyapi.State;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The own-profile editor, which an intent opens. */
public class UserInfoEditorTest extends MineCase {

    /**
     * Builds the activity through setup(), so create, start and resume have all run, then polls
     * until the server's name reaches the name field, because the profile loads asynchronously
     * after the screen appears.
     */
    private UserInfoActivity editor() throws Exception {
        login("13800000001", "abc123");
        UserInfoActivity editor = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)).setup().get();
        waitFor(() -> "张维修".equals(text(editor, R.id.userName)));
        assertEquals("男", text(editor, R.id.userSex));
        waitForUploadToken(editor, "mPresenter");
        return editor;
    }

    /**
     * Looks the record up again on each call instead of keeping it, so every assertion sees the
     * server's latest state for U1001.
     */
    private State.StaffUser user() {
        synchronized (server.state()) {
            return server.state().userById("U1001");
        }
    }

    /** Taps the avatar row and answers the picker with the photo. */
    private static void pickAvatar(UserInfoActivity editor, File photo) {
        // Permissions are granted before the tap so the picker opens at once; the refused path is
        // covered separately in avatarIsUploadedAndShown.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        tap(editor.findViewById(R.id.personalAvatar));
        // getNextStartedActivity removes the intent it returns, and the result is delivered
        // against that same intent so the editor can match it to its request.
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /**
     * The RxJava error handler is global and static, so it is reset after every test; otherwise
     * the handler installed by failedUploadIsReportedOnceAndChangesNothing would keep collecting
     * errors in later tests.
     */
    @After
    public void resetRxErrors() {
        RxJavaPlugins.reset();
    }

    @Test
    public void avatarIsUploadedAndShown() throws Exception {
        UserInfoActivity editor = editor();
        // refused permissions open no picker
        tap(editor.findViewById(R.id.personalAvatar));
        // Refusing the permission requests must leave a toast and start no activity, which the
        // null from getNextStartedActivity proves.
        refusePermissions(editor);
        assertEquals("去设置打开相应权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());

        File photo = photo(30, 20);
        pickAvatar(editor, photo);
        // The upload and the profile update run off the main thread, so this polls until the
        // server holds an avatar key.
        waitFor(() -> !user().avatar.isEmpty());
        // The stored key leads to the uploaded bytes, which must equal the picked file byte for
        // byte.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.uploadedFile(user().avatar));
        waitFor(() -> showsLoadedPicture(editor.findViewById(R.id.userAvatar)));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nameIsChangedThroughTheNameScreen() throws Exception {
        UserInfoActivity editor = editor();
        tap(editor.findViewById(R.id.personalName));
        Intent nameIntent = shadowOf(editor).getNextStartedActivity();
        // The editor hands its current name to the name screen in the "newName" extra, and the
        // name screen is built from that very intent.
        assertEquals("张维修", nameIntent.getStringExtra("newName"));
        ChangeNameActivity nameScreen = Robolectric.buildActivity(ChangeNameActivity.class, nameIntent).setup().get();
        assertEquals("张维修", text(nameScreen, R.id.userNewName));
        type(nameScreen.getWindow().getDecorView(), R.id.userNewName, "张师傅");
        tap(nameScreen.findViewById(R.id.toolbar_rightTv));
        // The name screen finishes only after its save, so once it is finishing the server's
        // record can be checked.
        waitFor(nameScreen::isFinishing);
        assertEquals("张师傅", user().name);

        assertEquals(Activity.RESULT_OK, shadowOf(nameScreen).getResultCode());
        // The two activities are built separately, so the name screen's result is passed back to
        // the editor by hand, using the request intent the editor started.
        shadowOf(editor).receiveResult(nameIntent, Activity.RESULT_OK, shadowOf(nameScreen).getResultIntent());
        assertEquals("张师傅", text(editor, R.id.userName));
    }

    @Test
    public void sexIsChangedThroughThePicker() throws Exception {
        UserInfoActivity editor = editor();
        tap(editor.findViewById(R.id.personalSexLayout));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        NumberPicker wheel = find(picker.getWindow().getDecorView(), NumberPicker.class);
        assertEquals("女", wheel.getDisplayedValues()[1]);
        // Picking wheel index 1, the second displayed value, must reach the server as sex 2, as
        // the assertion below checks.
        wheel.setValue(1);
        tap(picker.findViewById(R.id.tv_finish));
        waitFor(() -> "女".equals(text(editor, R.id.userSex)));
        assertEquals(2, user().sex);
        assertFalse(picker.isShowing());
    }

    @Test
    public void failedUploadIsReportedOnceAndChangesNothing() throws Exception {
        List<Throwable> undelivered = new ArrayList<>();
        // Errors that reach RxJava's global handler, which are those with no subscriber left to
        // receive them, are collected here instead of going to the thread's uncaught-exception
        // handler.
        RxJavaPlugins.setErrorHandler(undelivered::add);
        UserInfoActivity editor = editor();
        synchronized (server.state()) {
            // The upload host no longer takes the token the screen holds.
            server.state().uploadTokens.clear();
        }
        // Clears the toasts from login and profile loading, so the later non-null check can only
        // pass on a toast raised by this failed upload.
        ShadowToast.reset();
        pickAvatar(editor, photo(30, 20));
        // The pick shows a progress dialog straight away; when it hides, the upload has failed and
        // been reported.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> !progress.isShowing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // A second report of the failure would arrive right after the first.
        Thread.sleep(500);
        // Comparing the string form makes a failing run print the errors that leaked to the global
        // handler.
        assertEquals("[]", undelivered.toString());
        // The failed upload must leave the stored avatar as the empty string it was before.
        assertEquals("", user().avatar);
    }

    /**
     * Depth-first search in pre-order that counts the root itself; it returns the first view of
     * the type in child order, or null when the subtree has none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
