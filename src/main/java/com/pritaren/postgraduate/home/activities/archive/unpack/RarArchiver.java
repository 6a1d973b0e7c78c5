/*
 * Single entry point for extraction. unpack picks an extractor from the text after the path's last
 * dot and queues it on one background thread, so jobs run one at a time in submission order. Only
 * the exact type "rar" gets an extractor; for any other type the queued task does nothing and the
 * listener gets no callback.
 */
package com.pritaren.postgraduate.home.activities.archive.unpack;

import android.text.TextUtils;
import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * @desc 入口
 */

public class RarArchiver extends BaseUnpacker {
    private BaseUnpacker unpacker;
    private static volatile RarArchiver instance;
    private Executor executor;

    protected RarArchiver() {
        executor = Executors.newSingleThreadExecutor();

    }

    public static RarArchiver getInstance() {
        // Double-checked locking; the volatile field lets the unsynchronized first check see a
        // fully built instance.
        if (instance == null) {
            synchronized (RarArchiver.class) {
                if (instance == null) {
                    instance = new RarArchiver();
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized void unpack(final String filePath, final String destDir, final String psw, final RarArchiveListener listener) {

        unpacker = createUnpacker(getFileType(filePath));
        // Copied to a local so that a later call replacing the field cannot change which extractor
        // this queued task runs.
        final BaseUnpacker job = unpacker;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (job != null) {
                    job.unpack(filePath, destDir, psw, listener);
                }
            }
        });
    }

    private String getFileType(String filePath) {
        Log.i(tag, "getFileType: " + filePath);
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        // e.g. "/a/b.c.rar" splits into ["/a/b", "c", "rar"] and yields "rar"; a path with no dot
        // yields the whole path.
        String[] type = filePath.split("\\.");
        return type[type.length - 1];
    }


    private BaseUnpacker createUnpacker(String type) {
        // an empty path has no file type
        if (type == null) {
            return null;
        }
        switch (type) {
            case "rar":
                return new RarExtractor();

        }
        return null;
    }
}
