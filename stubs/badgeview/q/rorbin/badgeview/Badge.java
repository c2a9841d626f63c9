// Stand-in for badgeview (q.rorbin.badgeview): a number badge drawn on a view.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {

    /** 0 hides the badge, a negative number shows a plain dot, above 99 shows "99+". */
    Badge setBadgeNumber(int badgeNum);

    int getBadgeNumber();

    /** Where on the target the badge sits, e.g. Gravity.END | Gravity.TOP. */
    Badge setBadgeGravity(int gravity);

    Badge setBadgeTextSize(float size, boolean isDpValue);

    /** How far the badge is moved in from the edges its gravity names. */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge bindTarget(View view);
}
