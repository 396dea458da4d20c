package com.veltato.bookuuvshop.activity;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.ServerTest;
import com.veltato.bookuuvshop.utils.NetHelper;
import com.veltato.bookuuvshop.utils.NetUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends ServerTest {

    /** Sends user.checklogin as JSLogin does and builds its MainActivity intent from the reply. */
    private static Intent checkLogin(String outid, String loginType) {
        JSONObject[] reply = new JSONObject[1];
        NetHelper.getLoginQQRec(outid, "", "", loginType, new NetUtils.OnNetLinkListener() {
            @Override
            public void onResponseSucceed(String response) {
                try {
                    reply[0] = new JSONObject(response);
                } catch (JSONException e) {
                    throw new AssertionError(e);
                }
            }

            @Override
            public void onResponseError(String errMsg) {
            }
        });
        waitFor(() -> reply[0] != null);
        return new Intent().putExtra("from", "web").putExtra("act", "jumpurl")
                .putExtra("url", reply[0].optString("url")).putExtra("domain", reply[0].optString("domain"))
                .putExtra("expireTime", reply[0].optLong("expireTime")).putExtra("code", reply[0].optInt("code"))
                .putExtra("sid", reply[0].optString("sid"));
    }

    private int userOf(String sid) throws JSONException {
        return server.user.store.getJSONObject("sessions").getInt(sid);
    }

    @Test
    public void signInOpensTheSignedInPageWithItsSession() throws Exception {
        Intent intent = checkLogin("wx-unionid-2002", "5");
        String sid = intent.getStringExtra("sid");
        MainActivity main = launch(MainActivity.class, intent);
        ShadowWebView web = shadowOf((WebView) main.findViewById(R.id.main_webview));
        assertEquals(server.url() + "/user", web.getLastLoadedUrl());
        assertEquals(sid, web.getLastAdditionalHttpHeaders().get("BKSID"));
        assertTrue(CookieManager.getInstance().getCookie(server.url()).contains("BKSID=" + sid));
        assertEquals("wx-unionid-2002", server.user.store.getJSONArray("users").getJSONObject(userOf(sid) - 1).getString("outid"));
        try (Scanner page = new Scanner(new URL(web.getLastLoadedUrl()).openStream(), "UTF-8").useDelimiter("\\A")) {
            assertTrue(page.next().contains("已登录"));
        }
    }

    @Test
    public void sameOutsideIdSignsInToTheSameUserAgain() throws Exception {
        Intent first = checkLogin("qq-openid-3003", "6");
        assertEquals(2, first.getIntExtra("code", 0));
        Intent again = checkLogin("qq-openid-3003", "6");
        assertEquals(1, again.getIntExtra("code", 0));
        assertEquals(2, server.user.store.getJSONArray("users").length());
        assertEquals(userOf(first.getStringExtra("sid")), userOf(again.getStringExtra("sid")));
    }
}
