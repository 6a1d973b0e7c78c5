/*
 * Collects a fixed-length numeric code, six characters by default, through a hidden EditText and
 * shows each character in its own VerificationTextView cell. Every typed or pasted character is
 * moved out of the EditText into the codes list, and the delete key removes the last entry. After
 * each change refreshCodeViews redraws the cells and tells the InputListener whether the code is
 * complete. The first empty cell's underline uses the active colour to mark where the next digit
 * goes.
 */
package com.obdera.dllogin.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obdera.dllogin.R;

import java.util.ArrayList;
import java.util.List;

public class VerificationLayoutView extends RelativeLayout {
    
    private List<VerificationTextView> codeViews;
    
    private EditText codeInput;
    
    private int normalLineColor;
    private int activeLineColor;
    private int codeLength = 6;
    /**
     * Never holds more than codeLength entries, and codeViews has exactly codeLength cells, so
     * index i in one matches cell i in the other.
     */
    private List<String> codes = new ArrayList<>();
    private InputMethodManager inputMethodManager;
    private InputListener inputListener;
    private Context context;
    public VerificationLayoutView(Context context) {
        super(context);
        this.context = context;
        init();
    }
    
    public VerificationLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }
    
    private void init() {
        normalLineColor = context.getResources().getColor(R.color.cccccc);
        activeLineColor = context.getResources().getColor(R.color.blue_249ff6);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        
        // Inflating with this view as root attaches the layout directly, so ll_code and et_code
        // are found on this view.
        View view = LayoutInflater.from(context).inflate(R.layout.login_view_verification_layout, this);
        
        codeViews = new ArrayList<>();
        initCodeViews(view);
        bindInputListeners();
    }
    
    private void initCodeViews(View view) {
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll_code);
        
        for (int i = 0; i < codeLength; i++) {
            VerificationTextView v = new VerificationTextView(context);
            // Only the first cell starts active; the others keep the line colour from their own
            // layout until the first refresh.
            if (i == 0) {
                v.setLineColor(activeLineColor);
            } 
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A width of 0 with weight 1 splits the row equally among all codeLength cells.
            params.weight = 1;
            params.width = 0;
            ll.addView(v, params);
            codeViews.add(v);
        }
        
        codeInput = (EditText) view.findViewById(R.id.et_code);
    }
    
    private void bindInputListeners() {
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                if (s == null || s.length() <= 0) return;
                // Clearing the EditText straight away keeps it empty, so every change arrives as
                // fresh input. The setText call fires this watcher again, and the empty-text check
                // above returns early.
                codeInput.setText("");
                // Once codes is full, further input is still cleared from the field but discarded.
                if (codes.size() < codeLength) {
                    String str = s.toString().trim();
                    // Example: pasting "12-34 56" with two codes already held adds 1, 2, 3 and 4,
                    // skipping the dash and space, then stops at six entries, so 5 and 6 are
                    // ignored.
                    if (str.length() > 1) {
                        // 粘贴多位时只取其中的数字
                        int index = 0;
                        while (index < str.length() && codes.size() < codeLength) {
                            String c = str.substring(index, index + 1);
                            if (Character.isDigit(c.charAt(0))) {
                                codes.add(c);
                            }
                            index++;
                        }
                    } else {
                        // A single character is added as typed, without the digit filter that
                        // pasted text goes through.
                        codes.add(s.toString());
                    }
                    
                    refreshCodeViews();
                }
            }
        });
        
        codeInput.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of delete is handled, so each press removes one entry;
                // returning true consumes the event, and with codes empty it passes on.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (codes.size() > 0) {
                        codes.remove(codes.size() - 1);
                        refreshCodeViews();
                        return true;
                    }
                }
                return false;
            }
        });
    }
    
    private void refreshCodeViews() {
        // isSet lets only the first empty cell take the active colour. Example: with 2 of 6
        // entered, cells 0 and 1 show digits in the normal colour, cell 2 is active and cells 3 to
        // 5 are normal; when the code is full, no cell is active.
        boolean isSet = false;
        for (int i = 0; i < codeViews.size(); i++) {
            VerificationTextView vtv = codeViews.get(i);
            if (codes.size() > i) {
                vtv.setTextCode(codes.get(i));
                vtv.setLineColor(normalLineColor);
            } else {
                vtv.setTextCode("");
                if (!isSet) {
                    vtv.setLineColor(activeLineColor);
                    isSet = true;
                } else {
                    vtv.setLineColor(normalLineColor);
                }
            }
        }
        notifyInputListener();
    }
    
    private void notifyInputListener() {
        if (inputListener == null) {
            return;
        }
        // Because this runs after every refresh, the listener gets onCodeIncomplete after each
        // edit short of the full length, and onCodeComplete with the joined code once it is
        // reached.
        if (codes.size() >= codeLength) {
            inputListener.onCodeComplete(getPhoneCode());
        } else {
            inputListener.onCodeIncomplete();
        }
    }
    
    public void setOnInputListener(InputListener listener) {
        this.inputListener = listener;
    }
    
    public interface InputListener {
        void onCodeComplete(String phoneCode);
        
        void onCodeIncomplete();
    }
    
    public void showKeyboard() {
        if (inputMethodManager != null && codeInput != null) {
            // The keyboard request is posted with a 200 ms delay, so this method returns at once
            // and the request runs later on the input's UI thread.
            codeInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    inputMethodManager.showSoftInput(codeInput, 0);
                }
            }, 200);
        }
    }
    
    public String getPhoneCode() {
        // Joins the stored characters in entry order; the result is an empty string when nothing
        // has been entered.
        StringBuilder sb = new StringBuilder();
        for (String code : codes) {
            sb.append(code);
        }
        return sb.toString();
    }
}
