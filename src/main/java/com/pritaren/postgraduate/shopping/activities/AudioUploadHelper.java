/*
 * Records AMR audio into an app cache folder and uploads audio or image files to a server as
 * multipart/form-data POST requests. A recording session runs startRecording, then stopRecording.
 * startRecording calls prepareRecording, which resolves the cache directory through
 * ensureCacheDir, builds a timestamped file path and creates the recorder. Both steps report state
 * to the optional listener. The two static upload methods share one request layout: text fields
 * from the params map, one file part and a closing boundary. The first line of the response is
 * returned and also dispatched in a Message bundle under "json".
 */
package com.pritaren.postgraduate.shopping.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;

import com.obdera.dlconfig.base.util.BitmapUtils;
import com.obdera.dlconfig.base.util.IoUtils;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.util.FileUtil2;
import com.obdera.dlconfig.util.MessageDispatcher;
import com.obdera.dlconfig.util.ToastUtils;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.shopping.cart.SelectionListener;
import com.pritaren.postgraduate.shopping.audio.AudioRecorder;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Instance state belongs to the current recording: fileName and recordedPath describe the last
 * prepared file, and recorder is replaced on each prepare. cacheDir is resolved once and then
 * reused.
 */
public class AudioUploadHelper {
    private SelectionListener listener;
    private Activity activity;
    private boolean recording;
    private String fileName;
    private String recordedPath;
    private AudioRecorder recorder;
    private String cacheDir;

    public AudioUploadHelper(Activity activity) {
        this.activity  = activity;
    }

