/*
 * Checks the main screen after a real login: the home tab comes first and loads the community
 * name, and rows of the message tab open their screens, which close from the toolbar. After a
 * recreate, only one tab's fragment is visible. Each test builds MainActivity from the intent the
 * login screen started, so it sees the same extras and stored user as after a real login.
 */
package com.evrabex.property;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evrabex.property.message.activity.ChatDetailAty;
import com.evrabex.property.message.activity.ChatGroupAty;
import com.evrabex.property.message.activity.NotifycationAty;
import com.evrabex.property.message.fragment.MessageFragment;
import com.vondear.rxtools.R.id;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppCase {

    /** The main screen as the login opens it. */
    private ActivityController<MainActivity> loggedIn() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        View root = login.getWindow().getDecorView();
        type(root, R.id.loginMobileEt, "13800000001");
        type(root, R.id.loginPwdEt, "abc123");
        root.findViewById(R.id.loginBtn).performClick();
        waitFor(login::isFinishing);
        // setup takes the activity through create, start and resume, so its first requests are
        // sent.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
    }

    @Test
    public void homeTabComesFirstAndShowsAtStart() throws Exception {
        MainActivity main = loggedIn().get();
        RadioGroup tabs = main.findViewById(R.id.mainTabs);
        assertEquals(R.id.tabIndex, tabs.getChildAt(0).getId());
        assertEquals(R.id.tabIndex, tabs.getCheckedRadioButtonId());
        TextView community = main.findViewById(R.id.tv_address);
        // The name comes from the server, so the test polls until the view is shown with that
        // text.
        waitFor(() -> community.isShown() && community.getText().toString().equals("翠苑小区"));
    }

    @Test
    public void messageTabRowsOpenTheirScreens() throws Exception {
        MainActivity main = loggedIn().get();
        main.findViewById(R.id.tabMessage).performClick();
        View root = main.getWindow().getDecorView();
        assertNotNull(root.findViewById(R.id.relativeLayout_msg));

        // Rows and the screens they should open are paired by index.
        int[] rows = {R.id.relativeLayout_msg, R.id.relativeLayout_chat, R.id.relativeLayout_chat3};
        Class<?>[] screens = {NotifycationAty.class, ChatDetailAty.class, ChatGroupAty.class};
        for (int i = 0; i < rows.length; i++) {
            root.findViewById(rows[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Each screen is built from the intent its row started; pressing its toolbar's left
            // button must then finish it.
            android.app.Activity screen = Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), intent).setup().get();
            screen.findViewById(id.toolbar_leftButton).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void aRecreatedMainScreenShowsOneFragmentATab() throws Exception {
        ActivityController<MainActivity> controller = loggedIn();
        controller.get().findViewById(R.id.tabMine).performClick();
        // Recreation restores fragments from saved state. After switching tabs, neither the
        // restored Mine fragment nor a duplicate may stay visible.
        MainActivity main = controller.recreate().get();
        main.findViewById(R.id.tabMessage).performClick();
        int shown = 0;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                shown++;
                assertTrue(fragment instanceof MessageFragment);
            }
        }
        assertEquals(1, shown);
    }
}
