/*
 * Formats a bank card number into groups of four while it is typed and looks up the issuing bank
 * from the typed prefix. onTextChanged rebuilds the spaced text, writes it back and places the
 * cursor. It then queries CardInfoDao by card prefix and InstitutionDao by issuer id, and passes
 * the first institution found to the activity. cardBinIndex records how long the matched prefix
 * was, so lookups stop once a match exists and the bank display is cleared when deleting goes back
 * below it. Clicks validate the card on the server or open the supported-banks list, and short
 * input refreshes the T0 or fast-settlement hint.
 */
package me.andpay.apos.seb.event;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.inject.Inject;

import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.dao.CardInfoDao;
import me.andpay.apos.dao.InstitutionDao;
import me.andpay.apos.dao.model.CardInfo;
import me.andpay.apos.dao.model.Institution;
import me.andpay.apos.dao.model.QueryCardInfoCond;
import me.andpay.apos.dao.model.QueryInstitutionCond;
import me.andpay.apos.seb.activity.InputCardNumberActivity;
import me.andpay.apos.seb.activity.SupportBanksActivity;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.util.EditTextUtil;

public class InputCardNumberEventControl extends AbstractEventController {

	/**
	 * Longest and shortest space-free prefixes that parsingBankName will look up.
	 */
	private final static int maxParsingTextLenth = 10;
	
	private final static int minParsingTextLenth = 4;
	
	/**
	 * Text before the current edit; set in beforeTextChanged and compared in onTextChanged to tell
	 * an insert from a delete.
	 */
	private String unchangedText;

	private String changedText;
	
	/**
	 * Length of the prefix that last produced a bank match, or 0 after it is cleared;
	 * parsingBankName skips lookups once it reaches minParsingTextLenth.
	 */
	private int cardBinIndex;
	
	/**
	 * Injected DAOs for card-bin and institution lookups; each query asks for up to 100 rows and
	 * only the first is used.
	 */
	@Inject
	private CardInfoDao cardInfoDao;
	
	@Inject
	private InstitutionDao institutionDao;
	
	@Override
	public void onClick(Activity activity, FormBean formBean, View v) {
		switch (v.getId()) {
		case R.id.lam_login_next_step_btn:	
            InputCardNumberActivity inputCardNumberActivity = (InputCardNumberActivity)activity;
            // An empty field shows a prompt dialog and stops; any non-empty value is left to the
            // activity's server validation.
            if(inputCardNumberActivity.cardNoInputEdit.getText().toString().length() == 0) {
                PromptDialog dialog= new PromptDialog(inputCardNumberActivity,"校验失败","您的卡号不能为空。");
                dialog.show();
                return ;
            }
			inputCardNumberActivity.serverValidateCardNumber();
			break;
		case R.id.seb_support_daily_pay_banks_text:
			Intent supportBanksIntent = new Intent(activity, SupportBanksActivity.class);
			supportBanksIntent.putExtra("bankType", "t0Type"); 
			supportBanksIntent.putExtra("serviceType", 2);
			// The function_type extra depends on the current flow name: the real-name
			// certification flow gets the real-name list, and every other flow gets the
			// change-account list.
			String currentFlowName = TiFlowControlImpl.instanceControl().getCurrentFlowName();
			if(currentFlowName.equals("seb_expand_real_name_certification_flow")){
				supportBanksIntent.putExtra("function_type","support_bank_list_real_name");
			}else{
				supportBanksIntent.putExtra("function_type","support_bank_list_change_account");
			}
			activity.startActivity(supportBanksIntent);  
			break;
		}
	}

	@Override
	public boolean onTouch(Activity activity, FormBean formBean, View v,MotionEvent event) {
		InputCardNumberActivity inputCardNumberActivity = (InputCardNumberActivity) activity;
		if(event.getAction() == MotionEvent.ACTION_UP){
			// The card field's cursor is moved whichever view was touched, and returning false
			// lets the touch continue as usual.
			EditTextUtil.cursorMoveToEnd(inputCardNumberActivity.cardNoInputEdit);
			v.requestFocus();
		}
		return false;
	}

