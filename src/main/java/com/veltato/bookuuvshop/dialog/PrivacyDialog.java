/*
 * Shows a consent dialog in one of two variants chosen by a PrivacyDialogType value: newInstance
 * stores it in the arguments, onCreate reads it back, and initData, called by the base class after
 * view binding, fills three text views with HTML-formatted strings for that variant. The
 * registration variant also builds a sentence with two clickable document titles, each opening
 * WebPrivacyActivity. Agree and disagree clicks go to a listener set with addListener, and the
 * dialog cannot be cancelled by a back press or an outside touch.
 */
package com.veltato.bookuuvshop.dialog;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.web.WebBridgeBean;
import com.veltato.bookuuvshop.web.WebPrivacyActivity;

public class PrivacyDialog extends BaseDialog {

    private static final String TAG = "PrivacyDialog";

    TextView mTvPrivacy;
    TextView mTvPrivacyDes;
    TextView mTvDesLast;

    TextView mTvNotAgree;
    TextView mTvAgree;

    private PrivacyDialogListener mPrivacyDialogListener;

    /**
     * Default used when the fragment has no arguments.
     */
    @PrivacyDialogType
    private int type = PrivacyDialogType.BK_PRIVACY;


    public static PrivacyDialog newInstance(@PrivacyDialogType int type) {
        PrivacyDialog dialog = new PrivacyDialog();
        Bundle bundle = new Bundle();
        // Kept in the arguments so the value is restored when the framework recreates the
        // fragment.
        bundle.putInt("type", type);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If the arguments lack the key, getInt yields 0, which matches neither variant and
            // leaves the texts empty.
            type = getArguments().getInt("type");
        }
    }

    @Override
    public int getDialogResLayout() {
        return R.layout.dialog_privacy_layout;
    }


    @Override
    public void initData() {
        String tips = "";
        String competence = "";

        if (PrivacyDialogType.BK_PRIVACY == type) {
            tips = getString(R.string.bk_privacy_bk);
            competence = getString(R.string.bk_privacy_bk_des);
            // Only this variant renders the last paragraph from HTML; the registration variant
            // builds it from spans below.
            mTvDesLast.setText(getSpannedText(getString(R.string.bk_privacy_bk_des2)));
        }

        if (PrivacyDialogType.REGISTER_PRIVACY == type) {
            tips = getString(R.string.bk_privacy_register);
            competence = getString(R.string.bk_privacy_register_des);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            SpannableString span1 = new SpannableString("《示例用户注册协议》");
            Clickable clickable1 = new Clickable(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebBridgeBean bridgeBean = new WebBridgeBean();
                    bridgeBean.setTitle("《示例用户注册协议》");
                    bridgeBean.setUrl("https://www.shop.example/help/content.php?id=118");
                    WebPrivacyActivity.actionStart(getContext(), bridgeBean);
                }
            });
            // The end index equals the title's length of 10 characters, so the link covers the
            // whole title including its brackets.
            span1.setSpan(clickable1, 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString span2 = new SpannableString("《示例网隐私政策》");
            Clickable clickable2 = new Clickable(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    WebBridgeBean bridgeBean = new WebBridgeBean();
                    bridgeBean.setTitle("《示例网隐私政策》");
                    bridgeBean.setUrl("https://www.shop.example/help/content.php?id=137");
                    WebPrivacyActivity.actionStart(getContext(), bridgeBean);
                }
            });
            // Here the title is 9 characters long, so the span again covers all of it.
            span2.setSpan(clickable2, 0, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.main_bottom_text));//设置颜色
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.main_bottom_text));
            span1.setSpan(colorSpan1, 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span2.setSpan(colorSpan2, 0, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


            spannableStringBuilder.append("点击同意即表示您已阅读并同意");
            spannableStringBuilder.append(span1);
            spannableStringBuilder.append("和");
            spannableStringBuilder.append(span2);
            spannableStringBuilder.append("，并将进行下一步注册。");

            mTvDesLast.setText(spannableStringBuilder);
            // Without LinkMovementMethod the TextView would not dispatch touches to the
            // ClickableSpans.
            mTvDesLast.setMovementMethod(LinkMovementMethod.getInstance());
            // A transparent highlight hides the background flash when a link is pressed.
            mTvDesLast.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));//选择文字背景色
        }


        mTvPrivacy.setText(getSpannedText(tips));
        mTvPrivacyDes.setText(getSpannedText(competence));
        initClickEvent();
    }

    /**
     * On API 24 and up, the flags put a single line break between paragraphs, headings, lists,
     * list items, blockquotes and divs instead of the blank line the legacy one-argument call
     * inserts.
     */
    private Spanned getSpannedText(String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH | Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE |
                    Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM |
                    Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING | Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV);
        } else {
            return Html.fromHtml(text);
        }

    }

    /**
     * Held only in a field, so a recreated instance has no listener until this is called again.
     */
    public void addListener(PrivacyDialogListener privacyDialogListener) {
        this.mPrivacyDialogListener = privacyDialogListener;
    }

    private void initClickEvent() {
        mTvAgree.setOnClickListener(v -> {
            // Agree closes the dialog before notifying; disagree leaves it open, so the listener
            // decides what happens next.
            dismiss();
            if (mPrivacyDialogListener != null) {
                mPrivacyDialogListener.onAgree();
            }
        });

        mTvNotAgree.setOnClickListener(v -> {
            if (mPrivacyDialogListener != null) {
                mPrivacyDialogListener.onDisAgree();
            }
        });
    }

    public interface PrivacyDialogListener {
        /**
         * 用户选择同意
         */
        void onAgree();

        /**
         * 用户选择不同意
         */
        void onDisAgree();
    }


    @Override
    public boolean isCancelable() {
        // Passed to setCancelable by the base class, so back presses and outside touches do not
        // close this dialog.
        return false;
    }

    /**
     * Forwards the span click to the wrapped listener and draws the text in the paint's link color
     * without an underline.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        /**
         * 重写父类点击事件
         */
        @Override
        public void onClick(View v) {
            mListener.onClick(v);

        }

        /**
         * 重写父类updateDrawState方法  我们可以给TextView设置字体颜色,背景颜色等等...
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);    //去掉下划线

        }
    }
}
