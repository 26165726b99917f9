/*
 * Drives the login and forgotten-password screens through their widgets, against the stub server
 * that AppCase starts for each test. Each test then checks what the app did: which screen it
 * started, whether the screen finished, what toast it showed and which user UserHelper now holds.
 * Requests run off the main thread, so each test clicks and then polls with waitFor or
 * waitForToast before asserting.
 */
package com.evrabex.property;

import android.content.Intent;
import android.view.View;

import com.rx.mvp.manager.UserHelper;
import com.vondear.rxtools.RxSPTool;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppCase {

    /**
     * Only types and clicks. The login request is still running when this returns, so callers must
     * wait before checking its outcome.
     */
    private LoginActivity login(String mobile, String pwd) throws Exception {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        View root = activity.getWindow().getDecorView();
        type(root, R.id.loginMobileEt, mobile);
        type(root, R.id.loginPwdEt, pwd);
        root.findViewById(R.id.loginBtn).performClick();
        return activity;
    }

    @Test
    public void rightPasswordOpensMainScreen() throws Exception {
        final LoginActivity activity = login("13800000001", "abc123");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // Polling for isFinishing first means the login answer has been handled before the started
        // intent and the stored user are checked.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("U1001", UserHelper.getInstance().getUserId());
        assertTrue(RxSPTool.getBoolean(activity, "isLogin"));
    }

    @Test
    public void wrongPasswordStaysWithServerMessage() throws Exception {
        LoginActivity activity = login("13800000001", "wrong1");
        // The toast text is the server's message for a wrong password. Waiting for it also means
        // the answer has been handled, so the checks below do not run too early.
        waitForToast("密码错误");
        assertFalse(activity.isFinishing());
        assertNull(UserHelper.getInstance().getOnLineUser());
    }

    @Test
    public void loggedInUserGoesStraightOn() throws Exception {
        login("13800000002", "patrol2024");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserHelper.getInstance().getOnLineUser() != null;
            }
        });
        // A fresh login screen, opened while the user from the previous login is still stored, is
        // expected to finish itself during setup.
        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void forgottenPasswordIsChangedWithTheSentCode() throws Exception {
        final ForgetPwdActivity activity = Robolectric.setupActivity(ForgetPwdActivity.class);
        View root = activity.getWindow().getDecorView();
        type(root, R.id.userAccountNumEt, "13800000003");
        final View codeButton = root.findViewById(R.id.verificationCodeTv);
        assertTrue(codeButton.isEnabled());
        codeButton.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The code button turning disabled is taken as the sign that the send request went
                // through, so the server now holds a code to read.
                return !codeButton.isEnabled();
            }
        });
        // The code is read straight from the stub server, since no message is really delivered.
        String code = server.lastVerifyCode("13800000003");
        type(root, R.id.verificationCodeEt, code);
        type(root, R.id.userNewPwd, "newpass9");
        type(root, R.id.userNewPwd2, "newpass9");
        root.findViewById(R.id.submit).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals("密码已修改", ShadowToast.getTextOfLatestToast());

        // The old password must now fail and the new one succeed, which shows the change reached
        // the server and not only the app.
        login("13800000003", "Manager88");
        waitForToast("密码错误");
        login("13800000003", "newpass9");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "U1003".equals(UserHelper.getInstance().getUserId());
            }
        });
    }
}
