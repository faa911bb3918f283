package com.dalnoria.florajacky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalnoria.florajacky.bean.UserBean;
import com.dalnoria.florajacky.https.ApiService;
import com.dalnoria.florajacky.https.HttpUtil;
import com.dalnoria.florajacky.utils.RequestParamsUtil;
import com.dalnoria.florajacky.utils.UserUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import io.reactivex.plugins.RxJavaPlugins;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shop.ShopServer;

/**
 * Each test gets a fresh stand-in shop server, with HttpUtil pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ShopServer server;
    /** What a reply's callback threw: on a phone, each of these ends the app. */
    private final List<Throwable> crashes = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        RxJavaPlugins.setErrorHandler(crashes::add);
        server = ShopServer.start();
        System.setProperty(HttpUtil.BASE_URL_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        // Runs what the test left queued, such as ButterKnife re-enabling clicks after a click.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        RxJavaPlugins.reset();
        assertEquals("[]", crashes.toString());
    }

    /** Runs the main looper for a second of real time, so that replies already asked for arrive. */
    protected static void letRepliesArrive() {
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper, its clock moving on, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the main screen's home grid is filled and its refresh is over; returns the grid. */
    protected static RecyclerView waitForHome(Activity activity) {
        RecyclerView news = activity.findViewById(R.id.recycler_new);
        SmartRefreshLayout layout = activity.findViewById(R.id.refreshLayouts);
        waitFor(() -> news.getChildCount() > 0 && layout.getState() == RefreshState.None);
        return news;
    }

    /** The text of view id in each shown row, joined with commas. */
    protected static String texts(RecyclerView rv, int id) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            s.append(i > 0 ? "," : "").append(((TextView) rv.getChildAt(i).findViewById(id)).getText());
        }
        return s.toString();
    }

    /** Logs the data's customer in through the shop's login and stores it as the app does. */
    protected static void logIn() {
        UserBean user = HttpUtil.getInstance().create(ApiService.class)
                .getLogin("ann@example.com", "secret123", RequestParamsUtil.getOutLoginParams("@!login$#"))
                .blockingFirst();
        UserUtil.setUserBean(user);
    }
}
