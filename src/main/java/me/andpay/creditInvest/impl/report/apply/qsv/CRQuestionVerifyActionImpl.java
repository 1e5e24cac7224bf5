/*
 * Runs a question-based identity check against a remote web site by posting forms and reading the
 * HTML that comes back. startQuestionVerify chooses the path from verType. Type 1 first loads an
 * application page to get a form token and then fetches the question list. Any other type goes
 * straight to the question list, using the token already held in info. getQuestionList returns the
 * questions, the next token and the verType, and submitQuestionVerify reads these later to choose
 * its URL, headers and form fields. Each step publishes start, success or failed events, and a
 * failed event carries the message.
 */
package me.andpay.creditInvest.impl.report.apply.qsv;

import java.util.HashMap;
import java.util.List;

import me.andpay.cordova.plugin.network.CDVOkHttpClient;
import me.andpay.credit.api.anno.CRHttpHeader;
import me.andpay.credit.api.anno.CRURLActionName;
import me.andpay.credit.api.anno.CRURLHost;
import me.andpay.credit.api.common.CRCommonStringResult;
import me.andpay.credit.api.report.apply.qsv.CRGetQuestionsResult;
import me.andpay.credit.api.report.apply.qsv.CRQuestion;
import me.andpay.credit.api.report.apply.qsv.CRQuestionOption;
import me.andpay.credit.api.report.apply.qsv.CRQuestionVerifyAction;
import me.andpay.credit.api.report.apply.qsv.CRQuestionVerifyInfo;
import me.andpay.credit.api.report.common.CRReportCommonConstant;
import me.andpay.credit.api.util.CRHttpRequestUtil;
import me.andpay.creditInvest.impl.mgr.CRUserInfoMgr;
import me.andpay.creditInvest.impl.report.apply.qsv.handler.CRInitQuestionApplyHtmlParserHandler;
import me.andpay.creditInvest.impl.report.apply.qsv.handler.CRQuestionsHtmlParserHandler;
import me.andpay.creditInvest.impl.util.HTMLUtil;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

@CRURLHost(hostName = "https://ipcrs.pbccrc.org.cn/")
public class CRQuestionVerifyActionImpl implements CRQuestionVerifyAction {
    @Override
    public CRGetQuestionsResult startQuestionVerify(CRQuestionVerifyInfo info) {//开始问题验证
        // initApplyReportPage fills this same instance and returns it, so its success flag and
        // token survive into the next step.
        CRGetQuestionsResult result = new CRGetQuestionsResult();
        CDVOkHttpClient client = CDVOkHttpClient.getDefault();
        //根据不同的验证方式选择是否进入申请报告页面
        if (info.getVerType() == 1) {
            result = initApplyReportPage(client, result);
            // The token is stored on info because getQuestionList builds its type-1 form from
            // info.
            info.setToken(result.getToken());
            // When page init fails, the question list is never requested and the init failure is
            // returned as is.
            if (result.isSuccess()) result = getQuestionList(client, info, result);
        } else {
            // Other types depend on the caller having already put a token into info.
            result = getQuestionList(client, info, result);
        }
        return result;
    }

