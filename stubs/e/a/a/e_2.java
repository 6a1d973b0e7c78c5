// Stand-in for Luban (top.zibin:Luban, not served), kept under its obfuscated names: the compressor and its
// builder. e_2.a(ctx).a(path).a(ignoreByKb).b(targetDir).a(filter).a(listener).a() compresses each image into
// the target dir as JPEG on a worker thread; files at most ignoreBy KB, and paths the filter rejects, are
// handed back as they are.
package e.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Luban, whose engine sizes each image by its aspect ratio and turns a JPEG upright by its
 * EXIF orientation, this stub never rotates. It only doubles inSampleSize while the long side,
 * halved once more, stays at or above 1280 px, so a 4000 px image is decoded at 2000 px.
 */
public class e_2 {
    private final Context context;
    private final List<String> paths = new ArrayList<>();
    private int ignoreByKb = 100;
    private String targetDir;
    private b_2 filter;
    private f listener;

    private e_2(Context context) {
        this.context = context;
    }

    public static e_2 a(Context context) {
        return new e_2(context);
    }

    public e_2 a(String path) {
        paths.add(path);
        return this;
    }

    public e_2 a(int ignoreByKb) {
        this.ignoreByKb = ignoreByKb;
        return this;
    }

    public e_2 b(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public e_2 a(b_2 filter) {
        this.filter = filter;
        return this;
    }

    public e_2 a(f listener) {
        this.listener = listener;
        return this;
    }

    public void a() {
        final Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.a();
                }
            });
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (final String path : paths) {
                    Runnable report;
                    try {
                        final File out = compress(path);
                        report = new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.a(out);
                            }
                        };
                    } catch (final Exception e) {
                        report = new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.a(e);
                            }
                        };
                    }
                    main.post(report);
                }
            }
        }).start();
    }

    private File compress(String path) throws Exception {
        File source = new File(path);
        if (!source.exists()) {
            throw new java.io.FileNotFoundException(path);
        }
        if ((filter != null && !filter.a(path)) || source.length() <= ignoreByKb * 1024L) {
            return source;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        while (longSide / (opts.inSampleSize * 2) >= 1280) {
            opts.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image: " + path);
        }
        File dir = new File(targetDir != null ? targetDir : context.getCacheDir().getPath());
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + "_" + source.getName().replaceAll("\\.\\w+$", "") + ".jpg");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
        }
        bitmap.recycle();
        return out;
    }
}
