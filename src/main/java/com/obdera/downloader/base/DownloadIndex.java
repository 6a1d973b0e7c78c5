/*
 * An immutable three-string key compared by value. equals and hashCode both use all three parts
 * through Objects, so nulls are allowed and two null parts count as equal. That lets the key work
 * in hash maps and sets.
 */
package com.obdera.downloader.base;

import java.io.Serializable;
import java.util.Objects;

/**
 * The key of one download: up to three parts (for a video: cwID, videoID and the media type).
 */
public class DownloadIndex implements Serializable {

    private final String arg1;
    private final String arg2;
    private final String arg3;

    public DownloadIndex(String arg1, String arg2, String arg3) {
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    public String getArg1() {
        return arg1;
    }

    public String getArg2() {
        return arg2;
    }

    public String getArg3() {
        return arg3;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // This check also returns false for null.
        if (!(o instanceof DownloadIndex)) {
            return false;
        }
        DownloadIndex that = (DownloadIndex) o;
        return Objects.equals(arg1, that.arg1) && Objects.equals(arg2, that.arg2) && Objects.equals(arg3, that.arg3);
    }

    @Override
    public int hashCode() {
        return Objects.hash(arg1, arg2, arg3);
    }

    @Override
    public String toString() {
        // Null parts print as null, e.g. DownloadIndex{a, null, b}.
        return "DownloadIndex{" + arg1 + ", " + arg2 + ", " + arg3 + "}";
    }
}
