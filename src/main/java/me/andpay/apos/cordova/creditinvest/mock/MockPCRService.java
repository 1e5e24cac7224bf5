/*
 * Implements PCRService by returning fixed, hard-coded credit-report objects instead of querying a
 * backend. Each annotated method builds a new result object on every call, fills it through
 * setters with constant titles, text lines or numbers, and never reads its argument. The list and
 * detail queries return titled sections of text lines. getPCRRecord and getPCRSummaryInfo return
 * numeric figures whose parts add up to the totals they report. The three unannotated methods
 * return null for any input.
 */
package me.andpay.apos.cordova.creditinvest.mock;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.andpay.ac.term.api.pcr.PCRAccessRecord;
import me.andpay.ac.term.api.pcr.PCRAdvInfo;
import me.andpay.ac.term.api.pcr.PCRCreditCardRecord;
import me.andpay.ac.term.api.pcr.PCRHtmlInfo;
import me.andpay.ac.term.api.pcr.PCRInfoRequest;
import me.andpay.ac.term.api.pcr.PCRLoanRecord;
import me.andpay.ac.term.api.pcr.PCRQueryReportRequest;
import me.andpay.ac.term.api.pcr.PCRRecord;
import me.andpay.ac.term.api.pcr.PCRRequest;
import me.andpay.ac.term.api.pcr.PCRService;
import me.andpay.ac.term.api.pcr.PCRSimpleBasicInfo;
import me.andpay.ac.term.api.pcr.PCRSummaryInfo;
import me.andpay.ac.term.api.pcr.QueryPCRAccessRecordTermCond;
import me.andpay.ac.term.api.pcr.QueryPCRCardCreditRecordTermCond;
import me.andpay.ac.term.api.pcr.QueryPCRLoanRecordTermCond;
import me.andpay.ac.term.api.pcr.QueryPCRSimpleBasicInfoCond;
import me.andpay.timobileframework.lnk.TiMockMethod;

public class MockPCRService implements PCRService {
  /**
   * Builds a new card record with a page title and two titled sections: overdue and never-overdue
   * accounts, with three text lines each. The cond argument is ignored, so every caller receives
   * identical content.
   */
  @TiMockMethod
  @Override
  public PCRCreditCardRecord queryCardCreditRecords(QueryPCRCardCreditRecordTermCond cond) {
    PCRCreditCardRecord creditCardRecord = new PCRCreditCardRecord();

    creditCardRecord.setPageTitle("信用卡记录");


    creditCardRecord.setOverduedItemTitle("发生过逾期的贷记卡账户明细");

    // The lists are created fresh on each call, so a caller that changes the returned list does
    // not affect what later calls return.
    List<String> overdueRecords = new ArrayList<String>();
    overdueRecords.add("1.2012年3月28日中国银行江苏省分行发放的贷记卡（人民币账户）,截止2015年9月，信用额度6000，已使用8000。");
    overdueRecords.add("2.2012年3月28日中国银行江苏省分行发放的贷记卡（人民币账户）,截止2015年9月，信用额度6000，已使用8000。");
    overdueRecords.add("3.2012年3月28日中国银行江苏省分行发放的贷记卡（人民币账户）,截止2015年9月，信用额度6000，已使用8000。");

    creditCardRecord.setOverduedCreditCardRecords(overdueRecords);

    creditCardRecord.setUnOverduedItemTitle("从未逾期的贷记卡及透支未超过60天的准贷记卡明细");
    List<String> unOverdueRecords = new ArrayList<String>();
    unOverdueRecords.add("1.2012年3月28日中国银行江苏省分行发放的贷记卡（人民币账户）,截止2015年9月，信用额度6000，已使用8000。");
    unOverdueRecords.add("2.2012年3月28日中国银行江苏省分行发放的贷记卡（人民币账户）,截止2015年9月，信用额度6000，已使用8000。");
    unOverdueRecords.add("3.2012年3月28日中国银行江苏省分行发放的贷记卡（人民币账户）,截止2015年9月，信用额度6000，已使用8000。");
    creditCardRecord.setUnOverduedCreditCardRecords(unOverdueRecords);

    return creditCardRecord;
  }

