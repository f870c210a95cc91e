/*
 * A base screen that sends tasks to one ConcurrenceExcutor shared by every screen, shows toasts,
 * and manages one reusable loading dialog. The destroyed flag is set in onDestroy and exposed so
 * that work finishing later can check it before touching the screen.
 */
package com.jh.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.dialog.IDialog;

/**
 * The base of the app's screens: runs tasks for the screen, shows toasts and a loading dialog.
 */
public class BaseActivity extends FragmentActivity implements IDialog {
    /**
     * Static, so every screen shares this one executor.
     */
    private static final ConcurrenceExcutor excutor = new ConcurrenceExcutor(5);

    /**
     * Set once in onDestroy and never cleared.
     */
    private boolean destroyed;
    /**
     * Created on first use and then reused, so there is at most one loading dialog per screen.
     */
    private ProgressDialog loading;

    public Context getContext() {
        return this;
    }

    public boolean isDestory() {
        return destroyed;
    }

    public void excuteTask(BaseTask task) {
        excutor.addTask(task);
    }

    /** Runs task unless the same task is already waiting or running. */
    public void executeExclude(BaseTask task) {
        excutor.executeTaskIfNotExist(task);
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(String message) {
        // Showing a dialog for a window that is finishing or destroyed can throw, so the call is
        // ignored instead.
        if (destroyed || isFinishing()) {
            return;
        }
        if (loading == null) {
            loading = new ProgressDialog(this);
            // Not cancellable, so the back key does not close it; only hideLoading does.
            loading.setCancelable(false);
        }
        // A repeated call only changes the message of the dialog that is already showing.
        loading.setMessage(message);
        loading.show();
    }

    @Override
    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Setting the flag first stops showLoading during teardown. Dismissing before
        // super.onDestroy keeps the dialog from outliving its window.
        destroyed = true;
        hideLoading();
        super.onDestroy();
    }
}
