/*
 * Stand-in for the sign-in screen of the login component, which is not part of this app (its
 * server is not rebuilt). It takes a user name, signs that user in locally through ILoginService
 * and sends the login broadcast the other screens listen for; a signed-in user can sign out.
 */
package com.jh.common.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jh.common.login.callback.LoginReceiver;
import com.jh.util.GUID;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class LoginActivity extends Activity {

    public static void startLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The user id of a user name: the same name always gives the same id. */
    private static String userIdOf(String userName) {
        return UUID.nameUUIDFromBytes(userName.getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** Signs userName in and tells the app. */
    public static void login(Context context, String userName) {
        String userId = userIdOf(userName);
        ILoginService.getIntance().login(userId, userName, userName, GUID.getGUID());
        Intent intent = new Intent(LoginReceiver.ACTION);
        intent.putExtra(LoginReceiver.CONTENT, LoginReceiver.LOGIN);
        intent.putExtra(LoginReceiver.MESSAGE, "{\"userId\":\"" + userId + "\"}");
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }

    /** Signs the current user out and tells the app. */
    public static void logout(Context context) {
        String userId = ILoginService.getIntance().getLoginUserId();
        ILoginService.getIntance().logout();
        Intent intent = new Intent(LoginReceiver.ACTION);
        intent.putExtra(LoginReceiver.CONTENT, LoginReceiver.LOGOUT);
        intent.putExtra(LoginReceiver.MESSAGE, userId);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText name = new EditText(this);
        name.setHint("用户名");
        Button login = new Button(this);
        login.setText("登录");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userName = name.getText().toString().trim();
                if (!TextUtils.isEmpty(userName)) {
                    login(LoginActivity.this, userName);
                    finish();
                }
            }
        });
        layout.addView(name);
        layout.addView(login);
        if (ILoginService.getIntance().isUserLogin()) {
            Button logout = new Button(this);
            logout.setText("退出登录");
            logout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logout(LoginActivity.this);
                    finish();
                }
            });
            layout.addView(logout);
        }
        setContentView(layout);
    }
}
