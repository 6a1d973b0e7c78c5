package com.obdera.dlpaperlibrary.paper;

public class PaperUtil {

    /** A stored play position in milliseconds as the whole seconds a video's last position holds. */
    public static int convertPosition(long position) {
        return (int) (position / 1000);
    }
}
