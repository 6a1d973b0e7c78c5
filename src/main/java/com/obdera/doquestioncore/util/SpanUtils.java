/*
 * Makes images inside parsed HTML text tappable and maps an image source to its cache file path.
 * bindImageClicks puts a ClickableSpan over the exact range of each ImageSpan. A tap then reports
 * the local path from resolveImagePath to the listener. DoQuestionImageGetter uses the same path
 * rule when it stores images, so a tap reports the file the image was stored in.
 */
package com.obdera.doquestioncore.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.obdera.dlconfig.dlutil.file.FileNameUtil;
import com.obdera.dlconfig.util.SdCardUtil;
import com.obdera.doquestioncore.listener.ContentActionListener;

/**
 * TODO<针对图片的点击做的相应处理>
 */

public class SpanUtils {

    /**
     * 绑定图片格式的点击
     *
     * @param span
     * @return
     */
    public static SpannableStringBuilder bindImageClicks(Context context, Spanned span, ContentActionListener listener) {
        // The cast needs the Spanned to really be a SpannableStringBuilder, as Html.fromHtml
        // returns. Any other Spanned type throws ClassCastException.
        SpannableStringBuilder ssb = (SpannableStringBuilder) span;
        ImageSpan[] imageSpans = span.getSpans(0, span.length(),
                ImageSpan.class);
        for (int i = 0; i < imageSpans.length; i++) {
            final ImageSpan image = imageSpans[i];
            int start = span.getSpanStart(image);
            int end = span.getSpanEnd(image);
            addImageClick(context, ssb, start, end, image, listener);
        }
        return ssb;
    }

    /**
     * ImageSpan 添加点击事件
     */
    private static void addImageClick(final Context context, SpannableStringBuilder ssb, int start, int end, final ImageSpan span, final ContentActionListener listener) {
        ClickableSpan click = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onContentAction(ContentActionListener.ActionType.TYPE_IMAGE_GETTER, resolveImagePath(context, span.getSource()));
                }
            }
        };
        // The builder is changed in place, so bindImageClicks returns the same object it was
        // given, now carrying one extra clickable span per image.
        ssb.setSpan(click, start, end, 0);
    }

    /**
     * 获取图片在本地缓存的地址
     *
     * @param source
     * @return
     */
    public static String resolveImagePath(Context context, String source) {
        // The file name comes from the source string and sits directly in the app directory:
        // appDir + "/" + name.
        String savePath = FileNameUtil.toFileName(source);
        savePath = SdCardUtil.getAppDir(context).getAbsolutePath() + "/" + savePath;
        return savePath;
    }

}
