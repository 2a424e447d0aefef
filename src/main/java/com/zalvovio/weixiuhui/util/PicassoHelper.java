package com.zalvovio.weixiuhui.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Loads network images into ImageViews with Picasso. A null or empty url loads nothing and leaves
 * the view as it is.
 */
public class PicassoHelper {

    private static RequestCreator request(Context context, String url) {
        return Picasso.with(context).load(url == null || url.isEmpty() ? null : url);
    }

    public static void load(Context context, String url, ImageView imageView) {
        request(context, url).into(imageView);
    }

    /**
     * Loads the picture cut to the rounded shape of CircleTransform.
     */
    public static void loadCircle(Context context, String url, ImageView imageView) {
        request(context, url).transform(new CircleTransform()).into(imageView);
    }

    /**
     * Shows a light grey background while the picture loads and if it fails.
     */
    public static void loadColorDefault(Context context, String url, ImageView imageView) {
        ColorDrawable grey = new ColorDrawable(Color.parseColor("#EEEEEE"));
        request(context, url).placeholder(grey).error(grey).into(imageView);
    }

    public static void loadWithCallback(Context context, String url, ImageView imageView, Callback callback) {
        request(context, url).into(imageView, callback);
    }
}
