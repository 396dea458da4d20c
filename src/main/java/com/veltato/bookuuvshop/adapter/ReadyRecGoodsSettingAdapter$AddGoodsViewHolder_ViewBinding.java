/*
 * Binds the two views of an AddGoodsViewHolder by looking each one up by id in the source view
 * when constructed, and sets both fields back to null in unbind. The constructor must run before
 * unbind. Unbind works once: a second call finds target already null and throws
 * IllegalStateException.
 */
package com.veltato.bookuuvshop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltato.bookuuvshop.R;

public class ReadyRecGoodsSettingAdapter$AddGoodsViewHolder_ViewBinding implements Unbinder {
  private ReadyRecGoodsSettingAdapter.AddGoodsViewHolder target;

  public ReadyRecGoodsSettingAdapter$AddGoodsViewHolder_ViewBinding(
      ReadyRecGoodsSettingAdapter.AddGoodsViewHolder target, View source) {
    this.target = target;

    // iv_addjump is bound to the id activity_ready_record_imgjumpshop, not to an id of its own
    // name.
    target.iv_addjump = Utils.findRequiredViewAsType(source, R.id.activity_ready_record_imgjumpshop, "field 'iv_addjump'", ImageView.class);
    target.activity_ready_record_bot_rlgoossetting = Utils.findRequiredViewAsType(source, R.id.activity_ready_record_bot_rlgoossetting, "field 'activity_ready_record_bot_rlgoossetting'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ReadyRecGoodsSettingAdapter.AddGoodsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_addjump = null;
    target.activity_ready_record_bot_rlgoossetting = null;
  }
}
