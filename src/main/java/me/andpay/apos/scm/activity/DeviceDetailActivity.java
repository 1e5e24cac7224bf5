/*
 * Shows one device's warranty details and collects a repair request for it. doCreate runs
 * initData, initTitleBar and initViews in that order. initData reads the device record and a
 * repeat-repair flag from the launching intent. initViews then fills in the type, grouped serial,
 * warranty range and return address, and shows either the repair form (in warranty) or a purchase
 * prompt (expired). Clicks on the views marked @EventDelegate go to DeviceDetailEventControl.
 * updateOrder sends the filled form asynchronously, and onActivityResult swaps in a return address
 * picked on another screen.
 */
package me.andpay.apos.scm.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;

import me.andpay.ac.term.api.cif.MSRRepairRecordInfo;
import me.andpay.ac.term.api.cif.PartyMSRInfo;
import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.apos.R;
import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.cardreader.util.AposCardReaderUtil;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposSingleActivity;
import me.andpay.apos.common.util.AppUtil;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.apos.common.util.UrlUtil;
import me.andpay.apos.scm.callback.impl.DeviceRepairUpdateCallbackImpl;
import me.andpay.apos.scm.event.DeviceDetailEventControl;
import me.andpay.apos.scm.model.AddressModel;
import me.andpay.ma.util.MaskUtil;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.ti.util.DateUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.scm_device_detail_layout)
public class DeviceDetailActivity extends AposSingleActivity {

    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;


    @InjectView(R.id.scm_device_detail_device_type)
    private TextView scm_device_detail_device_type;

    @InjectView(R.id.scm_device_detail_ksn)
    private TextView scm_device_detail_ksn;

    @InjectView(R.id.scm_device_detail_time)
    private TextView scm_device_detail_time;

    @InjectView(R.id.scm_device_detail_repair_layout)
    private LinearLayout scm_device_detail_repair_layout;

    @InjectView(R.id.scm_device_detail_rl)
    private View scm_device_detail_rl;

    @InjectView(R.id.scm_device_span_tip)
    private TextView scm_device_span_tip;
    @InjectView(R.id.scm_contact_span_tip)
    private TextView scm_contact_span_tip;

    @InjectView(R.id.scm_device_detail_tip)
    private TextView scm_device_detail_tip;

    @InjectView(R.id.scm_device_detail_layout)
    private RelativeLayout scm_device_detail_layout;

    @InjectView(R.id.scm_device_detail_change_tip)
    private TextView scm_device_detail_change_tip;

    /**
     * The switch button's clicks are delegated to DeviceDetailEventControl rather than handled in
     * this class.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = DeviceDetailEventControl.class)
    @InjectView(R.id.scm_device_detail_change_btn)
    private Button scm_device_detail_change_btn;

    @InjectView(R.id.scm_device_detail_question_tv)
    public TextView scm_device_detail_question_tv;

    @InjectView(R.id.scm_device_detail_question_right_img)
    public ImageView scm_device_detail_question_right_img;

    /**
     * The problem selector row opens and closes the option list; isPassFastClick is set on its
     * delegation, unlike the other delegated views here.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true, toEventController = DeviceDetailEventControl.class)
    @InjectView(R.id.scm_device_detail_question_select)
    private RelativeLayout scm_device_detail_question_select;

    @InjectView(R.id.scm_device_detail_question_content_layout)
    public LinearLayout scm_device_detail_question_content_layout;

    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = DeviceDetailEventControl.class)
    @InjectView(R.id.scm_device_detail_question_content_tv1)
    public TextView scm_device_detail_question_content_tv1;

    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = DeviceDetailEventControl.class)
    @InjectView(R.id.scm_device_detail_question_content_tv2)
    public TextView scm_device_detail_question_content_tv2;

    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = DeviceDetailEventControl.class)
    @InjectView(R.id.scm_device_detail_question_content_tv3)
    public TextView scm_device_detail_question_content_tv3;

    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = DeviceDetailEventControl.class)
    @InjectView(R.id.scm_device_detail_question_content_tv4)
    public TextView scm_device_detail_question_content_tv4;

    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = DeviceDetailEventControl.class)
    @InjectView(R.id.scm_device_detail_question_content_tv5)
    public TextView scm_device_detail_question_content_tv5;

    @InjectView(R.id.scm_device_detail_question_des_layout)
    public LinearLayout scm_device_detail_question_des_layout;

    @InjectView(R.id.scm_device_detail_question_des_text)
    public TiCleanableEditText scm_device_detail_question_des_text;

    @InjectView(R.id.scm_device_detail_express_text)
    public TiCleanableEditText scm_device_detail_express_text;

    @InjectView(R.id.scm_device_detail_send_address_name)
    public TextView scm_device_detail_send_address_name;

    /**
     * Static and not final; onActivityResult only accepts an address result whose request code
     * equals this value, so whatever starts the address picker must pass the same number.
     */
    public static int Request_Code = 101;

