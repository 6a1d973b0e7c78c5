/*
 * Wraps one text field, cwareInstructions, in a result object; getResult returns null until
 * filled, so callers check it before reading the text.
 */
package com.pritaren.postgraduate.newplayer.entity;

/**
 * The course ware's instructions, shown beside the video.
 */
public class CwareInstructionsAndListbarBean {
    private CwareInstructionsAndListbar result;

    public CwareInstructionsAndListbar getResult() {
        return result;
    }

    public static class CwareInstructionsAndListbar {
        private String cwareInstructions;

        public String getCwareInstructions() {
            return cwareInstructions;
        }
    }
}
