package com.obdera.dbcopy.task;

import com.obdera.dlconfig.util.FileUtil2;

import java.io.File;

/** Copies files or directories off the main thread. */
public class FileCopyTask implements Runnable {
    private final String source;
    private final String target;
    private final int mode;
    private final String name;
    private final FileCopyCallback callback;

    /**
     * Copies source to target: a file, or a directory with its files. mode 1 deletes the source after a
     * good copy; name, when given, is the file name under a target directory.
     */
    public FileCopyTask(String source, String target, int mode, String name, FileCopyCallback callback) {
        this.source = source;
        this.target = target;
        this.mode = mode;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public void run() {
        File from = new File(source == null ? "" : source);
        File to = new File(target == null ? "" : target);
        if (name != null && !name.isEmpty()) {
            to = new File(to, name);
        }
        boolean ok = from.exists() && copy(from, to);
        if (ok && mode == 1) {
            FileUtil2.delete(from.getPath());
        }
        if (callback != null) {
            if (ok) {
                callback.onSuccess();
            } else {
                callback.onFailure();
            }
        }
    }

    private static boolean copy(File from, File to) {
        if (from.isDirectory()) {
            if (!to.isDirectory() && !to.mkdirs()) {
                return false;
            }
            File[] children = from.listFiles();
            if (children == null) {
                return false;
            }
            for (File child : children) {
                if (!copy(child, new File(to, child.getName()))) {
                    return false;
                }
            }
            return true;
        }
        if (to.getParentFile() != null) {
            to.getParentFile().mkdirs();
        }
        return FileUtil2.copyFile(from, to);
    }
}
