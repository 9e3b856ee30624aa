/*
 * Feeds a ViewPager one page per banner. instantiateItem inflates slide_item, sets the banner's
 * name, and starts a Volley image request when a URL exists at the same position. A loaded bitmap
 * replaces the layout's own image, and a failure sets the action_bar mipmap. Each time a page is
 * created a new request is issued; this adapter keeps no cache.
 */
package sylarix.dikshalearning.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

import sylarix.dikshalearning.R;
import sylarix.dikshalearning.utils.AppController;
import sylarix.dikshalearning.utils.BannerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per banner: its image from the signed URL at the same position, and its name. An
 * image that cannot load keeps the placeholder.
 */
public class SliderAdapter extends PagerAdapter {
    private final Context context;
    private final List<BannerModel.Data> banners;
    private final List<String> urls;

    public SliderAdapter(Context context, List<BannerModel.Data> banners, List<String> urls) {
        this.context = context;
        // Copying keeps the caller's later list changes from altering getCount. ViewPager throws
        // if the count changes without notifyDataSetChanged.
        this.banners = new ArrayList<>(banners);
        this.urls = new ArrayList<>(urls);
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View slide = LayoutInflater.from(context).inflate(R.layout.slide_item, container, false);
        final ImageView image = (ImageView) slide.findViewById(R.id.slideimage);
        ((TextView) slide.findViewById(R.id.slidetitle)).setText(banners.get(position).name);
        // There can be fewer URLs than banners; pages beyond the URLs get no request.
        if (position < urls.size()) {
            ImageRequest request = new ImageRequest(urls.get(position), new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap bitmap) {
                    image.setImageBitmap(bitmap);
                }
            }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    image.setImageResource(R.mipmap.action_bar);
                }
            });
            AppController.getInstance().addToRequestQueue(request);
        }
        container.addView(slide);
        return slide;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the slide view that instantiateItem added.
        container.removeView((View) object);
    }
}
