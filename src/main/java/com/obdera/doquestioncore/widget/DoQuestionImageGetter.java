/*
 * Supplies drawables for image tags in Html.fromHtml, backed by a file cache that holds one file
 * per source. getDrawable first records the cache path and returns the cached file if it exists.
 * Otherwise it decodes an inline base64 image to a JPEG file and loads that, or returns a
 * placeholder while ImageAsync downloads the source in the background. After a successful
 * download, onPostExecute parses the stored questionContent again with this same getter and resets
 * the TextView. On that second pass the file is found and the real image shows. Loaded images are
 * sized by getSuitableSize relative to the screen.
 */
package com.obdera.doquestioncore.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.obdera.log.Logger;
import com.obdera.dlconfig.util.DeviceUtil;
import com.obdera.doquestioncore.QuestionCoreResources;
import com.obdera.doquestioncore.listener.ContentActionListener;
import com.obdera.doquestioncore.util.SpanUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Html 图片获取
 */

public class DoQuestionImageGetter implements Html.ImageGetter {

    private static final String TAG = DoQuestionImageGetter.class.getSimpleName();
    private Context context;
    /**
     * The TextView that is re-rendered after a download; if it is null, downloads still save files
     * but nothing is redrawn.
     */
    private TextView tv;
    private ContentActionListener listener;
    /**
     * HTML parsed again after each successful download. It is fixed at construction.
     */
    private String questionContent;




    // Base64画图，类型为jpg
    public static final String base64Jpeg = "data:image/jpeg;base64";
    // Base64画图，类型为png
    public static final String base64Png = "data:image/png;base64";
    /**
     * Every requested cache path in request order, repeats included, so a re-render after a
     * download appends the paths again. It is null until the first getDrawable call.
     */
    private ArrayList<String> imgList;

    public ArrayList<String> getImgList() {
        return imgList;
    }

    public DoQuestionImageGetter(Context context, TextView tv,String questionContent ,ContentActionListener listener) {
        this.context = context;
        this.tv = tv;
        this.questionContent = questionContent;
        this.listener = listener;
    }

    @Override
    public Drawable getDrawable(String source) {
        Logger.debug(TAG, source);

        // One path serves both as the cache lookup and as the download or decode target.
        String savePath = SpanUtils.resolveImagePath(context, source);
        if (imgList == null) {
            imgList = new ArrayList<>();
        }
        imgList.add(savePath);
        File file = new File(savePath);
        // createDrawableFromPath returns the placeholder rather than null for an undecodable file,
        // so an existing file ends the lookup here.
        if (file.exists()) {
            Drawable drawable = createDrawableFromPath(savePath);
            if (drawable != null) {
                return drawable;
            }
        }
        // Inline data sources are decoded locally instead of being fetched.
        if (source.startsWith(base64Jpeg) || source.startsWith(base64Png)) {
            // base64转bitmap，生成Drawable并加载
            return decode(savePath, source);
        }
        Drawable drawable = getDefaultDrawable();
        // 异步下载图片
        ImageAsync task = new ImageAsync();
        // The parameter order, save path then URL, matches params[0] and params[1] in
        // doInBackground.
        task.execute(savePath, source);
        return drawable;
    }


