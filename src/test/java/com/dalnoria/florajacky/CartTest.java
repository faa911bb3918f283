/*
 * Drives the cart page of the main screen against the test's shop server after a real login. One
 * test checks what a row shows and that typed, plus and minus quantities stay between each row's
 * minimum and inventory, with a delete prompt at the minimum. The other checks row pages,
 * rebinding, deletion by long press or icon, checkout and the empty cart. Each change is expected
 * to be saved and then shown by a reload from the server.
 */
package com.dalnoria.florajacky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnoria.florajacky.ui.MainActivity;
import com.dalnoria.florajacky.ui.WebAcitvity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A 1024dp-tall screen, so both cart rows and the total can be laid out together; row() waits for
 * holders, and only laid-out rows have them.
 */
@Config(qualifiers = "h1024dp")
public class CartTest extends AppTestBase {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private RecyclerView rv;

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void cartShowsRowsAndKeepsQuantitiesWithinLimits() {
        openCart();
        View red = row(0);
        assertEquals("碎花連衣裙", text(red, R.id.title_text));
        assertEquals("US$12.50", text(red, R.id.price_text));
        assertEquals("尺碼: M", text(red, R.id.size_text));
        assertEquals("產品型號: FJ-001 顔色: 紅色", text(red, R.id.model_text));
        assertEquals("2", text(red, R.id.num_edit));
        assertEquals("3", text(row(1), R.id.num_edit));
        // 2 × 12.50 = 25.00 for the first row plus 3 × 25.90 = 77.70 for the second.
        assertEquals("US$102.70", total());

        // typed quantities: above inventory, then below minimum, each saved and reloaded
        reloads(() -> type(1, "9"), 1, "4");
        // Typing 9, above row 1's inventory of 4, saved 4 and showed this toast.
        assertTrue(ShadowToast.showedToast("庫存數量：4"));
        // Cleared so the next check sees only the toast from pressing plus at the inventory.
        ShadowToast.reset();
        // Plus at the inventory only shows the toast and starts no reload.
        row(1).findViewById(R.id.add_btn).performClick();
        assertEquals("庫存數量：4", ShadowToast.getTextOfLatestToast());
        // Typing 1, below this row's minimum of 2, saves 2.
        reloads(() -> type(1, "1"), 1, "2");
        assertTrue(ShadowToast.showedToast("最少購買數量：2"));

        // minus at the minimum asks to delete; cancel keeps the row
        row(1).findViewById(R.id.reduce_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否刪除該商品？", text(dialog.getWindow().getDecorView(), R.id.dialog_title));
        assertEquals("已達最少購買數量：2", text(dialog.getWindow().getDecorView(), R.id.dialog_message));
        // Cancel closes the dialog and leaves both rows in place.
        dialog.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, rv.getAdapter().getItemCount());

        reloads(() -> row(0).findViewById(R.id.add_btn).performClick(), 0, "3");
        // Row 0 at 3 × 12.50 = 37.50 plus row 1, held at 2 earlier, at 2 × 25.90 = 51.80.
        assertEquals("US$89.30", total());
        reloads(() -> row(0).findViewById(R.id.reduce_btn).performClick(), 0, "2");
        // An empty quantity is saved as row 0's minimum of 1.
        reloads(() -> type(0, ""), 0, "1");
        assertTrue(ShadowToast.showedToast("最少購買數量：1"));

        // minus at the minimum, confirmed, removes the row and saves: the reload has one row
        reloads(() -> {
            row(0).findViewById(R.id.reduce_btn).performClick();
            confirm("是否刪除該商品？", "已達最少購買數量：1");
        }, 0, "2");
        // After the deletion, the former row 1 with quantity 2 is now row 0 and the only row.
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void rowsOpenTheirPageAndAreDeletedAfterAsking() {
        openCart();
        row(0).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebAcitvity.class.getName(), page.getComponent().getClassName());
        // The URL is built on the server's own address, so it changes with each test's server.
        assertEquals(server.url() + "index.php?route=product/product&product_id=1", page.getStringExtra("url"));

        // a row view bound again to the other item edits that item only
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(0);
        reloads(() -> {
            // Rebinding row 0's holder to item 1 must move its quantity edits to item 1: typing 4
            // saves item 1, and item 0 keeps 2.
            rv.getAdapter().onBindViewHolder(holder, 1);
            ((EditText) holder.itemView.findViewById(R.id.num_edit)).setText("4");
        }, 1, "4");
        assertEquals("2", text(row(0), R.id.num_edit));

        // a long press asks, then removes the row and saves; checkout saves the cart first
        reloads(() -> {
            row(0).performLongClick();
            // After row 0 is deleted, the former row 1 with quantity 4 becomes row 0.
            confirm("提示", "是否刪除該商品？");
        }, 0, "4");
        // 4 × 25.90 for the one remaining row.
        assertEquals("US$103.60", total());
        activity.findViewById(R.id.total_img).performClick();
        // Checkout saves first, so the web page starts only after the save has returned.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").contains("route=checkout/checkout"));

        // go_shopping shows home; back on the cart, the reload has the saved cart
        activity.findViewById(R.id.go_shopping).performClick();
        assertTrue(activity.findViewById(R.id.home_layout).isSelected());
        // Returning to the cart tab loads the cart again from the server.
        reloads(() -> activity.findViewById(R.id.cart_layout).performClick(), 0, "4");
        assertEquals(1, rv.getAdapter().getItemCount());

        // the delete icon asks, removes and saves: the reload is empty
        Object before = rv.getAdapter();
        // The adapter was captured before this click so the wait below can recognise the reload
        // that follows the save.
        row(0).findViewById(R.id.delect_img).performClick();
        confirm("提示", "是否刪除該商品？");
        // The row is gone from the adapter at once, before any reload arrives.
        assertEquals(0, rv.getAdapter().getItemCount());
        // Waits for the reload that follows the save.
        waitFor(() -> rv.getAdapter() != before);
        TextView empty = activity.findViewById(R.id.null_data_text);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("購物車暫無商品", empty.getText().toString());
        // With no rows, the total text is empty rather than a zero amount.
        assertEquals("", total());
    }

