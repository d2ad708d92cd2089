/*
 * Runs a twelve-question risk assessment: it builds the questions and their scored answers in
 * memory, inflates a row for each answer, and restores the user's saved choices. On submit it adds
 * up a score, maps it to a risk type and a level code, and sends the result to the server. The
 * questions list and the parallel answerImageGrid of icons are shared by the tap listeners, the
 * restore step and the submit step, and all of them index by question position, then answer
 * position. Status fields carry the state: 1 means a question is answered or an answer is
 * selected, 0 means not. answerId and isNewSurvey, set by the restore or by loadAnswerId after a
 * first submit, decide whether the server is told the survey is new.
 */
package com.lanrevex.finance.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.entity.Answer;
import com.lanrevex.finance.entity.Page;
import com.lanrevex.finance.entity.Question;
import com.lanrevex.finance.event.request.SurveyAnswerRequest;
import com.lanrevex.finance.event.request.SurveyIdRequest;
import com.lanrevex.finance.event.request.SurveyUpdateRequest;
import com.lanrevex.finance.utils.LogUtil;
import com.lanrevex.finance.utils.PromptDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 风险测评界面
 */
public class QuestionActivity extends BaseActivity {

    private LinearLayout questionContainer;
    private TextView submitButton;
    private TextView titleView;
    private LayoutInflater inflater;
    /**
     * Scratch references to the question and answer views that renderPage inflated last; only its
     * loops use them.
     */
    private View questionView;
    private View answerView;

    /**
     * Display name of the score band chosen on submit; the result dialog shows it and it is stored
     * for the user.
     */
    private String riskTypeName;
    /**
     * Taken from the page in renderPage and read by the tap listeners, applySavedAnswers and the
     * submit loop. Replacing it after the icons are built would misalign it with answerImageGrid.
     */
    private ArrayList<Question> questions;
    /**
     * Scratch pointer to the answer list being worked on. renderPage and the submit loop each
     * reassign it per question, and the listeners keep their own reference.
     */
    private ArrayList<Answer> currentAnswers;
    /**
     * Icons indexed as [question][answer], in the same order as questions and each question's
     * answers. renderPage only appends to it, so the indices line up only when it has run once.
     */
    private ArrayList<ArrayList<ImageView>> answerImageGrid = new ArrayList<ArrayList<ImageView>>();
    /**
     * The icon row being filled for one question in renderPage before it is appended to
     * answerImageGrid.
     */
    private ArrayList<ImageView> answerImages;
    /**
     * Filled from the first saved record's id by loadSavedAnswers or loadAnswerId, and sent with
     * every submit.
     */
    private String answerId = "";    //保存旧问卷调查id值，默认为""
    /**
     * Set from the first element's id when loadSurveyId replies; it is still null if a submit goes
     * out before then.
     */
    private String surveyId;
    /**
     * JSON text of the last complete answer sheet, as sent with the update request.
     */
    private String answersJson;
    /**
     * Loaded from the saved record by loadSavedAnswers, but reset to 0 and recomputed from the
     * current choices on every submit.
     */
    private int score = 0;
    /**
     * One of E, D, C, B or A, picked from the score band on submit and sent with the answers.
     */
    private String riskLevelCode;
    /**
     * Built by buildQuestions and handed to the submit listener.
     */
    private Page page;
    /**
     * Turns false after a saved answer has been parsed and applied, or after the first submit's
     * answer id is fetched. It is sent to the server as the string "true" or "false" alongside
     * answerId.
     */
    private boolean isNewSurvey = true;
    /**
     * Result dialog, kept so that a call while it is still showing reuses it.
     */
    PromptDialog dialog;
    /**
     * The screen itself, used as the dialog's context from inside the update callback.
     */
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        activity = this;

