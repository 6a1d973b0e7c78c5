package cdel.com.imcommonuilib.activity;

import android.view.View;
import android.widget.EditText;

import com.pritaren.postgraduate.start.ProgramStarter;
import com.tencent.qcloud.tim.lib.ImHost;
import com.tencent.qcloud.tim.lib.file.GroupFileListTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cdel.com.imcommonuilib.R;

import static org.junit.Assert.assertNull;

/** Job: searching a class's files by name, from the file list's search bar (聊天, the class details, after the program's sign-in) - typing a word lists the files whose names hold it. */
@RunWith(RobolectricTestRunner.class)
public class SearchGroupFileActivityTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void typedWordFindsTheFile() throws Exception {
        GroupFileListTest.openFiles().findViewById(R.id.search_click_view).performClick();
        SearchGroupFileActivity activity = (SearchGroupFileActivity) ImHost.next();
        ((EditText) activity.findViewById(R.id.et_search)).setText("chapter");
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        View root = activity.getWindow().getDecorView();
        ImHost.await("the found file", () -> ImHost.findText(root, "chapter3.pdf") != null);
        assertNull(ImHost.findText(root, "board.jpg"));
    }
}
