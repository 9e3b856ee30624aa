/*
 * A Request subclass that hands its listener the raw NetworkResponse, with body, status code and
 * headers, instead of turning it into a string or an object.
 */
package sylarix.dikshalearning.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * A form POST whose listener gets the raw NetworkResponse. Subclasses give the form through
 * getParams().
 */
public class VolleyPostRequest extends Request<NetworkResponse> {
    private final Response.Listener<NetworkResponse> mListener;

    public VolleyPostRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            // Cache headers decide how long Volley may keep the response; any exception while
            // reading them is turned into a ParseError for the error listener.
            return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        // Runs on Volley's delivery thread, which is the main thread by default.
        mListener.onResponse(response);
    }
}
