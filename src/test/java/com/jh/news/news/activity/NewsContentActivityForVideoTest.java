/*
 * Makes both app services reachable through bindService, signs a user in, then opens the video
 * news screen for one news id. Serving must happen before the activity is built, because
 * Robolectric only answers a bind for an intent registered beforehand. The test checks that the
 * application's lService reflects the login and that the static side-item field is set. Destroying
 * the activity must then release exactly two connections.
 */
package com.jh.news.news.activity;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.dtoservice.GetBindSideiItemDtoService;
import com.jh.common.application.PublicApplication;
import com.jh.common.login.ILoginService;
import com.jh.common.login.aidl.SharedLoginService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news screen for videos binds the shared login service and the side item service while it is open. */
@RunWith(RobolectricTestRunner.class)
public class NewsContentActivityForVideoTest {

    /** Lets bindService reach the app's own service, as the system would. */
    private static void serve(Application app, Class<? extends android.app.Service> cls) {
        // Creating the service gives a real binder from onBind. The same intent is used both for
        // onBind and for the registration, so a matching bind finds this binder.
        android.app.Service service = Robolectric.buildService(cls).create().get();
        Intent intent = new Intent(app, cls);
        ShadowApplication shadow = shadowOf(app);
        shadow.setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls),
                service.onBind(intent));
    }

    @Test
    public void bindsBothServicesWhileOpen() throws Exception {
        PublicApplication app = (PublicApplication) RuntimeEnvironment.getApplication();
        serve(app, SharedLoginService.class);
        serve(app, GetBindSideiItemDtoService.class);
        // Logging in before the activity starts is what lets lService report "u-video" afterwards.
        ILoginService.getIntance().login("u-video", "v", "v", "s-1");

        ActivityController<NewsContentActivity_forVideo> controller = Robolectric
                .buildActivity(NewsContentActivity_forVideo.class, new Intent().putExtra("newsId", "n-7")).setup();
        // Idling the main looper runs the queued onServiceConnected callbacks, so the fields are
        // set before they are asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isExit0);
        assertNotNull(app.lService);
        assertTrue(app.lService.isUserLogin());
        assertEquals("u-video", app.lService.getLoginUserId());
        assertNotNull(NewsContentActivity_forVideo.mIGetBindSideiItemDto);

        controller.destroy();
        // The count is one per bound service; a missing unbind or an extra binding would change
        // it.
        assertEquals(2, shadowOf(app).getUnboundServiceConnections().size());
    }
}
