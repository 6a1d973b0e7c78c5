package com.obdera.dllogin;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.dlconfig.config.ConfigReader;
import com.obdera.dlconfig.util.ClickThrottle;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlnet.DoormanInterceptor;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.kt.router.Router;
import com.obdera.kt.router.RouterConfig;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.start.ProgramStarter;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import okhttp3.Interceptor;

/**
 * A test Application for a screen opened on its own (X5JSNewWebActivityTest): the app's base set up the way
 * ModelApplication sets it up for login - the shipped settings, pointed at the backend stand-in, the gateway
 * client and the Router. The login jobs' tests start the program itself (LoginJobsTest).
 */
public class LoginTestApp extends BaseVolleyApplication {
    @Override
    public void onCreate() {
        BackendServer server = ProgramStarter.startBackend();
        super.onCreate();
        try (Reader in = new InputStreamReader(new FileInputStream("src/main/assets/@cnedu.cn.properties"),
                StandardCharsets.UTF_8)) {
            ConfigHolder.getInstance().getProperties().load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.pointAt(ConfigHolder.getInstance().getProperties());
        DLBaseApplication.processName = "@cnedu.cn";
        ArrayList<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(DoormanInterceptor.getInstance());
        ConfigReader.init(this);
        ConfigReader.getInstance().setRetry(1).addConfig("INTERCEPTOR", interceptors).setTimeout(30).build();
        Router.getInstance().init(this, RouterConfig.Companion.builder(this).build());
    }

    /** A click is taken as a double tap within the throttle's interval of the last one, also of an earlier test. */
    public static void clearClickThrottle() {
        try {
            java.lang.reflect.Field last = ClickThrottle.class.getDeclaredField("lastClick");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
