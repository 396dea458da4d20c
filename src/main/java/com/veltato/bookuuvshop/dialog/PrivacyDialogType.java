package com.veltato.bookuuvshop.dialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 隐私声明
 */

@Retention(RetentionPolicy.SOURCE)
public @interface PrivacyDialogType {
    /**
     * APP隐私声明
     */
    int BK_PRIVACY = 12;

    /**
     * 注册隐私声明
     */
    int REGISTER_PRIVACY = 13;
}
