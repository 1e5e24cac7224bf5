/*
 * Watches the settlement account number field on the account selection screen, regrouping the
 * digits into blocks of four and looking up the issuing bank from the first digits.
 * beforeTextChanged saves the text before each edit and onTextChanged compares it with the new
 * text, so the two run in that order for each change. The bank is found through the card table and
 * then the institution table, and its name and issuer ID go into the flow's ExpandBusinessContext,
 * whose city and bank fields the edit check clears when the number changes.
 */
package me.andpay.apos.scan.control;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.text.Editable;
import android.view.View;

import com.google.inject.Inject;

import java.util.List;

import me.andpay.apos.common.util.BankIconUtil;
import me.andpay.apos.dao.CardInfoDao;
import me.andpay.apos.dao.InstitutionDao;
import me.andpay.apos.dao.model.CardInfo;
import me.andpay.apos.dao.model.Institution;
import me.andpay.apos.dao.model.QueryCardInfoCond;
import me.andpay.apos.dao.model.QueryInstitutionCond;
import me.andpay.apos.seb.activity.SelectAccountActivity;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.action.DispatchCenter;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.mvc.support.TiApplication;

public class SelectAccountScanControl extends AbstractEventController {

    private final static int maxParsingTextLenth = 10;

    private final static int minParsingTextLenth = 4;

    @Inject
    private TiApplication tiApplication;

    @Inject
    private CardInfoDao cardInfoDao;

    @Inject
    private InstitutionDao institutionDao;
    private String changedText;

    /**
     * Length of the prefix that last matched a bank, written by parsingBankName.
     */
    private int cardBinIndex;

    /**
     * Text before the current edit, saved by beforeTextChanged and read by onTextChanged.
     */
    private String unchangedText;

    @Inject
    private DispatchCenter center;

    public SelectAccountScanControl() {

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int before, int count) {
        SelectAccountActivity selectAccountActivity = (SelectAccountActivity) activity;
        ExpandBusinessContext expandBusinessContext = TiFlowControlImpl
                .instanceControl().getFlowContextData(ExpandBusinessContext.class);

        //记录当前改变之后的字符串
        changedText = s.toString();

        if (changedText == null) {
            return;
        }

        String oldText = unchangedText;

        // Formatting and lookup start only past six characters; the lookup gets the first seven
        // characters, so "1234 5678" gives "1234 56", which parsingBankName strips to the six
        // digits "123456".
        if (changedText != null && changedText.length() > 6) {
            formatInputText(selectAccountActivity, s.toString(),
                    changedText.length(), true);

            parsingBankName(selectAccountActivity,
                    changedText.substring(0, 6 + 1));
        }

        // 如果经过操作之后的改变的字符串和之前的字符串一样，则无需触发
        // The first fill of the empty row (the number already on file) replaces no earlier number.
        if (oldText.replace(" ", "").trim().length() > 0 && !changedText.replace(" ", "").trim()
                .equals(oldText.replace(" ", "").trim())) {

            //让银行图表与之前的不可见，否则对于未解析的
            selectAccountActivity.bankIconView.setVisibility(View.GONE);
            // Clears the city, bank name and CNAPS code for the changed number; the primary bank
            // name and issuer ID just set by parsingBankName are left alone.
            expandBusinessContext.setSettleAccountCityName(null);
            expandBusinessContext.setSettleAccountCityCode(null);
            expandBusinessContext.setSettleAccountBankName(null);
            expandBusinessContext.setSettleAccountBankCnapsCode(null);
        }
    }

    public void beforeTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int count, int after) {
        unchangedText = s.toString();
    }

    public void afterTextChanged(Activity activity, FormBean formBean, Editable s) {
    }

    /**
     * 格式化输入的字符串
     */
    private String formatInputText(SelectAccountActivity selectAccountActivity,
                                   String text, int keyCode, boolean recoverCursorLoc) {
        // Spaces are removed first so text that is already grouped is regrouped from plain digits.
        String finalStr = text.replace(" ", "").trim();

        StringBuffer formatedBuffer = new StringBuffer();

        int insertCount = 0;

        for (int i = 0; i < finalStr.length(); i++) {
            formatedBuffer.append(finalStr.substring(i, i + 1));
            // A space goes in before each digit whose index is a multiple of four, shifted by the
            // spaces already added; "123456789" becomes "1234 5678 9".
            if (i % 4 == 0 && i != 0) {
                formatedBuffer.insert(i + insertCount, " ");
                insertCount++;
            }
        }

        finalStr = formatedBuffer.toString().trim();

        // When the text is already in grouped form the field is not set again.
        if (finalStr.equals(text)) {
            return finalStr;
        }

        selectAccountActivity.accountNumberTextView.setText(finalStr);
        return finalStr;
    }

    public void parsingBankName(
            SelectAccountActivity selectAccountActivity, String originStr) {
        String formatStr = originStr.replace(" ", "").trim();

        List<CardInfo> cardInfoList = null;

        QueryCardInfoCond queryCardInfoCond = new QueryCardInfoCond();

        queryCardInfoCond.setCardNoPrefix(formatStr);

        // Only the first matching card record is used, and no match leaves the bank name, icon and
        // context untouched.
        cardInfoList = cardInfoDao.query(queryCardInfoCond, 0L, 100L);

        if (cardInfoList == null || cardInfoList.size() == 0) {
            return;
        }

        String issuerId = cardInfoList.get(0).getIssuerId();

        List<Institution> institutionList = null;

        QueryInstitutionCond queryInstitutionCond = new QueryInstitutionCond();

        queryInstitutionCond.setInstId(issuerId);

        institutionList = institutionDao
                .query(queryInstitutionCond, 0L, 100L);

        if (institutionList == null || institutionList.size() == 0) {
            return;
        }

        Institution institution = institutionList.get(0);

        // Records the length of the prefix as passed in, spaces included, e.g. 7 for "1234 56".
        cardBinIndex = originStr.length();

        // Element 0 is the display name and element 1 an icon resource ID, where -1 means no icon
        // and hides the icon view.
        Object[] bankTxtAndIcon = BankIconUtil
                .getNameAndIconFromCardBean(institution.getNameCn());

        selectAccountActivity.bankNameTextView.setText((String) bankTxtAndIcon[0]);

        if (((Integer) bankTxtAndIcon[1]) != -1) {
            selectAccountActivity.bankIconView.setVisibility(View.VISIBLE);
            selectAccountActivity.bankIconView.setImageResource((Integer) bankTxtAndIcon[1]);
        } else {
            selectAccountActivity.bankIconView.setVisibility(View.GONE);
        }

        ExpandBusinessContext expandBusinessContext = TiFlowControlImpl
                .instanceControl().getFlowContextData(
                        ExpandBusinessContext.class);

        expandBusinessContext
                .setSettleAccountPrimaryBankName((String) bankTxtAndIcon[0]);

        expandBusinessContext.setSettleCardIssuerId(institution.getInstId());

    }


}
