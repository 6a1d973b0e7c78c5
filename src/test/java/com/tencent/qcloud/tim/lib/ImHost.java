package com.tencent.qcloud.tim.lib;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.helper.ViewUtil;
import com.obdera.dlconfig.app.context.ContextHolder;
import com.obdera.dlconfig.util.ConfigHolder;
import com.pritaren.backend.BackendServer;
import com.tencent.imsdk.StandInServer;
import com.tencent.qcloud.tim.lib.api.ImUtilManger;
import com.tencent.qcloud.tim.uikit.TUIKit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.function.BooleanSupplier;

/**
 * What the app does before its IM screens open: its Application's setup (context, settings pointed at the
 * backend stand-in), and after login the IM start with the user's id (class c1001 of the stand-in's data).
 */
public final class ImHost {

    private ImHost() {
    }

    public static BackendServer start(String uid) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DLBaseApplication.appContext = app;
        DLBaseApplication.processName = "@cnedu.cn";
        ViewUtil.init(app);
        ContextHolder.setContext(app);
        try (Reader in = new InputStreamReader(new FileInputStream("src/main/assets/@cnedu.cn.properties"), "UTF-8")) {
            ConfigHolder.getInstance().getProperties().load(in);
        }
        BackendServer server = BackendServer.start();
        server.pointAt(ConfigHolder.getInstance().getProperties());

        StandInServer im = StandInServer.get();
        im.reset();
        im.addUser("100001", "student01", "");
        im.addUser("100002", "student02", "");
        im.addGroup("c1001", "Math Class One").custom.put("classID", "c1001".getBytes());
        im.addMember("c1001", "100001");
        im.addMember("c1001", "100002");

        TimLibApplication.getInstance().initTimLib(app, "key");
        ImUtilManger.getInstance().setUid(uid);
        TUIKit.login(uid, "sig", null);
        ShadowLooper.idleMainLooper();
        return server;
    }

    /** The view showing exactly this text, or null. */
    public static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (replies come from the backend on other threads). */
    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("timed out: " + what);
    }
}
