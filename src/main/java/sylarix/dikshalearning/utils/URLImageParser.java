/*
 * Html.ImageGetter that returns an empty placeholder drawable at once and fills it later. Each
 * source becomes a Volley ImageRequest sent through the application's shared queue. On success the
 * decoded bitmap is wrapped, sized and stored inside the placeholder, and the container's own text
 * is set again so the TextView lays out with the new bounds.
 */
package sylarix.dikshalearning.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

/**
 * Loads the images of an HTML text: each starts empty and, once fetched, is drawn and the text
 * laid out again.
 */
public class URLImageParser implements Html.ImageGetter {
    private final TextView container;
    private final Context context;

    public URLImageParser(TextView container, Context context) {
        this.container = container;
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        final URLDrawable urlDrawable = new URLDrawable();
        // maxWidth and maxHeight of 0 keep the bitmap at its decoded size, so the image is drawn
        // at its pixel dimensions.
        ImageRequest request = new ImageRequest(source, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                urlDrawable.drawable = new BitmapDrawable(context.getResources(), bitmap);
                urlDrawable.drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                // The placeholder's own bounds must change too, because the TextView sizes the
                // image from them, and a freshly built drawable has empty bounds.
                urlDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                container.setText(container.getText());
            }
        }, 0, 0, null, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
            // On failure the placeholder keeps empty bounds and an unset inner drawable, so the
            // image takes no space and draws nothing.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        AppController.getInstance().addToRequestQueue(request);
        return urlDrawable;
    }

    static class URLDrawable extends BitmapDrawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            // Until the request has succeeded there is nothing to draw.
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
