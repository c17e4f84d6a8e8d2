/*
 * A ViewPager adapter that makes one ImageView per banner entry, laid out at full width and a
 * fixed height. The image loader fills each view from the entry's picture URL and shows defaultRes
 * until the picture arrives. The pages are the ImageViews themselves, so isViewFromObject compares
 * by identity and destroyItem removes that same view. setBanners swaps in a whole new list and
 * tells the pager to rebuild.
 */
package app.zalletix.a15932.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.u1city.androidframe.Component.imageLoader.ImageLoaderManager;
import com.u1city.androidframe.common.javabean.BaseModel;

import java.util.ArrayList;
import java.util.List;

import app.zalletix.a15932.R;

/**
 * A banner's pictures, one page each, across the banner at the given height, with the default
 * picture until each one loads.
 */
public class BannerAdapter extends PagerAdapter {
    private final Context context;
    private List<BaseModel> banners;
    /**
     * Used as the page height in pixels, while the width always matches the parent.
     */
    private final int widthHeight;
    private final ImageView.ScaleType scaleType;
    private final int defaultRes;

    /**
     * A banner of the height, its pictures set later.
     */
    public BannerAdapter(Context context, int height) {
        // Starts with an empty list, so getCount is zero and no page is built until setBanners
        // supplies entries.
        this(context, new ArrayList<BaseModel>(), height, ImageView.ScaleType.CENTER_CROP, 0, R.drawable.ic_default_pro_bg);
    }

    /**
     * @param type 1 an item's pictures
     */
    public BannerAdapter(Context context, List<BaseModel> banners, int widthHeight, ImageView.ScaleType scaleType, int type,
                         int defaultRes) {
        this.context = context;
        this.banners = banners;
        this.widthHeight = widthHeight;
        this.scaleType = scaleType;
        this.defaultRes = defaultRes;
    }

    public void setBanners(List<BaseModel> banners) {
        this.banners = banners;
        // Without notifyDataSetChanged the pager would keep its old page count and views after the
        // list changes.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(scaleType);
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, widthHeight);
        // position indexes banners directly, so it must lie between 0 and getCount() - 1.
        ImageLoaderManager.getInstance().loadImage(banners.get(position).getPicUrl(), defaultRes, image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
