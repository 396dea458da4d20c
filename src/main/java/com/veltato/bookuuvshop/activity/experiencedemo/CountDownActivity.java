/*
 * Counts down full-screen from the number shown in tv_time. A private handler runs runnable every
 * 1000 ms, lowering time and showing it. At 0 it opens CarouselActivity through intentJump and
 * finishes. These handler, runnable and time fields hide the base class fields of the same names,
 * so the inherited idle timer runs separately on its own handler.
 */
package com.veltato.bookuuvshop.activity.experiencedemo;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltato.bookuuvshop.R;

/**
 * 倒计时页面
 * CountDownActivity    此页面继承于BaseDemoActivity
 *      从 tv_time 读取秒数  每秒减一  到 0 时跳转到 CarouselActivity
 *      点击跳过按钮就停止倒计时并关闭本页
 *
 * activity_count_down   布局
 */
public class CountDownActivity extends BaseDemoActivity {

    @BindView(R.id.tv_time)
    TextView tv_time;

    Button btn_jump;

    private int time;
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Starting from text "3": ticks show 2, 1 and 0 one second apart, and the next tick
            // jumps, about 4 seconds in all.
            if (time >0){
                time--;
                tv_time.setText(time+"");
                handler.postDelayed(runnable,1000);
            }else {
                intentJump(CountDownActivity.this, CarouselActivity.class);
                CountDownActivity.this.finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Window window = getWindow();
        // setStatusBarColor takes effect only with translucent status cleared and system bar
        // backgrounds drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.parseColor("#ffffff"));
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_count_down);
        ButterKnife.bind(this);

        // The layout's starting text must be a plain integer. Otherwise Integer.valueOf throws and
        // onCreate fails.
        time = Integer.valueOf(tv_time.getText().toString().trim());
        handler.postDelayed(runnable,1000);
    }

    @OnClick(R.id.CountDownActivity_btn_jump)
    public void onViewClicked(View view) {
        if (view.getId()==R.id.CountDownActivity_btn_jump){
            // Removing the pending tick before finishing keeps a late tick from opening
            // CarouselActivity after skipping.
            handler.removeCallbacks(runnable);
            CountDownActivity.this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a tick that is still pending from updating views or starting CarouselActivity
        // after the activity is destroyed.
        handler.removeCallbacks(runnable);
    }

}
