package com.obdera.dlupdate.callback;

/**
 * Holds the error listener the last upgrade request was built with.
 */
public class UpdateLogger {

    private static ErrorListener errorListener;

    public static ErrorListener getErrorListener() {
        return errorListener;
    }

    public static void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }
}
