package com.obdera.dlnet.base.request.push;

import android.content.Context;

import com.obdera.dlnet.core.request.report.LoginReportRequest;

/** {@link LoginReportRequest} under this package's name. */
public class PushBindRequest extends LoginReportRequest {
    public PushBindRequest(String uid, String platformSource, Context context) {
        super(uid, platformSource, context);
    }
}
