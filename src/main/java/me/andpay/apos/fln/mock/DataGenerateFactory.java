/*
 * Supplies fixed data for loan screens: popup option lists, a sample loan detail map, sample loan
 * records, loan flow steps and per-section completion states. It also turns the overdue
 * descriptions of a loan into display items. Every getter builds a new collection on each call, so
 * callers may change what they receive without affecting later calls. The popup codes and names
 * repeat those in PartyAdditionInfoHelper, so a code chosen from a list here can be converted back
 * to a name there. The overdue methods filter descriptions by their show and triggered flags, and
 * each method splits reached and pending states in its own way.
 */
package me.andpay.apos.fln.mock;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.nglcs.domain.applicant.LoanRecord;
import me.andpay.ac.term.api.nglcs.domain.applicant.OverdueDescription;
import me.andpay.ac.term.api.nglcs.domain.applicant.OverdueResult;
import me.andpay.apos.cordova.creditinvest.model.OverdueCreditItem;
import me.andpay.apos.fln.model.ApplicantInfo;
import me.andpay.apos.fln.model.LoanFlowExample;
import me.andpay.apos.fln.model.LocalLoanRecord;
import me.andpay.apos.fln.model.OverdueAxleItem;
import me.andpay.apos.fln.model.PopupItem;
import me.andpay.ti.util.StringUtil;

public class DataGenerateFactory {

	private static List<ApplicantInfo> applicantInfos;
	
	private static List<LoanFlowExample> loanFlowExamples;
	
	/** 获取借款申请详情数据。 */
	public static Map<String, String> getLoanDetailMap() {
		// LinkedHashMap keeps insertion order, so the rows display in the order they are put here.
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("贷款金额", "10000元");
		map.put("贷款期限", "28天");
		map.put("服务费用", "2%");
		map.put("实际到账", "10000元");
		map.put("利息合计", "10230元");
		map.put("到期还款总额", "10230元");
		return map;
	}

	/** 获取借款期限数据。 */
	public static List<String> getLoanTimes() {
		List<String> list = new ArrayList<String>();
		list.add("7天");
		list.add("14天");
		list.add("21天");
		list.add("28天");
		return list;
	}
	
	/** 获取经营角色数据。 */
	public static List<PopupItem> getOrgRoles() {
		List<PopupItem> list = new ArrayList<PopupItem>();
		// Same three codes and names as the job maps in PartyAdditionInfoHelper; change them
		// together.
		list.add(new PopupItem("O", "上班族", PopupItem.JobType));
		list.add(new PopupItem("B", "企业法人", PopupItem.JobType));
		list.add(new PopupItem("P", "个体经营者", PopupItem.JobType));
		return list;
	}
	
	/** 获取单位规模数据。 */
	public static List<PopupItem> getOrgScales() {
		List<PopupItem> list = new ArrayList<PopupItem>();
		list.add(new PopupItem("1_5", "1-5人", PopupItem.CompanySize));
		list.add(new PopupItem("6_10", "6-10人", PopupItem.CompanySize));
		list.add(new PopupItem("10_20", "10-20人", PopupItem.CompanySize));
		list.add(new PopupItem("20_50", "20-50人", PopupItem.CompanySize));
		list.add(new PopupItem("50_", "50人以上", PopupItem.CompanySize));
		return list;
	}
	
	/** 获取本人住房条件数据。 */
	public static List<PopupItem> getHouseConditions() {
		List<PopupItem> list = new ArrayList<PopupItem>();
		list.add(new PopupItem("R", "亲属产权", PopupItem.House));
		list.add(new PopupItem("C", "单位宿舍", PopupItem.House));//单位宿舍
		list.add(new PopupItem("N", "无按揭自置", PopupItem.House));
		list.add(new PopupItem("L", "按揭自置", PopupItem.House));
		list.add(new PopupItem("RE", "租用", PopupItem.House));
		return list;
	}
	
