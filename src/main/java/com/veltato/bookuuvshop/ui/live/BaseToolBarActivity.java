/*
 * Base for pages that share a toolbar layout. initView wires the back button to finish, inflates
 * the subclass's content into fl_container and sets the title text. Subclasses supply the layout
 * id, the title and initChildContentView. That method runs after mContentView is inflated but
 * before it is attached, so it can find views inside it but not in the window hierarchy.
 */
package com.veltato.bookuuvshop.ui.live;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.base.BasicActivity;

public abstract class BaseToolBarActivity extends BasicActivity implements View.OnClickListener {
    protected View mContentView;
    protected FrameLayout mFl_share;

    @Override
    protected Object getLayoutResIdOrView() {
        return R.layout.toobar;
    }

    @Override
    protected void initView() {
        findViewById(R.id.fl_back).setOnClickListener(this);
        TextView textView = findViewById(R.id.tv_title);
        mFl_share = findViewById(R.id.fl_share);
        setContentView();
        textView.setText(getPageTitle());
    }

    private void setContentView() {
        FrameLayout container = findViewById(R.id.fl_container);
        mContentView = mInflater.inflate(getContentViewRes(), null, false);
        initChildContentView();
        container.addView(mContentView);
    }

    protected abstract void  initChildContentView();

    protected abstract int getContentViewRes();

    protected abstract CharSequence getPageTitle();

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fl_back) {
            finish();
        }
    }
}
