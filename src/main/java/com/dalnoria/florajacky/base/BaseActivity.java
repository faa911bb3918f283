/*
 * Base for activities that inflate a layout id from the subclass in onCreate, then call onInitView
 * before onInit, so views are found before setup logic runs.
 */
package com.dalnoria.florajacky.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public abstract class BaseActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onSetContentView());
        onInitView();
        onInit();
    }

    protected abstract int onSetContentView();
    protected abstract void onInitView();
    protected abstract void onInit();
}
