package com.obdera.log.upload;

import java.io.File;

/**
 * logFile may be null. uploadAllLogs reports overall success as onUploaded(null, null).
 */
public interface UploadCallback {
    /**
     * 开始上传
     */
    void onStart();

    /**
     * 上传成功
     *
     * @param logFile 日志文件
     * @param result  上传返回结果
     */
    void onUploaded(File logFile, String result);

    /**
     * 上传失败
     *
     * @param e 异常原因
     */
    void onError(Throwable e);

}
