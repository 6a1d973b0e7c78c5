package com.pritaren.postgraduate.home;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.dlnet.NetTestApp;
import com.pritaren.postgraduate.home.client.HomeClient;

import io.reactivex.observers.TestObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * Job: favourites - an article is collected from its page, listed in "my favourites" and cancelled -
 * through the app's HomeClient against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetTestApp.class)
public class FavouritesJobTest {

    @Before
    public void logIn() {
        AppPreferences.getInstance().setUid("100001");
    }

    private static JsonObject result(TestObserver<Object> observer) throws Exception {
        NetTestApp.awaitMain(() -> observer.valueCount() > 0 || observer.errorCount() > 0);
        observer.assertNoErrors();
        return JsonParser.parseString((String) observer.values().get(0)).getAsJsonObject().getAsJsonObject("result");
    }

    private static int listed(String articleId) throws Exception {
        TestObserver<Object> query = new TestObserver<>();
        HomeClient.getInstance().queryCollection(1, "50", query);
        int n = 0;
        for (com.google.gson.JsonElement e : result(query).getAsJsonArray("list")) {
            if (articleId.equals(e.getAsJsonObject().get("articleId").getAsString())) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void collectListAndCancelAnArticle() throws Exception {
        TestObserver<Object> add = new TestObserver<>();
        HomeClient.getInstance().addCollection("9100", "数学", add);
        assertEquals("1", result(add).get("code").getAsString());
        assertEquals(1, listed("9100"));

        TestObserver<Object> cancel = new TestObserver<>();
        HomeClient.getInstance().cancelCollection("9100", cancel);
        assertEquals("1", result(cancel).get("code").getAsString());
        assertEquals(0, listed("9100"));
    }
}
