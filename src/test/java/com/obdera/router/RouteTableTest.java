package com.obdera.router;

import com.obdera.dllogin.helper.LoginState;
import com.obdera.kt.router.Router;
import com.obdera.router.login.provider.ILoginAnalysisProvider;

import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Job: the Router, from the program's start (the app starts it), hands out a provider by its path and by its type. */
@RunWith(RobolectricTestRunner.class)
public class RouteTableTest {

    @Test
    public void pathAndTypeFindTheProvider() {
        ProgramStarter.agreePrivacy();

        ILoginAnalysisProvider byPath = (ILoginAnalysisProvider)
                Router.getInstance().build("/loginProvider/LoginAnalysisProvider").navigation();
        byPath.trackLogin("course");
        assertEquals("course", LoginState.getSourceModule());
        Router.getInstance().getService(ILoginAnalysisProvider.class).trackLogin("live");
        assertEquals("live", LoginState.getSourceModule());
    }
}
