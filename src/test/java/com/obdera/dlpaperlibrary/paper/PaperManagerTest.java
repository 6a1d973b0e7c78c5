package com.obdera.dlpaperlibrary.paper;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;


import com.obdera.dlconfig.dlutil.crypto.CryptoUtil;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlpaperlibrary.paper.contract.DataLoadListener;
import com.obdera.dlpaperlibrary.paper.model.PaperParams;
import com.obdera.dlpaperlibrary.paper.model.TimedNode;
import com.obdera.dlpaperlibrary.paper.weight.DLPaperView;
import com.obdera.dlpaperlibrary.paper.contract.PaperViewContract;
import com.pritaren.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: the synced course handout, loaded online from the backend stand-in and then offline from its files. */
@RunWith(RobolectricTestRunner.class)
public class PaperManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the manager asks the process-wide app context whether the network is up: this test's, not an earlier one's
        com.obdera.businesscommon.DLBaseApplication.appContext = app;
        // The one backend stand-in of the run (a fresh one would not know the tokens earlier tests were issued).
        server = com.pritaren.postgraduate.start.ProgramStarter.startBackend();
        server.pointAt(ConfigHolder.getInstance().getProperties());
    }

    @After
    public void tearDown() {
        PaperManager.getInstance().release();
    }

    /**
     * A handout view that keeps what it is given. DLPaperView cannot show a handout here: its parser's
     * pattern is withheld in the first commit (empty), so any non-empty text fails to parse.
     */
    static class ShownPaper implements PaperViewContract {
        String content;
        List<TimedNode> nodes;

        public void setContent(String content) { this.content = content; }
        public void setTimedNodes(List<TimedNode> nodes) { this.nodes = nodes; }
        public void updateTime(long time) { }
        public void setPageMessage(String message) { }
        public void reset() { }
        public void setImagePath(String imagePath) { }
        public void onStart() { }
        public void onStop() { }
    }

    private List<TimedNode> load(PaperParams params, ShownPaper view) throws Exception {
        final List<TimedNode> loaded = new ArrayList<>();
        final List<PaperException> errors = new ArrayList<>();
        PaperManager.getInstance().init(params, new ArrayList<>(Arrays.asList(view)), new DataLoadListener() {
            public void onDataLoaded(List<TimedNode> nodes) {
                loaded.addAll(nodes);
            }

            public void onError(PaperException e) {
                errors.add(e);
            }
        });
        for (long end = System.currentTimeMillis() + 10000; loaded.isEmpty() && errors.isEmpty() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("handout load failed: " + (errors.isEmpty() ? "timeout" : errors.get(0).getMessage()), errors.isEmpty() && !loaded.isEmpty());
        return loaded;
    }

    @Test
    public void handoutLoadsOnlineThenOfflineFromItsFiles() throws Exception {
        String dir = folder.getRoot().getAbsolutePath();
        PaperParams params = new PaperParams(2, "v100", "cw100", "100001", dir, "", "/handout/cw100/v100");

        ShownPaper view = new ShownPaper();
        List<TimedNode> online = load(params, view);
        assertEquals(3, online.size());
        assertTrue(view.content.contains("Limits and continuity"));
        assertEquals("n2", online.get(1).getNodeName());
        String saved = new String(java.nio.file.Files.readAllBytes(new File(dir, "paper.xml").toPath()), "UTF-8");
        assertTrue(CryptoUtil.decrypt("cw100", saved).contains("Derivatives"));
        assertTrue(new File(dir, "timepoint.xml").exists());

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ShownPaper offlineView = new ShownPaper();
        List<TimedNode> offline = load(new PaperParams(2, "v100", "cw100", "100001", dir, "", "/handout/cw100/v100"), offlineView);
        assertEquals(3, offline.size());
        assertTrue(offlineView.content.contains("Integrals"));
        assertEquals(75, offline.get(2).getStartTime());
    }

    @Test
    public void playPositionFindsItsNodeAndANodeItsPosition() throws Exception {
        PaperUtils.parseJson("{\"code\":\"1\",\"paper\":\"p\",\"timelist\":[{\"nodeName\":\"n1\",\"startTime\":0,\"endTime\":30},"
                + "{\"nodeName\":\"n2\",\"startTime\":30,\"endTime\":75},{\"nodeName\":\"n3\",\"startTime\":75,\"endTime\":0}]}");
        assertEquals(0, PaperUtils.getIndexByTime(29999));
        assertEquals(1, PaperUtils.getIndexByTime(30000));
        assertEquals("the last node runs on", 2, PaperUtils.getIndexByTime(600000));
        assertEquals(75000, PaperUtils.getPositionByIndex(2));
        assertEquals("", PaperUtils.buildNodesJson(new ArrayList<TimedNode>(), -1));
    }

    /** The handout's settings: the player's allowed operations, the font size range, day/night and eye modes, kept. */
    @Test
    public void handoutSettingsAreKeptWithinTheirRules() {
        DLPaperView paper = new DLPaperView(Robolectric.buildActivity(Activity.class).setup().get());
        android.webkit.WebView page = (android.webkit.WebView) paper.getChildAt(0);
        paper.setSupportOperation(3); // as the course player sets it: day/night and font size
        paper.setFontSize(30);
        assertEquals(23, PaperSettings.getInstance().getFontSize());
        assertEquals("javascript:setTextSize('23')", shadowOf(page).getLastLoadedUrl());
        paper.setStyleType(false);
        assertEquals(false, PaperSettings.getInstance().isDayNightTag());
        paper.setStyleType(7); // an unknown eye mode is the first one, with its colour
        assertEquals("#E3EDCD", PaperSettings.getInstance().getEyeModeBackgroundColor());

        // A player that allows no font change: the page shows the default size, the setting stays.
        paper.setSupportOperation(0);
        paper.setFontSize(15);
        assertEquals("javascript:setTextSize('18')", shadowOf(page).getLastLoadedUrl());
        assertEquals(23, PaperSettings.getInstance().getFontSize());
        paper.setStyleType(true);
        assertEquals(false, PaperSettings.getInstance().isDayNightTag());
    }
}
