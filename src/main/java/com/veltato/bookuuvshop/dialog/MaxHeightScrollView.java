/*
 * A ScrollView whose height grows with its content only up to a limit read from the maxHeight XML
 * attribute; beyond that limit the content scrolls.
 */
package com.veltato.bookuuvshop.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.veltato.bookuuvshop.R;

public class MaxHeightScrollView extends ScrollView {
    private int maxHeight;
    /**
     * Fallback in pixels when the maxHeight attribute is absent from the XML.
     */
    private final int defaultHeight = 200;

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped in the layout editor, where maxHeight then stays 0.
        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    /**
     * 获取自定义属性
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
            maxHeight = array.getDimensionPixelSize(R.styleable.MaxHeightScrollView_maxHeight, defaultHeight);
            array.recycle();
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the parent's height spec with AT_MOST maxHeight, so with a 300 px limit a 120
        // px child measures 120 px while a 500 px child is cut to 300 px and scrolls; if init
        // never ran the limit is 0.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
