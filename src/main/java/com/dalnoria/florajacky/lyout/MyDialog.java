/*
 * Shows a dialog without a title bar, built from the dialog_my layout, with a title, a message and
 * two buttons. OK hands control to the set callback and cancel dismisses. Title and message are
 * filled after construction through setTitle and setMassage.
 */
package com.dalnoria.florajacky.lyout;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalnoria.florajacky.R;

/**
 * 確認對話框: OK calls the callback, cancel closes
 */

public class MyDialog extends Dialog {
    private TextView titleText;
    private TextView messageText;
    private MyDialogCallBack myCallBack;

    public MyDialog(Activity activity) {
        super(activity);
        // Must come before setContentView, since Android refuses window features once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_my);
        titleText = findViewById(R.id.dialog_title);
        messageText = findViewById(R.id.dialog_message);
        findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK does not dismiss on its own, and with no callback set it does nothing, so
                // closing after OK is left to the callback.
                if (myCallBack != null) {
                    myCallBack.okCallBack();
                }
            }
        });
        findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Takes a String, so it overloads Dialog's setTitle(CharSequence) rather than replacing it:
     * only String arguments reach the layout's title view.
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setMassage(String message) {
        messageText.setText(message);
    }

    public void setMyCallBack(MyDialogCallBack myCallBack) {
        this.myCallBack = myCallBack;
    }

    public interface MyDialogCallBack {
        void okCallBack();
    }
}
