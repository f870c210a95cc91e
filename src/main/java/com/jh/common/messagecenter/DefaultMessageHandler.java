/*
 * handleMessage does nothing here. MessageReceiverService.dispatch calls it on every registered
 * subclass on the main thread, so an override should return quickly.
 */
package com.jh.common.messagecenter;

/**
 * Base of the handlers that MessageReceiverService hands every packet to (registry lines
 * "<component>/DefaultMessageHandler=<class>"). A business handler takes what is its own and then
 * calls this one with the rest, which is dropped.
 */
public class DefaultMessageHandler {

    public void handleMessage(MessagePacket messagePacket) {
    }
}
