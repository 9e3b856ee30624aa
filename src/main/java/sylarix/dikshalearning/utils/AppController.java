/*
 * Application subclass that stores itself in a static field on creation and builds one Volley
 * RequestQueue on first use. Every add method sets a tag on the request, TAG by default, and then
 * adds it through getRequestQueue(). getInstance() returns null until onCreate has run.
 */
package sylarix.dikshalearning.utils;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application: holds the one Volley request queue that every screen sends through.
 */
public class AppController extends Application {
    public static final String TAG = AppController.class.getSimpleName();
    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this assignment runs, getInstance() returns null, so no request can be queued
        // before onCreate.
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Built lazily on the first call from the application context, not from any activity.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to TAG; passing "" tags the request "AppController".
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    /**
     * For requests that change state or fetch one-off data: never cached and never retried.
     */
    public <T> void addToRequestQueueSpecial(Request<T> req) {
        req.setTag(TAG);
        req.setShouldCache(false);
        // A retry count of 0 means a timed-out or failed request is sent only once and then goes
        // to its error listener.
        req.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(req);
    }
}