  /**
   * Has the same shape as the card query, with two titled sections of three lines each, but fills
   * the loan record's own list setters. The cond argument is never read.
   */
  @TiMockMethod
  @Override
  public PCRLoanRecord queryPCRLoanRecords(QueryPCRLoanRecordTermCond cond) {
    PCRLoanRecord loanRecord = new PCRLoanRecord();

    loanRecord.setPageTitle("贷款记录");

    loanRecord.setOverduedItemTitle("发生过逾期的贷记卡账户明细");
    List<String> overdueRecords = new ArrayList<String>();
    overdueRecords.add("1.2012年3月28日中国银行江苏省分行发放的贷记卡（人民币账户）,截止2015年9月，信用额度6000，已使用8000。");
    overdueRecords.add("2.2012年3月28日中国银行江苏省分行发放的贷记卡（人民币账户）,截止2015年9月，信用额度6000，已使用8000。");
    overdueRecords.add("3.2012年3月28日中国银行江苏省分行发放的贷记卡（人民币账户）,截止2015年9月，信用额度6000，已使用8000。");
    loanRecord.setOverduedLoanRecords(overdueRecords);

    loanRecord.setUnOverduedItemTitle("从未逾期的贷记卡及透支未超过60天的准贷记卡明细");
    List<String> unOverdueRecords = new ArrayList<String>();
    unOverdueRecords.add("1.2012年3月28日中国银行江苏省分行发放的贷记卡（人民币账户）,截止2015年9月，信用额度6000，已使用8000。");
    unOverdueRecords.add("2.2012年3月28日中国银行江苏省分行发放的贷记卡（人民币账户）,截止2015年9月，信用额度6000，已使用8000。");
    unOverdueRecords.add("3.2012年3月28日中国银行江苏省分行发放的贷记卡（人民币账户）,截止2015年9月，信用额度6000，已使用8000。");
    loanRecord.setUnOverduedLoanRecords(unOverdueRecords);

    return loanRecord;
  }

  /**
   * Fills four titled sections of different lengths: three card-approval lines, two loan-approval
   * lines, four guarantee lines and three post-loan lines. Each section's title is set next to its
   * list, and the returned record holds all eight values.
   */
  @TiMockMethod
  @Override
  public PCRAccessRecord queryPCRAccessRecords(QueryPCRAccessRecordTermCond cond) {

    PCRAccessRecord accessRecord = new PCRAccessRecord();

    accessRecord.setPageTitle("信用卡记录");

    accessRecord.setCreditCardApproveItemTitle("信用卡记录");

    List<String> creditCardApproves = new ArrayList<String>();

    creditCardApproves
        .add("1.2012年3月28日中国银行江苏省分行发放的贷记卡（人民币账户）,截止2015年9月，信用额度6000，已使用8000。");
    creditCardApproves
        .add("2.2012年3月28日中国银行江苏省分行发放的贷记卡（人民币账户）,截止2015年9月，信用额度6000，已使用8000。");
    creditCardApproves
        .add("3.2012年3月28日中国银行江苏省分行发放的贷记卡（人民币账户）,截止2015年9月，信用额度6000，已使用8000。");


    accessRecord.setCreditCardApproves(creditCardApproves);

    accessRecord.setLoanApproveItemTitle("贷款记录");

    List<String> loanApproves = new ArrayList<String>();

    loanApproves
        .add("1.2012年3月28日中国银行江苏省分行发放的贷记卡（人民币账户）,截止2015年9月，信用额度6000，已使用8000。");
    loanApproves
        .add("2.2012年3月28日中国银行江苏省分行发放的贷记卡（人民币账户）,截止2015年9月，信用额度6000，已使用8000。");
    accessRecord.setLoanApproves(loanApproves);

    accessRecord.setGuaranteeInvestigateItemTitle("贷后记录");
    List<String> guaranteeInvestigates = new ArrayList<String>();
    guaranteeInvestigates
        .add("1.2012年3月28日中国银行江苏省分行发放的贷记卡（人民币账户）,截止2015年9月，信用额度6000，已使用8000。");
    guaranteeInvestigates
        .add("2.2012年3月28日中国银行江苏省分行发放的贷记卡（人民币账户）,截止2015年9月，信用额度6000，已使用8000。");
    guaranteeInvestigates
        .add("3.2012年3月28日中国银行江苏省分行发放的贷记卡（人民币账户）,截止2015年9月，信用额度6000，已使用8000。");
    guaranteeInvestigates
        .add("4.2012年3月28日中国银行江苏省分行发放的贷记卡（人民币账户）,截止2015年9月，信用额度6000，已使用8000。");
    accessRecord.setGuaranteeInvestigates(guaranteeInvestigates);

    accessRecord.setPostLoanManagementItemTitle("个人查询记录");
    List<String> postLoanManagements = new ArrayList<String>();
    postLoanManagements
        .add("1.2012年3月28日中国银行江苏省分行发放的贷记卡（人民币账户）,截止2015年9月，信用额度6000，已使用8000。");
    postLoanManagements
        .add("2.2012年3月28日中国银行江苏省分行发放的贷记卡（人民币账户）,截止2015年9月，信用额度6000，已使用8000。");
    postLoanManagements
        .add("3.2012年3月28日中国银行江苏省分行发放的贷记卡（人民币账户）,截止2015年9月，信用额度6000，已使用8000。");

    accessRecord.setPostLoanManagements(postLoanManagements);
    return accessRecord;
  }

