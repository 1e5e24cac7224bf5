/*
 * Drives the add-bank-account screen: clicks save the account or open card scanning, and as the
 * card number is typed it is regrouped in blocks of four while the issuing bank is looked up from
 * its prefix. beforeTextChanged stores the old text so that onTextChanged can tell input from
 * deletion. Input calls formatInputText and then parsingBankName, and numbers of 16 or more
 * characters also go through parsingNewBankName. A successful lookup records in cardBinIndex how
 * much of the text matched and hands the Institution to the activity. Deleting below that point
 * clears the match and hides the bank icon, so the next input looks the bank up again.
 */
package me.andpay.apos.fln.event;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.inject.Inject;

import java.util.List;

import me.andpay.ac.term.api.nglcs.domain.bankacct.BankAccountInfo;
import me.andpay.apos.R;
import me.andpay.apos.dao.CardInfoDao;
import me.andpay.apos.dao.InstitutionDao;
import me.andpay.apos.dao.model.CardInfo;
import me.andpay.apos.dao.model.Institution;
import me.andpay.apos.dao.model.QueryCardInfoCond;
import me.andpay.apos.dao.model.QueryInstitutionCond;
import me.andpay.apos.fln.activity.FlnBankAccountActivity;
import me.andpay.apos.scan.ScanBankCardActivity;
import me.andpay.apos.tcm.helper.OCRConfigurationUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.EditTextUtil;

public class FlnBankAccountEventControl extends AbstractEventController {

	private String changedText;
	// 未输入前的文字备份,便与改变后的文字进行比较
	private String unchangedText;

	/**
	 * Length, spaces included, of the prefix that last produced a bank; 0 means none. Once it is 4
	 * or more, parsingBankName stops looking up.
	 */
	private int cardBinIndex;

	/**
	 * Together with the maximum below, this is the digit-count window for parsingBankName: after
	 * spaces are removed, fewer than 4 or more than 10 digits are not looked up.
	 */
	private static final int minParsingTextLenth = 4;

	private static final int maxParsingTextLenth = 10;

	@Inject
	private CardInfoDao cardInfoDao;

	@Inject
	private InstitutionDao institutionDao;

