/*
 * Renders a message as a list of clickable text rows between an optional header and footer, and
 * leaves the texts, items, row binding and click handling to subclasses. inflateContentView looks
 * up the fixed layout's views once and colors the header and footer. bindContentView then runs for
 * each message: it shows or hides the header, list and footer depending on whether they have
 * content, and sets the dividers between them. Colors and the left background come from the global
 * UICustomization when it sets them, and from built-in resources otherwise.
 */
package com.qiyukf.unicorn.activity.message;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.UnicornImpl;
import com.qiyukf.unicorn.api.UICustomization;

import java.util.List;

/**
 * 可点击的list控件，外部支持自定义顶部样式、底部样式及左侧样式
 */
public abstract class ClickableListViewHolder<T> extends MsgViewHolderBase {

    private View headerView, footerView;
    private TextView headerText, footerText;
    private View headerDivider, footerDivider;
    private LinearLayout listContainer;

    /**
     * Replaces emoticon codes in the text and wraps the result in a Spannable, so the text views
     * can show emoji and links.
     */
    private static Spannable toEmojiSpannable(final Context context, final String text) {
        return com.qiyukf.nim.uikit.session.helper.SpanHelper.makeSpannable(
                context, com.qiyukf.nim.uikit.session.emoji.EmojiParser.replaceEmoticons(context, text));
    }

    /**
     * A customized color of 0 counts as not set, so the default dark text color is used. The link
     * color below follows the same rule.
     */
    private static int getTextColor(Context context) {
        UICustomization uiCustomization = UnicornImpl.getOptions().uiCustomization;
        if (uiCustomization != null && uiCustomization.textMsgColorLeft != 0) {
            return uiCustomization.textMsgColorLeft;
        }

        return context.getResources().getColor(R.color.ysf_black_2b2b2b);
    }

    private static int getLinkColor(Context context) {
        UICustomization uiCustomization = UnicornImpl.getOptions().uiCustomization;
        if (uiCustomization != null && uiCustomization.hyperLinkColorLeft != 0) {
            return uiCustomization.hyperLinkColorLeft;
        }

        return context.getResources().getColor(R.color.ysf_text_link_color_blue);
    }

    protected abstract String getHeaderText();

    protected abstract String getFooterText();

    protected abstract List<T> getItems();

    protected abstract void bindItemView(TextView itemView, T item);

    protected abstract void onItemClick(T item);

    /**
     * Subclasses override this to render every row disabled and gray. It is called once per row on
     * every bind.
     */
    protected boolean isItemClickable() {
        return true;
    }

    @Override
    protected final int getContentResId() {
        return R.layout.ysf_message_item_clickable_list;
    }

    @Override
    protected final void inflateContentView() {
        headerView = findViewById(R.id.clickable_list_header);
        headerText = (TextView) findViewById(R.id.clickable_list_header_text);
        headerDivider = findViewById(R.id.clickable_list_header_divider);
        listContainer = (LinearLayout) findViewById(R.id.clickable_list_container);
        footerView = findViewById(R.id.clickable_list_footer);
        footerText = (TextView) findViewById(R.id.clickable_list_footer_text);
        footerDivider = findViewById(R.id.clickable_list_footer_divider);

        // LinkMovementMethod makes links inside the header and footer spans respond to taps.
        headerText.setMovementMethod(LinkMovementMethod.getInstance());
        headerText.setTextColor(getTextColor(headerText.getContext()));
        headerText.setLinkTextColor(getLinkColor(headerText.getContext()));
        footerText.setMovementMethod(LinkMovementMethod.getInstance());
        footerText.setLinkTextColor(getLinkColor(footerText.getContext()));
        footerText.setTextColor(getTextColor(footerText.getContext()));
    }

    @Override
    protected final void bindContentView() {
        String text = getHeaderText();
        if (!TextUtils.isEmpty(text)) {
            headerView.setVisibility(View.VISIBLE);
            // The header divider stays hidden unless the list below turns out to have rows, which
            // is only known after getItems.
            headerDivider.setVisibility(View.GONE);
            headerText.setText(toEmojiSpannable(context, text));
        } else {
            headerView.setVisibility(View.GONE);
        }

        final List<T> items = getItems();
        // Rows are rebuilt from scratch on every bind, so rows left from a previously bound
        // message must be removed first.
        listContainer.removeAllViews();
        if (items == null || items.isEmpty()) {
            listContainer.setVisibility(View.GONE);
        } else {
            listContainer.setVisibility(View.VISIBLE);
            if (headerView.getVisibility() == View.VISIBLE) {
                headerDivider.setVisibility(View.VISIBLE);
            }

            for (int i = 0; i < items.size(); i++) {
                final T item = items.get(i);

                // Inflated with a null parent, because the layout params are supplied when the row
                // is added to the container.
                View itemView = LayoutInflater.from(context).inflate(
                        R.layout.ysf_message_item_clickable_item, null);
                TextView textView = (TextView) itemView.findViewById(R.id.clickable_item_text);
                bindItemView(textView, item);
                int textColor;
                // A disabled row gets the gray color. A disabled view does not report clicks, so
                // its listener is not called.
                if (isItemClickable()) {
                    itemView.setEnabled(true);
                    textColor = getLinkColor(textView.getContext());
                } else {
                    itemView.setEnabled(false);
                    textColor = context.getResources().getColor(R.color.ysf_gray_999999);
                }
                textView.setTextColor(textColor);

                View divider = itemView.findViewById(R.id.clickable_item_divider);
                // Every row but the last shows its divider. With three items, rows 0 and 1 show it
                // and row 2 hides it.
                if (i == items.size() - 1) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }

                itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public final void onClick(View v) {
                        onItemClick(item);
                    }
                });

                listContainer.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

        text = getFooterText();
        if (!TextUtils.isEmpty(text)) {
            footerView.setVisibility(View.VISIBLE);
            // Unlike the header, the footer text is passed through HyperLinkFormatter before emoji
            // replacement.
            String hyperLinkFormat = com.qiyukf.nim.uikit.common.util.string.HyperLinkFormatter.format(text);
            footerText.setText(toEmojiSpannable(context, hyperLinkFormat));
            // The footer divider appears only when something is shown above it. A footer on its
            // own gets none.
            if (headerView.getVisibility() == View.VISIBLE || listContainer.getVisibility() == View.VISIBLE) {
                footerDivider.setVisibility(View.VISIBLE);
            } else {
                footerDivider.setVisibility(View.GONE);
            }
        } else {
            footerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected final int leftBackground() {
        UICustomization uiCustomization = UnicornImpl.getOptions().uiCustomization;
        // Only a positive resource id from the customization is used; otherwise the selector
        // without padding applies.
        if (uiCustomization != null && uiCustomization.msgItemBackgroundLeft > 0) {
            return uiCustomization.msgItemBackgroundLeft;
        }

        return R.drawable.ysf_message_item_left_no_padding_selector;
    }
}
