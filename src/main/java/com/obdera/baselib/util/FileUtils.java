/*
 * Stores and loads whole text files as UTF-8. It also has helpers that build a path under the
 * configured app name and return the app's internal files directory. writeFile replaces any
 * existing file of the same name, and readFile returns the full contents. Both print exceptions
 * instead of throwing and close their stream in finally.
 */
package com.obdera.baselib.util;

import android.text.TextUtils;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.base.util.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

public class FileUtils {

    public static String TXT_SUFFIX=".txt";

    public static String getAppRelativePath(String path){
        Properties properties = ConfigHolder.getInstance().getProperties();
        // With no "appname" property, a path such as "logs" becomes "exampleapp/logs".
        String appName = properties.getProperty("appname", "exampleapp");
        return appName+"/"+path;
    }

    public static String getFilesDirPath(){
        return DLBaseApplication.getInstance().getFilesDir().getAbsolutePath();
    }

    public static void writeFile(String fileName,String fileDir,String content) {
        // Null or empty content returns at once, so an existing file is left as it was rather than
        // truncated.
        if(TextUtils.isEmpty(content)) return;
        FileOutputStream fileOutputStream = null;
        try {
            File targetDir = new File(fileDir);
            if (!targetDir.exists()) targetDir.mkdirs();
            // Checked again because mkdirs can fail; in that case nothing is written.
            if (targetDir.exists()) {
                File file = new File(targetDir, fileName);
                if (file.exists()) file.delete();
                fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(content.getBytes("UTF-8"));
                fileOutputStream.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            IoUtils.closeQuietly(fileOutputStream);
        }
    }

    public static String readFile(String fileName,String fileDir) {
        File targetDir = new File(fileDir);
        File file = new File(targetDir, fileName);
        // Stays empty when the file is missing or reading fails, so callers get an empty string
        // rather than null.
        String text="";
        if (file.exists()) {
            FileInputStream fileInputStream = null;
            try {
                byte[] buffer = new byte[1024];
                int len = 0;
                fileInputStream = new FileInputStream(file);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                while ( (len = fileInputStream.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
                // Bytes are collected first and decoded once, so a multi-byte UTF-8 character
                // split across two 1024-byte reads still decodes correctly.
                text=new String(bos.toByteArray(), "UTF-8");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                IoUtils.closeQuietly(fileInputStream);
            }
        }
        return text;
    }
}
