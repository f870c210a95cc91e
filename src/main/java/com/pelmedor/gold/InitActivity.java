/*
 * Implements IActivity; showPasswordReviseDialog ignores type and opens
 * AccountChageBusinessPasswordActivity, so the context passed in must be an Activity.
 */
package com.pelmedor.gold;

import android.app.Activity;
import android.content.Context;

import com.jinhe.goldappInterface.interfaces.IActivity;

public class InitActivity implements IActivity {


    @Override
    public void showPasswordReviseDialog(Context context,int type) {
        AccountChageBusinessPasswordActivity.startSelf((Activity)context);
    }
}
