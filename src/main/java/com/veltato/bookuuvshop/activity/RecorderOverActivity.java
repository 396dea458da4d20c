/*
 * Shows the summary screen at the end of a live session. After binding the views, it sends a
 * request that reports the live as ended. It then fills the like count, viewer count and duration
 * from the launching intent's string extras. The network result is only logged and never changes
 * the screen, so the numbers shown depend only on the extras. The finish button closes the
 * activity.
 */
package com.veltato.bookuuvshop.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.utils.NetHelper;
import com.veltato.bookuuvshop.utils.NetUtils;
import com.veltato.bookuuvshop.utils.SharedPreferencesUtils;

public class RecorderOverActivity extends AppCompatActivity {

    static final String TAG = "RecorderOverActivity";

    /**
     * 点赞
     */
    @BindView(R.id.tv_like_num)
    TextView tvLikeNum;

    /**
     * 观看数
     */
    @BindView(R.id.tv_look_num)
    TextView tvLookNum;

    /**
     * 直播时间
     */
    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_finish)
    TextView tvFinish;

    /**
     * Raw extras as passed in, with no number parsing, so they are shown exactly as the caller
     * formatted them.
     */
    private String dianzannum;
    private String peopleonum;
    private String countTime;
    String liveid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder_over);
        ButterKnife.bind(this);
        // loadDatas() reports the live's end; the screen shows what the intent extras carry.
        loadDatas();
        countTime = getIntent().getStringExtra("countTime");
        liveid = getIntent().getStringExtra("liveid");
        peopleonum = getIntent().getStringExtra("peopleonum");
        dianzannum = getIntent().getStringExtra("dianzannum");
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string, and either one
        // shows as "0".
        if(TextUtils.isEmpty(peopleonum)){
            tvLookNum.setText("0");
        }else {
            tvLookNum.setText(peopleonum);
        }
        if(TextUtils.isEmpty(dianzannum)){
            tvLikeNum.setText("0");
        }else {
            tvLikeNum.setText(dianzannum);
        }
        if(TextUtils.isEmpty(countTime)){
            tvTime.setText("0");
        }else {
            tvTime.setText(countTime);
        }
    }

    /**
     * Reports the live's end; the result is only logged. The live id comes from shared
     * preferences, not from the liveid extra.
     */
    private void loadOverDatas() {
        // The request goes out once per onCreate, so recreating the activity, for example on
        // rotation, reports the end again.
        NetHelper.getUpdateLiveEnde(SharedPreferencesUtils.getLiveid(this), new NetUtils.OnNetLinkListener() {
            @Override
            public void onResponseSucceed(String json) {
                Log.d(TAG, "loadOverDatas+====onResponseSucceed: "+json);
            }

            @Override
            public void onResponseError(String error) {
                Log.d(TAG, "loadOverDatas+===onResponseError: "+error);
            }
        });
    }

    /**
     * The only step loadDatas takes is the end report.
     */
    private void loadDatas() {
        loadOverDatas();
    }

    @OnClick(R.id.tv_finish)
    public void onClick(View view) {
        // Only tv_finish is wired to this method, so no other id reaches the switch.
        switch (view.getId()) {
            case R.id.tv_finish:
                finish();
                break;
        }
    }

}
