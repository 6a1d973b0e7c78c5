package com.obdera.dlupdate;

import com.obdera.dlupdate.config.VersionMatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rule the update offer rests on: whether the app's version lies in the range the server gives
 * (closed and open bounds, an open upper end, several sections, numeric comparison of the parts).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VersionMatcherTest {

    @Test
    public void boundsAreClosedOrOpenAsWritten() {
        assertTrue(VersionMatcher.isVersionInRange("3.0.15.0", "[3.0.15.0,3.5.0]"));
        assertTrue(VersionMatcher.isVersionInRange("3.5.0", "[3.0.15.0,3.5.0]"));
        assertFalse(VersionMatcher.isVersionInRange("3.5.0", "[3.0.15.0,3.5.0)"));
        assertFalse(VersionMatcher.isVersionInRange("3.1.1.2", "(3.1.1.2]"));
        assertTrue(VersionMatcher.isVersionInRange("3.1.1.3", "(3.1.1.2]"));
    }

    @Test
    public void partsCompareAsNumbersAndAnySectionMatches() {
        assertTrue("10 is above 9", VersionMatcher.isVersionInRange("3.10.0", "[3.9.0,4.0.0)"));
        assertTrue(VersionMatcher.isVersionInRange("9.0.0", "[1.0,2.0)[9.0.0,9.1.0)"));
        assertFalse(VersionMatcher.isVersionInRange("5.0", "[1.0,2.0)[9.0.0,9.1.0)"));
        assertFalse("no range, no match", VersionMatcher.isVersionInRange("9.0.0", ""));
    }
}
