/* Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, the 2.11 API that com.obdera.player.core.exo calls):
 * a plain player that reads a media file's header for its duration and reports states and positions; renders nothing. */
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Opens file, asset and content URIs itself and hands http(s) on to the given factory. */
public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final Context context;
    private final DataSource.Factory baseDataSourceFactory;

    public DefaultDataSourceFactory(Context context, DataSource.Factory baseDataSourceFactory) {
        this.context = context.getApplicationContext();
        this.baseDataSourceFactory = baseDataSourceFactory;
    }

    @Override
    public DataSource createDataSource() {
        return uri -> {
            String scheme = uri.getScheme();
            if (scheme == null || "file".equals(scheme)) {
                String path = uri.getPath();
                if (path != null && path.startsWith("/android_asset/")) {
                    return context.getAssets().open(path.substring("/android_asset/".length()));
                }
                return new FileInputStream(path);
            } else if ("asset".equals(scheme)) {
                return context.getAssets().open(uri.getPath().substring(1));
            } else if ("content".equals(scheme) || "android.resource".equals(scheme)) {
                InputStream in = context.getContentResolver().openInputStream(uri);
                if (in == null) {
                    throw new IOException("Cannot open " + uri);
                }
                return in;
            }
            return baseDataSourceFactory.createDataSource().open(uri);
        };
    }
}
