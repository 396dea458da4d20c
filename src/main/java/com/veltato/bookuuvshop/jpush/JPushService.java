/*
 * Inherits JCommonService unchanged, adding no members of its own.
 */
package com.veltato.bookuuvshop.jpush;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
