/*
 * Stand-in for the placer-template component's main screen (not in this repo), the app's main
 * screen for layoutType 1 (assets/format.xml): it shows what it is and the extras it was given.
 */
package com.jh.placerTemplate.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        Bundle extras = getIntent().getExtras();
        text.setText("placerTemplate MainActivity (stand-in)" + (extras == null ? "" : "\n" + extras));
        setContentView(text);
    }
}
