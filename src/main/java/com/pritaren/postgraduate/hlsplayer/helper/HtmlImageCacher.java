/*
 * Rewrites every img tag in an HTML string so its image URL points to a local file path. It then
 * downloads each distinct image to that path on an RxJava io thread. localizeHtmlImages builds the
 * rewritten HTML and a URL-to-path map and passes both, in one result map, to downloadImages.
 * downloadImages reports through HtmlImageCallback: success once every image is saved, failure on
 * the first error.
 */
package com.pritaren.postgraduate.hlsplayer.helper;

import android.content.Context;
import android.text.TextUtils;

import com.obdera.baselib.request.DisposableHandler;
import com.obdera.dlconfig.util.FileUtil2;
import com.obdera.dlconfig.dlutil.crypto.DigestUtil;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.imageloadlib.listener.ImageLoadListener2;
import com.obdera.log.Logger;
import com.pritaren.postgraduate.home.utils.ImageLoadHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 将html中的图片链接替换为本地路径，并下载图片到本地
 */
public class HtmlImageCacher {
    private static final String logTag = "d";

    /**
     * The result map holds "html" (rewritten markup) and "map" (URL to local path), and later
     * "download" (local paths saved). Images are stored under path/img.
     */
    public static void localizeHtmlImages(final Context context, String htmlCode, String path, final HtmlImageCallback callback) {
        try {
            String imgDirPath = path + File.separator + "img";
            final HashMap<String, Object> resultMap = new HashMap<>();
            final HashMap<String, String> imgUrlLocalizeMap = new HashMap();//url->本地路径
            HashMap<String, String> allImgMap = new HashMap();//imgTag->替换内容
            String imageRegex = "<img[^>]+>";
            Pattern compile = Pattern.compile(imageRegex);
            // The matcher scans the original string. Reassigning htmlCode below does not change
            // what it finds, so a repeated tag is found again and served from allImgMap.
            Matcher matcher = compile.matcher(htmlCode);
            while (matcher.find()) {
                String imgTag = matcher.group(0);//整个img标签
                if (!TextUtils.isEmpty(imgTag)) {
                    // allImgMap caches each distinct tag's rewritten form, so identical tags are
                    // processed once.
                    String replaceTag = allImgMap.get(imgTag);//imgTag已经被替换过
                    if (TextUtils.isEmpty(replaceTag)) {
                        String imgUrl = extractImageUrl(imgTag);
                        if (!TextUtils.isEmpty(imgUrl)) {
                            // imgUrlLocalizeMap makes one URL map to one local path even when it
                            // appears in different tags, so each image is downloaded once.
                            String localImgPath = imgUrlLocalizeMap.get(imgUrl);//imgUrl在其他img标签中已经被替换过
                            if (TextUtils.isEmpty(localImgPath)) {//imgUrl未被替换过
                                localImgPath = buildImagePath(imgUrl, imgDirPath);
                                imgUrlLocalizeMap.put(imgUrl, localImgPath);//保存本地路径
                            }
                            // String.replace swaps every occurrence of the URL inside this tag.
                            allImgMap.put(imgTag, imgTag.replace(imgUrl, localImgPath));//用当前localImgPath生成replaceTag,并缓存起来
                            replaceTag = allImgMap.get(imgTag);
                        }
                    }
                    if (!TextUtils.isEmpty(replaceTag)) {
                        // Replaces every copy of this tag across the whole HTML at once. Later
                        // finds of the same tag then match nothing in the updated text.
                        htmlCode = htmlCode.replace(imgTag, replaceTag);
                    }
                }
            }
            resultMap.put("html", htmlCode);
            resultMap.put("map", imgUrlLocalizeMap);
            downloadImages(context, resultMap, callback);
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(e.getMessage());
            }
        }
    }

    private static void downloadImages(final Context context, final HashMap<String, Object> resultMap, final HtmlImageCallback callback) {
        final HashMap<String, String> imgUrlLocalizeMap = (HashMap<String, String>) resultMap.get("map");
        // With no images, success is reported at once on the calling thread, and the result map
        // has no "download" key.
        if (ListUtil.isEmpty(imgUrlLocalizeMap)) {
            if (null != callback) {
                callback.onSuccess(resultMap);
            }
            return;
        }
        // downloadMap collects the local paths already saved. Its size reaching the URL map's size
        // signals that all images are done.
        final HashMap<String, String> downloadMap = new HashMap<>();
        resultMap.put("download", downloadMap);
        Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                        if (ListUtil.isEmpty(imgUrlLocalizeMap)) {
                            return;
                        }
                        for (final Map.Entry<String, String> entry : imgUrlLocalizeMap.entrySet()) {
                            if (null != entry) {
                                File file = new File(entry.getValue());
                                // Each image's parent directory is created if missing before the
                                // save is requested.
                                if (!FileUtil2.exists(file.getParent())) {
                                    FileUtil2.createDir(file.getParent());
                                }
                                ImageLoadHelper.saveImageToFile(context, entry.getKey(), file.getParent(), file.getName(), new ImageLoadListener2() {
                                    @Override
                                    public void onRequestFailed(Throwable throwable) {
                                        Logger.error(logTag, "图片下载失败 " + entry.getValue() + " throwable: " + throwable.getMessage());
                                        if (!emitter.isDisposed()) {
                                            // The first failed image ends the stream with an
                                            // error, and RxJava drops any later onNext or
                                            // onComplete. The callback therefore sees only
                                            // onFailure.
                                            emitter.onError(throwable);
                                        }
                                    }

                                    @Override
                                    public void onLoadSuccess(Object o) {
                                        Logger.info(logTag, "图片下载成功 " + entry.getKey());
                                        downloadMap.put(entry.getValue(), "");
                                        emitter.onNext(true);
                                        // For example, with three URLs the stream completes on the
                                        // third success, whatever order the downloads finish in.
                                        if (downloadMap.size() == imgUrlLocalizeMap.size()) {
                                            emitter.onComplete();
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // When the context can hold disposables, the subscription is handed to it
                        // so its owner can dispose it.
                        if (context instanceof DisposableHandler) {
                            ((DisposableHandler) context).addDisposable(d);
                        }
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        handleResult(aBoolean);
                    }


                    public void handleResult(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != callback) {
                            callback.onFailure(e.getMessage());
                        }
                    }

                    // observeOn(io) means onSuccess and onFailure run on an RxJava io thread, not
                    // the Android main thread.
                    @Override
                    public void onComplete() {
                        if (null != callback) {
                            callback.onSuccess(resultMap);
                        }
                    }
                });
    }

    /**
     * 根据图片链接生成完整的本地路径
     *
     * @param url
     * @param path
     * @return
     */
    public static String buildImagePath(String url, String path) {
        // Returns "" for an empty URL or path, or for a URL without any dot.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path) || !url.contains(".")) {
            return "";
        }
        String imgExt = url.substring(url.lastIndexOf("."));
        if (!isImageExtension(imgExt)) {
            imgExt = ".jpg";
        }
        // The file name is DigestUtil.hash of the URL, so the same URL always maps to the same
        // file under path.
        return path + File.separator + DigestUtil.hash(url) + imgExt;
    }

    public static boolean isImageExtension(String extension) {
        if (TextUtils.isEmpty(extension)) {
            return false;
        }
        // Lower-cased first, so ".PNG" or ".Jpg" count as image extensions.
        extension = extension.toLowerCase();
        switch (extension) {
            case ".jpg":
            case ".jpeg":
            case ".png":
            case ".gif":
            case ".bmp":
            case ".ico":
                return true;
            default:
                return false;
        }
    }

    /**
     * 解析图片标记 获取链接
     *
     * @param html
     * @return
     */
    private static String extractImageUrl(String html) {
        String regEx_img = "[a-zA-z]+:[/|\\\\/]{2}[^\\s]*?(?=\\\\?[\"'>]|\\s|$)";
        Pattern p_image = Pattern.compile(regEx_img);
        Matcher m_image = p_image.matcher(html);
        String src = "";
        // Only the first URL in the tag is used. Any quote, escaped quote or ">" left in it is
        // stripped, and the result is "" when nothing matches, which leaves the tag unchanged.
        while (m_image.find()) {
            src = m_image.group(0);
            src = src.replace("\\\"", "");
            src = src.replace("\"", "");
            src = src.replace("\\'", "");
            src = src.replace("'", "");
            src = src.replace(">", "");
            break;
        }
        return src;
    }

    /**
     * onSuccess receives the result map described in localizeHtmlImages, and onFailure receives an
     * exception's message.
     */
    public interface HtmlImageCallback {
        void onSuccess(HashMap<String, Object> resultMap);

        void onFailure(String errorMsg);
    }

}
