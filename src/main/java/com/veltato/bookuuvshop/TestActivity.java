/*
 * Shows the activity_test layout and loads one fixed remote image into iv_imguesrLogin with
 * Picasso. The button and chat list fields are declared but never assigned here.
 */
package com.veltato.bookuuvshop;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.ImageView;

import com.veltato.bookuuvshop.view.ChatListView;
import com.squareup.picasso.Picasso;

public class TestActivity extends AppCompatActivity {
    Button  btnGoods;
    Button  btnSend;
    Button btnStart;
    ChatListView        chatListView;
    ImageView   iv_imguesrLogin;
    String  url="http://media.example/activity/18/44/20170824184432623.jpg@!q75";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        iv_imguesrLogin=findViewById(R.id.iv_imguesrLogin);
        // Picasso fetches asynchronously, so the image appears after onCreate has returned.
        Picasso.with(this).load(Uri.parse(url)).into(iv_imguesrLogin);
    }
}