  /**
   * Returns summary text and quota figures. The numbers are plain integers, and the unit text set
   * below is stored as a separate field.
   */
  @TiMockMethod
  @Override
  public PCRSummaryInfo getPCRSummaryInfo(QueryPCRSimpleBasicInfoCond cond) {
    PCRSummaryInfo summaryInfo = new PCRSummaryInfo();

    summaryInfo.setPersonName("张三");

    summaryInfo.setUserType("3");

    summaryInfo.setTagDesc("您的信用已经飞到宇宙啦！");

    summaryInfo.setQuotaHint("您的交易限额已经提升到银河系级别");

    summaryInfo.setQuotaUnit("万");

    // Each current quota stays within its maximum: the single quota is 4 of 5 and the total quota
    // is 10 of 50.
    summaryInfo.setMaxSingleQuota(5);
    summaryInfo.setSingleQuota(4);

    summaryInfo.setMaxTotalQuota(50);
    summaryInfo.setTotalQuota(10);

    // Each navigation string holds an embedded newline, so any view that shows it will split it
    // over two lines.
    summaryInfo.setNavigation1("这是第一栏\n数据的");
    summaryInfo.setNavigation2("这是第二栏\n数据的");
    summaryInfo.setNavigation3("这是第三栏\n数据的");

    return summaryInfo;
  }

  /**
   * Unlike the query methods, this one returns no text lines. It puts counts and amounts into
   * three sub-records and attaches them to a single PCRRecord. The termCond argument is ignored.
   */
  @TiMockMethod
  @Override
  public PCRRecord getPCRRecord(PCRInfoRequest termCond) {
    PCRRecord record = new PCRRecord();

    PCRCreditCardRecord pcrCreditCardRecord = new PCRCreditCardRecord();

    // The card quota parts add up to the total: used 10000 plus unused 70000 plus inactive 20000
    // gives 100000.
    pcrCreditCardRecord.setTotalQuota(new BigDecimal(100000));
    pcrCreditCardRecord.setUsedQuota(new BigDecimal(10000));
    pcrCreditCardRecord.setUnusedQuota(new BigDecimal(70000));
    pcrCreditCardRecord.setInactiveQuota(new BigDecimal(20000));
    pcrCreditCardRecord.setUsingCardNum(5);
    pcrCreditCardRecord.setBadAccountNum(3);

    PCRLoanRecord pcrLoanRecord = new PCRLoanRecord();
    pcrLoanRecord.setLoanCount(5);
    // The loan amounts add up the same way: 300000 already paid plus a 1700000 balance equals the
    // 2000000 total.
    pcrLoanRecord.setTotalQuota(new BigDecimal(2000000));
    pcrLoanRecord.setPayedLoan(new BigDecimal(300000));
    pcrLoanRecord.setLoanBalance(new BigDecimal(1700000));
    pcrLoanRecord.setBadAccountNum(3);

    PCRAccessRecord creditAccessRecord = new PCRAccessRecord();
    // The inquiry counts add up to the total set below: 5 card approvals plus 8 loan approvals
    // plus 2 after-loan checks plus 1 self inquiry gives 16.
    creditAccessRecord.setCcApproveCount(5);
    creditAccessRecord.setLoanApproveCount(8);
    creditAccessRecord.setAfterLoanManageCount(2);
    creditAccessRecord.setSelfInquireCount(1);
    creditAccessRecord.setTotalInquireCount(16);
    // The last inquiry date is stored as a formatted string, not as a date type.
    creditAccessRecord.setLastInquireDate("2015.12.12");

    record.setPcrCreditCardRecord(pcrCreditCardRecord);
    record.setPcrLoanRecord(pcrLoanRecord);
    record.setCreditAccessRecord(creditAccessRecord);
    return record;
  }

  /**
   * Returns an object whose only populated field is the HTML URL string. The termCond argument is
   * ignored.
   */
  @TiMockMethod
  @Override
  public PCRHtmlInfo generatePCRHtml(PCRInfoRequest termCond) {
    PCRHtmlInfo pcrHtmlInfo = new PCRHtmlInfo();
    pcrHtmlInfo.setHtmlUrl("http://www.credit-report.example");
    return pcrHtmlInfo;
  }

  /**
   * Sets showAdv to false and leaves every other field at its default, whatever the condition.
   */
  @TiMockMethod
  @Override
  public PCRAdvInfo getPCRAdvInfo(QueryPCRSimpleBasicInfoCond cond) {
    PCRAdvInfo pcrAdvInfo = new PCRAdvInfo();
    pcrAdvInfo.setShowAdv(false);
    return pcrAdvInfo;
  }

  /**
   * Returns null for every request, so callers must handle a null result.
   */
  @Override
  public PCRSimpleBasicInfo queryCreditReport(PCRQueryReportRequest request) {
    return null;
  }


  /**
   * Returns null rather than an empty list, and ignores start and size, so code that iterates the
   * result must check for null first.
   */
  @Override
  public List<PCRSimpleBasicInfo> queryPCRBasicInfo(QueryPCRSimpleBasicInfoCond cond, long start,
      int size) {
    return null;
  }

  /**
   * Like the other unannotated methods, this returns null for any request.
   */
  @Override
  public PCRSimpleBasicInfo parseCreditReport(PCRRequest request) {
    return null;
  }

}
