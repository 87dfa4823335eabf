/*
 * Feeds an endless image carousel by reporting Integer.MAX_VALUE items and mapping each position
 * back onto the URL list with a modulo. Each URL is loaded into a reused image view through the
 * shared ImageLoader.
 */
package com.ab.distrib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ab.distrib.R;
import com.ab.distrib.utils.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 无限轮播
 *
 */
public class GoodPicAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ImageLoader imageloader;
    private DisplayImageOptions options;
    private List<String> goodmainpic = new ArrayList<String>();

    private static final int[] ids = {R.drawable.test1, R.drawable.test2,
            R.drawable.test3};

    public GoodPicAdapter(Context c, List<String> goodpic) {
        mContext = c;
        this.mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        options = Options.getListOptions();
        imageloader = ImageLoader.getInstance();
        this.goodmainpic = goodpic;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a URL.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Offered views are reused; only the image is rebound.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.image_item, null);
        }
        // Wraps around the URLs: with 3 URLs, position 7 gives 7 % 3 = 1, the second URL. The list
        // must be non-empty, since a size of zero makes the modulo throw ArithmeticException.
        String imgUrl = goodmainpic.get(position % goodmainpic.size());
        ImageView imageView = (ImageView) convertView
                .findViewById(R.id.imgView);
        imageloader.displayImage(imgUrl, imageView, options);

        return convertView;
    }

}
