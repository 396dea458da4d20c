package com.veltato.bookuuvshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.veltato.bookuuvshop.R;

/**
 * 引导页: shown once, after the privacy statement is agreed to; it leads into the shop.
 */
public class GuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.guide_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the enter button leads on.
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                // Finished, so going back from the shop doesn't return to the guide.
                finish();
            }
        });
    }
}
