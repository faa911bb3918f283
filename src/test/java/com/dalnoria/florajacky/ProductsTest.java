/*
 * Covers the products tab and the heart buttons in MainActivity, talking to the test server.
 * openProducts switches to the tab and waits for its grid, and tap clicks a heart and waits for
 * the server's toast. refresh pulls a SmartRefreshLayout once it is idle. One test edits the
 * server's in-memory shop JSON by reflection to drop a category, then reloads. Heart states are
 * read by row index across the home lists and the products grid, so a change made in one list
 * shows in another after a reload.
 */
package com.dalnoria.florajacky;

import static org.junit.Assert.*;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalnoria.florajacky.bean.GoProductMassage;
import com.dalnoria.florajacky.ui.MainActivity;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import shop.ShopServer;

public class ProductsTest extends AppTestBase {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @After
    public void finish() {
        controller.pause().stop().destroy();
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitForHome(activity);
    }

    private RecyclerView openProducts() {
        activity.findViewById(R.id.product_layout).performClick();
        // The grid belongs to a fragment created by the tab click, so the test waits for it to
        // exist before looking it up.
        waitFor(() -> activity.findViewById(R.id.message_recycerview) != null);
        RecyclerView grid = activity.findViewById(R.id.message_recycerview);
        waitFor(() -> grid.getChildCount() > 0 && !grid.isLayoutRequested());
        return grid;
    }

