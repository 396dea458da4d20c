/*
 * Shows an evaluation message in one of two states, chosen from the EvaluationAttachment. A result
 * of -1 means not yet evaluated and shows a button; any other value shows a label with the chosen
 * option's name. The button opens an EvaluationDialog whose listener either submits the selected
 * entry's value through the session manager or handles closing, with a confirmation for one
 * position. The submitting flag is shared between these callbacks and the network result: closing
 * clears it, so a failure that arrives afterwards shows no error toast.
 */
package com.qiyukf.unicorn.activity.message;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.nim.uikit.session.viewholder.NotificationViewHolderBase;
import com.qiyukf.nimlib.sdk.RequestCallbackWrapper;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.UnicornImpl;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.util.ToastUtil;

/**
 * 消息项-评价，在未参与评价状态显示评价按钮，点击后弹出评价框；参与评价后显示评价结果
 */
public class EvaluationViewHolder extends NotificationViewHolderBase {

    private LinearLayout evaluationLayout;
    private Button submitButton;

    /**
     * Set while a submission is in flight, and cleared on success, on close and when the config
     * has no entries. It is read only when a submit fails.
     */
    boolean submitting = false;

    @Override
    protected final int getContentResId() {
        return R.layout.ysf_message_item_evaluation;
    }

    @Override
    protected final void inflateContentView() {
        notificationLabel = (TextView) view.findViewById(R.id.message_item_notification_label);
        evaluationLayout = (LinearLayout) view.findViewById(R.id.message_item_evaluation);
        submitButton = (Button) view.findViewById(R.id.ysf_btn_message_item_evaluation);

        // Only positive text sizes and nonzero colors from the customization replace the label's
        // layout values.
        UICustomization uiCustomization = UnicornImpl.getOptions().uiCustomization;
        if (uiCustomization != null) {
            if (uiCustomization.tipsTextSize > 0) {
                notificationLabel.setTextSize(uiCustomization.tipsTextSize);
            }
            if (uiCustomization.tipsTextColor != 0) {
                notificationLabel.setTextColor(uiCustomization.tipsTextColor);
            }
        }
    }

