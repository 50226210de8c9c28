/*
 * Loads images with Picasso, either into image views or, blurred, into a view's background. Each
 * public method turns the path into a URL through toUrl and starts a request tied to the target
 * view's context through load. It then adds its own sizing or transform before handing the request
 * off. For the image views, an empty path becomes a null URL, so the view is cleared and nothing
 * is fetched. loadBlurImage returns early instead, so an empty path leaves the background as it
 * was. The blurred background depends on the view's tag to keep its Target reachable.
 */
package com.lorrevel.weijiaxing.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lorrevel.weijiaxing.net.constant.API;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

/**
 * 功能介绍：图片加载（Picasso）。服务器返回的相对路径按 API.HOST 补全，完整地址原样加载；
 * 地址为空时清掉图片，不加载。
 */
public class PicUtils {

    /**
     * Null or empty input gives null, and a string that contains a scheme separator comes back
     * unchanged. Anything else is appended to API.HOST with one leading slash dropped, so
     * "/img/a.jpg" and "img/a.jpg" both become API.HOST + "img/a.jpg".
     */
    private static String toUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.contains("://")) {
            return path;
        }
        return API.HOST + (path.startsWith("/") ? path.substring(1) : path);
    }

    private static RequestCreator load(View view, String path) {
        // The view's context stays valid even when the caller's getActivity() is already null.
        return Picasso.with(view.getContext()).load(toUrl(path));
    }

    /**
     * 正方形头像，按控件大小居中裁剪。
     */
    public static void loadEQAvatar(Context context, String path, ImageView imageView) {
        // fit() waits until the view has been measured, so the bitmap is decoded at the view's
        // size and then cropped to fill it.
        load(imageView, path).fit().centerCrop().into(imageView);
    }

    /**
     * 原图。
     */
    public static void loadOriImage(Context context, String path, ImageView imageView) {
        load(imageView, path).into(imageView);
    }

    /**
     * 宽高比为 whRatio、宽为屏幕宽度 widthScale 倍的图，如 (1, 0.5f) 为半屏宽的正方形。
     */
    public static void loadWHRatioImage(Context context, String path, ImageView imageView, float whRatio, float widthScale) {
        // Width is the screen width times widthScale, and height is that width divided by whRatio.
        // Each is floored at 1 so that a tiny scale still gives Picasso a valid size. On a
        // 1080-pixel screen, (1, 0.5f) gives 540 by 540 and (2, 1) gives 1080 by 540.
        int width = Math.max(1, (int) (imageView.getResources().getDisplayMetrics().widthPixels * widthScale));
        int height = Math.max(1, (int) (width / whRatio));
        load(imageView, path).resize(width, height).centerCrop().into(imageView);
    }

    /**
     * 模糊后的图作为 view 的背景（如用户中心头像大背景）；地址为空时保留原背景。
     */
    public static void loadBlurImage(Context context, String path, final View view) {
        // An empty path returns before any request, unlike the image loaders, so the view keeps
        // its current background.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Only success does anything; a failed or pending load leaves the background untouched.
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // The bitmap is BLUR's tenth-size output; stretched as a background across the
                // whole view, it looks blurred.
                view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        // Picasso keeps targets weakly; the view holds this one until the next load.
        view.setTag(target);
        // Picasso caches the transformed result under the URL plus BLUR's key, so it does not
        // collide with unblurred loads of the same image.
        load(view, path).transform(BLUR).into(target);
    }

    /**
     * 缩小到 1/10 再由背景拉伸显示，得到模糊效果。
     */
    private static final Transformation BLUR = new Transformation() {
        @Override
        public Bitmap transform(Bitmap source) {
            // Each side is divided by 10 and floored at 1, so a 1080 by 720 source becomes 108 by
            // 72 and a 5-pixel-wide source becomes 1 wide instead of 0.
            Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / 10), Math.max(1, source.getHeight() / 10), true);
            // createScaledBitmap may return the source itself when the size does not change, so
            // the source is recycled only when a new bitmap was made. Picasso expects a
            // transformation that returns a new bitmap to recycle its input.
            if (small != source) {
                source.recycle();
            }
            return small;
        }

        @Override
        public String key() {
            // Picasso's memory cache uses this key to tell blurred results apart, so it must stay
            // stable and differ from the keys of other transformations.
            return "blur";
        }
    };
}
