/*
 * Implementations get the code label and content split out, plus the whole JHMessage for anything
 * else.
 */
package com.pelmedor.gold.message;

import com.jh.common.messagecenter.JHMessage;

/**
 * Turns one gold message (its code label and content) into what the user sees.
 */
public interface IGoldMessage {
    void handleMessage(String label, String content, JHMessage mes);
}
