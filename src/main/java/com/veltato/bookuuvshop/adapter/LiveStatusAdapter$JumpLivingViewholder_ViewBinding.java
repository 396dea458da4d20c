/*
 * Wires JumpLivingViewholder's one layout field to its view: the constructor, run when
 * ButterKnife.bind is called in the holder, finds rr_watchorplaylive in the item view and stores
 * it, and unbind clears it once.
 */
package com.veltato.bookuuvshop.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltato.bookuuvshop.R;

public class LiveStatusAdapter$JumpLivingViewholder_ViewBinding implements Unbinder {
  private LiveStatusAdapter.JumpLivingViewholder target;

  public LiveStatusAdapter$JumpLivingViewholder_ViewBinding(
      LiveStatusAdapter.JumpLivingViewholder target, View source) {
    this.target = target;

    target.rr_watchorplaylive = Utils.findRequiredViewAsType(source, R.id.rr_watchorplaylive, "field 'rr_watchorplaylive'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LiveStatusAdapter.JumpLivingViewholder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rr_watchorplaylive = null;
  }
}
