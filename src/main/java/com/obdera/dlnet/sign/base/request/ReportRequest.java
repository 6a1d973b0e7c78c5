package com.obdera.dlnet.sign.base.request;

import android.content.Context;

import com.obdera.dlnet.core.request.report.LoginReportRequest;

/** {@link LoginReportRequest} under this package's name. */
public class ReportRequest extends LoginReportRequest {
    public ReportRequest(String uid, String platformSource, Context context) {
        super(uid, platformSource, context);
    }
}