	/** 获取最高学历数据。 */
	public static List<PopupItem> getHignEducations() {
		List<PopupItem> list = new ArrayList<PopupItem>();
		list.add(new PopupItem("U", "本科及以上", PopupItem.Eduction));
		list.add(new PopupItem("V", "专科", PopupItem.Eduction));
		list.add(new PopupItem("H", "高中或中专", PopupItem.Eduction));
		list.add(new PopupItem("M", "初中", PopupItem.Eduction));
		return list;
	}

	/** 获取婚姻状态数据。 */
	public static List<PopupItem> getMarriageStates() {
		List<PopupItem> list = new ArrayList<PopupItem>();
		list.add(new PopupItem("N", "未婚", PopupItem.Marriage));
		list.add(new PopupItem("MWC", "已婚有子女", PopupItem.Marriage));
		list.add(new PopupItem("MOC", "已婚无子女", PopupItem.Marriage));
		list.add(new PopupItem("D", "离异", PopupItem.Marriage));
		list.add(new PopupItem("O", "其他", PopupItem.Marriage));			
		return list;
	}

	/** 获取性别数据。 */
	public static List<PopupItem> getGenders() {
		List<PopupItem> list = new ArrayList<PopupItem>();
		// "M" and "F" also appear as relation codes. Only the PopupItem type tells these sets
		// apart.
		list.add(new PopupItem("M", "男", PopupItem.Sex));
		list.add(new PopupItem("F", "女", PopupItem.Sex));
		return list;
	}

	/** 获取直系联系关系数据。 */
	public static List<PopupItem> getImmediateRelationShips() {
		// Holds the first five of the nine relation codes known to PartyAdditionInfoHelper; the
		// other list holds the remaining four (CG, FR, CM, O). Together they cover the full set.
		List<PopupItem> list = new ArrayList<PopupItem>();
		list.add(new PopupItem("F", "父亲", PopupItem.ImmediateRelationShip));
		list.add(new PopupItem("M", "母亲", PopupItem.ImmediateRelationShip));
		list.add(new PopupItem("SP", "配偶", PopupItem.ImmediateRelationShip));
		list.add(new PopupItem("S", "兄弟姐妹", PopupItem.ImmediateRelationShip));
		list.add(new PopupItem("C", "子女", PopupItem.ImmediateRelationShip));
		return list;
	}

	/** 获取其他联系关系数据。 */
	public static List<PopupItem> getOtherRelationShips() {
		List<PopupItem> list = new ArrayList<PopupItem>();
		list.add(new PopupItem("CG", "同事", PopupItem.OtherRelationShip1));
		list.add(new PopupItem("FR", "朋友", PopupItem.OtherRelationShip1));
		list.add(new PopupItem("CM", "同学", PopupItem.OtherRelationShip1));
		list.add(new PopupItem("O", "其他亲属", PopupItem.OtherRelationShip1));
		return list;
	}

	/** 获取其他联系方式数据。 */
	public static List<PopupItem> getContactTypes(List<String> typeList) {
		List<PopupItem> list = new ArrayList<PopupItem>();
		PopupItem qqItem = new PopupItem("QQ", "QQ号", PopupItem.Contact);
		PopupItem weChatItem = new PopupItem("WC", "微信号", PopupItem.Contact);
		PopupItem emailItem = new PopupItem("EM", "邮箱", PopupItem.Contact);
		list.add(qqItem);
		list.add(weChatItem);
		list.add(emailItem);
		if(null != typeList && typeList.size() > 0) {
			for(int i=0; i<typeList.size(); i++) {
				String type = typeList.get(i);
				if("QQ".equals(type)) {
					list.remove(qqItem);
				} else if("WC".equals(type)) {
					list.remove(weChatItem);
				} else if("EM".equals(type)) {
					list.remove(emailItem);
				}
			}
		}
		return list;
	}
	
