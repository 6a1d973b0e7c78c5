package com.obdera.kt.router;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.obdera.kt.router.serialization.GsonSerializationService;
import com.obdera.router.login.provider.ILoginLifecycleProvider;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The router, as ModelApplication starts it at the program's start, finds the app's routes by path and by type. */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @Test
    public void routesResolveAfterInit() {
        ProgramStarter.agreePrivacy();

        Object provider = Router.Companion.getInstance().build("/login/loginLifecycle").navigation();
        assertTrue(String.valueOf(provider), provider instanceof ILoginLifecycleProvider);
        assertTrue(Router.Companion.getInstance().getService(SerializationService.class) instanceof GsonSerializationService);
    }
}
