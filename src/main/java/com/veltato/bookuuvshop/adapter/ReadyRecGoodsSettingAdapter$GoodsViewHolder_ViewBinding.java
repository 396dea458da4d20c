/*
 * Looks up the goods image and the cancel button of a GoodsViewHolder in the item view at
 * construction, and sets both fields to null in unbind. Unbind works once: a second call finds
 * target null and throws IllegalStateException.
 */
package com.veltato.bookuuvshop.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltato.bookuuvshop.R;

public class ReadyRecGoodsSettingAdapter$GoodsViewHolder_ViewBinding implements Unbinder {
  private ReadyRecGoodsSettingAdapter.GoodsViewHolder target;

  public ReadyRecGoodsSettingAdapter$GoodsViewHolder_ViewBinding(
      ReadyRecGoodsSettingAdapter.GoodsViewHolder target, View source) {
    this.target = target;

    // The field iv_goods is bound to the view id iv_goods. The quoted field name appears only in
    // the error message.
    target.iv_goods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'iv_goods'", ImageView.class);
    // iv_cancel is bound to the id iv_goods_parperCancel, so its field name and its view id
    // differ.
    target.iv_cancel = Utils.findRequiredViewAsType(source, R.id.iv_goods_parperCancel, "field 'iv_cancel'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReadyRecGoodsSettingAdapter.GoodsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, which is what makes a repeated unbind throw above.
    this.target = null;

    target.iv_goods = null;
    target.iv_cancel = null;
  }
}
