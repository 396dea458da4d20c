/*
 * Runs an idle timer for its subclasses. Each onStart schedules runnable to fire after time
 * milliseconds. A touch down or move cancels it, a touch up or cancel schedules it again, and
 * onStop removes it. So CountDownActivity opens only after a full period with no finger on the
 * screen while the activity is visible. Subclasses also get intentJump for starting other screens.
 */
package com.veltato.bookuuvshop.activity.experiencedemo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;

/*
* 此界面设置了一个handler  每次onstart都执行一次  每次点击都重置
* 这样 到时间没有点击就会跳转到 CountDownActivity

* 此类是 父类, 以下页面继承此页面
* CountDownActivity
* SaoMaActivity
* */
public class BaseDemoActivity extends AppCompatActivity {

    protected Handler handler=new Handler();
    /**
     * 60*1000 = 60 000 ms, one minute of idle time. A subclass must change it before onStart for
     * the new value to apply.
     */
    protected long time=60*1000;
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        startAD();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the four listed actions change the timer. Other actions, such as a second finger's
        // pointer events, go straight to the superclass.
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                handler.removeCallbacks(runnable);
                break;
            case MotionEvent.ACTION_MOVE:
                handler.removeCallbacks(runnable);
                Log.d("ACTION_MOVE", "dispatchTouchEvent: 3");
                break;
            // The timer restarts only when the finger lifts or the touch is cancelled, so a long
            // press or drag never counts as idle time.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                startAD();
                Log.d("ACTION_UP", "dispatchTouchEvent: 2");
                break;
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Starts CountDownActivity without finishing this activity, so this screen stays behind it.
     */
    protected Runnable runnable=new Runnable() {
        @Override
        public void run() {
            Intent intent=new Intent(BaseDemoActivity.this,CountDownActivity.class);
            startActivity(intent);
            handler.removeCallbacks(runnable);
        }
    };

    protected void startAD(){
        // Removing first keeps at most one post pending. Repeated onStart or ACTION_UP calls then
        // restart the full wait instead of stacking launches.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable,time);
    }

    protected void intentJump(Context context ,Class<? extends AppCompatActivity> cls){
        Intent intent = new Intent(context,cls);
        context.startActivity(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Without this, a hidden or backgrounded activity would still open CountDownActivity when
        // the time runs out.
        handler.removeCallbacks(runnable);
    }



}
