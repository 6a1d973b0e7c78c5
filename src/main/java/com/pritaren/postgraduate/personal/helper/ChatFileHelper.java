/*
 * Lets the user share or upload a chat file from a dialog. showFileDialog checks the path, then
 * opens UploadLoggerDialog with QQ and WeChat sharing bound to that path and routes the remaining
 * share option to sendFile. sendFile uploads the file asynchronously with LogUploader, shows a
 * loading dialog while it runs, and then toasts either the decrypted returned URL or the error
 * message.
 */
package com.pritaren.postgraduate.personal.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.obdera.dlconfig.util.FileUtil2;
import com.obdera.framework.helper.AppSync;
import com.obdera.log.upload.LogUploader;
import com.obdera.log.upload.UploadCallback;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.webbridge.DialogUtil2;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.personal.view.UploadLoggerDialog;
import com.obdera.dlnet.doorman.DoormanCrypto;

import java.io.File;

/**
 * 文件帮助类
 * 显示文件对话框和发送文件
 */

public class ChatFileHelper {

    /**
     * 显示文件对话框
     * 
     * @param context   上下文
     * @param chatFilePath 文件路径
     */
    public static void showFileDialog(Context context, String chatFilePath) {
        // A null context returns silently, since there is nothing to show a toast on.
        if (context == null) {
            return;
        }

        // An empty path, or a path with no file behind it, shows the not-exist toast instead of
        // opening the dialog.
        if (TextUtils.isEmpty(chatFilePath) || !FileUtil2.exists(chatFilePath)) {
            AppSync.show(context, R.string.chat_file_not_exist);
            return;
        }
        UploadLoggerDialog dialog = new UploadLoggerDialog(context);
        dialog.show();
        dialog.bindQqShare(chatFilePath);
        dialog.bindWxShare(chatFilePath);
        dialog.bindOtherShare(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFile(context, chatFilePath);
            }
        });
    }

    /**
     * 发送文件
     *
     * @param context 上下文
     * @param chatFilePath 文件路径
     */
    public static void sendFile(Context context, String chatFilePath) {
        if (context == null) {
            return;
        }
        // The same checks are repeated because sendFile is public and can be called without going
        // through the dialog.
        if (TextUtils.isEmpty(chatFilePath) || !FileUtil2.exists(chatFilePath)) {
            AppSync.show(context, R.string.chat_file_not_exist);
            return;
        }

        LogUploader logUploader = new LogUploader(context);
        logUploader.uploadFileAsync(new File(chatFilePath), new UploadCallback() {
            @Override
            public void onStart() {
                DialogUtil2.showLoadingWithMessage(context, ResourceUtils.getString(R.string.setting_send_hint));
            }

            @Override
            public void onUploaded(File file, String url) {
                // Both outcomes close the loading dialog opened in onStart before showing their
                // toast.
                DialogUtil2.dismissLoading();
                AppSync.show(context, DoormanCrypto.decrypt(url));
            }

            @Override
            public void onError(Throwable throwable) {
                DialogUtil2.dismissLoading();
                AppSync.show(context, throwable.getMessage());
            }
        },true);
    }
}
