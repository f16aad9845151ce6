// Stand-in for BadgeView (q.rorbin.badgeview.QBadgeView): a red number badge drawn over the top-right corner of a
// target view (in the target's overlay, so the target stays where it is); 0 hides it.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

public class QBadgeView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int badgeNumber;

    public QBadgeView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    /**
     * The library's QBadgeView wraps any View in its own container, but this stub needs a
     * ViewGroup target and draws in its overlay.
     */
    public QBadgeView bindTarget(View targetView) {
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        ((ViewGroup) targetView).getOverlay().add(this);
        targetView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                layout(right - left - size, 0, right - left, size));
        layout(targetView.getWidth() - size, 0, targetView.getWidth(), size);
        return this;
    }

    public QBadgeView setBadgeNumber(int badgeNumber) {
        this.badgeNumber = badgeNumber;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (badgeNumber == 0) return;
        float r = getWidth() / 2f;
        paint.setColor(Color.RED);
        canvas.drawCircle(r, r, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber), r, r - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