    /**
     * Concatenates the indices of the selected title rows: "0" means only the first is selected,
     * and "" means none.
     */
    private static String selected(RecyclerView titles) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < titles.getChildCount(); i++) {
            s.append(titles.getChildAt(i).findViewById(R.id.item_layout).isSelected() ? i : "");
        }
        return s.toString();
    }

    private static View heart(RecyclerView rv, int row, int id) {
        // Rows are child indices, so row 0 is the first row currently laid out.
        return rv.getChildAt(row).findViewById(id);
    }

    private static void tap(View heart, String toast, boolean selected) {
        // Clears earlier toasts so that an older toast with the same text cannot satisfy the wait.
        ShadowToast.reset();
        heart.performClick();
        waitFor(() -> ShadowToast.showedToast(toast));
        assertEquals(selected, heart.isSelected());
    }

    private void settle(RecyclerView rv) {
        waitFor(() -> !rv.isLayoutRequested());
    }

    @Test
    public void productsTabShowsCategoriesReloadsAndSwitches() throws Exception {
        start();
        RecyclerView grid = openProducts();
        RecyclerView titles = activity.findViewById(R.id.title_recycerview);
        waitFor(() -> titles.getChildCount() == 3);
        assertEquals("女裝,配飾,鞋履", texts(titles, R.id.item_text));
        assertEquals("0", selected(titles));
        // The grid has two columns and shows the first category's three products.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("碎花連衣裙,白色棉質襯衫,藍色長袖連衣裙", texts(grid, R.id.name_text));
        assertEquals("US$12.50,US$18.00,US$25.90", texts(grid, R.id.price_text));
        assertFalse(heart(grid, 1, R.id.left_img).isSelected());
        // Logging in and then reloading lets the grid mark the server's favourites: row 1 becomes
        // selected.
        logIn();
        refresh(R.id.refreshLayout);
        waitFor(() -> heart(grid, 1, R.id.left_img).isSelected());
        settle(titles);
        titles.getChildAt(1).performClick();
        settle(grid);
        assertEquals("草編手提包,珍珠耳環,真絲圍巾", texts(grid, R.id.name_text));
        assertEquals("1", selected(titles));

        // GoProductMassage("30") posted on the default bus switches to the third category, whose
        // two shoes fill the grid.
        EventBus.getDefault().post(new GoProductMassage("30"));
        settle(grid);
        settle(titles);
        assertEquals("帆布休閒鞋,平底涼鞋", texts(grid, R.id.name_text));
        assertEquals("2", selected(titles));

        // a reload without the selected category selects the first one again
        Field shop = ShopServer.class.getDeclaredField("shop");
        shop.setAccessible(true);
        ((JsonObject) shop.get(server)).getAsJsonArray("categories").remove(2);
        refresh(R.id.refreshLayout);
        waitFor(() -> titles.getChildCount() == 2 && !titles.isLayoutRequested() && !grid.isLayoutRequested());
        assertEquals("0", selected(titles));
        assertEquals("碎花連衣裙,白色棉質襯衫,藍色長袖連衣裙", texts(grid, R.id.name_text));
        titles.getChildAt(1).performClick();
        settle(grid);
        assertEquals("草編手提包,珍珠耳環,真絲圍巾", texts(grid, R.id.name_text));

        // The two filter labels select exclusively: clicking one clears the other.
        TextView tv1 = activity.findViewById(R.id.tv1_selected);
        TextView tv2 = activity.findViewById(R.id.tv2_selected);
        tv1.performClick();
        assertTrue(tv1.isSelected() && !tv2.isSelected());
        tv2.performClick();
        assertTrue(tv2.isSelected() && !tv1.isSelected());
    }

    @Test
    public void heartsAddAndRemoveOnServer() {
        logIn();
        start();
        RecyclerView news = activity.findViewById(R.id.recycler_new);
        RecyclerView special = activity.findViewById(R.id.recycler_special);
        // For the logged-in user, news row 1 (the shirt) is already a favourite on the server.
        assertTrue(heart(news, 1, R.id.like_img).isSelected());
        tap(heart(news, 1, R.id.like_img), "取消收藏", false);
        tap(heart(news, 0, R.id.like_img), "收藏成功", true);
        // A tap in the new list does not update the special list. After a refresh, special row 0,
        // the same dress as news row 0, shows as selected.
        assertFalse(heart(special, 0, R.id.like_img).isSelected());
        refresh(R.id.refreshLayouts);
        waitFor(() -> special.getChildCount() > 0 && heart(special, 0, R.id.like_img).isSelected());
        tap(heart(special, 0, R.id.like_img), "取消收藏", false);
        tap(heart(special, 1, R.id.like_img), "收藏成功", true);

        RecyclerView grid = openProducts();
        // Traced through: grid row 0 (the dress) was removed via the special list and row 1 (the
        // shirt) via the news list, so both start unselected. Row 2 (the blue dress) is then
        // added.
        assertFalse(heart(grid, 0, R.id.left_img).isSelected());
        assertFalse(heart(grid, 1, R.id.left_img).isSelected());
        tap(heart(grid, 0, R.id.left_img), "收藏成功", true);
        tap(heart(grid, 0, R.id.left_img), "取消收藏", false);
        tap(heart(grid, 2, R.id.left_img), "收藏成功", true);
        activity.<RecyclerView>findViewById(R.id.title_recycerview).getChildAt(1).performClick();
        settle(grid);
        // Category 1's row 1 is the earrings added from special row 1.
        assertTrue(heart(grid, 1, R.id.left_img).isSelected());

        activity.findViewById(R.id.home_layout).performClick();
        // News row 2 is the blue dress added in the grid, and home shows it only after a refresh.
        // Row 0, the dress, is no longer a favourite.
        assertFalse(heart(news, 2, R.id.like_img).isSelected());
        refresh(R.id.refreshLayouts);
        waitFor(() -> news.getChildCount() > 2 && heart(news, 2, R.id.like_img).isSelected());
        assertFalse(heart(news, 0, R.id.like_img).isSelected());
    }

    private void refresh(int id) {
        SmartRefreshLayout layout = activity.findViewById(id);
        // Waits for any running refresh to end, so the next one starts from idle.
        waitFor(() -> layout.getState() == RefreshState.None);
        layout.autoRefresh(0, 0, 1);
    }

    @Test
    public void heartsAskToLogInWhenLoggedOut() {
        start();
        // When logged out, hearts in both home and products show the login toast and stay
        // unselected.
        tap(heart(activity.findViewById(R.id.recycler_new), 0, R.id.like_img), "請先登錄", false);
        tap(heart(openProducts(), 0, R.id.left_img), "請先登錄", false);
    }
}
