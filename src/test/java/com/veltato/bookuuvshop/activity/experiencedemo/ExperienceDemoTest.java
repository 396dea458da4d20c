/*
 * Drives the demo screens, which hand the user from one to the next. These are a carousel fed by
 * the test server's picture list, a countdown that runs out into the carousel, and a scan page
 * with three buttons and an idle timer. Time moves by idling Robolectric's main looper rather than
 * by real waiting, so delayed posts fire as the test advances the fake clock. Started screens are
 * read from the application's shadow, which queues each started intent until it is taken.
 */
package com.veltato.bookuuvshop.activity.experiencedemo;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.ServerTest;
import com.veltato.bookuuvshop.activity.MainActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExperienceDemoTest extends ServerTest {

    /**
     * Runs every main-looper task due within that many seconds of fake time. For example, idle(60)
     * fires a post delayed by sixty seconds.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static Intent started() {
        // Removes and returns the oldest intent not yet taken, or null when nothing more was
        // started. Successive calls therefore see successive starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Sends a down and an up 50 ms apart at the view's centre, so both touch listeners and click
     * handling see a full gesture. It then idles a second so work posted by the touch runs. An
     * unlaid view has width and height 0, and then the tap lands on its top-left corner.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(1);
    }

    /** The page the pager shows now: the child that lies where the pager has scrolled to. */
    private static ImageView shownPage(ViewPager pager) {
        // ViewPager keeps neighbouring pages as children too. The shown page is the child whose
        // left edge equals the scroll offset: with 720-pixel pages and scrollX 720, that is the
        // child at left 720. Mid-scroll no child matches, and null is returned.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return (ImageView) pager.getChildAt(i);
            }
        }
        return null;
    }

    /** Whether the pager shows the given item with its image loaded. */
    private static boolean showsImage(ViewPager pager, int item) {
        ImageView page = shownPage(pager);
        // The current item is reduced modulo 3 because the looping adapter reports more items than
        // the three real pictures; item 4, for example, counts as picture 1. A BitmapDrawable
        // shows the loader has set the picture.
        return pager.getCurrentItem() % 3 == item && page != null && page.getDrawable() instanceof BitmapDrawable;
    }

    @Test
    public void carouselLoopsOverTheServersImagesAndATapOpensTheShopOnTheImagesLink() throws Exception {
        JSONArray pictures = server.demo.store.getJSONArray("pictures");
        CarouselActivity carousel = launch(CarouselActivity.class, new Intent());
        // RollPagerView holds its ViewPager as its first child.
        ViewPager pager = (ViewPager) ((RollPagerView) carousel.findViewById(R.id.CarouselActivity_rpv)).getChildAt(0);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(3, ((CarouselActivity.MyAdapter) pager.getAdapter()).getRealCount());
        // The pager turns by itself. Reaching picture 0 after 2 proves the loop wraps round from
        // the last picture to the first.
        for (int shown : new int[] {1, 2, 0}) {
            waitFor(() -> showsImage(pager, shown));
        }
        // Picture 0 is shown at this point, so the tap must open the shop on the first picture's
        // url.
        tap(shownPage(pager));
        Intent intent = nextStarted();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(pictures.getJSONObject(0).getString("url"), intent.getStringExtra("url"));
        assertEquals(pictures.getJSONObject(0).getString("url"), shadowOf((WebView) launch(MainActivity.class, intent).findViewById(R.id.main_webview)).getLastLoadedUrl());
    }

    @Test
    public void countDownRunsOutIntoTheCarousel() {
        CountDownActivity countDown = launch(CountDownActivity.class, new Intent());
        TextView time = countDown.findViewById(R.id.tv_time);
        assertEquals("5", time.getText().toString());
        waitFor(() -> time.getText().toString().equals("1"));
        // Nothing has started while the count shows 1, so the carousel opens only when the count
        // reaches 0.
        assertNull(started());
        waitFor(() -> time.getText().toString().equals("0"));
        assertEquals(CarouselActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(countDown.isFinishing());
    }

    @Test
    public void skipOrBackClosesTheCountDown() {
        CountDownActivity countDown = launch(CountDownActivity.class, new Intent());
        TextView time = countDown.findViewById(R.id.tv_time);
        waitFor(() -> time.getText().toString().equals("3"));
        countDown.findViewById(R.id.CountDownActivity_btn_jump).performClick();
        assertTrue(countDown.isFinishing());
        // Ten fake seconds pass after the skip, yet the count still reads 3 and nothing has
        // started. So skipping also stops the timer instead of letting it run out into the
        // carousel.
        idle(10);
        assertEquals("3", time.getText().toString());
        assertNull(started());

        // A controller lets the test run the full pause, stop and destroy after the back press.
        // The countdown then must not start the carousel from a destroyed screen either.
        ActivityController<CountDownActivity> back = Robolectric.buildActivity(CountDownActivity.class).setup();
        TextView left = back.get().findViewById(R.id.tv_time);
        waitFor(() -> left.getText().toString().equals("3"));
        back.get().onBackPressed();
        back.pause().stop().destroy();
        idle(10);
        assertNull(started());
    }

    @Test
    public void scanPageButtonsLeadToTheShopTheCarouselOrClose() {
        SaoMaActivity saoMa = launch(SaoMaActivity.class, new Intent());
        tap(saoMa.findViewById(R.id.SaoMaActivity_tv_over));
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        // This button opens the shop but leaves the scan page open, unlike the back button below,
        // which also finishes it.
        assertFalse(saoMa.isFinishing());
        tap(saoMa.findViewById(R.id.SaoMaActivity_tv_back));
        assertEquals(CarouselActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(saoMa.isFinishing());

        SaoMaActivity second = launch(SaoMaActivity.class, new Intent());
        tap(second.findViewById(R.id.SaoMaActivity_tx_jumpMain));
        assertTrue(second.isFinishing());
        assertNull(started());
    }

    @Test
    public void aMinuteWithoutATouchOpensTheCountDown() {
        SaoMaActivity saoMa = launch(SaoMaActivity.class, new Intent());
        // Each tap also idles a second, so the two checks fall 51 and 61 seconds after the touch.
        // Without the touch restarting the timer, the first check would already be past 60 seconds
        // of idleness and the countdown would have opened.
        idle(50);
        tap(saoMa.getWindow().getDecorView());
        idle(50);
        assertNull(started());
        idle(10);
        assertEquals(CountDownActivity.class.getName(), started().getComponent().getClassName());
    }
}
