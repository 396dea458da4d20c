package com.veltato.bookuuvshop.utils;

import android.content.Context;

import com.veltato.bookuuvshop.ServerTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class NetUtilsTest extends ServerTest {

    @Test
    public void refusedRequestReachesTheCallersErrorPath() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.setUserId(context, "99");
        List<String> errors = new ArrayList<>();
        NetHelper.getMessageFrame(context, new NetUtils.OnNetLinkListener() {
            @Override
            public void onResponseSucceed(String object) {
                fail(object);
            }

            @Override
            public void onResponseError(String errMsg) {
                errors.add(errMsg);
            }
        });
        waitFor(() -> !errors.isEmpty());
        assertEquals("[用户不存在]", errors.toString());
    }
}
