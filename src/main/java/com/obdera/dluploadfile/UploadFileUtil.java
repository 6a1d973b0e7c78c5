/*
 * Sends one local file and a set of text fields to an HTTP server as a multipart/form-data POST,
 * and reports the upload through an RxJava Observable of UploadResult. The text fields are turned
 * into form parts and followed by a single file part. The total body length is worked out first,
 * so the body can be streamed in fixed-length mode. As each 2048-byte chunk is read, a progress
 * snapshot is emitted and then the chunk is written. The reply is parsed as a JSON array, and the
 * first object's "url" becomes fileUrl; any exception inside the try becomes an item with the
 * error flag set. The two public methods build the same pipeline line for line, each subscribed on
 * Schedulers.io() and observed on the Android main thread.
 */
package com.obdera.dluploadfile;

import android.text.TextUtils;

import com.obdera.log.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONArray;

/**
 * Holds only static methods and a log tag, so no state is shared between uploads.
 */
public class UploadFileUtil {
    private static final String TAG = "UploadFileUtil";

    /**
     * Emits progress updates, each a snapshot of the upload's state at that point, then one final
     * item carrying either fileUrl or the error flag, then onComplete. Work runs on
     * Schedulers.io(), and items arrive on the Android main thread.
     */
    public static Observable<UploadResult> upload(final String fileServerUrl, final Map<String, String> textMap, final File file, final String suffix) {
        // Observable.create runs subscribe once per subscriber, so subscribing twice sends the
        // file twice.
        return Observable.create(new ObservableOnSubscribe<UploadResult>() {
            @Override
            public void subscribe(ObservableEmitter<UploadResult> emitter) throws Exception {
                // This one object is changed all through the upload; progress items go out as
                // snapshot() copies, while the final success or error item is this object itself.
                UploadResult uploadResult = new UploadResult();
                uploadResult.setTag(file.getName());
                uploadResult.setContentLength(file.length());
                // This line and the file calls above it sit outside the try, so a malformed URL or
                // a null file reaches subscribers through onError rather than as an error item.
                URL url = new URL(fileServerUrl);
                HttpURLConnection con = null;
                InputStream responseStream = null;
                InputStreamReader inputStreamReader = null;
                BufferedReader reader = null;
                FileInputStream fis = null;
                try {
                    con = (HttpURLConnection) url.openConnection();
                    con.setDoInput(true);
                    con.setDoOutput(true);
                    con.setUseCaches(false);
                    con.setConnectTimeout(6000);
                    con.setReadTimeout(25000);
                    con.setRequestMethod("POST");
                    con.setRequestProperty("Connection",
                            "Keep-Alive");
                    con.setRequestProperty("Charset", "UTF-8");
                    // The multipart boundary declared here must match, character for character,
                    // the literal used in every part separator and in the closing marker below.
                    con.setRequestProperty("Content-Type",
                            "multipart/form-data; boundary=" + "---------------------------239738083042818571953359096");
                    StringBuilder contentBody = new StringBuilder();
                    // An empty map produces no text parts, leaving textBytes empty. Keys and
                    // values are cast to String, so any other value type throws
                    // ClassCastException, which the catch turns into an error item.
                    for (Map.Entry entry : textMap.entrySet()) {
                        String inputName = (String) entry.getKey();
                        String inputValue = (String) entry.getValue();
                        contentBody.append("--").append("---------------------------239738083042818571953359096").append("\r\n");
                        contentBody.append("Content-Disposition: form-data; name=\"")
                                .append(inputName).append("\"\r\n\r\n")
                                .append(inputValue).append("\r\n");
                    }
                    // The bytes measured here are the exact bytes written later, so the declared
                    // length matches whichever charset getBytes() applies.
                    byte[] textBytes = contentBody.toString().getBytes();

                    StringBuilder contentBody2 = new StringBuilder();
                    // The filename is file.getName() when suffix is null or empty; otherwise it is
                    // the absolute path with suffix appended, for example "/data/x.bin" with "_1"
                    // giving "/data/x.bin_1".
                    contentBody2.append("-----------------------------239738083042818571953359096\r\n")
                            .append("Content-Disposition: form-data; name=\"").append(file.getAbsoluteFile())
                            .append("\"; filename=\"")
                            .append(TextUtils.isEmpty(suffix) ? file.getName() : file.getAbsoluteFile() + suffix)
                            .append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                    byte[] fileHeaderBytes = contentBody2.toString().getBytes("UTF-8");
                    byte[] endBytes = "\r\n-----------------------------239738083042818571953359096--\r\n".getBytes("UTF-8");
                    // The declared length is the sum of the four parts. The bytes written must add
                    // up to exactly this, so a file whose size changes between file.length() and
                    // the read loop makes the connection fail with an IOException. Fixed-length
                    // mode also streams the body instead of buffering it all in memory.
                    con.setFixedLengthStreamingMode(textBytes.length + fileHeaderBytes.length + file.length() + endBytes.length);
                    DataOutputStream ds = new DataOutputStream(con.getOutputStream());
                    ds.write(textBytes);
                    ds.write(fileHeaderBytes);

                    fis = new FileInputStream(file);
                    byte[] buffer = new byte[2048];
                    long length = 0L;
                    fis.available();
                    int count;
                    // For a 5000-byte file, progress runs 2048/5000*100 = 40.96, then 81.92, then
                    // 100.0. An empty file never enters the loop, so no progress item is emitted.
                    // Each value is emitted before its chunk is written, so 100.0 is reported just
                    // before the last chunk goes out.
                    while ((count = fis.read(buffer)) != -1) {
                        length = length + count;
                        double process = length;
                        double sumskip = file.length();
                        // BigDecimal turns the double quotient into a value rounded half-up to two
                        // places, for example 1/3*100 = 33.333… becoming 33.33.
                        BigDecimal bigDecimal = new BigDecimal(process / sumskip * 100);
                        double finishProgress = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();  // 保留两位小数
                        Logger.debug(TAG, "upload: finishProgress " + finishProgress);
                        // Disposal only stops the emissions; the loop keeps reading and writing
                        // until the whole file has been sent.
                        if (!emitter.isDisposed()) {
                            uploadResult.setUploadedLength(length);
                            uploadResult.setProgress(finishProgress);
                            emitter.onNext(uploadResult.snapshot());
                        }
                        ds.write(buffer, 0, count);
                    }
                    // The closing boundary, with its trailing "--", ends the multipart body right
                    // after the raw file bytes.
                    ds.write(endBytes);
                    ds.flush();
                    fis.close();
                    // This is the point where the server's status is awaited.
                    int res = con.getResponseCode();
                    // time1 is taken after getResponseCode() has returned, so the elapsed seconds
                    // logged below cover only the steps that follow the status.
                    long time1 = System.currentTimeMillis() / 1000;
                    Logger.info(TAG, "ResponseCode=" + res);
                    Logger.info(TAG, "响应时间1：" + (System.currentTimeMillis() / 1000 - time1) + "秒");
                    // Any status other than 200 reads getErrorStream(), which can be null. A null
                    // stream makes the InputStreamReader constructor throw, and that ends up as an
                    // error item.
                    if (res == 200) {
                        responseStream = con.getInputStream();
                        Logger.info(TAG, "响应时间2：" + (System.currentTimeMillis() / 1000 - time1) + "秒");
                    } else {
                        Logger.info(TAG, "响应时间3(异常)" + (System.currentTimeMillis() / 1000 - time1) + "秒");
                        responseStream = con.getErrorStream();
                    }
                    // 处理上传返回的数据 start
                    inputStreamReader = new InputStreamReader(responseStream, "utf-8");
                    reader = new BufferedReader(inputStreamReader);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    // readLine() drops line breaks, so a multi-line reply is joined into one
                    // string before JSON parsing.
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    String result = sb.toString();
                    responseStream.close();
                    inputStreamReader.close();
                    reader.close();
                    con.disconnect();

                    // The reply must be a JSON array whose first element is an object, otherwise
                    // JSONException leads to an error item. optString returns "" when "url" is
                    // missing, so a success item can carry an empty fileUrl.
                    JSONArray jsonArray = new JSONArray(result);
                    String fileUrl = jsonArray.getJSONObject(0).optString("url");
                    if (!emitter.isDisposed()) {
                        uploadResult.setFileUrl(fileUrl);
                        emitter.onNext(uploadResult);
                        emitter.onComplete();
                    }
                    // 处理上传返回的数据 end
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.debug(TAG, "subscribe: catch");
                    if (!emitter.isDisposed()) {
                        uploadResult.setError(true);
                        uploadResult.setErrorMsg(e.getMessage());
                        emitter.onNext(uploadResult);
                        emitter.onComplete();
                    }
                } finally {
                    // Each resource is closed again if it was opened, which covers a failure at
                    // any step. The streams closed in the try are closed a second time here.
                    Logger.info(TAG, "subscribe: finally");
                    if (responseStream != null) {
                        responseStream.close();
                    }
                    if (inputStreamReader != null) {
                        inputStreamReader.close();
                    }
                    if (reader != null) {
                        reader.close();
                    }
                    if (con != null) {
                        con.disconnect();
                    }
                    if (fis != null) {
                        fis.close();
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds the same pipeline as upload, step for step, with the same emissions, threading and
     * error handling.
     */
    public static Observable<UploadResult> uploadFile(final String fileServerUrl, final Map<String, String> textMap, final File file, final String suffix) {
        return Observable.create(new ObservableOnSubscribe<UploadResult>() {
            @Override
            public void subscribe(ObservableEmitter<UploadResult> emitter) throws Exception {
                // The upload result is tagged with the file name and its length at subscription
                // time; the progress arithmetic below reads file.length() again on every chunk.
                UploadResult uploadResult = new UploadResult();
                uploadResult.setTag(file.getName());
                uploadResult.setContentLength(file.length());
                URL url = new URL(fileServerUrl);
                HttpURLConnection con = null;
                InputStream responseStream = null;
                InputStreamReader inputStreamReader = null;
                BufferedReader reader = null;
                FileInputStream fis = null;
                try {
                    con = (HttpURLConnection) url.openConnection();
                    con.setDoInput(true);
                    con.setDoOutput(true);
                    con.setUseCaches(false);
                    con.setConnectTimeout(6000);
                    con.setReadTimeout(25000);
                    con.setRequestMethod("POST");
                    con.setRequestProperty("Connection",
                            "Keep-Alive");
                    con.setRequestProperty("Charset", "UTF-8");
                    con.setRequestProperty("Content-Type",
                            "multipart/form-data; boundary=" + "---------------------------239738083042818571953359096");
                    StringBuilder contentBody = new StringBuilder();
                    for (Map.Entry entry : textMap.entrySet()) {
                        String inputName = (String) entry.getKey();
                        String inputValue = (String) entry.getValue();
                        contentBody.append("--").append("---------------------------239738083042818571953359096").append("\r\n");
                        contentBody.append("Content-Disposition: form-data; name=\"")
                                .append(inputName).append("\"\r\n\r\n")
                                .append(inputValue).append("\r\n");
                    }
                    // The text parts come first in the body, so a server reads every form field
                    // before the file part starts.
                    byte[] textBytes = contentBody.toString().getBytes();

                    StringBuilder contentBody2 = new StringBuilder();
                    contentBody2.append("-----------------------------239738083042818571953359096\r\n")
                            .append("Content-Disposition: form-data; name=\"").append(file.getAbsoluteFile())
                            .append("\"; filename=\"")
                            .append(TextUtils.isEmpty(suffix) ? file.getName() : file.getAbsoluteFile() + suffix)
                            .append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                    byte[] fileHeaderBytes = contentBody2.toString().getBytes("UTF-8");
                    byte[] endBytes = "\r\n-----------------------------239738083042818571953359096--\r\n".getBytes("UTF-8");
                    // The body length must be fixed before getOutputStream() is called, since
                    // streaming mode can only be set while the connection is still unopened.
                    con.setFixedLengthStreamingMode(textBytes.length + fileHeaderBytes.length + file.length() + endBytes.length);
                    DataOutputStream ds = new DataOutputStream(con.getOutputStream());
                    ds.write(textBytes);
                    ds.write(fileHeaderBytes);

                    fis = new FileInputStream(file);
                    byte[] buffer = new byte[2048];
                    long length = 0L;
                    // Nothing is done with the result of available().
                    fis.available();
                    int count;
                    while ((count = fis.read(buffer)) != -1) {
                        length = length + count;
                        double process = length;
                        double sumskip = file.length();
                        BigDecimal bigDecimal = new BigDecimal(process / sumskip * 100);
                        double finishProgress = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();  // 保留两位小数
                        Logger.debug(TAG, "upload: finishProgress " + finishProgress);
                        if (!emitter.isDisposed()) {
                            uploadResult.setUploadedLength(length);
                            uploadResult.setProgress(finishProgress);
                            // Progress items are emitted on the I/O thread but arrive on the main
                            // thread, so on a fast link several can be queued before the first is
                            // handled.
                            emitter.onNext(uploadResult.snapshot());
                        }
                        ds.write(buffer, 0, count);
                    }
                    ds.write(endBytes);
                    ds.flush();
                    fis.close();
                    // This call waits until the server has replied with its status, or until the
                    // 25-second read timeout throws, which gives an error item.
                    int res = con.getResponseCode();
                    long time1 = System.currentTimeMillis() / 1000;
                    Logger.info(TAG, "ResponseCode=" + res);
                    Logger.info(TAG, "响应时间1：" + (System.currentTimeMillis() / 1000 - time1) + "秒");
                    if (res == 200) {
                        responseStream = con.getInputStream();
                        Logger.info(TAG, "响应时间2：" + (System.currentTimeMillis() / 1000 - time1) + "秒");
                    } else {
                        Logger.info(TAG, "响应时间3(异常)" + (System.currentTimeMillis() / 1000 - time1) + "秒");
                        responseStream = con.getErrorStream();
                    }
                    // 处理上传返回的数据 start
                    inputStreamReader = new InputStreamReader(responseStream, "utf-8");
                    reader = new BufferedReader(inputStreamReader);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    String result = sb.toString();
                    responseStream.close();
                    inputStreamReader.close();
                    reader.close();
                    con.disconnect();

                    // A non-200 reply whose error body happens to be a JSON array with a "url"
                    // object is still reported as a success with that url.
                    JSONArray jsonArray = new JSONArray(result);
                    String fileUrl = jsonArray.getJSONObject(0).optString("url");
                    if (!emitter.isDisposed()) {
                        uploadResult.setFileUrl(fileUrl);
                        // After onComplete no further items can follow, so the finally block's
                        // closes do not emit anything.
                        emitter.onNext(uploadResult);
                        emitter.onComplete();
                    }
                    // 处理上传返回的数据 end
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.debug(TAG, "subscribe: catch");
                    if (!emitter.isDisposed()) {
                        uploadResult.setError(true);
                        uploadResult.setErrorMsg(e.getMessage());
                        emitter.onNext(uploadResult);
                        emitter.onComplete();
                    }
                } finally {
                    Logger.info(TAG, "subscribe: finally");
                    // An IOException thrown by one of these close calls skips the closes after it
                    // and leaves subscribe by exception, unlike failures inside the try.
                    if (responseStream != null) {
                        responseStream.close();
                    }
                    if (inputStreamReader != null) {
                        inputStreamReader.close();
                    }
                    if (reader != null) {
                        reader.close();
                    }
                    if (con != null) {
                        con.disconnect();
                    }
                    if (fis != null) {
                        fis.close();
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


}
