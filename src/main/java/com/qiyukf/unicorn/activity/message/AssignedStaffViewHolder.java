/*
 * Builds the notice text for a staff assignment from the AssignStaffAttachment, naming the group
 * as well as the staff member when a group name is present.
 */
package com.qiyukf.unicorn.activity.message;

import android.text.TextUtils;

import com.qiyukf.nim.uikit.session.viewholder.NotificationViewHolderBase;
import com.qiyukf.unicorn.R;

/**
 * 已指定某客服为您服务
 */
public class AssignedStaffViewHolder extends NotificationViewHolderBase {

    @Override
    protected final String getDisplayText() {
        com.qiyukf.unicorn.protocol.attach.notification.AssignStaffAttachment attachment = (com.qiyukf.unicorn.protocol.attach.notification.AssignStaffAttachment) this.message.getAttachment();
        // A null or empty group name selects the string resource that takes only the staff name as
        // its argument.
        if (!TextUtils.isEmpty(attachment.getGroupName())) {
            return this.context.getString(R.string.ysf_staff_assigned_with_group, attachment.getGroupName(), attachment.getStaffName());
        } else {
            return this.context.getString(R.string.ysf_staff_assigned, attachment.getStaffName());
        }
    }
}
