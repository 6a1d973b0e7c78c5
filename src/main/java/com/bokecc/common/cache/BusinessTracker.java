/*
 * Keeps a process-wide tracker of the current business code, its data and a parameter map, and
 * creates EventRecord objects for open, first execute and execute events. setBusinessData and
 * setParams fill the shared state that reportBusiness later reads, with a "business" entry in
 * params taking precedence over the stored code. reportBusiness does nothing while LogManager
 * debug mode is on. cleanCacheDir sweeps the cache directory once, deleting large files and
 * wrapping the rest in CachedFile.
 */
package com.bokecc.common.cache;

import android.text.TextUtils;

import com.bokecc.common.config.CacheConfig;
import com.bokecc.common.logging.LogManager;

import java.io.File;
import java.util.HashMap;

public class BusinessTracker {

    /**
     * Static and volatile, and set before the sweep starts, so the sweep body runs at most once
     * per loaded class, even when a later call finds the directory changed.
     */
    private static volatile boolean cleanupDone = false;

    public static BusinessTracker getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final BusinessTracker INSTANCE = new BusinessTracker();
    }


    /**
     * The first call to setParams stores the caller's map by reference, and later non-empty maps
     * are merged into it.
     */
    private HashMap<Object, Object> params;
    private String business;
    private String businessData;
    private String data2001;
    private String data1001;
    private String data3001;
    private boolean sentBusiness2001;
    private boolean sentBusiness1001;
    private boolean sentBusiness3001;


    private void reportFirstExecute() {
        new EventRecord("firstExecute");
    }

    private void reportExecute() {
        new EventRecord("execute");
    }

    /**
     * Only codes 1001, 2001 and 3001 also fill their own data slot; for example, ("2001", "x")
     * sets data2001 to "x", while ("9", "y") changes only business and businessData.
     */
    public void setBusinessData(String business, String businessData) {

        this.business = business;
        this.businessData = businessData;
        if(TextUtils.equals(business, "1001")){
            data1001 = businessData;
        }else if(TextUtils.equals(business, "2001")){
            data2001 = businessData;
        }else if(TextUtils.equals(business, "3001")){
            data3001 = businessData;
        }
    }

    /**
     * A null first argument leaves params null, so the next map is stored. putAll overwrites
     * values for duplicate keys.
     */
    public void setParams(HashMap<Object, Object> params) {
        if(this.params == null) {
            this.params = params;
        }else if(params != null && !params.isEmpty()){
            this.params.putAll(params);
        }
    }

    public void reportOpen() {
        new EventRecord("open");
    }

    public void reportBusiness() {
        if (LogManager.getDebugMode()) {
            return;
        }
        if (params != null && params.get("business") != null) {
            // This throws ClassCastException if the "business" value is not a String.
            business = (String) params.get("business");
        }
        // Each known code has its own flag, so calls for 1001, 2001, 1001 create two firstExecute
        // records and three execute records. Unknown codes only get execute.
        if (TextUtils.equals("1001", business)) {
            if (!sentBusiness1001) {
                reportFirstExecute();
                sentBusiness1001 = true;
            }
        } else if (TextUtils.equals("2001", business)) {
            if (!sentBusiness2001) {
                reportFirstExecute();
                sentBusiness2001 = true;
            }
        } else if (TextUtils.equals("3001", business)) {
            if (!sentBusiness3001) {
                reportFirstExecute();
                sentBusiness3001 = true;
            }
        }
        reportExecute();
    }

    synchronized public void cleanCacheDir() {
        if (cleanupDone) {
            return;
        }
        cleanupDone = true;
        synchronized (new Object()) {
            File cacheDir = new File(CacheConfig.CACHE_DIR);
            if (!cacheDir.exists()) {
                return;
            }
            File[] files = cacheDir.listFiles();
            if (files == null || files.length == 0) {
                return;
            }
            for (File file : files) {
                // files larger than 512 KB are discarded
                if (file.length() > 524288L) {
                    file.delete();
                } else {
                    // Files of 524288 bytes or less, including exactly 512 KB, are kept.
                    new CachedFile(file);
                }
            }
        }
    }

    public String getBusiness() {
        return business;
    }

    public String getData2001() {
        return data2001;
    }

    public String getData1001() {
        return data1001;
    }

    public String getData3001() {
        return data3001;
    }

    public HashMap<Object, Object> getParams() {
        return params;
    }

    public String getBusinessData() {
        return businessData;
    }
}
