package com.pritaren.postgraduate.localimage.bean;

/**
 * Settings and intent keys of the local album picker: how many images may be picked, whether the
 * grid starts with a camera cell, whether the picker closes once the count is reached.
 */
public class Define {
    public static int ALBUM_PICKER_COUNT = 9;
    public static boolean IS_CAMERA = true;
    public static boolean IS_AUTOMATIC_CLOSE = false;
    public static final int PHOTO_SPAN_COUNT = 4;

    public static final int ENTER_ALBUM_REQUEST_CODE = 129;
    public static final int TAKE_A_PICK_REQUEST_CODE = 128;

    public static final String INTENT_PATH = "intent_path";
    public static final String INTENT_ADD_PATH = "intent_add_path";
    public static final String INTENT_POSITION = "intent_position";
}
