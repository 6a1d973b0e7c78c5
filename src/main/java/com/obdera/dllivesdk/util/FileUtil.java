/*
 * Reads a whole text file or stream into one string, line by line. readTextFile opens the file and
 * hands the stream to readTextInputStream, closing it in finally even when reading throws.
 */
package com.obdera.dllivesdk.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtil {

    /**
     * 读取文本文件
     */
    public static String readTextFile(File file) throws IOException {
        String result;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            result = readTextInputStream(in);
        } finally {
            if (in != null) {
                in.close();
            }
        }
        return result;
    }

    /**
     * 从流中读取文本数据，读取完毕后会关闭此流
     */
    public static String readTextInputStream(InputStream in) throws IOException {
        StringBuffer strBuffer = new StringBuffer();
        BufferedReader reader = null;
        try {
            // No charset is passed, so bytes are decoded with the platform default charset.
            reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null) {
                strBuffer.append(line);
                // Every line ending becomes \r\n, including one after the last line; empty input
                // yields an empty string.
                strBuffer.append("\r\n");
            }
        } finally {
            if (reader != null) {
                // Closing the reader also closes the wrapped stream.
                reader.close();
            }
        }
        return strBuffer.toString();
    }

}
