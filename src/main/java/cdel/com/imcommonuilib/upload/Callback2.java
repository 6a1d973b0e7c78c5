/*
 * Result callback: onSuccess delivers a value of type T, while onFailure signals an error without
 * any detail.
 */
package cdel.com.imcommonuilib.upload;

public interface Callback2<T> {
    void onSuccess(T result);

    void onFailure();
}