	/** 获取贷款记录数据。 */
	public static List<LocalLoanRecord> getLoanRecords() {
		List<LocalLoanRecord> list = new ArrayList<LocalLoanRecord>();
		// The first record holds the column headings, and the rows after it are data, so readers
		// of this list must skip index 0.
		LocalLoanRecord titleLoanRecord = new LocalLoanRecord("贷款金额", "开始时间", "结束时间", "状态");
		LocalLoanRecord loanRecord1 = new LocalLoanRecord("10000", "2015-09-01", "2015-10-01", "结清");
		LocalLoanRecord loanRecord2 = new LocalLoanRecord("10000", "2015-09-01", "2015-10-01", "结清");
		LocalLoanRecord loanRecord3 = new LocalLoanRecord("10000", "2015-09-01", "2015-10-01", "结清");
		LocalLoanRecord loanRecord4 = new LocalLoanRecord("10000", "2015-09-01", "2015-10-01", "结清");
		list.add(titleLoanRecord);
		list.add(loanRecord1);
		list.add(loanRecord2);
		list.add(loanRecord3);
		list.add(loanRecord4);
		return list;
	}

	/** 获取借款流程的说明信息。 */
	public static List<LoanFlowExample> getLoanFlowExamples() {
		List<LoanFlowExample> list = new ArrayList<LoanFlowExample>();
		LoanFlowExample step1 = new LoanFlowExample("1", "申请", "完善信息，提交申请");
		LoanFlowExample step2 = new LoanFlowExample("2", "审核", "信审中心审核");
		LoanFlowExample step3 = new LoanFlowExample("3", "提现", "审核通过后，确认提现");
		LoanFlowExample step4 = new LoanFlowExample("4", "还款", "提现到帐后，到期扣款");
		list.add(step1);
		list.add(step2);
		list.add(step3);
		list.add(step4);
		return list;
	}

	/** 获取申请人信息的各类信息状态。 */
	public static List<ApplicantInfo> getLoanCompleteInfos() {
		List<ApplicantInfo> list = new ArrayList<ApplicantInfo>();
		// Section ids run 1 to 7 in display order, and every section starts in the not-completed
		// state.
		ApplicantInfo workInfo = new ApplicantInfo(1, "工作信息", "未完善");
		ApplicantInfo residenceInfo = new ApplicantInfo(2, "住宅信息", "未完善");
		ApplicantInfo educationInfo = new ApplicantInfo(3, "学历信息", "未完善");
		ApplicantInfo marriageInfo = new ApplicantInfo(4, "婚姻信息", "未完善");
		ApplicantInfo contactInfo = new ApplicantInfo(5, "联系人信息", "未完善");
		ApplicantInfo personalCreditInfo = new ApplicantInfo(6, "人行征信查询", "未完善");
		ApplicantInfo sesameCreditInfo = new ApplicantInfo(7, "芝麻信用查询", "未完善");
		list.add(workInfo);
		list.add(residenceInfo);
		list.add(educationInfo);
		list.add(marriageInfo);
		list.add(contactInfo);
		list.add(personalCreditInfo);
		list.add(sesameCreditInfo);
		return list;
	}
	
	
	/**
	 * Keeps only descriptions that are both shown and triggered, in source order, with no title
	 * row. The loan record, its overdue result and its description list must all be non-null, or
	 * the loop throws NullPointerException.
	 */
	public static List<OverdueAxleItem> getOverdueArrivedAxleItems(LoanRecord loanRecord){
		List<OverdueAxleItem> overdueAxleItems = new ArrayList<OverdueAxleItem>();
		for(OverdueDescription desc : loanRecord.getOverdueResult().getOverdueDescriptions()){
			if(desc.isShow() && desc.isTriggered()){
				overdueAxleItems.add(toOverdueAxleItem(desc));
			}
		}
		
		return overdueAxleItems;
	}
	
