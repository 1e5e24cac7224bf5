/*
 * Drives the card-number entry screen. Clicks start card scanning, submit a non-empty number, or
 * open the supported-banks list with the bank-card OCR configuration passed as JSON. The text
 * callbacks run in the order beforeTextChanged, onTextChanged, afterTextChanged. Together they
 * regroup the digits into blocks of four separated by spaces and look up the issuing bank for a
 * card-number prefix: the card-info DAO gives an issuer id, and the institution DAO gives the
 * institution handed to the activity. The fields carry state between these calls, and cardBinIndex
 * decides whether a lookup runs and when the bank display is cleared.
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

import me.andpay.apos.R;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.dao.CardInfoDao;
import me.andpay.apos.dao.InstitutionDao;
import me.andpay.apos.dao.model.CardInfo;
import me.andpay.apos.dao.model.Institution;
import me.andpay.apos.dao.model.QueryCardInfoCond;
import me.andpay.apos.dao.model.QueryInstitutionCond;
import me.andpay.apos.fln.activity.FlnInputCardNumberActivity;
import me.andpay.apos.fln.activity.FlnSupportBanksActivity;
import me.andpay.apos.scan.ScanBankCardActivity;
import me.andpay.apos.tcm.helper.OCRConfigurationUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.EditTextUtil;

public class FlnInputCardNumberEventControl extends AbstractEventController{
    private String changedText; //改变后的内容
    /**
     * Set by beforeTextChanged and read by onTextChanged to tell typing from deleting, so it must
     * be set before onTextChanged runs.
     */
    private String unchangedText; //改变前的内容
	
	/**
	 * Length of the text, spaces included, that last produced a bank match; 0 means no bank is
	 * shown. parsingBankName stops querying once this is at least 4, and deleting below it resets
	 * it to 0.
	 */
	private int cardBinIndex;
	
    /**
     * Inclusive bounds on how many digits a prefix must have before parsingBankName queries it.
     */
    private static final int minParsingTextLenth = 4;
    private static final int maxParsingTextLenth = 10;
    
    /**
     * Injected by Guice; maps a card-number prefix to card records, whose issuer id then goes to
     * institutionDao.
     */
    @Inject
    private CardInfoDao cardInfoDao;
    
