/*
 * Shows the list of banks supported for a settlement type, chosen by the bankType extra (D0, T0,
 * personal fast or merchant fast). doCreate reads the intent extras first, because the title bar
 * setup and every later branch depend on them. For the real-name function it requests the T0
 * parameters from the server. Otherwise it reads the list from application-context attributes and
 * falls back to a remote request when the cached value is absent. Every success path parses a
 * comma-separated string into the shared bankList, binds a BankAdapter over it and switches to the
 * list panel.
 */
package me.andpay.apos.seb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.andpay.ac.term.api.open.D0StlOpenParas;
import me.andpay.ac.term.api.open.T0StlOpenParas;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.util.StatusBarUtil;
import me.andpay.apos.seb.callback.impl.SelfOpenUtilCallbackImpl;
import me.andpay.apos.seb.event.SupportBanksEventControl;
import me.andpay.apos.seb.util.SebUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.seb_support_daily_pay_bank_layout)
public class SupportBanksActivity extends SebBaseActivity
{

    /**
     * Intent extra key; its value is compared against the four type constants that follow.
     */
    public static final String BANK_TYPE="bankType";
    public static final String PERSONAL_TYPE="personalType";
    public static final String MERCHANT_TYPE="merchantType";
    public static final String D0_TYPE="d0Type";
    public static final String T0_TYPE="t0Type";

    /**
     * Intent extra keys read in getIntentData.
     */
    public static final String PARTY_ID="partyId";
    public static final String SERVICE_TYPE="serviceType";
    public static final String FUNCTION_TYPE="function_type";

    @InjectView(R.id.biz_support_daily_pay_list)
    public ListView bankListView;

    @InjectView(R.id.seb_hint_bank_titlebar)
    public TiTitleBar titleBar;

    @InjectView(R.id.seb_bank_list_lay)
    private RelativeLayout bankListLayout;

    @InjectView(R.id.com_progressing_layout)
    private View com_progress_layout;

    @InjectView(R.id.com_no_data_layout)
    private View com_no_data_layout;

