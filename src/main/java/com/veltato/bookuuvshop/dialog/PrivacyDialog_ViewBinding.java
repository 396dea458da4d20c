/*
 * Binds PrivacyDialog's five text fields to views in the inflated layout and clears them again;
 * ButterKnife.bind in BaseDialog creates it for PrivacyDialog by its naming convention.
 */
package com.veltato.bookuuvshop.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltato.bookuuvshop.R;

public class PrivacyDialog_ViewBinding implements Unbinder {
    private PrivacyDialog target;

    public PrivacyDialog_ViewBinding(PrivacyDialog target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the layout lacks the id or the view is not a
        // TextView.
        target.mTvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'mTvPrivacy'", TextView.class);
        target.mTvPrivacyDes = Utils.findRequiredViewAsType(source, R.id.tv_privacy_des, "field 'mTvPrivacyDes'", TextView.class);
        target.mTvDesLast = Utils.findRequiredViewAsType(source, R.id.tv_des_last, "field 'mTvDesLast'", TextView.class);
        target.mTvNotAgree = Utils.findRequiredViewAsType(source, R.id.tv_not_agree, "field 'mTvNotAgree'", TextView.class);
        target.mTvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'mTvAgree'", TextView.class);
    }

    @Override
    public void unbind() {
        PrivacyDialog target = this.target;
        // A second unbind is rejected, because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvPrivacy = null;
        target.mTvPrivacyDes = null;
        target.mTvDesLast = null;
        target.mTvNotAgree = null;
        target.mTvAgree = null;
    }
}