@Inject
    private InstitutionDao institutionDao;

    @Override
    public void onClick(Activity activity, FormBean formBean, View view) {
        FlnInputCardNumberActivity cardNumberActvity = (FlnInputCardNumberActivity) activity;
        switch (view.getId()){
            case R.id.biz_input_card_number_img:
                Intent intent = new Intent(activity, ScanBankCardActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.fln_card_number_save_btn:
                // Only emptiness is checked here; any other content goes straight to the
                // activity's parseCardNumber.
                if(cardNumberActvity.cardNoInputEdit.getText().toString().length() == 0){
                    new PromptDialog(cardNumberActvity, "校验失败", "您的卡号不能为空。").show();
                    return;
                }
                cardNumberActvity.parseCardNumber();
                EventPublisherManager.getInstance().publishOriginalEvent("v_fln_changeCardNumberPage_confirmBtn", null);
                break;
            case R.id.biz_support_daily_pay_banks_text:
                // The OCR configuration travels as a JSON string in the "ocr_configuration_extra"
                // extra.
                String ocrConfigurationJson = JacksonSerializer.newPrettySerializer().serializeAsString(OCRConfigurationUtil.getBankCardOCRConfiguration());
                Intent intent2 = new Intent(activity, FlnSupportBanksActivity.class);
                intent2.putExtra("ocr_configuration_extra", ocrConfigurationJson);
                activity.startActivity(intent2);
                EventPublisherManager.getInstance().publishOriginalEvent("v_fln_changeCardNumberPage_showSupportedBanksBtn", null);
                break;
        }
        }

    @Override
    public boolean onTouch(Activity activity, FormBean formBean, View view, MotionEvent event) {
        FlnInputCardNumberActivity cardNumberActivity = (FlnInputCardNumberActivity) activity;
        // Returns false, so the touch is not consumed and the EditText still handles it. On
        // ACTION_UP the cursor is moved to the end before focus is requested.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                EditTextUtil.cursorMoveToEnd(cardNumberActivity.cardNoInputEdit);
                view.requestFocus();
                break;
            default:
                break;
        }
        return  false;
    }

    @Override
    public void onTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int before, int count) {
        FlnInputCardNumberActivity cardNumberActivity = (FlnInputCardNumberActivity) activity;
        changedText = s.toString();
        // At 16 characters or more, the first 7 characters are looked up. On formatted text such
        // as "6222 02..." those 7 characters hold 6 digits. Regrouping below still runs.
        if(!TextUtils.isEmpty(changedText) && changedText.length() >= 16){ //卡号达到16位时按前7位解析
            parsingNewBankName(cardNumberActivity, changedText.substring(0, 7));
        }
        // Typing branch. For a one-character insert before is 0, so position is the index of the
        // new character, and the prefix passed on runs through it. Example: typing "6" after "622"
        // gives start 3, position 3 and prefix "6226".
        if(changedText.length() > unchangedText.length()) {  //输入时
            int position = start + before;
            formatInputText(cardNumberActivity, s.toString(), position, true);
            parsingBankName(cardNumberActivity, s.toString().substring(0, position + 1));
        }else if(changedText.length() < unchangedText.trim().length()){ //删除时
            String newText = formatInputText(cardNumberActivity, s.toString(), start - before, false);
            // newText is the regrouped text, spaces counted, so it is compared on the same footing
            // as cardBinIndex.
            if(newText.length() < cardBinIndex){ //删除到已解析的卡BIN以内时清除银行信息
                cardBinIndex = 0;
                cardNumberActivity.bankNameText.setText("");
                cardNumberActivity.bankLogoImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void beforeTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int count, int after) {
        unchangedText = s.toString();
    }

    @Override
    public void afterTextChanged(Activity activity, FormBean formBean, Editable s) {
        FlnInputCardNumberActivity cardNumberActivity = (FlnInputCardNumberActivity) activity;
        // Once four or fewer characters remain, the activity is asked to refresh its support state
        // with true.
        if(s.length() <= 4){
            cardNumberActivity.refreshSupportState(true);
        }
    }
    
    /**
     * 格式化输入. 
     * @param activity
     * @param text
     * @param start
     * @param isInput
     * @return
     */
    private String formatInputText(FlnInputCardNumberActivity activity , String text , int start , boolean isInput){
    	// All spaces are stripped first, so existing grouping never adds up; the digits are then
    	// regrouped from scratch.
    	String newText = text.replace(" ", "").trim();
    	String afterFormatText ;
    	StringBuffer formatTextBuffer = new StringBuffer();
    	int offset = 0; 
    	//思路:每 4 位后加空格
    	for(int i=0 ; i<newText.length() ; i++){
    		String subStr = newText.substring(i , i+1);
    		//每 4 位后加空格
    		if (i % 4 == 0 && i != 0) {
    			offset++;
    			formatTextBuffer.insert(i + offset -1 , " ");
			} 
    		formatTextBuffer.append(subStr);
    	}
    	afterFormatText = formatTextBuffer.toString().trim();
    	// setText below re-enters the text callbacks. On that nested pass the text is already
    	// grouped, so returning here stops the recursion.
    	if(afterFormatText.equals(text)){
    		return afterFormatText;
    	}
    	activity.cardNoInputEdit.setText(afterFormatText);
    	if(isInput){ 
    		//InputEdit 格式化之前的长度
        	int intputEditTextOldLenth =  text.length();
        	//光标移动 , 格式化后变长时
    		if(afterFormatText.length() > intputEditTextOldLenth){
    			int deltalLength = afterFormatText.length() - intputEditTextOldLenth;
    			setSelection(activity.cardNoInputEdit , start + deltalLength + 1);
    		}else{ //光标移动 , 格式化后长度未变长时
    			setSelection(activity.cardNoInputEdit , start+1);
    		}
		}else{ //为删除时
			// Example: deleting the "0" of "6222 0" leaves "6222 ", which regroups to "6222". The
			// base is 4, so the cursor lands right after "6222".
			if(text.endsWith(" ")){ //如果删除到空格时,光标在空格的左侧
				setSelection(activity.cardNoInputEdit , start );
			}else{
				setSelection(activity.cardNoInputEdit , start + 1);
			}
			
		}
    	
    	return afterFormatText;
    }
    
    
    /**
     * 设置 cardNoInputEdit 的光标
     * @param editText
     * @param selectIndex 选择的位置
     */
    private void setSelection(EditText editText , int selectIndex){
    	// Clamps to 0 and the text length, because EditText.setSelection throws
    	// IndexOutOfBoundsException outside them.
    	int length = editText.getEditableText().length(); //输入框的长度
    	if(selectIndex >= length ){
    		editText.setSelection(length);
    	}else if(selectIndex < 0){
    		editText.setSelection(0);
    	}else{
    		editText.setSelection(selectIndex);
    	}
    }
    
    /**
     * 根据已有的卡号前7位 , 解析对应的银行信息
     * @param activity
     * @param cardBin
     */
    public void parsingNewBankName(FlnInputCardNumberActivity activity , String cardBin){
    	// cardBin may contain a space, so the prefix sent to the DAO is digits only.
    	String cardNoPrefix = cardBin.replace(" " , "").trim();
    	
        QueryCardInfoCond cardCond = new QueryCardInfoCond();
        cardCond.setCardNoPrefix(cardNoPrefix);

        // Reads at most 100 rows from offset 0; only the first match's issuer is used.
        List<CardInfo> cardInfos = cardInfoDao.query(cardCond, 0L, 100L);

        if (cardInfos == null || cardInfos.size() == 0) {
            return;
        }

        String issuerinstId = cardInfos.get(0).getIssuerId();

        QueryInstitutionCond cond = new QueryInstitutionCond();
        cond.setInstId(issuerinstId);
        List<Institution> items = institutionDao.query(cond, 0L, 100L);

        if (items == null || items.size() == 0) {
            return;
        }

        Institution institution = items.get(0);
        
        // Stores 7, the formatted length. Since that is at least minParsingTextLenth,
        // parsingBankName stops querying afterwards.
        cardBinIndex = cardBin.length();
        activity.parseBankInfo(institution);
    	
    }

    /**
     * 解析卡号
     * @param activity
     * @param text
     */
    public void parsingBankName(FlnInputCardNumberActivity activity , String text) {
        //如果已经解析完则不再进入流程
        if (cardBinIndex >= minParsingTextLenth) {
            return;
        }
        // The text passed in may hold group spaces; only the digits count toward the 4 to 10
        // bound.
        String cardNoPrefix = text.replace(" " , "").trim();
        if (cardNoPrefix.length() < minParsingTextLenth || cardNoPrefix.length() > maxParsingTextLenth) {
            return;
        }

        QueryCardInfoCond cardCond = new QueryCardInfoCond();
        cardCond.setCardNoPrefix(cardNoPrefix);

        List<CardInfo> cardInfos = cardInfoDao.query(cardCond, 0L, 100L);

        if (cardInfos == null || cardInfos.size() == 0) {
            return;
        }

        String issuerinstId = cardInfos.get(0).getIssuerId();

        QueryInstitutionCond cond = new QueryInstitutionCond();
        cond.setInstId(issuerinstId);
        List<Institution> items = institutionDao.query(cond, 0L, 100L);

        if (items == null || items.size() == 0) {
            return;
        }

        Institution institution = items.get(0);
        cardBinIndex= text.length();
        activity.parseBankInfo(institution);
    }

}
