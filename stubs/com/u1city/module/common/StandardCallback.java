/*
 * Stand-in for the maker's HTTP layer (not served): the one callback type. A reply whose code
 * is success goes to onSuccess, any other reply to onFailure (which shows its message unless
 * told not to), a transport or parse error to onError.
 */
package com.u1city.module.common;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public abstract class StandardCallback {
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_PARSE = 2;

    protected Context mContext;
    private boolean showTip;

    public StandardCallback(Context context) {
        this(context, true);
    }

    public StandardCallback(Context context, boolean showTip) {
        this.mContext = context;
        this.showTip = showTip;
    }

    public abstract void onSuccess(JsonResult result) throws Exception;

    public abstract void onError(int errorType);

    public void onFailure(JsonResult result) {
        if (showTip && mContext != null) {
            Toast.makeText(mContext, result.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    void deliver(JsonResult result) {
        if (!result.isSuccess()) {
            onFailure(result);
            return;
        }
        try {
            onSuccess(result);
        } catch (Exception e) {
            Log.e("StandardCallback", "reply not handled", e);
            onError(ERROR_PARSE);
        }
    }
}
