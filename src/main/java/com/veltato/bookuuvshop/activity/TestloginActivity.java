/*
 * An activity that adds no layout or behaviour to AppCompatActivity.
 */
package com.veltato.bookuuvshop.activity;

import android.support.v7.app.AppCompatActivity;

public class TestloginActivity extends AppCompatActivity {
}
