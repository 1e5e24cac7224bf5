/*
 * Shows the outcome of a payment by asking the server for the order's status and turning that
 * status into a result for the calling activity. The query runs on every onResume and on each tap
 * of the paid button, and it sends six identifiers taken from the payment JSON in the arguments. A
 * PayStatus of 1 finishes with a success result carrying order details, and 2 finishes with
 * failure code 99 and the server's message. Any other value keeps the page open in a pending
 * state. The layout stays invisible until the first response arrives.
 */
package com.prisalia.sicpaysdk;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.prisalia.R;
import com.prisalia.base.BaseDoFragment;
import com.prisalia.http.HttpResponseBean;
import com.prisalia.sicpaysdk.httpinterface.SDK.PayQryResultInterface;
import com.prisalia.utils.PrisaliaRunningInfo;
import com.prisalia.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PrisaliaPayResultFragment extends BaseDoFragment {

    /**
     * Separates the first pending response, which fills in the amount and the first texts, from
     * later ones, which switch to the confirmation wording and show the return button.
     */
    Boolean isFirst = true;
    TextView mOrderAmountTextView;
    TextView mPayResultTipTextView;
    Button mPaiedButton;
    JSONObject mPayData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBar.setTitle("支付结果");
        mActionBar.setShowTitleBar(true);
        mActionBar.getTitleBar().setBackgroundResource(R.drawable.prisalia_sdk_action_bar_bg);
        try {
            this.mPayData = new JSONObject(this.getExtraStringFromBundle("KEY_DATA"));
        } catch (JSONException e) {
            this.mPayData = new JSONObject();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        payQryResultInterface.RunRequest();
    }

    @Override
    public void init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.prisalia_pay_result_fragment, null);
        // Hidden so that unfilled views are not shown before the status query answers; response()
        // makes the view visible.
        this.rootView.setVisibility(View.INVISIBLE);
        this.mOrderAmountTextView = (TextView) this.findViewById(R.id.prisalia_order_amount);
        this.mPayResultTipTextView = (TextView) this.findViewById(R.id.prisalia_pay_result_tip);
        this.findViewById(R.id.repay_btn).setOnClickListener(this);
        this.findViewById(R.id.paied_btn).setOnClickListener(this);
        this.findViewById(R.id.return_btn).setOnClickListener(this);
        this.mPaiedButton = (Button) this.findViewById(R.id.paied_btn);
        mActionBar.setShowBackButton(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.repay_btn) {
            // Repay leaves with code 99, the same code buildResultData uses for a failed payment.
            JSONObject resultData = PrisaliaPayReusltUtil.buildResultData("99", "支付结果处理中，请稍后");
            PrisaliaPayReusltUtil.back(mActivity, resultData);
        } else if (id == R.id.paied_btn) {
            payQryResultInterface.RunRequest();
        } else if (id == R.id.return_btn) {
            // Returns code 03, one of the two codes PayQuickBankNumberFragment passes up instead
            // of staying on its screen. This builds the same intent PrisaliaPayReusltUtil.back
            // would.
            JSONObject resultData = PrisaliaPayReusltUtil.buildResultData("03", "支付结果处理中，请稍后");
            Intent intent = new Intent();
            intent.putExtra("prisaliaPayResult", resultData.toString());
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
        } else {
            super.onClick(v);
        }
    }

    /**
     * Left empty, so a call routed to back() does nothing and the page is left only through its
     * buttons or a final status.
     */
    @Override
    protected void back() {

    }

    PayQryResultInterface payQryResultInterface = new PayQryResultInterface(this) {
        @Override
        public void SuccWithBody(JSONObject body) {
            JSONObject orderInfo = body.optJSONObject("order");
            // A missing PayStatus reads as 0 and so falls into the pending branch.
            int PayStatus = orderInfo.optInt("PayStatus", 0);
            if (PayStatus == 1) {
                JSONObject resultData = PrisaliaPayReusltUtil.buildSuccessWithOrderInfo(orderInfo);
                PrisaliaPayReusltUtil.back(mActivity, resultData);
            } else if (PayStatus == 2) {
                JSONObject resultData = PrisaliaPayReusltUtil.buildResultData(false, orderInfo.optString("ErrMsg"));
                PrisaliaPayReusltUtil.back(mActivity, resultData);
            } else {
                if (isFirst) {
                    isFirst = false;
                    // Shows the ConvertAmount field, formatted by StringUtil.prasePrice, after a
                    // yuan sign.
                    mOrderAmountTextView.setText(String.format("¥%s", StringUtil.prasePrice(orderInfo, "ConvertAmount")));
                    mPayResultTipTextView.setText(R.string.prisalia_pay_result_unknown);
                    mPaiedButton.setText(R.string.prisalia_pay_result_paied);
                    String bankCode = PrisaliaRunningInfo.getOverallParam(mActivity, "PRISALIA_SDK_CASHIER_BANK_CODE");
                    // Repay is hidden only when a cashier bank code is set and is neither
                    // CREDITQBY nor ABCQBY; with no bank code it is shown.
                    if (!TextUtils.isEmpty(bankCode)) {
                        if (bankCode.equals("CREDITQBY") || bankCode.equals("ABCQBY")) {
                            findViewById(R.id.repay_btn).setVisibility(View.VISIBLE);
                        } else
                            findViewById(R.id.repay_btn).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.repay_btn).setVisibility(View.VISIBLE);
                    }
                    findViewById(R.id.return_btn).setVisibility(View.GONE);
                } else {
                    mPayResultTipTextView.setText(R.string.prisalia_pay_result_paied_confirm);
                    mPaiedButton.setText(R.string.prisalia_pay_result_paied2);
                    findViewById(R.id.return_btn).setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public ContentValues BuildParams() {
            ContentValues value = new ContentValues();
            // optString gives an empty string for any key absent from the payment data, so all six
            // parameters are always sent.
            value.put("token_id", mPayData.optString("token_id"));
            value.put("busi_code", mPayData.optString("busi_code"));
            value.put("merchant_no", mPayData.optString("merchant_no"));
            value.put("terminal_no", mPayData.optString("terminal_no"));
            value.put("child_merchant_no", mPayData.optString("child_merchant_no"));
            value.put("access_type", mPayData.optString("access_type"));
            return value;
        }

        @Override
        public void response(HttpResponseBean httpResponseBean) {
            super.response(httpResponseBean);
            // Runs after the base handling for every response, so the page becomes visible
            // whichever branch the body takes.
            rootView.setVisibility(View.VISIBLE);
        }
    };
}
