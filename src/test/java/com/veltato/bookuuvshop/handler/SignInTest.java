/*
 * Checks the shop page's WeChat and QQ sign-in. A tap starts MainActivity with a sid extra, and
 * the test follows that sid into the server's stored sessions to find the signed-in user and its
 * loginType. It also checks the refused case: a disabled account, or a refusing handler for
 * user.checklogin, ends in the failure toast rather than a new screen.
 */
package com.veltato.bookuuvshop.handler;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.URL;
import java.util.Scanner;

import stubs.server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends ShopPageTest {

    /**
     * The sessions object maps each session id to its user's number, which is one-based, so
     * callers subtract 1 to index the users array (user 1 is element 0).
     */
    private int userOf(Intent signedIn) throws Exception {
        return server.user.store.getJSONObject("sessions").getInt(signedIn.getStringExtra("sid"));
    }

    @Test
    public void weChatSignInOpensTheShopSignedIn() throws Exception {
        tap("微信登录");
        Intent intent = nextStarted();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity signedIn = launch(MainActivity.class, intent);
        ShadowWebView web = shadowOf((WebView) signedIn.findViewById(R.id.main_webview));
        String sid = intent.getStringExtra("sid");
        // The signed-in page is /user, and it carries the session id twice: as a BKSID request
        // header and as a BKSID cookie for the server's URL.
        assertEquals(server.url() + "/user", web.getLastLoadedUrl());
        assertEquals(sid, web.getLastAdditionalHttpHeaders().get("BKSID"));
        assertTrue(CookieManager.getInstance().getCookie(server.url()).contains("BKSID=" + sid));
        JSONObject user = server.user.store.getJSONArray("users").getJSONObject(userOf(intent) - 1);
        assertEquals("5", user.getString("loginType"));
        // The \A delimiter makes next() return the whole response body at once, so the check sees
        // the full page the WebView was pointed at.
        try (Scanner page = new Scanner(new URL(web.getLastLoadedUrl()).openStream(), "UTF-8").useDelimiter("\\A")) {
            assertTrue(page.next().contains("已登录"));
        }
    }

    @Test
    public void qqSignInOpensTheShopSignedIn() throws Exception {
        tap("QQ登录");
        Intent intent = nextStarted();
        MainActivity signedIn = launch(MainActivity.class, intent);
        assertEquals(server.url() + "/user", shadowOf((WebView) signedIn.findViewById(R.id.main_webview)).getLastLoadedUrl());
        assertEquals("6", server.user.store.getJSONArray("users").getJSONObject(userOf(intent) - 1).getString("loginType"));
    }

    @Test
    public void refusedSignInShowsItsMessage() throws Exception {
        tap("微信登录");
        Intent first = nextStarted();
        JSONArray users = server.user.store.getJSONArray("users");
        // Platform keeps one account id per platform name for the whole process, so the next
        // WeChat tap signs in as this same, now disabled, user.
        users.getJSONObject(userOf(first) - 1).put("disabled", true);
        tap("微信登录");
        waitFor(() -> "授权失败，请重新尝试登录！".equals(ShadowToast.getTextOfLatestToast()));
        // a refusal with another status than 0 is told as well
        ShadowToast.reset();
        // Every user.checklogin call now throws Refused with status 2, whatever account signs in.
        server.on("user.checklogin", null, data -> {
            throw new ShopServer.Refused("账号已停用", 2);
        });
        tap("微信登录");
        waitFor(() -> "授权失败，请重新尝试登录！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
