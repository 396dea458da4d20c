/*
 * Builds the notice text by inserting the session id from the SessionEndAttachment into a fixed
 * Chinese sentence saying that the session has ended.
 */
package com.qiyukf.unicorn.activity.message;

import com.qiyukf.nim.uikit.session.viewholder.NotificationViewHolderBase;

/**
 * 会话 n 已结束。
 */
public class SessionEndedViewHolder extends NotificationViewHolderBase {

    @Override
    protected final String getDisplayText() {
        com.qiyukf.unicorn.protocol.attach.notification.SessionEndAttachment attachment = (com.qiyukf.unicorn.protocol.attach.notification.SessionEndAttachment) this.message.getAttachment();
        return "会话 " + attachment.getSessionId() + " 已结束。";
    }
}
