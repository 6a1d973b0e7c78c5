/* Stand-in for lib7z (com.hzy.lib7z, a native 7z extractor): the callback of Z7Extractor. */
package com.hzy.lib7z;

public interface IExtractCallback {
    void onStart();

    void onGetFileNum(int fileNum);

    void onProgress(String name, long size);

    void onError(int errorCode, String message);

    void onSucceed();
}
