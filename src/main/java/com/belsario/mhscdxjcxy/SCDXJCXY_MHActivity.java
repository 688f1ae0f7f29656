package com.belsario.mhscdxjcxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.belsario.business.Introduction.IntroductionPage;

public class SCDXJCXY_MHActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try{
            JPushInterface.init(this); 
        }
        catch (Exception e) {
            JPushInterface.stopPush(this);
        }

        startActivity(new Intent(SCDXJCXY_MHActivity.this, IntroductionPage.class));
        finish();
    }
}
