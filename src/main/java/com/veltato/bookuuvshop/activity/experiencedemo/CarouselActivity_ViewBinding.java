/*
 * Binds CarouselActivity's views for ButterKnife. The constructor finds the RollPagerView by id
 * under the given root (the window decor view by default) and stores it in the activity field. A
 * missing view or wrong type throws. unbind clears the field.
 */
package com.veltato.bookuuvshop.activity.experiencedemo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltato.bookuuvshop.R;
import com.jude.rollviewpager.RollPagerView;

public class CarouselActivity_ViewBinding implements Unbinder {
  private CarouselActivity target;

  @UiThread
  public CarouselActivity_ViewBinding(CarouselActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarouselActivity_ViewBinding(CarouselActivity target, View source) {
    this.target = target;

    target.CarouselActivity_rpv = Utils.findRequiredViewAsType(source, R.id.CarouselActivity_rpv, "field 'CarouselActivity_rpv'", RollPagerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarouselActivity target = this.target;
    // Clearing target on the first unbind makes any second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.CarouselActivity_rpv = null;
  }
}
