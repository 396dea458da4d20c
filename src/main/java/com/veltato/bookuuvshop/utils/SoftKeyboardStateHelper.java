/*
 * Registers itself as a global layout listener when it is constructed and re-checks the visible
 * frame after every layout pass. isSoftKeyboardOpened makes sure each open and each close is
 * reported once per change.
 */
package com.veltato.bookuuvshop.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * Tells its listeners when the soft keyboard opens or closes, from how much of the root view the
 * window still shows.
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    /**
     * Listeners are called in the order they were added. One added while the keyboard is already
     * open hears only the next change.
     */
    private final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
    private final View activityRootView;
    private boolean isSoftKeyboardOpened;

    public SoftKeyboardStateHelper(View activityRootView) {
        this.activityRootView = activityRootView;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(visible);
        // Example: a root of 1920 px with a visible frame of 1100 px gives 820 px, which is
        // reported as the keyboard's height.
        int heightDiff = activityRootView.getRootView().getHeight() - (visible.bottom - visible.top);
        // The threshold is 100 dp, which is 200 px at density 2. A difference of exactly 100 dp
        // changes neither state.
        if (!isSoftKeyboardOpened && heightDiff > 100 * activityRootView.getResources().getDisplayMetrics().density) {
            isSoftKeyboardOpened = true;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (isSoftKeyboardOpened && heightDiff < 100 * activityRootView.getResources().getDisplayMetrics().density) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }
}
