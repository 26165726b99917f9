/*
 * Checks the mine tab of the main screen after a real login: the user and property it shows, which
 * rows open which screens, a reload set off by a MineEvent, and the door-access screen. mineTab
 * builds the main screen from the intent the login screen starts, switches to the tab and waits
 * until the user name has loaded.
 */
package com.evrabex.property.mine;

import com.evrabex.property.MainActivity;
import com.evrabex.property.R;
import com.evrabex.property.mine.activity.MineAccessControlActivity;
import com.evrabex.property.mine.activity.MineSettingActivity;
import com.google.gson.JsonObject;
import com.rx.mvp.bean.MineEvent;
import com.rx.mvp.manager.UserHelper;
import com.vondear.rxtools.RxSPTool;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class MineFragmentTest extends MineCase {

    private MainActivity mineTab(String mobile, String pwd) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, login(mobile, pwd)).setup().get();
        tap(main.findViewById(R.id.tabMine));
        // An empty name means the user info has not arrived yet.
        waitFor(() -> !text(main, R.id.userName).isEmpty());
        return main;
    }

    @Test
    public void mineTabShowsTheUserAndOpensItsRows() throws Exception {
        MainActivity main = mineTab("13800000001", "abc123");
        assertEquals("张维修", text(main, R.id.userName));
        assertEquals("翠苑物业服务有限公司", text(main, R.id.propertyName));

        // The welfare row opens nothing and only toasts that it is under construction.
        tap(main.findViewById(R.id.mineWelfare));
        assertEquals("正在建设中", ShadowToast.getTextOfLatestToast());
        // open asserts that each row starts exactly the expected screen.
        open(main, main.findViewById(R.id.mineAccessControl), MineAccessControlActivity.class);
        open(main, main.findViewById(R.id.mineSetting), MineSettingActivity.class);
    }

    @Test
    public void userInfoAnsweredWithNobodyOnlineIsShown() throws Exception {
        MainActivity main = mineTab("13800000001", "abc123");
        // a server that answers the user info whatever id it is sent
        server.route("GET user/homeInfo", (query, body) -> {
            JsonObject data = new JsonObject();
            data.addProperty("name", "访客");
            return data;
        });
        // Clears the online user locally; the event then makes the tab load the user info again,
        // which the route above answers.
        UserHelper.getInstance().setLoginOut();
        EventBus.getDefault().post(new MineEvent(true));
        waitFor(() -> "访客".equals(text(main, R.id.userName)));
    }

    @Test
    public void doorAccessShowsTheCommunityAndItsDoorCode() throws Exception {
        MainActivity main = mineTab("13800000002", "patrol2024");
        // What the home tab saves once it has loaded the community.
        RxSPTool.putString(main, "BiotopeName", "翠苑小区");
        MineAccessControlActivity door = open(main, main.findViewById(R.id.mineAccessControl), MineAccessControlActivity.class);
        assertEquals("翠苑小区", text(door, com.vondear.rxtools.R.id.toolbar_title));
        // The door-code image must become a picture fitted to the view, not the placeholder.
        waitFor(() -> showsLoadedPicture(door.findViewById(R.id.door_image)));
    }
}
