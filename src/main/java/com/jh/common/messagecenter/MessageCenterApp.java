/*
 * Starts MessageReceiverService at once if someone is already signed in. It also registers a login
 * callback on the application that starts the service again on each later sign-in. A repeated
 * start adds nothing, since the service builds its receiving thread only when it has none.
 */
package com.jh.common.messagecenter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.jh.common.login.ILoginService;
import com.jh.common.login.callback.LoginCallback;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.component.AppInit;

/**
 * The message center's start hook: starts MessageReceiverService for the signed-in user, now and
 * whenever a user signs in.
 */
public class MessageCenterApp implements AppInit {

    @Override
    public void initApp(final Application application, String appId) {
        if (ILoginService.getIntance().isUserLogin()) {
            startService(application);
        }
        LoginReceiver.registerCallBack(application, new LoginCallback() {
            @Override
            public void login(String message, boolean isQuick) {
                startService(application);
            }

            // Nothing to do on sign-out: the service's loop ends by itself once no user id is
            // left.
            @Override
            public void logout(String userId) {
            }

            @Override
            public void loginCancel() {
            }
        });
    }

    private static void startService(Context context) {
        try {
            context.startService(new Intent(context, MessageReceiverService.class));
        } catch (IllegalStateException e) {
            // Android 8+ lets no background app start a service; the next sign-in or a push
            // message starts it.
            e.printStackTrace();
        }
    }
}
