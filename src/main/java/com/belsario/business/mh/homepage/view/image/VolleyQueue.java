/*
 * Lazily creates one process-wide Volley RequestQueue. The method is synchronized so that
 * concurrent first callers share a single queue.
 */
package com.belsario.business.mh.homepage.view.image;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleyQueue {
    private static RequestQueue requestQueue;

    private VolleyQueue(Context context) {
        requestQueue = Volley.newRequestQueue(context);
    }

    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            // The application context keeps the long-lived queue from holding an Activity. The
            // constructor only sets the static field.
            new VolleyQueue(context.getApplicationContext());
        }
        return requestQueue;
    }


}