    public  void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Blocks the caller for the whole connect, upload and read, so it has to run off the main
     * thread. Any failure, including a null params map or a missing file, is printed and leaves
     * the result as the empty string. The handler still receives a Message either way, with the
     * result under "json" and accountID under "name".
     */
    public static String  uploadAudio(String uploadUrl, Map<String, String> params, String filePath, MessageDispatcher handler,String accountID)
    {
        String reuslt = "";
        String BOUNDARY = "---------------------------239738083042818571953359096";
        String PREFIX = "--", LINE_END = "\r\n";
        String CONTENT_TYPE = "multipart/form-data";
        String contentType="audio/amr";
        HttpURLConnection conn = null;
        FileInputStream fis = null;
        BufferedReader br = null;
        try
        {
            URL url = new URL(uploadUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(6000);
            conn.setReadTimeout(25000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("User-Agent", "SOHUWapRebot");
            conn.setRequestProperty("Accept-Language", "zh-cn,zh;q=0.5");
            conn.setRequestProperty("Accept-Charset", "GBK,utf-8;q=0.7,*;q=0.7");
            // The boundary sent in this header must match the one written between the parts below,
            // or the server cannot split the body.
            conn.setRequestProperty("Content-Type", CONTENT_TYPE + "; boundary="+BOUNDARY);

            StringBuilder sb = new StringBuilder();
            // Each entry becomes one text part: "--" plus the boundary, a Content-Disposition line
            // naming the key, a blank line, then the value. For params {"uid":"7"} the part body
            // is 7.
            for(Map.Entry<String,String> entry:params.entrySet()){
                sb.append(PREFIX);
                sb.append(BOUNDARY);
                sb.append(LINE_END);
                sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END + LINE_END);
                sb.append(entry.getValue());
                sb.append(LINE_END);
            }
            DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
            // getBytes encodes the keys and values in the platform default charset. The part
            // headers below go through writeBytes, which keeps only the low byte of each char and
            // so needs ASCII text.
            outStream.write(sb.toString().getBytes());
            sb = new StringBuilder();

            sb.append(PREFIX);
            sb.append(BOUNDARY);
            sb.append(LINE_END);
            sb.append("Content-Disposition: form-data; name=\"audio\"; filename=\"a.amr\"");
            sb.append(LINE_END);
            sb.append("Content-Type: " + contentType);
            sb.append(LINE_END+LINE_END);
            outStream.writeBytes(sb.toString());

            //读取文件
            fis = new FileInputStream(filePath);
            byte[] buffer = new byte[1024];
            int len = 0;
            // Copies the file in chunks of at most 1024 bytes and writes only the len bytes
            // actually read, so the last partial chunk adds no padding.
            while ((len = fis.read(buffer)) != -1)
            {
                outStream.write(buffer, 0, len);
            }

            outStream.writeBytes(LINE_END);
            // The closing delimiter is the boundary with "--" on both sides; without it the
            // multipart body is unterminated.
            outStream.writeBytes(PREFIX + BOUNDARY + PREFIX +LINE_END);
            outStream.flush();
            outStream.close();

            fis.close();
            InputStream in=conn.getInputStream();

            InputStreamReader inr = new InputStreamReader(in, "UTF-8");
            br = new BufferedReader(inr);

            // Only the first line of the response body is kept. An empty body makes readLine
            // return null, so the method returns null and the bundle holds the text "null".
            reuslt = br.readLine();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Closing again after the explicit closes in the try block covers the paths where an
            // exception skipped them.
            IoUtils.closeQuietly(fis);
            IoUtils.closeQuietly(br);
            if (conn != null) {
                conn.disconnect();
            }
        }

        Message sendMsg = Message.obtain();
        Bundle b = new Bundle();
        b.putString("json", ""+reuslt);
        b.putString("name", ""+accountID);

        sendMsg.setData(b);

        handler.dispatch(sendMsg);
        return reuslt;
    }
    /**
     * Uses the same request layout as uploadAudio, with a "pic" part named a.jpg. The source image
     * is first re-encoded by compressBitmapTo, and the file actually sent is the one written at
     * the path passed as accountID. The dispatched bundle carries only "json".
     */
    public static String  uploadPicture(String uploadUrl, Map<String, String> params, String filePath, MessageDispatcher handler, String accountID)
    {
        // If compression fails this becomes the empty string, so opening it below throws and the
        // result stays empty.
        filePath = compressBitmapTo(filePath, accountID);
        String reuslt = "";
        String BOUNDARY = "---------------------------239738083042818571953359096";
        String PREFIX = "--", LINE_END = "\r\n";
        String CONTENT_TYPE = "multipart/form-data";
        String contentType="pic/jpg";
        HttpURLConnection conn = null;
        FileInputStream fis = null;
        BufferedReader br = null;
        try
        {
            URL url = new URL(uploadUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(6000);
            conn.setReadTimeout(25000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("User-Agent", "SOHUWapRebot");
            conn.setRequestProperty("Accept-Language", "zh-cn,zh;q=0.5");
            conn.setRequestProperty("Accept-Charset", "GBK,utf-8;q=0.7,*;q=0.7");
            conn.setRequestProperty("Content-Type", CONTENT_TYPE + "; boundary="+BOUNDARY);

            StringBuilder sb = new StringBuilder();
            for(Map.Entry<String,String> entry:params.entrySet()){
                sb.append(PREFIX);
                sb.append(BOUNDARY);
                sb.append(LINE_END);
                sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END + LINE_END);
                sb.append(entry.getValue());
                sb.append(LINE_END);
            }

            DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
            outStream.write(sb.toString().getBytes());
            sb = new StringBuilder();

            sb.append(PREFIX);
            sb.append(BOUNDARY);
            sb.append(LINE_END);
            sb.append("Content-Disposition: form-data; name=\"pic\"; filename=\"a.jpg\"");
            sb.append(LINE_END);
            sb.append("Content-Type: " + contentType);
            sb.append(LINE_END+LINE_END);
            outStream.writeBytes(sb.toString());

            //读取文件
            fis = new FileInputStream(filePath);
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = fis.read(buffer)) != -1)
            {
                outStream.write(buffer, 0, len);
            }

            outStream.writeBytes(LINE_END);
            outStream.writeBytes(PREFIX + BOUNDARY + PREFIX +LINE_END);
            outStream.flush();
            outStream.close();

            fis.close();
            InputStream in=conn.getInputStream();

            InputStreamReader inr = new InputStreamReader(in, "UTF-8");
            br = new BufferedReader(inr);

            reuslt = br.readLine();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            IoUtils.closeQuietly(fis);
            IoUtils.closeQuietly(br);
            if (conn != null) {
                conn.disconnect();
            }
        }
        Message sendMsg = Message.obtain();
        Bundle b = new Bundle();
        b.putString("json", ""+reuslt);
        sendMsg.setData(b);
        handler.dispatch(sendMsg);
        return reuslt;
    }
    /**
     * @Description: 压缩图片到指定的路径
     * @param path
     * @return
     * String
     */
    private static String compressBitmapTo(String path,String targetPath) {
        // Decodes the image at path, encodes it as JPEG at quality 100 into memory and writes
        // those bytes to targetPath, replacing any existing file. Returns targetPath on success.
        // Returns the empty string on any failure, for example when the decoded bitmap is null.
        String fileName = "";
        try {
            Bitmap bitmap = BitmapUtils.getBitmap(path);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            fileName = targetPath;
            FileOutputStream fos = new FileOutputStream(new File(fileName));
            try {
                baos.writeTo(fos);
            } finally {
                fos.close();
            }
            return fileName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Any exception from prepare or start is caught, so recording keeps its previous value and the
     * listener is then told that value. On a fresh helper a failed start therefore reports false.
     */
    public void startRecording() {
        try {
            prepareRecording();
            recorder.start();
            // Set only after start returns, so isRecording stays false when starting throws.
            recording = true;
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null) {
            listener.onChanged(recording);
        }
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * recording is cleared and onSuccess fires only when stop returns normally. If stop throws,
     * for example because no recorder was ever created, the flag keeps its value and the listener
     * hears nothing.
     */
    public void stopRecording() {
        try {
            recorder.stop();
            recording = false;
            if (listener != null) {
                listener.onSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void prepareRecording() {
        ensureCacheDir();
        if (!TextUtils.isEmpty(cacheDir)) {
            // The subfolder name comes from the "audiopath" config property. For cacheDir "/c",
            // property "voice" and a millisecond time of 12345, the file becomes
            // "/c/voice/12345.amr". A missing property yields a folder literally named null.
            String key = ConfigHolder.getInstance().getProperties().getProperty("audiopath");
            String recordPath = cacheDir + File.separator + key + File.separator;

            fileName = generateFileName();
            // The folder is created only when absent, so repeated recordings share it.
            if (!FileUtil2.isExists(recordPath)) {
                FileUtil2.createFolder(recordPath);
            }
            setRecordedPath(new File(recordPath, fileName).getPath());

            // A new recorder is built on every prepare, bound to the path just stored.
            recorder = new AudioRecorder(getRecordedPath());
        } else {
            ToastUtils.showQuick(activity, R.string.cache_path_not_available);
            if (listener != null) {
                listener.onChanged(false);
            }
        }
    }

    private String generateFileName() {
        // Millisecond timestamps keep names distinct unless two recordings are prepared in the
        // same millisecond.
        return System.currentTimeMillis()+".amr";
    }

    public String getRecordedPath() {
        // Returns "" until a recording is prepared and again after deleteRecording clears it.
        return recordedPath ==null?"":recordedPath;
    }

    public void setRecordedPath(String recordedPath) {
        if ("".equals(recordedPath)&&recordedPath ==null){
            this.recordedPath = "";
        }else {
            this.recordedPath = recordedPath;
        }
    }

    public String getFileName() {
        return fileName ==null?"":fileName;
    }
    /**
     * 删除缓存目录中录制的音频文件
     */
    public void deleteRecording(String audioUrl) {
        // audioUrl is joined onto cacheDir, so it must be a path inside that directory, such as
        // "voice/12345.amr".
        if (TextUtils.isEmpty(cacheDir)) {
            ensureCacheDir();
        }
        if (!TextUtils.isEmpty(cacheDir)) {
            //绝对路径
            File file = new File(cacheDir, audioUrl);
            if (file.exists()) {
                file.delete();
            }
            // recordedPath is cleared even when no file existed, so getRecordedPath returns ""
            // afterwards.
            setRecordedPath(null);
        } else {
            ToastUtils.showQuick(activity, R.string.cache_path_not_available);
        }
    }
    /**
     * Prefers the app's external cache directory when external storage is mounted and falls back
     * to the internal files directory. Once set, cacheDir is kept, so later calls never switch
     * locations. Returns null when neither directory is available.
     */
    private String ensureCacheDir() {
        if (TextUtils.isEmpty(cacheDir) && isExternalStorageMounted() && activity.getApplication().getExternalCacheDir() != null) {
            cacheDir = activity.getApplication().getExternalCacheDir().getPath();
        }
        if (TextUtils.isEmpty(cacheDir) && activity != null && activity.getApplication() != null
                && activity.getApplication().getFilesDir() != null) {
            cacheDir = activity.getApplication().getFilesDir().getPath();
        }
        return cacheDir;
    }
    private boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
