/*
 * Hosts the three tabs of the main screen. initView first sends a logged-out user to login. It
 * then swaps in fragments that the FragmentManager restored under their index tags, and checks the
 * first tab, which fires onCheckedChanged to add it. Each tab change hides the other fragments and
 * shows or adds the chosen one in a single transaction. The static logout can be called from any
 * Context to tear down every screen.
 */
package com.evrabex.property;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.rx.mvp.base.BaseActivity;
import com.rx.mvp.manager.ActivityStackManager;
import com.rx.mvp.manager.UserHelper;
import com.evrabex.property.index.fragment.IndexFragment;
import com.evrabex.property.message.fragment.MessageFragment;
import com.evrabex.property.mine.fragment.MineFragment;

/**
 * The main screen: one fragment a tab, switched by the tab bar; those that Android restores are
 * reused. With nobody logged in it goes to the login screen.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * mTabIds and mFragments are parallel. Index i of each is one tab, and String.valueOf(i) is
     * that fragment's tag; for example, the mine tab is index 2 with tag "2".
     */
    private final int[] mTabIds = {R.id.tabIndex, R.id.tabMessage, R.id.tabMine};
    /**
     * Fresh instances are made with the activity; initView replaces any that Android restored, so
     * no tab is added twice after recreation.
     */
    private final Fragment[] mFragments = {new IndexFragment(), new MessageFragment(), new MineFragment()};

    /**
     * Closes every screen and goes back to the login screen, which clears the local login.
     */
    public static void logout(Context context, boolean isKickOut) {
        ActivityStackManager.getManager().finishAllActivity();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("loginOut", true);
        // Android needs NEW_TASK to start an activity from a Context that is not an Activity, and
        // the caller's context may be one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        if (UserHelper.getInstance().getOnLineUser() == null) {
            // The return skips the tab setup; the login screen takes over.
            logout(this, false);
            return;
        }
        for (int i = 0; i < mTabIds.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
            if (restored != null) {
                mFragments[i] = restored;
            }
        }
        RadioGroup tabs = findViewById(R.id.mainTabs);
        tabs.setOnCheckedChangeListener(this);
        // The listener is set before check(), so this call fires onCheckedChanged and adds the
        // first fragment; in the other order nothing would be shown.
        tabs.check(mTabIds[0]);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mTabIds.length; i++) {
            Fragment fragment = mFragments[i];
            if (mTabIds[i] != checkedId) {
                // A fragment that was never added has nothing to hide and is skipped.
                if (fragment.isAdded()) {
                    transaction.hide(fragment);
                }
            } else if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                // The index tag is what initView looks up to reuse this fragment after the
                // activity is recreated.
                transaction.add(R.id.mainContainer, fragment, String.valueOf(i));
            }
        }
        // commitNow applies the transaction at once, so isAdded() is already true on the next tab
        // change and the fragment is not added a second time.
        transaction.commitNow();
    }
}
