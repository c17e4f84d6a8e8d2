/*
 * Stand-in for the maker's base activity (not served): an AppCompatActivity (an RxLifecycle
 * provider) that cancels its own server calls when it closes. There are no transition animations
 * to choose from here.
 */
package com.u1city.module.base;

import android.content.Intent;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import com.u1city.module.common.HttpClient;

public class BaseActivity extends RxAppCompatActivity {

    public void startActivity(Intent intent, boolean animated) {
        startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode, boolean animated) {
        startActivityForResult(intent, requestCode);
    }

    public void finishAnimation() {
        finish();
    }

    @Override
    protected void onDestroy() {
        HttpClient.cancel(this);
        super.onDestroy();
    }
}
