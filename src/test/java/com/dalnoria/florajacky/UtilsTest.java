/*
 * Unit checks for the app's utility classes, run under Robolectric with hdpi resources, so dp
 * conversions use a density of 1.5. Most tests call a static helper and compare its result with a
 * worked value. Time-based helpers are checked against the current clock with a tolerance. UI
 * helpers are driven by idling the main looper for the needed time. The list helper builds a
 * measured and laid-out RecyclerView without a window, so scroll listeners and item decorations
 * can be checked on real child views.
 */
package com.dalnoria.florajacky;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnoria.florajacky.radapter.SpaceItemDecoration;
import com.dalnoria.florajacky.utils.CommonUtil;
import com.dalnoria.florajacky.utils.CommonUtils;
import com.dalnoria.florajacky.utils.DatePickerDialogUtil;
import com.dalnoria.florajacky.utils.DimenUtil;
import com.dalnoria.florajacky.utils.EndlessRecyclerOnScrollListener;
import com.dalnoria.florajacky.utils.MD5Util;
import com.dalnoria.florajacky.utils.PriceUtils;
import com.dalnoria.florajacky.utils.RequestParamsUtil;
import com.dalnoria.florajacky.utils.TimeUtils;
import com.dalnoria.florajacky.utils.UserUtil;
import com.dalnoria.florajacky.utils.WeekUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@Config(qualifiers = "hdpi")
public class UtilsTest extends AppTestBase {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void requestParamsUtil() throws Exception {
        // Without a logged-in user, getCommonParams returns null and shows the login toast, while
        // getOutLoginParams fills customer_id and token with "0".
        assertNull(RequestParamsUtil.getCommonParams("@k#"));
        assertTrue(ShadowToast.showedToast("請先登錄"));
        Map<String, String> out = RequestParamsUtil.getOutLoginParams("@k#");
        assertEquals("0", out.get("customer_id"));
        assertEquals("0", out.get("token"));

        logIn();
        Map<String, String> p = RequestParamsUtil.getCommonParams("@k#");
        // When logged in, the params carry the user's id and token, the key under "k", a
        // millisecond time "t" within 10 s of now, and a signature "s".
        assertEquals("1", p.get("customer_id"));
        assertEquals(UserUtil.getUserBean().getData().getToken(), p.get("token"));
        assertEquals("@k#", p.get("k"));
        String t = p.get("t");
        assertTrue(Math.abs(Long.parseLong(t) - System.currentTimeMillis()) < 10000);
        // The expected signature is the SHA-1 of key + t + key as lower-case hex. %040x pads it to
        // 40 digits because BigInteger drops leading zero bytes.
        byte[] sha = MessageDigest.getInstance("SHA-1").digest(("@k#" + t + "@k#").getBytes("UTF-8"));
        assertEquals(String.format("%040x", new BigInteger(1, sha)), p.get("s"));
    }

    @Test
    public void commonUtils() throws Exception {
        // These are the standard SHA-1 and MD5 test vectors for "abc".
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", CommonUtils.SHA1("abc"));
        assertEquals("2024/01/05", CommonUtils.changeDateFormat("2024-01-05", "yyyy-MM-dd", "yyyy/MM/dd"));
        // Text that doesn't match the source pattern yields null.
        assertNull(CommonUtils.changeDateFormat("5 Jan", "yyyy-MM-dd", "yyyy/MM/dd"));
        // The timestamp is epoch milliseconds in the default time zone, matching a
        // GregorianCalendar built from the same fields.
        assertEquals(String.valueOf(new GregorianCalendar(2024, 0, 1, 8, 30).getTimeInMillis()),
                CommonUtils.getDateTimeStamp("2024-01-01 08:30:00"));
        assertEquals("08:30", CommonUtils.getDateTime("2024-01-01 08:30:00", "HH:mm"));
        // A null or unparsable time falls back to the current time, checked to within 3 seconds by
        // isNow.
        assertTrue(isNow(CommonUtils.getDateTime(null, "yyyy-MM-dd HH:mm:ss")));
        assertEquals("2012-12-11 16:54:21", CommonUtils.getDateEN("2012-12-11 16:54:21"));
        assertTrue(isNow(CommonUtils.getDateEN("bad")));
        long now = System.currentTimeMillis();
        assertTrue(CommonUtils.compareWithMinutes(now, 1));
        // With a limit of 1, compareWithMinutes is true for now and false for 120000 ms (two
        // minutes) ahead. compareDateNowAndAddDays behaves the same way in days.
        assertFalse(CommonUtils.compareWithMinutes(now + 120000, 1));
        assertTrue(CommonUtils.compareDateNowAndAddDays(now, 1));
        assertFalse(CommonUtils.compareDateNowAndAddDays(now + 2 * 86400000L, 1));
        assertEquals("No.1 >?", CommonUtils.invoiceDetailDecode("Tm8uMSA%2BPw%3D%3D"));
        // At hdpi, 3 dp is 4.5 px, which the assertion expects as 5.
        assertEquals(5, CommonUtils.dp2px(3, app));
    }

    private static boolean isNow(String time) throws Exception {
        return Math.abs(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() - System.currentTimeMillis()) < 3000;
    }

    @Test
    public void timeUtils() {
        // from(h) gives a range starting h hours from now: a start 7 hours away is timed out, and
        // 2 hours away is not.
        assertTrue(TimeUtils.timeOut(from(7)));
        assertFalse(TimeUtils.timeOut(from(2)));
        assertTrue(TimeUtils.isData("2024-01-01", "2024-01-02"));
        assertFalse(TimeUtils.isData("2024-01-02", "2024-01-01"));
        // timeStart returns 0 for a start 8 hours away, 1 for 4 hours and 2 for 1 hour.
        assertEquals(0, TimeUtils.timeStart(from(8)));
        assertEquals(1, TimeUtils.timeStart(from(4)));
        assertEquals(2, TimeUtils.timeStart(from(1)));
    }

