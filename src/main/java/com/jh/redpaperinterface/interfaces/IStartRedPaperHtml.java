/*
 * Builds Intents for the red-packet pages, and callers start them themselves; the overloads differ
 * in whether a message id and a name are passed.
 */
package com.jh.redpaperinterface.interfaces;

import android.content.Context;
import android.content.Intent;

/**
 * 打开红包页面的Intent
 */
public interface IStartRedPaperHtml {
    Intent getStartRedPaperHtmlInstent(Context context, String msgId, String from);

    Intent getStartRedPaperHtmlInstent(Context context, String msgId, String from, String name);

    Intent getStartGroupSaleRedPaperInstent(Context context, String from);

    Intent getStartRedCrowdfundingInstent(Context context, String from);
}
