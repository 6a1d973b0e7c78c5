/*
 * Opens an article page on top of the H5 detail activity and adds favourite handling. The three
 * start overloads share buildIntent, and each adds one extra: a list position, a category name or
 * a share flag. onCreate reads the extras before calling super, then sets up the title-bar button
 * and, for a logged-in user, records the visit. A tap toggles the favourite through HomeClient.
 * Only a successful reply flips the collected flag and the label. When an article opened from a
 * favourites row becomes uncollected, its row position is posted.
 */
package com.pritaren.postgraduate.home.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.obdera.dlconfig.util.ToastUtils;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.home.client.HomeClient;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * An article of the news feed or of the favourites, in the generic H5 page, with a
 * favourite button in the title bar. The visit is recorded on open; cancelling the favourite of
 * an item opened from the favourites list posts its position as "update_info_collection".
 */
public class InfoH5DetailNewAcitivty extends PubH5DetailAcitivty {

    /**
     * Extra keys written by buildIntent and the start overloads and read back in onCreate; both
     * sides must use the same keys.
     */
    private static final String EXTRA_ARTICLE_ID = "articleId";
    private static final String EXTRA_TAG_NAME = "tagName";
    private static final String EXTRA_TIME = "time";
    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_CATEGORY = "secCategoryName";

    private String articleId;
    private String tagName;
    /**
     * -1 means the article was not opened from the favourites list. The value decides both the
     * initial collected state and whether uncollecting posts an event.
     */
    private int position = -1;
    /**
     * Local view of the favourite state; it changes only after the server confirms a toggle.
     */
    private boolean collected;

    /** From the favourites list: the article is collected, and position is its row. */
    public static void start(Context context, String url, String articleId, String title, String time, String tagName, int position) {
        Intent intent = buildIntent(context, url, articleId, title, time, tagName);
        intent.putExtra(EXTRA_POSITION, position);
        context.startActivity(intent);
    }

    /** From the hot news of a category. */
    public static void start(Context context, String url, String articleId, String title, String time, String tagName, String secCategoryName) {
        Intent intent = buildIntent(context, url, articleId, title, time, tagName);
        intent.putExtra(EXTRA_CATEGORY, secCategoryName);
        context.startActivity(intent);
    }

    /** From the news feed. */
    public static void start(Context context, String url, String articleId, String title, String time, String tagName, boolean hasShare) {
        Intent intent = buildIntent(context, url, articleId, title, time, tagName);
        intent.putExtra("hasShare", hasShare);
        context.startActivity(intent);
    }

    /**
     * Fills the extras shared by every entry point; each start overload adds its own one extra
     * before starting.
     */
    private static Intent buildIntent(Context context, String url, String articleId, String title, String time, String tagName) {
        Intent intent = new Intent(context, InfoH5DetailNewAcitivty.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra(EXTRA_ARTICLE_ID, articleId);
        intent.putExtra(EXTRA_TIME, time);
        intent.putExtra(EXTRA_TAG_NAME, tagName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The extras are read before super.onCreate, so the fields are already set when the
        // parent's setup runs.
        articleId = intent.getStringExtra(EXTRA_ARTICLE_ID);
        tagName = intent.getStringExtra(EXTRA_TAG_NAME);
        position = intent.getIntExtra(EXTRA_POSITION, -1);
        // Opened from the favourites list, the article is already collected.
        collected = position >= 0;
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate. If titleBar is still null at this point, setupCollectButton
        // returns and no button is shown.
        setupCollectButton();
        // The visit is recorded only with an article id and a login. Its observer has no success
        // action, so neither a reply nor an error shows anything.
        if (articleId != null && AppState.isLogin()) {
            HomeClient.getInstance().insertGlanceRecord(articleId, new SimpleObserver(null));
        }
    }

    private void setupCollectButton() {
        // A missing title bar, a missing right button or an article without an id leaves the
        // button untouched, so no toggle is possible.
        Button collectButton = titleBar == null ? null : titleBar.getRightButton();
        if (collectButton == null || articleId == null) {
            return;
        }
        collectButton.setVisibility(View.VISIBLE);
        showCollected(collectButton);
        collectButton.setOnClickListener(v -> toggleCollection(collectButton));
    }

    private void showCollected(Button button) {
        button.setText(getString(collected ? R.string.home_collected : R.string.home_collect));
    }

    private void toggleCollection(Button button) {
        // When not logged in, a toast is shown, no request is sent and the state stays as it was.
        if (!AppState.isLogin()) {
            ToastUtils.showShort(this, R.string.home_collect_login);
            return;
        }
        // Runs only from onNext, after a reply that reads as success. It flips the state, relabels
        // the button and may post the row.
        Runnable done = () -> {
            collected = !collected;
            showCollected(button);
            // Example: an article opened from row 3 starts with collected true. A successful
            // cancel makes it false and posts 3 under "update_info_collection". Collecting it
            // again posts nothing.
            if (!collected && position >= 0) {
                EventBus.getDefault().post(position, "update_info_collection");
            }
        };
        // The request follows the current state: cancel when collected, otherwise add with the
        // article's tag name.
        if (collected) {
            HomeClient.getInstance().cancelCollection(articleId, new SimpleObserver(done));
        } else {
            HomeClient.getInstance().addCollection(articleId, tagName, new SimpleObserver(done));
        }
    }

    /** Runs onSuccess when the answer says success ("1" or true). */
    private class SimpleObserver implements Observer<String> {
        /**
         * Null for calls that only need to be sent, such as the visit record; replies and errors
         * are then ignored.
         */
        private final Runnable onSuccess;

        SimpleObserver(Runnable onSuccess) {
            this.onSuccess = onSuccess;
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(String s) {
            if (onSuccess == null) {
                return;
            }
            try {
                JSONObject json = new JSONObject(s);
                // Falls back to "code" when "success" is absent. For example, {"code":1} gives "1"
                // and counts as success, while {"success":false} gives "false" and shows the
                // failure toast.
                String success = json.optString("success", json.optString("code"));
                if ("1".equals(success) || "true".equals(success)) {
                    onSuccess.run();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached both for a reply that does not read as success and for text that is not
            // valid JSON.
            ToastUtils.showShort(InfoH5DetailNewAcitivty.this, R.string.home_collect_fail);
        }

        @Override
        public void onError(Throwable e) {
            // Network errors are reported only for toggles started from the button, since those
            // are the only observers with a success action.
            if (onSuccess != null) {
                ToastUtils.showShort(InfoH5DetailNewAcitivty.this, R.string.home_collect_fail);
            }
        }

        @Override
        public void onComplete() {
        }
    }
}
