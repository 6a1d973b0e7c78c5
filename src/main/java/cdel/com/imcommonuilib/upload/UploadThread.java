/*
 * Thread that starts an ImageUploader for a list of paths in plain-URL mode and turns its outcome
 * into dispatcher messages: what 1239 with the comma-joined URLs on success, or what 1230 with a
 * failure text otherwise. An empty list skips uploading and at once reports success with an empty
 * string.
 */
package cdel.com.imcommonuilib.upload;

import android.content.Context;
import android.os.Message;

import com.obdera.dlconfig.util.MessageDispatcher;

import java.util.ArrayList;
import java.util.List;

public class UploadThread extends Thread {

    private Context context;
    private MessageDispatcher handler;
    List<String> paths = new ArrayList<>();

    private Callback2<String> callback = new Callback2<String>() {
        @Override
        public void onSuccess(String url) {
            notifySuccess(url);
        }

        @Override
        public void onFailure() {
            notifyFailure("图片上传失败");
        }
    };

    public UploadThread(List<String> paths, MessageDispatcher handler, Context context) {
        this.paths = paths;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();
        if (paths.size() > 0) {
            startUpload();
        } else {
            notifySuccess("");
        }

    }

    private void startUpload() {
        ImageUploader imageUploader = new ImageUploader(paths, handler, context);
        imageUploader.setPlainUrls(true);
        imageUploader.setCallback(callback);
        imageUploader.start();
    }

    private void notifySuccess(String url) {
        Message message = new Message();
        message.obj = url;
        message.what = 1239;
        // handler must be non-null here; unlike ImageUploader's progress path, this call does no
        // null check.
        handler.dispatch(message);
    }

    private void notifyFailure(String message) {
        Message message1 = new Message();
        message1.obj = message;
        message1.what = 1230;
        handler.dispatch(message1);
    }
}
