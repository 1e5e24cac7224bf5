/*
 * Drives the add-bank-account page: it handles the save and card-scan buttons, groups the account
 * number into blocks of four characters while typing, and looks up the issuing bank from the
 * leading digits. beforeTextChanged must run before onTextChanged, which compares against the text
 * it saved. onTextChanged reformats through formatInputText, then calls parsingBankName, or
 * parsingNewBankName for long text. Both query CardInfoDao by prefix, then InstitutionDao by the
 * first card's issuer id, and hand the institution to parseBankInfo; cardBinIndex carries the
 * match between calls.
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
import me.andpay.apos.fln.activity.AddBankActivity;
import me.andpay.apos.scan.ScanBankCardActivity;
import me.andpay.apos.tcm.helper.OCRConfigurationUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.EditTextUtil;

public class AddBankEventControl extends AbstractEventController {


	@Inject
	private CardInfoDao cardInfoDao;

	@Inject
	private InstitutionDao institutionDao;

	/**
	 * Prefixes of fewer than 4 or more than 10 digits are not looked up by parsingBankName; the
	 * long-text path derives its 16-character threshold and 7-character slice from the 4.
	 */
	private static final int minParsingTextLenth = 4;
	private static final int maxParsingTextLenth = 10;

	private String unchangedText;// 输入框原始内容
	private String changedText;// 输入框输入改变之后的内容

	/**
	 * Length, spaces included, of the prefix that last matched an institution, 0 if none; at 4 or
	 * more parsingBankName stops querying, and a deletion below it resets it.
	 */
	private int cardBinIndex = 0;
	
	public AddBankEventControl(){
		
	}

	public void onClick(Activity activity, FormBean formBean, View view) {

		AddBankActivity addBankActivity = (AddBankActivity)activity;
		BankAccountInfo bankAccountInfo = 	addBankActivity.bankAccountInfo;
		switch (view.getId()) {
			case R.id.biz_select_account_next_step_btn:
				addBankActivity.submitAccountInfo(bankAccountInfo);
				EventPublisherManager.getInstance().publishOriginalEvent("v_fln_addCardPage_clickSaveBtn", null);
				break;
			case R.id.biz_select_account_number_into_img_ll:
				Intent intent = new Intent(activity,ScanBankCardActivity.class);
				
				JacksonSerializer serializer = JacksonSerializer.newPrettySerializer();
				// The OCR settings travel as a JSON string in the ocr_configuration_extra extra;
				// the scan result comes back to this activity under request code 102.
				String ocrConfigurationStr = serializer.serializeAsString(OCRConfigurationUtil.getFlnAddBankAccountOCRConfiguration());
				intent.putExtra("ocr_configuration_extra",ocrConfigurationStr);
				activity.startActivityForResult(intent, 102);
				EventPublisherManager.getInstance().publishOriginalEvent("v_fln_addCardPage_clickOcrBtn",null);
				break;
		}
	}

	public boolean onTouch(Activity activity, FormBean formBean, View view,
			MotionEvent motionEvent) {

		AddBankActivity _activity = (AddBankActivity)activity;
		int action = motionEvent.getAction();

		// 当点击这个输入框时，自动跳转到页尾
		if (action == MotionEvent.ACTION_UP) {
			EditTextUtil.cursorMoveToEnd(_activity.accountNumberEditView);
			view.requestFocus();
		}
		// Returning false leaves the touch unconsumed, so normal handling still runs after the
		// cursor is moved to the end.
		return false;
	}


	public void onTextChanged(Activity activity, FormBean formBean,
			CharSequence s, int start, int before, int count) {
		AddBankActivity addBankActivity = (AddBankActivity)activity;
		
		changedText = s.toString();


		// A long text of 16 or more characters, such as a pasted or scanned number, is matched
		// from its first 7 characters ("1234 56" when grouped). This lookup skips the cardBinIndex
		// gate; formatting below still applies.
		if (TextUtils.isEmpty(changedText) == false && changedText.length() >= (minParsingTextLenth + 12)){
			String newTempBankName = changedText.substring(0, minParsingTextLenth + 3);
			parsingNewBankName(addBankActivity, newTempBankName);
		}
		if (changedText.length() > unchangedText.length()) {
			// 若字符增加
			int curRouCursorIndex = start + before;
			formatInputText(addBankActivity,s.toString(), curRouCursorIndex, true);

			// The lookup prefix is the raw text up to and including the cursor position: typing
			// the fourth digit at index 3 gives start 3 and before 0, so "1234" goes to
			// parsingBankName.
			String tempBankName = s.toString().substring(0, curRouCursorIndex + 1);

			parsingBankName(addBankActivity, tempBankName);
		} else if (changedText.length() < unchangedText.trim().length()) {
			String tempNewString = formatInputText(addBankActivity,s.toString(), start - before, false);

			// When the regrouped text is shorter than the matched prefix, the match is dropped and
			// the icon hidden, so the next growth can look the bank up again.
			if (tempNewString.length() < cardBinIndex){
				cardBinIndex = 0;
				addBankActivity.bankIconView.setVisibility(View.GONE);
			}
		}
		
	}

	/**
	 * 在输入改变之前先把原始内容记录下来
	 */
	public void beforeTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int count, int after) {
		unchangedText = s.toString();
	}

	public void afterTextChanged(Activity activity, FormBean formBean, Editable s) {
		AddBankActivity _activity = (AddBankActivity) activity;
		_activity.showNextButton();
	}


	/**
	 * 格式化数字，分割
	 *
	 * @param addBankActivity
	 * @param inputText
	 *            输入框中文本
	 * @param oldRouseCursorIndex
	 *            格式化前的光标位置
	 * @param plusOrMinus
	 *            正负控制，true增加，flase删除
	 */
	private String formatInputText(AddBankActivity addBankActivity, String inputText, int oldRouseCursorIndex, boolean plusOrMinus) {

		String newString = inputText.replace(" ", "");
		newString = newString.trim();

		StringBuffer stringBuffer = new StringBuffer();

		for (int i=0,j=0; i<newString.length(); i++) {
			String s = newString.substring(i,i + 1);
			stringBuffer.append(s);
			// A space goes before each character whose index is a positive multiple of 4, at i
			// plus the spaces added so far; "123456789" gets spaces at 4 and then 9, giving "1234
			// 5678 9".
			if (i % 4 ==0 && i != 0){
				stringBuffer.insert(i + j,  " ");
				j++;
			}

		}

		String reFormatString = stringBuffer.toString();
		reFormatString = reFormatString.trim();

		if (reFormatString.equals(inputText)) {// 格式未变，不需要重写分割
			return reFormatString;
		}

		// 设置新格式的内容
		addBankActivity.accountNumberEditView.setText(reFormatString);
		// 获取新内容的长度，它可能是增加的也可能是减少的，这里主要为了控制光标使用
		int newLenth = reFormatString.length();

		// 将光标移动到正确位置
		if (plusOrMinus) {// 增加字符时，定位光标的方法
			int gapLenth = newLenth - inputText.length();// 增加的字符的长度
			if (gapLenth > 0) {// 若两次字符串长度差大于0
				// The cursor skips the typed character and any added spaces: typing 5 at index 4
				// of "1234" gives "1234 5", gap 1, cursor 4 + 1 + 1 = 6, the end.
				setSelection(addBankActivity.accountNumberEditView, oldRouseCursorIndex + (newLenth - inputText.length())	+ 1);
			} else {
				setSelection(addBankActivity.accountNumberEditView, oldRouseCursorIndex + 1);
			}
		} else {// 删除字符时，定位光标的方法
			// On deletion a trailing space in the unformatted text keeps the cursor at the passed
			// index; otherwise it moves one further.
			if (inputText.endsWith(" ")) {
				setSelection(addBankActivity.accountNumberEditView, oldRouseCursorIndex);
			} else {
				setSelection(addBankActivity.accountNumberEditView,
						oldRouseCursorIndex + 1);
			}
		}
		return reFormatString;
	}

	private void setSelection(EditText editText, int index) {
		Editable etext = editText.getEditableText();
		int maxSelection = etext.length();
		// Positions past the end are clamped to the text length, negative ones to zero.
		if (index >= maxSelection) {
			editText.setSelection(maxSelection);
		} else if (index < 0) {
			editText.setSelection(0);
		} else {
			editText.setSelection(index);
		}
	}
	
	/**
	 * Unlike parsingBankName it has no cardBinIndex gate or length check, so it queries on every
	 * text change of 16 or more characters; a match sets cardBinIndex to the slice length, 7.
	 */
	public void parsingNewBankName(AddBankActivity addBankActivity, String tempBankName){
		String cardNoPrefix = tempBankName.replace(" ", "");
		cardNoPrefix = cardNoPrefix.trim();

		QueryCardInfoCond queryCardInfoCond = new QueryCardInfoCond();
		queryCardInfoCond.setCardNoPrefix(cardNoPrefix);
		List<CardInfo> cardInfoList = cardInfoDao.query(queryCardInfoCond, 0, 100);

		// Only the first card and the first institution are used; a null or empty result from
		// either query returns with nothing changed.
		if (cardInfoList == null || cardInfoList.size() == 0)
			return;

		String instId = cardInfoList.get(0).getIssuerId();

		QueryInstitutionCond queryInstitutionCond = new QueryInstitutionCond();
		queryInstitutionCond.setInstId(instId);

		List<Institution> institutionList = institutionDao.query(queryInstitutionCond, 0, 100);

		if (institutionList == null || institutionList.size() == 0)
			return;

		Institution institution = institutionList.get(0);

		cardBinIndex = tempBankName.length();

		addBankActivity.parseBankInfo(institution);

	}

	
	public void parsingBankName(AddBankActivity addBankActivity, String tempBankName){
		if (cardBinIndex >= minParsingTextLenth){
			return;
		}
		
		String cardNoPrefix = tempBankName.replace(" ", "");
		cardNoPrefix = cardNoPrefix.trim();

		// Example: "1234 5" strips to "12345", 5 digits, inside 4 to 10, so it is queried; "123"
		// is too short and returns.
		if (cardNoPrefix.length() < minParsingTextLenth  || cardNoPrefix.length() > maxParsingTextLenth){
			return;
		}
		
		QueryCardInfoCond queryCardInfoCond = new QueryCardInfoCond();
		queryCardInfoCond.setCardNoPrefix(cardNoPrefix);
		List<CardInfo> cardInfoList = cardInfoDao.query(queryCardInfoCond, 0, 100);

		if (cardInfoList == null || cardInfoList.size() == 0)
			return;

		String instId = cardInfoList.get(0).getIssuerId();

		QueryInstitutionCond queryInstitutionCond = new QueryInstitutionCond();
		queryInstitutionCond.setInstId(instId);

		List<Institution> institutionList = institutionDao.query(queryInstitutionCond, 0, 100);

		if (institutionList == null || institutionList.size() == 0)
			return;

		Institution institution = institutionList.get(0);
		
		// The stored length keeps the spaces, so a match on "1234 5" stores 6, and a regrouped
		// text shorter than 6 later clears it.
		cardBinIndex = tempBankName.length();
		
		addBankActivity.parseBankInfo(institution);

	}


}
