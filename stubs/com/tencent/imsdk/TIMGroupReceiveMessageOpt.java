/* Stand-in for the Tencent IM SDK (com.tencent.imsdk v1 API, over the same store as v2); see StandInServer. */
package com.tencent.imsdk;

public enum TIMGroupReceiveMessageOpt {
    ReceiveAndNotify(0), NotReceive(1), ReceiveNotNotify(2);

    private final long value;

    TIMGroupReceiveMessageOpt(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    /** the v2 option number (0 receive, 1 not receive, 2 receive without notice) */
    static TIMGroupReceiveMessageOpt of(int opt) {
        return opt == 1 ? NotReceive : opt == 2 ? ReceiveNotNotify : ReceiveAndNotify;
    }
}
