/*
 * Records a new income journal entry (type "B") or edits an existing one, inside AccountActivity,
 * which supplies the mode, page id and a shared amount string. doViewCreated either fills the
 * views from the host's entry or, in add mode, clears the temporary photo and asks the action
 * layer for default categories and accounts, which initAccountUI can apply. Picker screens, the
 * calculator and the camera report back through onActivityResult, which updates the views and the
 * fields realTimeStr, accountTemplateName and dbGoodsStr. saveAccount, updateAccount and
 * deleteJournalEntry build requests from that state and submit them asynchronously; updateUI takes
 * the outcome together with the id of the view that started it.
 */
package me.andpay.apos.kam.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.inject.Inject;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.cmview.ACTSolfKeyBoardView;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.fragment.AposBaseFragment;
import me.andpay.apos.common.manager.ImagesManager;
import me.andpay.apos.common.permission.PermissionRequestListener;
import me.andpay.apos.common.permission.RuntimeRationale;
import me.andpay.apos.common.permission.XPermissionHelper;
import me.andpay.apos.common.util.DensityUtil;
import me.andpay.apos.common.util.FrescoImageViewUtil;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.common.util.ItemConvertUtil;
import me.andpay.apos.dao.model.CategoryDict;
import me.andpay.apos.dao.model.JournalEntry;
import me.andpay.apos.dao.model.UserAccount;
import me.andpay.apos.kam.activity.AccountActivity;
import me.andpay.apos.kam.callback.impl.FragmentJournalEntryOperateCallbackImpl;
import me.andpay.apos.kam.callback.impl.FragmentQueryAccountDataAfterProcessHandler;
import me.andpay.apos.kam.event.KamInFragmentEventController;
import me.andpay.apos.kam.model.GoodsSheet;
import me.andpay.apos.kam.model.QueryAccountDataRequest;
import me.andpay.apos.kam.model.SelectGoods;
import me.andpay.apos.kam.service.CreateJournalEntryRequest;
import me.andpay.apos.kam.service.OperateResult;
import me.andpay.apos.kam.service.UpdateJournalEntryRequest;
import me.andpay.apos.kam.util.KamCommonUtil;
import me.andpay.apos.kam.util.UUIDUtil;
import me.andpay.apos.lam.util.UploadUrlUtil;
import me.andpay.ma.permission.XPermission;
import me.andpay.ma.permission.option.Option;
import me.andpay.ma.permission.runtime.Permission;
import me.andpay.ma.permission.runtime.PermissionRequest;
import me.andpay.ti.util.DateUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.FileUtil;

import roboguice.inject.InjectView;

/**
 * 会计记录 - 收入fragment
 */
public class AccountIncomeFragment extends AposBaseFragment implements ACTSolfKeyBoardView.OnKeyboardListener,PermissionRequestListener{

    @EventDelegate(toEventController = KamInFragmentEventController.class, delegateClass = View.OnClickListener.class)
    @InjectView(R.id.kam_rec_exp_cate)
    public RelativeLayout exp_cate;

    @EventDelegate(toEventController = KamInFragmentEventController.class, delegateClass = View.OnClickListener.class)
    @InjectView(R.id.kam_rec_exp_act)
    public RelativeLayout exp_act;

    @EventDelegate(toEventController = KamInFragmentEventController.class, delegateClass = View.OnClickListener.class)
    @InjectView(R.id.kam_rec_exp_time)
    public RelativeLayout exp_time;

    @EventDelegate(toEventController = KamInFragmentEventController.class, delegateClass = View.OnClickListener.class)
    @InjectView(R.id.kam_rec_exp_mem)
    public RelativeLayout exp_mem;

    @EventDelegate(toEventController = KamInFragmentEventController.class, delegateClass = View.OnClickListener.class)
    @InjectView(R.id.kam_rec_exp_merch)
    public RelativeLayout exp_merch;

    @EventDelegate(toEventController = KamInFragmentEventController.class, delegateClass = View.OnClickListener.class)
    @InjectView(R.id.kam_rec_exp_money)
    public RelativeLayout exp_money;

    @EventDelegate(toEventController = KamInFragmentEventController.class, delegateClass = View.OnClickListener.class)
    @InjectView(R.id.kam_rec_exp_note)
    public RelativeLayout exp_note;

    /**
     * updateUI compares the id of this button with the id it receives, to choose between closing
     * the screen and clearing the form for another entry.
     */
    @EventDelegate(toEventController = KamInFragmentEventController.class, delegateClass = View.OnClickListener.class)
    @InjectView(R.id.kam_rec_exp_save_tv)
    public Button exp_save;

    /**
     * In update mode doViewCreated relabels this button as the delete action.
     */
    @EventDelegate(toEventController = KamInFragmentEventController.class, delegateClass = View.OnClickListener.class)
    @InjectView(R.id.kam_rec_exp_save_record_tv)
    public Button exp_save_rec;

