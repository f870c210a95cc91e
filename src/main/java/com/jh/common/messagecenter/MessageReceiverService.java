/*
 * onStartCommand starts one worker thread per service instance. The worker loops on
 * SocketApi.receive for the current user id, waits five seconds after a null result and posts each
 * packet to the main thread. The running flag, cleared in onDestroy, ends both the loop and any
 * packet still queued. When the user id turns null the loop ends and the service stops itself.
 */
package com.jh.common.messagecenter;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.messagecenter.protocal.SocketApi;
import com.jh.component.getImpl.ImplerControl;

import java.util.List;

/**
 * Keeps the signed-in user's connection to the message server: a worker thread takes the user's
 * packets from SocketApi and hands each, on the main thread, to every message handler in the
 * component registry (lines "<component>/DefaultMessageHandler=<class>", in table order). The
 * service stops itself when no one is signed in.
 */
public class MessageReceiverService extends Service {
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * volatile because onDestroy sets it on the main thread while the worker reads it.
     */
    private volatile boolean running;
    private Thread receiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Later starts on the same instance find the thread and start no second one.
        if (receiver == null) {
            running = true;
            receiver = new Thread(new Runnable() {
                @Override
                public void run() {
                    receive();
                }
            }, "MessageReceiver");
            receiver.start();
        }
        return START_STICKY;
    }

    private void receive() {
        // The id is checked at the top of each pass, so a sign-out ends the loop only after the
        // receive in progress returns.
        while (running && ContextDTO.getUserId() != null) {
            final String userId = ContextDTO.getUserId();
            List<MessagePacket> packets = SocketApi.getInstance(this).receive(userId,
                    AppSystem.getInstance().getAppId());
            if (packets == null) {
                // The server is not reachable: try again a little later.
                SystemClock.sleep(5000);
                continue;
            }
            for (final MessagePacket packet : packets) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Packets for a user who has signed out since the receive are not handed on.
                        if (running && userId.equals(ContextDTO.getUserId())) {
                            dispatch(packet);
                        }
                    }
                });
            }
        }
        // After onDestroy the service is already stopping, so stopSelf runs only when the loop
        // ended for lack of a user.
        if (running) {
            stopSelf();
        }
    }

    /**
     * Hands the packet to each registered handler in turn; a handler may take messages out of it.
     */
    public static void dispatch(MessagePacket packet) {
        for (Object handler : ImplerControl.getInstance().getImpls("DefaultMessageHandler")) {
            ((DefaultMessageHandler) handler).handleMessage(packet);
        }
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }
}
