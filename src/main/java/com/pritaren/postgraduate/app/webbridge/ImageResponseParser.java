package com.pritaren.postgraduate.app.webbridge;

import com.pritaren.postgraduate.personal.helper.UploadResultParser;

import java.util.ArrayList;

/**
 * The image addresses of an image upload's result (ImageUploader's list of addresses or of &lt;img&gt;
 * tags), as UploadResultParser reads them; null for no result.
 */
public class ImageResponseParser {
    public static ArrayList<String> parseImageList(String response) {
        return response == null ? null : new ArrayList<>(UploadResultParser.parse(response));
    }
}
