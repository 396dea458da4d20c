/*
 * Shows a full-screen page that keeps the device awake, with an image and three text actions
 * handled by one click method. Because it extends BaseDemoActivity, a minute without any touch
 * while it is visible opens CountDownActivity on top of it. Opening MainActivity leaves this page
 * on the back stack. The back action finishes it right after starting CarouselActivity.
 */
package com.veltato.bookuuvshop.activity.experiencedemo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.activity.MainActivity;

/**
 * 扫码页面

*SaoMaActivity     此页面继承于 BaseDemoActivity 基类
                    tv_over 完成按钮  点击后跳转到 MainActivity
                    tv_back 点击后跳转到 CarouselActivity 并关闭本页
                    tx_jumpMain 点击后关闭本页
                    iv_QRimg 中央显示图片
*/

public class SaoMaActivity extends BaseDemoActivity {
    @BindView(R.id.SaoMaActivity_tv_over)
    TextView tv_over;   //添加完成
    @BindView(R.id.SaoMaActivity_tv_back)
    TextView tv_back;   //上一步骤
    @BindView(R.id.SaoMaActivity_iv_QRimg)
    ImageView iv_QRimg;    //展示图片
    @BindView(R.id.SaoMaActivity_tx_jumpMain)
    TextView tx_jumpMain;   //跳过闪屏页




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Window window = getWindow();
        // Clearing translucent status and drawing system bar backgrounds are required before
        // setStatusBarColor has any effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from API 21, hence the version check.
            window.setStatusBarColor(Color.parseColor("#ffffff"));
        }
        // The fullscreen flags hide the status bar and let content lay out beneath it, on top of
        // the white colour set above.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        
        // The layout must be set before ButterKnife.bind, since binding looks up these four views
        // by id in the content.
        setContentView(R.layout.activity_sao_ma);
        ButterKnife.bind(this);
    }

    /**
     * One method serves all three ids. Clicks on other views, such as iv_QRimg, are not routed
     * here.
     */
    @OnClick({R.id.SaoMaActivity_tv_over, R.id.SaoMaActivity_tv_back,R.id.SaoMaActivity_tx_jumpMain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.SaoMaActivity_tv_over:
                // Does not finish, so returning from MainActivity comes back here, and the base
                // timer restarts in onStart.
                startActivity(new Intent(SaoMaActivity.this, MainActivity.class));
                break;
            case R.id.SaoMaActivity_tv_back:
                intentJump(SaoMaActivity.this,CarouselActivity.class);
                SaoMaActivity.this.finish();
                break;
            case R.id.SaoMaActivity_tx_jumpMain:
                SaoMaActivity.this.finish();
                break;

        }
    }
}
