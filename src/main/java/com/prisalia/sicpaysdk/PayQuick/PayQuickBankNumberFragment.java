/*
 * Collects a bank card number for quick pay and hands it to PayCashierFragment, started for
 * result, together with the bank code and the payment JSON from the arguments. With a prefilled
 * number, the first onResume launches the cashier at once. Otherwise the next button launches it
 * after checking that the field is not empty. A returned resp_code of 00 or 03 is passed up and
 * the host activity finishes, while other results leave this screen open. Backing out asks for
 * confirmation whenever a global cashier bank code is set.
 */
package com.prisalia.sicpaysdk.PayQuick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.prisalia.R;
import com.prisalia.base.BaseDoFragment;
import com.prisalia.base.PrisaliaActivity;
import com.prisalia.sicpaysdk.PayCashierFragment;
import com.prisalia.sicpaysdk.PrisaliaPayReusltUtil;
import com.prisalia.utils.NotesUtil;
import com.prisalia.utils.PrisaliaRunningInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PayQuickBankNumberFragment extends BaseDoFragment {

    EditText mBankNumberEditText;
    JSONObject mPayData;
    String defualtBankNo;
    String bankCode;
    /**
     * Cleared on the first onResume that starts payment by itself, so coming back from the cashier
     * does not launch it a second time.
     */
    boolean isFirst;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirst = true;
        mActionBar.setTitle("快捷支付");
        mActionBar.getTitleBar().setBackgroundResource(R.drawable.prisalia_sdk_action_bar_bg);
        mActionBar.getBackButton().setImageResource(R.mipmap.prisalia_sdk_back);
        this.bankCode = this.getExtraStringFromBundle("KEY_VALUE");
        this.defualtBankNo = this.getExtraStringFromBundle("KEY_CARDNO");
        // Set to empty when absent, so init can call length() on it and onResume can test for a
        // prefilled number with a single isEmpty check.
        if( null == this.defualtBankNo){
            this.defualtBankNo = "";
        }
        try {
            // Missing or malformed payment data falls back to an empty object, so startQuickPay
            // can still add its two keys.
            this.mPayData = new JSONObject(this.getExtraStringFromBundle("KEY_DATA"));
        } catch (JSONException e) {
            this.mPayData = new JSONObject();
        }
    }

    @Override
    public void init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.prisalia_pay_quick_bank_number_fragment, null);
        mBankNumberEditText = (EditText) this.findViewById(R.id.bank_number);
        mBankNumberEditText.setText(this.defualtBankNo);
        mBankNumberEditText.requestFocus();
        // Puts the cursor after the prefilled digits, e.g. at index 16 for a 16-digit number.
        mBankNumberEditText.setSelection(this.defualtBankNo.length());
        this.findViewById(R.id.next_btn).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume with a non-empty prefilled number continues; later resumes,
        // including the one after the cashier returns, stop here.
        if(!this.isFirst || TextUtils.isEmpty(this.defualtBankNo)){
            return;
        }
        this.isFirst = false;
        startQuickPay(this.defualtBankNo);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus){
            // Posted to the decor view with a 50 ms delay instead of showing the keyboard inline,
            // so the request runs on the UI thread after the focus change has been dispatched.
            mActivity.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showKeyboard(PayQuickBankNumberFragment.this.mBankNumberEditText);
                }
            }, 50);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next_btn) {
            String bankNo = mBankNumberEditText.getText().toString();
            if (TextUtils.isEmpty(bankNo)) {
                NotesUtil.alert(mActivity, "请输入银行卡号");
                mBankNumberEditText.requestFocus();
                showKeyboard(mBankNumberEditText);
                return;
            }
            startQuickPay(bankNo);
        } else {
            super.onClick(v);
        }
    }

    void startQuickPay(String bankNo) {
        try {
            // Writes into the shared mPayData, so a repeated attempt overwrites these two keys
            // instead of adding new ones.
            mPayData.put("user_bank_card_no", bankNo);
            mPayData.put("bank_code", PayQuickBankNumberFragment.this.bankCode);
        } catch (JSONException e) {

        }

        Bundle bundle = new Bundle();
        bundle.putString("KEY_DATA", mPayData.toString());
        bundle.putBoolean("KEY_SHOW_TITLE", true);
        bundle.putString("KEY_TITLE", "快捷支付");
        // Opens the cashier inside PrisaliaActivity with its title bar shown, using the
        // PRISALIA_SDK_REQUST_PAY request code.
        mActivity.startActivityForResult(PrisaliaActivity.intentForFragment(mActivity, PayCashierFragment.class).putExtras(bundle), PrisaliaPayReusltUtil.PRISALIA_SDK_REQUST_PAY);
    }

    @Override
    protected void back() {
        hideKeyboard(mBankNumberEditText);
        // A non-empty global cashier bank code turns back navigation from a plain return into a
        // confirmation dialog whose confirm button finishes with code 98.
        String bankCode = PrisaliaRunningInfo.getOverallParam(mActivity, "PRISALIA_SDK_CASHIER_BANK_CODE");
        if (TextUtils.isEmpty(bankCode)) {
            super.back();
        } else {
            NotesUtil.showAlertDialog(mActivity, "确定取消支付？", "取消", "确定", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject resultData = PrisaliaPayReusltUtil.buildResultData("98", "取消支付");
                    PrisaliaPayReusltUtil.back(mActivity, resultData);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            String payResult = data.getStringExtra("prisaliaPayResult");
            try {
                JSONObject resultData = new JSONObject(payResult);
                // A missing or JSON-null resp_code becomes an empty string, which matches neither
                // accepted code.
                String respCode = (!resultData.isNull("resp_code")) ? resultData.optString("resp_code") : "";
                // Only 00, which buildResultData produces for success, and 03 end this screen; any
                // other code, such as 99 for failure, keeps the user here to retry.
                if (respCode.equals("00") || respCode.equals("03")) {
                    mActivity.setResult(Activity.RESULT_OK, data);
                    mActivity.finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }
}
