package com.obdera.doquestion;

import activity.DoQuestionImageDetailsActivity;
import activity.DoQuestionImageZoomAct;
import activity.DoQuestionShowImageActivity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obdera.doquestion.callback.QuestionEventListener;
import com.obdera.doquestioncore.data.OptionBean;
import com.obdera.doquestioncore.data.QuestionBean;
import com.obdera.doquestioncore.widget.DoQuestionOptionItem;
import com.obdera.doquestioncore.widget.DoQuestionWebView;
import com.obdera.doquestioncore.widget.calculator.CalculatorDialog;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs: question practice in DoQuestionView (answer a single-choice question, the answer is reported); a
 * question's pictures open the three image viewers; the calculator dialog computes.
 */
@RunWith(RobolectricTestRunner.class)
public class DoQuestionViewTest {

    /** A 4x4 red PNG, as a question's text embeds a picture. */
    private static final String PNG = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGP4z8AARwzEcQCukw/x0F8jngAAAABJRU5ErkJggg==";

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

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp") // a phone's screen
    public void answeringAQuestionReportsTheAnswer() {
        ProgramStarter.agreePrivacy();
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
        for (String[] o : new String[][]{{"C", "3"}, {"D", "4"}}) {
            OptionBean option = new OptionBean();
            option.setQuesValue(o[0]);
            option.setQuesOption(o[1]);
            question.getOptions().add(option);
        }
        view.getDoQuestionAdapter().setQuestions(Arrays.asList(question));
        ShadowLooper.idleMainLooper();

        List<DoQuestionOptionItem> items = new ArrayList<>();
        collect(view, items, DoQuestionOptionItem.class);
        assertEquals("one page with the four options", 4, items.size());
        assertEquals(Arrays.asList(7), containers);
        // A plain question has no main question: the page is the question and its options, top to bottom.
        assertEquals(View.GONE, view.findViewById(R2.Id.rl_top).getVisibility());
        assertEquals(View.GONE, view.findViewById(R2.Id.iv_btn).getVisibility());
        assertEquals(((View) view.findViewById(R2.Id.rl_bottom).getParent()).getHeight(), view.findViewById(R2.Id.rl_bottom).getHeight());
        // Each option one row, the last one in sight too; a tapped one shows checked: its letter white on the blue box.
        TextView d = tapOption(view, "D");
        assertTrue(((android.widget.Checkable) d).isChecked());
        assertEquals(android.graphics.Color.WHITE, d.getCurrentTextColor());
        assertEquals(0xFF1565C0, ((android.graphics.drawable.GradientDrawable) d.getBackground().getCurrent()).getColor().getDefaultColor());
        TextView b = tapOption(view, "B");
        assertTrue(((android.widget.Checkable) b).isChecked());
        assertFalse("one choice", ((android.widget.Checkable) d).isChecked());
        assertEquals(Arrays.asList("D", "B"), answers);
        assertEquals("B", question.getUserAnswer());

        // Night mode and a bigger font rebuild the page with the new style.
        view.setDayOrNightMode(false);
        view.setFontSizeMode(com.obdera.doquestion.size.QuestionSizes.Size.BIG);
        ShadowLooper.idleMainLooper();
        assertNotNull(StyleManager.getInstance().getFontSizeAttribute());
        items.clear();
        collect(view, items, DoQuestionOptionItem.class);
        assertEquals(4, items.size());
        // At night the answer still shows: B's white letter on its own box, A's grey one on a dark box.
        TextView nightA = (TextView) ProgramStarter.find(view, "A"), nightB = (TextView) ProgramStarter.find(view, "B");
        assertTrue(((android.widget.Checkable) nightB).isChecked());
        assertEquals(android.graphics.Color.WHITE, nightB.getCurrentTextColor());
        assertNotEquals(boxColour(nightA), boxColour(nightB));
    }

    /** The colour of an option letter's box as it shows now. */
    private static int boxColour(TextView letter) {
        return ((android.graphics.drawable.GradientDrawable) letter.getBackground().getCurrent()).getColor().getDefaultColor();
    }

    /** Taps the option that shows the letter where a user sees it; returns the letter. */
    private static TextView tapOption(View page, String letter) {
        View option = ProgramStarter.find(page, letter);
        assertNotNull("option " + letter + " is out of sight", option);
        TextView shown = (TextView) option;
        while (!option.hasOnClickListeners()) {
            option = (View) option.getParent();
        }
        option.performClick();
        ShadowLooper.idleMainLooper();
        return shown;
    }