    /**
     * Only set in onActivityResult, from the address picker's JSON result; stays null until an
     * address is picked.
     */
    public AddressModel addressModel;

    @InjectView(R.id.scm_device_detail_send_address)
    public TextView scm_device_detail_send_address;

    @InjectView(R.id.scm_device_detail_send_address_phone)
    public TextView scm_device_detail_send_address_phone;

    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = DeviceDetailEventControl.class)
    @InjectView(R.id.scm_device_detail_send_address_layout)
    private RelativeLayout scm_device_detail_send_address_layout;

    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = DeviceDetailEventControl.class)
    @InjectView(R.id.scm_device_detail_submit_btn)
    private Button scm_device_detail_submit_btn;

    /**
     * Stays null when the intent has no "partyMSRInfo" extra, in which case initViews and
     * updateOrder both return without doing anything.
     */
    public PartyMSRInfo partyMSRInfo;

    /**
     * Only assigned inside initViews when both warranty dates are present; without them it keeps
     * its initial false.
     */
    public boolean isUnderWarranty = false;

    /**
     * Read from the "isRepairAgain" intent extra, falling back to false when the extra is missing.
     */
    public boolean isRepairAgain = false;//是否重新报修

    /**
     * Created lazily by showCommonDialog and reused on later submits, so the same instance gets
     * its message reset each time.
     */
    public CommonDialog dialog;

    /**
     * initData must run before initViews, because initViews reads partyMSRInfo and returns at once
     * if it is still null.
     */
    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        initData();
        initTitleBar();
        initViews();
    }

    @Override
    protected void onResumeProcess() {
        super.onResumeProcess();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The device record arrives as a JSON string and is turned back into a PartyMSRInfo with
     * JacksonSerializer; a missing intent or missing extra leaves the fields at their defaults.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("partyMSRInfo")) {
                String partyMSRInfoString = intent.getStringExtra("partyMSRInfo");
                partyMSRInfo = JacksonSerializer.newPrettySerializer().deserialize(PartyMSRInfo.class, partyMSRInfoString);
            }

            if (intent.hasExtra("isRepairAgain")){
                isRepairAgain = intent.getBooleanExtra("isRepairAgain",false);
            }
        }
    }

    private void initTitleBar() {
        titleBar.setTitle("设备报修");
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceDetailActivity.this.finish();
                EventPublisherManager.getInstance().publishOriginalEvent("v_sbbx_deviceDetailPage_backBtn", null);
            }

        };
        titleBar.setLeftOperationBack("返回", listener);

    }

    /**
     * With no device record this returns before touching any view, so the layout's own defaults
     * stay on screen.
     */
    private void initViews() {
        if (partyMSRInfo == null) {
            return;
        }
        // Both free-text fields get the same input restriction from TiCleanableEditText.
        scm_device_detail_question_des_text.setOnlyAllowChineseCharacter(true);
        scm_device_detail_express_text.setOnlyAllowChineseCharacter(true);

        String ksnTempStr = "";
        if (StringUtil.isNotEmpty(partyMSRInfo.getKsn())) {
            String ksn = partyMSRInfo.getKsn();

            // The type label is derived from the serial itself, so it is only set when a serial is
            // present.
            String prefix = AposCardReaderUtil.ksnConvertToAposName(this, ksn);
            scm_device_detail_device_type.setText(prefix);

            // Serials of 16 or more characters are shown as four groups of four, and anything past
            // character 16 is dropped. Example: "1234567890ABCDEFXY" becomes "1234 5678 90AB
            // CDEF". Shorter serials are shown unchanged.
            if (ksn.length() >= 16) {
                String ksnGroup1 = ksn.substring(0, 4);
                String ksnGroup2 = ksn.substring(4, 8);
                String ksnGroup3 = ksn.substring(8, 12);
                String ksnGroup4 = ksn.substring(12, 16);
                ksnTempStr = ksnGroup1 + " " + ksnGroup2 + " " + ksnGroup3 + " " + ksnGroup4;

                scm_device_detail_ksn.setText(ksnTempStr);
            } else {
                scm_device_detail_ksn.setText(ksn);
            }


        }

        // Warranty state is only worked out when both dates exist; otherwise none of the
        // visibility changes below run and isUnderWarranty stays false.
        if (partyMSRInfo.getWarrantyStartTime() != null && partyMSRInfo.getWarrantyEndTime() != null) {
            // Both ends use a dotted year.month.day pattern and are joined with a hyphen into one
            // range string.
            String startTime = DateUtil.format("yyyy.MM.dd", partyMSRInfo.getWarrantyStartTime());
            String endTime = DateUtil.format("yyyy.MM.dd", partyMSRInfo.getWarrantyEndTime());
            String time = startTime + "-" + endTime;
            scm_device_detail_time.setText(time);
            // after() is strict, so a device counts as under warranty up to and including the end
            // instant. Once expired, the repair form and both link tips are hidden and the switch
            // prompt is shown instead.
            if (new Date().after(partyMSRInfo.getWarrantyEndTime())) {
                isUnderWarranty = false;
                scm_device_detail_repair_layout.setVisibility(View.GONE);
                scm_device_span_tip.setVisibility(View.GONE);
                scm_contact_span_tip.setVisibility(View.GONE);
                scm_device_detail_rl.setVisibility(View.VISIBLE);
                scm_device_detail_layout.setBackgroundColor(getResources().getColor(R.color.common_background_1));
                scm_device_detail_tip.setText("温馨提示：");
                scm_device_detail_change_tip.setText("您的设备已在保修期外，请选择");
            } else {
                isUnderWarranty = true;
                scm_device_detail_repair_layout.setVisibility(View.VISIBLE);
                scm_device_detail_rl.setVisibility(View.GONE);
                scm_device_detail_layout.setBackgroundColor(getResources().getColor(R.color.common_background_6));
                scm_device_span_tip.setVisibility(View.VISIBLE);
                scm_contact_span_tip.setVisibility(View.VISIBLE);
                //为了减少您的等待时间，我们收到您的报修单后，将在一个工作日内处理，并为您寄出最新的
                StringBuilder buildSpanString = new StringBuilder();
                // The clickable suffix depends on the app flavor; if neither check matches, the
                // suffix is empty and the link span below covers zero characters.
                if (AppUtil.isAposApp(DeviceDetailActivity.this)) {
                    buildSpanString.append("蓝牙POS机具");
                } else if (AppUtil.isNposApp(DeviceDetailActivity.this)) {
                    buildSpanString.append("蓝牙8S机具");
                }

                String tipString = "为了减少您的等待时间，我们收到您的报修单后，将在一个工作日内处理，并为您寄出最新的" + buildSpanString.toString();
                // The span runs from the total length minus the suffix length to the total length,
                // so only the trailing device name becomes the clickable "device" link.
                initAposSpan(scm_device_span_tip, tipString, "device", tipString.length() - buildSpanString.toString().length(), tipString.length());
                // Indexes 6 to 10 cover the last four characters of this ten-character text, which
                // become the "contact" link.
                initAposSpan(scm_contact_span_tip, "如有疑问，请联系客服", "contact", 6, 10);

            }
        }

        // The default return name and address come from the settlement info held in the app
        // context; if there is none, those fields keep their layout text.
        PartySettleInfo info = (PartySettleInfo) getAppContext().getAttribute("partySettleInfo");
        if (info != null) {
            scm_device_detail_send_address_name.setText(info.getCertName());
            scm_device_detail_send_address.setText(info.getPlaceAddress());
        }

        // The remembered login user name is used as the default return phone, but only when it has
        // at least 11 characters, and it is shown masked.
        String loginUsetName = (String) getAppConfig().getAttribute("login_his_user");
        if (StringUtil.isNotEmpty(loginUsetName) && loginUsetName.length() >= 11) {
            scm_device_detail_send_address_phone.setText(MaskUtil.maskSegmentPhoneNo(loginUsetName));
        }
    }


    public void showQuestionList() {
        scm_device_detail_question_right_img.setImageResource(R.drawable.com_icon_arrow_up_img);
        scm_device_detail_question_content_layout.setVisibility(View.VISIBLE);
    }

    public void hideQuestionList() {
        scm_device_detail_question_right_img.setImageResource(R.drawable.com_icon_arrow_down_img);
        scm_device_detail_question_content_layout.setVisibility(View.GONE);
    }

    /**
     * Without a device record nothing is shown or sent. Otherwise the progress dialog stays up
     * while the async request runs.
     */
    public void updateOrder() {
        if (partyMSRInfo == null) {
            return;
        }

        showCommonDialog();
        dialog.setMsg("提交中...");

        String partyId = (String) getAppConfig().getAttribute("login_select_party_id");
        String username = (String) getAppConfig().getAttribute("login_his_user");

        MSRRepairRecordInfo info = new MSRRepairRecordInfo();
        info.setPartyId(partyId);
        info.setKsn(partyMSRInfo.getKsn());
        // When the selected problem is the "other" option, the free-text description is sent;
        // otherwise the selected option's label itself becomes the description.
        if ("其他".equals(scm_device_detail_question_tv.getText().toString().trim())) {
            info.setRepairDesc(scm_device_detail_question_des_text.getText().toString().trim());
        } else {
            info.setRepairDesc(scm_device_detail_question_tv.getText().toString().trim());
        }
        info.setUsername(username);
        info.setShipmentNoIn(scm_device_detail_express_text.getText().toString().trim());
        info.setSendBackPersonName(scm_device_detail_send_address_name.getText().toString().trim());
        // Spaces are removed from the displayed phone text before it is sent.
        info.setSendBackMobile(scm_device_detail_send_address_phone.getText().toString().trim().replace(" ", ""));
        info.setSendBackAddress(scm_device_detail_send_address.getText().toString().trim());

        // The request runs asynchronously, and DeviceRepairUpdateCallbackImpl receives the reply
        // with a reference to this activity.
        EventRequest eventRequest = generateSubmitRequest(DeviceDetailActivity.this);
        eventRequest.open("/scm/deviceRepair.action", "updateOrder", EventRequest.Pattern.async);
        eventRequest.callBack(new DeviceRepairUpdateCallbackImpl(DeviceDetailActivity.this));
        eventRequest.getSubmitData().put("msrRepairRecordInfo", info);
        eventRequest.submit();

    }

    /**
     * Opens the order page for code "03" with hideFlag=true added. A separator is appended unless
     * the URL already ends with "&". Example: "...?a=1" gives "...?a=1&hideFlag=true", and
     * "...?a=1&" gives "...?a=1&hideFlag=true". A blank URL opens nothing.
     */
    private void goToBuyTools() {
        String urlString = UrlUtil.getOrderSystemUrl(getTiApplication(), "03");
        if (StringUtil.isNotBlank(urlString)) {
            StringBuilder urlBuilder = new StringBuilder(urlString);
            if (urlString.contains("&")) {
                if (urlString.lastIndexOf("&") != (urlString.length() - 1)) {
                    urlBuilder.append("&");
                }
            } else {
                urlBuilder.append("&");
            }

            urlBuilder.append("hideFlag=true");

            PageRouterModuleManager.openWithRoute(this, urlBuilder.toString(), null);
        }


    }

    /**
     * Uses the same order code as goToBuyTools but opens the URL exactly as returned, without the
     * hideFlag parameter.
     */
    public void goToBuy() {
        String urlString = UrlUtil.getOrderSystemUrl(getTiApplication(), "03");
        if (StringUtil.isNotBlank(urlString)) {

            PageRouterModuleManager.openWithRoute(this, urlString, null);
        }
    }


    /**
     * Same separator rules and hideFlag parameter as goToBuyTools, but for order code "06".
     */
    private void goToBuy8s() {
        String urlString = UrlUtil.getOrderSystemUrl(getTiApplication(), "06");
        if (StringUtil.isNotBlank(urlString)) {
            StringBuilder urlBuilder = new StringBuilder(urlString);
            if (urlString.contains("&")) {
                if (urlString.lastIndexOf("&") != (urlString.length() - 1)) {
                    urlBuilder.append("&");
                }
            } else {
                urlBuilder.append("&");
            }

            urlBuilder.append("hideFlag=true");

            PageRouterModuleManager.openWithRoute(this, urlBuilder.toString(), null);
        }

    }

    /**
     * A clickable span whose tag string decides what a tap does; tags other than "device" and
     * "contact" do nothing.
     */
    private class NoLineClickSpan extends ClickableSpan {

        private String text;

        public NoLineClickSpan(String text) {
            this.text = text;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Uses the paint's link color and turns off the default underline that ClickableSpan
            // would draw.
            ds.setColor(ds.linkColor);//设置文字颜色
            ds.setUnderlineText(false);//去掉下划线
        }

        @Override
        public void onClick(View widget) {
            // Any app that is not the APOS flavor, including one matching neither flavor check,
            // goes to the "06" order page.
            if ("device".equals(text)) {
                if (AppUtil.isAposApp(DeviceDetailActivity.this)) {
                    // 蓝牙POS，url需拼接好参数
                    goToBuyTools();
                } else {
                    // 购买8S机具
                    goToBuy8s();
                }
            } else if ("contact".equals(text)) {
                goToContact();
            }
        }

    }

    /**
     * Both the click span and the color span cover [startIndex, endIndex). With
     * SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the end would join the span. Without
     * LinkMovementMethod the TextView would never pass taps to the ClickableSpan.
     */
    private void initAposSpan(TextView span, String spanText, String tag, int startIndex, int endIndex) {
        SpannableStringBuilder style = new SpannableStringBuilder(spanText);
        style.setSpan(new NoLineClickSpan(tag), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//设置文字的单击事件
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0092d9")), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//设置文字的前景色
        span.setText(style);
        span.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
    }

    /**
     * Creates the dialog only once, and calls show only when it is not already visible, so
     * repeated submits don't stack dialogs.
     */
    private void showCommonDialog() {
        if (dialog == null) {
            dialog = new CommonDialog(this, "提交中...");
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Uses the web help-center contact page when the terminal parameter enables it, and falls back
     * to the native HelpCenterActivity otherwise.
     */
    private void goToContact() {
        if (TermParamsUtil.isWebHelpCenterOpen(this.getTiApplication())) {
            TermParamsUtil.jumpToHelpCenterPageUrl(DeviceDetailActivity.this,
                    DeviceDetailActivity.this.getTiApplication(),
                    "helpCenterContactSite",
                    null);
        } else {
            Intent intent = new Intent(this, HelpCenterActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Cancelled or failed results are ignored, and only a Request_Code result carrying an
     * "addressModel" extra changes the return address.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }


        if (requestCode == Request_Code && data != null) {
            if (data.hasExtra("addressModel")) {
                String addressModelString = data.getStringExtra("addressModel");
                addressModel = JacksonSerializer.newPrettySerializer().deserialize(AddressModel.class, addressModelString);
                scm_device_detail_send_address_name.setText(addressModel.getCertName());

                // For municipalities the city part is left out, giving province + district +
                // street; for all others it is province + city + district + street.
                if (addressModel.isMunicipality()) {
                    //直辖市，只显示省和区
                    scm_device_detail_send_address.setText(addressModel.getProvince() + addressModel.getDistrict() + addressModel.getAddress());
                } else {
                    scm_device_detail_send_address.setText(addressModel.getProvince() + addressModel.getCity() + addressModel.getDistrict() + addressModel.getAddress());
                }


                String phoneStr = addressModel.getPhone();
                // The phone is replaced only when the picked one has at least 11 characters;
                // otherwise the previously shown phone stays.
                if (StringUtil.isNotEmpty(phoneStr) && phoneStr.length() >= 11) {
                    scm_device_detail_send_address_phone.setText(MaskUtil.maskSegmentPhoneNo(phoneStr));
                }
            }
        }
    }
}
