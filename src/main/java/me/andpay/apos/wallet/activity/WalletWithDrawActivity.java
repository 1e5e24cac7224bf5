/*
 * Withdrawal screen. initData parses the WalletAccountInfo JSON passed under WALLET_ACCOUNT_INFO
 * and fills in the withdrawable-amount tip and the service-time line. Every resume then submits an
 * async settle-info refresh, whose callback is built with this activity. refreshSettleInfoSuccess
 * picks the settlement account with usage "1", switches between the card and no-card layouts, and
 * shows the account number and a validity tag. parseWithDrawAccountInfo then sets the bank icon
 * and name from the local card-prefix and institution tables. Clicks on the withdraw button, the
 * withdraw-all text and the modify and bind links go to WalletWithdrawClickEventController.
 */
package me.andpay.apos.wallet.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.inject.Inject;

import java.math.BigDecimal;
import java.util.List;

import me.andpay.ac.term.api.cif.AccountInfo;
import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.apos.R;
import me.andpay.apos.cmview.BigDecimalEditText;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.common.util.SegmentStringUtil;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.apos.dao.CardInfoDao;
import me.andpay.apos.dao.InstitutionDao;
import me.andpay.apos.dao.model.CardInfo;
import me.andpay.apos.dao.model.Institution;
import me.andpay.apos.dao.model.QueryCardInfoCond;
import me.andpay.apos.dao.model.QueryInstitutionCond;
import me.andpay.apos.scm.callback.impl.RefreshUserSettleInfoCallbackImpl;
import me.andpay.apos.wallet.event.WalletWithdrawClickEventController;
import me.andpay.apos.wallet.model.WalletAccountInfo;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 立即提现
 *
 */
@ContentView(R.layout.wallet_withdraw_layout)
public class WalletWithDrawActivity extends AposBaseActivity {

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;
	
	@InjectView(R.id.wallet_withdraw_et)
	public BigDecimalEditText walletWithdrawEt;
	
	/**
	 * Click is routed by the framework to WalletWithdrawClickEventController; the withdraw-all,
	 * modify and bind texts below are routed the same way.
	 */
	@EventDelegate(delegateClass=View.OnClickListener.class,toEventController=WalletWithdrawClickEventController.class)
	@InjectView(R.id.wallet_withdraw_btn)
	private Button walletWithdrawBtn;
	
	@InjectView(R.id.wallet_withdraw_tip_tv)
	private TextView walletWithdrawTipTv;
	
	@EventDelegate(delegateClass=View.OnClickListener.class,toEventController=WalletWithdrawClickEventController.class)
	@InjectView(R.id.wallet_withdraw_all_tv)
	private TextView walletWithdrawAllTv;
	
	@EventDelegate(delegateClass=View.OnClickListener.class,toEventController=WalletWithdrawClickEventController.class)
	@InjectView(R.id.wallet_withdraw_settle_bank_modify_tv)
	private TextView walletWithdrawModifyTv;
	
	@InjectView(R.id.wallet_withdraw_settle_bank_icon)
	private SimpleDraweeView bankIcon;
	
	@InjectView(R.id.wallet_withdraw_settle_bank_name_tv)
	private TextView settleBankNameTv;
	
	@InjectView(R.id.wallet_withdraw_settle_account_tv)
	private TextView settleAccountTv;
	
	@EventDelegate(delegateClass=View.OnClickListener.class,toEventController=WalletWithdrawClickEventController.class)
	@InjectView(R.id.wallet_withdraw_settle_bank_bind_tv)
	private TextView walletWithdrawBindTv;
	
	/**
	 * Shown when a usage-"1" account is found; refreshSettleInfoSuccess keeps it and
	 * walletWithdrawNoCardLay mutually exclusive.
	 */
	@InjectView(R.id.wallet_withdraw_have_card_lay)
	private LinearLayout walletWithdrawHaveCardLay;
	
