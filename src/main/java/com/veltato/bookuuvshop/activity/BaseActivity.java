package com.veltato.bookuuvshop.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltato.bookuuvshop.R;

/**
 * Base of the anchor's pages: the content set by the subclass sits under a title bar whose back
 * button calls backMethod(); the title comes from setTitle() once the subclass has made its views.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The subclass layout is inflated into base_content of the title bar, and the bar becomes the
     * window content, so the subclass's findViewById still finds its own views.
     */
    @Override
    public void setContentView(int layoutResID) {
        View bar = getLayoutInflater().inflate(R.layout.base_title_bar, null);
        // attachToRoot true adds the layout to base_content itself, so its layout params are taken
        // from that container.
        getLayoutInflater().inflate(layoutResID, (ViewGroup) bar.findViewById(R.id.base_content), true);
        super.setContentView(bar);
        // This has to follow super.setContentView, because findViewById searches the window
        // content set there.
        findViewById(R.id.base_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backMethod();
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // onPostCreate runs after the subclass's onCreate, so setTitle() may use whatever the
        // subclass set up there.
        super.onPostCreate(savedInstanceState);
        ((TextView) findViewById(R.id.base_title)).setText(setTitle());
    }

    protected abstract String setTitle();

    abstract void backMethod();
}