        // The inflater must exist before buildQuestions, because buildQuestions renders the rows
        // through renderPage.
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // This must run first: it builds page, draws every row and starts the saved-answer
        // request, and page is then passed to the submit listener below.
        buildQuestions();
        // The survey id arrives asynchronously, so it may not be set when the user first taps
        // submit.
        loadSurveyId();
        TextView submitButton = (TextView) findViewById(R.id.btn_touzi);
        submitButton.setOnClickListener(new SubmitClickListener(page));
    }

    /**
     * Asks for the survey id and keeps the id of the first element of the returned JSON array. A
     * body that is not a JSON array is only logged through printStackTrace, and surveyId stays
     * unset.
     */
    private void loadSurveyId() {
        SurveyIdRequest request = new SurveyIdRequest(String.class);
        request.setListener(new Response.Listener() {
            @Override
            public void onResponse(Object obj) {
                parseSurveyId((String) obj);
            }

            public void parseSurveyId(String surveyIdJson) {
                try {
                    JSONArray array = new JSONArray(surveyIdJson);
                    JSONObject obj = (JSONObject) array.opt(0);
                    surveyId = obj.optString("id");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
        volleyHttpClient.sendChecked(6, request, false, true);
    }

    /**
     * Builds the fixed form: twelve questions with ids "1" to "12", each answer with id "0",
     * status 0 and a score. Only question 9 has type "1" (several choices allowed); every other
     * question has type "0" and takes one choice. The question 9 scores are repeated in
     * SubmitClickListener, so changing them here means changing them there too. Each question's
     * top score is 10, so a full sheet scores at most 120, the top of the last band.
     */
    private void buildQuestions() {
        //1.问答题收入来源
        Answer ans_0 = new Answer();
        ans_0.setId("0");
        ans_0.setContent("A.工资、劳务报酬");
        ans_0.setStatus(0);
        ans_0.setScore(2);

        Answer ans_1 = new Answer();
        ans_1.setId("0");
        ans_1.setContent("B.生产经营所得");
        ans_1.setStatus(0);
        ans_1.setScore(4);

        Answer ans_2 = new Answer();
        ans_2.setId("0");
        ans_2.setContent("C.利息、股息、转让证券等金融性资产收入");
        ans_2.setStatus(0);
        ans_2.setScore(6);

        Answer ans_3 = new Answer();
        ans_3.setId("0");
        ans_3.setContent("D.出租、出售房地产等非金融性资产收入");
        ans_3.setStatus(0);
        ans_3.setScore(8);

        Answer ans_4 = new Answer();
        ans_4.setId("0");
        ans_4.setContent("E.无固定收入");
        ans_4.setStatus(0);
        ans_4.setScore(10);

        ArrayList<Answer> ans0 = new ArrayList<Answer>();
        ans0.add(ans_0);
        ans0.add(ans_1);
        ans0.add(ans_2);
        ans0.add(ans_3);
        ans0.add(ans_4);

        Question que1 = new Question();
        // The question id is sent as this question's ordinal on submit.
        que1.setId("1");
        que1.setType("0");
        que1.setContent("1." + "您的主要收入来源是：");
        que1.setAnswers(ans0);
        que1.setStatus(0);


        //2.问答题财务状况
        Answer ans_5 = new Answer();
        ans_5.setId("0");
        ans_5.setContent("A.有较高收入，家庭收入大于支出，没有大额负债");
        ans_5.setStatus(0);
        ans_5.setScore(10);

        Answer ans_6 = new Answer();
        ans_6.setId("0");
        ans_6.setContent("B.有稳定收入，家庭收支平衡，有住房抵押贷款等长期定额债务");
        ans_6.setStatus(0);
        ans_6.setScore(8);

        Answer ans_7 = new Answer();
        ans_7.setId("0");
        ans_7.setContent("C.有稳定收入，家庭收支基本平衡，有消费信贷等短期信用债务");
        ans_7.setStatus(0);
        ans_7.setScore(6);

        Answer ans_8 = new Answer();
        ans_8.setId("0");
        ans_8.setContent("D.有稳定收入，家庭支出大于收入，有造成生活压力的经济负担");
        ans_8.setStatus(0);
        ans_8.setScore(4);

        Answer ans_9 = new Answer();
        ans_9.setId("0");
        ans_9.setContent("E.无稳定收入，有亲朋之间借款");
        ans_9.setStatus(0);
        ans_9.setScore(2);

        ArrayList<Answer> ans1 = new ArrayList<Answer>();
        ans1.add(ans_5);
        ans1.add(ans_6);
        ans1.add(ans_7);
        ans1.add(ans_8);
        ans1.add(ans_9);

        Question que2 = new Question();
        que2.setId("2");
        que2.setType("0");
        que2.setContent("2." + "您的财务状况可以被概括为：");
        que2.setAnswers(ans1);
        que2.setStatus(0);


        //3.问答题投资资金比例
        Answer ans_10 = new Answer();
        ans_10.setId("0");
        ans_10.setContent("A.70%以上");
        ans_10.setStatus(0);
        ans_10.setScore(2);

        Answer ans_11 = new Answer();
        ans_11.setId("0");
        ans_11.setContent("B.50%-70%");
        ans_11.setStatus(0);
        ans_11.setScore(4);

        Answer ans_12 = new Answer();
        ans_12.setId("0");
        ans_12.setContent("C.30%－50%");
        ans_12.setStatus(0);
        ans_12.setScore(6);

        Answer ans_13 = new Answer();
        ans_13.setId("0");
        ans_13.setContent("D.10%－30%");
        ans_13.setStatus(0);
        ans_13.setScore(8);

        Answer ans_14 = new Answer();
        ans_14.setId("0");
        ans_14.setContent("E.10%以下");
        ans_14.setStatus(0);
        ans_14.setScore(10);

        ArrayList<Answer> ans2 = new ArrayList<Answer>();
        ans2.add(ans_10);
        ans2.add(ans_11);
        ans2.add(ans_12);
        ans2.add(ans_13);
        ans2.add(ans_14);

        Question que3 = new Question();
        que3.setId("3");
        que3.setType("0");
        que3.setContent("3." + "最近您家庭预计进行证券投资的资金占家庭现有总资产" +
                "（不含自住、自用房产及汽车等固定资产）的比例是：");
        que3.setAnswers(ans2);
        que3.setStatus(0);


        //4.问答题投资资产金额
        Answer ans_15 = new Answer();
        ans_15.setId("0");
        ans_15.setContent("A.不超过 10 万元人民币");
        ans_15.setStatus(0);
        ans_15.setScore(3);

        Answer ans_16 = new Answer();
        ans_16.setId("0");
        ans_16.setContent("B.10 万-50 万元（不含）人民币");
        ans_16.setStatus(0);
        ans_16.setScore(5);

        Answer ans_17 = new Answer();
        ans_17.setId("0");
        ans_17.setContent("C.50 万-300 万元（不含）人民币");
        ans_17.setStatus(0);
        ans_17.setScore(8);

        Answer ans_18 = new Answer();
        ans_18.setId("0");
        ans_18.setContent("D.300 万元以上人民币");
        ans_18.setStatus(0);
        ans_18.setScore(10);

        ArrayList<Answer> ans3 = new ArrayList<Answer>();
        ans3.add(ans_15);
        ans3.add(ans_16);
        ans3.add(ans_17);
        ans3.add(ans_18);


        Question que4 = new Question();
        que4.setId("4");
        que4.setType("0");
        que4.setContent("4." + "您可用于理财投资的资产数额（包括银行存款等金融资产和非自住用途不动产）为：");
        que4.setAnswers(ans3);
        que4.setStatus(0);


        //5.问答题行业经验或资格描述
        Answer ans_19 = new Answer();
        ans_19.setId("0");
        ans_19.setContent("A.现在或此前曾从事金融、经济或财会等与金融产品投资相关的工作超过两年");
        ans_19.setStatus(0);
        ans_19.setScore(10);

        Answer ans_20 = new Answer();
        ans_20.setId("0");
        ans_20.setContent("B.已取得金融、经济或财会等与金融产品投资相关专业学士以上学位");
        ans_20.setStatus(0);
        ans_20.setScore(8);

        Answer ans_21 = new Answer();
        ans_21.setId("0");
        ans_21.setContent("C.取得证券从业资格、期货从业资格、注册会计师证书（ CPA）或注册金融分析师证书（ CFA）中的一项及以上");
        ans_21.setStatus(0);
        ans_21.setScore(5);

        Answer ans_22 = new Answer();
        ans_22.setId("0");
        ans_22.setContent("D.我不符合以上任何一项描述");
        ans_22.setStatus(0);
        ans_22.setScore(3);

        ArrayList<Answer> ans4 = new ArrayList<Answer>();
        ans4.add(ans_19);
        ans4.add(ans_20);
        ans4.add(ans_21);
        ans4.add(ans_22);


        Question que5 = new Question();
        que5.setId("5");
        que5.setType("0");
        que5.setContent("5." + "以下描述中何种符合您的实际情况：");
        que5.setAnswers(ans4);
        que5.setStatus(0);


        //6.问答题投资经验概括
        Answer ans_23 = new Answer();
        ans_23.setId("0");
        ans_23.setContent("A.有限：除银行活期账户和定期存款外，我基本没有其他投资经验");
        ans_23.setStatus(0);
        ans_23.setScore(2);

        Answer ans_24 = new Answer();
        ans_24.setId("0");
        ans_24.setContent("B.一般：除银行活期账户和定期存款外，我购买过基金、保险等金融产品");
        ans_24.setStatus(0);
        ans_24.setScore(4);

        Answer ans_25 = new Answer();
        ans_25.setId("0");
        ans_25.setContent("C.较多：在股票、基金等金融产品方面有一定的投资经验，但还需要进一步的指导");
        ans_25.setStatus(0);
        ans_25.setScore(6);

        Answer ans_26 = new Answer();
        ans_26.setId("0");
        ans_26.setContent("D.丰富：在股票、基金等金融产品方面有丰富的投资经验，倾向于自己做出投资决策");
        ans_26.setStatus(0);
        ans_26.setScore(8);

        Answer ans_27 = new Answer();
        ans_27.setId("0");
        ans_27.setContent("E.非常丰富：非常有经验，参与过权证、期货或创业板等金融产品的交易或有 5 年以上股票、基金投资经验");
        ans_27.setStatus(0);
        ans_27.setScore(10);

        ArrayList<Answer> ans5 = new ArrayList<Answer>();
        ans5.add(ans_23);
        ans5.add(ans_24);
        ans5.add(ans_25);
        ans5.add(ans_26);
        ans5.add(ans_27);


        Question que6 = new Question();
        que6.setId("6");
        que6.setType("0");
        que6.setContent("6." + "您的投资经验可以被概括为：");
        que6.setAnswers(ans5);
        que6.setStatus(0);


        //7.问答题投资特征
        Answer ans_28 = new Answer();
        ans_28.setId("0");
        ans_28.setContent("A.资产保值，我不愿意承担任何投资风险");
        ans_28.setStatus(0);
        ans_28.setScore(2);

        Answer ans_29 = new Answer();
        ans_29.setId("0");
        ans_29.setContent("B.尽可能保证本金安全，不在乎收益率比较低");
        ans_29.setStatus(0);
        ans_29.setScore(4);

        Answer ans_30 = new Answer();
        ans_30.setId("0");
        ans_30.setContent("C.产生较多的收益，可以承担一定的投资风险");
        ans_30.setStatus(0);
        ans_30.setScore(6);

        Answer ans_31 = new Answer();
        ans_31.setId("0");
        ans_31.setContent("D.实现资产较多增长，愿意承担较多的投资风险");
        ans_31.setStatus(0);
        ans_31.setScore(8);

        Answer ans_32 = new Answer();
        ans_32.setId("0");
        ans_32.setContent("E.实现资产快速增长，愿意承担很大的投资风险");
        ans_32.setStatus(0);
        ans_32.setScore(10);

        ArrayList<Answer> ans6 = new ArrayList<Answer>();
        ans6.add(ans_28);
        ans6.add(ans_29);
        ans6.add(ans_30);
        ans6.add(ans_31);
        ans6.add(ans_32);


        Question que7 = new Question();
        que7.setId("7");
        que7.setType("0");
        que7.setContent("7." + "当您进行投资时，您的首要目标是：");
        que7.setAnswers(ans6);
        que7.setStatus(0);


        //8.问答题投资期限
        Answer ans_33 = new Answer();
        ans_33.setId("0");
        ans_33.setContent("A.短期--0 到 1 年");
        ans_33.setStatus(0);
        ans_33.setScore(3);

        Answer ans_34 = new Answer();
        ans_34.setId("0");
        ans_34.setContent("B.中期--1 到 5 年");
        ans_34.setStatus(0);
        ans_34.setScore(6);

        Answer ans_35 = new Answer();
        ans_35.setId("0");
        ans_35.setContent("C.长期--5 年以上");
        ans_35.setStatus(0);
        ans_35.setScore(10);

        ArrayList<Answer> ans7 = new ArrayList<Answer>();
        ans7.add(ans_33);
        ans7.add(ans_34);
        ans7.add(ans_35);


        Question que8 = new Question();
        que8.setId("8");
        que8.setType("0");
        que8.setContent("8." + "您用于证券投资的大部分资金不会用作其它用途的时间段为：");
        que8.setAnswers(ans7);
        que8.setStatus(0);

        //9.问答题投资品种
        Answer ans_36 = new Answer();
        ans_36.setId("0");
        ans_36.setContent("A.债券、货币市场基金、债券基金等固定收益类投资品种");
        ans_36.setStatus(0);
        ans_36.setScore(2);

        Answer ans_37 = new Answer();
        ans_37.setId("0");
        ans_37.setContent("B.股票、混合型基金、偏股型基金、股票型基金等权益类投资品种");
        ans_37.setStatus(0);
        ans_37.setScore(4);

        Answer ans_38 = new Answer();
        ans_38.setId("0");
        ans_38.setContent("C.期货、融资融券");
        ans_38.setStatus(0);
        ans_38.setScore(6);

        Answer ans_39 = new Answer();
        ans_39.setId("0");
        ans_39.setContent("D.复杂或高风险金融产品");
        ans_39.setStatus(0);
        ans_39.setScore(8);

        Answer ans_40 = new Answer();
        ans_40.setId("0");
        ans_40.setContent("E.其他产品");
        ans_40.setStatus(0);
        ans_40.setScore(10);


        ArrayList<Answer> ans8 = new ArrayList<Answer>();
        ans8.add(ans_36);
        ans8.add(ans_37);
        ans8.add(ans_38);
        ans8.add(ans_39);
        ans8.add(ans_40);


        Question que9 = new Question();
        que9.setId("9");
        // Type "1" makes this the only multiple-choice question: it draws the multiselect icons
        // and each tap toggles one answer.
        que9.setType("1");
        que9.setContent("9." + "您打算重点投资于哪些种类的投资品种？（可多选）");
        que9.setAnswers(ans8);
        que9.setStatus(0);

        //10.问答题交易频率
        Answer ans_41 = new Answer();
        ans_41.setId("0");
        ans_41.setContent("A.太高了");
        ans_41.setStatus(0);
        ans_41.setScore(2);

        Answer ans_42 = new Answer();
        ans_42.setId("0");
        ans_42.setContent("B.偏高");
        ans_42.setStatus(0);
        ans_42.setScore(4);

        Answer ans_43 = new Answer();
        ans_43.setId("0");
        ans_43.setContent("C.正常");
        ans_43.setStatus(0);
        ans_43.setScore(6);

        Answer ans_44 = new Answer();
        ans_44.setId("0");
        ans_44.setContent("D.偏低");
        ans_44.setStatus(0);
        ans_44.setScore(8);

        Answer ans_45 = new Answer();
        ans_45.setId("0");
        ans_45.setContent("E.太低了");
        ans_45.setStatus(0);
        ans_45.setScore(10);


        ArrayList<Answer> ans9 = new ArrayList<Answer>();
        ans9.add(ans_41);
        ans9.add(ans_42);
        ans9.add(ans_43);
        ans9.add(ans_44);
        ans9.add(ans_45);


        Question que10 = new Question();
        que10.setId("10");
        que10.setType("0");
        que10.setContent("10." + "有一位投资者一个月内做了 15 笔交易（同一品种买卖各一次算一笔），您认为这样的交易频率：");
        que10.setAnswers(ans9);
        que10.setStatus(0);


        //11.问答题投资偏好

        Answer ans_46 = new Answer();
        ans_46.setId("0");
        ans_46.setContent("A.全部投资于 A");
        ans_46.setStatus(0);
        ans_46.setScore(2);

        Answer ans_47 = new Answer();
        ans_47.setId("0");
        ans_47.setContent("B.大部分投资于 A");
        ans_47.setStatus(0);
        ans_47.setScore(4);

        Answer ans_48 = new Answer();
        ans_48.setId("0");
        ans_48.setContent("C.两种投资各一半");
        ans_48.setStatus(0);
        ans_48.setScore(6);

        Answer ans_49 = new Answer();
        ans_49.setId("0");
        ans_49.setContent("D.大部分投资于 B");
        ans_49.setStatus(0);
        ans_49.setScore(8);

        Answer ans_50 = new Answer();
        ans_50.setId("0");
        ans_50.setContent("E.全部投资于 B");
        ans_50.setStatus(0);
        ans_50.setScore(10);

        ArrayList<Answer> ans10 = new ArrayList<Answer>();
        ans10.add(ans_46);
        ans10.add(ans_47);
        ans10.add(ans_48);
        ans10.add(ans_49);
        ans10.add(ans_50);


        Question que11 = new Question();
        que11.setId("11");
        que11.setType("0");
        que11.setContent("11." + "假设有两种不同的投资：投资 A 预期获得 5%的收益，有可能承担非常小的损失；投资 B 预期获得 20%的收益，但有可能面临 25%甚至更高的亏损。您将您的投资资产分配为：");
        que11.setAnswers(ans10);
        que11.setStatus(0);


        //12.问答题最大投资损失

        Answer ans_51 = new Answer();
        ans_51.setId("0");
        ans_51.setContent("A.10%以内");
        ans_51.setStatus(0);
        ans_51.setScore(2);

        Answer ans_52 = new Answer();
        ans_52.setId("0");
        ans_52.setContent("B.10%-20%");
        ans_52.setStatus(0);
        ans_52.setScore(4);

        Answer ans_53 = new Answer();
        ans_53.setId("0");
        ans_53.setContent("C.20%-30%");
        ans_53.setStatus(0);
        ans_53.setScore(6);

        Answer ans_54 = new Answer();
        ans_54.setId("0");
        ans_54.setContent("D.30%-50%");
        ans_54.setStatus(0);
        ans_54.setScore(8);

        Answer ans_55 = new Answer();
        ans_55.setId("0");
        ans_55.setContent("E.超过 50%");
        ans_55.setStatus(0);
        ans_55.setScore(10);

        ArrayList<Answer> ans11 = new ArrayList<Answer>();
        ans11.add(ans_51);
        ans11.add(ans_52);
        ans11.add(ans_53);
        ans11.add(ans_54);
        ans11.add(ans_55);


        Question que12 = new Question();
        que12.setId("12");
        que12.setType("0");
        que12.setContent("12." + "您认为自己能承受的最大投资损失是多少？");
        que12.setAnswers(ans11);
        que12.setStatus(0);

        // List order is the display order and the index every other method uses. Question 9 must
        // stay at index 8, because submit handles that index specially.
        ArrayList<Question> questions = new ArrayList<Question>();
        questions.add(que1);
        questions.add(que2);
        questions.add(que3);
        questions.add(que4);
        questions.add(que5);
        questions.add(que6);
        questions.add(que7);
        questions.add(que8);
        questions.add(que9);
        questions.add(que10);
        questions.add(que11);
        questions.add(que12);

        // page carries the title and questions into renderPage and then into the submit listener.
        page = new Page();
        page.setPageId("000");
        page.setStatus("0");
        page.setTitle("该测试题目较长，请仔细填写，以免影响您的购买等级");
        page.setQuesitions(questions);

        // renderPage also starts loadSavedAnswers, so restoring begins as soon as the rows exist.
        renderPage(page);

    }

    /**
     * Fetches the user's saved answers and, when there are any, restores answerId, score and the
     * ticked choices. It is called at the end of renderPage because restoring writes into
     * answerImageGrid.
     */
    private void loadSavedAnswers() {
        SurveyAnswerRequest surveyAnswerRequest = new SurveyAnswerRequest(preferenceStorageService.getUserId(), String.class);
        surveyAnswerRequest.setListener(new Response.Listener() {
            @Override
            public void onResponse(Object obj) {
                restoreSavedAnswers((String) obj);
            }

            public void restoreSavedAnswers(String result) {
                // Replies of 10 characters or fewer, such as "[]", count as no saved answers,
                // leaving answerId at its default and isNewSurvey true.
                if (result.length() > 10) {
                    try {
                        JSONArray array = new JSONArray(result);
                        JSONObject obj = (JSONObject) array.opt(0);
                        answerId = obj.optString("id");
                        score = obj.optInt("score");
                        String answerContent = obj.optString("content");
                        LogUtil.debug(answerContent);
                        applySavedAnswers(answerContent);
                        // This is set only after the content applies. If the content fails to
                        // parse, answerId is already set but the next submit is still sent as new.
                        isNewSurvey = false;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        volleyHttpClient.sendChecked(6, surveyAnswerRequest, false, true);
    }

    /**
     * Maps the saved content by position: entry n restores question n and choice m restores its
     * answer m, ignoring each entry's ordinal. Only true choices are applied; false ones leave the
     * current state as it is, though a true choice on a single-choice question clears its others.
     * The content must not hold more entries than there are questions, or
     * more choices than that question has answers. Out-of-range indices throw
     * IndexOutOfBoundsException, which the caller does not catch.
     */
    private void applySavedAnswers(String answerContent) throws JSONException {
        JSONArray answerContentArray = new JSONArray(answerContent);
        for (int answerContentIndex = 0; answerContentIndex < answerContentArray.length(); answerContentIndex++) {
            JSONObject answerContentObj = (JSONObject) answerContentArray.opt(answerContentIndex);
            // optString returns the choices array's JSON text, which is parsed again. A missing
            // choices key makes this parse throw JSONException, which ends the restore with
            // earlier entries already applied.
            JSONArray choices = new JSONArray(answerContentObj.optString("choices"));
            for (int choicesIndex = 0; choicesIndex < choices.length(); choicesIndex++) {
                if (choices.optBoolean(choicesIndex)) {
                    // For a single-choice question every answer and icon is cleared before the new
                    // choice is set, so a record with choices [true,false,true] leaves only the
                    // third selected.
                    if (!questions.get(answerContentIndex).getType().equals("1")) {
                        for (int k = 0; k < questions.get(answerContentIndex).getAnswers().size(); k++) {
                            questions.get(answerContentIndex).getAnswers().get(k).setStatus(0);
                            answerImageGrid.get(answerContentIndex).get(k).setBackgroundDrawable(getResources().getDrawable(R.drawable.radio_false));
                        }
                    }
                    // Marking the question answered lets submit pass it without a prompt.
                    questions.get(answerContentIndex).setStatus(1);
                    questions.get(answerContentIndex).getAnswers().get(choicesIndex).setStatus(1);
                    // The icon style follows the question type, matching what renderPage drew.
                    if (questions.get(answerContentIndex).getType().equals("1"))
                        answerImageGrid.get(answerContentIndex).get(choicesIndex).setBackgroundDrawable(getResources().getDrawable(R.drawable.multiselect_true));
                    else
                        answerImageGrid.get(answerContentIndex).get(choicesIndex).setBackgroundDrawable(getResources().getDrawable(R.drawable.radio_true));
                }
            }
        }
    }

    /**
     * Reads the same saved record as loadSavedAnswers but keeps only its id; choices and score are
     * left alone. It runs after a first successful submit, so later submits from this screen carry
     * that id and "false".
     */
    private void loadAnswerId() {
        SurveyAnswerRequest request = new SurveyAnswerRequest(preferenceStorageService.getUserId(), String.class);
        request.setListener(new Response.Listener() {
            @Override
            public void onResponse(Object obj) {
                String result = (String) obj;
                // Same 10-character threshold as loadSavedAnswers; a shorter reply leaves
                // isNewSurvey true.
                if (result.length() > 10) {
                    try {
                        JSONObject saved = (JSONObject) new JSONArray(result).opt(0);
                        answerId = saved.optString("id");
                        isNewSurvey = false;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        volleyHttpClient.sendChecked(6, request, false, true);
    }

    public void back(View v) {
        finish();
    }

    /**
     * 构造每道题目
     */
    private void renderPage(Page page) {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("风险测评");
        submitButton = (TextView) findViewById(R.id.btn_touzi);
        submitButton.setText("确认提交");
        questionContainer = (LinearLayout) findViewById(R.id.ll_test);

        TextView txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText(page.getTitle());
        // questions is taken from page here, so every method that indexes it depends on renderPage
        // having run.
        questions = page.getQuesitions();

        for (int i = 0; i < questions.size(); i++) {

            // Inflating with a null parent drops the root's layout attributes from XML; the
            // container applies its own default parameters on addView.
            questionView = inflater.inflate(R.layout.layout_question, null);
            TextView txtQuestionItem = (TextView) questionView.findViewById(R.id.txt_question_item);
            txtQuestionItem.setText(questions.get(i).getContent());
            LinearLayout lyAnswer = (LinearLayout) questionView.findViewById(R.id.lly_answer);

            // This is the question's own list. Each listener keeps this reference, so reassigning
            // the field later does not affect it.
            currentAnswers = questions.get(i).getAnswers();
            answerImages = new ArrayList<ImageView>();

            for (int j = 0; j < currentAnswers.size(); j++) {
                answerView = inflater.inflate(R.layout.layout_answer, null);
                TextView answerWord = (TextView) answerView.findViewById(R.id.txt_answer_item);
                ImageView answerImageView = (ImageView) answerView.findViewById(R.id.image);

                // The multiple-choice question gets the multiselect icon and the others get the
                // radio icon, all starting unselected.
                if (questions.get(i).getType().equals("1")) {
                    answerImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.multiselect_false));
                } else {
                    answerImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.radio_false));
                }
                // Icon order in this row matches answer order, which the [question][answer]
                // lookups rely on.
                answerImages.add(answerImageView);
                answerWord.setText(currentAnswers.get(j).getContent());
                LinearLayout lyAnswerSize = (LinearLayout) answerView.findViewById(R.id.lly_answer_size);
                // Each listener captures its question and answer positions plus the question's
                // answer list.
                lyAnswerSize.setOnClickListener(new AnswerClickListener(i, j, currentAnswers, answerWord));

                lyAnswer.addView(answerView);
            }
            // One row is appended per question, keeping answerImageGrid index i aligned with
            // questions index i.
            answerImageGrid.add(answerImages);
            questionContainer.addView(questionView);
        }
        // Saved answers are requested only now, after every icon is in answerImageGrid, because
        // restoring writes into it.
        loadSavedAnswers();
    }

    /**
     * 答完题目，显示风险等级结果的Dialog
     */
    public void showResultDialog(Context context) {
        // riskTypeName is passed only at construction, so a dialog that is not showing is built
        // anew for this result (after a retake the type may differ).
        if (dialog == null || !dialog.isShowing()) {
            dialog = new PromptDialog(context, R.style.transparentFrameWindowStyle, "确    认",
                    "重新测评", riskTypeName, "您的风险测评结果是:");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setListener(new PromptDialog.ButtonListener() {
                @Override
                public void onDismiss() {
                }

                @Override
                public void onConfirm(View v) {
                    // Confirming closes the assessment screen.
                    dialog.dismiss();
                    QuestionActivity.this.finish();
                }

                @Override
                public void onCancel(View v) {
                    // Retaking only dismisses the dialog; the choices stay as they are, so the
                    // user can change them and submit again.
                    dialog.dismiss();
                }
            });
            Window dlgWindow = dialog.getWindow();
            dlgWindow.setGravity(Gravity.CENTER);
            dialog.show();
        } else {
            // A dialog that is already showing is shown again as it is, keeping its earlier result
            // text.
            dialog.show();
        }
    }

    /**
     * 选中题目响应方法
     */
    class AnswerClickListener implements View.OnClickListener {
        private int questionIndex;
        private int answerIndex;
        /**
         * The same list object the question holds, so status changes made here are what submit and
         * restore see.
         */
        private ArrayList<Answer> answers;
        private TextView answerText;

        public AnswerClickListener(int questionIndex, int answerIndex, ArrayList<Answer> answers, TextView answerText) {
            this.questionIndex = questionIndex;
            this.answerIndex = answerIndex;
            this.answers = answers;
            this.answerText = answerText;
        }

        @Override
        public void onClick(View view) {
            // Multiple choice: each tap toggles this answer only.
            if (questions.get(questionIndex).getType().equals("1")) {
                if (answers.get(answerIndex).getStatus() == 0) {
                    answerImageGrid.get(questionIndex).get(answerIndex).setBackgroundDrawable(getResources().getDrawable(R.drawable.multiselect_true));
                    answers.get(answerIndex).setStatus(1);
                    questions.get(questionIndex).setStatus(1);
                } else {
                    answerImageGrid.get(questionIndex).get(answerIndex).setBackgroundDrawable(getResources().getDrawable(R.drawable.multiselect_false));
                    answers.get(answerIndex).setStatus(0);
                    // Unticking still marks the question answered, so if every choice is unticked,
                    // submit passes this question and adds nothing for it.
                    questions.get(questionIndex).setStatus(1);
                }
            } else {
                // Single choice: clearing every answer first keeps at most one selected, and
                // tapping the selected answer again leaves it selected.
                for (int k = 0; k < answers.size(); k++) {
                    answers.get(k).setStatus(0);
                    answerImageGrid.get(questionIndex).get(k).setBackgroundDrawable(getResources().getDrawable(R.drawable.radio_false));
                }
                if (answers.get(answerIndex).getStatus() == 0) {
                    answerImageGrid.get(questionIndex).get(answerIndex).setBackgroundDrawable(getResources().getDrawable(R.drawable.radio_true));
                    answers.get(answerIndex).setStatus(1);
                    questions.get(questionIndex).setStatus(1);
                } else {
                    answers.get(answerIndex).setStatus(1);
                    questions.get(questionIndex).setStatus(1);
                }
            }
        }
    }

    /**
     * 点击提交按钮响应方法
     */
    class SubmitClickListener implements View.OnClickListener {

        private Page page;

        public SubmitClickListener(Page page) {
            this.page = page;
        }

        @Override
        public void onClick(View v) {
            // Starting from zero keeps the score loaded with the saved answers, or left by an
            // earlier submit, out of the new total.
            score = 0;
            boolean isFinished = true;
            JSONArray selectedAnswer = new JSONArray();
            // Holds the question 9 score apart from score; it is added once after the loop.
            int addScore = 0;
            for (int i = 0; i < questions.size(); i++) {

                currentAnswers = questions.get(i).getAnswers();

                // Stops at the first unanswered question and prompts with its 1-based number, so
                // index 2 gives 第3题. selectedAnswer is nulled so that nothing is sent.
                if ((questions.get(i)).getStatus() == 0) {
                    isFinished = false;
                    int todoIndex = i + 1;
                    Toast.makeText(getApplicationContext(), "您第" + todoIndex + "题没有答完", Toast.LENGTH_SHORT).show();
                    selectedAnswer = null;
                    break;
                } else {

                    // One boolean per answer in display order, true where selected; choosing B on
                    // a five-answer question gives [false,true,false,false,false].
                    JSONArray array = new JSONArray();
                    for (int j = 0; j < currentAnswers.size(); j++) {

                        if ((currentAnswers.get(j)).getStatus() == 0) {
                            array.put(false);
                        } else {
                            array.put(true);
                        }
                        // 第9题为多选题，取选中的最后一项的分值
                        if (i == 8) {
                            // These checks repeat for every j with the same outcome, and each
                            // later if overrides the earlier ones, so ticking A and C gives 6. The
                            // values must match the question 9 scores in buildQuestions, and the
                            // question must have five answers.
                            if ((currentAnswers.get(0)).getStatus() == 1) {
                                addScore = 2;
                            }
                            if ((currentAnswers.get(1)).getStatus() == 1) {
                                addScore = 4;
                            }
                            if ((currentAnswers.get(2)).getStatus() == 1) {
                                addScore = 6;
                            }
                            if ((currentAnswers.get(3)).getStatus() == 1) {
                                addScore = 8;
                            }
                            if ((currentAnswers.get(4)).getStatus() == 1) {
                                addScore = 10;
                            }
                        } else {
                            // A single-choice question has at most one selected answer, so this
                            // adds that answer's score.
                            if ((currentAnswers.get(j)).getStatus() == 1) {
                                score += (currentAnswers.get(j)).getScore();
                            }
                        }
                    }
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The question id serves as the ordinal, giving entries such as
                        // {"ordinal":"3","choices":[...]}.
                        jsonObject.put("ordinal", (questions.get(i)).getId());
                        jsonObject.put("choices", array);
                        selectedAnswer.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The question 9 score joins the total only here, after every other question is
            // counted.
            score += addScore;
            // Bands 24 points wide: up to 24 gives E, 25–48 D, 49–72 C, 73–96 B and 97–120 A; a
            // score above 120 would leave both fields unchanged. Choosing A everywhere gives
            // 2+10+2+3+10+2+2+3+2+2+2+2 = 42, which lands in 稳健型 with code D. After an early stop
            // the band is still worked out from the questions before the gap, but it is neither
            // sent nor shown.
            if (score <= 24) {
                riskTypeName = "保守型";
                riskLevelCode = "E";
            } else if (score <= 48) {
                riskTypeName = "稳健型";
                riskLevelCode = "D";
            } else if (score <= 72) {
                riskTypeName = "平衡型";
                riskLevelCode = "C";
            } else if (score <= 96) {
                riskTypeName = "成长型";
                riskLevelCode = "B";
            } else if (score <= 120) {
                riskTypeName = "激进型";
                riskLevelCode = "A";
            }

            LogUtil.debug(selectedAnswer);

            // isFinished is tested first, so the nulled array from an early stop is never
            // dereferenced; the length test skips an empty sheet.
            if (isFinished && selectedAnswer.length() > 0) {
                answersJson = selectedAnswer.toString();
                LogUtil.debug(answersJson);
                // The score is sent as decimal text, for example "42".
                String scoreJson = "" + score;
                // "true" when no saved survey is known yet; answerId is then the empty default.
                String isNewSurveyJson = String.valueOf(isNewSurvey);
                // surveyId is null here if loadSurveyId has not replied yet; the reply is read as
                // a boolean.
                SurveyUpdateRequest mSurveyUpdateRequest = new SurveyUpdateRequest(
                        preferenceStorageService.getUserId(), surveyId, answerId, scoreJson, riskLevelCode, answersJson,
                        isNewSurveyJson, boolean.class);
                mSurveyUpdateRequest.setListener(new Response.Listener() {
                    @Override
                    public void onResponse(Object obj) {
                        handleUpdateResult((Boolean) obj);
                    }

                    // On success it fetches the id of a first-time record, opens the result
                    // dialog, stores the risk type under the user id and posts an
                    // "UPDATE_SURVEY_TYPE" event to subscribers of the default EventBus; on
                    // failure it only shows a toast.
                    public void handleUpdateResult(Boolean isSuccess) {
                        if (isSuccess) {
                            if (isNewSurvey) {
                                // loadAnswerId replies later. Until it does, isNewSurvey stays
                                // true, so a resubmit sent before then goes out as new again.
                                loadAnswerId();
                            }
                            // activity is the screen itself, passed as the dialog's context from
                            // inside this anonymous listener.
                            showResultDialog(activity);
                            preferenceStorageService.setType(riskTypeName, preferenceStorageService.getUserId());
                            EventBus.getDefault().post("UPDATE_SURVEY_TYPE");
                        } else {
                            showSystemShortToast("提交问卷结果出错");
                        }
                    }
                });

                volleyHttpClient.sendChecked(4, mSurveyUpdateRequest, false, true);
            }
        }
    }
}
