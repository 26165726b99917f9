/*
 * Each setContentView overload lets the superclass install the layout and then runs initTitleBar.
 * That method searches the content depth-first for a CNToolbar, wraps the layout under a new 48dp
 * white one when none is found, and wires its left button and right text to onClick. A title set
 * before the bar exists waits in mTitleName until the bar is built. onCreate and onDestroy
 * register and unregister the activity with ActivityStackManager.
 */
package com.yishengyue.lifetime.commonutils.base;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrabex.property.R;
import com.rx.mvp.manager.ActivityStackManager;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.vondear.rxtools.view.CNToolbar;
import com.vondear.rxtools.view.SizeUtils;

/**
 * An activity with a title bar. setContentView uses the first CNToolbar of the layout, or puts a
 * new one above the layout when it has none. The bar's back button (id toolbar_left) and its right
 * text, mTbRightView (id toolbar_right, hidden until a subclass shows it), report to onClick;
 * by default the back button goes back. The title is the activity's label until setTitleName.
 */
public class BaseActivity extends RxAppCompatActivity implements View.OnClickListener {

    /**
     * Reassigned on every setContentView; subclasses set its text and make it visible.
     */
    protected TextView mTbRightView;

    private CNToolbar mToolbar;
    private View mTbLeftView;
    /**
     * Null means the activity's own title is used.
     */
    private CharSequence mTitleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getManager().push(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // A second setContentView searches the new layout again, so the fields point at its bar.
        initTitleBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initTitleBar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initTitleBar();
    }

    public void setTitleName(String title) {
        mTitleName = title;
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here. Clicks on mTbRightView reach a subclass's
        // override, which should call super to keep back navigation.
        if (v != null && v == mTbLeftView) {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the manager's reference to this destroyed activity.
        ActivityStackManager.getManager().remove(this);
    }

    private void initTitleBar() {
        ViewGroup content = findViewById(android.R.id.content);
        // Nothing to decorate when no layout has been set.
        if (content == null || content.getChildCount() == 0) {
            return;
        }
        mToolbar = findToolbar(content);
        if (mToolbar == null) {
            mToolbar = wrapWithToolbar(content);
        }

        mTbLeftView = mToolbar.findViewById(com.vondear.rxtools.R.id.toolbar_leftButton);
        if (mTbLeftView != null) {
            // Given this app's toolbar_left id so that onClick code can test this id rather than
            // the library's.
            mTbLeftView.setId(R.id.toolbar_left);
            mTbLeftView.setOnClickListener(this);
        }

        mTbRightView = findRightView(mToolbar);
        // The listener is set even while the view is hidden, so making it visible is enough for
        // clicks to reach onClick.
        mTbRightView.setOnClickListener(this);

        // A title from setTitleName wins over the activity's label.
        mToolbar.setTitle(mTitleName != null ? mTitleName : getTitle());
    }

    private CNToolbar wrapWithToolbar(ViewGroup content) {
        View layout = content.getChildAt(0);
        // The layout must leave content before it goes into the frame, since a View can have only
        // one parent.
        content.removeView(layout);

        LinearLayout frame = new LinearLayout(this);
        frame.setOrientation(LinearLayout.VERTICAL);
        CNToolbar toolbar = new CNToolbar(this);
        toolbar.setId(R.id.toolbar);
        toolbar.setBackgroundColor(Color.WHITE);
        // The bar gets a fixed 48dp height. The layout gets height 0 with weight 1, so it fills
        // the space below the bar.
        frame.addView(toolbar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(48)));
        frame.addView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        content.addView(frame, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return toolbar;
    }

    /** The toolbar's own right text (id toolbar_right) when it has one, otherwise a new one at its right end. */
    private TextView findRightView(CNToolbar toolbar) {
        // Reuses a right text already in the toolbar's layout instead of adding a second one.
        View existing = toolbar.findViewById(R.id.toolbar_right);
        if (existing instanceof TextView) {
            return (TextView) existing;
        }

        TextView right = new TextView(this);
        right.setId(R.id.toolbar_right);
        right.setGravity(Gravity.CENTER);
        right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        right.setTextColor(0xFF333333);
        int pad = SizeUtils.dp2px(12);
        right.setPadding(pad, 0, pad, 0);
        // Hidden until a subclass shows it, so a screen without a right action shows nothing
        // there.
        right.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        toolbar.addView(right, params);
        return right;
    }

    private static CNToolbar findToolbar(View view) {
        if (view instanceof CNToolbar) {
            return (CNToolbar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Pre-order search: the first CNToolbar in child order wins, so one nested in an
            // earlier child beats a later sibling.
            for (int i = 0; i < group.getChildCount(); i++) {
                CNToolbar found = findToolbar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
