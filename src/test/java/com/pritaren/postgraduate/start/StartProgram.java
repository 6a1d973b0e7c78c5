package com.pritaren.postgraduate.start;

import android.app.Activity;
import android.os.Bundle;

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
        String target = System.getProperty("start.target", "");
        Bundle extras = ProgramStarter.extras(System.getProperty("start.extras"));
        // A route needs the router, which the program starts once its privacy dialog is agreed.
        Activity screen = target.startsWith("/") ? ProgramStarter.startAgreed(target, extras)
                : ProgramStarter.start(target, extras);
        System.out.println("== screen: " + screen.getClass().getName());
        for (String line : ProgramStarter.screenTexts(screen)) {
            System.out.println("   " + line);
        }
    }
}