    @Override
    @CRHttpHeader(val = "https://ipcrs.pbccrc.org.cn/reportAction.do?method=checkishasreport")
    @CRURLActionName(actionName = "reportAction.do?method=submitKBA")
    public CRCommonStringResult submitQuestionVerify(CRGetQuestionsResult result) {//提交问题验证
        CRCommonStringResult commonResult = new CRCommonStringResult();

        EventPublisherManager.getInstance().publishUserDefinedEvent("ci_submitQuestionVerify_start", null);

        // The default URL and the hand-built headers and form serve every verType other than 1.
        // Type 1 replaces all three.
        String url = "https://ipcrs.pbccrc.org.cn/resetPassword.do";
        HashMap<String, String> headers = new HashMap<>();
        HashMap<String, String> formData = new HashMap<>();
        if (result.getVerType() == 1) {
            // The URL and headers are looked up by method name, and submitQuestionVerify carries
            // the @CRURLActionName and @CRHttpHeader values used here.
            url = CRHttpRequestUtil.getUrl(CRQuestionVerifyActionImpl.class, "submitQuestionVerify");
            headers = CRHttpRequestUtil.getHeaders(CRQuestionVerifyActionImpl.class, "submitQuestionVerify");
            formData = CRHttpRequestUtil.getFormData(result);
        } else {
            headers.put("Referer", "https://ipcrs.pbccrc.org.cn/resetPassword.do");
            formData.put("authtype", "2");
            formData.put("method", "saveKbaApply");
            // The token here is the one getQuestionList scraped from the question page.
            formData.put("org.apache.struts.taglib.html.TOKEN", result.getToken());
        }

        //添加表单参数
        List<CRQuestion> questionList = result.getQuestionList();
        // Field keys use index num - 1. The parser gives the question read under index 0 num 1, so
        // each answer goes back under the index it was read from.
        for (int i = 0; i < questionList.size(); i++) {
            CRQuestion question = questionList.get(i);
            formData.put(CRReportCommonConstant.getDerivativeCodeKey(question.getNum() - 1), question.getDerivativeCode());
            formData.put(CRReportCommonConstant.getBusinessTypeKey(question.getNum() - 1), question.getBusinessType());
            formData.put(CRReportCommonConstant.getQuestionnoKey(question.getNum() - 1), question.getQuestionno());
            formData.put(CRReportCommonConstant.getKbanumKey(question.getNum() - 1), question.getKbanum());
            formData.put(CRReportCommonConstant.getQuestionKey(question.getNum() - 1), question.getQuestionContent());
            List<CRQuestionOption> optionList = question.getOptionList();
            for (int j = 0; j < optionList.size(); j++) {
                // The option key uses the option's own number, which the parser set as "1" to "5".
                // Integer.parseInt throws NumberFormatException if that text is not numeric.
                formData.put(CRReportCommonConstant.getOptionKey(question.getNum() - 1, Integer.parseInt(optionList.get(j).getOptions())), optionList.get(j).getContent());
            }
            formData.put(CRReportCommonConstant.getOptionsKey(question.getNum() - 1), question.getAnswerOptions());
            // The answer fields are set on the question outside this class. Null values are put
            // into the form as they are.
            formData.put(CRReportCommonConstant.getAnswerResultKey(question.getNum() - 1), question.getAnswerResult());
        }

        // The submit is posted with GBK as the charset, which getQuestionList does not pass.
        String html = CDVOkHttpClient.getDefault().post(url, formData, headers, null, "GBK");



        // Success is decided by matching the returned page against a pattern, and type 1 and the
        // other types use different patterns.
        if (result.getVerType() == 1)
            commonResult = (CRCommonStringResult) HTMLUtil.parseResultString(html, commonResult, "[\\s\\S]*查询请求.*已提交[\\s\\S]*", "\u60a8\u7684\u4fe1\u7528\u4fe1\u606f\u67e5\u8be2\u8bf7\u6c42\u63d0\u4ea4\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
        else
            commonResult = (CRCommonStringResult) HTMLUtil.parseResultString(html, commonResult, "[\\s\\S]*重置密码.*提交[\\s\\S]*", "\u91cd\u7f6e\u5bc6\u7801\u7533\u8bf7\u63d0\u4ea4\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");

        // Only the non-type-1 path removes the stored login password, and it does so only after a
        // successful submit.
        if (commonResult.isSuccess() && result.getVerType() != 1)
            CRUserInfoMgr.deleteLoginPassword();

        if (commonResult.isSuccess())
            EventPublisherManager.getInstance().publishUserDefinedEvent("ci_submitQuestionVerify_success", null);
        else {
            // The failed event carries the parsed message so the failure can be told apart.
            HashMap<String, String> exp = new HashMap<>();
            exp.put("message", commonResult.getMessage());
            EventPublisherManager.getInstance().publishUserDefinedEvent("ci_submitQuestionVerify_failed", exp);
        }

        return commonResult;
    }

    //初始化申请报告页面(如使用问题验证方式查询)
    @CRHttpHeader(val = "https://ipcrs.pbccrc.org.cn/menu.do")
    @CRURLActionName(actionName = "reportAction.do?method=applicationReport")
    public CRGetQuestionsResult initApplyReportPage(CDVOkHttpClient client, CRGetQuestionsResult result) {//初始化申请报告页面(如使用问题验证方式查询)

        EventPublisherManager.getInstance().publishUserDefinedEvent("ci_initApplyReport_start", null);

        String url = CRHttpRequestUtil.getUrl(CRQuestionVerifyActionImpl.class,"initApplyReportPage");
        HashMap<String, String> headers = CRHttpRequestUtil.getHeaders(CRQuestionVerifyActionImpl.class,"initApplyReportPage");
        // This page is requested with no form body, only the annotation-derived headers.
        String html = client.post(url, null, headers);

        // The handler looks for the token input and a matching label text. The last argument is
        // handed to parseResultString along with the caller's result.
        CRGetQuestionsResult initResult = (CRGetQuestionsResult) HTMLUtil.parseResultString(html, result, new CRInitQuestionApplyHtmlParserHandler(html), "\u95ee\u9898\u521d\u59cb\u5316\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");

        // Success and token are copied onto the caller's object, so the caller keeps the same
        // instance. The token stays null when no token input was seen.
        result.setSuccess(initResult.isSuccess());
        result.setToken(initResult.getToken());

        if (result.isSuccess())
            EventPublisherManager.getInstance().publishUserDefinedEvent("ci_initApplyReport_success", null);
        else {
            // The message is copied only on failure, so a success leaves any earlier message as it
            // was.
            result.setMessage(initResult.getMessage());
            HashMap<String, String> exp = new HashMap<>();
            exp.put("message", result.getMessage());
            EventPublisherManager.getInstance().publishUserDefinedEvent("ci_initApplyReport_failed", exp);
        }
        return result;
    }

    @CRHttpHeader(val = "https://ipcrs.pbccrc.org.cn/reportAction.do?method=applicationReport")
    @CRURLActionName(actionName = "reportAction.do?method=checkishasreport")
    public CRGetQuestionsResult getQuestionList(CDVOkHttpClient client, CRQuestionVerifyInfo info, CRGetQuestionsResult result) {//获取问题列表

        EventPublisherManager.getInstance().publishUserDefinedEvent("ci_getQuestionList_start", null);

        // This mirrors submitQuestionVerify: type 1 uses the annotation values, and other types
        // post a hand-built form with method chooseCertify.
        String url = "https://ipcrs.pbccrc.org.cn/resetPassword.do";
        HashMap<String, String> headers = new HashMap<>();
        HashMap<String, String> formData = new HashMap<>();
        if (info.getVerType() == 1) {
            url = CRHttpRequestUtil.getUrl(CRQuestionVerifyActionImpl.class, "getQuestionList");
            headers = CRHttpRequestUtil.getHeaders(CRQuestionVerifyActionImpl.class, "getQuestionList");
            formData = CRHttpRequestUtil.getFormData(info);
        } else {
            headers.put("Referer", "https://ipcrs.pbccrc.org.cn/resetPassword.do");
            formData.put("authtype", "2");
            formData.put("method", "chooseCertify");
            formData.put("org.apache.struts.taglib.html.TOKEN", info.getToken());
        }

        String html = client.post(url, formData, headers);

        CRGetQuestionsResult qusResult = (CRGetQuestionsResult) HTMLUtil.parseResultString(html, result, new CRQuestionsHtmlParserHandler(html), "\u95ee\u9898\u5217\u8868\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");

        if (qusResult.isSuccess()) {
            EventPublisherManager.getInstance().publishUserDefinedEvent("ci_getQuestionList_success", null);
            // The next token is cut from the raw HTML. For text like TOKEN" value="abc", the part
            // after the first TOKEN split on quotes gives ["", " value=", "abc", ...], so index 2
            // is abc. If TOKEN is missing or there are too few quotes, this throws
            // ArrayIndexOutOfBoundsException.
            qusResult.setToken(html.split("TOKEN")[1].split("\"")[2]);
            // verType is kept so that submitQuestionVerify takes the same path that fetched the
            // questions.
            qusResult.setVerType(info.getVerType());
        } else {
            HashMap<String, String> exp = new HashMap<>();
            exp.put("message", qusResult.getMessage());
            EventPublisherManager.getInstance().publishUserDefinedEvent("ci_getQuestionList_failed", exp);
        }
        return qusResult;
    }

}
