/*
 * Shows one card's details in a header plus two fragment tabs, one for trades and one for card
 * management. doCreate reads the card number and source type from the intent and finishes when the
 * card number is blank. Every resume calls queryTxnCard, whose success handler stores the card in
 * localPartyCard, fills the header through initData, refreshes an existing management fragment
 * and, on the first load, opens the trade tab. Tabs are swapped by hiding one fragment and
 * showing, attaching or creating the other. Leaving through the title bar or the back key posts a
 * CardBagMessage on EventBus when the screen was opened from "cardBag".
 */
package me.andpay.apos.tqm.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.bams.model.PartyCard;
import me.andpay.ac.term.api.bams.request.AddToPartyCardReq;
import me.andpay.ac.term.api.bams.request.GetPartyCardReq;
import me.andpay.apos.R;
import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.cmview.TiMutilRadioGroup;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseFragmentActivity;
import me.andpay.apos.common.util.PrivillegeUtil;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.apos.tqm.callback.impl.QueryTxnCardCallbackImpl;
import me.andpay.apos.tqm.fragment.TabManagerFragment;
import me.andpay.apos.tqm.fragment.TabTradeFragment;
import me.andpay.apos.tqm.model.CardBagMessage;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;

/**
 * 信用卡详情界面
 *
 */

@ContentView(R.layout.tqm_txn_credit_card_detail_layout)
public class TxnCreditCardDetailActivity extends AposBaseFragmentActivity {
	
	/**
	 * Each tag is a fragment class name, so showContent can both look a fragment up by tag and
	 * create it with Fragment.instantiate from the same string.
	 */
	private static final String TAB_TRADE = TabTradeFragment.class.getName();
	private static final String TAB_MANAGER = TabManagerFragment.class.getName();
	
	private TiTitleBar titleBar;
	private TiMutilRadioGroup tiMutilRadioGroup;
	private RadioButton tradeRB;
	private RadioButton managerRB;

	private SimpleDraweeView bankLogo;
	private TextView bankName,personName,bankNo,billingDay,repayDay;
	private TextView goFastPayTxn;
	/**
	 * Null until the first query succeeds; it is set again on each later successful query.
	 */
	private PartyCard localPartyCard;
	private String cardNo;
	private LinearLayout addCardPackageLay;
	private TextView addCardPackage;
	private View placeHolderLay;
	private String sourceType;
	/**
	 * Appended after names are cut to five characters, so "ABCDEFG" shows as "ABCDE...".
	 */
	private final String ellipsis = "...";

