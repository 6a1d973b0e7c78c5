/*
 * Declares the upload operations: fetch upload parameters, or upload one or many files as
 * UploadResult streams or as file URLs, each with or without a file tag.
 */
package com.obdera.dluploadfile;

import io.reactivex.Observable;

import java.io.File;

public interface IDLFileUpload {

    /**
     * Raw type here; DLUpload returns Observable<UploadParamBean>.
     */
    Observable getUploadParam();

    Observable<UploadResult> uploadFile(File file);

    Observable<String> uploadResultForUrl(File file);

    Observable<UploadResult> uploadFile(String fileTag, File file);

    Observable<String> uploadResultForUrl(String fileTag, File file);

    Observable<UploadResult[]> uploadFiles(File... files);

    Observable<UploadResult[]> uploadFiles(String fileTag, File... files);

    Observable<String[]> uploadResultForUrls(File... files);

    Observable<String[]> uploadResultForUrls(String fileTag, File... files);

}
