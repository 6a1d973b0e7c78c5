/*
 * Progress callback carrying a value of type T plus an int length argument; FileUploader passes a
 * Long percentage and 0.
 */
package cdel.com.imcommonuilib.upload;

public interface ProgressListener<T> {
    void onProgress(T t, int currentLength);
}
