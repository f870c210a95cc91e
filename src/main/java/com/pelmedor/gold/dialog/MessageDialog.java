package com.pelmedor.gold.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.pelmedor.commonlib.goldapp.R;

public class MessageDialog extends Dialog implements View.OnClickListener {
	
	public MessageDialog(Context context) {
		super(context);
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
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
