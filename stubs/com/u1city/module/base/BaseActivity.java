/*
 * Stand-in for the maker's base activity (not served): an AppCompatActivity (an RxLifecycle
 * provider) that cancels its own server calls when it closes.
 */
package com.u1city.module.base;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import com.u1city.module.common.HttpClient;

public class BaseActivity extends RxAppCompatActivity {

    @Override
    protected void onDestroy() {
        HttpClient.cancel(this);
        super.onDestroy();
    }
}
