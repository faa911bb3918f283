/*
 * Drives the login screen through Robolectric against the test server held by the base class. Each
 * test opens a fresh LoginView, types into the login or register page found by fragment type, and
 * clicks its buttons. It then checks toasts, the stored user, whether the screen finishes and
 * which activity it started. Clicks go through a helper that idles the main looper, so several
 * clicks in one test all register. Server replies arrive asynchronously, so tests wait for them
 * with waitFor.
 */
package com.dalnoria.florajacky;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.dalnoria.florajacky.fragment.LoginFragment;
import com.dalnoria.florajacky.fragment.RegisterFragment;
import com.dalnoria.florajacky.ui.LoginView;
import com.dalnoria.florajacky.ui.MainActivity;
import com.dalnoria.florajacky.ui.WebAcitvity;
import com.dalnoria.florajacky.utils.UserUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    private static LoginView open() {
        // setup() takes the activity through create, start and resume, so its pager fragments have
        // views before any lookup.
        return Robolectric.buildActivity(LoginView.class).setup().get();
    }

    private static View page(LoginView login, Class<? extends Fragment> type) {
        // Returns the root view of the first fragment of the given class in the activity's
        // fragment manager. The register page is found this way even while the login tab shows, so
        // both pager pages exist after setup.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type + " not shown");
    }

    // ButterKnife drops all clicks until its re-enable post has run
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * Empty strings are passed through as typed, so callers can reach the empty-field check. The
     * click is the only step that sends anything.
     */
    private static void logInWith(LoginView login, String email, String pwd) {
        View page = page(login, LoginFragment.class);
        type(page, R.id.email_edit, email);
        type(page, R.id.pwd_edit, pwd);
        click(page.findViewById(R.id.login_btn));
    }

    private static void register(LoginView login, String email, String pwd) {
        // Switches to the register tab first. The user, name and phone fields get fixed values, so
        // only email and password vary between calls.
        click(login.findViewById(R.id.register_text));
        View page = page(login, RegisterFragment.class);
        type(page, R.id.user_edit, "Bob");
        type(page, R.id.name_edit, "Ng");
        type(page, R.id.email_edit, email);
        type(page, R.id.phone_edit, "5550100");
        type(page, R.id.pwd_edit, pwd);
        click(page.findViewById(R.id.register_btn));
    }

    private static String startedClass(LoginView login) {
        // getNextStartedActivity removes the intent it returns, so a second call sees only later
        // starts. Null means the screen started nothing.
        Intent next = shadowOf(login).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void loginStoresUserOpensMainAndFinishes() {
        LoginView login = open();
        logInWith(login, "ann@example.com", "secret123");
        // The reply is asynchronous, so the test waits for the screen to finish before reading the
        // stored user.
        waitFor(login::isFinishing);
        assertEquals("1", UserUtil.getUserBean().getData().getCustomer_id());
        assertNotNull(UserUtil.getUserBean().getData().getToken());
        assertEquals(MainActivity.class.getName(), startedClass(login));
    }

    @Test
    public void tabsSwitchPagerAndSelection() {
        LoginView login = open();
        View loginTab = login.findViewById(R.id.login_text);
        View registerTab = login.findViewById(R.id.register_text);
        ViewPager pager = login.findViewById(R.id.viewPager);
        click(registerTab);
        // The register tab maps to pager page 1 and the login tab to page 0, and only the clicked
        // tab stays selected.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(registerTab.isSelected());
        assertFalse(loginTab.isSelected());
        click(loginTab);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(loginTab.isSelected());
        assertFalse(registerTab.isSelected());
        // a swipe selects its page's tab too
        pager.setCurrentItem(1);
        assertTrue(registerTab.isSelected());
        assertFalse(loginTab.isSelected());
    }

    /** Clicks the button and closes the screen while the test holds the server, so no reply comes first. */
    private void leaveWhileAsking(ActivityController<LoginView> controller, View button) {
        synchronized (server) {
            button.performClick();
            // Destroying the activity inside the block means the reply can only reach a screen
            // already past onDestroy. letRepliesArrive then delivers it, and the test passes as
            // long as nothing throws.
            controller.pause().stop().destroy();
        }
        letRepliesArrive();
    }

    @Test
    public void leavingBeforeTheReplyIsSafe() {
        ActivityController<LoginView> controller = Robolectric.buildActivity(LoginView.class).setup();
        View page = page(controller.get(), LoginFragment.class);
        type(page, R.id.email_edit, "ann@example.com");
        type(page, R.id.pwd_edit, "secret123");
        leaveWhileAsking(controller, page.findViewById(R.id.login_btn));

        controller = Robolectric.buildActivity(LoginView.class).setup();
        page = page(controller.get(), RegisterFragment.class);
        // Every register field gets the same non-empty text, so the empty-field check passes and a
        // request is really sent.
        for (int id : new int[] {R.id.user_edit, R.id.name_edit, R.id.email_edit, R.id.phone_edit, R.id.pwd_edit}) {
            type(page, id, "dee@example.com");
        }
        leaveWhileAsking(controller, page.findViewById(R.id.register_btn));
    }

    @Test
    public void loginRejectsEmptyFieldsAndWrongPassword() {
        LoginView login = open();
        logInWith(login, "ann@example.com", "");
        assertEquals("賬號或密碼不能為空", ShadowToast.getTextOfLatestToast());
        logInWith(login, "", "secret123");
        // Two toasts after two attempts shows that each empty-field rejection toasts once, before
        // any request.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("賬號或密碼不能為空", ShadowToast.getTextOfLatestToast());
        logInWith(login, "ann@example.com", "wrong");
        // A wrong password does reach the server, whose error toast is awaited. No user is stored
        // and the screen stays open.
        waitFor(() -> ShadowToast.showedToast("郵箱或密碼錯誤"));
        assertNull(UserUtil.getUserBean());
        assertFalse(login.isFinishing());
    }

    @Test
    public void forgotPasswordOpensForgottenPage() {
        LoginView login = open();
        click(page(login, LoginFragment.class).findViewById(R.id.forgot_password_text));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(WebAcitvity.class.getName(), next.getComponent().getClassName());
        // The forgotten-password address is handed to WebAcitvity as the "url" extra.
        assertEquals("http://www.shop.example/index.php?route=account/forgotten", next.getStringExtra("url"));
    }

    @Test
    public void backButtonAndBackKeyFinish() {
        LoginView login = open();
        // The on-screen back button finishes the screen directly.
        click(login.findViewById(R.id.back_btn));
        assertTrue(login.isFinishing());

        // MainActivity.instance is static, so it is cleared here. With no instance, the back key
        // starts MainActivity before finishing.
        MainActivity.instance = null;
        login = open();
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), startedClass(login));

        // An instance built without setup is enough to count as present, and the back key then
        // only finishes.
        MainActivity.instance = Robolectric.buildActivity(MainActivity.class).get();
        login = open();
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(login.isFinishing());
        assertNull(startedClass(login));
    }

    @Test
    public void registerStoresUserAndFinishes() {
        // Cleared explicitly because the static instance can carry over from other tests.
        MainActivity.instance = null;
        LoginView login = open();
        register(login, "bob@example.com", "pw1");
        waitFor(login::isFinishing);
        assertEquals("2", UserUtil.getUserBean().getData().getCustomer_id());
        assertEquals(MainActivity.class.getName(), startedClass(login));

        MainActivity.instance = Robolectric.buildActivity(MainActivity.class).get();
        login = open();
        register(login, "cy@example.com", "pw2");
        waitFor(login::isFinishing);
        assertEquals("3", UserUtil.getUserBean().getData().getCustomer_id());
        // With MainActivity.instance set, registering finishes without starting MainActivity
        // again.
        assertNull(startedClass(login));
    }

    @Test
    public void registerRejectsEmptyFieldAndTakenEmail() {
        LoginView login = open();
        // An empty password alone triggers the incomplete-form toast, before any request.
        register(login, "bob@example.com", "");
        assertEquals("請填寫完成註冊信息", ShadowToast.getTextOfLatestToast());
        register(login, "ann@example.com", "pw1");
        waitFor(() -> ShadowToast.showedToast("該郵箱已被註冊"));
        assertNull(UserUtil.getUserBean());
        assertFalse(login.isFinishing());
    }
}
