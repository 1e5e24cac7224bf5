/*
 * Holds the shared keys and codes for the merchant business flows: service types 0–3 (evidence,
 * registration, account, fast loan) and intent extra names. It also holds the names for real-name
 * scanning, certification and bank lists, the add-evidence action, and the request codes for face
 * authorisation, OCR and bank-card scanning.
 */
package me.andpay.apos.seb.constant;

public class SebConstants {

    public static final int EVIDENCE_SERVICE_TYPE = 0;
    public static final int REGISTER_SERVICE_TYPE = 1;
    public static final int ACCOUNT_SERVICE_TYPE = 2;
    public static final int FAST_LOAN_SERVICE_TYPE = 3;   //快速贷款
    public static final String INTENT_TYPE = "intent_type";
    public static final String FINISH_FLOW = "finishFlow";
    public static final String IS_FACE_AUTHOR = "is_face_author";
    public static final int FACE_AUTHOR_REQUEST_CODE = 2001;

    /**
     * Names three bank lists: normal, fast and T0.
     */
    public static final String NORMAL_BANK_LIST = "normalBankList";
    public static final String FAST_BANK_LIST = "fastBankList";
    public static final String T0_BANK_LIST = "t0BankList";

    public static final String REAL_NAME_SCAN = "real_name_scan";
    public static final String QUICK_CERT_NAME = "quick_cert_name";
    public static final String QUICK_CERT_CARD = "quick_cert_card";
    public static final String REAL_NAME_CERTIFICATION = "real_name_certification";
    public static final String SUPPORT_BANK_LIST = "support_bank_list_real_name";
    public static final String SUPPORT_BANK_LIST_CHANGE = "support_bank_list_change_account";
    public static final String REAL_NAME_SCAN_TYPE = "real_name_scan_type";

    public final static String ADD_EVIDENCE_ACTION = "me.andpay.apos.action.addEvidence"; //添加资料页（无子类，直接进行资料采集）
    /**
     * These two values name the step after authLiveness, either "ocr" or "check_user_card".
     */
    public static final String GET_LIVENESS_NEXT_STEP1 = "ocr"; // authLiveness 下一步
    public static final String GET_LIVENESS_NEXT_STEP2 = "check_user_card";

    public final static int OCR_RESULT_INTENT_CODE = 10001;
    /**
     * This OCR_INTENT_CODE is 1001, while FaceppIntentCodeConstant.OCR_INTENT_CODE is 1111, so
     * check which one a screen compares against.
     */
    public final static int OCR_INTENT_CODE = 1001;
    public final static int OCR_BANKCARD_REQUEST_CODE = 1016;


}