    /** A page for one question, its answers written to answers as the app's listener gets them. */
    private static DoQuestionView page(QuestionBean question, final List<String> answers) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DoQuestionView view = new DoQuestionView(activity);
        activity.setContentView(view);
        view.getDoQuestionAdapter().setEventListener(new QuestionEventListener() {
            public void onQuestionsRefresh() { }
            public void onViewClicked(View v) { }
            public void onViewStateChanged(View v, String valueAnswer, boolean isMultiResponse) {
                answers.add(valueAnswer);
            }
            public void onContainerChanged(ViewGroup container, int questionId) { }
            public void onAnswerSelected(String selectedAnswer) { }
            public void onAnswerCleared(String clearAnswer) { }
        });
        view.getDoQuestionAdapter().setQuestions(Arrays.asList(question));
        ShadowLooper.idleMainLooper();
        return view;
    }

    /** Multiple choice, a subjective answer, and a child question with its main question's text. */
    @Test
    public void eachKindOfQuestionTakesItsAnswer() {
        List<String> answers = new ArrayList<>();
        QuestionBean multiple = singleChoice();
        multiple.setQuestionType(2);
        List<DoQuestionOptionItem> items = new ArrayList<>();
        collect(page(multiple, answers), items, DoQuestionOptionItem.class);
        items.get(1).performClick();
        items.get(0).performClick();
        assertEquals("options in their order", Arrays.asList("B", "AB"), answers);
        assertEquals("AB", multiple.getUserAnswer());

        // Subjective: the typed answer is kept; the app is told once the answer box has the focus.
        answers.clear();
        QuestionBean subjective = singleChoice();
        subjective.setQuestionType(4);
        subjective.setOptions(null);
        DoQuestionView written = page(subjective, answers);
        android.widget.EditText box = written.findViewById(R2.Id.inputAnswerEditText);
        box.getOnFocusChangeListener().onFocusChange(box, true); // the user taps into the box
        box.setText("f'(x) = 2x");
        assertEquals("f'(x) = 2x", subjective.getUserAnswer());
        assertEquals(Arrays.asList("f'(x) = 2x"), answers);

        // A question of a main question in the default style shows the main question's half above it, with the handle.
        QuestionBean part = singleChoice();
        part.setParent(new com.obdera.doquestioncore.data.ParentBean());
        part.getParent().setParentStyleType(1);
        DoQuestionView parted = page(part, answers);
        assertEquals(View.VISIBLE, parted.findViewById(R2.Id.rl_top).getVisibility());
        assertEquals(View.VISIBLE, parted.findViewById(R2.Id.iv_btn).getVisibility());

        // A child question shows its main question's text above it, with a button that hides it.
        com.obdera.doquestioncore.data.ParentBean parent = new com.obdera.doquestioncore.data.ParentBean();
        parent.setContent("Read the case of the shop.");
        parent.setChildCount(3);
        parent.setParentStyleType(3);
        QuestionBean child = singleChoice();
        child.setParent(parent);
        child.setChildIndex(1);
        DoQuestionView childPage = page(child, answers);
        List<View> views = new ArrayList<>();
        collect(childPage, views, DoQuestionWebView.class);
        View main = null;
        for (View v : views) {
            String shown = shadowOf((android.webkit.WebView) v).getLastLoadDataWithBaseURL().data;
            if (shown.contains("Read the case of the shop.")) {
                assertTrue(shown.contains("共3道小题"));
                main = v;
            }
        }
        assertNotNull(main);
        views.clear();
        collect(childPage, views, TextView.class);
        String hide = childPage.getContext().getString(R2.Strings.do_question_hide_parent_text);
        for (View v : views) {
            if (hide.equals(((TextView) v).getText().toString())) {
                v.performClick();
            }
        }
        assertEquals(View.GONE, ((View) main.getParent()).getVisibility());
    }

    @Test
    public void questionPicturesOpenTheImageViewers() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DoQuestionView view = new DoQuestionView(activity);
        activity.setContentView(view);
        // A question with a board picture (media type 7) and a picture in its text; the next one holds a table.
        QuestionBean pictures = singleChoice();
        pictures.setQuestionContentType(7);
        pictures.setQuestionUrl("http://127.0.0.1:18960/files/board.jpg");
        pictures.setContent("Look: <img src='" + PNG + "'>");
        QuestionBean table = singleChoice();
        table.setContent("<table><tr><td>1</td></tr></table>");
        view.getDoQuestionAdapter().setQuestions(Arrays.asList(pictures, table));
        ShadowLooper.idleMainLooper();

        // The board picture opens the network image viewer.
        activity.findViewById(R2.Id.media_image_iv).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoQuestionImageDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18960/files/board.jpg", open.getStringExtra("imageUrl"));
        assertFalse(Robolectric.buildActivity(DoQuestionImageDetailsActivity.class, open).setup().get().isFinishing());

        // A tap on the picture in the text opens the zoom viewer on its saved copy.
        List<View> found = new ArrayList<>();
        collect(view, found, TextView.class);
        ClickableSpan picture = null;
        for (View v : found) {
            CharSequence text = ((TextView) v).getText();
            if (text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class).length > 0) {
                picture = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class)[0];
                picture.onClick(v);
            }
        }
        assertNotNull("the text's picture is clickable", picture);
        Intent zoom = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoQuestionImageZoomAct.class.getName(), zoom.getComponent().getClassName());
        assertTrue(new java.io.File(zoom.getStringExtra("path")).exists());
        assertFalse(Robolectric.buildActivity(DoQuestionImageZoomAct.class, zoom).setup().get().isFinishing());

        // The table's page calls the web view's image bridge, which opens the table viewer.
        found.clear();
        collect(view, found, DoQuestionWebView.class);
        assertFalse(found.isEmpty());
        Object bridge = shadowOf((android.webkit.WebView) found.get(0)).getJavascriptInterface("imagelistner");
        bridge.getClass().getMethod("openImage", String.class).invoke(bridge, "<table><tr><td>1</td></tr></table>");
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoQuestionShowImageActivity.class.getName(), shown.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(DoQuestionShowImageActivity.class, shown).setup().get().isFinishing());
    }

    /** A picture that the text names by its address shows in the text once it has come. */
    @Test
    public void aPictureFromTheNetShowsInTheQuestionsText() throws Exception {
        QuestionBean question = singleChoice();
        question.setContent("See: <img src='" + ProgramStarter.startBackend().baseUrl() + "/img/icon1.png'>");
        List<View> found = new ArrayList<>();
        collect(page(question, new ArrayList<>()), found, TextView.class);
        TextView text = null;
        for (View v : found) {
            if (((TextView) v).getText().toString().startsWith("See:")) {
                text = (TextView) v;
            }
        }
        assertNotNull(text);
        TextView shown = text;
        com.obdera.dlnet.NetTestApp.awaitMain(() -> ((Spanned) shown.getText()).getSpans(0, shown.length(),
                android.text.style.ImageSpan.class)[0].getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
    }

    @Test
    public void zoomViewerShrinksAfterEnlargingToItsLargest() throws Exception {
        java.io.File picture = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "zoom.png");
        java.nio.file.Files.write(picture.toPath(), java.util.Base64.getDecoder().decode(PNG.substring(PNG.indexOf(',') + 1)));
        Intent zoom = new Intent().putExtra("path", picture.getPath());
        DoQuestionImageZoomAct viewer = Robolectric.buildActivity(DoQuestionImageZoomAct.class, zoom).setup().get();
        com.obdera.businesscommon.widget.picture.imagewidget.PhotoView photo = viewer.findViewById(R.id.show_image);
        for (int i = 0; i < 3; i++) {
            viewer.findViewById(R.id.enlarge_image_btn).performClick();
        }
        assertEquals(5f, photo.getScale(), 0.001f);
        // One shrink press after the largest zoom steps the picture down.
        viewer.findViewById(R.id.narrow_image_btn).performClick();
        assertEquals(3f, photo.getScale(), 0.001f);
    }

    @Test
    public void calculatorDialogComputes() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new CalculatorDialog().show(activity.getSupportFragmentManager(), "calculator");
        ShadowLooper.idleMainLooper();
        View keys = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView display = keys.findViewById(com.obdera.doquestioncore.R.id.tv_cal_value);
        // 0.1 + 0.2 is exact; the pending sum is shown when the next operator comes.
        for (String key : new String[]{"0", ".", "1", "＋", "0", ".", "2", "×"}) {
            ProgramStarter.find(keys, key).performClick();
        }
        assertEquals("0.3", display.getText().toString());
        for (String key : new String[]{"3", "=", "÷", "9", "="}) {
            ProgramStarter.find(keys, key).performClick();
        }
        assertEquals("0.1", display.getText().toString());
        ProgramStarter.find(keys, "√").performClick();
        assertEquals("0.31623", display.getText().toString());
        // Memory: stored, marked, and added to.
        ProgramStarter.find(keys, "MS").performClick();
        assertEquals(View.VISIBLE, keys.findViewById(com.obdera.doquestioncore.R.id.tv_cal_m).getVisibility());
        ProgramStarter.find(keys, "M+").performClick();
        assertEquals("0.63246", display.getText().toString());
    }

    @Test
    public void aCalculationOnAnErrorShowsError() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new CalculatorDialog().show(activity.getSupportFragmentManager(), "calculator");
        ShadowLooper.idleMainLooper();
        View keys = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView display = keys.findViewById(com.obdera.doquestioncore.R.id.tv_cal_value);
        // The root of a negative number shows "error"; a sum taken on from it shows "error" too.
        for (String key : new String[]{"4", "－", "9", "=", "√", "＋", "2", "="}) {
            ProgramStarter.find(keys, key).performClick();
        }
        assertEquals("error", display.getText().toString());
    }

    private static <T extends View> void collect(View v, List<? super T> out, Class<T> type) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out, type);
            }
        }
    }
}
