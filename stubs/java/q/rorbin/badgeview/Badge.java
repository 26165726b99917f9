// Stand-in for the unavailable BadgeView (q.rorbin.badgeview) library, written for this project.
package q.rorbin.badgeview;

import android.view.View;

/**
 * A count shown at the top right corner of a target view.
 */
public interface Badge {

    /** Shows the number; 0 hides the badge, a negative number shows a plain dot. */
    Badge setBadgeNumber(int badgeNumber);

    /** Distance from the target's right and top edges, in dp when isDpValue, else in pixels. */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    /** Places the badge over the target view. */
    Badge bindTarget(View targetView);

    void hide(boolean animate);
}
