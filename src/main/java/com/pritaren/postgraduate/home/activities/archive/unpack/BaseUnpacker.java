/*
 * Base for archive extractors: subclasses implement unpack and inherit a class-name tag and a
 * main-looper dispatcher for posting listener callbacks.
 */
package com.pritaren.postgraduate.home.activities.archive.unpack;

import android.os.Looper;

import com.obdera.dlconfig.util.MessageDispatcher;

/**
 * @desc 具体解压类需继承该类
 */

public abstract class BaseUnpacker {
    protected String tag;
    protected MessageDispatcher handler;

    protected BaseUnpacker(){
        tag = getClass().getSimpleName();
        handler = new MessageDispatcher(Looper.getMainLooper());
    }

    public abstract void unpack(String filePath,String destDir,String psw,RarArchiveListener listener);
}
