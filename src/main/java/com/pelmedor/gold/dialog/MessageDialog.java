/*
 * Shows a dialog with one message and an OK button that dismisses it. Every constructor routes
 * through initView, which inflates the layout and sets the text. When isTop is true, initView also
 * pins the window to the top of the screen.
 */
package com.pelmedor.gold.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.pelmedor.commonlib.goldapp.R;

public class MessageDialog extends Dialog implements View.OnClickListener {
	
	public MessageDialog(Context context) {
		super(context);
		// Without a message argument the label gets an empty text.
		initView(context, "", false);
	}
	
	public MessageDialog(Context context, String message, boolean isTop) {
		super(context);
		initView(context, message, isTop);
	}
	
	public MessageDialog(Context context, String message) {
		super(context);
		initView(context, message, false);
	}
	
	private void initView(Context context, String message, boolean isTop){
		setContentView(R.layout.message_dialog_view);
		((TextView) findViewById(R.id.tv_message)).setText(message);
		View button = findViewById(R.id.bt_message_ok);
		// The OK button is made visible here, whatever visibility the layout gives it.
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(this);
		if (isTop) {
			getWindow().setGravity(Gravity.TOP);
		}
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
