/*
 * Abstract factory whose subclasses supply the two live-page fragments, the picked page and the
 * all-live page.
 */
package com.veltato.bookuuvshop.ui.live.fragment;

import android.support.v4.app.Fragment;

public abstract class AbsLiveFragmentFactory {
    /**
     * @return 创建精选页面
     */
    public abstract Fragment createCarefulPickFragment();

    /**
     * @return 创建全部直播页面
     */
    public abstract Fragment createAllLiveFragment();
}