    /**
     * Shows the memo photo thumbnail, loaded from a local file or from the network by
     * handleCameraResult; updateUI resets it to the camera icon.
     */
    @EventDelegate(toEventController = KamInFragmentEventController.class, delegateClass = View.OnClickListener.class)
    @InjectView(R.id.kam_rec_exp_note_img)
    public SimpleDraweeView exp_note_img;

    @InjectView(R.id.kam_rec_exp)
    public RelativeLayout rootView;

    @InjectView(R.id.kam_rec_exp_note_et)
    public TextView exp_note_et;

    @InjectView(R.id.kam_rec_exp_cate_tv)
    public TextView exp_cate_tv;

    @InjectView(R.id.kam_rec_exp_cate_img)
    public ImageView exp_cate_img;

    @InjectView(R.id.kam_rec_exp_act_tv)
    public TextView exp_act_tv;

    @InjectView(R.id.kam_rec_exp_act_img)
    public ImageView exp_act_img;

    @InjectView(R.id.kam_rec_exp_time_tv)
    public TextView exp_time_tv;

    @InjectView(R.id.kam_rec_exp_time_img)
    public ImageView exp_time_img;

    @InjectView(R.id.kam_rec_exp_mem_tv)
    public TextView exp_mem_tv;

    @InjectView(R.id.kam_rec_exp_mem_img)
    public ImageView exp_mem_img;

    /**
     * The text here becomes the journal amount through new BigDecimal(text.trim()), so it must
     * hold a plain decimal; isValidInputData rejects only blank text and "0.00".
     */
    @InjectView(R.id.kam_rec_exp_money_tv)
    public TextView exp_money_tv;

    @InjectView(R.id.kam_rec_exp_merch_tv)
    public TextView exp_merch_tv;

    /**
     * One injected request object is reused for every create. initRequest overwrites its fields on
     * each save, but journalOwner is set only when a party id exists, so otherwise an earlier
     * value stays.
     */
    @Inject
    private CreateJournalEntryRequest createJournalEntryRequest;

    private String startFrom;

    /**
     * Refers to the most recent instance made by getInstance. onDestroy clears it only while it
     * still points at the instance being destroyed.
     */
    private static AccountIncomeFragment fragment;

    /**
     * Set only when the host is an AccountActivity. purpose, journalEntry, accountMoney and pageId
     * are read from it, and the amount is written back to accountMoney.
     */
    private AccountActivity activity;

    //任务类型
    public String purpose;

    //是数据库存储的 商品数据字符串
    public String dbGoodsStr;

    //真实时间
    public String realTimeStr;

    //会计分录
    public JournalEntry journalEntry;

    //给键盘绑定的布局文件saveMoneyback
    public PopupWindow popupWindow;

    //键盘
    public ACTSolfKeyBoardView solfKeyBoard;

    //要添加的账户模板名称
    public String accountTemplateName;