	@InjectView(R.id.wallet_withdraw_no_card_lay)
	private LinearLayout walletWithdrawNoCardLay;
	
	/**
	 * Made visible only when the chosen settlement account reports isValid() as false.
	 */
	@InjectView(R.id.wallet_withdraw_settle_bank_tag_iv)
	private ImageView walletWithdrawTagTv;
	
	@Inject
	private AposContext aposContext;
	
	@Inject
	private CardInfoDao cardInfoDao;
	
	@Inject
	private InstitutionDao institutionDao;
	
	@InjectView(R.id.wallet_withdraw_work_time_tv)
	private TextView withdrawWorkTimeTv;
	
	/**
	 * Service-time text from terminal parameters; it may be blank, in which case the time line is
	 * left as laid out.
	 */
	public String withdrawWorkTime;
	
	/**
	 * Parsed once in initData from the intent extra; its balances drive the tip text.
	 */
	public WalletAccountInfo walletAccountInfo;
	
	/**
	 * Intent extra key under which the caller passes WalletAccountInfo as a JSON string.
	 */
	public static final String WALLET_ACCOUNT_INFO="walletAccountInfo";
	
	@Override
	protected void doCreate(Bundle savedInstanceState){
		super.doCreate(savedInstanceState);
		initTitleBar();
		initData();
		 
	}

