/*
 * Finishes a CommonFile download by renaming the saved file from its file name to its target name
 * inside the download path, and reports the result to the callback. check returns true for failure
 * and false for success. Any other DownloadInfo type, a missing name or a missing saved file
 * counts as a failure.
 */
package com.pritaren.postgraduate.app.download.common;

import android.text.TextUtils;

import com.obdera.dlconfig.util.FileUtil2;
import com.obdera.downloader.base.DownloadResultCallback;
import com.obdera.downloader.base.FileDownloadHandler;
import com.obdera.downloader.base.DownloadInfo;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.download.common.entity.CommonFile;
import com.pritaren.postgraduate.app.ui.ModelApplication;

import java.io.File;

public class CommonFileRenamer implements FileDownloadHandler {

    @Override
    public void complete(DownloadInfo downloadInfo) {

    }

    @Override
    public boolean check(DownloadInfo downloadInfo, DownloadResultCallback callback) {
        boolean error = true;
        if (downloadInfo != null && downloadInfo instanceof CommonFile) {
            CommonFile commonFile = (CommonFile) downloadInfo;
            if (!TextUtils.isEmpty(commonFile.getTargetName()) && !TextUtils.isEmpty(commonFile.getFileName())){
                String saved = commonFile.getDownloadPath() + File.separator + commonFile.getFileName();
                String to = commonFile.getDownloadPath() + File.separator + commonFile.getTargetName();
                if (FileUtil2.exists(saved)){
                    if (FileUtil2.exists(to)) {
                        // Any existing file at the target name is deleted first so that it cannot
                        // block the rename; a rerun therefore replaces the old copy.
                        FileUtil2.delete(to);
                    }
                    FileUtil2.rename(saved, to);
                    // The rename counts as success only when the file now sits at the target name.
                    if (!FileUtil2.exists(saved) && FileUtil2.exists(to)) {
                        error = false;
                        if (callback != null){
                            callback.onSuccess();
                        }
                    }
                }
            }
        }
        // Every failure path ends here, so onError is sent once, with code 1002 and the localized
        // download error text.
        if (error && callback != null){
            callback.onError(String.valueOf(1002), ModelApplication.getAppContext().getString(R.string.download_error_tip_str));
        }
        return error;
    }

    @Override
    public void update(DownloadInfo downloadInfo) {

    }
}
