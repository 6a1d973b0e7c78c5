/*
 * Shows a calculator as a dialog: onCreateDialog inflates a layout, hooks up its fixed keys in
 * initTextViews and adds three generated rows of five keys in addCalView, with every key except
 * the close icon sent to onClick. onClick picks an action by the key's text: clear, backspace,
 * memory keys via cacheValue, operators via caculate, and anything else is typed as a digit.
 * onClick and caculate share the fields operator, oldText, operatorNumber and inputDone, which
 * hold the pending calculation between presses. The memory value lives in AppPreferences under
 * CACHE_KEY, and the visibility of tv_cal_m is the only sign that memory holds a value.
 */
package com.obdera.doquestioncore.widget.calculator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.dlconfig.util.DeviceUtil;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.doquestioncore.R;

/**
 * 功能描述：计算器
 */

public class CalculatorDialog extends DialogFragment
        implements View.OnClickListener
{
    int[] screenWidthHeight = null;
    private Context context;
    private TextView tv_cal_value;
    private TextView tv_cal_m;
    private View view;
    /**
     * The ÷, ×, －, ＋ and √ labels here are the same full-width characters that onClick and
     * caculate compare against, so changing a label also changes how that key is dispatched.
     */
    private String[][] butValue = {{"C","←","√","÷","×"},{"MC","7","8","9","－"},{"MR","4","5","6","＋"}};
    /**
     * Keys whose label is contained in this string, the single digits 4 to 9, get the white style;
     * multi-character labels like "MC" never match.
     */
    private String higthBut = "456789";
    /**
     * Operator pressed last; caculate applies it when the next operator or "=" arrives.
     */
    private String operator = "";
    /**
     * Left operand, taken from the display right after an operator press.
     */
    private String oldText = "";
    /**
     * When true, the next digit replaces the display instead of being appended, so a new number
     * starts after each operator.
     */
    private boolean inputDone = true;
    /**
     * Right operand, kept equal to the display text as digits are typed or deleted.
     */
    private String operatorNumber = "";
    private String CACHE_KEY = "AppPreference_cache";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onCreateDialog builds views from this context, so it must be set here before the dialog
        // is created.
        context = activity;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        view = View.inflate(context, R.layout.do_question_calculator_dialog_view,null);
        initTextViews(view);
        LinearLayout ll_cal_main = (LinearLayout) view.findViewById(R.id.ll_cal_main);
        addCalView(ll_cal_main);

        Dialog dialog = new Dialog(context,R.style.CalculatorDialog);
        dialog.setContentView(view);

        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.x = 0;
        // Shifts the dialog window down by the status bar height.
        attributes.y = DeviceUtil.getStatusBarHeight(context);
        dialog.getWindow().setAttributes(attributes);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    private void initTextViews(View view)
    {
        tv_cal_value = (TextView)view.findViewById(R.id.tv_cal_value);
        tv_cal_m = (TextView)view.findViewById(R.id.tv_cal_m);
        view.findViewById(R.id.tv_cal_gone).setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_cal_ms).setOnClickListener(this);
        view.findViewById(R.id.tv_cal_1).setOnClickListener(this);
        view.findViewById(R.id.tv_cal_2).setOnClickListener(this);
        view.findViewById(R.id.tv_cal_3).setOnClickListener(this);
        view.findViewById(R.id.tv_cal_madd).setOnClickListener(this);
        view.findViewById(R.id.tv_cal_0).setOnClickListener(this);
        view.findViewById(R.id.tv_cal_dot).setOnClickListener(this);
        view.findViewById(R.id.tv_cal_equal).setOnClickListener(this);
    }

    private void addCalView(LinearLayout ll_cal_main)
    {

        for(int i=0;i<3;i++)
        {
            LinearLayout linearLayout = new LinearLayout(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The negative bottom margin makes each row overlap the next by one pixel.
            params.setMargins(0,0,0,-1);
            linearLayout.setLayoutParams(params);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setBackgroundResource(R.color.calculator_content_bg_color);
            for(int j = 0;j< 5;j++)
            {
                TextView textView = new TextView(context);
                textView.setLayoutParams(getTextViewLayoutparams());
                textView.setGravity(Gravity.CENTER);
                textView.setText(butValue[i][j]);
                // Ids come from the label's hash; onClick only checks the id of the hide key and
                // dispatches generated keys by their text.
                textView.setId(butValue[i][j].hashCode());
                if(i == 0 && j == 0)
                    textView.setTextColor(getResources().getColor(R.color.color_ff0000));
                else
                    textView.setTextColor(getResources().getColor(R.color.color_999999));
                if(higthBut.contains(butValue[i][j]))
                {
                    textView.setBackgroundResource(R.drawable.button_cal_white_selector);
                    textView.setTextSize(21);
                }else {
                    textView.setBackgroundResource(R.drawable.button_cal_gray_selector);
                    textView.setTextSize(22);
                }
                textView.setOnClickListener(CalculatorDialog.this);
                linearLayout.addView(textView);
            }
            // Index i+1 places the three rows in order after the first child of the main layout.
            ll_cal_main.addView(linearLayout,i+1);
        }
    }

    private LinearLayout.LayoutParams getTextViewLayoutparams()
    {
        // A width of 0 with weight 1 splits each row into five equal columns, each 74dp tall.
        int h = DeviceUtil.dip2px(context,74);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0, h);
        layoutParams.weight = 1;
        return layoutParams;
    }

    private void caculate(CharSequence text)
    {
        //根号计算
        if("√".equals(text))
        {
            // The square root uses only the current display; Arith.sqrt gives "error" for negative
            // or non-numeric input and otherwise rounds to five decimals.
            tv_cal_value.setText(String.valueOf(Arith.sqrt(tv_cal_value.getText().toString(),5)));
            return;
        }
        // With no left operand yet, as on the first operator press, there is nothing to compute.
        if(oldText.equals("")) {
            oldText = "";
            return;
        }
        //四则运算
        try {
        // Example: keys 1,2,＋,3,= leave oldText "12", operator "＋" and operatorNumber "3" at the
        // "=" press, so the display becomes "15"; a second "=" matches no branch and keeps "15".
        if("＋".equals(operator))
        {
            tv_cal_value.setText(Arith.add(oldText,operatorNumber));
        }else if("－".equals(operator))
        {
            tv_cal_value.setText(Arith.sub(oldText,operatorNumber));
        }else if("×".equals(operator))
        {
            String result = Arith.mul(oldText,operatorNumber);
            // A product longer than 16 characters is not shown; the display keeps the previous
            // text.
            if(result.length() > 16)
            {
                ToastUtils.showShort(context,"输入的已超出计算范围");
            }
            else
            {
                tv_cal_value.setText(result);
            }

        }
        else if("÷".equals(operator))
        {
              // Arith.div returns "0" when the divisor text is "0" and otherwise rounds to five
              // decimals with trailing zeros stripped.
              String value = Arith.div(oldText,operatorNumber,5);
              tv_cal_value.setText(String.valueOf(value));
        }
        } catch (NumberFormatException e) {
            // Operands such as "error" or a lone "." cannot be parsed as BigDecimal and end up
            // here.
            tv_cal_value.setText("error");
        }

    }
    @Override
    public void onClick(View view)
    {
        TextView tv = (TextView)view;
        if(view.getId() == R.id.tv_cal_gone)
        {
            dismiss();
            return;
        }
        //点击＋ -x √ ÷ C← 判断文本框是否输入数字
        if("＋C←√÷×－".contains(tv.getText()))
        {
            // Operator, clear and backspace keys do nothing on an empty display except reset the
            // right operand.
            if(TextUtils.isEmpty(tv_cal_value.getText()))
            {
                operatorNumber = "";
                return;
            }
        }
        //退格
        if("←".equals(tv.getText()))
        {
            if(!TextUtils.isEmpty(tv_cal_value.getText()))
            {
                // Backspace drops the last character, e.g. "125" becomes "12", and that text
                // becomes the right operand; operator and oldText stay as they were.
                String s = tv_cal_value.getText().toString().trim();
                tv_cal_value.setText(s.substring(0,s.length()-1));
                operatorNumber = s.substring(0,s.length()-1);
            }
            return;
        }
        //重置
        if("C".equals(tv.getText()))
        {
            if(!TextUtils.isEmpty(tv_cal_value.getText()))
            {
                // Clear resets the pending calculation but leaves memory and inputDone untouched.
                tv_cal_value.setText("");
                operatorNumber = "";
                oldText = "";
                operator ="";
            }
            return;
        }
        //重复小数点过滤
        if(tv_cal_value.getText().toString().contains(".") && ".".equals(tv.getText()))
            return;

        //点击MC MR MS M+（M号加）
        if("MCMRMSM+".contains(tv.getText()))
        {
            // The string above also contains "C", but the clear key already returned earlier, so
            // only memory keys get here; moving that check would send C to cacheValue.
            cacheValue(tv.getText());
            return;
        }

        //点击√ ÷ × － ＋=（开根号 除 乘 + - 等号 根据逻辑结果的有效性进行计算）
        if("√÷×－＋=".contains(tv.getText()))
        {
            // caculate must run before operator and oldText are replaced, because it applies the
            // previous operator; its result then becomes the new left operand.
            caculate(tv.getText());
            operator = tv.getText().toString();
            oldText = tv_cal_value.getText().toString();
            operatorNumber = oldText;
            inputDone = true;
        }
        else
        {

            if(inputDone)
            {
                tv_cal_value.setText(tv.getText().toString());
                inputDone = false;
            }else
            {
                // The limit counts every character, including the decimal point.
                if(tv_cal_value.getText().length() >= 15)
                {
                    //只能输入含小数点15位数字
                    ToastUtils.showShort(context,"最大能输入15位有效数字");
                }else
                {
                    tv_cal_value.append(tv.getText().toString());
                }

            }
            // Keeps the right operand in step with what the user has typed so far.
            operatorNumber = tv_cal_value.getText().toString();
        }

        tv_cal_value.requestFocus(View.FOCUS_RIGHT);
    }

    /**
     * 缓存计算结果
     */
    private void cacheValue(CharSequence text)
    {
        if("MC".equals(text))
        {
            // Clears the stored value and hides the indicator, which MR and M+ read as empty
            // memory.
            AppPreferences.getInstance().remove(CACHE_KEY);
            tv_cal_m.setVisibility(View.GONE);
        }else if("MS".equals(text))
        {
            if(StringUtils.isNotEmpty(tv_cal_value.getText().toString()))
            {
                // Stores the display text as it is and shows the indicator; an empty display
                // stores nothing.
                AppPreferences.getInstance().saveValue(CACHE_KEY, tv_cal_value.getText().toString());
                tv_cal_m.setVisibility(View.VISIBLE);
            }

        }else if("MR".equals(text))
        {
            // Recall trusts the indicator instead of the stored key; isShown is false whenever the
            // indicator is hidden.
            if(tv_cal_m.isShown())
            {
                String value =  AppPreferences.getInstance().getValue(CACHE_KEY, "0");
                tv_cal_value.setText(value);
            }else {
                ToastUtils.showShort(context,"存储器中没有数值");
            }

        }else if("M+".equals(text))
        {
            //没有M不可点击计算
            if(!tv_cal_m.isShown())
            {
                ToastUtils.showShort(context,"存储器中没有数值");
                return;
            }
            if(tv_cal_m.isShown() && tv_cal_value.getText().length() > 0)
            {
                // Example: memory "5" and display "3" give "8", which is shown and saved back as
                // the new memory.
                String value = AppPreferences.getInstance().getValue(CACHE_KEY, "0");
                try {
                    tv_cal_value.setText(Arith.add(value, tv_cal_value.getText().toString()));
                } catch (NumberFormatException e) {
                    // Returning here skips the save, so memory keeps its old value when the
                    // display text cannot be parsed.
                    tv_cal_value.setText("error");
                    return;
                }
                AppPreferences.getInstance().saveValue(CACHE_KEY, tv_cal_value.getText().toString());
            }
        }
    }
}
