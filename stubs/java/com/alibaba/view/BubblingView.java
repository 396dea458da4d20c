/*
 * Stand-in for the bubbling-likes view of the live player SDK: each item added floats up from the
 * bottom of the view and fades, then is removed.
 */
package com.alibaba.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class BubblingView extends FrameLayout {

    private static final int MAX_CHILD_COUNT = 30;

    public BubblingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addBubblingItem(int drawableRes) {
        addBubblingItem(getResources().getDrawable(drawableRes));
    }

    public void addBubblingItem(Drawable drawable) {
        if (getChildCount() >= MAX_CHILD_COUNT) {
            return;
        }
        final ImageView item = new ImageView(getContext());
        item.setImageDrawable(drawable);
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        addView(item, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        item.animate().translationY(-Math.max(getHeight() - size, size)).translationX((float) ((Math.random() - 0.5) * size * 2))
                .alpha(0f).setDuration(2000).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        removeView(item);
                    }
                }).start();
    }
}
