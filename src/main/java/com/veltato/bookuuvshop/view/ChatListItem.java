/*
 * Chat line view: a wrap-content text view that shows either a bare message or a name followed by
 * a colored message.
 */
package com.veltato.bookuuvshop.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import com.veltato.bookuuvshop.R;

public class ChatListItem extends AppCompatTextView{

    public ChatListItem(Context context) {
        super(context);
        setTextColor(0xFF666666);
        setBackgroundResource(R.drawable.chat_item_normal_bg);
        setGravity(Gravity.CENTER_VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Horizontal padding is half of chat_item_min_height on each side; the two XML
        // constructors skip this styling and the background.
        setPadding(
            getResources().getDimensionPixelOffset(R.dimen.chat_item_min_height)/2,
            0,
            getResources().getDimensionPixelOffset(R.dimen.chat_item_min_height)/2,
            0
        );
    }

    public ChatListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMsg(String name, String msg, int color){
        // Newlines are removed so each message stays on one line; msg must be non-null.
        msg = msg.replace("\n", "");
        if (name == null){
            setText(msg);
        }else {
            SpannableString ss = new SpannableString(name + " : " + msg);
            // The span starts at name.length()+1, so the name and the space after it keep the
            // default color: for "Amy" and "hi" the text is "Amy : hi" and ": hi" (index 4 to 8)
            // takes the color.
            ss.setSpan(new ForegroundColorSpan(color), name.length()+1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(ss);
        }
    }

}
