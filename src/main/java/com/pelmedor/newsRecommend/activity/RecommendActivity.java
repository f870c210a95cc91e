/*
 * Hosts a RecommendFragment in fragment_container under a screen with a back button. The header
 * title is taken from the name of a JHMenuItem passed in the launching intent, and the layout's
 * default title is kept when there is none. The fragment is created only on a fresh start, with an
 * isHideTitle flag in its arguments.
 */
package com.pelmedor.newsRecommend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.jh.fragment.JHFragmentActivity;
import com.jh.menu.JHMenuItem;
import com.jh.style.ThemeSetting;
import com.pelmedor.commonlib.newsrecommendcomponent.R;
import com.pelmedor.newsRecommend.fragment.RecommendFragment;

public class RecommendActivity extends JHFragmentActivity {
    private RecommendFragment fragment;
    private FragmentManager supportFragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeSetting.setTheme(this);
        setContentView(R.layout.activity_recommend);
        initView();
    }

    private void initView() {
        View btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView defaultpapertitle = (TextView) findViewById(R.id.defaultpapertitle);
        String intentTitle = getIntentTitle();
        if(!TextUtils.isEmpty(intentTitle)){
            defaultpapertitle.setText(intentTitle);
        }
        supportFragmentManager = getSupportFragmentManager();
        // After a recreation the fragment manager has put the fragment back already.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) != null) {
            return;
        }
        // The fragment gets the string "OnlyRecommend" through its constructor and
        // isHideTitle=true through its arguments bundle.
        fragment = new RecommendFragment("OnlyRecommend");
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("isHideTitle", true);
        fragment.setArguments(mBundle);
        // commitAllowingStateLoss does not throw if the activity state has already been saved. In
        // that case the transaction can be lost on restore.
        supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).show(fragment).commitAllowingStateLoss();
    }

    private String getIntentTitle(){
        String menuItemName = null;
        Intent intent = getIntent();
        // The instanceof check rejects an extra of any other Serializable type, so the cast below
        // cannot fail. In that case the method returns null and the title is left unchanged.
        if(intent != null && intent.getSerializableExtra("JHMenuItem") != null && intent.getSerializableExtra("JHMenuItem") instanceof JHMenuItem){
            JHMenuItem jhMenuItem = (JHMenuItem) intent.getSerializableExtra("JHMenuItem");
            if(jhMenuItem != null){
                menuItemName =  jhMenuItem.getName();
            }
        }
        return menuItemName;
    }
}