    /**
     * 生成Drawable
     *
     * @param savePath
     * @return
     */
    private Drawable createDrawableFromPath(String savePath) {
        // createFromPath returns null when the file cannot be decoded, which leads to the
        // placeholder below.
        Drawable drawable = Drawable.createFromPath(savePath);
        if (drawable != null) {
            int[] suitableSize = getSuitableSize(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            drawable.setBounds(0, 0, suitableSize[0], suitableSize[1]);
            return drawable;
        } else {
            return getDefaultDrawable();
        }
    }

    private Drawable decode(String savePath, String base64) {
        String baseStr = base64;
        // Drops the "data:...;base64," header: "data:image/png;base64,<data>" splits into two
        // parts and keeps "<data>". With more than one comma the whole string is decoded.
        if (base64.contains(",")) {
            String[] split = base64.split(",");
            if (split.length == 2) {
                baseStr = split[1];
            }
        }
        try {
            // Invalid base64 throws IllegalArgumentException, which is caught below and gives the
            // placeholder.
            byte[] buffer = Base64.decode(baseStr, Base64.DEFAULT);
            // For undecodable bytes decodeByteArray returns null; the NullPointerException this
            // causes in saveBitmapFile is caught below and gives the placeholder.
            Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
            // 本地临时保存
            saveBitmapFile(this.context, bitmap, savePath);
            // The bitmap is saved as JPEG, even for PNG sources, and read back from the file, so
            // inline images are sized the same way as cached ones.
            return createDrawableFromPath(savePath);
        } catch (Exception e) {
            e.printStackTrace();
            return getDefaultDrawable();
        }
    }

    private Drawable getDefaultDrawable() {
        // The placeholder keeps its intrinsic size and is not passed through getSuitableSize.
        Drawable d = ContextCompat.getDrawable(context, QuestionCoreResources.Drawable2.xunz_icon_moren);
        d.setBounds(0, 0, d.getIntrinsicWidth(),
                d.getIntrinsicHeight());
        return d;
    }

    /**
     * 智能获取Drawable的尺寸
     *
     * @param w
     * @param h
     * @return
     */
    private int[] getSuitableSize(int w, int h) {
        Logger.debug(TAG, "getSuitableSize w.h = " + w + "." + h);
        // Thresholds: half the screen width, half the screen height, and a third of the screen
        // width.
        int wFull = DeviceUtil.getScreenWidth(context) / 2;
        int hFull = DeviceUtil.getScreenHeight(context) / 2;
        int[] suitable = new int[2];
        // 屏幕尺寸的1/3
        int thirdWidth = DeviceUtil.getScreenWidth(context) / 3;
        // Images under both halves that have a side no larger than a third of the width are scaled
        // up by a whole factor. On a 1080x1920 screen (thresholds 540, 960 and 360), 100x50 gives
        // scales 3.6 and 7.2, rounded to 4 and 7. The smaller one, 4, is used, giving 400x200.
        if (w < wFull && h < hFull) {
            if ((w <= thirdWidth || h <= thirdWidth)) {
                float wScale = thirdWidth / ((float) w);
                float hScale = thirdWidth / ((float) h);
                int wRound = Math.round(wScale);
                int hRound = Math.round(hScale);
                // A factor rounds to 0 only when a side exceeds twice the third-width. On a
                // 1080x1920 screen, 100x800 has height scale 0.45, so the image keeps 100x800.
                if (wRound == 0 || hRound == 0) {
                    suitable[0] = w;
                    suitable[1] = h;
                } else if (wRound > hRound) {
                    // The smaller rounded factor is used, so the side that needed less growth sets
                    // the scale.
                    suitable[0] = w * hRound;
                    suitable[1] = h * hRound;
                } else {
                    suitable[0] = w * wRound;
                    suitable[1] = h * wRound;
                }
            } else {
                suitable[0] = w;
                suitable[1] = h;
            }
        } else if (w >= wFull) {
            // Wide images are capped at half the screen width with the height scaled to match:
            // 1080x600 on that screen has ratio 2.0 and gives 540x300.
            double ratio = ((double) w) / wFull;
            int hFlt = (int) (h / ratio);
            suitable[0] = wFull;
            suitable[1] = hFlt;
        } else if (h >= hFull) {
            // Tall images that are not too wide are capped at half the screen height: 300x1920 has
            // ratio 2.0 and gives 150x960.
            double ratio = ((double) h) / hFull;
            int wFlt = (int) (w / ratio);
            suitable[0] = wFlt;
            suitable[1] = hFull;
        }
        Logger.debug(TAG, "getSuitableSize suitable.w.h = " + suitable[0] + "."
                + suitable[1]);
        return suitable;
    }

    // 用于智能获取Drawable的尺寸以适应浏览.
    private int[] getSmartSuitableSize(int w, int h) {
        int[] suitable = new int[2];
        suitable[0] = (int) (DeviceUtil.getScreenWidth(context) * IMG_WIDTH_RATIO);
        suitable[1] = suitable[0] * h / w;
        return suitable;
    }

    private static final float IMG_WIDTH_RATIO = 0.8f;

    /**
     * Wraps another drawable, sizes its own bounds with getSuitableSize, and delegates drawing to
     * the wrapped drawable.
     */
    public class URLDrawable extends BitmapDrawable {
        private Drawable drawable;

        public URLDrawable(Drawable drawable) {
            setDrawable(drawable);
        }

        private void setDrawable(Drawable drawable) {
            this.drawable = drawable;
            int[] suitableSize = getSuitableSize(
                    this.drawable.getIntrinsicWidth(),
                    this.drawable.getIntrinsicHeight());
            this.setBounds(0, 0, suitableSize[0], suitableSize[1]);
        }

        @Override
        public void draw(Canvas canvas) {
            drawable.draw(canvas);
        }
    }


    private class ImageAsync extends AsyncTask<String, Integer, Boolean> {

        private boolean isSucceed;

        public ImageAsync() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Runs off the main thread. Any network failure leaves inputStream null, and the
            // method returns false.
            InputStream inputStream = null;
            String savePath = params[0];
            String mUrl = params[1];
            try {
                HttpGet request = new HttpGet(mUrl);
                DefaultHttpClient client = new DefaultHttpClient();
                HttpResponse response = client.execute(request);
                // BufferedHttpEntity reads the whole response body into memory before the file is
                // written.
                BufferedHttpEntity bufferedHttpEntity = new BufferedHttpEntity(response.getEntity());
                inputStream = bufferedHttpEntity.getContent();
            } catch (Exception ignored) {
            }
            if (inputStream == null) {
                return isSucceed;
            }
            try {
                File file = new File(savePath);
                String parentPath = file.getParent();
                File parentfile = new File(parentPath);
                // Creates any missing parent directories of the cache file.
                if (!parentfile.exists()) {
                    parentfile.mkdirs();
                }
                // createNewFile does nothing when the file exists, and the FileOutputStream below
                // truncates it anyway.
                file.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(file);  // 打开输出流 将网络资源写入到本地
                try {
                    // Copies the body in 4 KB chunks.
                    byte[] bytes = new byte[1024 * 4];
                    int length;
                    while ((length = inputStream.read(bytes)) != -1) {
                        fileOutputStream.write(bytes, 0, length);
                    }
                    fileOutputStream.flush();
                } finally {
                    fileOutputStream.close();
                }
                // Success is set only after the whole body is written and the stream closed.
                isSucceed = true;
            } catch (Exception e) {
                isSucceed = false;
            } finally {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            return isSucceed;
        }

        @Override
        protected void onPostExecute(Boolean imSucceed) {
            super.onPostExecute(imSucceed);

            // Runs on the main thread, so the TextView can be updated here. The full parse calls
            // getDrawable again for every image, which starts downloads for any that are still
            // missing.
            if (imSucceed && tv != null) {
                Spanned sp = Html.fromHtml(questionContent, DoQuestionImageGetter.this, null);
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                tv.setText(SpanUtils.bindImageClicks(context, sp, listener), TextView.BufferType.SPANNABLE);
            }
        }
    }
    /**
     * 保存文件到本地
     *
     * @param bm
     */
    public void saveBitmapFile(Context context, Bitmap bm, String savePath) {
        // With no context nothing is saved; the caller then finds no file and falls back to the
        // placeholder.
        if (context == null) {
            return;
        }
        File f = new File(savePath);
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(f));
            // Always writes JPEG at quality 80.
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            // Announces the new file for media scanning. From Android N on, the URI comes from
            // FileProvider with the authority package name + ".fileprovider"; earlier versions use
            // a file URI.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            if (context != null) {
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", f);
                } else {
                    uri = Uri.fromFile(f);
                }
                intent.setData(uri);
                context.sendBroadcast(intent);
            }
            bos.close();
            bm.recycle();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
