/*
 * Maps a file name to a drawable resource id by its lower-cased extension, using is-methods that
 * each test the name's ending against a fixed set of suffixes. getFileIcon tries these tests in a
 * fixed order, takes the first match and otherwise falls back to the unknown-file icon. isDocument
 * groups several of the tests.
 */
package cdel.com.imcommonuilib.util;

import android.text.TextUtils;

import cdel.com.imcommonuilib.Resources2;

public class FileIconUtils {

    public static int getFileIcon(String name) {
        int imageId = Resources2.Drawable2.qwj_icon_unknow_file;
        // Null or empty names stop here; each is-method calls toLowerCase on its argument and
        // would throw NullPointerException on null.
        if (TextUtils.isEmpty(name)) {
            return imageId;
        }

        // A .txt name matches none of these branches and keeps the unknown icon, although
        // isDocument accepts it.
        if (isWord(name)) {
            imageId = Resources2.Drawable2.qwj_icon_doc_docx;
        } else if (isPdf(name)) {
            imageId = Resources2.Drawable2.qwj_icon_pdf;
        } else if (isExcel(name)) {
            imageId = Resources2.Drawable2.qwj_icon_xls_xlsx;
        } else if (isAudio(name)) {
            imageId = Resources2.Drawable2.qwj_icon_mp3;
        } else if (isVideo(name)) {
            imageId = Resources2.Drawable2.qwj_icon_mov_mp4;
        } else if (isPpt(name)) {
            imageId = Resources2.Drawable2.qwj_icon_ppt_pptx;
        } else if (isImage(name)) {
            imageId = Resources2.Drawable2.qwj_icon_png_jpg_jpeg_heic;
        } else if (isArchive(name)) {
            imageId = Resources2.Drawable2.qwj_icon_rar_zip;
        }

        return imageId;
    }

    public static boolean isWord(String name) {
        name = name.toLowerCase();
        return name.endsWith(".doc") || name.endsWith(".docx");
    }

    public static boolean isPdf(String name) {
        name = name.toLowerCase();
        return name.endsWith(".pdf");
    }

    public static boolean isExcel(String name) {
        name = name.toLowerCase();
        return name.endsWith(".xls") || name.endsWith(".xlsx");
    }

    public static boolean isAudio(String name) {
        name = name.toLowerCase();
        return name.endsWith(".mp3") || name.endsWith(".wav") || name.endsWith(".amr");
    }

    public static boolean isVideo(String name) {
        name = name.toLowerCase();
        return name.endsWith(".mp4") || name.endsWith("mov") || name.endsWith(".flv") || name.endsWith(".rmvb") || name.endsWith(".mkv") || name.endsWith(".avi");
    }

    public static boolean isPpt(String name) {
        name = name.toLowerCase();
        return name.endsWith(".ppt") || name.endsWith(".pptx");
    }

    public static boolean isImage(String name) {
        name = name.toLowerCase();
        return name.endsWith(".jpeg") || name.endsWith(".jpg") || name.endsWith("png") ||
                name.endsWith(".heic") || name.endsWith(".gif");
    }

    /**
     * Reverse test: true when the whole lower-cased input is a substring of one of the suffix
     * literals, so jpg or .JPG match, but photo.jpg does not.
     */
    public static boolean isImageSubstring(String name){
        name = name.toLowerCase();
        return ".jpeg".contains(name) || ".jpg".contains(name) || "png".contains(name) || ".heic".contains(name) || ".gif".contains(name);
    }

    public static boolean isArchive(String name) {
        name = name.toLowerCase();
        return name.endsWith(".zip") || name.endsWith(".rar");
    }

    public static boolean isText(String name) {
        name = name.toLowerCase();
        return name.endsWith(".txt");
    }

    /**
     * Covers Word, PowerPoint, text, PDF and Excel suffixes; images, audio, video and archives are
     * excluded.
     */
    public static boolean isDocument(String name) {
        return isWord(name) || isPpt(name) || isText(name) || isPdf(name) || isExcel(name);
    }
}
