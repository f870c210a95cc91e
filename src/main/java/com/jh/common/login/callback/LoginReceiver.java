/*
 * Wraps each LoginCallback in its own receiver, kept in a static map and registered on the
 * application's LocalBroadcastManager. The map holds the callback until unregisterCallBack, which
 * must be called to stop deliveries and release it. onReceive turns the int extra into a login or
 * logout call and ignores other values.
 */
package com.jh.common.login.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the login broadcast ("com.jh.login.broadcast" on the app's LocalBroadcastManager) to
 * LoginCallbacks. Its int extra login_content is LOGIN (1) when a user signed in; the string extra
 * login_message then carries JSON with the user's "userId"; LOGOUT (2) when the user in
 * login_message signed out.
 */
public class LoginReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.jh.login.broadcast";
    public static final String CONTENT = "login_content";
    public static final String MESSAGE = "login_message";
    public static final int LOGIN = 1;
    public static final int LOGOUT = 2;

    /**
     * Keyed by the callback's equals and hashCode. Locking this map keeps each map change together
     * with its broadcast registration.
     */
    private static final Map<LoginCallback, LoginReceiver> receivers = new HashMap<LoginCallback, LoginReceiver>();

    private final LoginCallback callback;

    private LoginReceiver(LoginCallback callback) {
        this.callback = callback;
    }

    public static void registerCallBack(Context context, LoginCallback callback) {
        synchronized (receivers) {
            // Registering the same callback twice does nothing, so each broadcast reaches it once;
            // null is ignored.
            if (callback == null || receivers.containsKey(callback)) {
                return;
            }
            LoginReceiver receiver = new LoginReceiver(callback);
            receivers.put(callback, receiver);
            LocalBroadcastManager.getInstance(context.getApplicationContext())
                    .registerReceiver(receiver, new IntentFilter(ACTION));
        }
    }

    public static void unregisterCallBack(Context context, LoginCallback callback) {
        synchronized (receivers) {
            LoginReceiver receiver = receivers.remove(callback);
            if (receiver != null) {
                LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(receiver);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as -1 and matches neither case. With login_content 2 and
        // login_message "42", the callback gets logout("42").
        int content = intent.getIntExtra(CONTENT, -1);
        if (content == LOGIN) {
            callback.login(intent.getStringExtra(MESSAGE), false);
        } else if (content == LOGOUT) {
            callback.logout(intent.getStringExtra(MESSAGE));
        }
    }
}
