/*
 * Shows the merchant's transaction quotas and fee rates on one screen, hiding every row whose
 * value is missing. doCreate sets up the title bar and uses initView to pick the rate group and
 * the T0/D0 labels for the app flavour. initData then shows a loading dialog and submits an async
 * request to the quotaRate action, with a QuotaRateCallbackImpl built on this activity. The result
 * arrives in one of two public methods: showData fills the rows from a PartyTxnAmtQuotaInfo, and
 * error shows a toast and the fallback view instead of the content. Both close the dialog that
 * initData opened, and the fields marked with @EventDelegate send their events to
 * QuotaRateEventControl.
 */
package me.andpay.apos.scm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import me.andpay.ac.term.api.rcs.PartyTxnAmtQuotaInfo;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.util.AppUtil;
import me.andpay.apos.scm.callback.impl.QuotaRateCallbackImpl;
import me.andpay.apos.scm.event.QuotaRateEventControl;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.scm_quota_rate_layout)
public class QuotaRateActivity extends AposBaseActivity {
    
    @InjectView(R.id.com_titlebar)
    private TiTitleBar tiTitleBar;
    
    /**
     * Content container. showCommonGetDataView and hideCommonGetDataView swap it with
     * tiCommonGetDataView, so that after a response only one of the two is visible.
     */
    @InjectView(R.id.scm_quota_rate_root)
    private View rootView;
     
    /**
     * Divider whose visibility showData sets at the end from isLine1; line2 below follows isLine2
     * in the same way.
     */
    @InjectView(R.id.scm_quota_rate_line)
    private View line1;
    
    @InjectView(R.id.scm_quota_rate_line2)
    private View line2;
    
    /**
     * initView shows either this group or scm_rate_npos_ll and hides the other, based on
     * AppUtil.isAposApp.
     */
    @InjectView(R.id.scm_rate_apos_ll)
    private View scm_rate_apos_ll;
    
    @InjectView(R.id.scm_rate_npos_ll)
    private View scm_rate_npos_ll;
    
    @InjectView(R.id.scm_swiping_t0_rate_layout)
    private View scm_swiping_t0_rate_layout;
    
    @InjectView(R.id.scm_swiping_t0_rate_tv)
    private TextView scm_swiping_t0_rate_tv;
    
    @InjectView(R.id.scm_quota_rate_credit_layout)
    private View scm_quota_rate_credit_layout;
    
