/*
 * Wraps the image loading library for this module. The display methods build DisplayImageOptions
 * with a placeholder, an error image and an optional transformation, then pass them to
 * ImageLoader.display for an ImageView. The load, download and save methods fetch images without a
 * view and report through ImageLoadListener2. Saving chains a download with a file move into the
 * requested folder; the gallery variant adds a loading dialog, a media scan and toasts.
 * loadBottomImage instead reads a bottom-bar icon straight from app-private files, and no state is
 * kept beyond the log tag.
 */
package com.pritaren.postgraduate.home.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.obdera.log.Logger;
import com.obdera.dlconfig.util.FileUtil2;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.imageloadlib.listener.ImageLoadListener2;
import com.obdera.imageloadlib.loader.ImageLoader;
import com.obdera.imageloadlib.options.DisplayImageOptions;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.app.webbridge.DensityUtils;
import com.pritaren.postgraduate.app.webbridge.DialogUtil2;
import com.pritaren.postgraduate.app.webbridge.MediaScanHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ImageLoadHelper {

    private static final String TAG = "ImageLoadHelper";

    /**
     * The same resource serves as both placeholder and error image, and no crop or transform is
     * applied.
     */
    public static void showImage(ImageView imageView, Object url, int defaultErrorRes) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .placeholder(defaultErrorRes)    //在加载过程中显示的图片
                .error(defaultErrorRes)    //加载失败时显示的图片
                .build();
        ImageLoader.display(url, imageView, options, null);
    }

    public static void showImageNoListener(ImageView imageView, Object url, int defaultErrorRes) {
        showImageWithListener(imageView, url, defaultErrorRes, null);
    }

    /**
     * Uses the same options as showImage plus a CenterCrop transform, so cropping happens on the
     * bitmap rather than through the view's scale type; the listener may be null.
     */
    public static void showImageWithListener(ImageView imageView, Object url, int defaultErrorRes, ImageLoadListener2 listener) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .placeholder(defaultErrorRes)    //在加载过程中显示的图片
                .error(defaultErrorRes)    //加载失败时显示的图片
                .transform(new CenterCrop())
                .build();
        ImageLoader.display(url, imageView, options, listener);
    }

    /**
     * The crop scale type is set on the view only after a successful load, through the default
     * listener in showImageScaledWithListener.
     */
    public static void showImageCenterCrop(ImageView imageView, Object url, int defaultErrorRes) {
        showImageScaled(imageView, url, defaultErrorRes, ImageView.ScaleType.CENTER_CROP);
    }

    public static void showImageFromUrl(ImageView imageView, String imgUrl, int defaultResId) {
        ImageLoader.display(imgUrl, imageView, ImageLoader.createDefaultOptions(defaultResId));
    }

    /** Its callers give the default image and the corner radius in dp, as to showRoundedImage (not a size). */
    public static void showImageSized(ImageView imageView, Object imgSource, int defaultIcon, int radius) {
        showRoundedImage(imageView, imgSource, defaultIcon, radius);
    }

    public static void showRoundedImage(ImageView imageView, Object imgUrl, int defaultIcon, int radius) {
        // The radius arrives in dp and is converted to pixels with the view's context; for
        // example, 8dp is 16px on a screen of density 2.
        radius= DensityUtils.dp2px(imageView.getContext(),radius);
        // The crop runs before the corner rounding, so corners are cut on the final cropped
        // bitmap.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .placeholder(defaultIcon)    //在加载过程中显示的图片
                .error(defaultIcon)    //加载失败时显示的图片
                .transform(new MultiTransformation<>(new CenterCrop(),new RoundedCorners(radius))) //加载进行圆角处理
                .build();
        ImageLoader.display(imgUrl, imageView, options);
    }

    public static void showImageTransformed(ImageView imageView, Object imgUrl, int defaultIcon, Transformation<Bitmap> transformation) {
        ImageLoader.display(imgUrl, imageView, new DisplayImageOptions.Builder().placeholder(defaultIcon).error(defaultIcon).transform(transformation).build());
    }

    public static void showImageSizedTransformed(ImageView imageView, Object imgUrl, int maxWidth, int maxHeight, Transformation<Bitmap> transformation) {
        ImageLoader.display(imgUrl, imageView,  ImageLoader.createOptions(maxWidth,maxHeight,transformation));
    }

    /**
     * 图片铺满控件
     */
    public static void showImageFitXY(ImageView imageView, Object url, int defaultErrorRes) {
        showImageScaled(imageView, url, defaultErrorRes, ImageView.ScaleType.FIT_XY);
    }

    public static void showImageScaled(ImageView imageView, Object url, int defaultErrorRes, ImageView.ScaleType scaleType) {
        showImageScaledWithListener(imageView, url, defaultErrorRes, scaleType, null);
    }

    /**
     * @param scaleType       图片拉伸
     */
    public static void showImageScaledWithListener(ImageView imageView, Object url, int defaultErrorRes, ImageView.ScaleType scaleType, ImageLoadListener2 listener) {
        // A null view is logged and the call ends instead of reaching the loader.
        if (imageView == null) {
            Logger.warn(TAG, "imageView不能为空");
            return;
        }
        ImageLoadListener2 imageListener;
        // A caller's listener fully replaces the default one, so scaleType is then never applied
        // and the error image and background handling below are skipped.
        if (listener != null){
            imageListener = listener;
        }else {
            imageListener = new ImageLoadListener2() {
                @Override
                public void onLoadSuccess(Object obj) {
                    try {
                        imageView.setScaleType(scaleType);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (!StringUtils.isEmpty(e.getMessage()))
                            Logger.error(TAG, e.getMessage());
                    }
                    // The transparent background clears the gray backdrop that the failure branch
                    // may have set during an earlier load into the same view.
                    imageView.setBackgroundColor(ModelApplication.getInstance().getResources().getColor(R.color.trans));
                }

                @Override
                public void onRequestFailed(Throwable e) {
                    // With defaultErrorRes 0, the view is left unchanged on failure.
                    if (defaultErrorRes != 0) {
                        imageView.setImageResource(defaultErrorRes);
                        imageView.setBackgroundColor(ModelApplication.getInstance().getResources().getColor(R.color.main_bg_gray_color));
                    }
                }
            };
        }
        ImageLoader.display(url, imageView, ImageLoader.createOptions(defaultErrorRes), imageListener);
    }

    public static void loadImageCallback(Context context,String url, ImageLoadListener2 imageLoadListener2,boolean en){
        loadImageSized(context,url, 0, 0, imageLoadListener2,en);
    }

    /**
     * @param maxWidth          图片裁剪宽
     * @param maxHeight         图片高
     * @param en                true 加密 false 不加密
     */
    public static void loadImageSized(Context context, String url, int maxWidth, int maxHeight, ImageLoadListener2 imageLoadListener2, boolean en) {
        ImageLoader.load(context,url,  ImageLoader.createOptions(0,maxWidth,maxHeight), imageLoadListener2, en);
    }

    public static void saveImage(Context context, String url, String destDir, String destFileName) {
       saveImageToFile(context, url, destDir, destFileName,null);
    }

    /**
     * The downloaded file is moved, not copied, to destDir/destFileName, and the listener receives
     * that destination File. A failed move is reported as a FileNotFoundException, and the
     * listener may be null.
     */
    public static void saveImageToFile(final Context context, String url, final String destDir, final String destFileName, final ImageLoadListener2 listener) {
        ImageLoader.download(context, url, new ImageLoadListener2() {
            @Override
            public void onLoadSuccess(Object data) {
                // Only a File result is moved; any other success value produces no listener call.
                if(data!=null && data instanceof File){
                    File originFile = (File) data;
                    File destFile = new File(destDir,destFileName);
                 if(FileUtil2.moveFile(originFile.getPath(),destFile.getPath())){
                     if(listener!=null){
                         listener.onLoadSuccess(destFile);
                     }
                 }else {
                     if(listener!=null){
                         listener.onRequestFailed(new FileNotFoundException("destination file move exception"));
                     }
                 }
                }
            }

            @Override
            public void onRequestFailed(Throwable e) {
                if(listener!=null){
                    listener.onRequestFailed(e);
                }
            }
        });
    }

    public static void saveImageToGallery(final Activity activity, String url, final String destDir, final String destFileName) {
        // Empty URLs and URLs not starting with "http" (a prefix https also matches) fail at once
        // with a toast, and the loading dialog is never shown.
        if (StringUtils.isEmpty(url) || !url.startsWith("http")){
            ToastUtils.showShort(activity, activity.getResources().getString(R.string.save_fail));
            return;
        }
        // Shown before the download starts and dismissed in both callbacks below.
        DialogUtil2.showLoadingAsync(activity);
        saveImageToFile(activity, url, destDir, destFileName, new ImageLoadListener2() {
            @Override
            public void onLoadSuccess(Object data) {
                DialogUtil2.dismissLoadingAsync(activity);
                if(data!=null && data instanceof File){
                    File destFile = (File) data;
                    // Hands the saved file to MediaScanHelper with an image MIME type before the
                    // success toast.
                    MediaScanHelper scanHelper = new MediaScanHelper(activity);
                    scanHelper.scan(destFile, "image/*");
                    // Toasts are posted through runOnUiThread because the download callbacks are
                    // not assumed to arrive on the main thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort(activity, activity.getResources().getString(R.string.save_succ));
                        }
                    });

                }
            }

            @Override
            public void onRequestFailed(Throwable e) {
                DialogUtil2.dismissLoadingAsync(activity);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(activity, activity.getResources().getString(R.string.save_fail));
                    }
                });
            }
        });
    }


    public static void showFileImage(final Context context, final ImageView imageView, File imgFile, final int defaultErrorRes) {
        // A null context or view is logged and the load is skipped, since both are used inside the
        // callbacks.
        if (context == null){
            Logger.warn(TAG,"context为空，可能由于图片为加载完，页面退出引起");
            return;
        }
        if (imageView == null){
            Logger.warn(TAG,"imageView不能为空");
            return;
        }
        ImageLoader.display(imgFile, imageView, ImageLoader.createOptions(defaultErrorRes), new ImageLoadListener2() {
            @Override
            public void onLoadSuccess(Object obj) {
                try {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                imageView.setBackgroundColor(context.getResources().getColor(R.color.trans));
            }

            // Unlike showImageScaledWithListener, a failure here always sets defaultErrorRes,
            // centred inside the view on the gray background.
            @Override
            public void onRequestFailed(Throwable e) {
                try {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                imageView.setImageResource(defaultErrorRes);
                imageView.setBackgroundColor(context.getResources().getColor(R.color.main_bg_gray_color));

            }
        });
    }

    /**
     * @param position 表示底部按钮的序列，从左到右依次是0,1,2,3,4(最多五个)
     * @param isNormal 是否是正常态 true 表示正常态，false 表示选中态
     */
    public static Bitmap loadBottomImage(Context context, int position, boolean isNormal) {
        // Builds the path filesDir/bottomImg/<ordinal>/<ordinal><suffix>; for position 2 in the
        // pressed state, that is .../bottomImg/third/third_pressed.
        String imgName;
        String after;
        String path;
        if (isNormal) {
            after = "_normal";

        } else {
            after = "_pressed";
        }

        imgName = getOrdinalName(position) + after;

        // A position outside 0–4 maps to an empty ordinal, giving the folder bottomImg// and the
        // file name _normal or _pressed.
        path = context.getFilesDir().getAbsoluteFile() + "/bottomImg/" + getOrdinalName(position) + "/";
        Bitmap bm = null;
        File localDir = new File(path, imgName);
        // A missing file returns null without opening a stream. An undecodable file also leaves bm
        // null, so callers must handle null in either case.
        if (!localDir.exists()) {
            return null;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(localDir);
            bm = BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally, whether or not decoding succeeded.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bm;
    }

    private static String getOrdinalName(int pos) {
        switch (pos) {
            case 0:
                return "first";
            case 1:
                return "second";
            case 2:
                return "third";
            case 3:
                return "forth";
            case 4:
                return "fifth";
            default:
                return "";
        }
    }
}