	@Override
	public void onTextChanged(Activity activity,FormBean formBean, CharSequence s, int start, int before, int count) {
		InputCardNumberActivity inputCardNumberActivity = (InputCardNumberActivity) activity;
		changedText = s.toString();
		//优化银行卡输入，如果可以一次获取完整的银行卡前7位，那这块就不需要进行银行名称的重复输入
		if(!TextUtils.isEmpty(changedText) && changedText.length() >= 16){
			String cardNo = changedText.substring(0, 7);
			parsingNewBankName(inputCardNumberActivity, cardNo);
		}
		// On insert, the text is reformatted with the cursor hint start + before, then the raw
		// text up to and including that position is sent to parsingBankName.
		if (changedText.length() > unchangedText.length()) {
			int formatInputIndex = start + before;
			formatInputText(inputCardNumberActivity, s.toString(), formatInputIndex, true);
			String cardNoInputStr = s.toString().substring(0, formatInputIndex + 1);
			parsingBankName(inputCardNumberActivity, cardNoInputStr);
		} else if (changedText.length() < unchangedText.trim().length()) {
			String cardNoStr = formatInputText(inputCardNumberActivity, s.toString(), start - before, false);
			if(cardNoStr.length() < cardBinIndex){
				cardBinIndex = 0;
				inputCardNumberActivity.bankNameText.setText("");
				inputCardNumberActivity.bankLogoImage.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void beforeTextChanged(Activity activity, FormBean formBean,CharSequence s, int start, int count, int after) {
		unchangedText = s.toString();
	}

	@Override
	public void afterTextChanged(Activity activity, FormBean formBean,Editable s) {
		InputCardNumberActivity inputCardNumberActivity = (InputCardNumberActivity) activity;
		// At four characters or fewer the settlement hint is refreshed; the flow context's T0 flag
		// chooses between the T0 and the fast state.
		if(s.length() <= minParsingTextLenth){
			ExpandBusinessContext context = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
			if(context.isT0SettleFlag()){
				inputCardNumberActivity.refreshSupportT0State(true);
			}else{
				 inputCardNumberActivity.refreshSupportFastState(true);
			}
		}
	}
	
	/**
	 * Strips spaces and rebuilds the digits with a space before every fifth, ninth and later
	 * digit: at i = 4 "12345" becomes "1234 5", and at i = 8 the space goes at 8 + 1 = 9. If the
	 * result equals the input, nothing is written and the cursor is left alone. Otherwise the
	 * field is replaced and the cursor placed by addOrdel.
	 */
	private String formatInputText(InputCardNumberActivity inputCardNumberActivity,String cardNoStr, int indexPosition,boolean addOrdel){
		String cardNo = cardNoStr.replace(" ", "").trim();
		StringBuffer sb = new StringBuffer();
		int nextPos = 0;
		for (int i = 0; i < cardNo.length(); i++) {
			sb.append(cardNo.substring(i, i + 1));
			if (i % 4 == 0 && i != 0) {
				sb.insert(i + nextPos, " ");
				nextPos++;
			}
		}
		String uniFormatStr = sb.toString().trim();
		if(uniFormatStr.equals(cardNoStr)){
			return uniFormatStr;
		}
		inputCardNumberActivity.cardNoInputEdit.setText(uniFormatStr);
		if(addOrdel){
			if(uniFormatStr.length() > cardNoStr.length()){
				// When formatting added characters, the cursor skips past them. Example: typing
				// the fifth digit at index 4 turns "12345" into "1234 5", so pointSkip is 1 and
				// the cursor goes to 4 + 1 + 1 = 6, after the 5.
				int pointSkip = uniFormatStr.length() - cardNoStr.length();
				indexPosition += pointSkip + 1;
				setSelection(inputCardNumberActivity.cardNoInputEdit, indexPosition);
				return uniFormatStr;
			}else {
				setSelection(inputCardNumberActivity.cardNoInputEdit, indexPosition+1);
				return uniFormatStr;
			}
		}else {
			// On delete, a raw text ending in a space keeps the cursor at the hint; otherwise the
			// cursor goes one past it.
			if(cardNoStr.endsWith(" ")){
				setSelection(inputCardNumberActivity.cardNoInputEdit, indexPosition);
				return uniFormatStr;
			}else{
				setSelection(inputCardNumberActivity.cardNoInputEdit, indexPosition+1);
				return uniFormatStr;
			}
		}
	}	
	
	/**
	 * Clamps the index to the text length so setSelection is never given a position past the end.
	 */
	private void setSelection(EditText e, int index) {
		Editable etext = e.getEditableText();
		int sellength = etext.length();
		if (index >= sellength) {
			e.setSelection(sellength);
		} else {
			e.setSelection(index);
		}
	}
	
	/**
	 * Looks up a bank from the 7-character prefix once 16 or more characters are present. Unlike
	 * parsingBankName, it ignores cardBinIndex and the 4 to 10 length range. It returns early when
	 * the flow context's bankNameParse flag is set, no card info matches, or no institution has
	 * the issuer id.
	 */
	public void parsingNewBankName(InputCardNumberActivity inputCardNumberActivity,String cardNo){
		ExpandBusinessContext context = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
		if(context.isBankNameParse()){
			return;
		}
		String cardNoPrefix = cardNo.replace(" ", "").trim();
		
		QueryCardInfoCond queryCardInfoCond = new QueryCardInfoCond();
		queryCardInfoCond.setCardNoPrefix(cardNoPrefix);
		List<CardInfo> cardInfoList = cardInfoDao.query(queryCardInfoCond, 0, 100);
		if(cardInfoList == null || cardInfoList.size() == 0){
			return;
		}
		CardInfo cardInfo = cardInfoList.get(0);
		String bankId = cardInfo.getIssuerId();
		
		QueryInstitutionCond queryInstitutionCond = new QueryInstitutionCond();
        queryInstitutionCond.setInstId(bankId);
		List<Institution> institutionList = institutionDao.query(queryInstitutionCond, 0, 100); 
		if(institutionList == null || institutionList.size()==0){
			return;
		}
		Institution institution = institutionList.get(0);
		// Records the length of the prefix as passed in, spaces included.
		cardBinIndex = cardNo.length();
		inputCardNumberActivity.parseBankInfo(institution);
	}
	
	/**
	 * Looks up a bank only while no match of four or more characters is recorded, the flow's
	 * bankNameParse flag is off, and the space-free prefix has 4 to 10 digits. Example: "1234 5"
	 * strips to "12345", five digits, so it is queried; "123" returns at once.
	 */
	public void parsingBankName(InputCardNumberActivity inputCardNumberActivity,String cardNo){
		if(cardBinIndex >= minParsingTextLenth){
			return;
		}
		ExpandBusinessContext context = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
		if(context.isBankNameParse()){
			return;
		}
		String cardNoPrefix = cardNo.replace(" ", "").trim();
		int cardNoLenth = cardNoPrefix.length();
		if(cardNoLenth < minParsingTextLenth || cardNoLenth > maxParsingTextLenth){
			return;
		}
		QueryCardInfoCond queryCardInfoCond = new QueryCardInfoCond();
		queryCardInfoCond.setCardNoPrefix(cardNoPrefix);
		List<CardInfo> cardInfoList = cardInfoDao.query(queryCardInfoCond, 0, 100);
		
		if(cardInfoList == null || cardInfoList.size() == 0){
			return;
		}
		
		CardInfo cardInfo = cardInfoList.get(0);
		String bankId = cardInfo.getIssuerId();
		
		QueryInstitutionCond queryInstitutionCond = new QueryInstitutionCond();
        queryInstitutionCond.setInstId(bankId);
		List<Institution> institutionList = institutionDao.query(queryInstitutionCond, 0, 100); 
		
		if(institutionList == null || institutionList.size()==0){
			return;
		}
		Institution institution = institutionList.get(0);
		cardBinIndex = cardNo.length();

		inputCardNumberActivity.parseBankInfo(institution);
	}
}
