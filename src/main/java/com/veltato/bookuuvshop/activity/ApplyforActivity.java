/*
 * Shows the outcome of a live-stream application chosen by the "type" extra: 6 for submitted, 5
 * for a stream closed for violations, 4 for rejected. Any open AdvancenoticeActivity is finished
 * first. For a rejection, the retry text reopens AdvancenoticeActivity with the same url and type
 * 2. Other types leave the layout as inflated. The screen finishes itself in onStop, so it does
 * not stay in the back stack.
 */
package com.veltato.bookuuvshop.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltato.bookuuvshop.R;

/**
 * 申请
 */
public class ApplyforActivity extends BaseActivity {
    ImageView ivImgId;
    TextView tvNopass;
    TextView tvReason;
    TextView tvAgainApply;
    RelativeLayout rl_layout;
    private int type;
    private String presider = null;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applyfor);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", -1);
        url = getIntent().getStringExtra("url");
        Log.d("type", "onCreate: " + type);
        switchType(type);
    }

    private void switchType(int type) {
        if (AdvancenoticeActivity.mActivity != null){
            AdvancenoticeActivity.mActivity.finish();
        }
        switch (type) {
            case 6://申请已提交
                // Hides the retry text, since a submitted application has nothing to retry.
                if (tvAgainApply.getVisibility() == View.VISIBLE) {
                    tvAgainApply.setVisibility(View.GONE);
                }
                ivImgId.setImageResource(R.mipmap.email);
                tvNopass.setText("申请已提交");
                tvNopass.setTextColor(Color.parseColor("#212121"));
                tvReason.setText("请等待……");
                tvReason.setTextColor(Color.parseColor("#9e9e9e"));
                presider = getIntent().getStringExtra("presider");
                break;

            case 5://直播已关闭
                // Hides the whole content layout and leaves only a dialog whose button finishes
                // the screen.
                rl_layout.setVisibility(View.GONE);
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("提示");
                dialog.setMessage("您因为违规被关闭，请联系客服！");
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.create().show();
                break;
            case 4://审核未通过
                if (tvAgainApply.getVisibility() == View.GONE) {
                    tvAgainApply.setVisibility(View.VISIBLE);
                }
                ivImgId.setImageResource(R.mipmap.error);
                String reason = getIntent().getStringExtra("reason");
                tvNopass.setText("审核未通过");
                tvNopass.setTextColor(Color.parseColor("#e71d36"));
                // Without a "reason" extra, the waiting text is shown in place of a reason.
                if (!TextUtils.isEmpty(reason)) {
                    tvReason.setText("理由:" + reason);

                } else {
                    tvReason.setText("请等待……");
                }
                tvReason.setTextColor(Color.parseColor("#9e9e9e"));
                // This listener replaces the debouncing one that ButterKnife set during bind,
                // earlier in onCreate. Taps then open the application page instead of calling
                // onClick().
                tvAgainApply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ApplyforActivity.this, AdvancenoticeActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    }
                });
                break;
        }
    }

    @Override
    protected String setTitle() {
        return "直播申请";
    }

    @Override
    void backMethod() {
        finish();
    }


    /**
     * finish runs before super.onStop, so leaving the screen, including by opening another
     * full-screen activity such as the retry page, closes it.
     */
    @Override
    protected void onStop() {
        finish();
        super.onStop();
    }


    /**
     * Target of the ButterKnife binding for tv_againApply. The binding calls it on each debounced
     * tap until type 4 replaces the listener.
     */
    public void onClick() {

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
}
