/*
 * Wires AdvancenoticeActivity's four view fields to their layout views and clears them again on
 * unbind.
 */
package com.veltato.bookuuvshop.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltato.bookuuvshop.R;

public class AdvancenoticeActivity_ViewBinding implements Unbinder {
    private AdvancenoticeActivity target;

    public AdvancenoticeActivity_ViewBinding(AdvancenoticeActivity target) {
        // Looks the views up from the window's decor view, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public AdvancenoticeActivity_ViewBinding(AdvancenoticeActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the message
        // names the field.
        target.webViewId = Utils.findRequiredViewAsType(source, R.id.webViewId, "field 'webViewId'", WebView.class);
        target.tv_createtime = Utils.findRequiredViewAsType(source, R.id.tv_createtime, "field 'tv_createtime'", TextView.class);
        target.tv_settingRemind = Utils.findRequiredViewAsType(source, R.id.tv_settingRemind, "field 'tv_settingRemind'", TextView.class);
        target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AdvancenoticeActivity target = this.target;
        // A second unbind is rejected, because target is nulled before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webViewId = null;
        target.tv_createtime = null;
        target.tv_settingRemind = null;
        target.rl_bottom = null;
    }
}
