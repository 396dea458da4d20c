/*
 * Displays a rich-text message as a card with a title, image, description and note taken from a
 * RichTextAttachment, and opens its url when the card is tapped. bindContentView stores the
 * attachment in a field that onContentClick reads later, so a click acts on the most recently
 * bound message. The card's width and background are set on every bind. Background resources come
 * from UICustomization when they are positive.
 */
package com.qiyukf.unicorn.activity.message;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.UnicornImpl;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.OnMessageItemClickListener;

/**
 * 消息项-富文本消息
 */

public class RichTextViewHolder extends MsgViewHolderBase {

    protected TextView titleView;
    private ImageView imageView;
    private TextView descriptionView;
    private TextView noteView;

    private com.qiyukf.unicorn.protocol.attach.notification.RichTextAttachment richTextAttachment;

    @Override
    protected final int getContentResId() {
        return R.layout.ysf_message_item_rich_text;
    }

    @Override
    protected final void inflateContentView() {
        titleView = (TextView) findViewById(R.id.message_item_title);
        imageView = (ImageView) findViewById(R.id.message_item_image);
        descriptionView = (TextView) findViewById(R.id.message_item_description);
        noteView = (TextView) findViewById(R.id.message_item_note);
    }

    @Override
    protected final void bindContentView() {
        richTextAttachment = (com.qiyukf.unicorn.protocol.attach.notification.RichTextAttachment) message.getAttachment();
        LinearLayout itemLayout = (LinearLayout) findViewById(R.id.message_item_layout);
        // The card width is the screen width in dip minus 158 dip, converted back to pixels. A
        // 360-dip-wide screen gives a 202-dip card.
        int width = com.qiyukf.nim.uikit.common.util.sys.ScreenUtil.dipToPx(com.qiyukf.nim.uikit.common.util.sys.ScreenUtil.pxToDip(com.qiyukf.nim.uikit.common.util.sys.ScreenUtil.getScreenWidth()) - 158);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
        itemLayout.setLayoutParams(params);
        // Received messages use the left background and sent ones the right. Each takes the
        // customized resource only if it is positive, and its built-in selector otherwise.
        int resId = isReceivedMessage() ? UnicornImpl.getOptions().uiCustomization != null && UnicornImpl.getOptions().uiCustomization
                .msgRichTextItemBackgroundLeft > 0 ? UnicornImpl.getOptions().uiCustomization.msgRichTextItemBackgroundLeft
                : R.drawable.ysf_message_item_rich_text_left_selector : UnicornImpl.getOptions().uiCustomization != null && UnicornImpl.getOptions()
                .uiCustomization.msgRichTextItemBackgroundRight > 0 ? UnicornImpl.getOptions().uiCustomization.msgRichTextItemBackgroundRight
                : R.drawable.ysf_message_item_rich_text_right_selector;
        contentContainer.setBackgroundResource(resId);

        titleView.setText(richTextAttachment.getTitle());

        if (richTextAttachment.getImageUrl() != null) {
            String url = richTextAttachment.getImageUrl().trim();
            // Only http, https and file addresses are loaded, using the image view's current width
            // and height. Other addresses, a missing address and a failed load all show the
            // default picture.
            if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")) {
                com.qiyukf.nim.uikit.ImageLoaderHelper.loadImage(url, imageView.getWidth(),
                        imageView.getHeight(), new ImageLoaderListener() {
                            @Override
                            public void onLoadComplete(Bitmap bitmap) {
                                imageView.setImageBitmap(bitmap);
                            }

                            @Override
                            public void onLoadFailed(Throwable e) {
                                imageView.setImageResource(R.drawable.ysf_message_item_rich_text_default);
                            }
                        });
            } else {
                imageView.setImageResource(R.drawable.ysf_message_item_rich_text_default);
            }
        } else {
            imageView.setImageResource(R.drawable.ysf_message_item_rich_text_default);
        }

        noteView.setText(richTextAttachment.getNote());
        descriptionView.setText(richTextAttachment.getDescription());
    }

    @Override
    protected final void onContentClick() {
        String url = richTextAttachment.getUrl();
        // Taps do nothing unless the url is present and, after trimming, matches WEB_URL.
        if (url == null) {
            return;
        }
        url = url.trim();
        if (!com.qiyukf.nim.uikit.common.util.string.RegexPatterns.WEB_URL.matcher(url).matches()) {
            return;
        }

        Uri uri = Uri.parse(url);
        if (TextUtils.isEmpty(uri.getScheme())) {
            url = "http://" + url;
            uri = Uri.parse(url);
        }

        try {
            // A registered listener handles the click entirely. Otherwise a VIEW intent opens the
            // address. Any exception, such as having no activity to handle the intent, leaves the
            // tap without effect.
            OnMessageItemClickListener listener = UnicornImpl.getOptions().onMessageItemClickListener;
            if (listener != null) {
                listener.onURLClicked(context, url);
                return;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {}
    }

    @Override
    protected final int leftBackground() {
        return 0;
    }

    @Override
    protected final int rightBackground() {
        return 0;
    }
}
