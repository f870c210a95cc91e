/*
 * Stand-in for the news component's article screen (not in this repo): it shows the extras it was
 * started with.
 */
package com.jh.news.news.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class NewsContentActivity extends Activity {
    protected boolean isExit0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        Bundle extras = getIntent().getExtras();
        StringBuilder shown = new StringBuilder("NewsContentActivity");
        if (extras != null) {
            for (String key : extras.keySet()) {
                shown.append('\n').append(key).append('=').append(extras.get(key));
            }
        }
        text.setText(shown);
        setContentView(text);
    }
}