    @Override
    protected final void bindContentView() {
        boolean evaluated = ((com.qiyukf.unicorn.protocol.attach.custom.EvaluationAttachment) message.getAttachment()).getEvaluationResult() != -1;
        notificationLabel.setVisibility(evaluated ? View.VISIBLE : View.GONE);
        evaluationLayout.setVisibility(evaluated ? View.GONE : View.VISIBLE);
        // The click listener is attached only in the unevaluated state; the evaluated branch fills
        // in the label text instead.
        if (!evaluated) {
            submitButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    // A new dialog is built on each click from the message's current attachment.
                    // Touching outside it does not dismiss it.
                    final com.qiyukf.unicorn.activity.evaluate.EvaluationDialog dialog = new com.qiyukf.unicorn.activity.evaluate.EvaluationDialog(context,
                            (com.qiyukf.unicorn.protocol.attach.custom.EvaluationAttachment) message.getAttachment());
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnEvaluationListener(new com.qiyukf.unicorn.activity.evaluate.EvaluationDialog.OnEvaluationListener() {

                        @Override
                        public void onClose(int position) {
                            // For position 1 the close is not immediate: the user must confirm it,
                            // and declining calls show on the same dialog again.
                            if (position == 1) {
                                com.qiyukf.nim.uikit.common.ui.dialog.ConfirmDialogHelper.showConfirmDialog(context,
                                        context.getString(R.string.ysf_evaluation_dialog_message), "是", "否",
                                        new com.qiyukf.nim.uikit.common.ui.dialog.ConfirmDialogHelper.Callback() {

                                            @Override
                                            public void onPositive() {
                                                if (dialog != null) {
                                                    dialog.close();
                                                }

                                                submitting = false;
                                            }

                                            @Override
                                            public void onNegative() {
                                                if (dialog != null) {
                                                    dialog.show();
                                                }
                                            }
                                        });
                            } else {
                                // Any other position closes the dialog at once and clears the
                                // flag, so a later failure result stays silent.
                                submitting = false;
                                dialog.close();
                            }
                        }

                        @Override
                        public void onSubmit(int position, String text) {
                            // Submit is disabled and the dialog marked busy before the request is
                            // sent, so it cannot be submitted a second time while the request
                            // runs.
                            dialog.setSubmitEnabled(false);
                            dialog.setSubmitting(true);
                            submitting = true;
                            com.qiyukf.unicorn.protocol.attach.custom.EvaluationAttachment attachment =
                                    (com.qiyukf.unicorn.protocol.attach.custom.EvaluationAttachment) message.getAttachment();
                            com.qiyukf.unicorn.protocol.attach.notification.evaluation.EvaluationConfig template = attachment.getEvaluationConfig();
                            // Without entries nothing can be sent: submit is enabled again and
                            // the submitting state cleared, so the dialog can be closed.
                            if (template.getEntries() == null) {
                                // 未定义选项
                                dialog.setSubmitEnabled(true);
                                dialog.setSubmitting(false);
                                submitting = false;
                                return;
                            }
                            // The position indexes the config's entries, and the entry's value,
                            // not the position, is what gets submitted. For example, position 0
                            // holding an entry with value 100 submits 100.
                            com.qiyukf.unicorn.protocol.attach.notification.evaluation.EvaluationEntry evaluationItem =
                                    template.getEntries().get(position);
                            int evaluationId = evaluationItem.getValue();
                            UnicornImpl.getSessionManager().submitEvaluation(message, evaluationId, text,
                                    new RequestCallbackWrapper() {

                                        @Override
                                        public void onResult(int code, Object result, Throwable exception) {
                                            // Only code 200 counts as success: the flag is cleared
                                            // and the dialog is both closed and cancelled.
                                            if (code == 200) {
                                                submitting = false;
                                                dialog.close();
                                                dialog.cancel();
                                            } else {
                                                // Any other code re-enables submit so the user can
                                                // retry. The toast appears only if the dialog was
                                                // not closed in the meantime, since closing clears
                                                // submitting.
                                                dialog.setSubmitEnabled(true);
                                                dialog.setSubmitting(false);
                                                if (submitting) {
                                                    ToastUtil.showShortToast(context.getString(
                                                            R.string.ysf_evaluation_submit_net_error_text));
                                                }
                                            }
                                        }
                                    });
                        }
                    });
                    dialog.show();
                }
            });
        } else {
            com.qiyukf.unicorn.protocol.attach.custom.EvaluationAttachment attachment = (com.qiyukf.unicorn.protocol.attach.custom.EvaluationAttachment) message.getAttachment();
            // The stored result is the value of the chosen entry, matching what onSubmit sent.
            int evaluationId = attachment.getEvaluationResult();
            String result = null;
            // As in onSubmit, a config may have no entries; else the first entry whose value
            // equals the stored result supplies the label.
            if (attachment.getEvaluationConfig().getEntries() != null) {
                for (com.qiyukf.unicorn.protocol.attach.notification.evaluation.EvaluationEntry evaluationItem : attachment
                        .getEvaluationConfig().getEntries()) {
                    if (evaluationId == evaluationItem.getValue()) {
                        result = evaluationItem.getName();
                        break;
                    }
                }
            }
            // When no entry matches, a built-in label is used: value 1 gives the dissatisfied text
            // and any other value gives the satisfied text.
            if (result == null) {
                if (evaluationId == 1) {
                    result = context.getString(R.string.ysf_evaluation_dissatisfied);
                } else {
                    result = context.getString(R.string.ysf_evaluation_satisfied);
                }
            }
            String content = context.getString(R.string.ysf_evaluation_result, result);
            // The result string is parsed as HTML, and the movement method makes any links in it
            // tappable.
            notificationLabel.setText(Html.fromHtml(content));
            notificationLabel.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
