/*
 * Shows an introduction page for fast pay, fills a fee text from a parameter map kept in the app
 * context, and records that the user has seen the page. The "type" extra read on create decides
 * two things. It sets when the page is marked as seen: on create for "fastpayintro", otherwise on
 * every resume. It also sets whether leaving the page opens GatewayMoneyActivity with type
 * "fastPay". The seen flag lives in the app config under a key built from the login user and
 * selected party, which hasFastPayIntro and saveFastPayIntro both use.
 */
package me.andpay.apos.tam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Map;

import me.andpay.ac.term.api.base.BizParaSet;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.util.AppUtil;
import me.andpay.apos.tam.event.FastPayIntroController;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.util.RoboGuiceUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_fast_pay_intro)
public class FastPayIntroActivity extends AposBaseActivity {
    @InjectView(R.id.com_titlebar)
    private TiTitleBar mTitleBar;
    @InjectView(R.id.tv_fee_intro)
    private TextView feeIntroTv;

    @EventDelegate(toEventController = FastPayIntroController.class, delegateClass = View.OnClickListener.class, type = EventDelegate.DelegateType.eventController)
    @InjectView(R.id.next_btn)
    private Button nextBtn;


    /**
     * Read once in doCreate and compared against "fastpayintro" in doCreate, onResumeProcess and
     * closePage.
     */
    private String type;
    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        initTitleBar();
        initData();
        // For "fastpayintro" the flag is written here, and only when it is not already set; other
        // types write it in onResumeProcess instead.
        if("fastpayintro".equals(type) && !hasFastPayIntro()) {
            saveFastPayIntro();
        }
    }

    private void initTitleBar(){
        View.OnClickListener backCancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FastPayIntroActivity.this.closePage();
            }
        };
        mTitleBar.setTitle("快捷支付说明");
        mTitleBar.setLeftOperationBack("返回",backCancelListener);
    }

    /**
     * Does nothing when the parameter set or its map is missing, leaving the fee text view as the
     * layout defines it.
     */
    private void initData(){
        BizParaSet bizParaSet = this.getFastPayBizParaSet();
        if (bizParaSet != null && bizParaSet.getBizParas() != null) {
            Map<String, String> map = bizParaSet.getBizParas();
            String fastpayT1FeeRate = map.get("fastpayT1FeeRate");
            String fastpayD0FixFee = map.get("fastpayD0FixFee");
            //T+1的单笔限额
            String fastpayT1MaxTxnAmt = map.get("fastpayT1MaxTxnAmt");
            //T+1的日限额
            String fastpayT1DailyTxnAmtQuota = map.get("fastpayT1DailyTxnAmtQuota");

            String fastPayMaxTxnAmt = map.get("fastPayMaxTxnAmt");

            String fastpayD0DailyTxnAmtQuota = map.get("fastpayD0DailyTxnAmtQuota");

            // The rate is stored as a fraction: "0.006" times 100 gives 0.600, rounds to 0.60,
            // strips to 0.6 and is shown as "0.6%". A missing or non-numeric value makes the
            // BigDecimal constructor throw.
            String fastpayT1FeeRateStr = new BigDecimal(fastpayT1FeeRate).multiply(new BigDecimal(100)).
                    setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();

            fastpayT1FeeRateStr = fastpayT1FeeRateStr + "%";


            // toPlainString keeps whole amounts out of exponent form: "1000" becomes 1000.00,
            // strips to 1E+3, and prints as "1000".
            String fastpayD0FixFeeStr = new BigDecimal(fastpayD0FixFee).
                    setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();

            String fastpayT1MaxTxnAmtStr = null;
            String fastpayT1DailyTxnAmtQuotaStr = null;

            // The limits come from different keys per app variant: T+1 keys for APOS, fastPay and
            // D0 keys for NPOS. Both keys of a pair must be non-blank, otherwise both strings stay
            // null.
            if(AppUtil.isAposApp(this)){
                if(StringUtil.isNotBlank(fastpayT1MaxTxnAmt) && StringUtil.isNotBlank(fastpayT1DailyTxnAmtQuota)){
                     fastpayT1MaxTxnAmtStr = new BigDecimal(fastpayT1MaxTxnAmt).
                            setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
                     fastpayT1DailyTxnAmtQuotaStr = new BigDecimal(fastpayT1DailyTxnAmtQuota).
                            setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
                }

            } else if (AppUtil.isNposApp(this)) {
                if(StringUtil.isNotBlank(fastPayMaxTxnAmt) && StringUtil.isNotBlank(fastpayD0DailyTxnAmtQuota)){
                    fastpayT1MaxTxnAmtStr = new BigDecimal(fastPayMaxTxnAmt).
                            setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
                    fastpayT1DailyTxnAmtQuotaStr = new BigDecimal(fastpayD0DailyTxnAmtQuota).
                            setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
                }

            }

            String summary = getResources().getString(R.string.fast_pay_hot_intro_str);
            if(StringUtil.isNotBlank(fastpayT1FeeRateStr) || StringUtil.isNotBlank(fastpayD0FixFeeStr)
                    || StringUtil.isNotBlank(fastpayT1MaxTxnAmtStr) || StringUtil.isNotBlank(fastpayT1DailyTxnAmtQuotaStr)){
                // Values are passed in a fixed order (rate, fixed fee, single limit, daily limit),
                // which must match the placeholders in the fast_pay_hot_intro_str resource.
                String fastPayHotIntro = StringUtil.formatString(summary, fastpayT1FeeRateStr, fastpayD0FixFeeStr, fastpayT1MaxTxnAmtStr, fastpayT1DailyTxnAmtQuotaStr);
                feeIntroTv.setText(fastPayHotIntro);
                feeIntroTv.setVisibility(View.VISIBLE);
            } else {
                feeIntroTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResumeProcess() {
        super.onResumeProcess();
        // Skips saving while the activity is closing.
        if(!this.isFinishing()) {
            if(!"fastpayintro".equals(type)) {
                saveFastPayIntro();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // closePage runs first so that, for "fastpayintro", the gateway page is started before the
        // activity finishes; the default back handling follows.
        closePage();
        super.onBackPressed();
    }

    public void closePage(){
        // The isFinishing check keeps a repeated call, such as the title bar followed by back,
        // from starting the gateway page twice.
        if(!this.isFinishing()){
            if("fastpayintro".equals(type)){
                Intent intent = new Intent(this, GatewayMoneyActivity.class);
                intent.putExtra("type", "fastPay");
                startActivity(intent);
            }
            finish();
        }
    }

    private BizParaSet getFastPayBizParaSet() {
        // Returns null when nothing was stored under "fastPayBizParaSet".
        return (BizParaSet) this.getAppContext().getAttribute("fastPayBizParaSet");
    }

    // The intro flag is stored per login user and selected party
    private boolean hasFastPayIntro() {
        AposContext context = RoboGuiceUtil.getInjectObject(AposContext.class, this);
        String loginHisUser = (String) context.getAppConfig().getAttribute("login_his_user");
        String loginSelectPartyId = (String) context.getAppConfig().getAttribute("login_select_party_id");
        // Any non-blank stored value counts as seen. A missing user or party attribute is
        // concatenated into the key as "null", the same way saveFastPayIntro builds it.
        return StringUtil.isNotBlank((String) context.getAppConfig().getAttribute((loginHisUser + loginSelectPartyId) + "has_fast_pay_intro_activity"));
    }


    private void saveFastPayIntro() {
        AposContext context = RoboGuiceUtil.getInjectObject(AposContext.class, this);
        String loginHisUser = (String) context.getAppConfig().getAttribute("login_his_user");
        String loginSelectPartyId = (String) context.getAppConfig().getAttribute("login_select_party_id");
        // The key must be built exactly as in hasFastPayIntro, or the flag will never be found.
        context.getAppConfig().setAttribute((loginHisUser + loginSelectPartyId) + "has_fast_pay_intro_activity", "true");
    }
}
