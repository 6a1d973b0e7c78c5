package cdel.com.imcommonuilib.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pritaren.backend.BackendServer;
import com.tencent.qcloud.tim.lib.ImHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cdel.com.imcommonuilib.R;

import static org.junit.Assert.assertNull;

/** Job: searching a class's files by name - typing a word lists the files whose names hold it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchGroupFileActivityTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void typedWordFindsTheFile() throws Exception {
        server = ImHost.start("100001");
        // As the file list's search bar opens it (SearchGroupFileActivity.start).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchGroupFileActivity.class)
                .putExtra("userID", "100001").putExtra("fileType", "1").putExtra("groupID", "c1001")
                .putExtra("isTeacher", false);
        SearchGroupFileActivity activity = Robolectric.buildActivity(SearchGroupFileActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_search)).setText("chapter");
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        View root = activity.getWindow().getDecorView();
        ImHost.await("the found file", () -> ImHost.findText(root, "chapter3.pdf") != null);
        assertNull(ImHost.findText(root, "board.jpg"));
    }
}
