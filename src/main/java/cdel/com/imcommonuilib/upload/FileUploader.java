/*
 * Performs one blocking multipart/form-data POST of a single local file. It sends the given params
 * as text parts, then the file under the field name hello, and delivers the response body through
 * the callback. Because the network I/O is synchronous, it has to run off Android's main thread.
 * Progress is reported after each 1 KB chunk as a whole-number percentage.
 */
package cdel.com.imcommonuilib.upload;

import com.obdera.dlconfig.base.log.LogUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class FileUploader {

    /**
     * params must contain fileServerUrl, which is read as the target and removed from the caller's
     * map before the remaining entries become form fields. Any exception, including a missing URL
     * (new URL(null) throws), ends in callback.onFailure.
     */
    public static void upload(String filePath, Map<String, String> params, ProgressListener<Long> progressListener, Callback2<String> callback) {
        // 上传名为 hello 的文件
        String name = "hello";
        // 上传 hello 文件的格式
        String contentType = "image/jpeg";
        // 数据块的分隔线(随便定义，只要不会在数据中出现就ok了)
        String boundary = "---------------------------239738083042818571953359096";

        URL url = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            url = new URL(params.get("fileServerUrl"));
            // Removed before the field loop so the server URL is not itself sent as a form field.
            params.remove("fileServerUrl");
            conn = (HttpURLConnection)url.openConnection();
            // 设置是否从HttpUrlConnection读入，默认情况下是true;
            conn.setDoInput(true);
            // 设置是否向httpUrlConnection输出
            conn.setDoOutput(true);
            conn.setUseCaches(false);

            // 设置连接超时
            conn.setConnectTimeout(6000);
            // 设置读取超时
            conn.setReadTimeout(25000);
            conn.setRequestMethod("POST");// 设置请求方式
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            // The boundary declared in this header must match the one written between the parts
            // below, or the server cannot split the body.
            conn.setRequestProperty("Content-Type", "multipart/form-data" + "; boundary=" + boundary);
            // 构造 body 的头部
            StringBuilder buffer = new StringBuilder();
            for(Map.Entry<String,String>entry : params.entrySet()){

                // Each text field becomes its own part: a --boundary line, a Content-Disposition
                // header, a blank line, then the value and CRLF. For {time=t} the body starts with
                // "--" plus the boundary, then CRLF, then Content-Disposition: form-data;
                // name="time", then a blank line, then t.
                buffer.append("--").append(boundary).append("\r\n").append(
                        "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n")
                        .append(entry.getValue()).append("\r\n");
            }
            DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
            // getBytes uses the platform default charset, which on Android is UTF-8.
            outStream.write(buffer.toString().getBytes());
            // 文件部分的头
            outStream.writeBytes("--" + boundary + "\r\n" + "Content-Disposition: form-data; name=\"" + name + "\"; " +
                    "filename=\"a.jpg\"\r\n" + "Content-Type: " + contentType + "\r\n\r\n");
            File file = new File(filePath);
            is = new FileInputStream(file);
            // 把文件已流文件的方式 推入到url中
            byte[] bytes = new byte[1024];
            int len = 0;
            long sum = 0;
            // fileLength is taken from available() before any read, so it counts the bytes that
            // can be read at that moment.
            long fileLength = is.available();
            // An empty file makes read return -1 at once, so no progress is reported and no
            // division by a zero length happens; only the part header and the closing boundary are
            // sent.
            while((len = is.read(bytes)) != -1){
                sum += len;
                outStream.write(bytes,0,len);
                // The percentage is computed in float and then truncated. With fileLength 3000,
                // the first 1024-byte chunk gives 1024/3000*100 = 34.1, reported as 34, and the
                // last chunk gives 100. The second argument is always 0.
                long rate = (long)(((float)sum / (float)fileLength) * 100);
                progressListener.onProgress(rate,0);
            }
            outStream.writeBytes("\r\n");
            // The closing delimiter has -- after the boundary, which ends the multipart body.
            outStream.writeBytes("--" + boundary + "--" + "\r\n");
            outStream.flush();
            is.close();
            long startTime = System.currentTimeMillis()/1000;
            // getResponseCode blocks until the server replies; the timing logs measure that wait
            // in whole seconds.
            LogUtil.info("checkBill","ResposneCode="+conn.getResponseCode());
            LogUtil.info("checkBill","响应时间1："+(System.currentTimeMillis()/1000-startTime)+"秒");
            InputStream isResp;
            // For a non-200 status the error stream is read instead, and its body is still
            // delivered through onSuccess. If there is no error body, the null stream makes the
            // reader constructor throw, which ends in onFailure.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                isResp = conn.getInputStream();
                LogUtil.info("checkBill","响应时间2："+(System.currentTimeMillis()/1000-startTime)+"秒");
            } else {
                LogUtil.info("checkBill","响应时间3(异常)"+(System.currentTimeMillis()/1000-startTime)+"秒");
                isResp = conn.getErrorStream();
            }
            InputStreamReader inputStreamReader = new InputStreamReader(isResp, "utf-8");
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuffer sb = new StringBuffer();
            String inputline = "", result = "";
            // readLine drops line terminators, so a multi-line body is joined with no separators.
            while ((inputline = reader.readLine()) != null) {
                sb.append(inputline);
            }

            result = sb.toString();

            isResp.close();
            inputStreamReader.close();
            reader.close();
            conn.disconnect();
            LogUtil.info("checkBill",result);
            // The callback runs inside the try, so an exception it throws is caught below and also
            // triggers onFailure.
            callback.onSuccess(result);
        } catch (Exception e) {
            LogUtil.error("upload","上传图片异常" + e.getMessage());
            callback.onFailure();
            e.printStackTrace();
        } finally {
            // Runs on success too; closing the already-closed file stream again and disconnecting
            // a second time have no further effect.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }


    }
}
