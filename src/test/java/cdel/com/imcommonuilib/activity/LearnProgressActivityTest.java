package cdel.com.imcommonuilib.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.pritaren.backend.BackendServer;
import com.tencent.qcloud.tim.lib.ImHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNotNull;

/** Job: learn progress - each subject's video and exercise progress from the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LearnProgressActivityTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void progressShowsEachSubject() throws Exception {
        server = ImHost.start("100001");
        // Nothing in the tree opens it yet; its Intent carries the user and the class.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearnProgressActivity.class)
                .putExtra("userID", "100001").putExtra("classID", "c1001");
        LearnProgressActivity activity = Robolectric.buildActivity(LearnProgressActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        ImHost.await("the subject's progress", () -> ImHost.findText(root, "Mathematics") != null);
        assertNotNull(ImHost.findText(root, "40%"));
        assertNotNull(ImHost.findText(root, "25%"));
    }
}
