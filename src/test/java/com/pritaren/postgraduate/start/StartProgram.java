package com.pritaren.postgraduate.start;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (build/start.sh): runs the program in Robolectric and prints what the screen shows.
 * -Dstart.target=Activity class or route (empty: the launcher), -Dstart.extras="key=value;key2=int:3".
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void run() {
        Activity screen = ProgramStarter.start(System.getProperty("start.target", ""),
                ProgramStarter.extras(System.getProperty("start.extras")));
        System.out.println("== screen: " + screen.getClass().getName());
        for (String line : ProgramStarter.screenTexts(screen)) {
            System.out.println("   " + line);
        }
    }
}
