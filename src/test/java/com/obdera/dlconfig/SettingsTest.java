/*
 * Compares the values several readers return with the settings asset parsed separately as UTF-8
 * properties. It also checks the HTTP settings the start writes, under their keys: retry count,
 * timeout, common parameters and interceptors. Each test agrees to privacy first, after the
 * backend has been started once for the class.
 */
package com.obdera.dlconfig;

import android.content.Context;

import com.obdera.dlconfig.core.util.PropertyConfig;
import com.obdera.dlconfig.util.UserInfoUtil;
import com.obdera.dlnet.DoormanInterceptor;
import com.obdera.framework.helper.AppManager;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 1 of the config part, from the program's start: the settings asset and the HTTP settings that the start writes are read back by every reader. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void everyReaderGivesTheAssetsValues() throws Exception {
        ProgramStarter.agreePrivacy();
        Context context = RuntimeEnvironment.getApplication();
        Properties asset = new Properties();
        // Read through a UTF-8 reader, since Properties.load on a raw stream assumes ISO-8859-1
        // and would garble non-ASCII values.
        try (InputStream in = context.getAssets().open("@cnedu.cn.properties")) {
            asset.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        // A non-empty appname keeps the next check from passing when both sides are null for a
        // missing key.
        assertFalse(asset.getProperty("appname", "").isEmpty());
        assertEquals(asset.getProperty("appname"), AppManager.getInstance().getProperty("appname"));
        assertEquals(asset.getProperty("appkey"), PropertyConfig.getInstance().getProperties().getProperty("appkey"));
        assertEquals(asset.getProperty("appkey"), UserInfoUtil.getAppKey(context));
    }

    @Test
    public void httpSettingsWrittenAtStartAreReadUnderTheSameKeys() {
        ProgramStarter.agreePrivacy();
        // written by ModelApplication.initHttpClientConfig, read as the clients read them
        assertEquals(1, com.obdera.dlconfig.core.ConfigReader.get("RETRY_TIMES"));
        assertEquals(30, com.obdera.dlconfig.core.ConfigReader.getConfig("TIME_OUT_SECONDS"));
        // The common parameters come back as a map, and its appkey must match the one the user
        // info util reads.
        Map<?, ?> common = (Map<?, ?>) com.obdera.dlconfig.app.ConfigReader.getValue("COMMON_PARAMS");
        assertEquals(UserInfoUtil.getAppKey(RuntimeEnvironment.getApplication()), common.get("appkey"));
        List<?> interceptors = (List<?>) com.obdera.dlconfig.core.ConfigReader.get("INTERCEPTOR");
        // Checked against the instance the getter returns, so the list must hold that same shared
        // instance.
        assertTrue(interceptors.contains(DoormanInterceptor.getInstance()));
    }
}
