/*
 * Message list row built from XML: the two-argument constructor inflates message_column_view into
 * itself and reads title, content, time, icon and red-dot type from its attributes, and
 * onFinishInflate then finds the child views and shows those values. The setters change the shown
 * time, content, count and indicators afterwards. Only the two-argument constructor inflates the
 * layout, so child views exist only for rows built that way.
 */
package com.veltato.bookuuvshop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltato.bookuuvshop.R;

public class MessageColumnView extends FrameLayout{

    private ImageView mLogoView;
    private TextView mTitleView;
    private TextView mContentView;
    private TextView mTimeView;
    private FrameLayout mCountContainer;
    private TextView mMessageCount;
    private TextView mRedDotOnly;


    private int mResourceId;
    private String mTitle;
    private String mContent;
    private String mTime;
    private int mRedDotType;

    /**
     * Needs onFinishInflate to have run, because the child views are looked up there.
     */
    public void setTime(String time){
        mTimeView.setText(time);
    }

    /**
     * 设置消息数量容器是否可见
     * @param visible true 可见， false 不可见
     */
    public void setVisibility(boolean visible){
        // This boolean overload only toggles the count container; the row itself stays visible,
        // which View.setVisibility(int) controls.
        if (visible) {
            mCountContainer.setVisibility(VISIBLE);
        }else {
            mCountContainer.setVisibility(GONE);
        }
    }

    /**
     * Shows or hides the red dot independently of the count container.
     */
    public void setDotVisibility(boolean visible){
        if (visible) {
            mRedDotOnly.setVisibility(VISIBLE);
        }else {
            mRedDotOnly.setVisibility(GONE);
        }
    }

    public void setContent(String content){
        mContentView.setText(content);
    }

    public void setCount(String count){
        mMessageCount.setText(count);
    }

    /**
     * Inflates nothing, so the child view fields stay null on this instance.
     */
    public MessageColumnView(Context context) {
        super(context);

    }

    LayoutInflater mLayoutInflater;

    public MessageColumnView(Context context, AttributeSet attrs){
        super(context, attrs);

        mLayoutInflater = LayoutInflater.from(context);
        mLayoutInflater.inflate(R.layout.message_column_view, this, true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MessageColumnView);


        mTitle = typedArray.getString(R.styleable.MessageColumnView_title);
        mContent = typedArray.getString(R.styleable.MessageColumnView_content);
        mTime = typedArray.getString(R.styleable.MessageColumnView_time);
        // Without icon_res the icon falls back to R.drawable.comment; without showRedDotType the
        // type is 2, which hides both indicators.
        mResourceId = typedArray.getResourceId(R.styleable.MessageColumnView_icon_res, R.drawable.comment);
        mRedDotType = typedArray.getInt(R.styleable.MessageColumnView_showRedDotType, 2);

        // Recycled only after every value has been copied into fields, since the array must not be
        // read after recycle.
        typedArray.recycle();
    }

    public MessageColumnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mLogoView = findViewById(R.id.logo);
         mTitleView = findViewById(R.id.title);
         mContentView = findViewById(R.id.content);
         mTimeView = findViewById(R.id.time);
        mCountContainer = findViewById(R.id.fl_count_container);
        mMessageCount = findViewById(R.id.messageCount);
        mRedDotOnly = findViewById(R.id.gonggao_hint);
        // setRes must follow the lookups above, as it writes into those views.
        setRes();
    }



    private void setRes(){
        mLogoView.setImageResource(mResourceId);
        mTitleView.setText(mTitle);
        mContentView.setText(mContent);
        mTimeView.setText(mTime);
        // 1 shows only the red dot, 0 shows only the count container, 2 hides both; any other
        // value leaves both as the layout set them.
        switch (mRedDotType){
            case 1:
                mCountContainer.setVisibility(GONE);
                mRedDotOnly.setVisibility(VISIBLE);
                break;
            case 0:
                mCountContainer.setVisibility(VISIBLE);
                mRedDotOnly.setVisibility(GONE);
                break;
            case 2:
                mRedDotOnly.setVisibility(GONE);
                mCountContainer.setVisibility(GONE);
        }
    }
}