    private void openCart() {
        logIn();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.cart_layout).performClick();
        // The assignment inside the condition picks up the list once the cart view exists, then
        // the wait continues until both server rows are shown.
        waitFor(() -> (rv = activity.findViewById(R.id.recyclerView)) != null && rv.getChildCount() == 2);
    }

    private View row(int i) {
        // A holder exists only for a laid-out row, so this waits until row i is on screen.
        waitFor(() -> rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private void type(int i, String quantity) {
        ((EditText) row(i).findViewById(R.id.num_edit)).setText(quantity);
    }

    /** Runs the action, then waits for a reload from the server that shows row i with the quantity. */
    private void reloads(Runnable action, int i, String quantity) {
        // A reload is recognised by a new adapter object on the list, so an action that leaves the
        // quantity unchanged still needs a reload to pass.
        Object before = rv.getAdapter();
        action.run();
        waitFor(() -> rv.getAdapter() != before && rv.findViewHolderForAdapterPosition(i) != null
                && quantity.equals(text(rv.findViewHolderForAdapterPosition(i).itemView, R.id.num_edit)));
    }

    private void confirm(String title, String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(title, text(dialog.getWindow().getDecorView(), R.id.dialog_title));
        assertEquals(message, text(dialog.getWindow().getDecorView(), R.id.dialog_message));
        // The assertion below holds only if the OK callback dismisses the dialog, since MyDialog's
        // OK button does not dismiss by itself.
        dialog.findViewById(R.id.dialog_ok).performClick();
        assertFalse(dialog.isShowing());
    }

    private String total() {
        // Searched from the content root, so it finds the total wherever the cart page places it.
        return text(activity.findViewById(android.R.id.content), R.id.total_text);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
