/*
 * Gathers the loan constants in one interface. They include business codes, tag and storage keys,
 * validation result codes, step indexes for completing applicant information and contact keys.
 * Nested interfaces hold the Chinese display labels for statuses, units, jobs, housing, education,
 * marriage, gender, relations and contact types. Interface fields are implicitly public static
 * final, so every value here is a compile-time constant.
 */
package me.andpay.apos.fln.constant;

public interface LoanConst {

  /**
   * The business type and the business version both use the same three-character code.
   */
  String BIZ_TYPE_VALUE = "000";

  String BIZ_VERSION_VALUE = "000";

  /**
   * These are short codes for the repayment channels: swipe, offline and withhold.
   */
  String REPAY_SWIPE_CODE = "RS";

  String REPAY_OFFLINE_CODE = "RO";

  String WITHHOLD_REPAYMENT_CODE = "WHR";

  String BEFORE_LOAN = "before_loan"; //借款前

  String AFTER_LOAN = "after_loan"; //借款后

  String UPDATE_CREDIT_TAG = "updateCreditTag";
  //更新借款的tag
  String UPDATE_LOAN_TAG = "updateLoanTag";

  String LOAN_TIME = "loan_time";

  String LOAN_DETAIL_TOTAL = "loan_detail_total";

  String LOAN_DETAIL_NORMAL = "loan_detail_normal";

  String SCHEDULE_INFO_MOCK_SELECTED = "schedule_info_mock_selected";

  String LOAN_3PRD_AGREEMENT = "loan_3prd_agreement";//生成三方认证授权

  String LOAN_ENTRUST_AGREEMENT = "loan_entrust_agreement";//生成委托扣费协议书

  /**
   * Validation outcomes are ints: 0 for success and 1 for failure.
   */
  int VALID_SUCCESS = 0;

  int VALID_FAIL = 1;

  String ONE = "one";

  String SPITSLOT_PAGE_URL = "https://www.wenjuan.com/s/JfeIja/"; //调查问卷地址


  /**
   * The completion steps are numbered consecutively from 0 to 7, from licence information through
   * to the Zhima credit query.
   */
  int COMPLETE_LICENSE_INFO = 0;  //证照信息

  int COMPLETE_WORK_INFO = 1;  //工作信息

  int COMPLETE_HOUSE_INFO = 2;  //居住信息

  int COMPLETE_EDUCATION_INFO = 3;  //教育信息

  int COMPLETE_MARRIAGE_INFO = 4;  //家庭信息


  int COMPLETE_CONTACT_INFO = 5;  //联系人信息

  int COMPLETE_CREDIT_QUERY = 6;  //征信查询

  int COMPLETE_ZMXY_QUERY = 7;  //芝麻信用查询

  //联系方式
  String CONTACT_QQ = "contact_qq";
  String CONTACT_WX = "contact_wx";
  String CONTACT_MAIL = "contact_mail";

  //颜色 Key
  interface LineColor {
    /**
     * The values are key names, not color codes; code that uses a key has to map it to an actual
     * color.
     */
    String FULL_OD_RED = "full_od_red"; //红色

    String FULL_OD_GREY = "full_od_grey"; //灰色

    String HALF_OD_RED = "half_od_red";  //粉色
  }

  /**
   * These are the labels shown to the user, one for each loan state; for example, OVER_DUE reads
   * as overdue and unpaid.
   */
  interface LoanStatusName {
    String AVAILABLE_FOR_APPLICATION = "申请贷款";

    String OVER_DUE = "逾期未还";

    String WAIT_FOR_AUDIT = "等待审核";

    String AUDIT_APPROVED = "审核通过";

    String AUDIT_NOT_APPROVED = "审核未通过";

    String LOAN_CLEARED = "贷款已结清";

    String LOAN_DEADLINE = "借款已到期";

    String WAIT_FOR_REPAY = "待还款";

    String LOAN_CANCELED = "放弃提现";

  }

  /**
   * These are the unit suffixes for day, month and year, appended to a term length.
   */
  interface TimeUtitsName{
    String DAY = "天";

    String MONTH = "月";

    String YEAR = "年";
  }

  interface CurrencyUtitsName{
    String CNY = "元";
  }

  interface JobTypeName{
    String OFFICE_WORKER = "上班族";

    String PRIVATE_BIZ = "个体经营者";

    String BIZ_ENTITY = "企业法人";
  }

  /**
   * The company size labels are stored as ready-to-show range text, not as numbers.
   */
  interface CompanySizeName{
    String ONE_TO_FIVE = "1-5人";

    String SIX_TO_TEN = "6-10人";

    String TEN_TO_TWENTY = "10-20人";

    String TWENTY_TO_FIFTY = "20-50人";

    String ABOVE_FIFTY = "50人以上";
  }

  interface HouseTypeName{
    String RENT = "租用";

    String RELATIVE = "亲属产权";

    String COMPANY = "单位宿舍";

    String NO_LOAN = "无按揭自置";

    String LOAN = "按揭自置";
  }

  interface EducationLevelName{
    String VOCATIONAL = "专科";

    String UNIVERSITY = "本科及以上";

    String HIGH_SCHOOL = "高中或中专";

    String MIDDEL_SCHOOL = "初中";
  }

  interface MarriageStatusName{
    String MARRIED_WITH_CHILD = "已婚有子女";

    String MARRIED_WITHOUT_CHILD = "已婚无子女";

    String NOT_MARRIED = "未婚";

    String DIVORCE = "离异";

    String OTHER = "其他";
  }


  interface GenderName{
    String MALE = "男";

    String FEMALE = "女";
  }

  /**
   * OTHER here reads as other relatives and differs from MarriageStatusName.OTHER, so qualify it
   * with the interface name.
   */
  interface RelationTypeName{
    String SPOUSE = "配偶";

    String FATHER = "父亲";

    String MATHER = "母亲";

    String SIBLING = "兄弟姐妹";

    String CHILD = "子女";

    String COLLEAGUE = "同事";

    String CLASSMATE = "同学";

    String FRIEND = "朋友";

    String OTHER = "其他亲属";
  }

  interface ContactTypeName {
    String QQ = "QQ号";

    String WECHAT = "微信号";

    String EMAIL = "邮箱";
  }
}
