package com.obdera.dlnet;

import com.obdera.dlconfig.config.ConfigReader;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.framework.BaseVolleyApplication;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import okhttp3.Interceptor;

/**
 * The Application of the net tests: the app's own base (BaseVolleyApplication) set up the way
 * ModelApplication sets it up (settings asset, site name, HTTP settings), against the backend stand-in.
 */
public class NetTestApp extends BaseVolleyApplication {
    public static BackendServer server;

    @Override
    public void onCreate() {
        server = ProgramStarter.startBackend();
        super.onCreate();
        try {
            ConfigHolder.getInstance().load(this, "@cnedu.cn.properties");
        } catch (IllegalStateException notPackaged) {
            // a resource table built without the assets: the shipped file itself
            try (java.io.Reader in = new java.io.InputStreamReader(
                    new java.io.FileInputStream("src/main/assets/@cnedu.cn.properties"), "UTF-8")) {
                ConfigHolder.getInstance().getProperties().load(in);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        server.pointAt(ConfigHolder.getInstance().getProperties());
        DLBaseApplication.processName = "@cnedu.cn";
        httpSettings(this);
    }

    /** The HTTP client's settings as ModelApplication writes them (the client is made once, with the first ones). */
    public static void httpSettings(android.app.Application app) {
        ArrayList<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(DoormanInterceptor.getInstance());
        interceptors.add(new com.obdera.accmobile.httpcapture.CaptureInterceptor());
        ConfigReader.init(app);
        ConfigReader.getInstance().setRetry(1).addConfig("INTERCEPTOR", interceptors).setTimeout(30).build();
    }

    /** The observable's first value, letting the main looper run meanwhile; its error is thrown. */
    public static <T> T await(Observable<T> observable) throws Throwable {
        TestObserver<T> observer = observable.test();
        awaitMain(() -> observer.valueCount() > 0 || observer.errorCount() > 0);
        if (observer.errorCount() > 0) {
            throw observer.errors().get(0);
        }
        return observer.values().get(0);
    }

    public interface Condition {
        boolean met() throws Exception;
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void awaitMain(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        while (!condition.met()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
