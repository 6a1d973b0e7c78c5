package com.obdera.dlconfig;

import android.app.Application;
import android.content.Context;

import com.obdera.dlconfig.config.ConfigReader;
import com.obdera.dlconfig.core.util.PropertyConfig;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.util.UserInfoUtil;
import com.obdera.framework.helper.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job 1 of the config part: the settings asset is read at start, and every reader gives its values. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsTest {

    @Test
    public void everyReaderGivesTheAssetsValues() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // as ModelApplication.initAppSettings loads them
        ConfigHolder.getInstance().load(context, "@cnedu.cn.properties");

        Properties asset = new Properties();
        try (InputStream in = context.getAssets().open("@cnedu.cn.properties")) {
            asset.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        assertFalse(asset.getProperty("courseapi", "").isEmpty());
        assertEquals(asset.getProperty("courseapi"), AppManager.getInstance().getProperty("courseapi"));
        assertEquals(asset.getProperty("mobileapi"), PropertyConfig.getInstance().getProperties().getProperty("mobileapi"));
        assertEquals(asset.getProperty("appkey"), UserInfoUtil.getAppKey(context));
    }

    @Test
    public void httpSettingsWrittenOnceAreReadUnderTheSameKeys() {
        // the writer as ModelApplication.initProcessComponents calls it, the readers as the clients do
        ConfigReader.getInstance().setRetry(1).setTimeout(30)
                .setParams(new java.util.HashMap<>(Collections.singletonMap("appkey", "k"))).build();
        assertEquals(1, com.obdera.dlconfig.core.ConfigReader.get("RETRY_TIMES"));
        assertEquals(30, com.obdera.dlconfig.core.ConfigReader.getConfig("TIME_OUT_SECONDS"));
        assertEquals(Collections.singletonMap("appkey", "k"), com.obdera.dlconfig.app.ConfigReader.getValue("COMMON_PARAMS"));
    }
}