	private void initTitleBar() {
		titleBar.setTitle("立即提现");
		titleBar.setLeftOperationBack("", new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void initData(){
		
		String accountInfoStr=getIntent().getStringExtra(WALLET_ACCOUNT_INFO);
		// The tip code below calls getAvailBalance and getTotalBalance on this object, so the
		// extra must carry both balances.
		walletAccountInfo=JSON.getDefault().parseToObject(accountInfoStr, WalletAccountInfo.class);
		//可提现金额XX元，XX元将在交易成功结算时可提
		StringBuilder tipBuilder=new StringBuilder();
		tipBuilder.append("可提现金额");
		tipBuilder.append(walletAccountInfo.getAvailBalance());
		tipBuilder.append("元");
		// Amount not yet settled: with total 150.00 and available 100.00 this is 50.00, and the
		// tip gains "，50.00元将在交易成功结算时可提"; when zero or negative only the available part is shown.
		BigDecimal noneSettleAmt=walletAccountInfo.getTotalBalance().subtract(walletAccountInfo.getAvailBalance());
		if(noneSettleAmt.compareTo(BigDecimal.ZERO)>0){
			tipBuilder.append("，");
			tipBuilder.append(noneSettleAmt);
			tipBuilder.append("元将在交易成功结算时可提");
		}
		
		walletWithdrawTipTv.setText(tipBuilder);
		
		withdrawWorkTime=TermParamsUtil.getWithdrawWorkTime(this);
		if(StringUtil.isNotBlank(withdrawWorkTime)){
			String timeTxt="可提现服务时间："+withdrawWorkTime;
			withdrawWorkTimeTv.setText(timeTxt);
		}
	}
	
	@Override
	protected void onResumeProcess(){
		super.onResumeProcess();
		// Runs on every resume, not just creation, so the settlement card is re-read each time the
		// screen comes back to the foreground.
		refreshPartySettleInfo();
	}
	
	private void refreshPartySettleInfo(){
		ProcessDialogUtil.showDialog(this, "数据初始化...");
		EventRequest eventRequest=generateSubmitRequest(this);
		// Async call to the refreshUserSettleInfo action; the result goes to
		// RefreshUserSettleInfoCallbackImpl, which is handed this activity.
		eventRequest.open("/scm/refreshUserSettleInfo.action", "refreshUserSettleInfo", EventRequest.Pattern.async);
		eventRequest.callBack(new RefreshUserSettleInfoCallbackImpl(this));
		eventRequest.submit();
	}
	
	public void refreshSettleInfoSuccess(PartySettleInfo psi){
		// With no settle info or no accounts, nothing is changed and both layouts keep their
		// current visibility.
		if(psi==null||CollectionUtil.isEmpty(psi.getAccountInfos())){
			
		}else{
			AccountInfo targetLevel1Account=null;
			for(AccountInfo accountInfo:psi.getAccountInfos()){
				// The first account with usage "1" wins; any later match is ignored.
				if("1".equals(accountInfo.getAccountUsage())){
					targetLevel1Account=accountInfo;
					break;
				}
			}
			
			if(targetLevel1Account==null){
				walletWithdrawHaveCardLay.setVisibility(View.GONE);
				walletWithdrawNoCardLay.setVisibility(View.VISIBLE);
			}else{
				walletWithdrawHaveCardLay.setVisibility(View.VISIBLE);
				walletWithdrawNoCardLay.setVisibility(View.GONE);
				// The number is split into 4-digit groups and then cut by subStringImputString
				// with 6 and 4 to form the displayed text.
				String accountNoSegment=SegmentStringUtil.segmentInputString(targetLevel1Account.getAccountNo(), 4, 8, 12, 16);
				String accountNoEndString=SegmentStringUtil.subStringImputString(accountNoSegment, 6, 4);
				settleAccountTv.setText(accountNoEndString);
				// The first six digits serve as the card prefix for the bank lookup; a number
				// shorter than six characters makes substring throw
				// StringIndexOutOfBoundsException.
				String prefix=targetLevel1Account.getAccountNo().substring(0, 6);
				parseWithDrawAccountInfo(prefix);
				
				if(!targetLevel1Account.isValid()){
					walletWithdrawTagTv.setVisibility(View.VISIBLE);
				}else{
					walletWithdrawTagTv.setVisibility(View.GONE);
				}
			}
		}
	}
	
	private void parseWithDrawAccountInfo(String prefix){
		//根据前缀查询银行名称
		QueryCardInfoCond queryCardInfoCond=new QueryCardInfoCond();
		queryCardInfoCond.setCardNoPrefix(prefix);
		// Reads up to 100 rows from offset 0, but only the first match is used.
		List<CardInfo> cis=cardInfoDao.query(queryCardInfoCond, 0L, 100L);
		if(cis==null||cis.size()==0){
			
		}else{
			CardInfo ci=cis.get(0);
			String instId=ci.getIssuerId();
			if(StringUtil.isNotBlank(instId)){
				// The icon file is chosen by the first four characters of the issuer id; an id
				// shorter than four characters makes substring throw.
				bankIcon.setImageURI(Uri.parse("https://icons.example/bank-icon2/bank_"+instId.substring(0, 4)+".png"));
			}
			//根据issuerId查询全称
			QueryInstitutionCond queryInstitutionCond=new QueryInstitutionCond();
			queryInstitutionCond.setInstId(instId);
			List<Institution> instList=institutionDao.query(queryInstitutionCond, 0L, 100L);
			if(instList==null||instList.size()==0){
				
			}else{
				Institution inst=instList.get(0);
				// Names already ending in 银行 are shown whole. Otherwise the StringUtil.find result
				// for 银行 gets 银行 appended, and if that result is blank the full Chinese name is
				// used.
				if(!inst.getNameCn().endsWith("银行")){
					String shortTxt=StringUtil.find(inst.getNameCn(), "银行");
					if(StringUtil.isNotBlank(shortTxt)){
						shortTxt+="银行";
					}else{
						shortTxt=inst.getNameCn();
					}
					settleBankNameTv.setText(shortTxt);
				}else{
					settleBankNameTv.setText(inst.getNameCn());
				}
			}
		}
	}
	
	public String getWithdrawAmount(){
		// Returns the trimmed input, or "" when it is empty or only whitespace; no numeric check
		// is made here.
		String withdrawAmount=walletWithdrawEt.getText().toString().trim();
		if(StringUtil.isBlank(withdrawAmount)){
			return "";
		}else {
			return withdrawAmount;
		}
	}
}
