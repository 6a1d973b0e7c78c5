/*
 * Embeds a TBS TbsReaderView that fills this FrameLayout and shows local document files. openFile
 * checks the file and prepares a TbsReaderTemp folder under the app storage directory. It then
 * asks the reader through preOpen whether it can handle the file's extension, and opens the file
 * with a Bundle of file and temp paths. When preOpen fails, the view reports an error, shows a
 * toast, hands the file to HandoutDownloadHelper.openHandoutFile and closes a hosting
 * CourseLookUpHandoutActivity. stop forwards to the reader's onStop.
 */
package com.pritaren.postgraduate.wzwpractice.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdera.log.Logger;
import com.obdera.dlconfig.util.ToastUtils;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.download.handout.HandoutDownloadHelper;
import com.pritaren.postgraduate.hlsplayer.activity.CourseLookUpHandoutActivity;
import com.pritaren.postgraduate.hlsplayer.helper.HandoutPathUtil;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

public class TBSFileView extends FrameLayout implements TbsReaderView.ReaderCallback{

    private TbsReaderView readerView;

    private String logTag = "TBSFileView";
    private Context context;

    public TBSFileView(@NonNull Context context) {
        this(context,null);
    }

    public TBSFileView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TBSFileView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The reader gets this view as its ReaderCallback, and onCallBackAction ignores every
        // action it sends.
        readerView = new TbsReaderView(context,this);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(readerView, layoutParams);
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {

    }

    /**
     * 打开文件失败回调
     * */
    public interface ErrorCallback{
        void onError(String error);
    }

    /**
     * 打开文件
     * @param file 文件
     * */
    public void openFile(File file){
        openFile(file,null);
    }

    /**
     * 打开文件
     * @param file 文件
     * @param callback 打开文件失败回调
     * */
    public void openFile(File file, ErrorCallback callback){
        // A null file or empty path shows the path-error toast and returns without calling the
        // ErrorCallback.
        if (file == null || TextUtils.isEmpty(file.toString())){
            ToastUtils.show(getContext().getApplicationContext(),getContext().getApplicationContext().getString(R.string.tbsview_file_path_error));
            return;
        }
        String folder = HandoutPathUtil.getAppStorageDir()+ File.separator+"TbsReaderTemp";
        File tempFolder = new File(folder);
        // A plain file that has the temp folder's name is deleted so mkdirs can create the
        // directory. A failed mkdirs is only logged, and opening still goes ahead.
        if (tempFolder.exists() && tempFolder.isFile()){
            tempFolder.delete();
        }
        if (!tempFolder.exists()) {
            Logger.log(logTag,"准备创建"+folder);
            boolean mdir = tempFolder.mkdirs();
            if (!mdir) {
                Logger.log(logTag,"创建"+folder+"失败！！！！！");
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("filePath", file.toString());
        bundle.putString("tempPath", folder);
        // preOpen gets the text after the last dot, such as "pdf" for "/a/b.pdf". An exception
        // from openFile reaches the callback as its message, which may be null.
        if (readerView.preOpen(getFileExtension(file.toString()), false)) {
            try {
                readerView.openFile(bundle);
            } catch (Exception e) {
                e.printStackTrace();
                if(callback !=null) callback.onError(e.getMessage());
            }
        }else {
            // On this path the callback fires before the toast and before the fallback opener
            // runs.
            String error = getContext().getApplicationContext().getString(R.string.tbsview_plugin_download_error);
            if(callback !=null) callback.onError(error);
            ToastUtils.show(getContext().getApplicationContext(),error);
            HandoutDownloadHelper.openHandoutFile(context,file.getPath());
            // Only a CourseLookUpHandoutActivity host is finished; other hosts stay open.
            if (context instanceof CourseLookUpHandoutActivity){
                ((Activity)context).finish();
            }
        }
    }

    /**
     * 获取文件后缀
     * */
    private String getFileExtension(String paramString) {
        if (TextUtils.isEmpty(paramString)){
            Logger.log(logTag,"paramString---->null");
            return "";
        }
        Logger.log(logTag,"paramString:"+paramString);
        // Searches the whole path, so a dot in a folder name counts: "/dir.v2/file" yields
        // "v2/file", and "/a/b." yields an empty extension.
        int i = paramString.lastIndexOf('.');
        if (i <= -1){
            Logger.log(logTag,"i <= -1");
            return "";
        }
        paramString = paramString.substring(i + 1);
        Logger.log(logTag,"paramString.substring(i + 1)------>"+paramString);
        return paramString;
    }

    /**
     * 停止加载文件
     * */
    public void stop(){
        if (readerView!=null){
            readerView.onStop();
        }
    }
}