    private static String from(int hours) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + hours * 3600000L))
                + " ~ 2099-01-01 00:00";
    }

    @Test
    public void weekUtils() {
        assertEquals("星期日", WeekUtils.getWeek("0"));
        // Digit strings map to weekday names with "0" as Sunday. Non-numeric text gives Monday,
        // and "7" gives an empty string.
        assertEquals("星期一", WeekUtils.getWeek("x"));
        assertEquals("", WeekUtils.getWeek("7"));
        // 2024-01-01 was a Monday and 2024-01-07 a Sunday.
        assertEquals("星期一", WeekUtils.getXWeek("2024-01-01"));
        assertEquals("星期日", WeekUtils.getXWeek("2024-01-07"));
    }

    @Test
    public void md5Util() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.md5("abc"));
        // Empty input gives an empty string rather than a digest.
        assertEquals("", MD5Util.md5(""));
    }

    @Test
    public void priceUtils() {
        // Groups thousands with commas and pads to two decimals: 1234567.5 becomes 1,234,567.50.
        assertEquals("1,234,567.50", PriceUtils.addComma("1234567.5"));
    }

    @Test
    public void dimenUtil() {
        assertEquals(5, DimenUtil.dip2px(app, 3));
        // 5 px at density 1.5 is 3.33 dp, expected as 3. The hdpi screen width is expected to be
        // 480 px.
        assertEquals(3, DimenUtil.px2dip(app, 5));
        assertEquals(480, DimenUtil.getScreenSize(app).widthPixels);
    }

    @Test
    public void datePickerDialogUtil() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] picked = new String[1];
        // GregorianCalendar months are 0-based, so 10 is November, and the picker reports it as
        // month 10.
        DatePickerDialogUtil.showDatePickerDialog(activity, date -> picked[0] = date, new GregorianCalendar(2024, 10, 25));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(10, dialog.getDatePicker().getMonth());
        assertEquals(25, dialog.getDatePicker().getDayOfMonth());
        dialog.updateDate(2025, 0, 7);
        // The button's callback arrives through the main looper, so the looper is idled next. The
        // picked date comes back as yyyy-MM-dd with a 1-based month.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("2025-01-07", picked[0]);
    }

    @Test
    public void commonUtil() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView code = new TextView(activity);
        code.setClickable(true);
        // After 2 seconds the text shows a two-digit count starting with 5 and the view is not
        // clickable. After 60 more seconds the label and clickability return.
        CommonUtil.CountDown(activity, code);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(code.getText().toString().matches("5\\d秒"));
        assertFalse(code.isClickable());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", code.getText().toString());
        assertTrue(code.isClickable());
        TextView late = new TextView(activity);
        CommonUtil.CountDown(activity, late);
        // Finishing the activity before the countdown runs leaves the second view's text empty
        // even after 61 seconds.
        activity.finish();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("", late.getText().toString());

        assertTrue(CommonUtil.isNetWorkConnected(app));
        assertFalse(CommonUtil.isNetWorkConnected(null));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(CommonUtil.isNetWorkConnected(app));
    }

    @Test
    public void endlessRecyclerOnScrollListener() {
        int[] loads = {0};
        // Two 100 px rows fit inside the 300 px list, so its last item is visible.
        RecyclerView rv = list(2);
        EndlessRecyclerOnScrollListener listener = new EndlessRecyclerOnScrollListener() {
            public void onLoadMore() {
                loads[0]++;
            }
        };
        // Scrolling up and then going idle loads nothing, and a downward scroll followed by
        // dragging also loads nothing. Only idle after a downward scroll calls onLoadMore.
        listener.onScrolled(rv, 0, -10);
        listener.onScrollStateChanged(rv, RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(0, loads[0]);
        listener.onScrolled(rv, 0, 10);
        listener.onScrollStateChanged(rv, RecyclerView.SCROLL_STATE_DRAGGING);
        assertEquals(0, loads[0]);
        listener.onScrollStateChanged(rv, RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(1, loads[0]);
        // With ten rows only three are laid out, so the last item is not visible and no load
        // happens.
        listener.onScrollStateChanged(list(10), RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(1, loads[0]);
    }

    @Test
    public void spaceItemDecoration() {
        // The four constructor values come back as the left, top, right and bottom offsets of a
        // row.
        RecyclerView rv = list(2, new SpaceItemDecoration(1, 2, 3, 4));
        View item = rv.getChildAt(1);
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        assertEquals(new Rect(1, 2, 3, 4), new Rect(lm.getLeftDecorationWidth(item), lm.getTopDecorationHeight(item),
                lm.getRightDecorationWidth(item), lm.getBottomDecorationHeight(item)));
    }

    /** A laid-out 100 x 300 px list of rows 100 px high. */
    private RecyclerView list(int rows, RecyclerView.ItemDecoration... decorations) {
        RecyclerView rv = new RecyclerView(app);
        rv.setLayoutManager(new LinearLayoutManager(app));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View v = new View(app);
                v.setLayoutParams(new RecyclerView.LayoutParams(-1, 100));
                return new RecyclerView.ViewHolder(v) {};
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}

            public int getItemCount() {
                return rows;
            }
        });
        for (RecyclerView.ItemDecoration decoration : decorations) {
            rv.addItemDecoration(decoration);
        }
        // Measuring exactly and calling layout directly makes the LinearLayoutManager create child
        // views without a window. At 300 px with 100 px per row, that is at most three children.
        rv.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
        rv.layout(0, 0, 100, 300);
        return rv;
    }
}
