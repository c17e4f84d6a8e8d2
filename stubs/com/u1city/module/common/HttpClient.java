/*
 * Stand-in for the maker's HTTP layer (not served), on Volley: posts a call's parameters as a
 * form to the server and hands the reply envelope to the callback on the main thread. Requests
 * are tagged with their callback's context, so a screen can cancel its own.
 */
package com.u1city.module.common;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class HttpClient {
    private static RequestQueue queue;
    private static Context queueContext;

    public static void post(Context context, String url, final Map<String, String> params, final StandardCallback callback) {
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String body) {
                JsonResult result;
                try {
                    result = new JsonResult(new JSONObject(body));
                } catch (JSONException e) {
                    callback.onError(StandardCallback.ERROR_PARSE);
                    return;
                }
                callback.deliver(result);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(StandardCallback.ERROR_NETWORK);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        request.setTag(callback.mContext);
        queue(context).add(request);
    }

    public static void cancel(Context context) {
        if (queue != null) {
            queue.cancelAll(context);
        }
    }

    private static synchronized RequestQueue queue(Context context) {
        // A new application (a new start of the program) gets a new queue.
        if (queue == null || queueContext != context.getApplicationContext()) {
            if (queue != null) {
                queue.stop();
            }
            queueContext = context.getApplicationContext();
            queue = Volley.newRequestQueue(queueContext);
        }
        return queue;
    }
}
