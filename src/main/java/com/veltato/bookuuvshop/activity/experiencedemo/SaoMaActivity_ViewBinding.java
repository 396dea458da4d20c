/*
 * Looks up SaoMaActivity's done, previous and skip texts and its QR image under the window's root
 * view, and connects the three texts' clicks, each debounced, to onViewClicked(View), which must
 * tell them apart by the view it gets. Each clickable view is also held here, so unbind() can
 * remove exactly these listeners after nulling the four activity fields; unbind() works once only.
 */
package com.veltato.bookuuvshop.activity.experiencedemo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltato.bookuuvshop.R;

/**
 * Binds the four views of SaoMaActivity; done, previous and skip all call onViewClicked.
 */
public class SaoMaActivity_ViewBinding implements Unbinder {
  private SaoMaActivity target;

  private View tvOverClickView;

  private View tvBackClickView;

  private View txJumpMainClickView;

  @UiThread
  public SaoMaActivity_ViewBinding(SaoMaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaoMaActivity_ViewBinding(final SaoMaActivity target, View source) {
    this.target = target;

    View view;
    // Fetched untyped and then cast, so one reference serves as the field value and as the click
    // source; a missing id throws here.
    view = Utils.findRequiredView(source, R.id.SaoMaActivity_tv_over, "field 'tv_over' and method 'onViewClicked'");
    target.tv_over = Utils.castView(view, R.id.SaoMaActivity_tv_over, "field 'tv_over'", TextView.class);
    tvOverClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.SaoMaActivity_tv_back, "field 'tv_back' and method 'onViewClicked'");
    target.tv_back = Utils.castView(view, R.id.SaoMaActivity_tv_back, "field 'tv_back'", TextView.class);
    tvBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The QR image only gets a field; it has no click binding.
    target.iv_QRimg = Utils.findRequiredViewAsType(source, R.id.SaoMaActivity_iv_QRimg, "field 'iv_QRimg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.SaoMaActivity_tx_jumpMain, "field 'tx_jumpMain' and method 'onViewClicked'");
    target.tx_jumpMain = Utils.castView(view, R.id.SaoMaActivity_tx_jumpMain, "field 'tx_jumpMain'", TextView.class);
    txJumpMainClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SaoMaActivity target = this.target;
    // A second call fails, because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_over = null;
    target.tv_back = null;
    target.iv_QRimg = null;
    target.tx_jumpMain = null;

    // Listeners are removed through the views held here, since the activity fields are already
    // null at this point.
    tvOverClickView.setOnClickListener(null);
    tvOverClickView = null;
    tvBackClickView.setOnClickListener(null);
    tvBackClickView = null;
    txJumpMainClickView.setOnClickListener(null);
    txJumpMainClickView = null;
  }
}