	@Override
	public void onClick(Activity activity, FormBean formBean, View view) {
		FlnBankAccountActivity context = (FlnBankAccountActivity) activity;
		BankAccountInfo bankAccountInfo = context.bankAccountInfo;

		switch (view.getId()) {
			case R.id.biz_select_account_next_step_btn:
				context.submitAccountInfo(bankAccountInfo);
				EventPublisherManager.getInstance().publishOriginalEvent(
						"v_fln_addCardPage_clickSaveBtn", null);
				break;
			case R.id.biz_select_account_number_into_img_ll: {
				Intent intent = new Intent(activity, ScanBankCardActivity.class);
				String ocrConfigurationString = JacksonSerializer.newPrettySerializer()
						.serializeAsString(OCRConfigurationUtil.getFlnAddBankAccountOCRConfiguration());
				intent.putExtra("ocr_configuration_extra",
						ocrConfigurationString);
				// Starts the scanner with the serialized OCR configuration under request code 102.
				activity.startActivityForResult(intent, 102);
			}
				// Still part of this case: the braces close only the intent block, so the click is
				// reported after the scanner is started.
				EventPublisherManager.getInstance().publishOriginalEvent(
						"v_fln_addCardPage_clickOcrBtn", null);
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onTouch(Activity activity, FormBean formBean, View view, MotionEvent event) {
		FlnBankAccountActivity context = (FlnBankAccountActivity) activity;

		if (event.getAction() == MotionEvent.ACTION_UP) {
			EditTextUtil.cursorMoveToEnd(context.accountNumberEditView);
			view.requestFocus();
		}
		return false;
	}

	public void onTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int before, int count) {
		FlnBankAccountActivity context = (FlnBankAccountActivity) activity;
		changedText = s.toString();

		// At 16 characters or more the bank is also looked up from the first seven characters; in
		// grouped form "1234 56" these hold six digits. Regrouping below still runs.
		if(!TextUtils.isEmpty(changedText) && changedText.length() >= 16){
			parsingNewBankName(context,changedText.substring(0,7));
		}
		if(changedText.length() > unchangedText.length()){	//如果是输入,
			// unchangedText 长度小于 text,则是输入状态
			formatInputText(context,s.toString(),start + before,true);

			//解析银行卡号
			parsingBankName(context,s.toString().substring(0,start + before + 1));

		}else if(changedText.length() < unchangedText.trim().length()){
			String formatString = formatInputText(context,s.toString(),start - before,false);
			// unchangedText 的长度大于 text，则是删除状态
			if(formatString.length() < cardBinIndex){
				cardBinIndex = 0;
				context.bankIconView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void beforeTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int count, int after) {
		unchangedText = s.toString();
	}

	@Override
	public void afterTextChanged(Activity activity, FormBean formBean, Editable s) {
		FlnBankAccountActivity context = (FlnBankAccountActivity) activity;
		context.showNextButton();
	}

	/**
	 * Uses the same grouping and cursor rules as the repayment field's formatter ("123456" becomes
	 * "1234 56") and returns the grouped text, which the delete branch compares with cardBinIndex.
	 */
	private String formatInputText(FlnBankAccountActivity context, String text, int editTextCursorIndex, boolean inputOrDelete) {
		String value = text.replace(" ", "").trim();
		StringBuffer str = new StringBuffer();
		int j = 0;
		for (int i = 0; i < value.length(); i++) {
			str.append(value.substring(i, i + 1));
			if (i % 4 == 0 && i != 0) {
				str.insert(i + j, " ");
				j++;
			}
		}

		String formatValue = str.toString().trim();
		if (formatValue.equals(text)) {
			return formatValue;
		} else {
			context.accountNumberEditView.setText(formatValue);
			if (inputOrDelete) {
				if (formatValue.length() > text.length()) {
					int diffent = formatValue.length() - text.length();
					setSelection(context.accountNumberEditView,editTextCursorIndex + diffent + 1);
				} else {
					setSelection(context.accountNumberEditView,editTextCursorIndex + 1);
				}
			} else {
				if (text.endsWith(" ")) {
					setSelection(context.accountNumberEditView,editTextCursorIndex);
				} else {
					setSelection(context.accountNumberEditView,editTextCursorIndex + 1);
				}
			}

			return formatValue;
		}
	}

	private void setSelection(EditText editText, int index) {
		int textLenth = editText.getEditableText().length();
		if (index >= textLenth) {
			editText.setSelection(textLenth);
		} else if (index < 0) {
			editText.setSelection(0);
		} else {
			editText.setSelection(index);
		}
	}

	/**
	 * 解析银行卡 BIN，输出银行信息
	 * @param context
	 * @param text
	 */
	public void parsingNewBankName(FlnBankAccountActivity context, String text){
		// Unlike parsingBankName, this has no cardBinIndex or length check, so it runs on every
		// change once the number reaches 16 characters; called with seven characters, it sets
		// cardBinIndex to 7.
		String value = text.replace(" ", "").trim();
		QueryCardInfoCond infoCond = new QueryCardInfoCond();
		infoCond.setCardNoPrefix(value);
		List<CardInfo> cardInfos = cardInfoDao.query(infoCond, (long) 0, (long) 100);
		if(cardInfos == null || cardInfos.size() == 0){
			return;
		}
		// Only the first matching card record and the first institution for its issuer are used;
		// an empty result leaves the current bank and cardBinIndex unchanged.
		CardInfo cardInfo = cardInfos.get(0);
		String bankId = cardInfo.getIssuerId();

		QueryInstitutionCond cond = new QueryInstitutionCond();
		cond.setInstId(bankId);
		List<Institution> insts = institutionDao.query(cond, (long) 0, (long) 100);
		if(insts == null || insts.size() == 0){
			return;
		}
		Institution inst = insts.get(0);
		cardBinIndex = text.length();
		context.parseBankInfo(inst);

	}

	/**
	 * 解析银行卡 BIN，输出银行信息
	 * @param context
	 * @param text
	 */
	public void parsingBankName(FlnBankAccountActivity context, String text){
		// Example: typing "6222" gives 4 digits, so the prefix is looked up; on a match
		// cardBinIndex becomes 4 and later keystrokes return here. Without a match, each keystroke
		// retries until the tenth digit.
		if(cardBinIndex >= 4){
			return ;
		}

		String value = text.replace(" ", "").trim();
		if(value.length() < minParsingTextLenth || value.length() > maxParsingTextLenth){
			return ;
		}
		QueryCardInfoCond infoCond = new QueryCardInfoCond();
		infoCond.setCardNoPrefix(value);
		List<CardInfo> cardInfos = cardInfoDao.query(infoCond, (long) 0, (long) 100);
		if(cardInfos == null || cardInfos.size() == 0){
			return;
		}
		CardInfo cardInfo = cardInfos.get(0);
		String bankId = cardInfo.getIssuerId();

		QueryInstitutionCond cond = new QueryInstitutionCond();
		cond.setInstId(bankId);
		List<Institution> insts = institutionDao.query(cond, (long) 0, (long) 100);
		if(insts == null || insts.size() == 0){
			return;
		}
		Institution inst = insts.get(0);
		cardBinIndex = text.length();
		context.parseBankInfo(inst);

	}

}
