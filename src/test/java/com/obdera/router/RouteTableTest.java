package com.obdera.router;

import android.app.Application;

import com.obdera.dllogin.helper.LoginState;
import com.obdera.kt.router.Router;
import com.obdera.kt.router.RouterConfig;
import com.obdera.router.login.provider.ILoginAnalysisProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** Job: the Router, started as the app starts it, hands out a provider by its path and by its type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouteTableTest {

    @Test
    public void pathAndTypeFindTheProvider() {
        Application app = RuntimeEnvironment.getApplication();
        Router.getInstance().init(app, RouterConfig.Companion.builder(app).build());

        ILoginAnalysisProvider byPath = (ILoginAnalysisProvider)
                Router.getInstance().build("/loginProvider/LoginAnalysisProvider").navigation();
        byPath.trackLogin("course");
        assertEquals("course", LoginState.getSourceModule());
        Router.getInstance().getService(ILoginAnalysisProvider.class).trackLogin("live");
        assertEquals("live", LoginState.getSourceModule());
    }
}