    @EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true, toEventController = SupportBanksEventControl.class)
    @InjectView(R.id.com_net_error_layout)
    private View com_net_error_layout;

    @InjectView(R.id.com_net_error_enum_tv1)
    private TextView com_net_error_enum_tv1;
    @InjectView(R.id.com_net_error_enum_tv2)
    private TextView com_net_error_enum_tv2;

    @InjectView(R.id.biz_support_daily_pay_banks_notice_text)
    private TextView noticeTv;
    private String bankType;

    private String partyId;

    private String functionType;

    private int serviceType;

    /**
     * Numbered display lines that BankAdapter reads live. fillBankList only appends to it.
     */
    private List<String>bankList  = new ArrayList<String>();

    @Override
    public void doCreate(Bundle savedInstanceState)
    {
        // getIntentData must run before initTitleBar and the load branch, since both read
        // bankType, serviceType and functionType.
        super.doCreate(savedInstanceState);

        getIntentData();

        initTitleBar();

        if (isSupportBankRealName()){
            requestT0SupportBanksInfo();
        }else {
            loadBankListFromLocal();
        }
    }

    private void getIntentData()
    {
        Intent i = getIntent();
        bankType = i.getStringExtra(BANK_TYPE);
        serviceType = i.getIntExtra(SERVICE_TYPE,0);
        partyId = i.getStringExtra(PARTY_ID);
        functionType = i.getStringExtra(FUNCTION_TYPE);
        // D0 reuses the T0 notice text, so the settlement label inside it is rewritten.
        if (bankType.equals(D0_TYPE)){
            noticeTv.setText(noticeTv.getText().toString().replace("T+0","D+0"));
        }
    }

    private void initTitleBar()
    {
        OnPublishEventClickListener publishListener = new OnPublishEventClickListener("goBack",
                getClass().getName(), new OnPublishEventClickListener.OnRealClickListener()
        {
            @Override
            public void doClick(View view)
            {
                finish();
            }
        });

        // Only T0 gets the account-bank title and a visible notice; every other bankType gets the
        // fast-arrival title and a hidden notice.
        if(bankType.equals(T0_TYPE)){
            titleBar.setTitle("支持的收款账户银行");
            noticeTv.setVisibility(View.VISIBLE);
        }else {
            titleBar.setTitle("支持的快速到账银行");
            noticeTv.setVisibility(View.GONE);
        }
        // The two bank-list function types always hide the notice, overriding the T0 choice above.
        if (isSupportBank()){
            noticeTv.setVisibility(View.GONE);
        }
        // For service type 2, only the real-name function uses the light title style; the rest get
        // a text back button and a primary-coloured status bar, in dark mode on Android M and
        // later.
        if (2 == serviceType) {
            if ("support_bank_list_real_name".equals(functionType)){
                setTitleBarAttribute(publishListener);
            }else {
                titleBar.setLeftOperationBack("返回", publishListener);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.colorPrimary));
                    StatusBarUtil.setDarkMode(this);
                }else{
                    StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.colorPrimary));
                }
            }
        } else {
            setTitleBarAttribute(publishListener);
        }
        com_net_error_enum_tv1.setText(Html.fromHtml("<B>1.无线网络：</B>打开手机“设置”-“WLAN”，并把“Wi-Fi”开关保持开启状态。"));
        com_net_error_enum_tv2.setText(Html.fromHtml("<B>2.打开网络：</B>打开手机“设置”-“移动网络”，并把“移动数据”开关保持开启状态。"));
    }

    private void setTitleBarAttribute(OnPublishEventClickListener listener){
        titleBar.setTitleBarBackground(R.color.common_background_1);
        titleBar.setTitleTextColor(getResources().getColorStateList(R.color.common_text_4));
        titleBar.setLeftOperationImgBg(R.color.common_background_1);
        titleBar.setLeftOperationBack(R.drawable.com_back_blue_icon, listener);
    }

    /**
     * True only for the real-name and change-account function types.
     */
    private boolean isSupportBank(){
        if ("support_bank_list_real_name".equals(functionType)
                ||"support_bank_list_change_account".equals(functionType))
        {
            return true;
        }else {
            return false;
        }
    }

    private boolean isSupportBankRealName(){
        if ("support_bank_list_real_name".equals(functionType)){
            return true;
        }else {
            return false;
        }
    }

    private void requestT0SupportBanksInfo()
    {
        // Async call to the getT0Paras action with this service type and an empty agent party id;
        // the result goes to a SelfOpenUtilCallbackImpl built around this activity.
        EventRequest submitRequest = this.generateSubmitRequest(this);
        submitRequest.open("/seb/selfOpenUtil.action", "getT0Paras", EventRequest.Pattern.async);
        submitRequest.getSubmitData().put("paraServiceType", serviceType);
        submitRequest.getSubmitData().put("paraAgentPartyId", "");
        submitRequest.callBack(new SelfOpenUtilCallbackImpl(this));
        submitRequest.submit();
    }


    public void loadBankListFromRemote()
    {
        // PERSONAL_TYPE, MERCHANT_TYPE and any other value all fall to the fast-bank request,
        // which takes no partyId.
        if (bankType.equals(D0_TYPE)){
            SebUtil.prepareD0SupportBanksInfo(this,serviceType,partyId);
        }else if (bankType.equals(T0_TYPE)) {
            SebUtil.prepareT0SupportBanksInfo(this, serviceType, partyId);
        }else {
            SebUtil.prepareFastSupportBanksInfo(this, serviceType);
        }
        // The progress panel stays until one of the onGet handlers or error handlers below
        // switches panels.
        showProgressView();
    }

    public void loadBankListFromLocal()
    {
        String backList = "";
        // D0 and T0 read a parameter object and fall back to the server only when it is null; the
        // fast types fall back when the cached string is blank. An unrecognised bankType keeps the
        // empty string, which fillBankList turns into an empty list.
        if (bankType.equals(D0_TYPE)){
            D0StlOpenParas d0ParametersInfo = (D0StlOpenParas)getAppContext().getAttribute("sebD0SettlementParas");
            if (d0ParametersInfo==null){
                loadBankListFromRemote();
                return;
            }
            backList = d0ParametersInfo.getStlAccountParas().get("d0StlAcctIssuersName");
        }else if (bankType.equals(T0_TYPE)){
            T0StlOpenParas t0ParametersInfo = (T0StlOpenParas)getAppContext().getAttribute("sebT0SettlementParas");
            if (t0ParametersInfo==null){
                loadBankListFromRemote();
                return;
            }
            backList = t0ParametersInfo.getStlAccountParas().get("t0StlAcctIssuersName");
        }else if (bankType.equals(PERSONAL_TYPE)){
            backList = (String)getAppContext().getAttribute("sebPersonalFastBanks");
            if (StringUtil.isBlank(backList)){
                loadBankListFromRemote();
                return;
            }
        }else if (bankType.equals(MERCHANT_TYPE)){
            backList = (String)getAppContext().getAttribute("sebMerchantFastBanks");
            if (StringUtil.isBlank(backList)){
                loadBankListFromRemote();
                return;
            }
        }
        // Reached only when a cached value was found; every fallback returns before this point.
        fillBankList(backList);
        BankAdapter adapter = new BankAdapter(this);
        this.bankListView.setAdapter(adapter);
        showListView();
    }

    /**
     * Same parse-bind-show sequence as the local path, using the T0 issuer name entry.
     */
    public void onGetT0ParametersSuccess(T0StlOpenParas paras){
        String backList = paras.getStlAccountParas().get("t0StlAcctIssuersName");
        fillBankList(backList);
        BankAdapter adapter = new BankAdapter(this);
        this.bankListView.setAdapter(adapter);
        showListView();
    }

    public void onGetD0ParametersSuccess(D0StlOpenParas paras){
        // The list is read under the key d0StlAcctIssuersName, as in loadBankListFromLocal.
        String backList = paras.getStlAccountParas().get("d0StlAcctIssuersName");
        fillBankList(backList);
        BankAdapter adapter = new BankAdapter(this);
        this.bankListView.setAdapter(adapter);
        showListView();
    }

    /**
     * Both strings arrive together; the merchant string is used only for MERCHANT_TYPE, and the
     * personal one for every other type.
     */
    public void onGetFastSettlementBankStr(String personalBanks,String merchantBanks)
    {
        String backList = personalBanks;
        if (bankType.equals(MERCHANT_TYPE))
        {
            backList = merchantBanks;
        }
        fillBankList(backList);
        BankAdapter adapter = new BankAdapter(this);
        this.bankListView.setAdapter(adapter);
        showListView();
    }

    /**
     * Splits on commas and numbers each entry by its position, so skipped empty entries leave
     * gaps: "A,,B" gives "1.A" and "3.B". D0 and T0 entries are shown whole.
     */
    private void fillBankList(String backList){
        if (bankType.equals(D0_TYPE)){
            String[] infoArray = backList.split(",");
            for (int i = 0; i < infoArray.length; i++){
                if (infoArray[i].length() > 0){
                    int k = i + 1;
                    String backStr = k + "." + infoArray[i];
                    bankList.add(backStr);
                }
            }
        }else if (bankType.equals(T0_TYPE)){
            String[] infoArray = backList.split(",");
            for (int i = 0; i < infoArray.length; i++){
                if (infoArray[i].length() > 0){
                    int k = i + 1;
                    String backStr = k + "." + infoArray[i];
                    bankList.add(backStr);
                }
            }
        }else {
            // Fast-bank entries are colon-separated, and only the second segment is shown:
            // "x:Name,y:Other" gives "1.Name" and "2.Other". An empty string splits to one empty
            // entry and adds nothing.
            String[] infoArray = backList.split(",");
            for (int i = 0; i < infoArray.length; i++){
                if (infoArray[i].length() > 0){
                    int k =  i + 1;
                    String backStr = k + "." + (infoArray[i].split(":"))[1];
                    bankList.add(backStr);
                }
            }
        }
    }


    /**
     * A system error shows the no-data panel, not the network-error panel.
     */
    public void onSystemError(String errorInfo)
    {
        showNoDataView();
    }

    public void onNetworkError(String errorInfo)
    {
        showNetErrorView();
    }

    /**
     * Each of the four show methods leaves exactly one of the list, progress, no-data and
     * network-error panels visible.
     */
    public void showListView(){
        bankListLayout.setVisibility(View.VISIBLE);
        com_progress_layout.setVisibility(View.GONE);
        com_no_data_layout.setVisibility(View.GONE);
        com_net_error_layout.setVisibility(View.GONE);
    }

    public void showProgressView(){
        bankListLayout.setVisibility(View.GONE);
        com_no_data_layout.setVisibility(View.GONE);
        com_net_error_layout.setVisibility(View.GONE);
        com_progress_layout.setVisibility(View.VISIBLE);
    }

    public void showNoDataView(){
        com_no_data_layout.setVisibility(View.VISIBLE);
        bankListLayout.setVisibility(View.GONE);
        com_net_error_layout.setVisibility(View.GONE);
        com_progress_layout.setVisibility(View.GONE);
    }

    public void showNetErrorView(){
        com_net_error_layout.setVisibility(View.VISIBLE);
        com_no_data_layout.setVisibility(View.GONE);
        bankListLayout.setVisibility(View.GONE);
        com_progress_layout.setVisibility(View.GONE);
    }

    /**
     * Cached child views, stored as the row's tag so recycled rows skip findViewById.
     */
    private class ViewHolder
    {
        public TextView nameText;
        public TextView idText;
        public ImageView selectView;
    }

    /**
     * Reads the outer bankList directly, so the count reflects the list at the time of each call.
     * Item ids are simply positions.
     */
    private class BankAdapter extends BaseAdapter
    {
        private Context context;

        public BankAdapter(Context context)
        {
            this.context = context;
        }

        @Override
        public int getCount()
        {
            return bankList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return bankList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            if(convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                // Reuses the industry-item row layout; the id text and selection image are hidden
                // below, so only the name line shows.
                convertView = inflater.inflate(R.layout.seb_industry_item_layout, null);

                holder = new ViewHolder();

                holder.nameText = (TextView) convertView.findViewById(R.id.biz_industry_item_name);
                holder.idText = (TextView) convertView.findViewById(R.id.biz_industry_item_id);
                holder.selectView = (ImageView) convertView.findViewById(R.id.biz_industry_item_select_img);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            holder.nameText.setText(bankList.get(position));
            holder.idText.setVisibility(View.GONE);
            holder.selectView.setVisibility(View.GONE);
            return convertView;
        }

    }
}
