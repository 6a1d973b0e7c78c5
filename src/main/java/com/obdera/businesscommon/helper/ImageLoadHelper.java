/*
 * Wraps the ImageLoader library for common ImageView loads: centre-cropped, fixed size, rounded
 * corners, from files, and as raw bitmaps. Most calls end in loadImageWithListener, which supplies
 * a default listener that applies the scale type only after a successful load. That listener also
 * switches the background between a gray failure colour and transparent. loadBitmapFitWidth
 * instead fetches the bitmap itself and resizes the view, so the view's height follows the image's
 * aspect ratio at the view's measured width.
 */
package com.obdera.businesscommon.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.obdera.businesscommon.AppResources;
import com.obdera.dlconfig.base.util.ActivityUtil;
import com.obdera.dlconfig.util.DeviceUtil;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.imageloadlib.listener.ImageLoadListener2;
import com.obdera.log.Logger;

import java.io.File;

/**
 * 图库加载入口
 */

public class ImageLoadHelper {

    private static final String TAG = "ImageLoadHelper";


    /**
     * 注：图片加载，一般是ImageView的ScaleType为centerCrop，确保图片有效部分能填满控件，但是多余部分裁剪
     */
    public static void loadImage(ImageView imageView, Object imageUrl, int defaultRes) {
        loadImageWithScale(imageView, imageUrl, defaultRes, ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * 固定大小图片加载
     */
    public static void loadImageSized(ImageView imageView, Object imageUrl,
                                      int width, int height) {
        // Skips null views and views whose Activity context is already destroyed.
        if (!canLoadInto(imageView)) {
            return;
        }
        com.obdera.imageloadlib.options.ImageOptions options =
                com.obdera.imageloadlib.loader.ImageLoader.sizedOptions(width, height);
        com.obdera.imageloadlib.loader.ImageLoader.display(imageUrl, imageView, options);
    }

    /**
     * 圆角矩形图片
     */
    public static void loadRoundedImage(ImageView imageView, Object imageUrl, int defaultRes,
                                        int radiusDp) {
        // imageView must not be null here, because its context is read before any check.
        int roundRadius = DeviceUtil.dpToPx(imageView.getContext(), radiusDp);
        // Cropping runs before rounding, so the corners are cut from the final cropped bitmap.
        com.obdera.imageloadlib.options.ImageOptions options =
                new com.obdera.imageloadlib.options.ImageOptions.Builder().placeholder(defaultRes).error(defaultRes)
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(),
                        new RoundedCorners(roundRadius))).build();
        com.obdera.imageloadlib.loader.ImageLoader.display(imageUrl, imageView, options);
    }

    /** A rounded-corner image (radius in dp), as loadRoundedImage. */
    public static void loadCornerImage(ImageView imageView, String imageUrl, int defaultRes, int radiusDp) {
        loadRoundedImage(imageView, imageUrl, defaultRes, radiusDp);
    }

    public static void loadImageWithScale(ImageView imageView, Object imageUrl, int defaultRes,
        ImageView.ScaleType scaleType) {
        loadImageWithListener(imageView, imageUrl, defaultRes, scaleType, null);
    }

