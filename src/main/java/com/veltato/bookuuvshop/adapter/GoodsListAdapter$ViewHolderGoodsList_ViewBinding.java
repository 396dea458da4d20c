/*
 * Connects the four view fields of a GoodsListAdapter.ViewHolderGoodsList to views found by id in
 * a row, and clears those fields again on unbind.
 */
package com.veltato.bookuuvshop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltato.bookuuvshop.R;

public class GoodsListAdapter$ViewHolderGoodsList_ViewBinding implements Unbinder {
  private GoodsListAdapter.ViewHolderGoodsList target;

  public GoodsListAdapter$ViewHolderGoodsList_ViewBinding(GoodsListAdapter.ViewHolderGoodsList target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class.
    target.iv_bookimg = Utils.findRequiredViewAsType(source, R.id.iv_bookimg, "field 'iv_bookimg'", ImageView.class);
    target.tv_bookName = Utils.findRequiredViewAsType(source, R.id.tv_bookName, "field 'tv_bookName'", TextView.class);
    target.tv_bookprice = Utils.findRequiredViewAsType(source, R.id.tv_bookprice, "field 'tv_bookprice'", TextView.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
  }

  @Override
  public void unbind() {
    GoodsListAdapter.ViewHolderGoodsList target = this.target;
    // Unbinding works once only. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bookimg = null;
    target.tv_bookName = null;
    target.tv_bookprice = null;
    target.iv_select = null;
  }
}
