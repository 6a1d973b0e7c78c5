package com.pritaren.postgraduate.start;

import android.app.Activity;
import android.os.Bundle;

import com.pritaren.postgraduate.app.ui.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The program starts as the start command runs it: the launcher opens and asks for the privacy agreement. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs before Robolectric creates the Application, so the backend can take the port that the
     * shipped settings name.
     */
    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void firstStartShowsThePrivacyAgreement() {
        // An empty target opens the launch intent; follow stays on the splash, which does not
        // finish itself before agreement.
        Activity screen = ProgramStarter.start("", new Bundle());
        List<String> texts = ProgramStarter.screenTexts(screen);
        System.out.println(texts);
        assertEquals(SplashActivity.class, screen.getClass());
        // Passing the joined texts as the message shows every collected line when the button text
        // is missing.
        assertTrue(texts.toString(), texts.toString().contains("同意并继续"));
    }

    @Test
    public void agreeingOpensTheMainScreenWithItsFourTabs() {
        // Tapping the dialog's agree button lets follow move on from the splash to the screen it
        // opens.
        Activity screen = ProgramStarter.agreePrivacy();
        List<String> texts = ProgramStarter.screenTexts(screen);
        System.out.println(texts);
        assertEquals(com.pritaren.postgraduate.app.ui.MainActivity.class, screen.getClass());
        for (String tab : new String[]{"首页", "选课", "学习", "我的"}) {
            // contains on the joined list also matches a tab name inside a longer text.
            assertTrue(tab + " in " + texts, texts.toString().contains(tab));
        }
    }
}
