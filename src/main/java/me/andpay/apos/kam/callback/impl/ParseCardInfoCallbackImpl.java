/*
 * Receives the outcome of parsing a card number on the add-card-account screen and fills in the
 * bank name field. On success with an issuer id, the name comes from BankFormatNameUtil when it
 * has one, otherwise from the issuer name in the card info. The id is kept as the field's tag. A
 * failed parse, a missing issuer id or a thrown error clears the field. Failures, errors and
 * afterRequest also call parseBankFinished. Every path except afterRequest first returns when the
 * activity is null or finishing.
 */
package me.andpay.apos.kam.callback.impl;

import me.andpay.ac.term.api.info.CardInfo;
import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.common.callback.ParseCardInfoCallback;
import me.andpay.apos.common.util.BankFormatNameUtil;
import me.andpay.apos.kam.activity.AddUserCardAccountActivity;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.bugsense.ThrowableInfo;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class ParseCardInfoCallbackImpl extends AfterProcessWithErrorHandler implements ParseCardInfoCallback {
    private AddUserCardAccountActivity addUserCardAccountActivity;

    public  ParseCardInfoCallbackImpl(AddUserCardAccountActivity activity){
    	super(activity);
        this.addUserCardAccountActivity = activity;
    }
    public void parseSuccess(CardInfo cardInfo, String cardNo) {
    	
    	if(addUserCardAccountActivity==null||addUserCardAccountActivity.isFinishing()){    			
			return;
 		   }
    	// A blank issuer id clears both the text and the tag, so no stale bank from an earlier
    	// card stays shown.
    	if(StringUtil.isNotBlank(cardInfo.getCardIssuerId())){
    		addUserCardAccountActivity.banknameText.setText(getbankName(cardInfo));
    		addUserCardAccountActivity.banknameText.setTag(cardInfo.getCardIssuerId());
    	}else {
    		addUserCardAccountActivity.banknameText.setText("");
    		addUserCardAccountActivity.banknameText.setTag("");	
    	}  
    }
	/**
	 * If the util returns a name for the issuer id, that name is shown; if it returns a blank
	 * string, getCardIssuerName is used instead.
	 */
	private String getbankName(CardInfo cardInfo) {
		String str = BankFormatNameUtil.getNameCardBean(cardInfo.getCardIssuerId());
		if(StringUtil.isBlank(str)) {
			return cardInfo.getCardIssuerName();
		}
		return str;
	}
	public void parseFaild(String cardNo) {
		
		 if(addUserCardAccountActivity==null||addUserCardAccountActivity.isFinishing()){   			
				return;
	 	}
		addUserCardAccountActivity.banknameText.setText("");
		addUserCardAccountActivity.parseBankFinished();
		
	}
	@Override
	public void processThrowable(ThrowableInfo throwableInfo) {
		  // The base handler processes the error before the liveness check, so it runs even when
		  // the screen is closing.
		  super.processThrowable(throwableInfo);
		  if(addUserCardAccountActivity==null||addUserCardAccountActivity.isFinishing()){    			
				return;
		  }
		  addUserCardAccountActivity.parseBankFinished();
		  addUserCardAccountActivity.banknameText.setText("");
	}
	@Override
	public void afterRequest(ModelAndView modelAndView) {
		// Unlike the other callbacks, this one calls parseBankFinished without checking whether
		// the activity is null or finishing.
		addUserCardAccountActivity.parseBankFinished();
		
	}
	

}
