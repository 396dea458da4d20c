/*
 * Settings page that supplies only its layout and the title "设置" to BaseToolBarActivity; its
 * content, data and listener hooks do nothing.
 */
package com.veltato.bookuuvshop.activity;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.ui.live.BaseToolBarActivity;

public class SettingActivity extends BaseToolBarActivity {


    @Override
    protected int getContentViewRes() {
        return R.layout.activity_setting;
    }

    @Override
    protected CharSequence getPageTitle() {
        return "设置";
    }

    @Override
    protected void initChildContentView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

}
