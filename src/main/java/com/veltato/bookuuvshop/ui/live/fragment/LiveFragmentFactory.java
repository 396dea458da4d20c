/*
 * Supplies the two live-list screens, each built by its class's newInstance, to callers working
 * through AbsLiveFragmentFactory.
 */
package com.veltato.bookuuvshop.ui.live.fragment;

import android.support.v4.app.Fragment;

public class LiveFragmentFactory extends AbsLiveFragmentFactory {


    @Override
    public Fragment createCarefulPickFragment() {
        return CarefulPickFragment.newInstance();
    }

    @Override
    public Fragment createAllLiveFragment() {
        return AllLiveFragment.newInstance();
    }

}
