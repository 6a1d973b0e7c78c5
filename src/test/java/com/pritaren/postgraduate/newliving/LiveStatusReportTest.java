package com.pritaren.postgraduate.newliving;

import com.obdera.businesscommon.helper.AppPreferences;
import com.pritaren.postgraduate.liveclass.LiveJobs;
import com.pritaren.postgraduate.newliving.callback.StatusCallback;
import com.pritaren.postgraduate.newliving.livelaunch.LiveStatusReporter;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Job 7 of liveui, the study status that the replay screens report before they play: with nothing recorded the
 * report counts as done; signed out, nothing may be reported and the caller hears of the failure.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveStatusReportTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    private static StatusCallback into(List<String> heard) {
        return new StatusCallback() {
            @Override
            public void onSuccess() {
                heard.add("success");
            }

            @Override
            public void onFail() {
                heard.add("fail");
            }
        };
    }

    @Test
    public void nothingRecordedIsDoneAndSignedOutFails() throws Exception {
        LiveJobs.agreedAndSignedIn();
        List<String> heard = new ArrayList<>();
        LiveStatusReporter.reportStatus(true, into(heard));
        AppPreferences.getInstance().setLogin(false);
        LiveStatusReporter.reportStatus(true, into(heard));
        assertEquals("[success, fail]", heard.toString());
    }
}
