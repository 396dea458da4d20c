/*
 * Wires the activity's back arrow to onViewClicked through a debounced click listener. unbind
 * removes that listener and drops the references.
 */
package com.veltato.bookuuvshop.web;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltato.bookuuvshop.R;

public class WebPrivacyActivity_ViewBinding implements Unbinder {
    private WebPrivacyActivity target;

    private View ivBackArrow;

    public WebPrivacyActivity_ViewBinding(WebPrivacyActivity target) {
        // Uses the activity's decor view as the root for the view lookup.
        this(target, target.getWindow().getDecorView());
    }

    public WebPrivacyActivity_ViewBinding(final WebPrivacyActivity target, View source) {
        this.target = target;
        View view;


        // findRequiredView throws if the id is absent, and the string names the bound method in
        // that error.
        view = Utils.findRequiredView(source, R.id.iv_back_arrow, "method 'onViewClicked'");
        ivBackArrow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }


    @Override
    public void unbind() {
        WebPrivacyActivity target = this.target;
        // unbind may run only once, because a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        ivBackArrow.setOnClickListener(null);
        ivBackArrow = null;
    }
}
