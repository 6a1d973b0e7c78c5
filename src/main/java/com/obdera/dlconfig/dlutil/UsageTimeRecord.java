package com.obdera.dlconfig.dlutil;

/** Time spent in the screens of the app in this process. */
public class UsageTimeRecord {
    private static final UsageTimeRecord instance = new UsageTimeRecord();
    private long usageTime;

    protected UsageTimeRecord() {
    }

    public static UsageTimeRecord getInstance() {
        return instance;
    }

    public long getUsageTime() {
        return usageTime;
    }

    public void setUsageTime(long usageTime) {
        this.usageTime = usageTime;
    }
}
