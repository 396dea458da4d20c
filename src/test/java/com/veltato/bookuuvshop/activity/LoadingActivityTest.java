/*
 * Drives the splash screen against the test server and follows the intents it starts. It covers
 * the first-run privacy dialog, the ad countdown, skip and ad taps, failing start replies, the
 * back press and deep links. Each test builds LoadingActivity, waits through ServerTest.waitFor
 * for the next started intent, and often launches that intent's activity to check what its web
 * view loaded. laterRun must be called before the splash is built to skip the privacy dialog.
 * Removing "ad" from the server's store makes the start reply carry no ad.
 */
package com.veltato.bookuuvshop.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.ServerTest;
import com.veltato.bookuuvshop.utils.SettingHelper;
import com.veltato.bookuuvshop.web.WebBridgeBean;
import com.veltato.bookuuvshop.web.WebPrivacyActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoadingActivityTest extends ServerTest {

    private LoadingActivity splash(Intent intent) {
        // setup() carries the activity through create, start and resume, as a real launch would.
        return Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
    }

    private LoadingActivity splash() {
        return splash(new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class));
    }

    private static String loadedUrl(MainActivity main) {
        return shadowOf((WebView) main.findViewById(R.id.main_webview)).getLastLoadedUrl();
    }

    private static void laterRun() {
        // Marks the privacy statement as agreed, which is the state of every start after the
        // first.
        SettingHelper.setFirstTime(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void firstRunShowsPrivacyDialogWhoseLinksAndAgreeLeadIntoTheShop() throws Exception {
        server.app.store.remove("ad");
        LoadingActivity splash = splash();
        DialogFragment[] dialog = new DialogFragment[1];
        // Polls the fragment manager until the dialog tagged REGISTER_PRIVACY appears, running the
        // main looper in between.
        waitFor(() -> (dialog[0] = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("REGISTER_PRIVACY")) != null);
        View view = dialog[0].getView();

        TextView links = view.findViewById(R.id.tv_des_last);
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.getText().length(), ClickableSpan.class);
        // The statement text has two links, checked in span order; each must open
        // WebPrivacyActivity on its own page and show the bean's title and url.
        assertEquals(2, spans.length);
        String[] pages = {"id=118", "id=137"};
        for (int i = 0; i < 2; i++) {
            spans[i].onClick(links);
            Intent intent = nextStarted();
            WebBridgeBean bean = (WebBridgeBean) intent.getSerializableExtra("WebBridgeBean");
            assertTrue(bean.getUrl().endsWith(pages[i]));
            WebPrivacyActivity page = launch(WebPrivacyActivity.class, intent);
            assertEquals(bean.getTitle(), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(bean.getUrl(), shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        }

        // Agreeing clears the first-run flag and moves on to the guide rather than straight to the
        // shop.
        view.findViewById(R.id.tv_agree).performClick();
        Intent guide = nextStarted();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(!SettingHelper.isFirstTime(splash));

        GuideActivity guideActivity = launch(GuideActivity.class, guide);
        guideActivity.findViewById(R.id.guide_enter).performClick();
        MainActivity main = launch(MainActivity.class, nextStarted());
        assertEquals(server.url() + "/", loadedUrl(main));
        // Fetches the loaded address from the server to check that it really serves the shop's
        // page, not only that the url matches.
        try (Scanner page = new Scanner(new URL(loadedUrl(main)).openStream(), "UTF-8").useDelimiter("\\A")) {
            assertTrue(page.next().contains("示例书店"));
        }
    }

    @Test
    public void disagreeClosesTheApp() {
        server.app.store.remove("ad");
        LoadingActivity splash = splash();
        DialogFragment[] dialog = new DialogFragment[1];
        waitFor(() -> (dialog[0] = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("REGISTER_PRIVACY")) != null);
        dialog[0].getView().findViewById(R.id.tv_not_agree).performClick();
        assertTrue(splash.isFinishing());
        // Disagreeing must finish the splash without starting any screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void laterRunWithoutAdGoesStraightToTheShop() {
        server.app.store.remove("ad");
        laterRun();
        LoadingActivity splash = splash();
        Intent intent = nextStarted();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(server.url() + "/", loadedUrl(launch(MainActivity.class, intent)));
    }

    @Test
    public void adShowsWithCountdownThatSkipsOrRunsOutIntoTheShop() {
        laterRun();
        LoadingActivity splash = splash();
        View ad = splash.findViewById(R.id.activityload_img_ad);
        TextView time = splash.findViewById(R.id.activityload_tv_time);
        // Waits for the ad image and the countdown label; a tap on that label skips straight to
        // the shop.
        waitFor(() -> ad.getVisibility() == View.VISIBLE && time.getText().toString().startsWith("跳过"));
        time.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        LoadingActivity second = splash();
        TextView secondTime = second.findViewById(R.id.activityload_tv_time);
        // The second splash is left alone: its label counts down to 1s and reads 0s by the time
        // the shop starts.
        waitFor(() -> secondTime.getText().toString().equals("跳过1s"));
        Intent intent = nextStarted();
        assertEquals("跳过0s", secondTime.getText().toString());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    @Test
    public void tapOnAdOpensTheShopOnTheAdsPage() {
        laterRun();
        LoadingActivity splash = splash();
        View ad = splash.findViewById(R.id.activityload_img_ad);
        waitFor(() -> ad.getVisibility() == View.VISIBLE);
        ad.performClick();
        Intent intent = nextStarted();
        // Tapping the ad passes its target page to MainActivity as the url extra, and the web view
        // loads it instead of the home page.
        assertEquals(server.url() + "/book/1001", intent.getStringExtra("url"));
        assertEquals(server.url() + "/book/1001", loadedUrl(launch(MainActivity.class, intent)));
    }

    @Test
    public void serverDownOrAnUnknownAnswerStillMovesOn() {
        laterRun();
        // First the server answers appinfo.appstart with code 103, which the splash does not act
        // on; then the server is stopped so the request fails. Both times the shop must still
        // open.
        server.on("appinfo.appstart", null, data -> new JSONObject().put("code", "103"));
        splash();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        server.stop();
        splash();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void backOnTheSplashOpensNothingLater() {
        server.app.store.remove("ad");
        laterRun();
        ActivityController<LoadingActivity> splash = Robolectric.buildActivity(LoadingActivity.class).setup();
        // Waits until the splash's handler holds a message with what 1, so the back press lands
        // while that delayed step is still queued. Five more seconds of looper time must then
        // start nothing.
        waitFor(() -> splash.get().handler.hasMessages(1));
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void deepLinkOpensTheShopOnItsUrl() throws Exception {
        // The target url is encoded into the link so that its own ?from=share stays inside the one
        // url parameter, as %3Ffrom%3Dshare.
        String url = server.url() + "/book/1001?from=share";
        Intent link = new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class)
                .setData(Uri.parse("bookuuvshop://open?act=jumpurl&url=" + URLEncoder.encode(url, "utf-8")));
        // Before laterRun, the deep link goes straight to the shop with act=jumpurl and the url
        // loaded.
        splash(link);
        Intent intent = nextStarted();
        assertEquals("jumpurl", intent.getStringExtra("act"));
        assertEquals(url, loadedUrl(launch(MainActivity.class, intent)));

        // After laterRun, the ad and countdown show first, and the url still reaches the shop's
        // intent.
        laterRun();
        TextView time = splash(link).findViewById(R.id.activityload_tv_time);
        waitFor(() -> time.getText().toString().startsWith("跳过"));
        assertEquals(url, nextStarted().getStringExtra("url"));
    }
}
