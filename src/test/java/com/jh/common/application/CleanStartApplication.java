/*
 * Gives every test a fresh start by resetting, before the app's own startup runs, the static state
 * that earlier tests in the same JVM left behind. For each listed class, it nulls the static
 * fields that hold an instance of that class, a Context, a database or preferences. It then
 * empties the static login-callback map and the registry singleton's instance map. Only after
 * these resets does it hand over to PublicApplication.onCreate, so startup builds new objects
 * rather than finding old ones.
 */
package com.jh.common.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jh.common.login.callback.LoginReceiver;
import com.jh.component.getImpl.ImplerControl;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * The app as every test gets it (robolectric.properties). Robolectric makes a new application for
 * each test but keeps the statics of one JVM, so before the app starts this forgets what earlier
 * tests left there, as a new process would: the local broadcast manager (with the receivers of
 * screens and views that were never destroyed), the login callbacks, the registry's instances and
 * the singletons that keep an earlier test's application, database or preferences.
 */
public class CleanStartApplication extends PublicApplication {
    /**
     * Every name here must be on the test classpath. Class.forName throws ClassNotFoundException
     * for a missing class, and onCreate turns that into an IllegalStateException, so no test would
     * start. Loading a class this way also runs its static initializer.
     */
    private static final String[] SINGLETONS = {
            "androidx.localbroadcastmanager.content.LocalBroadcastManager",
            "com.jh.permission.JHPermission",
            "com.jh.common.messagecenter.notification.NotifyManager",
            "com.jh.common.messagecenter.protocal.SocketApi",
            "com.jh.common.cache.FileCacheDB",
            "com.jh.common.image.ImageLoader",
            "com.jh.recommendcomponent.db.RCDb",
            "com.jh.recommendcomponent.utils.UserIdUtils",
            "com.jh.recommendcomponent.utils.BaseUtils",
            "com.pelmedor.gold.util.SPUtil",
            "com.pelmedor.gold.cash.CashTaskManager",
            "com.pelmedor.gold.lottery.adlottery.LotteryDialogShowManager",
            "com.pelmedor.gold.lottery.customtypeface.PropertiesHelper",
            "com.pelmedor.gold.redpaper.ShowRedPaperEveryday",
            "com.pelmedor.gold.db.GoldAcountDBHelper",
            "com.pelmedor.gold.db.GoldEarnMethodDBHelper",
            "com.pelmedor.gold.db.GoldMessageDBHelper",
            "com.pelmedor.gold.db.GoldTradeDBHelper",
            "com.pelmedor.gold.db.RankDBHelper",
            "com.pelmedor.gold.controller.TradesManager",
            "com.pelmedor.gold.controller.NewEarnGoldMethodMessageManager",
    };

    @Override
    public void onCreate() {
        try {
            for (String name : SINGLETONS) {
                Class<?> cls = Class.forName(name);
                for (Field f : cls.getDeclaredFields()) {
                    Class<?> t = f.getType();
                    // Only static, non-final fields are touched, because a final static cannot be
                    // set through Field.set. Among those, only fields typed as the class itself,
                    // Context, SQLiteDatabase or SharedPreferences are nulled. Other statics, such
                    // as lists, counters or fields of a subtype, keep their values.
                    if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())
                            && (t == cls || t == Context.class || t == SQLiteDatabase.class || t == SharedPreferences.class)) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            }
            // receivers is a static field, so it is read with a null owner. impls belongs to the
            // ImplerControl instance, so it is read from getInstance().
            clear(LoginReceiver.class.getDeclaredField("receivers"), null);
            clear(ImplerControl.class.getDeclaredField("impls"), ImplerControl.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // This call must come last, so that startup recreates the singletons and registry entries
        // that were just cleared.
        super.onCreate();
    }

    /**
     * Reads the map from owner, which is null for a static field, and clears it while holding a
     * lock. The lock is the map itself when owner is null and the owner object otherwise. A field
     * that holds null here would throw NullPointerException at the synchronized statement.
     */
    private static void clear(Field mapField, Object owner) throws IllegalAccessException {
        mapField.setAccessible(true);
        Map<?, ?> map = (Map<?, ?>) mapField.get(owner);
        synchronized (owner == null ? map : owner) {
            map.clear();
        }
    }
}
