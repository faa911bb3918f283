/*
 * Base for fragments that splits the lifecycle into three hooks: the layout from onSetContentView
 * is inflated in onCreateView, onInitView receives the new view in onViewCreated, and onInit runs
 * in onActivityCreated with the saved state. Subclasses also get a lazily built loading dialog and
 * a CompositeDisposable that is emptied when the view is destroyed.
 */
package com.dalnoria.florajacky.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.tu.loadingdialog.LoadingDailog;
import com.dalnoria.florajacky.R;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseFragment extends Fragment {
    private LoadingDailog progressDailog;
    /** Requests still running when the view goes; their replies would touch a gone view or activity. */
    protected final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(onSetContentView(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitView(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onInit(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() disposes the current subscriptions but leaves the container usable, so a later
        // view of the same fragment can add new ones.
        disposables.clear();
    }

    protected abstract int onSetContentView();

    protected abstract void onInitView(View view);

    protected abstract void onInit(Bundle savedInstanceState);


    public void showProgressDailog() {
        // The dialog is built once and reused; because it can be cancelled by back or an outside
        // touch, it may close before dismissProgressDailog is called.
        if (progressDailog == null) {
            progressDailog = new LoadingDailog.Builder(getContext())
                    .setMessage(getString(R.string.loading))
                    .setCancelable(true)
                    .setCancelOutside(true)
                    .create();
        }
        progressDailog.show();
    }

    public void dismissProgressDailog() {
        // The guard makes a dismiss before any show, or a second dismiss, do nothing.
        if (progressDailog != null && progressDailog.isShowing()) progressDailog.dismiss();
    }

}