    public static List<OverdueAxleItem> getOverdueTobeArriveAxleItems(LoanRecord loanRecord){
    	
    	List<OverdueAxleItem> overdueAxleItems = new ArrayList<OverdueAxleItem>();
    	
		List<OverdueDescription> overdueDescriptions = loanRecord.getOverdueResult().getOverdueDescriptions();
		
		// The title item goes first, so the result always has at least one element even when no
		// pending state remains.
		OverdueAxleItem tobeArriveTitleOverdueAxleItem = buildTitleOverdueAxleItem();
		overdueAxleItems.add(tobeArriveTitleOverdueAxleItem);

    	for(OverdueDescription desc : overdueDescriptions){
    		// Pending means shown but not yet triggered, the complement of the reached list above
    		// within the shown descriptions.
    		if(desc.isShow() && ! desc.isTriggered()){
    			overdueAxleItems.add(toOverdueAxleItem(desc));
    		}
    	}
    	
    	return overdueAxleItems;

	}
    
    private static OverdueAxleItem buildTitleOverdueAxleItem(){
        OverdueAxleItem tobeArriveTitleOverdueAxleItem = new OverdueAxleItem();
        
        tobeArriveTitleOverdueAxleItem.setShowOverdueDesc("若您继续逾期，您的信用影响如下：");
        
        return tobeArriveTitleOverdueAxleItem;
    }
    
    /**
     * The text is date + "，" + title, and a link prompt is added after four spaces only when
     * extUri is non-blank. For date "D" and title "T" with a URI, this gives "D，T    点击查看".
     */
    private static OverdueAxleItem toOverdueAxleItem(OverdueDescription desc){
    	OverdueAxleItem overdueAxleItem = new OverdueAxleItem();
    	
    	overdueAxleItem.setStateArrived(desc.isTriggered());
    	overdueAxleItem.setExtUri(desc.getExtUri());
    	overdueAxleItem.setStateCode(desc.getCode());
    	overdueAxleItem.setExtUriTitle(desc.getExtUriTitle());
    	
    	String showOverdueDesc = desc.getDate() + "，" + desc.getTitle();
    	if(StringUtil.isNotBlank(desc.getExtUri())){
    		showOverdueDesc = showOverdueDesc + "    " + "点击查看";
    	}
    	
    	overdueAxleItem.setShowOverdueDesc(showOverdueDesc);
    	
    	return overdueAxleItem;
    }

    /**
     * One item per shown description of the overdue result, in its order; the last triggered one
     * is where the user is now.
     */
    public static List<OverdueCreditItem> getOverdueCreditItems(OverdueResult overdueResult){
    	List<OverdueCreditItem> items = new ArrayList<OverdueCreditItem>();
    	// A null result or description list yields an empty list, never null.
    	if(overdueResult == null || overdueResult.getOverdueDescriptions() == null){
    		return items;
    	}
    	// Ends as the index within shown of the last triggered shown description, or -1 if none
    	// was triggered, in which case no item is marked current.
    	int current = -1;
    	List<OverdueDescription> shown = new ArrayList<OverdueDescription>();
    	for(OverdueDescription desc : overdueResult.getOverdueDescriptions()){
    		if(desc.isShow()){
    			if(desc.isTriggered()){
    				// Read before the add, shown.size() is exactly the index this description is
    				// about to take. For flags (triggered, triggered, pending), current ends at 1.
    				current = shown.size();
    			}
    			shown.add(desc);
    		}
    	}
    	// A null day count becomes 0, and every item carries the same value.
    	int overdueDays = overdueResult.getOverdueDays() == null ? 0 : overdueResult.getOverdueDays();
    	for(int i = 0; i < shown.size(); i++){
    		OverdueDescription desc = shown.get(i);
    		// showLink mirrors whether extUri is non-blank, and currentArrived is true for at most
    		// one item, the one at index current.
    		items.add(new OverdueCreditItem.Builder().time(desc.getDate()).overdueDays(overdueDays)
    				.overdueState(desc.getCode()).stateContent(desc.getTitle()).extUri(desc.getExtUri())
    				.showLink(StringUtil.isNotBlank(desc.getExtUri())).stateArrived(desc.isTriggered())
    				.currentArrived(i == current).build());
    	}
    	return items;
    }
    
}
