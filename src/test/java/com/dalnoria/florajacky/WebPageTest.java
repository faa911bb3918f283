/*
 * Robolectric tests for the shop's web page activities. They work through the shadowed
 * WebViewClient and WebChromeClient rather than real page loads. Each test builds WebAcitvity or
 * MeWebView with a "url" extra, then feeds it links or progress values and checks what the
 * activity loads, starts or returns. A route link either finishes the page with result code 10012
 * and a tab index in "data", or starts LoginView in the test that skips logIn(). Login state comes
 * from logIn() and UserUtil, and the one MainActivity that gets built is torn down after each
 * test.
 */
package com.dalnoria.florajacky;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalnoria.florajacky.ui.LoginView;
import com.dalnoria.florajacky.ui.MainActivity;
import com.dalnoria.florajacky.ui.MeWebView;
import com.dalnoria.florajacky.ui.WebAcitvity;
import com.dalnoria.florajacky.utils.UserUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class WebPageTest extends AppTestBase {
    /**
     * START is a product page, and product links are not intercepted (see the product_id=2 check),
     * so every test begins on a page that stays open.
     */
    private static final String SHOP = "http://www.shop.example/index.php?route=";
    private static final String START = SHOP + "product/product&product_id=1";
    /**
     * Only the test that hands a result to MainActivity sets this; it stays null otherwise, which
     * is why destroyMain checks it.
     */
    private ActivityController<MainActivity> mainController;

    @After
    public void destroyMain() {
        if (mainController != null) {
            mainController.pause().stop().destroy();
        }
    }

    private static <T extends Activity> T open(Class<T> type, String url) {
        // setup() runs the activity through create, start and resume, so when this returns the
        // WebView clients are attached and the start URL has been loaded.
        return Robolectric.buildActivity(type, new Intent().putExtra("url", url)).setup().get();
    }

    private static WebView web(Activity page) {
        return page.findViewById(R.id.main_web);
    }

    private static WebAcitvity follow(String start, String url) {
        WebAcitvity page = open(WebAcitvity.class, start);
        WebView web = web(page);
        // The url is passed as the assertion message so a failing route is named; true means the
        // WebViewClient handled the link itself instead of letting the WebView load it.
        assertTrue(url, shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
        assertTrue(url, page.isFinishing());
        return page;
    }

    private static void assertTab(int tab, WebAcitvity page) {
        assertEquals(10012, shadowOf(page).getResultCode());
        // A missing "data" extra reads as -1, which matches no tab index, so the check fails
        // instead of passing silently.
        assertEquals(tab, shadowOf(page).getResultIntent().getIntExtra("data", -1));
    }

    private static void assertOpensLogin(WebAcitvity page) {
        assertEquals(LoginView.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The result code must not be 10012, which proves the page did not also hand a tab back to
        // MainActivity.
        assertNotEquals(10012, shadowOf(page).getResultCode());
    }

    @Test
    public void loadsUrlWithUserAndAppParam() {
        logIn();
        String token = UserUtil.getUserBean().getData().getToken();
        WebAcitvity page = open(WebAcitvity.class, START);
        // When logged in, the page appends customer_id, the stored token and app=app in that
        // order. After cealUserBean only "&app=app" is added.
        assertEquals(START + "&customer_id=1&token=" + token + "&app=app", shadowOf(web(page)).getLastLoadedUrl());
        UserUtil.cealUserBean();
        page = open(WebAcitvity.class, START);
        assertEquals(START + "&app=app", shadowOf(web(page)).getLastLoadedUrl());
    }

    @Test
    public void shopRoutesHandTabToMainActivity() {
        logIn();
        // The routes map to tabs as follows: home and the bare site root give 0, category gives 1,
        // cart and checkout give 2, and account gives 3.
        assertTab(0, follow(START, SHOP + "common/home"));
        assertTab(0, follow(START, "http://www.shop.example/"));
        assertTab(2, follow(START, SHOP + "checkout/cart"));
        assertTab(3, follow(START, SHOP + "account/account"));
        assertTab(2, follow(START, SHOP + "checkout/checkout"));
        WebAcitvity category = follow(START, SHOP + "product/category&path=25");
        assertTab(1, category);

        WebAcitvity page = open(WebAcitvity.class, START);
        WebView web = web(page);
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, SHOP + "product/product&product_id=2"));
        // The expected last URL is the bare link, without the customer and app parameters that
        // were added when the page was opened.
        assertEquals(SHOP + "product/product&product_id=2", shadowOf(web).getLastLoadedUrl());
        assertFalse(page.isFinishing());

        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        // Replays the category page's result (tab 1) into MainActivity under request code 10011;
        // the selected product_layout shows that tab 1 maps to that view.
        shadowOf(main).callOnActivityResult(10011, 10012, shadowOf(category).getResultIntent());
        assertTrue(main.findViewById(R.id.product_layout).isSelected());
    }

    @Test
    public void loginRoutesOpenLoginView() {
        // Runs without logIn(). Cart, account, register, and login from the forgotten page open
        // LoginView with no toast. Checkout and login from START each add one toast, so the count
        // goes 0, 1, 2.
        String forgotten = SHOP + "account/forgotten";
        assertOpensLogin(follow(START, SHOP + "checkout/cart"));
        assertOpensLogin(follow(START, SHOP + "account/account"));
        assertOpensLogin(follow(START, SHOP + "account/register"));
        assertOpensLogin(follow(forgotten, SHOP + "account/login"));
        assertEquals(0, ShadowToast.shownToastCount());
        assertOpensLogin(follow(START, SHOP + "checkout/checkout"));
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("請先登錄", ShadowToast.getTextOfLatestToast());
        assertOpensLogin(follow(START, SHOP + "account/login"));
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("請先登錄", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void progressBarBackKeyAndTitleImage() {
        WebAcitvity page = open(WebAcitvity.class, START);
        WebView web = web(page);
        ProgressBar bar = page.findViewById(R.id.progress_Bar);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        shadowOf(web).setCanGoBack(true);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 95);
        assertEquals(40, bar.getProgress());
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, back)); // only stops the load
        assertEquals(0, shadowOf(web).getGoBackInvocations());
        // Progress 100 hides the bar. After that, the back key goes back in history while
        // canGoBack is true and finishes the page once it is false.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());

        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(web).setCanGoBack(false);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(page.isFinishing());

        page = open(WebAcitvity.class, START);
        page.findViewById(R.id.title_img).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void meWebViewShowsTitleAndHandsRoute() {
        MeWebView page = Robolectric.buildActivity(MeWebView.class, new Intent()
                .putExtra("url", START).putExtra("title", "訂單")).setup().get();
        assertEquals("訂單", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        WebView web = web(page);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, SHOP + "product/category&path=20"));
        assertTrue(page.isFinishing());
        assertEquals(10012, shadowOf(page).getResultCode());
        assertEquals(1, shadowOf(page).getResultIntent().getIntExtra("data", -1));
    }
}
