package com.obdera.kt.router;

import android.app.Application;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.obdera.kt.router.serialization.GsonSerializationService;
import com.obdera.router.login.provider.ILoginLifecycleProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/** The router, started as ModelApplication starts it, finds the app's routes by path and by type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouterTest {

    @Test
    public void routesResolveAfterInit() {
        Application app = RuntimeEnvironment.getApplication();
        Router.Companion.getInstance().init(app, RouterConfig.Companion.builder(app).debuggable(false).build());

        Object provider = Router.Companion.getInstance().build("/login/loginLifecycle").navigation();
        assertTrue(String.valueOf(provider), provider instanceof ILoginLifecycleProvider);
        assertTrue(Router.Companion.getInstance().getService(SerializationService.class) instanceof GsonSerializationService);
    }
}