    @InjectView(R.id.scm_quota_rate_credit_tv)
    private TextView scm_quota_rate_credit_tv;
    
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = QuotaRateEventControl.class)
    @InjectView(R.id.scm_quota_rate_debit_layout)
    private View scm_quota_rate_debit_layout;
    
    @InjectView(R.id.scm_quota_rate_debit_tv)
    private TextView scm_quota_rate_debit_tv;
    
    @InjectView(R.id.scm_t0_rate_layout)
    private View scm_t0_rate_layout;
    
    @InjectView(R.id.scm_t0_rate_tv)
    private TextView scm_t0_rate_tv;
    
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = QuotaRateEventControl.class)
    @InjectView(R.id.scm_t0_holiday_rate_layout)
    private View scm_t0_holiday_rate_layout;
    
    @InjectView(R.id.scm_t0_holiday_rate_tv)
    private TextView scm_t0_holiday_rate_tv;
    
    @InjectView(R.id.scm_fast_pay_each_layout)
    private LinearLayout scm_fast_pay_each_layout;
    
    @InjectView(R.id.scm_fast_pay_each_tv)
    private TextView scm_fast_pay_each_tv;
    
    @InjectView(R.id.scm_fast_pay_each_line)
    private View scm_fast_pay_each_line;

    @InjectView(R.id.scm_fast_pay_everyday_layout)
    private LinearLayout scm_fast_pay_everyday_layout;
    
    @InjectView(R.id.scm_fast_pay_everyday_tv)
    private TextView scm_fast_pay_everyday_tv;
    
    @InjectView(R.id.scm_fast_pay_everyday_line)
    private View scm_fast_pay_everyday_line;
    
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = QuotaRateEventControl.class)
    @InjectView(R.id.scm_business_all_layout)
    private View scm_business_all_layout;

    @InjectView(R.id.scm_business_all_img)
    private View scm_business_all_img; //全部

    @InjectView(R.id.scm_business_all_tv)
    private TextView scm_business_all_tv;

    @InjectView(R.id.scm_business_all_line)
    private View scm_business_all_line;

    @InjectView(R.id.scm_magnetic_card_layout)
    private View scm_magnetic_card_layout; //刷卡额度
    
    @InjectView(R.id.scm_magnetic_card_tv)
    private TextView scm_magnetic_card_tv;

    @InjectView(R.id.scm_ic_card_layout)
    private View scm_ic_card_layout; //有卡

    @InjectView(R.id.scm_ic_card_tv)
    private TextView scm_ic_card_tv;
    
    @InjectView(R.id.scm_ic_card_line)
    private View scm_ic_card_line;

    @InjectView(R.id.scm_wx_one_layout)
    private View scm_wx_one_layout; //微信单笔限额

    @InjectView(R.id.scm_wx_one_tv)
    private TextView scm_wx_one_tv;
    
    @InjectView(R.id.scm_wx_one_line)
    private View scm_wx_one_line;

    @InjectView(R.id.scm_wx_everyday_layout)
    private View scm_wx_everyday_layout; //微信每天限额

    @InjectView(R.id.scm_wx_everyday_tv)
    private TextView scm_wx_everyday_tv;

    @InjectView(R.id.scm_wx_everyday_line)
    private View scm_wx_everyday_line;

    @InjectView(R.id.scm_wx_month_layout)
    private View scm_wx_month_layout; //微信月限额

    @InjectView(R.id.scm_wx_month_tv)
    private TextView scm_wx_month_tv;

    @InjectView(R.id.scm_wx_month_line)
    private View scm_wx_month_line;
    
    @InjectView(R.id.scm_alipay_t1_rate_layout)
    private View scm_alipay_t1_rate_layout; //支付宝t1费率
    
    @InjectView(R.id.scm_alipay_t1_rate_tv)
    private TextView scm_alipay_t1_rate_tv;
    
    @InjectView(R.id.scm_alipay_t1_rate_above_line)
    private View scm_alipay_t1_rate_above_line;
    
    @InjectView(R.id.scm_alipay_td_rate_layout)
    private View scm_alipay_td_rate_layout;

    /**
     * Although named as an image, this is a TextView holding a row label; initView sets its text
     * to a T0 or D0 wording. The other td/t0 icon_img fields work the same way.
     */
    @InjectView(R.id.scm_alipay_td_rate_icon_img)
    private TextView scm_alipay_td_rate_icon_img;
    
    @InjectView(R.id.scm_alipay_td_rate_tv)
    private TextView scm_alipay_td_rate_tv;
    
    @InjectView(R.id.scm_alipay_td_rate_above_line)
    private View scm_alipay_td_rate_above_line;
    
    @InjectView(R.id.scm_wechat_rate_layout)
    private View scm_wechat_rate_layout;

    @InjectView(R.id.scm_wechat_rate_tv)
    private TextView scm_wechat_rate_tv;
    
    @InjectView(R.id.scm_wechat_td_rate_layout)
    private View scm_wechat_td_rate_layout;

    @InjectView(R.id.scm_wechat_td_rate_icon_img)
    private TextView scm_wechat_td_rate_icon_img;
    
    @InjectView(R.id.scm_wechat_td_rate_tv)
    private TextView scm_wechat_td_rate_tv;
    
    @InjectView(R.id.scm_wechat_td_rate_above_line)
    private View scm_wechat_td_rate_above_line;
    
    @InjectView(R.id.scm_debit_card_line)
    private View scm_debit_card_line;

    @InjectView(R.id.scm_debit_card_layout)
    private View scm_debit_card_layout; //借贷卡额度

    @InjectView(R.id.scm_debit_card_tv)
    private TextView scm_debit_card_tv;
    
    @InjectView(R.id.scm_unionpay_t1_rate_layout)
    private View scm_unionpay_t1_rate_layout;
    
    @InjectView(R.id.scm_unionpay_t1_rate_tv)
    private TextView scm_unionpay_t1_rate_tv;
    
    @InjectView(R.id.scm_unionpay_t1_rate_above_line)
    private View scm_unionpay_t1_rate_above_line;
    
    @InjectView(R.id.scm_unionpay_td_rate_layout)
    private View scm_unionpay_td_rate_layout;

    @InjectView(R.id.scm_unionpay_td_rate_icon_img)
    private TextView scm_unionpay_td_rate_icon_img;
    
    @InjectView(R.id.scm_unionpay_td_rate_tv)
    private TextView scm_unionpay_td_rate_tv;
    
    @InjectView(R.id.scm_unionpay_td_rate_above_line)
    private View scm_unionpay_td_rate_above_line;
    
    @InjectView(R.id.scm_qq_t1_rate_layout)
    private View scm_qq_t1_rate_layout;
    
    @InjectView(R.id.scm_qq_t1_rate_tv)
    private TextView scm_qq_t1_rate_tv;
    
    @InjectView(R.id.scm_qq_t1_rate_above_line)
    private View scm_qq_t1_rate_above_line;
    
    @InjectView(R.id.scm_qq_td_rate_layout)
    private View scm_qq_td_rate_layout;

    @InjectView(R.id.scm_qq_td_rate_icon_img)
    private TextView scm_qq_td_rate_icon_img;
    
    @InjectView(R.id.scm_qq_td_rate_tv)
    private TextView scm_qq_td_rate_tv;
    
    @InjectView(R.id.scm_qq_td_rate_above_line)
    private View scm_qq_td_rate_above_line;
    
    @InjectView(R.id.scm_faster_rate_layout)
    private View scm_faster_rate_layout;
    
    @InjectView(R.id.scm_faster_rate_tv)
    private TextView scm_faster_rate_tv;
    
    @InjectView(R.id.scm_faster_rate_above_line)
    private View scm_faster_rate_above_line;
    
    @InjectView(R.id.scm_faster_t0_rate_layout)
    private View scm_faster_t0_rate_layout;

    @InjectView(R.id.scm_faster_t0_rate_icon_img)
    private TextView scm_faster_t0_rate_icon_img;
    
    @InjectView(R.id.scm_faster_t0_rate_tv)
    private TextView scm_faster_t0_rate_tv;
    
    @InjectView(R.id.scm_faster_t0_rate_above_line)
    private View scm_faster_t0_rate_above_line;
    
    /**
     * Debit-card fee sentence built by assembleDebitCardFee. It is filled only when showData runs
     * with D0 not open, so it stays null until then and whenever D0 is open.
     */
    private String depositCardFeeRateInfo;
    
    /**
     * Visible or hidden only through showaddQuotaLayoutOrNot, which runs as the last step of
     * showData.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true, toEventController = QuotaRateEventControl.class)
    @InjectView(R.id.scm_raise_quota_btn)
    private Button scm_raise_quota_btn;
    
	/**
	 * Fallback view shown by error in place of rootView; its OperationListener events go to
	 * QuotaRateEventControl.
	 */
	@EventDelegate(delegateClass = TiCommonGetDataView.OperationListener.class, toEventController = QuotaRateEventControl.class)
	@InjectView(R.id.com_common_getdata_layout)
	public TiCommonGetDataView tiCommonGetDataView;
    
    
    private PromptDialog promptDialog;
    
    /**
     * Loading dialog. showDialog creates it lazily and later loads reuse it, so repeated calls to
     * initData never stack more than one dialog.
     */
    private CommonDialog commonDialog;
    
    /**
     * Divider flags that showData sets while filling rows. They are read only after all sections
     * are processed, when line1 and line2 get their visibility.
     */
    private boolean isLine1 = false;
    private boolean isLine2 = false;
    
    
    
    public String getDepositCardFeeRateInfo() {
        return depositCardFeeRateInfo;
    }

    public void setDepositCardFeeRateInfo(String depositCardFeeRateInfo) {
        this.depositCardFeeRateInfo = depositCardFeeRateInfo;
    }

    /**
     * initTitleBar and initView run before initData, so the group visibility and the T0/D0 labels
     * are settled before the async response reaches showData.
     */
    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        initTitleBar();
        initView();
        
        initData();
    }

    /**
     * The back action only finishes this activity; no result is returned to the caller.
     */
    private void initTitleBar(){
        View.OnClickListener listener = new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                QuotaRateActivity.this.finish();
            }
        };
        tiTitleBar.setTitle("额度与费率");
        tiTitleBar.setLeftOperationBack("返回", listener);
    }
    
    private void initView() {
        // On the Apos flavour the td labels read T0 (for example the WeChat T0 rate); on any other
        // flavour they read D0. Only the wording changes; the values come from the same getters in
        // showData.
        if(AppUtil.isAposApp(this)){
            scm_rate_apos_ll.setVisibility(View.VISIBLE);
            scm_rate_npos_ll.setVisibility(View.GONE);
            scm_wechat_td_rate_icon_img.setText("微信T0费率");
            scm_alipay_td_rate_icon_img.setText("支付宝T0费率");
            scm_qq_td_rate_icon_img.setText("QQ钱包T0费率");
            scm_unionpay_td_rate_icon_img.setText("银联T0费率");
            scm_faster_t0_rate_icon_img.setText("快捷T0费率");
        }else {
            scm_rate_apos_ll.setVisibility(View.GONE);
            scm_rate_npos_ll.setVisibility(View.VISIBLE);
            scm_wechat_td_rate_icon_img.setText("微信D0费率");
            scm_alipay_td_rate_icon_img.setText("支付宝D0费率");
            scm_qq_td_rate_icon_img.setText("QQ钱包D0费率");
            scm_unionpay_td_rate_icon_img.setText("银联D0费率");
            scm_faster_t0_rate_icon_img.setText("快捷D0费率");
        }
    }
    
    /**
     * Public and callable more than once: showDialog only shows the existing dialog when it is not
     * already showing, and each call submits a fresh request.
     */
    public void initData() {
        showDialog();
        // Named events are published at start, success (showData) and failure (error), so each
        // load can be traced through the start/success or start/failed pair.
        EventPublisherManager.getInstance().publishOriginalEvent("u_ed_scmPartyLimitActivityPage_queryPartyTxnAmtQuota_start", null);
        
        EventRequest request = generateSubmitRequest(this);
        // Pattern.async means submit returns at once and the data arrives later through the
        // callback; no code after submit may assume the quota info is loaded.
        request.open("/scm/quotaRate.action", "getQuotaRate", EventRequest.Pattern.async);
        request.callBack(new QuotaRateCallbackImpl(this));
        
        request.submit();
    }
    
    /**
     * Called with a non-null PartyTxnAmtQuotaInfo: the first checks below dereference it before
     * any null test. Each section follows the same shape: an open flag gates the section, a value
     * check gates each row, and a row is hidden together with its divider.
     */
    public void showData(PartyTxnAmtQuotaInfo partyTxnAmtQuotaInfo) {
        EventPublisherManager.getInstance().publishOriginalEvent("u_ed_scmPartyLimitActivityPage_queryPartyTxnAmtQuota_success", null);
        closeDialog();
        
        // Restores the content in case an earlier error swapped in the fallback view.
        hideCommonGetDataView();
        
        // The swiping D0 row exists only on the Npos flavour, and both the rate and the fixed fee
        // must be present. For example, D0FeeRate 0.006 and D0FixedSrvFee 3 show "0.6%+3元/笔".
        if (AppUtil.isNposApp(this)) {
            if (partyTxnAmtQuotaInfo.getOpenD0() == null || !partyTxnAmtQuotaInfo.getOpenD0()) {
            	scm_swiping_t0_rate_layout.setVisibility(View.GONE);
            	
            } else {
            	if (partyTxnAmtQuotaInfo.getD0FeeRate() != null && StringUtil.isNotBlank(partyTxnAmtQuotaInfo.getD0FeeRate().toString())) {
            		if ( partyTxnAmtQuotaInfo.getD0FixedSrvFee() != null && StringUtil.isNotBlank(partyTxnAmtQuotaInfo.getD0FixedSrvFee().toString())) {
            			scm_swiping_t0_rate_layout.setVisibility(View.VISIBLE);
            			scm_swiping_t0_rate_tv.setText(getPrettyNumber(partyTxnAmtQuotaInfo.getD0FeeRate().multiply(new BigDecimal("100"))) + "%+" + getPrettyNumber(partyTxnAmtQuotaInfo.getD0FixedSrvFee()) + "元/笔");
            		} else {
            			scm_swiping_t0_rate_layout.setVisibility(View.GONE);
            		}
            	} else {
            		scm_swiping_t0_rate_layout.setVisibility(View.GONE);
            	}
            }
        }
        // When D0 is open, the plain credit and debit rows are hidden entirely. When it is not,
        // both are first made visible and then each is hidden again if its own value is missing.
        if (partyTxnAmtQuotaInfo.getOpenD0() == null || !partyTxnAmtQuotaInfo.getOpenD0()) {
            scm_quota_rate_credit_layout.setVisibility(View.VISIBLE);
            scm_quota_rate_debit_layout.setVisibility(View.VISIBLE);
            // A fee rate of 0.0055 is multiplied by 100 and trimmed to "0.55%".
            if (partyTxnAmtQuotaInfo.getFeeRate() != null && StringUtil.isNotBlank(partyTxnAmtQuotaInfo.getFeeRate().toString())) {
                scm_quota_rate_credit_tv.setText(getPrettyNumber(partyTxnAmtQuotaInfo.getFeeRate().multiply(new BigDecimal("100"))) + "%");
                scm_quota_rate_credit_layout.setVisibility(View.VISIBLE);
            } else {
                scm_quota_rate_credit_layout.setVisibility(View.GONE);
            }
            // debitCardFee returns "" when the debit rate is null, which hides the row.
            // assembleDebitCardFee always starts with a fixed prefix, so the stored sentence is
            // never blank even with both values null.
            String tmp = debitCardFee(partyTxnAmtQuotaInfo);
            setDepositCardFeeRateInfo(assembleDebitCardFee(partyTxnAmtQuotaInfo));
            if (StringUtil.isNotBlank(tmp)) {
                scm_quota_rate_debit_tv.setText(tmp);
                scm_quota_rate_debit_layout.setVisibility(View.VISIBLE);
            } else {
                scm_quota_rate_debit_layout.setVisibility(View.GONE);
            }
        } else {
            scm_quota_rate_credit_layout.setVisibility(View.GONE);
            scm_quota_rate_debit_layout.setVisibility(View.GONE);
        }

        // The quota is shown in units of 10,000 (万): 300000 / 10000 = 30 gives "30万/月". The
        // division always terminates, because 10000 factors only into 2 and 5, so
        // BigDecimal.divide without a MathContext cannot throw here.
        if (partyTxnAmtQuotaInfo.getMonthlyTxnAmtQuota() != null && StringUtil.isNotBlank(partyTxnAmtQuotaInfo.getMonthlyTxnAmtQuota().toString())) {
        	scm_business_all_tv.setText(getPrettyNumber(partyTxnAmtQuotaInfo.getMonthlyTxnAmtQuota().divide(new BigDecimal("10000"))) + "万/月");
        	scm_business_all_layout.setVisibility(View.VISIBLE);
        	isLine1 = true;
        } else {
        	scm_business_all_layout.setVisibility(View.GONE);
        }
        
        // Per-transaction fast-pay limit, shown as a plain amount: 5000.00 is trimmed to
        // "5000元/笔". Its divider is hidden together with the row.
        if (partyTxnAmtQuotaInfo != null && partyTxnAmtQuotaInfo.getFastPayMaxTxnAmt() != null && StringUtil.isNotBlank(partyTxnAmtQuotaInfo.getFastPayMaxTxnAmt().toString())) {
        	scm_fast_pay_each_tv.setText(getPrettyNumber(partyTxnAmtQuotaInfo.getFastPayMaxTxnAmt()) + "元/笔");
            scm_fast_pay_each_layout.setVisibility(View.VISIBLE);
            scm_fast_pay_each_line.setVisibility(View.VISIBLE);
        } else {
        	scm_fast_pay_each_layout.setVisibility(View.GONE);
        	scm_fast_pay_each_line.setVisibility(View.GONE);
        }
        
        // Daily fast-pay quota, scaled to 万 like the monthly quota: 200000 becomes "20万/日".
        if (partyTxnAmtQuotaInfo != null && partyTxnAmtQuotaInfo.getFastPayDailyQuota() != null && StringUtil.isNotBlank(partyTxnAmtQuotaInfo.getFastPayDailyQuota().toString())) {
        	scm_fast_pay_everyday_tv.setText(getPrettyNumber(partyTxnAmtQuotaInfo.getFastPayDailyQuota().divide(new BigDecimal("10000"))) + "万/日");
            scm_fast_pay_everyday_layout.setVisibility(View.VISIBLE);
            scm_fast_pay_everyday_line.setVisibility(View.VISIBLE);
        } else {
        	scm_fast_pay_everyday_layout.setVisibility(View.GONE);
        	scm_fast_pay_everyday_line.setVisibility(View.GONE);
        }

        // With T0 settlement on, the normal and holiday T0 rows are each shown when their
        // assembled text is non-blank. Both rows share T0SettleFixedExtFee as the fixed part.
        if (partyTxnAmtQuotaInfo.isT0SettleFlag()) {
            String t0Settle = assembleT0SettleSrvFee(partyTxnAmtQuotaInfo);
            if (StringUtil.isNotBlank(t0Settle)) {
            	isLine1 = true;
                scm_t0_rate_layout.setVisibility(View.VISIBLE);
                scm_t0_rate_tv.setText(t0Settle);
            } else {
                scm_t0_rate_layout.setVisibility(View.GONE);
            }

            String t0HolidaySettle = assembleT0HolidaySrvFee(partyTxnAmtQuotaInfo);
            if (StringUtil.isNotBlank(t0HolidaySettle)) {
            	isLine1 = true;
                scm_t0_holiday_rate_layout.setVisibility(View.VISIBLE);
                scm_t0_holiday_rate_tv.setText(t0HolidaySettle);
            } else {
                scm_t0_holiday_rate_layout.setVisibility(View.GONE);
            }
        } else {
        	isLine1 = false;
            scm_t0_rate_layout.setVisibility(View.GONE);
            scm_t0_holiday_rate_layout.setVisibility(View.GONE);
        }

        // The WeChat flag is a Boolean, so null counts as closed. The D0 row is further gated by
        // isOpenWechatD0 and by assembleServiceAndFixedFee returning non-blank text.
        if (partyTxnAmtQuotaInfo.getWechatOpenFlag() != null && partyTxnAmtQuotaInfo.getWechatOpenFlag()) {
            if (partyTxnAmtQuotaInfo.getWechatFeeRate() != null && StringUtil.isNotBlank(partyTxnAmtQuotaInfo.getWechatFeeRate().toString())) {
            	isLine2 = true;
                scm_wechat_rate_tv.setText(getPrettyNumber(partyTxnAmtQuotaInfo.getWechatFeeRate().multiply(new BigDecimal("100"))) + "%");
                scm_wechat_rate_layout.setVisibility(View.VISIBLE);
            } else {
                scm_wechat_rate_layout.setVisibility(View.GONE);
            }
            
            if (partyTxnAmtQuotaInfo.isOpenWechatD0()) {
	            String wechatD0 = assembleServiceAndFixedFee(partyTxnAmtQuotaInfo.getWechatD0FeeRate(), partyTxnAmtQuotaInfo.getWechatD0FixedSrvFee());
	            
	            if (StringUtil.isNotBlank(wechatD0)) {
	            	scm_wechat_td_rate_above_line.setVisibility(View.VISIBLE);
	            	scm_wechat_td_rate_layout.setVisibility(View.VISIBLE);
	            	scm_wechat_td_rate_tv.setText(wechatD0);
	            } else {
	            	scm_wechat_td_rate_above_line.setVisibility(View.GONE);
	            	scm_wechat_td_rate_layout.setVisibility(View.GONE);
	            }
            } else {
            	scm_wechat_td_rate_above_line.setVisibility(View.GONE);
            	scm_wechat_td_rate_layout.setVisibility(View.GONE);
            }
        } else {
        	scm_wechat_rate_layout.setVisibility(View.GONE);
        	scm_wechat_td_rate_above_line.setVisibility(View.GONE);
        	scm_wechat_td_rate_layout.setVisibility(View.GONE);
        }

        // The dividers are applied only after the quota, T0 and WeChat sections, because those
        // sections decide the flags.
        if (isLine1) {
            line1.setVisibility(View.VISIBLE);
        } else {
            line1.setVisibility(View.GONE);
        }
        
        if (isLine2) {
            line2.setVisibility(View.VISIBLE);
        } else {
            line2.setVisibility(View.GONE);
        }
        
        // isShow is effectively a null check, since a non-null BigDecimal's toString is never
        // blank. 80000 per credit card becomes "8万/月".
        if(isShow(partyTxnAmtQuotaInfo.getMonthlyTxnAmtQuotaPerCc())){
            scm_magnetic_card_layout.setVisibility(View.VISIBLE);
            scm_magnetic_card_tv.setText(getPrettyNumber(partyTxnAmtQuotaInfo.getMonthlyTxnAmtQuotaPerCc().divide(new BigDecimal("10000"))) + "万/月");
        }else {
            scm_magnetic_card_layout.setVisibility(View.GONE);
        }
        
        // getResultData performs the same 万/月 scaling as the line above, and is safe here only
        // because isShow has already ruled out null.
        if(isShow(partyTxnAmtQuotaInfo.getMonthlyTxnAmtQuotaPerICCc())){
            scm_ic_card_tv.setText(getResultData(partyTxnAmtQuotaInfo.getMonthlyTxnAmtQuotaPerICCc()));
            scm_ic_card_layout.setVisibility(View.VISIBLE);
            scm_ic_card_line.setVisibility(View.VISIBLE);
        }else {
            scm_ic_card_line.setVisibility(View.GONE);
            scm_ic_card_layout.setVisibility(View.GONE);
        }
        
        if(isShow(partyTxnAmtQuotaInfo.getWechatMaxTxnAmt())){
            scm_wx_one_layout.setVisibility(View.VISIBLE);
            scm_wx_one_line.setVisibility(View.VISIBLE);
            scm_wx_one_tv.setText(getPrettyNumber(partyTxnAmtQuotaInfo.getWechatMaxTxnAmt()) + "元/笔");
        }else {
            scm_wx_one_line.setVisibility(View.GONE);
            scm_wx_one_layout.setVisibility(View.GONE);
        }
        
        // 50000 becomes "5万/日". Note the daily suffix, unlike the monthly rows that use
        // getResultData.
        if(isShow(partyTxnAmtQuotaInfo.getWechatDailyQuota())){
            scm_wx_everyday_layout.setVisibility(View.VISIBLE);
            scm_wx_everyday_line.setVisibility(View.VISIBLE);
            scm_wx_everyday_tv.setText(getPrettyNumber(partyTxnAmtQuotaInfo.getWechatDailyQuota().divide(new BigDecimal("10000"))) + "万/日");
        }else {
            scm_wx_everyday_line.setVisibility(View.GONE);
            scm_wx_everyday_layout.setVisibility(View.GONE);
        }
        
        if(isShow(partyTxnAmtQuotaInfo.getWechatMonthlyQuota())){
            scm_wx_month_layout.setVisibility(View.VISIBLE);
            scm_wx_month_line.setVisibility(View.VISIBLE);
            scm_wx_month_tv.setText(getResultData(partyTxnAmtQuotaInfo.getWechatMonthlyQuota()));
        }else {
            scm_wx_month_line.setVisibility(View.GONE);
            scm_wx_month_layout.setVisibility(View.GONE);
        }
        
        // Alipay, and the QQ Wallet, UnionPay and fast-pay sections below, share one layout: the
        // open flag hides all four views (two rows, each with its above line) when off; otherwise
        // the T1 rate row and the D0 row are decided independently.
        if(partyTxnAmtQuotaInfo.isAlipayOpenFlag()){
            if(isShow(partyTxnAmtQuotaInfo.getAlipayFeeRate())){
                scm_alipay_t1_rate_above_line.setVisibility(View.VISIBLE);
                scm_alipay_t1_rate_layout.setVisibility(View.VISIBLE);
                // An Alipay rate of 0.0038 becomes "0.38%" through getBigDecimalPercentageValue.
                scm_alipay_t1_rate_tv.setText(getBigDecimalPercentageValue(partyTxnAmtQuotaInfo.getAlipayFeeRate()));
            }else {
                scm_alipay_t1_rate_above_line.setVisibility(View.GONE);
                scm_alipay_t1_rate_layout.setVisibility(View.GONE);
            }
            
            if (partyTxnAmtQuotaInfo.isOpenAlipayD0()) {
	            // A D0 rate of 0.0038 with a fixed fee of 2 gives "0.38%+2元/笔". A fixed fee alone
	            // gives "2元/笔", and both null give "", which hides the row.
	            String alipayD0 = assembleServiceAndFixedFee(partyTxnAmtQuotaInfo.getAlipayD0FeeRate(), partyTxnAmtQuotaInfo.getAlipayD0FixedSrvFee());
            				
	            if (StringUtil.isNotBlank(alipayD0)) {
	            	scm_alipay_td_rate_above_line.setVisibility(View.VISIBLE);
	            	scm_alipay_td_rate_layout.setVisibility(View.VISIBLE);
	            	scm_alipay_td_rate_tv.setText(alipayD0);
	            } else {
	            	scm_alipay_td_rate_above_line.setVisibility(View.GONE);
	            	scm_alipay_td_rate_layout.setVisibility(View.GONE);
	            }
            } else {
            	scm_alipay_td_rate_above_line.setVisibility(View.GONE);
            	scm_alipay_td_rate_layout.setVisibility(View.GONE);
            }
        }else {
            scm_alipay_t1_rate_above_line.setVisibility(View.GONE);
            scm_alipay_t1_rate_layout.setVisibility(View.GONE);
            scm_alipay_td_rate_above_line.setVisibility(View.GONE);
            scm_alipay_td_rate_layout.setVisibility(View.GONE);
        }
        
        // The open flag is tested against null first because it is a Boolean. The D0 flag on the
        // next branch is unboxed directly.
        if(partyTxnAmtQuotaInfo.getQqWalletOpenFlag() != null && partyTxnAmtQuotaInfo.getQqWalletOpenFlag()){
            if(isShow(partyTxnAmtQuotaInfo.getQqWalletFeeRate())){
                scm_qq_t1_rate_above_line.setVisibility(View.VISIBLE);
                scm_qq_t1_rate_layout.setVisibility(View.VISIBLE);
                scm_qq_t1_rate_tv.setText(getBigDecimalPercentageValue(partyTxnAmtQuotaInfo.getQqWalletFeeRate()));
            }else {
                scm_qq_t1_rate_above_line.setVisibility(View.GONE);
                scm_qq_t1_rate_layout.setVisibility(View.GONE);
            }
            
            if (partyTxnAmtQuotaInfo.getOpenQQWalletD0()) {
	            String qqwalletD0 = assembleServiceAndFixedFee(partyTxnAmtQuotaInfo.getQqWalletD0FeeRate(), partyTxnAmtQuotaInfo.getQqWalletD0FixedSrvFee());
            				
	            if (StringUtil.isNotBlank(qqwalletD0)) {
	            	scm_qq_td_rate_above_line.setVisibility(View.VISIBLE);
	            	scm_qq_td_rate_layout.setVisibility(View.VISIBLE);
	            	scm_qq_td_rate_tv.setText(qqwalletD0);
	            } else {
	            	scm_qq_td_rate_above_line.setVisibility(View.GONE);
	            	scm_qq_td_rate_layout.setVisibility(View.GONE);
	            }
            } else {
            	scm_qq_td_rate_above_line.setVisibility(View.GONE);
            	scm_qq_td_rate_layout.setVisibility(View.GONE);
            }
        }else {
            scm_qq_t1_rate_above_line.setVisibility(View.GONE);
            scm_qq_t1_rate_layout.setVisibility(View.GONE);
            scm_qq_td_rate_above_line.setVisibility(View.GONE);
            scm_qq_td_rate_layout.setVisibility(View.GONE);
        }
        
        if(partyTxnAmtQuotaInfo.getUpwPayOpenFlag() != null && partyTxnAmtQuotaInfo.getUpwPayOpenFlag()){
            if(isShow(partyTxnAmtQuotaInfo.getUpwPayFeeRate())){
                scm_unionpay_t1_rate_above_line.setVisibility(View.VISIBLE);
                scm_unionpay_t1_rate_layout.setVisibility(View.VISIBLE);
                scm_unionpay_t1_rate_tv.setText(getBigDecimalPercentageValue(partyTxnAmtQuotaInfo.getUpwPayFeeRate()));
            }else {
                scm_unionpay_t1_rate_above_line.setVisibility(View.GONE);
                scm_unionpay_t1_rate_layout.setVisibility(View.GONE);
            }
            
            if (partyTxnAmtQuotaInfo.getOpenUpwPayD0()) {
	            String upwpayD0 = assembleServiceAndFixedFee(partyTxnAmtQuotaInfo.getUpwPayD0FeeRate(), partyTxnAmtQuotaInfo.getUpwPayD0FixedSrvFee());
            				
	            if (StringUtil.isNotBlank(upwpayD0)) {
	            	scm_unionpay_td_rate_above_line.setVisibility(View.VISIBLE);
	            	scm_unionpay_td_rate_layout.setVisibility(View.VISIBLE);
	            	scm_unionpay_td_rate_tv.setText(upwpayD0);
	            } else {
	            	scm_unionpay_td_rate_above_line.setVisibility(View.GONE);
	            	scm_unionpay_td_rate_layout.setVisibility(View.GONE);
	            }
            } else {
            	scm_unionpay_td_rate_above_line.setVisibility(View.GONE);
            	scm_unionpay_td_rate_layout.setVisibility(View.GONE);
            }
        }else {
            scm_unionpay_t1_rate_above_line.setVisibility(View.GONE);
            scm_unionpay_t1_rate_layout.setVisibility(View.GONE);
            scm_unionpay_td_rate_above_line.setVisibility(View.GONE);
            scm_unionpay_td_rate_layout.setVisibility(View.GONE);
        }
        
        // Here the D0 row is set before the T1 rate row. The two rows touch separate views, so
        // their order does not affect the result.
        if(partyTxnAmtQuotaInfo.isFastPayOpenFlag()){
            if (partyTxnAmtQuotaInfo.isOpenFastPayD0()) {
	            String quickD0 = assembleServiceAndFixedFee(partyTxnAmtQuotaInfo.getFastPayD0FeeRate(), partyTxnAmtQuotaInfo.getFastPayD0FixedSrvFee());
            				
	            if (StringUtil.isNotBlank(quickD0)) {
	            	scm_faster_t0_rate_above_line.setVisibility(View.VISIBLE);
	            	scm_faster_t0_rate_layout.setVisibility(View.VISIBLE);
	            	scm_faster_t0_rate_tv.setText(quickD0);
	            } else {
	            	scm_faster_t0_rate_above_line.setVisibility(View.GONE);
	            	scm_faster_t0_rate_layout.setVisibility(View.GONE);
	            }
            } else {
            	scm_faster_t0_rate_above_line.setVisibility(View.GONE);
            	scm_faster_t0_rate_layout.setVisibility(View.GONE);
            }
            
            if(isShow(partyTxnAmtQuotaInfo.getFastPayFeeRate())){
                scm_faster_rate_above_line.setVisibility(View.VISIBLE);
                scm_faster_rate_layout.setVisibility(View.VISIBLE);
                scm_faster_rate_tv.setText(getBigDecimalPercentageValue(partyTxnAmtQuotaInfo.getFastPayFeeRate()));
            }else {
                scm_faster_rate_above_line.setVisibility(View.GONE);
                scm_faster_rate_layout.setVisibility(View.GONE);
            }
        }else {
            scm_faster_rate_above_line.setVisibility(View.GONE);
            scm_faster_rate_layout.setVisibility(View.GONE);
            scm_faster_t0_rate_above_line.setVisibility(View.GONE);
            scm_faster_t0_rate_layout.setVisibility(View.GONE);
        }
        
        // Debit-card monthly quota. The divider sits above the row and is toggled with it, in 万/月
        // like the credit-card quota.
        if(isShow(partyTxnAmtQuotaInfo.getMonthlyTxnAmtQuotaPerDc())){
            scm_debit_card_line.setVisibility(View.VISIBLE);
            scm_debit_card_layout.setVisibility(View.VISIBLE);
            scm_debit_card_tv.setText(getResultData(partyTxnAmtQuotaInfo.getMonthlyTxnAmtQuotaPerDc()));
        }else {
            scm_debit_card_line.setVisibility(View.GONE);
            scm_debit_card_layout.setVisibility(View.GONE);
        }
        
        // Runs last, so the button state reflects the current party info each time data is shown.
        showaddQuotaLayoutOrNot();
    }

    /**
     * Null-safe gate shared by the quota and rate rows. Every other path into getPrettyNumber
     * relies on an equivalent null check done earlier.
     */
    private boolean isShow(BigDecimal price){
        return price != null && StringUtil.isNotBlank(price.toString());
    }
    
    /**
     * The caller must pass a non-null value. 1500000 / 10000 = 150 gives "150万/月", and 12345 gives
     * "1.2345万/月".
     */
    private String getResultData(BigDecimal price){
        return getPrettyNumber(price.divide(new BigDecimal("10000"))) + "万/月";
    }

    /**
     * Holiday T0 text: the holiday rate as a percentage plus the shared T0 fixed fee. Rate 0.001
     * with fee 2 gives "0.1%+2元/笔"; both null give "", which hides the row.
     */
    private String assembleT0HolidaySrvFee(PartyTxnAmtQuotaInfo partyTxnAmtQuotaInfo) {
        BigDecimal holidaySrvFeeRate = partyTxnAmtQuotaInfo.getHolidaySrvFeeRate();
        BigDecimal t0SettleFixedExtFee = partyTxnAmtQuotaInfo.getT0SettleFixedExtFee();
        String tmpT0 = "";
        if (holidaySrvFeeRate != null) {
            tmpT0 = getPrettyNumber(holidaySrvFeeRate.multiply(new BigDecimal("100"))) + "%";
        }

        if (t0SettleFixedExtFee != null) {
            tmpT0 = tmpT0 + "+" + getPrettyNumber(t0SettleFixedExtFee) + "元/笔";
        }

        return tmpT0;
    }

    /**
     * Same assembly as the holiday variant, with the regular T0 settle rate in place of the
     * holiday rate.
     */
    private String assembleT0SettleSrvFee(PartyTxnAmtQuotaInfo partyTxnAmtQuotaInfo) {
        BigDecimal t0SettleSrvFeeRate = partyTxnAmtQuotaInfo.getT0SettleSrvFeeRate();
        BigDecimal t0SettleFixedExtFee = partyTxnAmtQuotaInfo.getT0SettleFixedExtFee();
        String tmpT0 = "";
        if (t0SettleSrvFeeRate != null) {
            tmpT0 = getPrettyNumber(t0SettleSrvFeeRate.multiply(new BigDecimal("100"))) + "%";
        }

        if (t0SettleFixedExtFee != null) {
            tmpT0 = tmpT0 + "+" + getPrettyNumber(t0SettleFixedExtFee) + "元/笔";
        }

        return tmpT0;
    }
    
    /**
     * Rate-only debit text: 0.005 gives "0.5%". A null rate gives "", and showData then hides the
     * debit row.
     */
    private String debitCardFee(PartyTxnAmtQuotaInfo partyTxnAmtQuotaInfo){
        BigDecimal debitCardFeeRate = partyTxnAmtQuotaInfo.getDebitCardFeeRate();
        if (debitCardFeeRate != null){
            return getPrettyNumber(debitCardFeeRate.multiply(new BigDecimal("100"))) + "%";
        }
        return "";
    }

    /**
     * Builds the numbered sentence kept in depositCardFeeRateInfo. Rate 0.005 with fixed fee 20
     * yields "1. T1交易手续费费率为0.5% , 20元封顶。", and each part is dropped when its value is null.
     */
    public String assembleDebitCardFee(PartyTxnAmtQuotaInfo partyTxnAmtQuotaInfo) {
        BigDecimal debitCardFeeRate = partyTxnAmtQuotaInfo.getDebitCardFeeRate();
        BigDecimal debitCardFixedFee = partyTxnAmtQuotaInfo.getDebitCardFixedFee();
        
        StringBuilder info = new StringBuilder();
        info.append("1. T1交易手续费费率为");
        
        if (debitCardFeeRate != null) {
        	info.append(getPrettyNumber(debitCardFeeRate.multiply(new BigDecimal("100"))) + "%");
        }
        
        if (debitCardFixedFee != null) {
        	info.append(" , " + getPrettyNumber(debitCardFixedFee) + "元封顶。");
        }
        
        return info.toString();
    }
    

    
    
    //判断申请状态
    private void showaddQuotaLayoutOrNot(){
        // Expects the app context to hold a PartyInfo under "party". The cast and the privilege
        // lookup assume that attribute and its privilege map are present.
        PartyInfo partyInfo = (PartyInfo) this.getAppContext().getAttribute("party");
        // Without the C9 privilege the button is hidden and the apply status is never consulted.
        if(!partyInfo.getPrivileges().containsKey("C9")){
            scm_raise_quota_btn.setVisibility(View.GONE);
            return;
        }
        
        String status = partyInfo.getApplyStatus();
        
        // Statuses "0", "2" and "3" hide the button. Any other value, including null, shows it,
        // because the literal-first equals returns false for null.
        if("0".equals(status) || "2".equals(status) || "3".equals(status)){
            scm_raise_quota_btn.setVisibility(View.GONE);
        }else {
            scm_raise_quota_btn.setVisibility(View.VISIBLE);
        }
    }

    

    /**
     * Failure path: the dialog is closed before the toast, and the fallback view replaces the
     * content, so no partly filled rows stay on screen.
     */
    public void error(String msg) {
        EventPublisherManager.getInstance().publishOriginalEvent("u_ed_scmPartyLimitActivityPage_queryPartyTxnAmtQuota_failed", null);
        closeDialog();
        ToastTools.centerToast(QuotaRateActivity.this, msg);
        showCommonGetDataView();
    }
    
    private void showCommonGetDataView(){
    	rootView.setVisibility(View.GONE);
    	tiCommonGetDataView.setVisibility(View.VISIBLE);
    }
    
    private void hideCommonGetDataView(){
    	rootView.setVisibility(View.VISIBLE);
    	tiCommonGetDataView.setVisibility(View.GONE);
    }

    /**
     * Returns "" for null instead of throwing, though the callers in showData already check with
     * isShow. For example, 0.006 gives "0.6%".
     */
    private String getBigDecimalPercentageValue(BigDecimal value){
        StringBuilder sb = new StringBuilder("");
        if (value != null) {
            sb.append(getPrettyNumber(value.multiply(new BigDecimal("100"))));
            sb.append("%");
        }
    
        return sb.toString(); 
    }
    
    /**
     * The "+" joiner is added only when a percentage part exists, so a fixed fee alone never
     * starts with a stray plus sign.
     */
    private String assembleServiceAndFixedFee(BigDecimal serviceFee, BigDecimal fixedFee) {
        String result = "";

        if (serviceFee != null) {
            result = getPrettyNumber(serviceFee.multiply(new BigDecimal("100"))) + "%";
        }

        if (fixedFee != null) {
            if (StringUtil.isNotBlank(result)) {
                result = result + "+" + getPrettyNumber(fixedFee) + "元/笔";
            } else {
                result = getPrettyNumber(fixedFee) + "元/笔";
            }
        }

        return result;
    }
    
    /**
     * The value must be non-null. stripTrailingZeros removes padding such as 0.60000 → 0.6, and
     * toPlainString keeps whole numbers out of exponent form, so 100000 prints as "100000" instead
     * of "1E+5".
     */
    private String getPrettyNumber(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }
    

    /**
     * Tolerates being called before any dialog exists, for example when error fires without
     * showDialog having created one.
     */
    private void closeDialog(){
        if(commonDialog != null && commonDialog.isShowing()){
            commonDialog.cancel();
        }
    }
    
    /**
     * Creates the dialog once with a loading message. Later calls only re-show it when it is not
     * already showing.
     */
    private void showDialog(){
        if(commonDialog == null){
            commonDialog = new CommonDialog(this, "正在加载数据..."); 
        }
        if(!commonDialog.isShowing()){
            commonDialog.show();
        }
    }
    
}
