/*
 * Stateless helpers for the loan screens. They build hint strings and popup items from product
 * data, and read an EvalResult's status ("C", "NP", "P"), stage code and conviction list to decide
 * which step comes next. They also pick loan records out of an applicant's record list and start
 * routes, analytics events and flows. A few methods build on others: checkExtDataStatus uses
 * getStageCode, checkFaceFlow and checkLoanInfo use loanFaceFlowByConviction, and
 * getOverDueFourDayLoanRecord falls back to getOriginScreenLoanRecord.
 */
package me.andpay.apos.fln.util;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.nglcs.domain.applicant.LoanApplicantConfig;
import me.andpay.ac.term.api.nglcs.domain.applicant.LoanRecord;
import me.andpay.ac.term.api.nglcs.domain.prod.LoanProduct;
import me.andpay.ac.term.api.nglcs.domain.stage.LoanApplicantInfo;
import me.andpay.ac.term.api.nglcs.service.scenario.EvalResult;
import me.andpay.ac.term.api.nglcs.service.scenario.ScenarioConfig;
import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.common.util.FAQUtil;
import me.andpay.apos.fln.helper.ApplyPartyProcessHelper;
import me.andpay.apos.fln.model.PopupItem;
import me.andpay.ti.util.DateUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class LoanUtil {

	/**
	 * Each bound is rounded half-up to a whole number. For example, min 500.00, max 5000.4 and
	 * increment 100 give "500-5000元，100的整数倍". The currency name is the same for every code,
	 * because getCurrencyName ignores its argument.
	 */
	public static String makeLoanAmountHintStr(LoanProduct loanProduct) {

		String currencyCode = loanProduct.getLineCur();

		String currencyName = getCurrencyName(currencyCode);

		String minLoanAmount = loanProduct.getMinLine().setScale(0, BigDecimal.ROUND_HALF_UP).toString();
		String maxLoanAmount = loanProduct.getMaxLine().setScale(0, BigDecimal.ROUND_HALF_UP).toString();
		String increment = loanProduct.getLineIncrement().setScale(0, BigDecimal.ROUND_HALF_UP).toString();

		return minLoanAmount + "-" + maxLoanAmount + currencyName + "，" + increment + "的整数倍";
	}

    public static String getCurrencyName(String currencyCode) {
		return "元";
	}
	/**
	 * A blank term list returns an immutable empty list. Terms are split on commas, and items are
	 * built only when the term unit is "D"; for any other unit every term is skipped, so the list
	 * is empty. For example "7,14" with "D" gives "7天" and "14天". Spaces are kept, so "7, 14"
	 * gives " 14天".
	 */
	public  static List<PopupItem> getLoanTimes(LoanProduct loanProduct){


		List<PopupItem> times = new ArrayList<PopupItem>();

		PopupItem loanTime;
		String timeUnit = loanProduct.getTermUnit();
		String unitName = getTimeUnitName(timeUnit);

		if(StringUtil.isBlank(loanProduct.getValidTerms())){

			return Collections.emptyList();
		}

		String[] validTerms = loanProduct.getValidTerms().split(",");

		for(String validTerm : validTerms){

			if("D".equals(loanProduct.getTermUnit())){
				loanTime = new PopupItem("loan_time", (validTerm + unitName), PopupItem.Time);

			}else{
				continue;
			}

			times.add(loanTime);

		}

		return times;

	}

    public static List<PopupItem> getLoanAgreements(){

            List<PopupItem> agreements = new ArrayList<PopupItem>();

            PopupItem agreement3PrdAgreement = new PopupItem("loan_3prd_agreement", "借款协议", PopupItem.Protocol);
            agreements.add(agreement3PrdAgreement);

            return agreements;


	}

	/**
	 * A null or unrecognised unit falls back to the day label. The separate "Y" check gives the
	 * same result as an else-if, because the units are mutually exclusive.
	 */
	public static String getTimeUnitName(String timeUnit){
		String unitName = "天";

		if("D".equals(timeUnit)){
			unitName = "天";
		}else if("M".equals(timeUnit)){
			unitName = "月";
		}
		
		if("Y".equals(timeUnit)){
			unitName = "年";
		}

		return unitName;
	}

	/**
	 * Publishes the input text together with the current time as a string, under the
	 * caller-supplied event type.
	 */
	public static void sendInputChanged(String inputContent, String eventType){

		Map<String, String> eventData = new HashMap<String, String>();
		eventData.put("inputContent", inputContent);
		eventData.put("inputTime", DateUtil.dateTimeToString(new Date()));

		EventPublisherManager.getInstance().publishOriginalEvent(eventType, eventData);
	}

	public static List<PopupItem> getContactsInfo(){
		List<PopupItem> contactItems = new ArrayList<>();
		PopupItem qq = new PopupItem("contact_qq", "QQ 800000000", PopupItem.Contact);
		PopupItem wx = new PopupItem("contact_wx", "微信客服", PopupItem.Contact);
		PopupItem mail = new PopupItem("contact_mail", "service@company.example", PopupItem.Contact);
		contactItems.add(qq);
		contactItems.add(wx);
		contactItems.add(mail);

		return contactItems;
	}

    /**
     * Joins the map's values with newlines and adds no trailing newline. The order follows the
     * map's own iteration order, so a HashMap gives no guaranteed order. An empty map gives "",
     * and a null map gives null.
     */
    public static String getStatusDescription(Map<Integer,String> statusDescriptions){

        if(statusDescriptions == null ){

            return null;
        }

        StringBuilder descriptionSb = new StringBuilder();
        List<String> descriptionList = new ArrayList<String>(statusDescriptions.values());

        for(int i = 0 ; i<descriptionList.size() ; i++){

            descriptionSb.append(descriptionList.get(i));

            if(i < descriptionList.size() -1){

                descriptionSb.append("\n");
            }

        }

        return descriptionSb.toString();
    }

    /**
     * A blank string leaves the TextView unchanged. With a CRLF present, the whole text is kept,
     * and only the part before the first "\r\n" is coloured. For example, "Title\r\nBody" colours
     * characters 0 to 5. The EXCLUSIVE_INCLUSIVE flag extends the colour over text inserted at the
     * end of that part.
     */
    public static void setLoanDescription(TextView descTextView , String descStr){

        if(StringUtil.isBlank(descStr)){

            return;
        }

        if(!descStr.contains("\r\n")){

            descTextView.setText(descStr);
        }else{

            String[] subStrs = descStr.split("\\r\\n");

            SpannableStringBuilder builder = new SpannableStringBuilder(descStr);

            int textColor = Color.parseColor("#646B75");
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(textColor);
            int spanLength = subStrs[0].length();
            builder.setSpan(blackSpan, 0, spanLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            descTextView.setText(builder);
        }

    }

    /**
     * Any status other than the two listed codes, including null, gets the generic failure
     * message.
     */
    public static String getAlipayFailMessage(String orderStatus)
    {

        String failMsg = "支付失败";

        if ("6001".equals(orderStatus))
        {
            failMsg = "用户取消";
        }
        else if ("6002".equals(orderStatus))
        {
            failMsg = "网络连接出错";
        }

        return failMsg;
    }

    /**
     * Skips null records, records with a blank, "NA" or "LR" status, and records with a null
     * getIdLoanApply. Of the rest, it keeps the one with the largest id. The strict > means that
     * on equal ids the earliest record in the list wins. Returns null when no record qualifies.
     */
    public static LoanRecord getLoanRecordByMaxIdLoanAgreement(LoanApplicantInfo loanApplicantInfo)
    {

        if(loanApplicantInfo == null){
            return null;
        }

        Long maxIdLoanAgreemnet = Long.MIN_VALUE;
        LoanRecord loanRecordReturn = null;
        List<LoanRecord> loanRecords = loanApplicantInfo.getLoanRecordList();
        if (loanRecords != null)
        {
            for (LoanRecord loanRecord : loanRecords)
            {
                if(loanRecord == null){
                    continue;
                }

                String loanResult = loanRecord.getStatus();
                if(StringUtil.isBlank(loanResult)||"NA".equals(loanResult)|| "LR".equals(loanResult)){

                    continue;
                }

                Long idLoanAgreement = loanRecord.getIdLoanApply();
                if (null != idLoanAgreement && idLoanAgreement > maxIdLoanAgreemnet)
                {
                    loanRecordReturn = loanRecord;
                    maxIdLoanAgreemnet = idLoanAgreement;
                }
            }
        }

        return loanRecordReturn;
    }

    /**
     * Same selection as above but without the status filter, so records of every status compete on
     * id.
     */
    public static LoanRecord getLoanRecordByMaxIdLoanAgreementAndAll(LoanApplicantInfo loanApplicantInfo)
    {

        if(loanApplicantInfo == null){
            return null;
        }

        Long maxIdLoanAgreemnet = Long.MIN_VALUE;
        LoanRecord loanRecordReturn = null;
        List<LoanRecord> loanRecords = loanApplicantInfo.getLoanRecordList();
        if (loanRecords != null)
        {
            for (LoanRecord loanRecord : loanRecords)
            {
                if(loanRecord == null){
                    continue;
                }
                
                Long idLoanAgreement = loanRecord.getIdLoanApply();
                if (null != idLoanAgreement && idLoanAgreement > maxIdLoanAgreemnet)
                {
                    loanRecordReturn = loanRecord;
                    maxIdLoanAgreemnet = idLoanAgreement;
                }
            }
        }

        return loanRecordReturn;
    }

    /**
     * evalResult must be non-null, because its status is read before any null check. Returns true
     * only for status "C" whose first conviction is "zmxy" or "pcr_report".
     */
    public static boolean checkExtDataStatus(EvalResult evalResult){
        boolean isExtDataFlow = false;

        if("C".equals(evalResult.getEvalStatus())){
            String stageCode = getStageCode(evalResult);

            if("zmxy".equals(stageCode)||"pcr_report".equals(stageCode)){
                isExtDataFlow = true;
            }
        }


        return isExtDataFlow;
    }
    
    /**
     * Returns false for a null result. Any status other than "NP", including null, defers to
     * loanFaceFlowByConviction. Status "NP" counts as a face flow only when its stage code is
     * "face_detection".
     */
    public static boolean checkFaceFlow(EvalResult evalResult){
        boolean isFaceFlow = false;

        if(evalResult != null){

            if(!"NP".equals(evalResult.getEvalStatus())){
                isFaceFlow = loanFaceFlowByConviction(evalResult);
            }else if("NP".equals(evalResult.getEvalStatus())){
                String stageCode = evalResult.getStageCode();

                if("face_detection".equals(stageCode)){
                    isFaceFlow = true;
                }

            }
        }


        return isFaceFlow;
    }

    public static boolean isStartFaceFlow(EvalResult evalResult){

        boolean isStart = false;

        if(evalResult != null) {
            String stageCode = evalResult.getStageCode();

            if ("face_detection".equals(stageCode)) {
                isStart = true;
            }
        }


        return isStart;
    }

    /**
     * Only the first conviction is checked. For example, ["pcr_report", "face_detection"] returns
     * false here, while isAddFaceScore would see the second entry.
     */
    public static boolean loanFaceFlowByConviction(EvalResult evalResult){
        if(evalResult != null
                && "C".equals(evalResult.getEvalStatus())&& evalResult.getConvictionSet() != null
                && evalResult.getConvictionSet().size() > 0){

            if("face_detection".equals(evalResult.getConvictionSet().get(0))){

                return true;
            }
        }

        return false;
    }

    /**
     * Missing info, a missing config or a null flag all count as not complete.
     */
    public static boolean hasApplyInfo(EvalResult evalResult){

        LoanApplicantInfo loanApplicantInfo = evalResult.getLoanApplicantInfo();
        Boolean isComplete = false;

        if(loanApplicantInfo != null){

            LoanApplicantConfig loanApplicantConfig = loanApplicantInfo.getLoanApplicantConfig();

            if(loanApplicantConfig != null){

                isComplete = loanApplicantConfig.getHasCompleteInformation();
            }

        }


        if(isComplete != null && isComplete){

            return true;
        }else{

            return false;
        }


    }

    /**
     * Returns true only when the contacts flag is explicitly FALSE. A null flag, or missing info
     * or config, gives false.
     */
    public static boolean hasNeedUpload(EvalResult evalResult){

        LoanApplicantInfo loanApplicantInfo = evalResult.getLoanApplicantInfo();
        Boolean isComplete = false;

        if(loanApplicantInfo != null){

            LoanApplicantConfig loanApplicantConfig = loanApplicantInfo.getLoanApplicantConfig();

            if(loanApplicantConfig != null){

                isComplete = loanApplicantConfig.getHasMobileContacts();
            }

        }


        if(isComplete != null && !isComplete){

            return true;
        }else{

            return false;
        }


    }
    
    /**
     * The applicant info and a non-empty record list are required. An empty list throws
     * IndexOutOfBoundsException.
     */
    public static LoanRecord getOriginScreenLoanRecord(EvalResult evalResult){
        LoanRecord loanRecord = evalResult.getLoanApplicantInfo().getLoanRecordList().get(0);

        return loanRecord;
    }

    /**
     * Returns the first "OD" record whose overdue result is marked to show. If there is none, it
     * falls back to the first record in the list.
     */
    public static LoanRecord getOverDueFourDayLoanRecord(EvalResult evalResult){
        List<LoanRecord> loanRecords = evalResult.getLoanApplicantInfo().getLoanRecordList();
        LoanRecord loanRecord = getOriginScreenLoanRecord(evalResult);
        for (LoanRecord repayRecord : loanRecords){
            if(repayRecord != null
                    &&"OD".equals(repayRecord.getStatus())
                    &&repayRecord.getOverdueResult() != null
                    &&repayRecord.getOverdueResult().isShow()){
                loanRecord = repayRecord;
                break;
            }
        }

        return loanRecord;
    }

    /**
     * The checks run in priority order. Missing basic info or no PCR report returns 1 before the
     * face check runs, so a result needing both steps gets 1. Face detection as the first
     * conviction returns 2. Otherwise the result is 0.
     */
    public static int checkLoanInfo(EvalResult evalResult){
        boolean hasBasicInfoComplete = ApplyPartyProcessHelper.hasBasicInfoComplete(evalResult);
        boolean noPcrReport = ApplyPartyProcessHelper.noPcrReport(evalResult);

        if(!hasBasicInfoComplete||noPcrReport){

//            跳转
            return 1;
        }

        if(loanFaceFlowByConviction(evalResult)){

//            人脸识别
            return 2;
        }

        return 0;


    }
    
    /**
     * Reads the first conviction entry rather than EvalResult.getStageCode(). Returns "" when the
     * result is null or has no convictions.
     */
    public static String getStageCode(EvalResult evalResult){

        String stageCode = "";
        if(evalResult != null){

            List<String> convictionSet = evalResult.getConvictionSet();

            if(convictionSet != null && convictionSet.size() > 0){

                stageCode = convictionSet.get(0);
            }


        }

        return stageCode;

    }

    /**
     * True only for status "NP" with stage code "active_line". A null result gives false.
     */
    public static boolean loanActivateComplete(EvalResult evalResult){

        boolean isComplete = false;

        if(evalResult != null && "NP".equals(evalResult.getEvalStatus())){

            String stageCode = evalResult.getStageCode();

            if("active_line".equals(stageCode)){

                isComplete = true;
            }

        }

        return isComplete;

    }

    /**
     * For status "C", returns true when "face_detection" appears nowhere in the convictions, which
     * includes a null or empty list. For example, ["zmxy"] gives true and ["zmxy",
     * "face_detection"] gives false. Any other status, or a null result, gives false.
     */
    public static boolean isAddFaceScore(EvalResult evalResult){
        boolean isAdd = false;

        if(evalResult != null && "C".equals(evalResult.getEvalStatus())){

            List<String> convictionSet = evalResult.getConvictionSet();

            if(convictionSet != null && convictionSet.size() > 0){

                for(String stageCode : convictionSet){

                    if("face_detection".equals(stageCode)){

                        isAdd = true;
                        break;
                    }

                }

            }

            return !isAdd;
        }


        return false;
    }

    /**
     * Requires status "P" and complete basic info. The helper is called before the status check,
     * so it runs for every non-null result.
     */
    public static boolean hasLoanComplete(EvalResult evalResult){

        if(evalResult != null){

            boolean hasBasicInfoComplete = ApplyPartyProcessHelper.hasBasicInfoComplete(evalResult);

            if("P".equals(evalResult.getEvalStatus())&&hasBasicInfoComplete){

                return true;
            }

        }



        return false;
    }

    /**
     * The analytics event is published before the bundled HTML page opens, with the title passed
     * as route data.
     */
    public static void showDirector(Activity activity){

        EventPublisherManager.getInstance().publishOriginalEvent("v_fln_home_directorText", null);
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("title", "领钱秘籍");
        PageRouterModuleManager.openWithRoute(activity, "file:///android_asset/html/MoneyCheats.html", dataMap);
    }
    public static void learnMore(Activity activity){

        EventPublisherManager.getInstance().publishOriginalEvent("v_fln_home_learnMoreText", null);
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("title", "了解更多");
        PageRouterModuleManager.openWithRoute(activity, "file:///android_asset/html/leoan_more.html", dataMap);
    }


    public static void showProblem(Activity activity){
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("title", " 常见问题");
        PageRouterModuleManager.openWithRoute(activity, FAQUtil.getFAQUrl(activity), dataMap);
    }

    /**
     * The flow gets the scenario config as a JSON string under "scenarioConfig", not as the
     * object. Whatever reads it must deserialize it.
     */
    public static void startFlnLoandetailFLow(Activity activity, ScenarioConfig scenarioConfig){

        Map<String,String> startDataMap = new HashMap<>();
        String scenarioStr = JacksonSerializer.newPrettySerializer().serializeAsString(ScenarioConfig.class,scenarioConfig);
        startDataMap.put("scenarioConfig",scenarioStr);
        TiFlowControlImpl.instanceControl().startFlow(activity,"fln_repay_detail_flow",startDataMap);
    }

}
