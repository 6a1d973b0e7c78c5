// Stand-in for TakePhoto (org.devio.takephoto, not served): the FileProvider authority it uses.
package org.devio.takephoto.uitl;

import android.content.Context;

public class TConstant {
    public static String getFileProviderName(Context context) {
        return context.getPackageName() + ".fileprovider";
    }
}
