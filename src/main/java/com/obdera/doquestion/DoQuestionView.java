/*
 * Hosts a pager of question fragments and chooses the colors and text sizes they use. Construction
 * reads the customStyle XML attribute, builds a DoQuestionStyle through StyleFactory, attaches a
 * DoQuestionAdapter to the pager, and publishes the day skin and level-5 font size to the
 * StyleManager singleton. The protected setters later swap the skin or size, write it to
 * StyleManager first, then prompt the adapter to refresh. StyleManager is process-wide, so the
 * last view to write wins for every reader.
 */
package com.obdera.doquestion;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.obdera.doquestion.adapter.DoQuestionAdapter;
import com.obdera.doquestion.attribute.DoQuestionStyle;
import com.obdera.doquestion.attribute.FontSizeAttribute;
import com.obdera.doquestion.attribute.SkinAttribute;
import com.obdera.doquestion.attribute.StyleFactory;
import com.obdera.doquestion.size.QuestionSizes;
import com.obdera.doquestion.widget.DoQuestionFilterableViewPager;

public class DoQuestionView extends FrameLayout {

    private DoQuestionFilterableViewPager viewPager;
    private DoQuestionStyle styleAttributes;
    private SkinAttribute skinAttribute;
    private FontSizeAttribute fontSizeAttribute;
    private DoQuestionAdapter adapter;
    private Context context;

    public DoQuestionView(Context context) {
        super(context);
        init(context, null);
    }

    public DoQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DoQuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // When the one-argument constructor passes null attrs, this yields defaults, so
        // customStyle falls back to 0 and StyleFactory builds its default style.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R2.Styleable.DoQuestionView);
        int type = typedArray.getInt(R2.Styleable.DoQuestionView_customStyle, 0);
        styleAttributes = StyleFactory.createStyle(type);
        typedArray.recycle();

        LayoutInflater.from(context).inflate(R2.Layout2.do_question_view, this);
        viewPager = (DoQuestionFilterableViewPager) findViewById(R2.Id.vp_content);
        // The cast requires the view to be created with a FragmentActivity context; any other
        // context throws ClassCastException here.
        FragmentActivity fragmentActivity = (FragmentActivity) context;

        skinAttribute = styleAttributes.getSkinAttributes().get("dayModel");
        // Accurate level 5 is the same object that the named "medium" entry holds, so the view
        // starts at the medium size.
        fontSizeAttribute = styleAttributes.getAccFontSizeAttributes().get(5);
        adapter = new DoQuestionAdapter(fragmentActivity.getSupportFragmentManager(), styleAttributes.getLayoutAttribute());
        viewPager.setAdapter(adapter);
        StyleManager.getInstance().setSkinAttribute(skinAttribute);
        StyleManager.getInstance().setFontSizeAttribute(fontSizeAttribute);
    }

    protected DoQuestionAdapter getDoQuestionAdapter() {
        return adapter;
    }

    protected DoQuestionFilterableViewPager getDoQuestionViewPager() {
        return viewPager;
    }

    /**
     * Writes the chosen skin to StyleManager before touching the adapter, so the refresh that
     * follows runs with the new skin already published.
     */
    protected void setDayOrNightMode(boolean isDay) {
        if (isDay) {
            skinAttribute = styleAttributes.getSkinAttributes().get("dayModel");
        } else {
            skinAttribute = styleAttributes.getSkinAttributes().get("nightModel");
        }
        StyleManager.getInstance().setSkinAttribute(skinAttribute);
        if (adapter != null) {
            adapter.pauseFragments();
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Example: BIG reads "bigModel", which StyleFactory fills with accurate level 7. MEDIUM and
     * any unlisted constant fall to the default "medium", which is level 5.
     */
    protected void setFontSizeMode(QuestionSizes.Size size) {
        switch (size) {
            case SUPER_BIG:
                fontSizeAttribute = styleAttributes.getFontSizeAttributes().get("hugeModel");
                break;
            case BIG:
                fontSizeAttribute = styleAttributes.getFontSizeAttributes().get("bigModel");
                break;
            case SMALL:
                fontSizeAttribute = styleAttributes.getFontSizeAttributes().get("small");
                break;
            default:
                fontSizeAttribute = styleAttributes.getFontSizeAttributes().get("medium");
                break;
        }
        StyleManager.getInstance().setFontSizeAttribute(fontSizeAttribute);
        if (adapter != null) {
            adapter.resumeFragments();
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * mode is a key from 0 to 10 into the accurate map, where key 10 holds the first entry of each
     * StyleFactory size array. A mode outside that range finds no entry, so null is stored both in
     * the field and in StyleManager.
     */
    protected void setAccFontSizeMode(int mode) {
        fontSizeAttribute = styleAttributes.getAccFontSizeAttributes().get(mode);
        StyleManager.getInstance().setFontSizeAttribute(fontSizeAttribute);
        if (adapter != null) {
            adapter.resumeFragments();
            adapter.notifyDataSetChanged();
        }
    }

}
