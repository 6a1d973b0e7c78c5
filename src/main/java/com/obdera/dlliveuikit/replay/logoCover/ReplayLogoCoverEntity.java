/*
 * Holds a parsed replay cover answer: a success flag plus a nested result with an image address
 * and an int cover flag.
 */
package com.obdera.dlliveuikit.replay.logoCover;

/**
 * The cover image a replay shows over its video.
 */
public class ReplayLogoCoverEntity {
    private boolean success;
    private ResultDTO result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ResultDTO getResult() {
        return result;
    }

    public void setResult(ResultDTO result) {
        this.result = result;
    }

    /**
     * Until set, needCover reads as 0 and img as null, so callers see those values when the answer
     * omits them.
     */
    public static class ResultDTO {
        private String img;
        private int needCover;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getNeedCover() {
            return needCover;
        }

        public void setNeedCover(int needCover) {
            this.needCover = needCover;
        }
    }
}
