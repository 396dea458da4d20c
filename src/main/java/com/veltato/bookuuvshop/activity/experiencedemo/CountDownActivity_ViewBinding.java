/*
 * The skip button is kept only as a click source: it has no activity field, so unbind() removes
 * its listener but nulls only tv_time.
 */
package com.veltato.bookuuvshop.activity.experiencedemo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltato.bookuuvshop.R;

/**
 * Binds the countdown text and the skip button's click to CountDownActivity.
 */
public class CountDownActivity_ViewBinding implements Unbinder {
  private CountDownActivity target;

  private View btnJumpClickView;

  @UiThread
  public CountDownActivity_ViewBinding(CountDownActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountDownActivity_ViewBinding(final CountDownActivity target, View source) {
    this.target = target;

    View view;
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // Described as a method binding alone, so the view is looked up and held here but never stored
    // on the activity.
    view = Utils.findRequiredView(source, R.id.CountDownActivity_btn_jump, "method 'onViewClicked'");
    btnJumpClickView = view;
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
    CountDownActivity target = this.target;
    // Throws on a second call, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;

    btnJumpClickView.setOnClickListener(null);
    btnJumpClickView = null;
  }
}
