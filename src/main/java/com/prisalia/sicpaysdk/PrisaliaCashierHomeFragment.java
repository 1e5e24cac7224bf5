/*
 * Reads the merchant's payment request JSON from the fragment arguments and checks its required
 * fields in init. The list base class then queries the payment methods, and fetchDatas builds the
 * rows: it fills the order header, merges the two quick-pay card rows into one, and then either
 * enters a method directly or returns the rows for the user to pick. choosePayment sends the two
 * quick-pay codes to the card-number screen. Other codes go through paySubmitInterface, whose
 * response startPay routes to a scan screen, the Alipay web screen or the WeChat SDK. The global
 * param PRISALIA_SDK_CASHIER_BANK_CODE records a direct entry, which decides whether a child
 * result or a submit failure also closes the cashier.
 */
package com.prisalia.sicpaysdk;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prisalia.R;
import com.prisalia.base.BaseListNopageFragment;
import com.prisalia.base.PrisaliaActivity;
import com.prisalia.base.adpter.CommonViewHolder;
import com.prisalia.base.adpter.ListItemType;
import com.prisalia.http.HttpRequestBean;
import com.prisalia.http.HttpResponseBean;
import com.prisalia.sicpaysdk.PayQuick.PayQuickBankNumberFragment;
import com.prisalia.sicpaysdk.PayScan.PayAlipayScanFragment;
import com.prisalia.sicpaysdk.PayScan.PayJDScanFragment;
import com.prisalia.sicpaysdk.PayScan.PayUnionScanFragment;
import com.prisalia.sicpaysdk.PayScan.PayWechatScanFragment;
import com.prisalia.sicpaysdk.httpinterface.SDK.PaySubmitInterface;
import com.prisalia.sicpaysdk.httpinterface.account.AccountRequstBean;
import com.prisalia.sicpaysdk.httpinterface.account.AccountResponseBean;
import com.prisalia.sicpaysdk.httpinterface.merchant.BankCode;
import com.prisalia.utils.JSONUtil;
import com.prisalia.utils.NotesUtil;
import com.prisalia.utils.PrisaliaRunningInfo;
import com.prisalia.utils.StringUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cashier home screen: validates the merchant's request, lists the payment methods the server
 * returns, and either auto-enters one method or lets the user pick. Each method's screen is opened
 * with request code PrisaliaPayReusltUtil.PRISALIA_SDK_REQUST_PAY (0xFF02).
 */
public class PrisaliaCashierHomeFragment extends BaseListNopageFragment<JSONObject> {
    /**
     * Raw request string from KEY_DATA; it is forwarded unchanged to the quick-pay and scan
     * screens.
     */
    String mPayRequestDataStr;
    /**
     * Parsed request, set only by checkPayRequestData; extentConditions, fetchDatas and
     * BuildParams all read it, so it must be parsed before the query runs.
     */
    JSONObject mPayRequestData;


    /**
     * Maps a bank code to its list icon; it holds the same eight codes that choosePayment accepts.
     */
    Map<String, Integer> mPaymentIconMap;

    /**
     * The "order" object from the query response; it feeds the header, the scan screens and the
     * quick-pay card number.
     */
    JSONObject mOrderInfo;

    String mUrl;
    /**
     * merchant and terminal are copied from the request in checkPayRequestData; merchant becomes
     * the merchant code on the query request bean.
     */
    String merchant;
    String order;
    String terminal;
    String tokenId;

    /**
     * Set once the WeChat request is sent; when the user comes back, onResume reports "01" to the
     * caller and clears the flag so the report happens once.
     */
    boolean startWxPay = false;
    /**
     * Becomes true when the query returns a CREDITQBY method, and no shown code sets it back to
     * false; it drives the quick-pay labels and the auto-entry checks.
     */
    boolean hasQuickCredit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // PrisaliaCenter puts the merchant request here as a JSON string.
        mPayRequestDataStr = getExtraStringFromBundle("KEY_DATA");

