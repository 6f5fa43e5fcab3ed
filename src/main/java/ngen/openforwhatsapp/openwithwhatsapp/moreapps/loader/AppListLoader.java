/*
 * Posts an id to the list endpoint and passes the response body back to a callback. The
 * constructor stores its arguments and immediately runs fetchApps. fetchApps shows a progress
 * dialog and queues a single POST on a new Volley queue. On success it hides the dialog, stops the
 * queue and calls onAppsLoaded; on failure it only logs, and no callback is made.
 */
package ngen.openforwhatsapp.openwithwhatsapp.moreapps.loader;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import ngen.openforwhatsapp.openwithwhatsapp.moreapps.callback.AppListCallback;
import ngen.openforwhatsapp.openwithwhatsapp.moreapps.util.ApiConstants;
import ngen.openforwhatsapp.openwithwhatsapp.moreapps.util.UiHelper;

public class AppListLoader {

    int requestId;
    String appId;
    Context context;
    UiHelper uiHelper;
    private AppListCallback callback;
    Activity activity;

    public AppListLoader(Activity act, Context context, int actionId,String appId){
        this.context = context;
        this.requestId = actionId;
        // The context must implement AppListCallback, or this cast throws ClassCastException.
        this.callback = (AppListCallback) context;
        this.appId = appId;
        this.activity=act;
        // The dialog is built on the activity, while the request queue below uses context.
        uiHelper = new UiHelper(activity);
        fetchApps();

    }

    private void fetchApps() {
        // The dialog is cancelable, so the user can dismiss it while the request keeps running.
        uiHelper.createProgressDialog("Fetching....");
        uiHelper.showProgressDialog();
        // Each loader creates its own request queue and stops it once the request has answered.
        final RequestQueue mRequestQueue = Volley.newRequestQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ApiConstants.listUrl,
                new Response.Listener<String>() {
                    public void onResponse(String response) {
                        uiHelper.hideProgressDialog();
                        mRequestQueue.stop();
                        // Runs after the dialog is hidden and the queue stopped; Volley delivers
                        // responses on the main thread by default, so the callback can touch
                        // views.
                        callback.onAppsLoaded(requestId, response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                uiHelper.hideProgressDialog();
                mRequestQueue.stop();
                Log.e("Send TOP Volly Error", error.toString());
            }
        }) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                // Sent as the form parameter "id"; the activity passes ApiConstants.companyId
                // here.
                params.put("id", appId);
                return params;
            }
        };

        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // The per-attempt timeout is in milliseconds, so 50000 is 50 seconds.
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            // No second attempt: the error goes on to the error listener.
            @Override
            public void retry(VolleyError error) throws VolleyError {
                uiHelper.hideProgressDialog();
                throw error;
            }
        });
        // Adding the request starts it, since newRequestQueue returns a queue that is already
        // started.
        mRequestQueue.add(stringRequest);


    }
}
