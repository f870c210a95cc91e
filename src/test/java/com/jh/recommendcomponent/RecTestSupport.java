/*
 * Builds the fixture that the recommend tests share. reset restarts the stub server and clears two
 * cached statics, impl makes a private copy of a registered view class, and host creates an
 * Activity-backed vertical layout and records it so closeHosts can empty every screen after a
 * test. The other helpers read back what a view shows: the adapter count, a bound item's child
 * view, its text, and the last request recorded in StandIn.ASKED after a grid tap. offline clears
 * the active network on both the application and the screen context. Tests call reset in setUp
 * before host or impl, and closeHosts in tearDown.
 */
package com.jh.recommendcomponent;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.ILoginService;
import com.jh.component.getImpl.ImplerControl;
import com.jh.templateinterface.interfaces.IViewCallBack;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.RecommendEndpoints;
import stubserver.StubServer;

import static com.jh.common.application.TestSupport.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Hosts the recommend views in a screen, as a template page would, against the stub server. */
final class RecTestSupport {
    /**
     * Component name under which ImplerControl is asked for the view classes.
     */
    static final String COMPONENT = "RecommendComponent";

    private RecTestSupport() {
    }

    /**
     * A fresh app per test: the component's singletons (cache database, stored user id) would
     * otherwise keep the previous test's application; the server's catalogues start anew.
     */
    static void reset() {
        StubServer.start();
        RecommendEndpoints.reset();
        clear(com.jh.recommendcomponent.db.RCDb.class, "helper");
        clear(com.jh.recommendcomponent.utils.UserIdUtils.class, "mInstance");
    }

    /**
     * Nulls a static field through reflection. Any lookup failure becomes an AssertionError, so a
     * renamed field fails the test instead of being skipped.
     */
    private static void clear(Class<?> cls, String field) {
        try {
            java.lang.reflect.Field f = cls.getDeclaredField(field);
            f.setAccessible(true);
            // The null receiver is valid only because both cleared fields are static.
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static String appId() {
        return AppSystem.getInstance().getAppId();
    }

    /**
     * The promo app that the stub server pairs with this app; strips built for appId() fill from
     * its catalogue.
     */
    static String promoAppId() {
        return RecommendEndpoints.promoAppIdOf(appId());
    }

    /** A signed-in user (the sign-in stand-in also sends the login broadcast). */
    static String signIn(String name) {
        StubServer.start();
        // Signs the name in, then reads back the id the login service now reports, so callers get
        // the same id that the stub server keys per-user goods by.
        LoginActivity.login(RuntimeEnvironment.getApplication(), name);
        return ILoginService.getIntance().getLoginUserId();
    }

    /**
     * A new instance of the class the registry names for the interface (the registry shares one
     * instance, and the views it caches belong to the screen they were first made for).
     */
    @SuppressWarnings("unchecked")
    static <T> T impl(String interfaceName) {
        // The registry's shared object is fetched only to learn its class. Null means the
        // interface is not registered under COMPONENT, which assertNotNull reports by interface
        // name.
        Object shared = ImplerControl.getInstance().getImpl(COMPONENT, interfaceName, null);
        assertNotNull(interfaceName + " is registered", shared);
        try {
            // Requires an accessible no-argument constructor on the registered class; otherwise
            // the failure surfaces as an AssertionError.
            return (T) shared.getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Every screen made by host since the last closeHosts; being static, it spans a test until
     * tearDown clears it.
     */
    private static final java.util.List<LinearLayout> hosts = new java.util.ArrayList<>();

    /** A screen whose content a view can be added to. */
    static LinearLayout host() {
        // setup() drives the activity through create, start and resume, so views added later are
        // attached to a live window and lay out.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(root);
        hosts.add(root);
        return root;
    }

    /** Takes the views off their screens, so they stop listening for sign-ins and results. */
    static void closeHosts() {
        // Detaches every view from its screen before the list is emptied, so the next test starts
        // with no hosts.
        for (LinearLayout host : hosts) {
            host.removeAllViews();
        }
        hosts.clear();
    }

    static View show(LinearLayout host, Object view) {
        // Throws ClassCastException if the object the registry's method returned is not a View.
        host.addView((View) view);
        return (View) view;
    }

    static int count(View view, int recyclerId) {
        // A recycler without an adapter yet counts as 0, so waitUntil loops keep polling until the
        // first answer installs one.
        RecyclerView.Adapter<?> adapter = ((RecyclerView) view.findViewById(recyclerId)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The text of a view inside the item at position (after a layout pass). */
    static View item(View view, int recyclerId, int position, int childId) {
        RecyclerView rv = view.findViewById(recyclerId);
        // A holder exists only once a layout pass has bound that position; waiting here keeps the
        // next line from dereferencing null.
        waitUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(childId);
    }

    /** No network, as the application and the screen see it. */
    static void offline(android.content.Context screen) {
        // Both contexts are blanked so that a view checking either the application's or the
        // activity's ConnectivityManager sees no network.
        for (android.content.Context c : new android.content.Context[]{RuntimeEnvironment.getApplication(), screen}) {
            android.net.ConnectivityManager cm = (android.net.ConnectivityManager) c.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(null);
        }
    }

    /** Taps the goods card at position of the related grid; returns what the goods component was asked. */
    static String tapGrid(View grid, int position) {
        ((View) item(grid, R.id.recyclerview_horizontal, position, R.id.related_goodslist_image).getParent()).performClick();
        // The card (the image's parent) handles the click; the last entry of StandIn.ASKED is then
        // the goods request it made. An empty list throws IndexOutOfBoundsException.
        return standin.StandIn.ASKED.get(standin.StandIn.ASKED.size() - 1);
    }

    static String text(View v) {
        // Throws ClassCastException for a view that is not a TextView.
        return ((TextView) v).getText().toString();
    }

    /** What a host page is told about the view's visibility; the last word counts. */
    static final class Visibility implements IViewCallBack {
        /**
         * Stays null until the view calls back, so a test can tell "never told" apart from "gone".
         */
        String last;

        @Override
        public void setVisible() {
            last = "visible";
        }

        @Override
        public void setGone() {
            last = "gone";
        }
    }
}
