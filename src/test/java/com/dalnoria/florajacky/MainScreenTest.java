/*
 * Exercises MainActivity against the test server: the home tab's two product lists, banners,
 * search and pull-to-refresh, the bottom tab bar, the shortcut images and the back key. start()
 * builds and sets up the activity and waits for the home list. The @After hook tears down whatever
 * controller the test left in the field, so every test must assign it. Some checks rely on static
 * app state (UserUtil.isWeb, ApplicationCenter.flag) and on EventBus, which the tests set and
 * reset themselves. Gestures and refreshes are triggered, and the test waits for lists to fill and
 * lay out before reading their texts.
 */
package com.dalnoria.florajacky;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnoria.florajacky.application.ApplicationCenter;
import com.dalnoria.florajacky.bean.MessageEvent;
import com.dalnoria.florajacky.bean.UserBean;
import com.dalnoria.florajacky.ui.LoginView;
import com.dalnoria.florajacky.ui.MainActivity;
import com.dalnoria.florajacky.utils.UserUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTestBase {
    /**
     * Names on the home new-products list's first page in server order, comma-joined as texts()
     * returns them. They are compared after start, load-more and tab switches.
     */
    private static final String PAGE1 = "碎花連衣裙,白色棉質襯衫,藍色長袖連衣裙,草編手提包,珍珠耳環,真絲圍巾";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Filled by onBack, but only while this test object is registered on the default EventBus.
     */
    private final List<MessageEvent> events = new ArrayList<>();

    @After
    public void finish() {
        // Runs after every test, so each test must have set controller, or this line throws.
        controller.pause().stop().destroy();
    }

    @Subscribe
    public void onBack(MessageEvent event) {
        events.add(event);
    }

    private RecyclerView start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return waitForHome(activity);
    }

    /**
     * Clicks a view, then waits until the view with id shown exists and is visible, because tab
     * contents are created on demand.
     */
    private void click(int id, int shown) {
        activity.findViewById(id).performClick();
        waitFor(() -> activity.findViewById(shown) != null && activity.findViewById(shown).isShown());
    }

    @Test
    public void opensOnHomeTabFilledFromServer() {
        RecyclerView news = start();
        assertTrue(activity.findViewById(R.id.home_layout).isSelected());
        assertFalse(activity.findViewById(R.id.product_layout).isSelected());
        assertEquals(PAGE1, texts(news, R.id.name_text));
    }

    @Test
    public void homePageShowsGetHomeAndSearchFilters() {
        RecyclerView news = start();
        RecyclerView special = activity.findViewById(R.id.recycler_special);
        assertEquals("US$12.50,US$18.00,US$25.90,US$15.00,US$9.90,US$7.50", texts(news, R.id.price_text));
        assertEquals("碎花連衣裙,珍珠耳環,帆布休閒鞋", texts(special, R.id.name_text));
        for (int id : new int[] {R.id.banner1, R.id.banner2}) {
            // Each banner container holds its ViewPager as its first child, and each pager has two
            // pages.
            ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(id)).getChildAt(0);
            assertEquals(2, pager.getAdapter().getCount());
        }
        ((EditText) activity.findViewById(R.id.edit_search)).setText("連衣裙");
        ((SmartRefreshLayout) activity.findViewById(R.id.refreshLayouts)).autoRefresh(0, 0, 1);
        // The search keeps only names containing the keyword: two in the new list and one in the
        // special list.
        waitFor(() -> news.getChildCount() == 2 && !special.isLayoutRequested());
        assertEquals("碎花連衣裙,藍色長袖連衣裙", texts(news, R.id.name_text));
        assertEquals("碎花連衣裙", texts(special, R.id.name_text));
    }

    @Test
    public void loadMoreReloadsPageOne() {
        RecyclerView news = start();
        SmartRefreshLayout layout = activity.findViewById(R.id.refreshLayouts);
        ((View) news.getParent().getParent()).scrollTo(0, 100000);
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() - 50;
        long t = SystemClock.uptimeMillis();
        // A synthetic drag: down 50 px above the layout's bottom edge, moves up 30 px and then 330
        // px, then up. The next line checks that this pull started loading.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y - 30, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y - 330, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y - 330, 0));
        assertTrue(layout.isLoading());
        waitFor(() -> !layout.isLoading() && !news.isLayoutRequested());
        // After loading more, the list still holds exactly the first page, so load-more reloads
        // page one rather than appending.
        assertEquals(PAGE1, texts(news, R.id.name_text));
    }

    @Test
    public void failedRefreshStopsAndEmptiesTheGrids() {
        RecyclerView news = start();
        SmartRefreshLayout layout = activity.findViewById(R.id.refreshLayouts);
        // With the server stopped the refresh fails. The test waits until both lists are empty and
        // the layout is back to RefreshState.None.
        server.stop();
        layout.autoRefresh(0, 0, 1);
        waitFor(() -> news.getChildCount() == 0 && layout.getState() == RefreshState.None);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_special)).getChildCount());
    }

    @Test
    public void expiredLoginShowsServerMsg() {
        logIn();
        UserBean stale = UserUtil.getUserBean();
        logIn();
        // Logging in a second time leaves the first user's token stale. Putting that user back
        // makes MainActivity's first request answer with the expired-login toast and no products.
        UserUtil.setUserBean(stale);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowToast.showedToast("登錄已失效，請重新登錄"));
        assertEquals(0, ((RecyclerView) controller.get().findViewById(R.id.recycler_new)).getChildCount());
    }

    @Test
    public void shortcutsOpenProductsTab() {
        // flag is static, so it is reset before the shortcut images set it to 1 and then 2.
        ApplicationCenter.flag = 0;
        start();
        click(R.id.special_img, R.id.title_recycerview);
        assertTrue(activity.findViewById(R.id.product_layout).isSelected());
        assertFalse(activity.findViewById(R.id.recycler_new).isShown());
        assertEquals(1, ApplicationCenter.flag);
        click(R.id.home_layout, R.id.recycler_new);
        click(R.id.collection_img, R.id.title_recycerview);
        assertEquals(2, ApplicationCenter.flag);
    }

    @Test
    public void bottomBarKeepsPagesAndGatesOnLogin() {
        RecyclerView news = start();
        // While logged out, cart and me each start LoginView and leave home selected, so the home
        // list stays visible.
        for (int id : new int[] {R.id.cart_layout, R.id.me_layout}) {
            click(id, R.id.recycler_new);
            assertEquals(LoginView.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.findViewById(R.id.home_layout).isSelected());
        }
        click(R.id.product_layout, R.id.title_recycerview);
        RecyclerView titles = activity.findViewById(R.id.title_recycerview);
        waitFor(() -> titles.getChildCount() == 3);
        // The second category selected here is checked again after visiting cart and me, which
        // shows the products tab keeps its state.
        titles.getChildAt(1).performClick();
        assertFalse(news.isShown());
        logIn();
        click(R.id.cart_layout, R.id.total_text);
        assertTrue(activity.findViewById(R.id.cart_layout).isSelected());
        click(R.id.me_layout, R.id.history_order);
        assertFalse(activity.findViewById(R.id.total_text).isShown());
        // Once logged in, cart and me show their own pages and start no LoginView.
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(R.id.product_layout, R.id.title_recycerview);
        assertTrue(titles.getChildAt(1).findViewById(R.id.item_layout).isSelected());
        click(R.id.home_layout, R.id.recycler_new);
        // Home returns with the same RecyclerView instance and still shows its first page.
        assertSame(news, activity.findViewById(R.id.recycler_new));
        assertTrue(news.isShown());
        assertEquals(PAGE1, texts(news, R.id.name_text));
    }

    private AlertDialog backKey() {
        // ShadowDialog keeps reporting the last dialog from earlier steps, so the one seen before
        // the key press is remembered. A dialog is returned only if a new AlertDialog appeared,
        // else null.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != before && dialog instanceof AlertDialog ? (AlertDialog) dialog : null;
    }

    @Test
    public void backKeyAsksToExitOrTellsWebPage() {
        start();
        AlertDialog dialog = backKey();
        assertTrue(dialog.isShowing());
        assertEquals("否", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // The negative button dismisses the prompt and leaves the activity open.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        assertFalse(activity.isFinishing());
        click(R.id.product_layout, R.id.title_recycerview);
        // isWeb is static. While it is true, the back key shows no dialog and instead posts one
        // MessageEvent, which onBack records.
        UserUtil.isWeb = true;
        EventBus.getDefault().register(this);
        try {
            assertNull(backKey());
            assertEquals(1, events.size());
        } finally {
            // Unregistering in finally keeps this object off the default bus even if an assertion
            // fails.
            EventBus.getDefault().unregister(this);
        }
        // Reset so the next press shows the exit prompt, whose positive button finishes the
        // activity.
        UserUtil.isWeb = false;
        AlertDialog exit = backKey();
        assertEquals("是否退出", ((TextView) exit.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("是", exit.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.isFinishing());
    }
}