    /**
     * Each call creates a new instance and replaces the static reference, so any earlier instance
     * is no longer held there.
     */
    public static Fragment getInstance(){
        fragment = new AccountIncomeFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.kam_rec_fragment_income, container, false);
    }

    /**
     * Fills the form according to the host's purpose: "PURPOSE_UPDATE" loads an existing entry and
     * "PURPOSE_ADD" starts a blank one. It then may open the amount keypad.
     */
    @Override
    public void doViewCreated(View view, Bundle savedInstanceState) {
        super.doViewCreated(view, savedInstanceState);

        // With any other host the method returns early, so activity, purpose and the keypad stay
        // null.
        if((getActivity() instanceof AccountActivity)){
            activity = (AccountActivity) getActivity();
        } else {
            return;
        }

        if(StringUtil.isNotBlank(activity.purpose)){
            purpose = activity.purpose;

            if(purpose.equals("PURPOSE_UPDATE")){
                // Only entries of journal type "B" are loaded here, the same type that both
                // initRequest and initUpdateRequest write.
                if((activity.journalEntry != null) && activity.journalEntry.getJournalType().equals("B")){
                    journalEntry = activity.journalEntry;

                    //设置删除按钮
                    if (journalEntry != null) {
                        exp_save_rec.setText("删除");
                    }

                    //设置金额
                    exp_money_tv.setText(KamCommonUtil.getParseText(journalEntry.getJournalAmt().toString()));
                    // The formatted amount is also kept in the host's accountMoney, which the host
                    // holds across this fragment's views.
                    activity.accountMoney = KamCommonUtil.getParseText(journalEntry.getJournalAmt().toString());

                    //设置分类名称
                    String category = journalEntry.getJournalCategory();
                    // The stored category is a comma-joined path, written as the parent label, a
                    // comma, then the name (see initRequest). Only the last segment is shown, so
                    // "收入类别,租金" displays "租金" and picks the matching icon.
                    String[] cateAll = category.split(",");
                    String name = cateAll[cateAll.length - 1];
                    exp_cate_tv.setText(name);
                    setCategoryImg(name);

                    //设置账户名称
                    exp_act_tv.setText(journalEntry.getAccountName());
                    // The template name, not the display name, selects the account icon in
                    // setAccountImg.
                    accountTemplateName = journalEntry.getAccountTemplateName();
                    setAccountImg();

                    //设置备注
                    exp_note_et.setText(journalEntry.getMemo());

                    //设置图片
                    handleCameraResult(journalEntry.getPicture());

                    //设置时间
                    exp_time_tv.setText(getTime(journalEntry.getJournalTime()));

                    //设置往来对象
                    exp_mem_tv.setText(journalEntry.getBorrower());

                    //设置商品
                    if (StringUtil.isNotBlank(journalEntry.getGoods())) {
                        List<SelectGoods> goodsList = KamCommonUtil.parseJSONArray(journalEntry.getGoods());
                        String goods = getStrGoodsList(goodsList);
                        exp_merch_tv.setText(goods);
                        // The raw JSON is kept so that an update resends the same goods when the
                        // user picks nothing new.
                        dbGoodsStr = journalEntry.getGoods();
                    }
                }
            } else if(purpose.equals("PURPOSE_ADD")){
                // realTimeStr in yyyyMMddHHmmss form is the value submitted. The view shows only
                // month, day, hour and minute, taken from the same moment.
                realTimeStr = DateUtil.format("yyyyMMddHHmmss", new Date());
                String simpleTimestr = DateUtil.format("MM-dd HH:mm", new Date());
                exp_time_tv.setText(simpleTimestr);

                // A leftover temp photo is deleted so that getPhotoPath does not attach an older
                // shot to this new entry.
                String path = FileUtil.getExtDir() + "/hefu/Accounttemp.jpg";
                File tempFile = new File(path);
                if (tempFile.exists()) {
                    tempFile.delete();
                }
                initUIData();
            }
        }

        // The custom keypad opens automatically only on page id 1 in add mode. Any amount already
        // held by the host is restored into the amount view.
        int pageid = activity.pageId;
        if(pageid == 1 && purpose.equals("PURPOSE_ADD")){
            solfKeyBoard = ACTSolfKeyBoardView.instance(getActivity(), rootView, this);
            solfKeyBoard.showKeyboard(popupWindow, exp_money_tv, rootView);
            if(StringUtil.isNotBlank(activity.accountMoney)){
                exp_money_tv.setText(activity.accountMoney);
            }
        }

    }

    /**
     * Submits an async queryAccountData request for the business book template under parent
     * category id "2" and the income category label. The handler receives this fragment. The query
     * is narrowed to the logged-in party when the config attribute holds a non-empty id.
     */
    private void initUIData() {
        EventRequest eventRequest = this.generateSubmitRequest(this);
        eventRequest.open("/kam/accountAction.action", "queryAccountData", EventRequest.Pattern.async);
        eventRequest.callBack(new FragmentQueryAccountDataAfterProcessHandler(this));
        QueryAccountDataRequest request = new QueryAccountDataRequest();
        request.setAccountBookTemplateName("生意账本");
        request.setFatherCategoryId("2");
        request.setFatherCategoryName("收入类别");

        String partnerId = (String) this.getAppConfig().getAttribute("login_select_party_id");

        if (StringUtil.isNotEmpty(partnerId)) {
            request.setCategoryOwner(partnerId);
        }

        eventRequest.getSubmitData().put("queryAccountDataRequest", request);
        eventRequest.submit();
    }

    /**
     * Maps the six known income category names to their icons. Any other non-blank name gets the
     * generic icon, and a blank name leaves the current icon as it is.
     */
    private void setCategoryImg(String cateName) {
        if(StringUtil.isNotBlank(cateName)) {
            if (cateName.equals("销售款")) {
                exp_cate_img.setImageResource(R.drawable.kam_icon_sales_img);
            } else if (cateName.equals("工程款")) {
                exp_cate_img.setImageResource(R.drawable.kam_icon_tools_img);
            } else if (cateName.equals("利息")) {
                exp_cate_img.setImageResource(R.drawable.kam_icon_interest_img);
            } else if (cateName.equals("理财产品")) {
                exp_cate_img.setImageResource(R.drawable.kam_icon_manage_money_img);
            } else if (cateName.equals("租金")) {
                exp_cate_img.setImageResource(R.drawable.kam_icon_store_img);
            } else if (cateName.equals("其他收入")) {
                exp_cate_img.setImageResource(R.drawable.kam_icon_receipt_img);
            } else {
                exp_cate_img.setImageResource(R.drawable.kam_icon_convention_img);
            }
        }
    }

    /**
     * Only the four listed template names change the account icon; blank or unknown names leave
     * the previous icon in place.
     */
    private void setAccountImg() {
        if(StringUtil.isBlank(accountTemplateName)){
            return;
        }
        if(accountTemplateName.equals("现金")){
            exp_act_img.setImageResource(R.drawable.kam_icon_cash_img);
        } else if(accountTemplateName.equals("借记卡")){
            exp_act_img.setImageResource(R.drawable.kam_icon_card_img);
        } else if(accountTemplateName.equals("信用卡")){
            exp_act_img.setImageResource(R.drawable.kam_icon_credit_img);
        } else if(accountTemplateName.equals("网络账户")){
            exp_act_img.setImageResource(R.drawable.kam_icon_network_img);
        }
    }

    /**
     * Besides formatting, this stores the raw input as realTimeStr, so saving an edited entry
     * keeps its exact stored timestamp. The result drops the year and the seconds, leaving "MM-dd
     * HH:mm".
     */
    public String getTime(String str) {
        realTimeStr = str;
        Date date = DateUtil.parse("yyyyMMddHHmmss", str);
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
        return formatter.format(date);
    }

    @Override
    public void doActivityCreated(Bundle savedInstanceState) {
        super.doActivityCreated(savedInstanceState);
    }

    /**
     * The keypad popup is dismissed here so it does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fragment == this) {
            fragment = null;
        }
        if (solfKeyBoard != null) {
            solfKeyBoard.dismissKeyboard();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 13377 always leads to a camera permission request, whatever the result
        // code.
        if (requestCode == 13377) {
            requestCameraPermission();
            return;
        }

        // Non-OK results change nothing. A cancelled camera capture still publishes a
        // "markCancelBtn" click event for this class.
        if (Activity.RESULT_OK != resultCode) {
            if (requestCode == AccountActivity.REQUESTCODE_CAMERA) {
                EventPublisherManager.getInstance().publishViewOnClickEvent(this.getClass().getName(), "markCancelBtn");
            }
            return ;
        }
        if (resultCode == Activity.RESULT_OK) {
            String selectKey, payeeKey, selectType
                    , selectTime, selectTimeReal;
            switch (requestCode) {
                // The category picker returns the chosen name, which also selects the icon.
                case AccountActivity.REQUESTCODE_CATE:
                    selectKey = data.getStringExtra("cate_key");
                    exp_cate_tv.setText(selectKey);
                    setCategoryImg(selectKey);
                    break;
                // The "no payer" key is displayed with the longer hint text, the same text that
                // updateUI and initAccountUI set.
                case AccountActivity.REQUESTCODE_PAYEE:
                    payeeKey = data.getStringExtra("payee_key");
                    if (payeeKey.equals("无付款方")) {
                        exp_mem_tv.setText("无付款方(如客户)");
                    } else {
                        exp_mem_tv.setText(payeeKey);
                    }
                    break;
                // The accounts picker returns a display name plus a template key; the template key
                // drives the icon and is submitted with the entry.
                case AccountActivity.REQUESTCODE_ACCOUNTS:
                    selectType = data.getStringExtra("accounts_key");
                    accountTemplateName = data.getStringExtra("ACCOUNT_TEMPLATE_KEY");
                    exp_act_tv.setText(selectType);
                    setAccountImg();
                    break;
                // The time picker returns a display string and a real timestamp; only the real one
                // is stored in realTimeStr for submission.
                case AccountActivity.REQUESTCODE_TIME:
                    selectTime = data.getStringExtra("time_key");
                    selectTimeReal = data.getStringExtra("time_real_key");
                    exp_time_tv.setText(selectTime);
                    this.realTimeStr = selectTimeReal;
                    break;
                // A missing extra, null bytes or a failed deserialize all end the same way: no
                // goods shown and dbGoodsStr cleared.
                case AccountActivity.REQUESTCODE_MERCH:
                    if(data == null || !data.hasExtra("goodsSheet")){
                        dbGoodsStr = "";
                        exp_merch_tv.setText("无商品");
                        break;
                    }
                    byte[] goods = data.getByteArrayExtra("goodsSheet");

                    if(goods == null){
                        dbGoodsStr = "";
                        exp_merch_tv.setText("无商品");
                        break;
                    }

                    GoodsSheet goodsSheet = JacksonSerializer.newPrettySerializer().deserialize(GoodsSheet.class, goods);
                    if(goodsSheet == null){
                        dbGoodsStr = "";
                        exp_merch_tv.setText("无商品");
                    } else {
                        // Two forms are kept: dbGoodsStr is the JSON array sent to storage, and
                        // the view gets the readable "name/count;" list.
                        dbGoodsStr = getDbGoodsStr(goodsSheet);
                        List<SelectGoods> selectList = goodsSheet.getSelectGoodsList();
                        String displayGoods = getStrGoodsList(selectList);
                        exp_merch_tv.setText(displayGoods);
                    }
                    break;
                // Code 101 is the calculator started by showCalculator.
                case 101:

                    solfKeyBoard.dismissKeyboard();

                    // Text that fails to parse becomes zero and negatives become zero. Only values
                    // strictly between 0 and 99999999 update the view, rounded half-up to two
                    // places. For example "12.345" shows "12.35", while "abc" or "0" leaves the
                    // old amount untouched.
                    String calculatorResult = data.getStringExtra("CALCULATOR_RESULT");
                    BigDecimal money = BigDecimal.ZERO;

                    try {
                        money = new BigDecimal(calculatorResult);
                    } catch (Exception e) {
                        money = BigDecimal.ZERO;
                    }

                    if (money.compareTo(BigDecimal.ZERO) < 0 ) {
                        money = BigDecimal.ZERO;
                    }
                    //金额须大于0且小于上限才更新
                    if(money.compareTo(BigDecimal.ZERO) > 0 && money.compareTo(new BigDecimal("99999999")) < 0){
                        BigDecimal result = money.setScale(2, BigDecimal.ROUND_HALF_UP);
                        exp_money_tv.setText(result.toString());

                        if (StringUtil.isNotBlank(activity.accountMoney)) {
                            activity.accountMoney = "0.00";
                        }

                        activity.accountMoney = result.toString();
                    }

                    break;
                // After a confirmed capture a "markSureBtn" event is published and the temp file
                // is shown as the thumbnail. Load errors are only printed.
                case AccountActivity.REQUESTCODE_CAMERA:
                    EventPublisherManager.getInstance().publishViewOnClickEvent(this.getClass().getName(), "markSureBtn");

                    try {
                        handleCameraResult(FileUtil.getExtDir() + "/hefu/Accounttemp.jpg");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    }

    /**
     * Builds "name/count;" for each item and then trims the final semicolon. For example, goods A
     * with 2 and B with 1 give "A/2;B/1". A null or empty list returns the no-goods text.
     */
    public String getStrGoodsList(List<SelectGoods> selectList) {
        if (selectList == null || selectList.size() == 0) {
            return "无商品";
        } else {
            StringBuilder sb = new StringBuilder("");
            for (SelectGoods goods : selectList) {
                sb.append(goods.getGoodsName());
                sb.append("/");
                sb.append(goods.getSelectNum());
                sb.append(";");
            }

            String strGoods = sb.substring(0, sb.length() - 1);
            return strGoods;
        }
    }

    /**
     * A null sheet or a null selection list returns the no-goods text instead of JSON; otherwise
     * the list is serialised as a JSON array.
     */
    private String getDbGoodsStr(GoodsSheet sheet) {
        if (sheet == null) {
            return "无商品";
        } else {
            List<SelectGoods> selectList = sheet.getSelectGoodsList();
            if (selectList == null) {
                return "无商品";

            }
            return KamCommonUtil.createJSONArray(selectList);
        }
    }

    /**
     * Hides the system soft keyboard for the focused view first, so it does not sit over the
     * custom keypad. A new keypad instance is created on every call.
     */
    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // 得到当前Activity下的获得焦点的控件
        View focusView = getActivity().getCurrentFocus();
        if (focusView != null) {
            // 隐藏输入法
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        solfKeyBoard = ACTSolfKeyBoardView.instance(getActivity(), rootView, this);
        solfKeyBoard.showKeyboard(popupWindow, exp_money_tv, rootView);
    }

    /**
     * The current amount text is handed to the calculator as its start value; the result comes
     * back in onActivityResult under code 101.
     */
    @Override
    public void showCalculator() {
        Intent intent = new Intent();
        intent.setAction(IntentUtil.convertAction(getActivity(), "cmview.calculator.TiCalculatorActivity"));
        intent.putExtra("CALCULATOR_RESULT", exp_money_tv.getText());
        startActivityForResult(intent, 101);
    }

    @Override
    public void sureClick() {
    }

    /**
     * Validates, then submits an async createJournalEntrys with a callback that carries viewId, so
     * the outcome can be told apart for the save button and the save-and-record-again button.
     * initRequest must run before the request object is put into the submit data.
     */
    public void saveAccount(int viewId) {
        if (!isValidInputData()) {
            return;
        }

        EventRequest eventRequest = this.generateSubmitRequest(this);
        eventRequest.open("/kam/journalEntry.action", "createJournalEntrys", EventRequest.Pattern.async);
        eventRequest.callBack(new FragmentJournalEntryOperateCallbackImpl(this, viewId));
        initRequest();
        eventRequest.getSubmitData().put("createJournalEntryRequest", createJournalEntryRequest);
        eventRequest.submit();
    }

    /**
     * Checks amount, category and account in that order and stops at the first gap with a toast.
     * The picker placeholder texts count as unset, just like blank text.
     */
    private boolean isValidInputData() {
        if (StringUtil.isBlank(exp_money_tv.getText().toString()) || exp_money_tv.getText().toString().equals("0.00")) {
            ToastTools.centerToast(getActivity(), "忘记记账金额了");
            return false;
        } else if (StringUtil.isBlank(exp_cate_tv.getText().toString()) || exp_cate_tv.getText().toString().equals("请选择类别")) {
            ToastTools.centerToast(getActivity(), "忘记选择类别了");
            return false;
        } else if (StringUtil.isBlank(exp_act_tv.getText().toString()) || exp_act_tv.getText().toString().equals("请选择账户")) {
            ToastTools.centerToast(getActivity(), "忘记选择账户了");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same flow as saveAccount, but it sends updateJournalEntrys with a freshly built update
     * request.
     */
    public void updateAccount(int viewId) {
        if (!isValidInputData()) {
            return;
        }

        EventRequest eventRequest = this.generateSubmitRequest(this);
        eventRequest.open("/kam/journalEntry.action", "updateJournalEntrys", EventRequest.Pattern.async);
        eventRequest.callBack(new FragmentJournalEntryOperateCallbackImpl(this, viewId));
        UpdateJournalEntryRequest request = initUpdateRequest();
        eventRequest.getSubmitData().put("updateJournalEntryRequest", request);
        eventRequest.submit();
    }

    /**
     * Uses a newly taken photo if one exists, and otherwise keeps the entry's stored picture. This
     * needs journalEntry to be set, which happens in update mode.
     */
    private UpdateJournalEntryRequest initUpdateRequest() {
        UpdateJournalEntryRequest updateRequest = new UpdateJournalEntryRequest();
        String tempPhoto = getPhotoPath();
        if (StringUtil.isBlank(tempPhoto)) {
            tempPhoto = journalEntry.getPicture();
        }

        updateRequest.setJournalId(journalEntry.getJournalId());
        updateRequest.setJournalAmt(new BigDecimal(exp_money_tv.getText().toString().trim()));
        updateRequest.setJournalTime(realTimeStr);
        updateRequest.setJournalType("B");
        updateRequest.setAccountName(exp_act_tv.getText().toString());
        // The account book id is fixed at "1" for both create and update.
        updateRequest.setAccountBookId("1");
        updateRequest.setAccountTemplateName(accountTemplateName);
        // Writes the category as the parent label, a comma, then the name, the same form that
        // doViewCreated splits to show the name.
        updateRequest.setJournalCategory("收入类别" + "," + exp_cate_tv.getText().toString());
        updateRequest.setMemo(exp_note_et.getText().toString());
        updateRequest.setPicture(tempPhoto);
        updateRequest.setGoods(dbGoodsStr);
        updateRequest.setBorrower(exp_mem_tv.getText().toString());
        //设置记账人的partyId
        String partnerId = (String) this.getAppConfig().getAttribute("login_select_party_id");

        if (StringUtil.isNotEmpty(partnerId)) {
            updateRequest.setJournalOwner(partnerId);
        }
        return updateRequest;
    }

    /**
     * getPhotoPath consumes the temp photo, turning it into a uuid-named file, so it must run once
     * per save; a second call returns an empty string.
     */
    private void initRequest() {
        String tempPhoto = getPhotoPath();

        createJournalEntryRequest.setJournalAmt(new BigDecimal(exp_money_tv.getText().toString().trim()));
        createJournalEntryRequest.setJournalTime(realTimeStr);
        createJournalEntryRequest.setJournalType("B");
        createJournalEntryRequest.setAccountBookId("1");
        createJournalEntryRequest.setAccountBookTemplateName("生意账本");
        createJournalEntryRequest.setAccountName(exp_act_tv.getText().toString());
        createJournalEntryRequest.setAccountTemplateName(accountTemplateName);
        createJournalEntryRequest.setJournalCategory("收入类别" + "," + exp_cate_tv.getText().toString());
        createJournalEntryRequest.setMemo(exp_note_et.getText().toString());
        createJournalEntryRequest.setPicture(tempPhoto);
        createJournalEntryRequest.setGoods(dbGoodsStr);
        createJournalEntryRequest.setBorrower(exp_mem_tv.getText().toString());
        //设置记账人
        String partnerId = (String) this.getAppConfig().getAttribute("login_select_party_id");

        if (StringUtil.isNotEmpty(partnerId)) {
            createJournalEntryRequest.setJournalOwner(partnerId);
        }
    }

    /**
     * Runs only while the host is not finishing. On success, the save button closes the screen
     * with RESULT_OK. Any other view id clears the amount, memo, payee, goods and photo and
     * reopens the keypad for the next entry, keeping the category, account and time. A returned
     * entry that has a picture then gets its image uploaded.
     */
    public void updateUI(OperateResult ret, int viewId) {
        if (!this.getActivity().isFinishing()) {
            if (ret.isSuccess()) {
                if (viewId == R.id.kam_rec_exp_save_tv) {
                    Intent intent = new Intent();
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    exp_money_tv.setText("");
                    if (StringUtil.isNotBlank(activity.accountMoney)) {
                        activity.accountMoney = "0.00";
                    }
                    exp_note_et.setText("");
                    exp_mem_tv.setText("无付款方(如客户)");
                    exp_merch_tv.setText("无商品");
                    dbGoodsStr = "";
                    showKeyboard();
                    exp_note_img.setImageResource(R.drawable.kam_camera_image_selector);
                }
                JournalEntry journalEntry = null;
                if (ret.getExtData() instanceof JournalEntry) {
                    journalEntry = (JournalEntry) ret.getExtData();
                }
                if (journalEntry != null && StringUtil.isNotBlank(journalEntry.getPicture())){
                    startUploadMemoImage(journalEntry);
                }
            }
        }

        // The toast with the result message appears whether the operation succeeded or failed.
        ToastTools.centerToast(getActivity().getApplicationContext(), ret.getMessage());
    }

    /**
     * Fire-and-forget async syncUploadImage carrying the saved entry; no callback is registered.
     */
    private void startUploadMemoImage(JournalEntry journalEntry){
        EventRequest eventRequest = this.generateSubmitRequest(this);
        eventRequest.open("/kam/SyncAccountImageAction.action", "syncUploadImage", EventRequest.Pattern.async);
        eventRequest.getSubmitData().put("syncData",journalEntry);
        eventRequest.submit();
    }

    /**
     * Makes sure the photo directory exists, then asks a camera app to write the full image to the
     * fixed temp path. The result arrives under REQUESTCODE_CAMERA, and any exception is only
     * printed.
     */
    public void startCamera() {
        try {
            File file = new File(FileUtil.getExtDir() + "/hefu/");
            if (!file.exists()) {
                file.mkdirs();
            }
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String tempPath = FileUtil.getExtDir() + "/hefu/Accounttemp.jpg";
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, me.andpay.apos.common.util.FileUtil.getCompatNUri(getActivity().getApplicationContext(), new File(tempPath)));
            startActivityForResult(openCameraIntent, AccountActivity.REQUESTCODE_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An existing non-empty file is shown directly, and a zero-length file is ignored. A missing
     * path that starts with "uuid_" is looked up under KamCommonUtil.getFilePath() with ".jpg"
     * added, and failing that it is loaded from the network. Any other missing path shows nothing.
     */
    private void handleCameraResult(String imagePath) {
        if (StringUtil.isBlank(imagePath)) {
            return;
        }
        File file = new File(imagePath);
        if (!file.exists()) {
            if (imagePath.startsWith("uuid_")) {
                File imageFile = new File(KamCommonUtil.getFilePath(), imagePath + ".jpg");
                if (!imageFile.exists()) {
                    setNetImage(imagePath);
                } else {
                    setLocalImage(KamCommonUtil.getFilePath() + imagePath + ".jpg");
                }
            }
        } else {
            if (file.length() == 0)
                return;
            setLocalImage(imagePath);
        }
    }

    /**
     * Decodes the file resized to a 32dp square with auto-rotation on, reusing the view's old
     * controller.
     */
    private void setLocalImage(String path) {
        Uri imageUri = new Uri.Builder().scheme("file").path(path).build();

        int width = DensityUtil.dip2px(activity, 32.0f);
        int height = DensityUtil.dip2px(activity, 32.0f);

        ImageRequest fifthRequest = ImageRequestBuilder.newBuilderWithSource(imageUri).setAutoRotateEnabled(true).setLocalThumbnailPreviewsEnabled(true).
                setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH).setResizeOptions(new ResizeOptions(width, height)).build();
        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder().setImageRequest(fifthRequest)
                .setOldController(exp_note_img.getController()).build();
        exp_note_img.setController(draweeController);
    }

    /**
     * Does nothing once the host is gone or finishing. The listener only makes the thumbnail
     * visible on the UI thread after the final image is set.
     */
    private void setNetImage(String imagePath) {
        final Activity activity = this.getActivity();

        if (activity == null || activity.isFinishing()) {
            return;
        }

        ControllerListener controllerListener = new ControllerListener<ImageInfo>() {
            @Override
            public void onSubmit(String id, Object callerContext) {
            }

            @Override
            public void onFinalImageSet(String s, ImageInfo imageInfo, Animatable animatable) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        exp_note_img.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
            }

            @Override
            public void onRelease(String string) {
            }
        };

        String photoName = null;

        // The "uuid_" prefix is removed by taking the second "_" piece, so "uuid_ab" gives "ab",
        // and "uuid_a_b" also gives only "a".
        if (StringUtil.isNotBlank(imagePath) && imagePath.startsWith("uuid_")) {
            String[] args = imagePath.split("_");
            photoName = args[1];
        } else {
            photoName = imagePath;
        }

        // The first URL built from the upload base URL, the photo name and "0.H" is the one
        // loaded.
        List<String> picList = ItemConvertUtil.getFileItemsUrl(UploadUrlUtil.
                getAvailUploadUrl(this.getTiApplication()), photoName, "0.H");

        String uriStr = picList.get(0);

        FrescoImageViewUtil.loadImageWithControllerListener(exp_note_img, Uri.parse(uriStr),
                controllerListener);
    }

    /**
     * If the temp photo exists, it is decoded with a sample size, compressed into a new uuid-named
     * jpg in the same directory and then deleted, and the new full path is returned. With no temp
     * photo the result is "".
     */
    public String getPhotoPath() {
        String path = FileUtil.getExtDir() + "/hefu/Accounttemp.jpg";
        File tempFile = new File(path);
        if (!tempFile.exists()) {
            return "";
        }
        Bitmap bitmap = ImagesManager.decodeFile(path, ImagesManager.getSample(path));
        String name = FileUtil.getExtDir() + "/hefu/" + UUIDUtil.getUUID() + ".jpg";
        File tempName = new File(name);
        KamCommonUtil.compressBitmap(bitmap, tempName);
        if (tempFile.exists()) {
            tempFile.delete();
        }
        return name;
    }

    /**
     * Copies the amount, memo, time, account, template, timestamp, entry and purpose from the
     * expense fragment; category, payee and goods are not copied. The photo is copied only as a
     * bitmap snapshot of the other view's drawing cache, after layout gives that view bounds.
     * getPhotoPath still reads the temp file for the saved picture.
     */
    public void setSameData(AccountExpendFragment fragment) {
        exp_money_tv.setText(fragment.exp_money_tv.getText().toString());
        exp_note_et.setText(fragment.exp_note_et.getText().toString());

        fragment.exp_note_img.layout(10, 10, 400, 400);
        fragment.exp_note_img.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(fragment.exp_note_img.getDrawingCache());
        exp_note_img.setImageDrawable(new BitmapDrawable(bitmap));
        fragment.exp_note_img.setDrawingCacheEnabled(false);

        exp_time_tv.setText(fragment.exp_time_tv.getText().toString());
        exp_act_tv.setText(fragment.exp_act_tv.getText().toString());
        accountTemplateName = fragment.accountTemplateName;
        setAccountImg();
        realTimeStr = fragment.realTimeStr;

        journalEntry = fragment.journalEntry;
        purpose = fragment.purpose;
    }

    /**
     * The first category and the first account in the lists become the defaults, and an empty or
     * null list leaves its view as it is. A non-empty payList only sets the placeholder payee
     * text.
     */
    public void initAccountUI(List<CategoryDict> cateList, List<UserAccount> actList,
                              List<CategoryDict> payList) {

        if(cateList != null && cateList.size() > 0) {
            CategoryDict dict = cateList.get(0);
            String name = dict.getCategoryName();
            exp_cate_tv.setText(name);
            setCategoryImg(name);
        }

        if(actList != null && actList.size() > 0) {
            UserAccount userAccount = actList.get(0);
            String name = userAccount.getAccountName();
            exp_act_tv.setText(name);
            accountTemplateName = userAccount.getAccountTemplateName();
            setAccountImg();
        }

        if(payList != null && payList.size() > 0) {
            CategoryDict dict = payList.get(0);
            String name = dict.getCategoryName();
            exp_mem_tv.setText("无付款方(如客户)");

        }

    }

    /**
     * Deletes by journalId with view id 0. Because 0 does not match the save button id, a
     * successful result takes updateUI's clear-the-form branch.
     */
    public void deleteJournalEntry() {
        EventRequest eventRequest = this.generateSubmitRequest(this);
        eventRequest.open("/kam/journalEntry.action", "deleteJournalEntrys", EventRequest.Pattern.async);
        eventRequest.callBack(new FragmentJournalEntryOperateCallbackImpl(this, 0));
        eventRequest.getSubmitData().put("journalId", journalEntry.getJournalId());
        eventRequest.submit();
    }

    /**
     * Requests the camera permission group with a rationale dialog and a settings-page fallback.
     * This fragment is the callback: onGranted starts the camera and onCanceled shows a toast.
     */
    public void requestCameraPermission(){
        Option option = XPermission.with(this);
        PermissionRequest request = option.runtime().permission(Permission.Group.CAMERA);
        XPermissionHelper.getInstance().context(getActivity()).
                option(option).permissionRequest(request).rationale(
                new RuntimeRationale()).needShowSettingPage(true).callback(this).requestPermission();
    }

    @Override
    public void onGranted(List<String> permissions) {
        startCamera();
    }

    @Override
    public void onCanceled() {
        ToastTools.centerToast(getActivity(), "和付需要相机权限，执行程序！");
    }
}
