/*
 * Reads up to five questions from the question page, each with up to five options. It does this by
 * checking the hidden input names against keys built from the current question index i and option
 * number j. A question is added to the result when its answer-result input appears after its
 * options are read. The fifth question sets success and stops all further parsing. Text inside the
 * div with id messages marks failure. getParseResult reports failure unless the count reached
 * five.
 */
package me.andpay.creditInvest.impl.report.apply.qsv.handler;

import java.util.regex.Pattern;

import me.andpay.credit.api.report.apply.qsv.CRGetQuestionsResult;
import me.andpay.credit.api.report.apply.qsv.CRQuestion;
import me.andpay.credit.api.report.apply.qsv.CRQuestionOption;
import me.andpay.credit.api.report.common.CRReportCommonConstant;
import me.andpay.creditInvest.impl.common.ActionResponseCatcher;
import me.andpay.creditInvest.impl.common.DefaultHtmlParserHandler;
import me.andpay.ti.util.StringUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CRQuestionsHtmlParserHandler extends DefaultHtmlParserHandler {
    private CRGetQuestionsResult result;
    private CRQuestion question;
    private CRQuestionOption option;
    private boolean isFinish = false;
    /**
     * This is set at the start of the messages div and cleared by the next element start of any
     * kind, not by closing tags.
     */
    private boolean divFlag;
    /**
     * i is both the count of completed questions and the zero-based key index of the question
     * being read. j is the next option number, from 1 to 5.
     */
    private int i = 0;//问题序号
    private int j = 1;//选项序号

    public CRQuestionsHtmlParserHandler(String html) {
        super(html);
        divFlag = false;
    }

    @Override
    public void startDocument() throws SAXException {
        // Parsing state is created here rather than in the constructor, so a fresh result and
        // question exist at the start of each document.
        result = new CRGetQuestionsResult();
        question = new CRQuestion();
        option = new CRQuestionOption();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if (isFinish) return;
        if ("input".equalsIgnoreCase(localName) || "input".equalsIgnoreCase(qName)) {
            divFlag = false;
            String name = attributes.getValue("name");
            if (name == null) return;
            // Names are matched with contains, and the keys are tried in this order, so the first
            // key found inside a name decides which field it fills.
            if (name.contains(CRReportCommonConstant.getDerivativeCodeKey(i)))
                question.setDerivativeCode(attributes.getValue("value"));
            else if (name.contains(CRReportCommonConstant.getBusinessTypeKey(i)))
                question.setBusinessType(attributes.getValue("value"));
            else if (name.contains(CRReportCommonConstant.getQuestionnoKey(i)))
                question.setQuestionno(attributes.getValue("value"));
            else if (name.contains(CRReportCommonConstant.getKbanumKey(i)))
                question.setKbanum(attributes.getValue("value"));
            else if (name.contains(CRReportCommonConstant.getQuestionKey(i)))//问题
                question.setQuestionContent(attributes.getValue("value"));
            else if (name.contains(CRReportCommonConstant.getOptionKey(i, j))) {//选项
                option.setContent(attributes.getValue("value"));
                option.setOptions(j + "");
                question.addOption(option);
                j++;
                option = new CRQuestionOption();
                // Five options are read as j = 1 to 5, after which j reaches 6 and is reset to 1
                // for the next question.
                if (j == 6) j = 1;//选项处理完毕

            } else if (name.contains(CRReportCommonConstant.getAnswerResultKey(i)) && j == 1) {//选项处理完毕
                i++;//问题序号加 1
                // The first question, read under index 0, gets num 1. submitQuestionVerify
                // subtracts 1 to rebuild the same keys.
                question.setNum(i);
                result.addQuestion(question);
                question = new CRQuestion();
                if (i == 5) {//5 个问题处理完毕
                    result.setSuccess(true);
                    isFinish = true;
                }
            }
        } else if ("div".equalsIgnoreCase(localName) || "div".equalsIgnoreCase(qName)) {
            String id = attributes.getValue("id");
            // Only the div with id messages turns on message capture.
            if ("messages".equals(id)) {
                divFlag = true;
            } else {
                divFlag = false;
            }
        } else {
            divFlag = false;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (isFinish) return;

        if (divFlag) {
            String str = new String(ch, start, length);
            if (Pattern.matches("[\\s\\S]*\u672a\u6536\u5f55.*\u95ee\u9898\u9a8c\u8bc1[\\s\\S]*", str)) {
                // Setting i to 5 keeps getParseResult from replacing this specific message with
                // its default.
                i = 5;
                result.setSuccess(false);
                result.setMessage("\u76ee\u524d\u7cfb\u7edf\u5c1a\u672a\u6536\u5f55\u8db3\u591f\u7684\u4fe1\u606f\u5bf9\u60a8\u7684\u8eab\u4efd\u8fdb\u884c\u201c\u95ee\u9898\u9a8c\u8bc1\u201d\u3002\u8bf7\u60a8\u9009\u62e9\u5176\u4ed6\u9a8c\u8bc1\u65b9\u5f0f\uff0c\u7ee7\u7eed\u5b8c\u6210\u9a8c\u8bc1");
            } else {//判断是否还有其他错误信息
                // Any other text in the messages div, with whitespace removed and not blank,
                // becomes the failure message. Because i is unchanged, getParseResult still passes
                // the result to fillMsg.
                String errorMsg = str.replaceAll("\\s", "");
                if (StringUtil.isNotBlank(errorMsg)) {
                    result.setSuccess(false);
                    result.setMessage(errorMsg);
                }
            }
        }
    }

    @Override
    public Object getParseResult() {
        // Fewer than five completed questions, for example three, always count as a failure, even
        // when the questions were parsed.
        if (i != 5) {
            result.setSuccess(false);
            ActionResponseCatcher.fillMsg(result, "\u95ee\u9898\u5217\u8868\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", html, getClass().getSimpleName());
        }
        return result;
    }

}
