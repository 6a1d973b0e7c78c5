package com.obdera.dlnet.http.base.user;

import android.content.Context;

import com.obdera.dlnet.core.request.report.LoginReportRequest;

/** {@link LoginReportRequest} under this package's name. */
public class UidRegister extends LoginReportRequest {
    public UidRegister(String uid, String platformSource, Context context) {
        super(uid, platformSource, context);
    }
}
