/*
 * Brings up the soft keyboard for a given view.
 */
package com.veltato.bookuuvshop.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    /** Focuses the view and shows the soft keyboard for it. */
    public static void showSoftInput(View view) {
        // The input method only serves the focused view, so the view is made focusable and given
        // focus before the request.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
