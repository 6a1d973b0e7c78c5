/* Stand-in for the Tencent IM SDK (com.tencent.imsdk v2 API); see com.tencent.imsdk.StandInServer. */
package com.tencent.imsdk.v2;

import java.io.File;

public class V2TIMFileElem extends V2TIMElem {
    String path;
    String fileName;

    public String getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFileSize() {
        return path == null ? 0 : (int) new File(path).length();
    }
}
