/*
 * Turns raw handout HTML into a PaperContent. First, every "<div" gets the memoDiv class. Then
 * each pattern match is rewritten in place. A match whose captured group splits into two or more
 * parts becomes the question, then a collapsible answer div, then a button that calls the page's
 * showAnswer script. Any other match is replaced by its first part. hasAnswer is set once any
 * answer block is built.
 */
package com.obdera.dlpaperlibrary.paper.parser;

import android.text.TextUtils;

import com.obdera.dlpaperlibrary.paper.model.PaperContent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PaperParser {

    public static PaperContent parse(String cwareId, String text) {
        PaperContent paperContent = new PaperContent();
        paperContent.setText(text);
        if (!TextUtils.isEmpty(text)) {
            text = text.replaceAll("<div", "<div class='memoDiv'");
        }
        Pattern pattern = Pattern.compile("");
        if (null == pattern) {
            paperContent.setText(text);
            return paperContent;
        }
        Matcher matcher = pattern.matcher(text);
        // answerPlace numbers matches from 1 in order. The ids spreadN, showAnswerN and
        // showAnswerDivN and the showAnswer(this, N) argument share this number, which ties each
        // button to its answer.
        int answerPlace = 0;
        while (matcher.find()) {
            answerPlace++;
            String questionAndAnswer = matcher.group(1);
            String[] questionsAndAnswers = questionAndAnswer.split("");
            if (questionsAndAnswers.length > 1) {
                paperContent.setHasAnswer(true);
                // 问题div
                String questionDiv = questionsAndAnswers[0];
                // 答案div
                String answerDivStart = "<div class='answer-mod' id='spread" + answerPlace + "'>";
                String answerDiv = questionsAndAnswers[1];
                String answerDivEnd = "</div>";
                // 答案的按钮
                String showAnswerDivStart = "<div class='showAnswer' id='showAnswer" + answerPlace
                        + "' onclick=\"showAnswer(this,"
                        + answerPlace + "); event.cancelBubble = true\"  > ";
                String showAnswerDiv = " <a href='javascript:void(0)' class='showAnswerBtn' id='showAnswerDiv"
                        + answerPlace + "";
                String replacement = questionDiv + answerDivStart + answerDiv + answerDivEnd + showAnswerDivStart
                        + showAnswerDiv;
                // replaceFirst changes the text, so the matcher is rebuilt on the new text and the
                // search starts again from the top.
                matcher.reset();
                text = matcher.replaceFirst(Matcher.quoteReplacement(replacement));
                matcher = pattern.matcher(text);
            } else {
                matcher.reset();
                text = matcher.replaceFirst(Matcher.quoteReplacement(questionsAndAnswers[0]));
                matcher = pattern.matcher(text);
            }
        }
        paperContent.setText(text);
        return paperContent;
    }

}
