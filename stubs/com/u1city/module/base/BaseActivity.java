/*
 * Stand-in for the maker's base activity (not served): an AppCompatActivity that cancels its
 * own server calls when it closes.
 */
package com.u1city.module.base;

import android.support.v7.app.AppCompatActivity;

import com.u1city.module.common.HttpClient;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onDestroy() {
        HttpClient.cancel(this);
        super.onDestroy();
    }
}