	@Override
	protected void doCreate(Bundle savedInstanceState) {

		super.doCreate(savedInstanceState);

		initView();
		initTitleBar();
		initTabBar();
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("s3EncCardNo")){
				cardNo = intent.getStringExtra("s3EncCardNo");
			}
			if (intent.hasExtra("sourceType")){
				sourceType = intent.getStringExtra("sourceType");
			}
		}
		// finish does not return from doCreate, so the enter event below is still published for a
		// blank card number.
		if(StringUtil.isBlank(cardNo)){
			finish();
		}
		EventPublisherManager.getInstance().publishOriginalEvent("p_tqm_cardDetailPage_enter", null);
	}

	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();
		// Querying on every resume reloads the card each time the screen comes back to the front,
		// not only once at creation.
		queryTxnCard();
	}

	private void initView() {

		titleBar = (TiTitleBar) findViewById(R.id.com_titlebar);
		tiMutilRadioGroup = (TiMutilRadioGroup) findViewById(R.id.rg_select_tab);
		tradeRB = (RadioButton) findViewById(R.id.rb_select_tabTrade );
		managerRB = (RadioButton) findViewById(R.id.rb_select_tabManager );
		bankLogo = (SimpleDraweeView) findViewById(R.id.tqm_credit_card_bank_logo);
		bankName = (TextView) findViewById(R.id.tqm_credit_card_bank_name);
		personName = (TextView) findViewById(R.id.tqm_credit_card_person_name);
		bankNo = (TextView) findViewById(R.id.tqm_credit_card_bank_no);

		billingDay = (TextView) findViewById(R.id.tqm_credit_card_billing_day);
		repayDay = (TextView) findViewById(R.id.tqm_credit_card_repay_day);
		placeHolderLay = findViewById(R.id.tqm_credit_card_placeholder_lay);

		goFastPayTxn = (TextView) findViewById(R.id.tqm_credit_card_go_fastpay);
		goFastPayTxn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		goFastPayTxn.getPaint().setAntiAlias(true);
		goFastPayTxn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, String> urlParams = new HashMap<String, String>();
				// Before the card has loaded, the route opens with an empty parameter map.
				if (localPartyCard != null){
					urlParams.put("shortCardNo", localPartyCard.getShortCardNo());
				}

				PageRouterModuleManager.openWithRoute(TxnCreditCardDetailActivity.this, "app://urlrouter/mpay2",urlParams);

				EventPublisherManager.getInstance().publishOriginalEvent("v_tqm_cardDetailPage_goFastPay_click", null);
			}
		});

		addCardPackageLay = (LinearLayout) findViewById(R.id.tqm_credit_card_add_cardpackage_lay);
		addCardPackage = (TextView) findViewById(R.id.tqm_credit_card_add_cardpackage);
		addCardPackage.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		addCardPackage.getPaint().setAntiAlias(true);
		addCardPackage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				addCardPackage();
				Map<String, String> clickParam = new HashMap<String, String>();
				clickParam.put("position", "up");
				EventPublisherManager.getInstance().publishOriginalEvent("v_tqm_cardDetailPage_addToCardBag_click", clickParam);
			}
		});
	}

	private void addCardPackage() {
		// 添加至卡包
		EventRequest request = generateSubmitRequest(this);
		AddToPartyCardReq addToPartyCardReq = new AddToPartyCardReq();
		// Uses the card number from the loaded PartyCard, not the one read from the intent, and
		// its reply goes to the same callback class as the card query.
		addToPartyCardReq.setCardNo(localPartyCard.getCardNo());
		request.getSubmitData().put("addToPartyCardReq", addToPartyCardReq);
		request.open("/tqm/txnCard.action", "addToPartyCard", EventRequest.Pattern.async);
		request.callBack(new QueryTxnCardCallbackImpl(this));
		request.submit();
	}

	private void initData(){
		if(localPartyCard != null){
			bankName.setText(localPartyCard.getIssuerName());
			if(StringUtil.isNotBlank(localPartyCard.getCardholderName())){
				String cardholderName = localPartyCard.getCardholderName();
				String personNameTxt = cardholderName;
				// Names longer than five characters are cut; a name of exactly five is shown
				// whole.
				if (cardholderName.length() > 5){
					personNameTxt = cardholderName.substring(0, 5) + ellipsis;
				}
				personName.setText(personNameTxt);
				personName.setVisibility(View.VISIBLE);
			}else {
				personName.setVisibility(View.GONE);
			}

			if (StringUtil.isNotBlank(localPartyCard.getCardNoDisplayValue())){
				String cardNo = localPartyCard.getCardNoDisplayValue();
				String bankNoTxt = cardNo;
				// Only the last eight characters are shown: a 19-character display value keeps
				// characters 12 through 19, and shorter values appear unchanged.
				if (cardNo.length() > 8){
					bankNoTxt = cardNo.substring(cardNo.length() - 8);
				}
				bankNo.setText(bankNoTxt);
				bankNo.setVisibility(View.VISIBLE);
			}else {
				bankNo.setVisibility(View.GONE);
			}


			// For card type "2" the management tab, billing and repayment days and the add entry
			// are all hidden, and the logo comes from the issuer id. The early return then skips
			// the placeholder update at the end of this method.
			if("2".equals(localPartyCard.getCardType())){
				managerRB.setVisibility(View.GONE);
				billingDay.setVisibility(View.GONE);
				repayDay.setVisibility(View.GONE);
				addCardPackageLay.setVisibility(View.GONE);
				if(StringUtil.isNotBlank(localPartyCard.getIssuerId())){
					// The logo file name uses the first four characters of the issuer id, so an
					// issuer id shorter than four characters makes substring throw.
					String bankLogoUrl = "https://bank-icon.oss.aliyuncs.com/bank-icon3/bank_"+ localPartyCard.getIssuerId().substring(0,4) + ".png";
					bankLogo.setImageURI(Uri.parse(bankLogoUrl));
				}
				return;

			}else{
				// The management tab needs both card type "1" or "3" and the "A16" privilege; any
				// other combination hides it.
				if (("1".equals(localPartyCard.getCardType()) || "3".equals(localPartyCard.getCardType()))
						&& PrivillegeUtil.hasPrivillege(this.getApplicationContext(), "A16")){
					managerRB.setVisibility(View.VISIBLE);
				}else {
					managerRB.setVisibility(View.GONE);
				}
				// 只有没有绑定卡包的时候才显示添加到卡包的入口
				if(localPartyCard.getCardId()==null && ("1".equals(localPartyCard.getCardType()) || "3".equals(localPartyCard.getCardType()))
						&& PrivillegeUtil.hasPrivillege(this.getApplicationContext(), "A16")){
					addCardPackageLay.setVisibility(View.VISIBLE);
				}else {
					addCardPackageLay.setVisibility(View.GONE);
				}

				// When the map has entries, a "cardIconUrl" value wins over the issuer-based logo.
				// Billing and repayment texts are set only for keys that are present; otherwise
				// they keep whatever they showed before.
				Map<String,Object> extAttrMap = localPartyCard.getExtAttrMap();
				if(MapUtil.isNotEmpty(extAttrMap)){
					if(MapUtil.containsKey(extAttrMap, "cardIconUrl")){
						// The value is cast to String, so a non-string entry under this key throws
						// ClassCastException.
						String cardIconUrl = (String) MapUtil.get(extAttrMap, "cardIconUrl");
						bankLogo.setImageURI(Uri.parse(cardIconUrl));
					}else{
						if (StringUtil.isNotBlank(localPartyCard.getIssuerId())){
							String bankLogoUrl = "https://bank-icon.oss.aliyuncs.com/bank-icon3/bank_"+ localPartyCard.getIssuerId().substring(0,4) + ".png";
							bankLogo.setImageURI(Uri.parse(bankLogoUrl));
						}
					}

					if(MapUtil.containsKey(extAttrMap, "billDayDesc")){
						String billDayDesc = (String) MapUtil.get(extAttrMap, "billDayDesc");
						billingDay.setText(billDayDesc);
					}

					if(MapUtil.containsKey(extAttrMap, "repayDayDesc")){
						String repayDayDesc = (String) MapUtil.get(extAttrMap, "repayDayDesc");
						repayDay.setText(repayDayDesc);
					}

					//其它扩展字段
					if(MapUtil.containsKey(extAttrMap, "memo")){
						String memo = (String) MapUtil.get(extAttrMap, "memo");
						if (StringUtil.isNotBlank(memo)){
							String memoTxt = memo;
							// The memo fills the name line only when that line is hidden, which
							// here means the cardholder name was blank. It is cut at five
							// characters like the name.
							if (View.GONE == personName.getVisibility()){
								if (memo.length() > 5){
									memoTxt = memo.substring(0,5) + ellipsis;
								}
								personName.setText(memoTxt);
								personName.setVisibility(View.VISIBLE);
							}
						}
					}
				}else{
					// With no extra attributes the billing and repayment lines are hidden, and the
					// logo falls back to the issuer id.
					billingDay.setVisibility(View.GONE);
					repayDay.setVisibility(View.GONE);
					if(StringUtil.isNotBlank(localPartyCard.getIssuerId())){
						String bankLogoUrl = "https://bank-icon.oss.aliyuncs.com/bank-icon3/bank_"+ localPartyCard.getIssuerId().substring(0,4) + ".png";
						bankLogo.setImageURI(Uri.parse(bankLogoUrl));
					}
				}
			}
		}
		// The placeholder is shown exactly when the add entry is hidden. This also runs while
		// localPartyCard is still null, using whatever visibility the layout started with.
		if (View.GONE == addCardPackageLay.getVisibility()){
			placeHolderLay.setVisibility(View.VISIBLE);
		}else {
			placeHolderLay.setVisibility(View.GONE);
		}
	}

	private void initTitleBar(){
		OnClickListener backListener = new OnClickListener(){
			@Override
			public void onClick(View v) {
				if ("cardBag".equals(sourceType)){
					CardBagMessage cardBagMessage = new CardBagMessage();
					EventBus.getDefault().post(cardBagMessage);
				}
				finish();
				EventPublisherManager.getInstance().publishOriginalEvent("p_tqm_cardDetailPage_stop", null);
			}
		};

		titleBar.setTitle("银行卡详情");
		titleBar.setLeftOperationBack("返回", backListener);
		// The help icon is added only when this terminal parameter equals "1". The help URL itself
		// is read when the icon is tapped, and nothing opens if it is blank.
		String needHelp = TermParamsUtil.getTxnHelpUrl(getTiApplication(),"creditCardDetailHelpAppSwitch");
		if(StringUtil.isNotBlank(needHelp) && "1".equals(needHelp)){
			OnClickListener helpListener = new OnClickListener(){
				@Override
				public void onClick(View v) {
					String helpUrl = TermParamsUtil.getTxnHelpUrl(getTiApplication(),"creditCardDetailHelpAppSite");
					if(StringUtil.isNotBlank(helpUrl)){
						PageRouterModuleManager.openWithRoute(TxnCreditCardDetailActivity.this, helpUrl, null);
					}
					EventPublisherManager.getInstance().publishOriginalEvent("v_tqm_creditCardDetail_help_click", null);
				}
			};

			titleBar.setRightOperationImg(R.drawable.com_instant_credit_help,helpListener);
		}

	}



	/**
	 * Order matters: localPartyCard is set before showContent, so a newly created fragment
	 * receives the card as JSON arguments.
	 */
	public void queryTxnCardSuccess(PartyCard partyCard){
		this.localPartyCard = partyCard;
		initData();

		FragmentManager fragmentManager = this.getSupportFragmentManager();
		Fragment fragment = fragmentManager.findFragmentByTag(TAB_MANAGER);
		// An already created management fragment is pushed the new card, since its arguments were
		// fixed when it was created.
		if (fragment != null){
			TabManagerFragment tabManagerFragment = (TabManagerFragment) fragment;
			tabManagerFragment.refreshPartyCard(partyCard);
		}

		Fragment fragmentTab = fragmentManager.findFragmentByTag(TAB_TRADE);
		// The trade fragment is missing until it is first shown, so the first successful load
		// opens the trade tab; later loads keep the current tab.
		if (null == fragmentTab){
			unSelected(TAB_MANAGER);
			showContent(TAB_TRADE);
		}
	}

	public void queryTxnCard(){
		EventRequest request = generateSubmitRequest(this);
		GetPartyCardReq getPartyCardReq = new GetPartyCardReq();
		getPartyCardReq.setCardNo(cardNo);
		request.getSubmitData().put("getPartyCardReq", getPartyCardReq);
		request.open("/tqm/txnCard.action", "queryTxnCard", EventRequest.Pattern.async);
		request.callBack(new QueryTxnCardCallbackImpl(this));
		request.submit();
	}

	private void initTabBar() {
		
		tiMutilRadioGroup.setOnCheckedChangeListener(new TiMutilRadioGroup.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(TiMutilRadioGroup tiRadioGroup, int tabId) {
				// Each switch hides the other tab and shows the chosen one, in two separate
				// transactions.
				switch(tabId){
				case R.id.rb_select_tabManager:
					unSelected(TAB_TRADE);
					showContent(TAB_MANAGER);
					break;
				case R.id.rb_select_tabTrade:
					unSelected(TAB_MANAGER);
					showContent(TAB_TRADE);
					break;
				default:
					break;
				}
			}
		});

		
	}
	
	private void showContent(String tag){

		try {

			FragmentManager fragmentManager = this.getSupportFragmentManager();
			FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
			Fragment fragment = fragmentManager.findFragmentByTag(tag);
			// A fragment created before the card has loaded gets no arguments.
			if(fragment == null){
				fragment = Fragment.instantiate(this, tag);
				ft.add(R.id.com_content_fl,fragment,tag);
				if (localPartyCard != null){
					Bundle bundle = new Bundle();
					String partyCardJSON = JSON.getDefault().toJSONString(localPartyCard);
					bundle.putString("partyCardKey",partyCardJSON);
					fragment.setArguments(bundle);
				}
			}else{
				// Fragments hidden by unSelected are shown again; a detached one is attached
				// instead.
				if(fragment.isDetached()){
					ft.attach(fragment);
				}else{
					ft.show(fragment);
				}
			}

			// commitAllowingStateLoss avoids IllegalStateException when this runs after the
			// activity state is saved, at the cost of losing the change if the state is restored.
			ft.commitAllowingStateLoss();
			// The tab event is published on every show, including the automatic first show from
			// queryTxnCardSuccess.
			if (fragment instanceof TabTradeFragment){
				EventPublisherManager.getInstance().publishOriginalEvent("v_tqm_cardDetailPage_txnRecordTab_click", null);
			}else if (fragment instanceof TabManagerFragment){
				EventPublisherManager.getInstance().publishOriginalEvent("v_tqm_cardDetailPage_cardManagementTab_click", null);
			}
		}catch(Exception e){
		}
		
	}
	
	public void unSelected(String tag){

		try{

			FragmentManager fragmentManager = this.getSupportFragmentManager();
			FragmentTransaction ft = fragmentManager.beginTransaction();
			Fragment fragment = fragmentManager.findFragmentByTag(tag);
			// With no fragment under the tag, an empty transaction is committed.
			if(fragment != null){
				ft.hide(fragment);
			}
			ft.commitAllowingStateLoss();
		}catch(Exception e){
		}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Returns the number read from the intent, or null when the extra was absent.
	 */
	public String getCardNo(){
		return cardNo;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Same as the title-bar back action, except that the stop event is not published.
			if ("cardBag".equals(sourceType)){
				CardBagMessage cardBagMessage = new CardBagMessage();
				EventBus.getDefault().post(cardBagMessage);
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
