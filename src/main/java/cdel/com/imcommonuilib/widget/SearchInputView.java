/*
 * Search input that debounces typing: each text change replaces any pending message with a new one
 * delayed by 300 ms, and the handler then toggles the clear button and passes the text to
 * searchCallback. The clear button empties the field, which goes through the same delayed path and
 * so reports an empty search. The Enter key hides the soft keyboard, and the search IME action is
 * consumed without further work.
 */
package cdel.com.imcommonuilib.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cdel.com.imcommonuilib.R;
import cdel.com.imcommonuilib.util.SimpleTextWatcher;

import com.obdera.dlconfig.util.MessageDispatcher;

public class SearchInputView extends FrameLayout {

    private EditText editText;
    private ImageView clearButton;

    public SearchCallback searchCallback;

    public void setSearchCallBack(SearchCallback searchCallBack) {
        this.searchCallback = searchCallBack;
    }

    /**
     * Runs once the delay has passed, showing the clear button for non-empty text and hiding it
     * for empty text before the callback sees the text.
     */
    private MessageDispatcher searchHandler = new MessageDispatcher(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            String search = (String) msg.obj;

            if (!TextUtils.isEmpty(search)) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
            }

            // Only messages with what equal to 1 reach the callback, and a null searchCallback is
            // simply skipped.
            if (msg.what == 1) {

                if (searchCallback != null) {
                    searchCallback.onSearch(search);
                }
            }

            return true;
        }
    });

    public SearchInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    public SearchInputView(Context context) {
        this(context, null);
    }

    public SearchInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_search_input, this);

        editText = (EditText) findViewById(R.id.et_search);
        // Focus is requested as soon as the view is built.
        editText.requestFocus();
        clearButton = (ImageView) findViewById(R.id.iv_clear);

        editText.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

                // Dropping the pending message restarts the 300 ms wait. Typing "a" and then "b"
                // 100 ms later cancels the "a" search and reports only "ab", about 300 ms after
                // the second key.
                if (searchHandler.hasMessages(1)) {
                    searchHandler.removeMessages(1);
                }

                Message message = Message.obtain();
                message.what = 1;
                message.obj = s.toString();
                searchHandler.sendMessageDelayed(message, 300L);
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, so 300 ms later the clear button
                // hides and onSearch receives "".
                editText.setText("");
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the key-down of Enter reaches this branch. toggleSoftInput with
                // HIDE_NOT_ALWAYS toggles the keyboard state, and the event is consumed only when
                // the input manager was found.
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {

                    InputMethodManager imm =
                            (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (null != imm) {

                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                        return true;
                    }
                }
                // The search action is consumed without other work, so searches only come from the
                // debounced text watcher.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    return true;
                }
                return false;
            }
        });
    }

    public void setSearchHint(String searchHint) {

        // Null or empty hints leave the current hint unchanged.
        if (!TextUtils.isEmpty(searchHint)) {

            editText.setHint(searchHint);
        }
    }

    public interface SearchCallback {

        void onSearch(String content);
    }

}
