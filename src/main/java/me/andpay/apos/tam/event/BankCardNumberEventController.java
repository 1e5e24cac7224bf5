/*
 * Formats the card number field of ShowBankCardActivity into groups of four in the same way as
 * BankCardBankNumberEventController. As characters are added, it also looks up the issuing bank
 * from the number's prefix through CardInfoDao and InstitutionDao and shows that bank's icon.
 * cardBinIndex holds the length of the prefix that matched, which stops further lookups until
 * deletions take the number below that length. afterTextChanged hides the icon whenever the field
 * holds four characters or fewer, and every text change ends by updating the confirm button.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.inject.Inject;

import java.util.List;

import me.andpay.apos.dao.CardInfoDao;
import me.andpay.apos.dao.InstitutionDao;
import me.andpay.apos.dao.model.CardInfo;
import me.andpay.apos.dao.model.Institution;
import me.andpay.apos.dao.model.QueryCardInfoCond;
import me.andpay.apos.dao.model.QueryInstitutionCond;
import me.andpay.apos.tam.activity.ShowBankCardActivity;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.util.EditTextUtil;

public class BankCardNumberEventController extends AbstractEventController {

	private String unchangedText;

	private String changedText;
	/**
	 * Length of the prefix that last produced a bank match, or 0 when none; shared by
	 * parsingBankName and the deletion branch of onTextChanged.
	 */
	private int cardBinIndex;
	@Inject
	private CardInfoDao cardInfoDao;
	
	@Inject
	private InstitutionDao institutionDao;
	
	@Override
	public boolean onTouch(Activity ctx, FormBean formBean, View view,
			MotionEvent event) {
		ShowBankCardActivity bankCardActivity = (ShowBankCardActivity) ctx;

		if (event.getAction() == MotionEvent.ACTION_UP) {
			EditText cardNoEdite = bankCardActivity.cardNumberEt;
			EditTextUtil.cursorMoveToEnd(cardNoEdite);
			view.requestFocus();
		}
		return false;
	}
	
	@Override
	public void onTextChanged(Activity ctx, FormBean formBean,
			CharSequence seq, int start, int before, int count) {
		ShowBankCardActivity bankCardActivity = (ShowBankCardActivity) ctx;

		this.changedText = seq.toString();

		// Growing edits reformat, then try a bank lookup; parsingBankName applies trimAll itself,
		// so passing the unformatted text is fine.
		if (changedText.length() > unchangedText.length()) {
			formatInputText(bankCardActivity, seq.toString(), start + count - 1, true);
			Institution institution = parsingBankName(seq.toString());
			if(institution != null)
				bankCardActivity.showBankIcon(institution.getInstId());
			
		} else if (changedText.length() < unchangedText.trim().length()) {
			String str = formatInputText(bankCardActivity, seq.toString(), Math.max(0, start - before), false);
			// Once deletions leave fewer characters than the matched prefix, the match is dropped
			// and the icon hidden, so the next growth looks the bank up again. Example: a match at
			// 6 digits, deleted down to 5, resets cardBinIndex to 0.
			if(StringUtil.trimAll(str).length() < cardBinIndex) {
				cardBinIndex = 0;
				bankCardActivity.cardIssuerIv.setVisibility(View.GONE);
			}
		} 
		
		// Runs after every change, including same-length edits that skip formatting.
		bankCardActivity.changeConfirmBtnStatus();
	}
	
	@Override
	public void beforeTextChanged(Activity ctx, FormBean formBean,
			CharSequence seq, int start, int count, int after) {

		this.unchangedText = seq.toString();
	}

	@Override
	public void afterTextChanged(Activity ctx, FormBean formBean, Editable edt) {
		ShowBankCardActivity bankCardActivity = (ShowBankCardActivity) ctx;
		// edt length counts spaces too, so the icon is hidden for "1234" but not for "1234 5".
		if(edt.length() <= 4) {
			bankCardActivity.cardIssuerIv.setVisibility(View.GONE);
		}
	}
	
	

	private void setSelection(EditText editText, int newSeletion) {
		int length = editText.getEditableText().length();
		if (newSeletion >= length) {
			editText.setSelection(length);
		} else {
			editText.setSelection(newSeletion);
		}
	}

	/**
	 * Returns the first institution whose id matches the issuer of the first card info row for the
	 * number's prefix of at most six characters, or null. Example: with cardBinIndex 0, "6222 0"
	 * queries prefix "62220"; if a bank is found cardBinIndex becomes 5, and typing a sixth digit
	 * then returns null at once.
	 */
	public Institution parsingBankName(String text) {
		String accountNumber = StringUtil.trimAll(text);
		// After a match, longer numbers skip both queries and the icon already shown is left as it
		// is.
		if(accountNumber.length() > cardBinIndex && cardBinIndex > 0) {
			return null;
		}
		if(StringUtil.length(accountNumber) > 6) {
			accountNumber = StringUtil.subString(accountNumber,0, 6);
		}
		QueryCardInfoCond cond = new QueryCardInfoCond();
		cond.setCardNoPrefix(accountNumber);
		List<CardInfo> cardInfos = cardInfoDao.query(cond, 0L, 100L);
		
		if(CollectionUtil.isNotEmpty(cardInfos)) {
			CardInfo cardInfo = cardInfos.get(0);
			String instId = cardInfo.getIssuerId();
			QueryInstitutionCond institutionCond = new QueryInstitutionCond();
			institutionCond.setInstId(instId);
			List<Institution> result = institutionDao.query(institutionCond, 0L, 100L);
			if(CollectionUtil.isNotEmpty(result)) {
				Institution institution = result.get(0);
				// Records the matched prefix length only when both queries return rows.
				cardBinIndex = accountNumber.length();
				return institution;
			}
		}
		return null;
		
	}
	
	/**
	 * Same grouping and cursor rules as in BankCardBankNumberEventController; returns the
	 * formatted text whether or not it was written back, and the deletion branch of onTextChanged
	 * counts its characters.
	 */
	private String formatInputText(ShowBankCardActivity activity, String text,
			int cursorPos, boolean isIncreaseing) {

		String trimText = StringUtil.trimAll(text);
		StringBuffer sb = new StringBuffer();
		for (int i = 0, offect = 0; i < trimText.length(); i++) {
			sb.append(trimText.substring(i, i + 1));

			if ((i % 4 == 0) && (i != 0)) {
				sb.insert(i + offect, " ");
				offect++;
			}
		}
		String result = sb.toString().trim();

		if (result.equals(text)) {
			return result;
		}
		
		activity.cardNumberEt.setText(result);
		
		if (isIncreaseing) {
			if (result.length() > text.length()) {
				int offect = result.length() - text.length();
				setSelection(activity.cardNumberEt, cursorPos + offect + 1);
			} else {
				setSelection(activity.cardNumberEt, cursorPos + 1);
			}

		} else {

			if (text.endsWith(" ")) {
				setSelection(activity.cardNumberEt, cursorPos);
			} else {
				setSelection(activity.cardNumberEt, cursorPos + 1);
			}

		}
		return result;
	}

}
