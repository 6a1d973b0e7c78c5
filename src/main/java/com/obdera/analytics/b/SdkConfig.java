/*
 * Process-wide configuration, created lazily through a holder class and filled from a builder.
 * applyBuilder copies every builder field over the current values and pushes the debug flag into
 * Logger. The private constructor applies a default builder, so a fresh instance starts with
 * timeouts of 10000, batch size 50, cache limit 100, session timeout 15000, the default url, and
 * debug, encrypt and autoTrack all true. A few setters change single fields afterwards. TrackApi
 * reads encrypt as its enable switch.
 */
package com.obdera.analytics.b;

import com.obdera.analytics.e.Logger;

public class SdkConfig {

    private int timeout;
    private int batchSize;
    private boolean debug;

    /**
     * Read by TrackApi.isEnabled; while false, TrackApi drops every event.
     */
    private boolean encrypt;
    private boolean autoTrack;
    // 数据接收地址
    private String url;
    private String uid;
    private String bdpUuid;
    @Deprecated
    private String uidBuilder;
    private String appChannel;
    // app 版本
    private String appVersion;
    // appName
    private String appName;
    private int cacheLimit;
    private int sessionTimeout;
    private int connectTimeout;

    private String imei;
    private String oaid;
    private String androidId;
    private String mac;
    private String extraT;
    private String extraU;

    /**
     * Lazily created on the first call; every caller shares this one instance.
     */
    public static SdkConfig getInstance() {
        return SdkConfig.SingletonHolder.instance;
    }

    /**
     * Replaces every field, including values set earlier through setUid, setAppChannel,
     * setBatchSize or setEncrypt. Example: after setUid with a value, applying a builder whose uid
     * is null leaves uid null.
     */
    public void applyBuilder(SdkConfig.ConfigBuilder builder) {
        this.timeout = builder.timeout;
        this.batchSize = builder.batchSize;
        this.cacheLimit = builder.cacheLimit;
        this.sessionTimeout = builder.sessionTimeout;
        this.connectTimeout = builder.connectTimeout;
        this.debug = builder.debug;
        this.autoTrack = builder.autoTrack;
        this.encrypt = builder.encrypt;
        this.url = builder.url;
        this.uid = builder.uid;
        this.appChannel = builder.appChannel;

        this.bdpUuid = builder.bdpUuidBuilder;
        this.uidBuilder = builder.uidBuilder;

        this.appName = builder.appName;
        this.appVersion = builder.appVersion;
        this.imei = builder.imei;
        this.oaid = builder.oaid;

        this.androidId = builder.androidId;
        this.mac = builder.mac;
        this.extraT = builder.extraT;
        this.extraU = builder.extraU;
        //update sdk logger state
        Logger.debug = this.debug;
    }

    /**
     * Starts from a default builder so every field has its default before any caller supplies a
     * builder.
     */
    private SdkConfig() {
        applyBuilder(new SdkConfig.ConfigBuilder());
    }

    public int getTimeout() {
        return this.timeout;
    }

    public int getBatchSize() {
        return this.batchSize;
    }

    public void setBatchSize(int batchSize) {
        this.batchSize = batchSize;
    }

    public int getSessionTimeout() {
        return this.sessionTimeout;
    }


    public boolean isAutoTrack() {
        return this.autoTrack;
    }

    public boolean isEncrypt() {
        return this.encrypt;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public String getUrl() {
        return this.url;
    }


    public String getBdpUuid() {
        return this.bdpUuid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return this.uid;
    }

    public String getAppChannel() {
        return this.appChannel;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getImei() {
        return imei;
    }

    public String getOaid() {
        return oaid;
    }

    public int getCacheLimit() {
        return cacheLimit;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getMac() {
        return mac;
    }

    public String getExtraT() {
        return extraT;
    }

    public String getExtraU() {
        return extraU;
    }

    /**
     * Its field initializers are the defaults a fresh SdkConfig starts with; applyBuilder reads
     * the fields directly.
     */
    public static final class ConfigBuilder {
        private int timeout = 10000;
        private int batchSize = 50;
        private int cacheLimit = 100;
        //15秒钟
        private int sessionTimeout = 15000;
        private int connectTimeout = 10000;
        private boolean debug = true;
        private boolean encrypt = true;
        private boolean autoTrack = true;
        // 数据接收地址
        private String url = "https://data.collector.example/v2/collect";
        private String uid;
        private String bdpUuidBuilder;
        private String uidBuilder;
        private String appChannel;
        // app 版本
        private String appVersion;
        // appName
        private String appName;

        private String imei;
        private String oaid;
        private String androidId;
        private String mac;
        private String extraT;
        private String extraU;

        /**
         * The appKey argument is stored as appChannel, which TrackApi sends as bdp_uuid. url is
         * taken as given, so passing null replaces the default url with null. Timeouts, sizes and
         * flags keep their defaults.
         */
        public ConfigBuilder(String oaid, String appName, String appVersion, String imei, String url, String appKey, String uid, String androidId, String mac, String extraT, String extraU) {
            this.imei = imei;
            this.oaid = oaid;
            this.appName = appName;
            this.appVersion = appVersion;
            this.url = url;
            this.appChannel = appKey;
            this.uid = uid;
            this.androidId = androidId;
            this.mac = mac;
            this.extraT = extraT;
            this.extraU = extraU;
        }

        /**
         * Changes the builder's debug flag, which applyBuilder copies into Logger.debug; the
         * encrypt flag is set by encrypt below.
         */
        public SdkConfig.ConfigBuilder setEncrypt(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * The value TrackApi treats as its enable switch once applied.
         */
        public SdkConfig.ConfigBuilder encrypt(boolean encrypt) {
            this.encrypt = encrypt;
            return this;
        }

        /**
         * Keeps every default; the private SdkConfig constructor applies one of these.
         */
        public ConfigBuilder() {
        }
    }

    /**
     * The JVM initializes this class on the first getInstance call, which gives lazy, thread-safe
     * creation of the single instance.
     */
    private static final class SingletonHolder {
        private static final SdkConfig instance = new SdkConfig();
    }

}
