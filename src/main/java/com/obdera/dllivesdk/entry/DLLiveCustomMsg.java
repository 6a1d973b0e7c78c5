/*
 * Holds a custom room message in one generic class. Both payload slots, data and d, share the same
 * type T, so one type parameter has to fit whichever form is read.
 */
package com.obdera.dllivesdk.entry;

/**
 * A custom room message: a command and its data (cc: cmd/data; liveplus: c/d/f/to).
 */
public class DLLiveCustomMsg<T> {
    private String cmd;
    private T data;
    /**
     * When left unset, c reads 0 while d, f and to read null.
     */
    private int c;
    private T d;
    private String f;
    private String to;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public T getD() {
        return d;
    }

    public void setD(T d) {
        this.d = d;
    }

    public String getF() {
        return f;
    }

    public void setF(String f) {
        this.f = f;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