    public static void loadImageWithListener(ImageView imageView, Object imageUrl, int defaultRes,
                                             ImageView.ScaleType scaleType, ImageLoadListener2 loadListener) {
        // A null view is logged and skipped instead of causing an exception.
        if (imageView == null) {
            Logger.warn(TAG, "imageView不能为空");
            return;
        }
        // The final copies let the anonymous listener reach the view and the context.
        final ImageView view = imageView;
        final Context context = imageView.getContext();
        // A listener passed by the caller replaces this default completely, and the scale type and
        // background then become its job.
        if(loadListener == null){
            loadListener = new ImageLoadListener2(){

                @Override public void onRequestFailed(Throwable cause) {
                    // With defaultRes 0 a failed load leaves the view as the loader left it.
                    if(defaultRes != 0) {
                        view.setImageResource(defaultRes);
                        view.setBackgroundColor(ResUtils.getColor(AppResources.ColorResources.main_bg_gray_color));
                    }
                }
                @Override public void onLoadSuccess(Object objs) {
                    try {
                        // The scale type is set only on success, so the placeholder is drawn with
                        // the view's existing scale type.
                        view.setScaleType(scaleType);
                    }catch(Exception e){
                        e.printStackTrace();
                        if(!StringUtils.isEmpty(e.getMessage())){
                            Logger.debug(TAG,e.getMessage());
                        }
                    }

                    // Clears the gray background left by an earlier failed load on the same view.
                    view.setBackgroundColor(context.getResources().getColor(AppResources.ColorResources.trans));
                }
            };
        }

        com.obdera.imageloadlib.loader.ImageLoader.displayWithListener(imageUrl, imageView,
            com.obdera.imageloadlib.loader.ImageLoader.defaultOptions(defaultRes), loadListener);
    }

    /**
     * 加载File类型图片
     */
    public static void loadFileImage(ImageView imageView, File file, int defaultRes) {
        // Files use CENTER_INSIDE, so the whole image fits inside the view without cropping.
        loadImageWithScale(imageView, file, defaultRes, ImageView.ScaleType.CENTER_INSIDE);
    }

    public static void loadUrlImage(Context context, String url, ImageLoadListener2 loadListener) {
        // No placeholder or error image is used, and the cache is not bypassed.
        loadUrlImageOptions(context, url, 0, 0, loadListener, false);
    }

    public static void loadUrlImageOptions(Context context, String url, int placeholderImage,
                                           int errorImage, ImageLoadListener2 loadListener, boolean ignoreCache) {
        com.obdera.imageloadlib.loader.ImageLoader.loadBitmap(context, url,
            new com.obdera.imageloadlib.options.ImageOptions.Builder().placeholder(placeholderImage).error(errorImage).build(),
            loadListener, ignoreCache);
    }

    /**
     * 把图片进行宽度适应的形式展现
     */
    public static void loadBitmapFitWidth(final Context context, String url,
                                          final ImageView imageView) {
        if (context == null) {
            return;
        }
        if (imageView == null) {
            return;
        }
        loadUrlImage(context,url,new ImageLoadListener2() {
            @Override public void onLoadSuccess(Object objs) {
                // Only Bitmap results are handled, and other result types are ignored.
                if (objs != null && objs instanceof Bitmap) {

                    final Bitmap bitmap = (Bitmap) objs;
                    if (bitmap == null) {
                        return;
                    }

                    // Posted to the view so the layout change runs on the UI thread, by which time
                    // the view may have been measured.
                    imageView.post(new Runnable(){
                        @Override public void run() {
                            int bitmapWidth = bitmap.getWidth();
                            int bitmapHeight = bitmap.getHeight();

                            imageView.setImageBitmap(bitmap);

                            int layoutWidth = imageView.getMeasuredWidth();

                            // The 0.1 factors cancel out, leaving layoutWidth / bitmapWidth.
                            // Example: a view 1080 px wide and a 540 x 300 bitmap give a scale of
                            // 2 and a height of 600. A view that has not been measured yet has
                            // width 0, which gives height 0.
                            float scaleWidth = (float) (layoutWidth * 0.1) / (float) (bitmapWidth * 0.1);

                            ViewGroup.LayoutParams params = imageView.getLayoutParams();
                            params.height = (int) (bitmapHeight * scaleWidth);
                            params.width = layoutWidth;

                            imageView.setLayoutParams(params);

                        }
                    });
                }
            }

            // Failures are ignored, and the view keeps its current image.
            @Override public void onRequestFailed(Throwable cause) {

            }
        });

    }

    private static boolean canLoadInto(ImageView imageView) {
        if (imageView == null || imageView.getContext() == null) {
            return false;
        }
        Context context = imageView.getContext();
        // Only Activity contexts are checked for destruction, and any other context passes.
        if (context instanceof Activity) {
            return !ActivityUtil.isDestroyed(context);
        }
        return true;
    }

}
