/* Stand-in for the Tencent IM SDK (com.tencent.imsdk v2 API); see com.tencent.imsdk.StandInServer. */
package com.tencent.imsdk.v2;

public class V2TIMImageElem extends V2TIMElem {
    String path;

    /** The local path or, on the receiving side, the address of the picture. */
    public String getPath() {
        return path;
    }
}
