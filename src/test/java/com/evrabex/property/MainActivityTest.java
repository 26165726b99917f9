package com.evrabex.property;

import android.content.Intent;
import android.view.View;

import com.evrabex.property.message.activity.ChatDetailAty;
import com.evrabex.property.message.activity.ChatGroupAty;
import com.evrabex.property.message.activity.NotifycationAty;
import com.vondear.rxtools.R.id;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppCase {

    @Test
    public void messageTabRowsOpenTheirScreens() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View root = main.getWindow().getDecorView();
        assertNotNull(root.findViewById(R.id.relativeLayout_msg));

        int[] rows = {R.id.relativeLayout_msg, R.id.relativeLayout_chat, R.id.relativeLayout_chat3};
        Class<?>[] screens = {NotifycationAty.class, ChatDetailAty.class, ChatGroupAty.class};
        for (int i = 0; i < rows.length; i++) {
            root.findViewById(rows[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            android.app.Activity screen = Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), intent).setup().get();
            screen.findViewById(id.toolbar_leftButton).performClick();
            assertTrue(screen.isFinishing());
        }
    }
}
