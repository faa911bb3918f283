/*
 * Checks the account page of the main screen against the test's shop server. After a real login,
 * the customer's name shows and each account row starts the web page for its own route. Logout
 * clears the stored user and goes to the login screen. A user whose token the server does not
 * accept gets the server's message as a toast, and no name appears.
 */
package com.dalnoria.florajacky;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dalnoria.florajacky.bean.UserBean;
import com.dalnoria.florajacky.fragment.MeFragment;
import com.dalnoria.florajacky.ui.LoginView;
import com.dalnoria.florajacky.ui.MainActivity;
import com.dalnoria.florajacky.ui.WebAcitvity;
import com.dalnoria.florajacky.utils.UserUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {

    /**
     * Taps the account tab and runs queued main-looper work so the fragment transaction commits.
     * It then returns the view of the first MeFragment found and fails if none is attached.
     */
    private static View openAccount(MainActivity main) {
        main.findViewById(R.id.me_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("account page not shown");
    }

    // ButterKnife drops all clicks until its re-enable post has run
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsNameAndEachRowOpensItsPage() {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = openAccount(main);
        TextView name = page.findViewById(R.id.name_text);
        // The name arrives from the server, so the looper runs until the text matches.
        waitFor(() -> "AnnLee".contentEquals(name.getText()));
        // rows and routes are paired by index: the ith row must open a URL ending in the ith
        // route, so both arrays must keep the same order and length.
        int[] rows = {R.id.info_layout, R.id.collect_layout, R.id.address_layout, R.id.pwd_layout,
                R.id.history_order, R.id.return_record, R.id.transaction_layout, R.id.about_brand,
                R.id.contact_us, R.id.my_subscription};
        String[] routes = {"route=account/edit", "route=account/wishlist", "route=account/address",
                "route=account/password", "route=account/order", "route=account/return",
                "route=account/transaction", "/about_us", "route=information/information&information_id=7",
                "route=account/newsletter"};
        for (int i = 0; i < rows.length; i++) {
            click(page.findViewById(rows[i]));
            // getNextStartedActivity also removes the intent it returns, so each pass sees only
            // its own row's start.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(WebAcitvity.class.getName(), next.getComponent().getClassName());
            String url = next.getStringExtra("url");
            assertTrue(url, url.endsWith(routes[i]));
        }
    }

    @Test
    public void logoutClearsUserAndOpensLogin() {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(openAccount(main).findViewById(R.id.outlogin_layout));
        assertNull(UserUtil.getUserBean());
        assertEquals(LoginView.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The main screen finishes as well as starting the login screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void rejectedTokenShowsServerMsg() {
        // Stored directly without logging in, so the server has never issued this token.
        UserUtil.setUserBean(new Gson().fromJson(
                "{\"status\":\"1\",\"data\":{\"customer_id\":\"1\",\"token\":\"stale\"}}", UserBean.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView name = openAccount(main).findViewById(R.id.name_text);
        // A toast shown at any time counts, so the wait ends once the account reply has been
        // handled.
        waitFor(() -> ShadowToast.showedToast("請先登錄"));
        assertFalse("AnnLee".contentEquals(name.getText()));
    }
}
