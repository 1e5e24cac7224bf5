package com.prisalia.sicpaysdk.PayScan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prisalia.R;
import com.prisalia.base.BaseDoFragment;
import com.prisalia.base.PrisaliaActivity;
import com.prisalia.sicpaysdk.PrisaliaPayResultFragment;
import com.prisalia.sicpaysdk.PrisaliaPayReusltUtil;
import com.prisalia.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码支付：显示提交支付应答中的qrCode二维码，用户付款后点击按钮查询支付结果，结果原样交回收银台。
 */
public abstract class PayScanFragment extends BaseDoFragment {

    JSONObject mOrderInfo;
    JSONObject mPayInfo;
    String mPayDataStr;

    /**
     * 标题和扫码提示。
     */
    protected abstract String getScanTitle();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBar.setTitle(getScanTitle());
        mActionBar.getTitleBar().setBackgroundResource(R.drawable.prisalia_sdk_action_bar_bg);
        mActionBar.getBackButton().setImageResource(R.mipmap.prisalia_sdk_back);
        mOrderInfo = parse(getExtraStringFromBundle("PRISALIA_CASHIER_ORDER_KEY"));
        mPayInfo = parse(getExtraStringFromBundle("PRISALIA_CASHIER_PAYINFO_KEY"));
        mPayDataStr = getExtraStringFromBundle("PRISALIA_CASHIER_PAYDATA_KEY");
    }

    static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }

    @Override
    public void init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.prisalia_pay_scan_fragment, null);
        ((TextView) findViewById(R.id.prisalia_order_amount)).setText(String.format("¥%s", StringUtil.prasePrice(mOrderInfo, "ConvertAmount")));
        ((TextView) findViewById(R.id.prisalia_scan_tip)).setText(getScanTitle());
        ((ImageView) findViewById(R.id.prisalia_qr_code)).setImageBitmap(createQRCode(mPayInfo.optString("qrCode"), 480));
        findViewById(R.id.paied_btn).setOnClickListener(this);
    }

    static Bitmap createQRCode(String content, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.paied_btn) {
            Bundle bundle = new Bundle();
            bundle.putString("KEY_DATA", mPayDataStr);
            mActivity.startActivityForResult(PrisaliaActivity.intentForFragment(mActivity, PrisaliaPayResultFragment.class).putExtras(bundle),
                    PrisaliaPayReusltUtil.PRISALIA_SDK_REQUST_PAY);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            mActivity.setResult(Activity.RESULT_OK, data);
            mActivity.finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
