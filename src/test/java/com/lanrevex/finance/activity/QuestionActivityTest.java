/*
 * Exercises the risk survey screen. openSurvey waits until the survey has loaded, choose and
 * chooseFirstFrom tap answers in the question list, and submit presses the button and returns the
 * result dialog's texts. The tests check that an unanswered question stops submission, how the
 * score is summed and banded into a rank, and that a saved filling is loaded back and then
 * overwritten rather than duplicated. Several steps read private fields by reflection to tell when
 * the screen's asynchronous requests have finished.
 */
package com.lanrevex.finance.activity;

import android.app.Dialog;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanrevex.finance.R;
import com.lanrevex.standin.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class QuestionActivityTest extends PortfolioTestBase {

    /** The survey screen once the survey it fills and any saved answers have come in. */
    static QuestionActivity openSurvey(final QuestionActivity screen) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // surveyId is set once the survey has come in, and the screen is not ready for
                // taps before that.
                return ReflectionHelpers.getField(screen, "surveyId") != null;
            }
        });
        return screen;
    }

    /** Taps answer (from 0) of question (from 0). */
    static void choose(QuestionActivity screen, int question, int answer) {
        ViewGroup questions = (ViewGroup) screen.findViewById(R.id.ll_test);
        ((ViewGroup) questions.getChildAt(question).findViewById(R.id.lly_answer)).getChildAt(answer).performClick();
    }

    /** Taps the first answer of every question from the given one on. */
    static void chooseFirstFrom(QuestionActivity screen, int question) {
        // Twelve questions are assumed, so a start of 0 answers all of them.
        for (int i = question; i < 12; i++) {
            choose(screen, i, 0);
        }
    }

    /** Submits and waits for the result dialog; returns its texts. */
    static String submit(QuestionActivity screen) throws Exception {
        click(screen, R.id.btn_touzi);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The latest dialog may be null before any is shown, hence the check.
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing();
            }
        });
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void surveyFromSettingsNeedsEveryAnswerAndItsResultIsShownAndKept() throws Exception {
        User user = server.addUser("13800000031", "abc12345");
        SettingActivity settings = openSettings("13800000031");
        assertEquals("未测评", text(settings, R.id.tv_survey));
        click(settings, R.id.rl_survey);
        QuestionActivity survey = openSurvey(follow(settings, QuestionActivity.class));

        // Question 2 is left unanswered, so the submit is refused with a toast naming it.
        choose(survey, 0, 1);
        click(survey, R.id.btn_touzi);
        awaitToast("您第2题没有答完");
        chooseFirstFrom(survey, 1);
        // 4 + 10 + 2 + 3 + 10 + 2 + 2 + 3 + 2 + 2 + 2 + 2
        assertEquals("您的风险测评结果是: 稳健型 重新测评 确    认", submit(survey));
        assertEquals(1, user.surveys.size());
        assertEquals(44, user.surveys.get(0).get("score").getAsInt());
        assertEquals("D", user.surveys.get(0).get("rank").getAsString());
        assertEquals("稳健型", text(settings, R.id.tv_survey));

        answerDialog(R.id.btn_ok);
        assertTrue(survey.isFinishing());
        // a later visit to the settings reads the kept result from the server
        session().setType("", user.id);
        final SettingActivity again = open(SettingActivity.class);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(again, R.id.tv_survey).equals("稳健型");
            }
        });
    }

    @Test
    public void scoreTakesQuestionNinesHighestChoiceAndTheBandGivesTheRank() throws Exception {
        User user = server.addUser("13800000032", "abc12345");
        login("13800000032", "abc12345");
        final QuestionActivity survey = openSurvey(open(QuestionActivity.class));
        chooseFirstFrom(survey, 0);
        // Question 9 is index 8, and answer 3 is its fourth choice, D.
        choose(survey, 8, 3);
        // all lowest but question 9's D: 42 - 2 + 8 = 48, the top of the 稳健型 band
        assertTrue(submit(survey).contains("稳健型"));
        assertEquals("D", user.surveys.get(0).get("rank").getAsString());

        answerDialog(R.id.btn_cancel);
        // the user reads the result while the app asks for the kept filling's id
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // After the dialog is cancelled, the screen fetches the saved filling's id;
                // waiting for answerId makes the next submit update that filling.
                return !"".equals(ReflectionHelpers.getField(survey, "answerId"));
            }
        });
        // Switching question 1 to its second answer adds 2: 48 + 2 = 50, which falls in the C
        // band.
        choose(survey, 0, 1);
        assertTrue(submit(survey).contains("平衡型"));
        // There is still one filling, so the resubmit replaced the first one.
        assertEquals(1, user.surveys.size());
        assertEquals(50, user.surveys.get(0).get("score").getAsInt());
        assertEquals("C", user.surveys.get(0).get("rank").getAsString());
    }

    @Test
    public void savedAnswersComeBackAndResubmittingUpdatesTheSameFilling() throws Exception {
        User user = server.addUser("13800000033", "abc12345");
        JsonArray content = new JsonArray();
        // Builds a saved filling for 12 questions; each choices array of five marks the first
        // answer true, except question 8 (index 7), which marks its third.
        for (int i = 0; i < 12; i++) {
            JsonArray choices = new JsonArray();
            for (int j = 0; j < 5; j++) {
                choices.add(j == (i == 7 ? 2 : 0));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("ordinal", "" + (i + 1));
            answer.add("choices", choices);
            content.add(answer);
        }
        JsonObject filling = new JsonObject();
        filling.addProperty("id", "sf-1");
        // A score of 30 is stored, so the later assert of 49 shows the score was recomputed from
        // the answers.
        filling.addProperty("score", 30);
        filling.addProperty("rank", "D");
        filling.addProperty("content", content.toString());
        user.surveys.add(filling);
        login("13800000033", "abc12345");
        final QuestionActivity survey = openSurvey(open(QuestionActivity.class));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // isNewSurvey turns false once the saved answers are applied, so the submit works
                // without any taps.
                return !(Boolean) ReflectionHelpers.getField(survey, "isNewSurvey");
            }
        });

        // every question answered already: all first answers but question 8's C, 42 - 3 + 10
        assertTrue(submit(survey).contains("平衡型"));
        assertEquals(1, user.surveys.size());
        // The id sf-1 is kept, and 49 is above 48, the top of band D, so the rank is C.
        assertEquals("sf-1", user.surveys.get(0).get("id").getAsString());
        assertEquals(49, user.surveys.get(0).get("score").getAsInt());
        assertEquals("C", user.surveys.get(0).get("rank").getAsString());
    }
}
