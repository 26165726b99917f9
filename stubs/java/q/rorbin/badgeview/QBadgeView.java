// Stand-in for the unavailable BadgeView (q.rorbin.badgeview) library, written for this project.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A red round badge with a white number. bindTarget puts the target in a FrameLayout that takes
 * its place (and its layout params) in the parent, with the badge on top at the target's top
 * right corner. Numbers above 99 show as "99+".
 */
public class QBadgeView extends TextView implements Badge {

    private final float mDensity;
    private int mOffsetX;
    private int mOffsetY;

    public QBadgeView(Context context) {
        super(context);
        mDensity = context.getResources().getDisplayMetrics().density;
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(0xFFE84E40);
        shape.setCornerRadius(100 * mDensity);
        setBackground(shape);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
        setPadding((int) (4 * mDensity), 0, (int) (4 * mDensity), 0);
        setMinWidth((int) (16 * mDensity));
        setMinHeight((int) (16 * mDensity));
        setVisibility(GONE);
        mOffsetX = mOffsetY = (int) (1 * mDensity);
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        if (badgeNumber == 0) {
            hide(false);
            return this;
        }
        if (badgeNumber < 0) {
            setText("");
            setMinWidth((int) (8 * mDensity));
            setMinHeight((int) (8 * mDensity));
        } else {
            setText(badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber));
            setMinWidth((int) (16 * mDensity));
            setMinHeight((int) (16 * mDensity));
        }
        setVisibility(VISIBLE);
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mOffsetX = (int) (isDpValue ? offsetX * mDensity : offsetX);
        mOffsetY = (int) (isDpValue ? offsetY * mDensity : offsetY);
        applyOffset();
        return this;
    }

    @Override
    public Badge bindTarget(View targetView) {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewGroup parent = (ViewGroup) targetView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(targetView);
            ViewGroup.LayoutParams params = targetView.getLayoutParams();
            parent.removeView(targetView);
            FrameLayout container = new FrameLayout(getContext());
            container.addView(targetView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.END | Gravity.TOP));
            parent.addView(container, index, params);
            applyOffset();
        }
        return this;
    }

    @Override
    public void hide(boolean animate) {
        // The animate argument is ignored in this stub, so the badge simply disappears, unlike the
        // BadgeView library, where hide(true) plays an explode animation before hiding.
        setVisibility(GONE);
    }

    private void applyOffset() {
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            params.setMargins(0, mOffsetY, mOffsetX, 0);
            params.setMarginEnd(mOffsetX);
            setLayoutParams(params);
        }
    }
}
