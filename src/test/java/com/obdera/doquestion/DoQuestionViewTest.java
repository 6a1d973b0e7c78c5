package com.obdera.doquestion;

import android.app.Application;

import activity.DoQuestionImageDetailsActivity;
import activity.DoQuestionImageZoomAct;
import activity.DoQuestionShowImageActivity;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.helper.ViewUtil;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.obdera.doquestion.callback.QuestionEventListener;
import com.obdera.doquestioncore.data.OptionBean;
import com.obdera.doquestioncore.data.QuestionBean;
import com.obdera.doquestioncore.widget.DoQuestionOptionItem;
import com.obdera.doquestioncore.widget.calculator.Arith;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs: question practice in DoQuestionView (answer a single-choice question, the answer is reported); a
 * question's picture opens the image viewer; the calculator's arithmetic.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DoQuestionViewTest {

    private static QuestionBean singleChoice() {
        QuestionBean question = new QuestionBean();
        question.setQuestionID(7);
        question.setQuestionType(1);
        question.setContent("1 + 1 = ?");
        question.setRightAnswer("B");
        List<OptionBean> options = new ArrayList<>();
        for (String[] o : new String[][]{{"A", "1"}, {"B", "2"}}) {
            OptionBean option = new OptionBean();
            option.setQuesValue(o[0]);
            option.setQuesOption(o[1]);
            options.add(option);
        }
        question.setOptions(options);
        return question;
    }

    @Before
    public void setUp() {
        // What the app's Application sets up (DLBaseApplication.onCreate).
        DLBaseApplication.appContext = RuntimeEnvironment.getApplication();
        ViewUtil.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void answeringAQuestionReportsTheAnswer() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DoQuestionView view = new DoQuestionView(activity);
        activity.setContentView(view);
        final List<String> answers = new ArrayList<>();
        final List<Integer> containers = new ArrayList<>();
        view.getDoQuestionAdapter().setEventListener(new QuestionEventListener() {
            public void onQuestionsRefresh() { }
            public void onViewClicked(View v) { }
            public void onViewStateChanged(View v, String valueAnswer, boolean isMultiResponse) {
                answers.add(valueAnswer);
            }
            public void onContainerChanged(ViewGroup container, int questionId) {
                containers.add(questionId);
            }
            public void onAnswerSelected(String selectedAnswer) { }
            public void onAnswerCleared(String clearAnswer) { }
        });
        QuestionBean question = singleChoice();
        view.getDoQuestionAdapter().setQuestions(Arrays.asList(question));
        ShadowLooper.idleMainLooper();

        List<DoQuestionOptionItem> items = new ArrayList<>();
        collect(view, items);
        assertEquals("one page with the two options", 2, items.size());
        assertEquals(Arrays.asList(7), containers);
        items.get(1).performClick();
        assertEquals(Arrays.asList("B"), answers);

        // Night mode and a bigger font rebuild the page with the new style.
        view.setDayOrNightMode(false);
        view.setFontSizeMode(com.obdera.doquestion.size.QuestionSizes.Size.BIG);
        ShadowLooper.idleMainLooper();
        assertNotNull(StyleManager.getInstance().getFontSizeAttribute());
        items.clear();
        collect(view, items);
        assertEquals(2, items.size());
    }

    @Test
    public void questionPicturesOpenTheImageViewers() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DoQuestionView view = new DoQuestionView(activity);
        activity.setContentView(view);
        QuestionBean question = singleChoice();
        question.setQuestionContentType(7);
        question.setQuestionUrl("http://127.0.0.1:18960/files/board.jpg");
        view.getDoQuestionAdapter().setQuestions(Arrays.asList(question));
        ShadowLooper.idleMainLooper();

        activity.findViewById(R2.Id.media_image_iv).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoQuestionImageDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18960/files/board.jpg", open.getStringExtra("imageUrl"));
        DoQuestionImageDetailsActivity viewer = Robolectric.buildActivity(DoQuestionImageDetailsActivity.class, open).setup().get();
        viewer.findViewById(com.obdera.doquestion.R.id.photo_view).performClick();

        // The other two viewers, as the question opens them for a content picture and a table.
        java.io.File picture = new java.io.File(activity.getCacheDir(), "pic.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent zoom = new Intent(activity, DoQuestionImageZoomAct.class).putExtra("path", picture.getAbsolutePath());
        assertFalse(Robolectric.buildActivity(DoQuestionImageZoomAct.class, zoom).setup().get().isFinishing());
        Intent table = new Intent(activity, DoQuestionShowImageActivity.class).putExtra("content", "<table><tr><td>1</td></tr></table>");
        assertFalse(Robolectric.buildActivity(DoQuestionShowImageActivity.class, table).setup().get().isFinishing());
    }

    @Test
    public void calculatorArithmeticIsExact() {
        assertEquals("0.3", Arith.add("0.1", "0.2"));
        assertEquals("0.33333", Arith.div("1", "3", 5));
    }

    private static void collect(View v, List<DoQuestionOptionItem> out) {
        if (v instanceof DoQuestionOptionItem) {
            out.add((DoQuestionOptionItem) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
