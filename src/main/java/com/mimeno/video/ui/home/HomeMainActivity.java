/*
 * Decides where the app goes at start. On the first launch it opens WelcomeActivity and records
 * that in shared preferences; on later launches it opens SplashActivity. In both cases it finishes
 * itself.
 */
package com.mimeno.video.ui.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mimeno.video.WelcomeActivity;
import com.mimeno.video.base.BaseActivity;

/**
 * 首次启动进入引导页，否则进入闪屏页
 */
public class HomeMainActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initdata();
    }

    private void initdata() {
        SharedPreferences read = getSharedPreferences("is", MODE_PRIVATE);
        // The flag defaults to true, so a missing entry counts as a first launch.
        boolean isfirst = read.getBoolean("isfer",true);

        SharedPreferences.Editor editor = read.edit();
        if(isfirst){
            startActivity(new Intent(HomeMainActivity.this, WelcomeActivity.class));
            finish();
            // Storing false here sends every later start to the else branch; commit writes it
            // synchronously.
            editor.putBoolean("isfer",false);
            editor.commit();
        }else {
            startActivity(new Intent(HomeMainActivity.this, SplashActivity.class));
            finish();
        }

    }
}