        mActionBar.setTitle(getExtraStringFromBundle("KEY_TITLE"));
        mActionBar.getTitleBar().setBackgroundResource(R.drawable.prisalia_sdk_action_bar_bg);
        mActionBar.getBackButton().setImageResource(R.mipmap.prisalia_sdk_back);

    }


    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before returning, so a later resume does not send a second result.
        if(startWxPay){
            startWxPay = false;
            JSONObject resultBundle = PrisaliaPayReusltUtil.buildResultData("01","SDK已经启动微信支付，支付结果请在微信支付回调页面中获取");
            PrisaliaPayReusltUtil.back(mActivity, resultBundle);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK results are inspected; any other result goes to the base class.
        if (resultCode == Activity.RESULT_OK) {


            String json = data.getStringExtra("prisaliaPayResult");
            String resp_code = "";
            try {
                JSONObject jsonObject = new JSONObject(json);
                // isNull is true for a missing key and for JSON null, so in both cases resp_code
                // stays "", matches no code below, and the cashier stays open on its list.
                if(!jsonObject.isNull("resp_code")) {
                    resp_code = jsonObject.optString("resp_code");
                }

                // Codes 00, 01, 02 and 03 always end the cashier, and the child's Intent is passed
                // to the caller unchanged.
                if (resp_code.equals("00") ||resp_code.equals("03") || resp_code.equals("02") || resp_code.equals("01")) {
                    mActivity.setResult(Activity.RESULT_OK, data);
                    mActivity.finish();
                    return;
                }
                else{
                    // A 98 result closes the cashier only after a direct entry. For example, a
                    // merchant who passes bank_code ALIPAY gets ALIPAY entered directly, so a
                    // cancel there returns 98 to the merchant. If the user picked from the list,
                    // the param is "" and the list stays.
                    if(!TextUtils.isEmpty(PrisaliaRunningInfo.getOverallParam(mActivity,"PRISALIA_SDK_CASHIER_BANK_CODE")) && resp_code.equals("98")){
                        mActivity.setResult(Activity.RESULT_OK, data);
                        mActivity.finish();
                        return;
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void init() {
        super.init();

        // The icon map is filled before validation, and setViewContent needs an entry for every
        // bank code it shows.
        mPaymentIconMap = new HashMap<>();
        mPaymentIconMap.put("WECHAT", R.mipmap.prisalia_payment_wechat);
        mPaymentIconMap.put("ALIPAY", R.mipmap.prisalia_payment_alipay);
        mPaymentIconMap.put("APPWECHAT", R.mipmap.prisalia_payment_wechat_app);
        mPaymentIconMap.put("APPALIPAY", R.mipmap.prisalia_payment_alipay_app);
        mPaymentIconMap.put("ABCQBY", R.mipmap.prisalia_payment_icon_union_quick);
        mPaymentIconMap.put("CREDITQBY", R.mipmap.prisalia_payment_icon_union_quick);
        mPaymentIconMap.put("JD_FRONT", R.mipmap.prisalia_payment_icon_jd);
        mPaymentIconMap.put("UNIONZS", R.mipmap.prisalia_payment_icon_union);

        checkPayRequestData();

    }

    @Override
    protected void back() {

        // Only the confirm button's listener sends the 98 cancel result; the other button gets a
        // null listener.
        NotesUtil.showAlertDialog(mActivity, "确定取消支付？", "取消", "确定", null,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject resultBundle = PrisaliaPayReusltUtil.buildResultData("98","取消支付");
                PrisaliaPayReusltUtil.back(mActivity, resultBundle);
            }
        });

    }

    /**
     * Each check stops at the first failure, reports its message and leaves the cashier, so later
     * fields go unchecked. Present but empty strings pass these checks. On success it registers
     * merchant and terminal and stores the merchant's bank_code, or "", in the global param.
     */
    void checkPayRequestData(){

        if(TextUtils.isEmpty(mPayRequestDataStr)){
            setPayFailAndBack("没有请求参数");
            return;
        }

        try {
            mPayRequestData = new JSONObject(mPayRequestDataStr);
        } catch (JSONException e) {
            setPayFailAndBack(String.format("请求参数无效:%s",mPayRequestDataStr));
            return;
        }

        if(mPayRequestData == null){
            setPayFailAndBack("请求参数为空");
            return;
        }

        if(mPayRequestData.isNull("busi_code")){
            setPayFailAndBack("业务代码不能为空");
            return;
        }

        if(mPayRequestData.isNull("merchant_no")){
            setPayFailAndBack("商户号不能为空");
            return;
        }

        if(mPayRequestData.isNull("terminal_no")){
            setPayFailAndBack("终端号不能为空");
            return;
        }

        if(mPayRequestData.isNull("token_id")){
            setPayFailAndBack("支付授权码不能为空");
            return;
        }

        merchant = mPayRequestData.optString("merchant_no");
        terminal = mPayRequestData.optString("terminal_no");
        PrisaliaSDK.registerMerchantCode(mActivity,merchant,terminal);

        String bankCode = mPayRequestData.optString("bank_code","");
        PrisaliaRunningInfo.setOverallParam(mActivity,"PRISALIA_SDK_CASHIER_BANK_CODE",bankCode);
    }

    /**
     * Clears the global param first, so only the auto-entry branches below mark a direct entry.
     * The method returns an empty list whenever it leaves the screen or enters a method; only the
     * pick path returns rows.
     */
    @Override
    protected List<JSONObject> fetchDatas(JSONObject baseBean) {

        List<JSONObject> result = new ArrayList<>();

        PrisaliaRunningInfo.setOverallParam(mActivity,"PRISALIA_SDK_CASHIER_BANK_CODE","");
        JSONObject body = baseBean.optJSONObject("body");
        // One failure result serves all three exits where no usable payment method is found.
        JSONObject callBackBean = PrisaliaPayReusltUtil.buildResultData(false,"订单异常，没有查询到支付方式");
        if(body == null || body.length() <= 0){
            PrisaliaPayReusltUtil.back(mActivity, callBackBean);
            return result;
        }

        mOrderInfo = body.optJSONObject("order");
        mOrderNoTextView.setText(mOrderInfo.optString("OrderNo"));
        mGoodsNameTextView.setText(mOrderInfo.optString("ProductName"));
        // The amount comes from ConvertAmount and is shown with a ¥ prefix.
        mOrderAmountTextView.setText(String.format("¥%s",StringUtil.prasePrice(mOrderInfo,"ConvertAmount")));

        List<JSONObject> realResult = JSONUtil.getJSONObjects(body,"payments");
        List<JSONObject>  convertResult = new ArrayList<>();


        JSONObject lastCredit = null;
        boolean hasUnionBillCard = false;

        // Rows whose BusiCode maps to no bank code are dropped. For example, [CREDITQBY, WECHAT,
        // ABCQBY] first adds the credit row at index 0; ABCQBY is then inserted at that index and
        // the credit row removed, giving [ABCQBY, WECHAT]. [ABCQBY, WECHAT, CREDITQBY] skips the
        // later credit row and gives the same result. hasQuickCredit stays true in both cases, so
        // the single ABCQBY row stands for both card types.
        for(JSONObject obj:realResult){
            String bankCode = BankCode.getBankCodeBusiness(obj.optString("BusiCode"));
            if(TextUtils.isEmpty(bankCode)){
                continue;
            }

            try {
                obj.put("BankCode",bankCode);

                if("CREDITQBY".equals(bankCode)){
                    hasQuickCredit = true;
                    if(hasUnionBillCard){
                        lastCredit = obj;
                        continue;
                    }
                    else{
                        lastCredit = obj;
                    }
                }

                //有快捷信用卡时，ABC借记卡替换信用卡所在的位置。
                if("ABCQBY".equals(bankCode)){

                    if(hasQuickCredit){
                        int index = convertResult.indexOf(lastCredit);
                        convertResult.add(index,obj);
                        convertResult.remove(lastCredit);
                        hasUnionBillCard = true;
                        continue;
                    }
                    else{
                        hasUnionBillCard = true;
                    }
                }

            } catch (JSONException e) {
                //无法写入BankCode时仍然列出该支付方式
            }
            convertResult.add(obj);
        }
        // The code below treats a three-row list as a single payment method and reads that method
        // from the middle row.
        List<JSONObject> lineResult = getJSONObjectsAutoAddLineObject(convertResult);
        //列表只含一种支付方式时，自动进入该支付方式
        //如果商户传入了支付方式，则判断SDK返回的支付节点是否有对应的支付方式，有的话直接进入对应的支付方式页面。
        String bankCodePrama = mPayRequestData.optString("bank_code");
        if(lineResult.size() <= 0){
            PrisaliaPayReusltUtil.back(mActivity, callBackBean);
            return result;
        }
        else if(lineResult.size() == 3)
        {
            // An empty BankCode on that row means no usable method, so the cashier returns the
            // failure result.
            String uniqueBankCode = lineResult.get(1).optString("BankCode");
            if(TextUtils.isEmpty(uniqueBankCode)){
                PrisaliaPayReusltUtil.back(mActivity, callBackBean);
                return result;
            }
            else if("CREDITQBY".equals(bankCodePrama)){
                if(hasQuickCredit){
                    PrisaliaRunningInfo.setOverallParam(mActivity, "PRISALIA_SDK_CASHIER_BANK_CODE",bankCodePrama);
                    choosePayment(bankCodePrama);
                }
                else{
                    PrisaliaRunningInfo.setOverallParam(mActivity, "PRISALIA_SDK_CASHIER_BANK_CODE",uniqueBankCode);
                    choosePayment(uniqueBankCode);
                }
            }
            else{
                PrisaliaRunningInfo.setOverallParam(mActivity, "PRISALIA_SDK_CASHIER_BANK_CODE",uniqueBankCode);
                //调用该方式支付
                choosePayment(uniqueBankCode);
            }
            return result;
        }

        // With several methods, the merchant's bank_code is honoured if it is CREDITQBY and credit
        // was returned, or if it equals the BankCode of a payment row (item type 0). Otherwise the
        // list is shown.
        if (!TextUtils.isEmpty(bankCodePrama)) {

            if ("CREDITQBY".equals(bankCodePrama) && hasQuickCredit) {
                PrisaliaRunningInfo.setOverallParam(mActivity, "PRISALIA_SDK_CASHIER_BANK_CODE", bankCodePrama);
                choosePayment(bankCodePrama);
                return result;
            }

            boolean isVaild = false;

            for (JSONObject item : lineResult) {
                if (ListItemType.getItemType(item) == 0) {
                    String json = item.optString("BankCode");
                    if (bankCodePrama.equals(json)) {
                        isVaild = true;
                        break;
                    }
                }
            }

            if (isVaild) {
                PrisaliaRunningInfo.setOverallParam(mActivity, "PRISALIA_SDK_CASHIER_BANK_CODE", bankCodePrama);
                //调用该方式支付
                choosePayment(bankCodePrama);
                return result;
            }
        }
        // The user picks from these rows; the click listener in addHeader calls choosePayment.
        result.addAll(lineResult);
        return result;
    }

    @Override
    protected ContentValues extentConditions() {
        // Query parameters copied from the merchant request; optString turns missing optional keys
        // into "".
        ContentValues extent = new ContentValues();
        extent.put("token_id",mPayRequestData.optString("token_id"));
        extent.put("busi_code",mPayRequestData.optString("busi_code"));
        extent.put("merchant_no",mPayRequestData.optString("merchant_no"));
        extent.put("terminal_no",mPayRequestData.optString("terminal_no"));
        extent.put("child_merchant_no",mPayRequestData.optString("child_merchant_no"));

        extent.put("reserved1",mPayRequestData.optString("reserved1"));
        extent.put("reserved2",mPayRequestData.optString("reserved2"));
        extent.put("reserved3",mPayRequestData.optString("reserved3"));
        extent.put("access_type",mPayRequestData.optString("access_type"));

        return extent;

    }

    @Override
    protected String requestInterfaceName() {
        return "interfaceWeb/appSDK/queryPayments.do";
    }

    @Override
    protected void setViewContent(CommonViewHolder holder, JSONObject obj) {

        String bankCode = BankCode.getBankCodeBusiness(obj.optString("BusiCode"));
        if(TextUtils.isEmpty(bankCode)){
            return;
        }
        String bankCodeName = BankCode.getDispayBankCode(bankCode);
        if("ABCQBY".equals(bankCode)){
            if(hasQuickCredit){
                bankCodeName = String.format("%s（借记卡、信用卡）",bankCodeName);
            }else {
                bankCodeName = String.format("%s（借记卡）",bankCodeName);
            }
        }
        else if("CREDITQBY".equals(bankCode)){
            bankCodeName = String.format("%s（信用卡）",bankCodeName);
        }
        holder.setText(R.id.title, bankCodeName);
        holder.setText(R.id.subTitle, BankCode.getSubDispayBankCode(bankCode));
        ImageView imageView = (ImageView) holder.getView(R.id.icon);
        int icon = mPaymentIconMap.get(bankCode);
        imageView.setImageResource(icon);
    }

    @Override
    protected int itemViewId(JSONObject obj) {
        return R.layout.prisalia_payment_item;
    }

    @Override
    protected int getItemViewType(JSONObject obj) {
        return ListItemType.getItemType(obj);
    }

    @Override
    protected HttpRequestBean getRequestBean() {
        // The merchant code comes from checkPayRequestData, so validation has to run before this
        // bean is built.
        AccountRequstBean responseBean = new AccountRequstBean(mActivity, requestInterfaceName(),"01", "100007");
        responseBean.setMerchantCode(merchant);
        return responseBean;
    }

    @Override
    protected HttpResponseBean getResponseBean() {
        return new AccountResponseBean(mActivity);
    }
    TextView mOrderNoTextView;
    TextView mGoodsNameTextView;
    TextView mOrderAmountTextView;

    @Override
    protected void addHeader(ListView listView) {
        View view = View.inflate(mActivity, R.layout.prisalia_cashier_home_header, null);
        listView.addHeaderView(view);

        mOrderNoTextView = (TextView) view.findViewById(R.id.prisalia_order_no);
        mGoodsNameTextView = (TextView) view.findViewById(R.id.prisalia_goods_name);
        mOrderAmountTextView = (TextView) view.findViewById(R.id.prisalia_order_amount);

        // The header row gives no JSONObject, and rows that are not of type 0 are not payment
        // methods, so both are ignored.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object object = parent.getItemAtPosition(position);
                if (!(object instanceof JSONObject)) {
                    return;
                }
                JSONObject obj = (JSONObject) object;
                if (getItemViewType(obj) != 0) {
                    return;
                }
                String bankCode = obj.optString("BankCode");
                if(TextUtils.isEmpty(bankCode)){
                    return;
                }
                choosePayment(bankCode);
            }
        });

        // A blank empty view stops the list from showing a placeholder while no rows are present.
        setCustomEmptyView(new View(mActivity));


    }

    /**
     * Submits the chosen scan or app method. busi_code is always sent as APP_PAY, replacing the
     * merchant's value, and a successful body goes on to startPay.
     */
    PaySubmitInterface paySubmitInterface = new PaySubmitInterface(this) {
        @Override
        public void SuccWithBody(JSONObject jsonObject) {
            startPay(jsonObject);
        }

        @Override
        public ContentValues BuildParams() {

            ContentValues contentValues = new ContentValues();

            contentValues.put("token_id",mPayRequestData.optString("token_id"));
            contentValues.put("busi_code","APP_PAY");
            contentValues.put("merchant_no",mPayRequestData.optString("merchant_no"));
            contentValues.put("terminal_no",mPayRequestData.optString("terminal_no"));
            contentValues.put("child_merchant_no",mPayRequestData.optString("child_merchant_no"));

            contentValues.put("reserved1",mPayRequestData.optString("reserved1"));
            contentValues.put("reserved2",mPayRequestData.optString("reserved2"));
            contentValues.put("reserved3",mPayRequestData.optString("reserved3"));
            contentValues.put("access_type",mPayRequestData.optString("access_type"));
            contentValues.put("bank_code",bankCode);
            return contentValues;
        }

        @Override
        public void FailRequest() {
            super.FailRequest();
            //通过指定的bank_code直接支付失败时，返回支付失败
            if(!TextUtils.isEmpty(PrisaliaRunningInfo.getOverallParam(mActivity,"PRISALIA_SDK_CASHIER_BANK_CODE"))){
                setPayFailAndBack(lastErrorMessage);
            }
        }
    };

    /**
     * Shows the message, then returns a failure result built from it to the caller.
     */
    void setPayFailAndBack(String message){
        NotesUtil.alert(mActivity,message);
        JSONObject bean = PrisaliaPayReusltUtil.buildResultData(false,message);
        PrisaliaPayReusltUtil.back(mActivity, bean);
    }

    void setPayInHandAndBack(){
        JSONObject bean = PrisaliaPayReusltUtil.buildResultData("03", "支付结果处理中，请稍后");
        PrisaliaPayReusltUtil.back(mActivity, bean);
    }

    /**
     * The two quick-pay codes open the card-number screen and six codes go to the submit request;
     * any other key ends the cashier with an unsupported-method result. paymentKey must not be
     * null.
     */
    void choosePayment(String paymentKey) {
        if (paymentKey.equals("ABCQBY") || paymentKey.equals("CREDITQBY")) {
            startQuickPay(paymentKey);
        }
        else if (paymentKey.equals("WECHAT") || paymentKey.equals("ALIPAY") || paymentKey.equals("APPALIPAY") || paymentKey.equals("APPWECHAT") || paymentKey.equals("UNIONZS") || paymentKey.equals("JD_FRONT")) {

            paySubmitInterface.paySubmit(paymentKey);
        }else {
            JSONObject resultBundle = PrisaliaPayReusltUtil.buildResultData(false,String.format("不支持的支付方式【%s】",paymentKey));
            PrisaliaPayReusltUtil.back(mActivity, resultBundle);
        }

    }

    void startPay(JSONObject orderResponseBean) {

        // Dispatch uses the bank_code echoed in the submit response, not the key that was chosen.
        String type = orderResponseBean.optString("bank_code");
        if (type.equals("WECHAT")) {
            startPayScan(orderResponseBean,PayWechatScanFragment.class);
        } else if (type.equals("ALIPAY")) {
            startPayScan(orderResponseBean,PayAlipayScanFragment.class);
        } else if (type.equals("UNIONZS")) {
            startPayScan(orderResponseBean,PayUnionScanFragment.class);
        } else if (type.equals("JD_FRONT")) {
            startPayScan(orderResponseBean,PayJDScanFragment.class);
        } else if (type.equals("APPALIPAY")) {
            startAlipayAPP(orderResponseBean.optString("qrCode"));
        }
        else if (type.equals("APPWECHAT")) {
            try {
                // payInfo is a JSON string; if it cannot be parsed, the error is only logged and
                // the cashier stays open.
                callWXPay(new JSONObject(orderResponseBean.optString("payInfo")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else{
            JSONObject bean = PrisaliaPayReusltUtil.buildResultData(false,String.format("不支持的支付方式【%s】",type));
            PrisaliaPayReusltUtil.back(mActivity,bean);
        }
    }

    void startQuickPay(String resultCode) {

        Bundle bundle = new Bundle();
        bundle.putString("KEY_DATA",mPayRequestDataStr);
        bundle.putString("KEY_VALUE", resultCode);
        // The order's card number is prefilled only when this code was entered directly. For
        // example, a merchant bank_code of CREDITQBY makes the param equal "CREDITQBY", so
        // KEY_CARDNO is set; a pick from the list leaves the param "" and the field empty.
        String specialBankCode = PrisaliaRunningInfo.getOverallParam(mActivity,"PRISALIA_SDK_CASHIER_BANK_CODE");
        if(!TextUtils.isEmpty(specialBankCode) && specialBankCode.equals(resultCode)) {
            bundle.putString("KEY_CARDNO", mOrderInfo.optString("UserBankCardNo"));
        }
        mActivity.startActivityForResult(PrisaliaActivity.intentForFragment(mActivity, PayQuickBankNumberFragment.class)
                .putExtras(bundle), PrisaliaPayReusltUtil.PRISALIA_SDK_REQUST_PAY);
    }

    void startAlipayAPP(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_URL", url);
        bundle.putBoolean("KEY_SHOW_TITLE", true);
        bundle.putString("KEY_TITLE", "支付宝APP");
        mActivity.startActivityForResult(
                PrisaliaActivity.intentForFragment(mActivity, PayCashierFragment.class).putExtras(bundle),
                PrisaliaPayReusltUtil.PRISALIA_SDK_REQUST_PAY);
    }

    void startPayScan(JSONObject orderResponseBean,Class<?> cls) {

        // Order, raw request and submit response are passed as JSON strings.
        Bundle bundle = new Bundle();
        bundle.putString("PRISALIA_CASHIER_ORDER_KEY", mOrderInfo.toString());
        bundle.putString("PRISALIA_CASHIER_PAYDATA_KEY", mPayRequestDataStr.toString());
        bundle.putString("PRISALIA_CASHIER_PAYINFO_KEY", orderResponseBean.toString());
        mActivity.startActivityForResult(PrisaliaActivity.intentForFragment(mActivity,cls).putExtras(bundle), PrisaliaPayReusltUtil.PRISALIA_SDK_REQUST_PAY);
    }

    void callWXPay(JSONObject wxInfo){
        // The WeChat request is built from the payInfo fields, and the signature is taken from
        // "paySign".
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity,wxInfo.optString("appid"),true);

        PayReq req = new PayReq();
        req.appId = wxInfo.optString("appid");
        req.partnerId = wxInfo.optString("partnerid");
        req.prepayId = wxInfo.optString("prepayid");
        req.packageValue = wxInfo.optString("package");
        req.nonceStr = wxInfo.optString("noncestr");
        req.timeStamp = wxInfo.optString("timestamp");
        req.sign = wxInfo.optString("paySign");

        api.registerApp(wxInfo.optString("appid"));
        api.sendReq(req);

        // The real payment result is not awaited here; onResume reports "01" when the user
        // returns.
        startWxPay = true;

    }

}
