/*
 * Expense-entry screen: the user fills in an amount, category, account, payee, time, memo, photo
 * and goods, and the screen sends a create or update request for a journal entry of type "A".
 * doViewCreated reads the purpose of the host AccountActivity. For an update it fills the views
 * from the activity's journal entry; for an add it stamps the current time, deletes any leftover
 * temp photo and asks the backend for default category, account and payee data, which arrive in
 * initAccountUI. The calculator and picker screens report back through onActivityResult by request
 * code. Each writes its view and, where needed, the fields realTimeStr, accountTemplateName and
 * dbGoodsStr, which the request builders read at save time. On a successful save, updateUI either
 * finishes the activity or clears the form for the next entry, and starts an image sync when the
 * saved entry carries a picture.
 */
package me.andpay.apos.kam.fragment;

import android.app.Activity;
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
import me.andpay.apos.kam.event.KamExpFragmentEventController;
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
 * The fragment is both the keypad listener, receiving showCalculator and sureClick from
 * ACTSolfKeyBoardView, and the permission listener, receiving onGranted and onCanceled after
 * requestCameraPermission.
 */
public class AccountExpendFragment extends AposBaseFragment implements ACTSolfKeyBoardView.OnKeyboardListener, PermissionRequestListener {

    @InjectView(R.id.kam_rec_exp)
    public RelativeLayout rootView;
    /**
     * Views marked with EventDelegate have their clicks routed to KamExpFragmentEventController
     * instead of to a listener in this class; views with only InjectView are display targets
     * written by this fragment.
     */
    @EventDelegate(toEventController = KamExpFragmentEventController.class, delegateClass = View.OnClickListener.class)
    @InjectView(R.id.kam_rec_exp_cate)
    public RelativeLayout exp_cate;
    @EventDelegate(toEventController = KamExpFragmentEventController.class, delegateClass = View.OnClickListener.class)
    @InjectView(R.id.kam_rec_exp_mem)
    public RelativeLayout exp_mem;
    @EventDelegate(toEventController = KamExpFragmentEventController.class, delegateClass = View.OnClickListener.class)
    @InjectView(R.id.kam_rec_exp_merch)
    public RelativeLayout exp_merch;
    @EventDelegate(toEventController = KamExpFragmentEventController.class, delegateClass = View.OnClickListener.class)
    @InjectView(R.id.kam_rec_exp_money)
    public RelativeLayout exp_money;
    @EventDelegate(toEventController = KamExpFragmentEventController.class, delegateClass = View.OnClickListener.class)
    @InjectView(R.id.kam_rec_exp_note)
    public RelativeLayout exp_note;
    @EventDelegate(toEventController = KamExpFragmentEventController.class, delegateClass = View.OnClickListener.class)
    @InjectView(R.id.kam_rec_exp_time)
    public RelativeLayout exp_time;
    @EventDelegate(toEventController = KamExpFragmentEventController.class, delegateClass = View.OnClickListener.class)
    @InjectView(R.id.kam_rec_exp_act)
    public RelativeLayout exp_act;
    @EventDelegate(toEventController = KamExpFragmentEventController.class, delegateClass = View.OnClickListener.class)
    @InjectView(R.id.kam_rec_exp_save_tv)
    public Button exp_save;
    @EventDelegate(toEventController = KamExpFragmentEventController.class, delegateClass = View.OnClickListener.class)
    @InjectView(R.id.kam_rec_exp_save_record_tv)
    public Button exp_save_rec;
    @EventDelegate(toEventController = KamExpFragmentEventController.class, delegateClass = View.OnClickListener.class)
    @InjectView(R.id.kam_rec_exp_note_img)
    public SimpleDraweeView exp_note_img;

    @InjectView(R.id.kam_rec_exp_cate_img)
    public ImageView exp_cate_img;
    @InjectView(R.id.kam_rec_exp_time_img)
    public ImageView exp_time_img;
    @InjectView(R.id.kam_rec_exp_mem_img)
    public ImageView exp_mem_img;
    @InjectView(R.id.kam_rec_exp_act_img)
    public ImageView exp_act_img;
    @InjectView(R.id.kam_rec_exp_cate_tv)
    public TextView exp_cate_tv;
    @InjectView(R.id.kam_rec_exp_money_tv)
    public TextView exp_money_tv;
    @InjectView(R.id.kam_rec_exp_note_et)
    public TextView exp_note_et;
    @InjectView(R.id.kam_rec_exp_time_tv)
    public TextView exp_time_tv;
    @InjectView(R.id.kam_rec_exp_mem_tv)
    public TextView exp_mem_tv;
    @InjectView(R.id.kam_rec_exp_act_tv)
    public TextView exp_act_tv;
    @InjectView(R.id.kam_rec_exp_merch_tv)
    public TextView exp_merch_tv;

    /**
     * Host activity, set only when the host is an AccountActivity. Its purpose, journalEntry,
     * pageId and accountMoney fields are read and written here, so the amount is shared with the
     * activity.
     */
    public AccountActivity activity;
    /**
     * Raw journal time in yyyyMMddHHmmss form, sent as the request's journal time. The views show
     * only a shortened MM-dd HH:mm form.
     */
    public String realTimeStr;
    /**
     * Account template name. It selects the account icon in setAccountImg and is sent with both
     * create and update requests.
     */
    public String accountTemplateName;
    public ACTSolfKeyBoardView solfKeyBoard;
    public PopupWindow popupWindow;
    /**
     * Last instance made by getInstance. onDestroy clears it only if it still points to the
     * instance being destroyed.
     */
    private static AccountExpendFragment fragment;
    private String photoPath;

    /**
     * One injected request object reused by every save; initRequest writes its fields again before
     * each submit.
     */
    @Inject
    private CreateJournalEntryRequest createJournalEntryRequest;

    /**
     * Entry being edited. It is set only in update mode for type "A" entries, or copied over by
     * setSameData.
     */
    public JournalEntry journalEntry;
    public String purpose;
    /**
     * Goods as stored in the entry: a JSON array string from KamCommonUtil, or an empty string
     * when no goods are chosen.
     */
    public String dbGoodsStr;

    /**
     * Each call builds a new fragment and records it in the static field, replacing any earlier
     * instance.
     */
    public static Fragment getInstance() {
        fragment = new AccountExpendFragment();
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.kam_rec_fragment_expend, container, false);
    }

    @Override
    public void doViewCreated(View view, Bundle savedInstanceState) {
        super.doViewCreated(view, savedInstanceState);

        // Everything below depends on the AccountActivity host. With any other host the views stay
        // as inflated.
        if (getActivity() instanceof AccountActivity) {
            activity = (AccountActivity) getActivity();
            if (StringUtil.isNotBlank(activity.purpose)) {
                purpose = activity.purpose;
                if (purpose.equals("PURPOSE_UPDATE")) {
                    // Edit mode fills the form only for entries of journal type "A", the same type
                    // this screen writes in its requests.
                    if(activity.journalEntry != null && activity.journalEntry.getJournalType().equals("A")) {
                        journalEntry = activity.journalEntry;
                        if (journalEntry != null) {
                            // In edit mode the second button is relabelled "删除" (delete). The
                            // click itself is handled by the event controller.
                            exp_save_rec.setText("删除");
                        }
                        // 赋值操作
                        exp_money_tv.setText(KamCommonUtil.getParseText(journalEntry.getJournalAmt().toString()));
                        // The amount is mirrored into activity.accountMoney, which the keypad
                        // restore below and the calculator result also read and write.
                        activity.accountMoney = KamCommonUtil.getParseText(journalEntry.getJournalAmt().toString());
                        String journalCategory = journalEntry.getJournalCategory();
                        // The category is stored as a comma path built by initUpdateRequest, for
                        // example "支出类别,进货采购". The last segment, "进货采购", is what the view shows
                        // and what picks the icon.
                        String[] split = journalCategory.split(",");
                        String categoryName = split[split.length - 1];
                        exp_cate_tv.setText(categoryName);
                        this.setCategoryImg(categoryName);
                        exp_act_tv.setText(journalEntry.getAccountName());
                        accountTemplateName = journalEntry.getAccountTemplateName();
                        setAccountImg();
                        exp_note_et.setText(journalEntry.getMemo());
                        // The stored picture may be a local file path or a "uuid_" key;
                        // handleCameraResult decides whether to load it from disk or from the
                        // network.
                        this.handleCameraResult(journalEntry.getPicture());
                        exp_time_tv.setText(getTime(journalEntry.getJournalTime()));
                        exp_mem_tv.setText(journalEntry.getReceiver());
                        if (StringUtil.isNotBlank(journalEntry.getGoods())) {
                            // The goods JSON is parsed only for the summary text. The raw string
                            // is kept in dbGoodsStr so that an update made without picking goods
                            // again sends it back unchanged.
                            List<SelectGoods> goodsList = KamCommonUtil.parseJSONArray(journalEntry.getGoods());
                            String strGoodsList = getStrGoodsList(goodsList);
                            exp_merch_tv.setText(strGoodsList);
                            dbGoodsStr = journalEntry.getGoods();
                        }
                    }
                } else if (purpose.equals("PURPOSE_ADD")) {
                    // Add mode keeps two forms of the same moment: the raw timestamp for the
                    // request and the short form for display.
                    realTimeStr = DateUtil.format("yyyyMMddHHmmss", new Date());
                    String yyMMddHHmmss = DateUtil.format("MM-dd HH:mm", new Date());
                    exp_time_tv.setText(yyMMddHHmmss);
                    // getPhotoPath attaches whatever file sits at this temp path. Deleting it here
                    // stops a photo left from an earlier entry from being saved with this one.
                    String directoryFile = FileUtil.getExtDir() + "/hefu/" + "Accounttemp.jpg";
                    File tempFile = new File(directoryFile);
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                    initUIData();
                }
            }
            // The custom keypad opens at once only on the first page in add mode. Any amount
            // already held by the activity is put back into the amount view.
            if (activity.pageId == 0 && purpose.equals("PURPOSE_ADD")) {
                solfKeyBoard = ACTSolfKeyBoardView.instance(getActivity(), rootView, this);
                solfKeyBoard.showKeyboard(popupWindow, exp_money_tv, rootView);
                if (StringUtil.isNotBlank(activity.accountMoney)) {
                    exp_money_tv.setText(activity.accountMoney);
                }
            }

        }
    }

    /**
     * Asks the backend asynchronously for the expense-side defaults. Parent category id "1" named
     * "支出类别" limits the categories to expense ones, and the result goes to
     * FragmentQueryAccountDataAfterProcessHandler built around this fragment.
     */
    private void initUIData() {
        EventRequest eventRequest = generateSubmitRequest(this);
        eventRequest.open("/kam/accountAction.action", "queryAccountData", EventRequest.Pattern.async);
        eventRequest.callBack(new FragmentQueryAccountDataAfterProcessHandler(this));
        QueryAccountDataRequest queryAccountDataRequest = new QueryAccountDataRequest();
        queryAccountDataRequest.setAccountBookTemplateName("生意账本");
        queryAccountDataRequest.setFatherCategoryId("1");
        queryAccountDataRequest.setFatherCategoryName("支出类别");

        // The category owner is set only when app config holds a non-empty selected party id;
        // otherwise the request goes without one.
        String currentPartyId = (String) (getAppConfig().getAttribute("login_select_party_id"));
        if (StringUtil.isNotEmpty(currentPartyId)) {
            queryAccountDataRequest.setCategoryOwner(currentPartyId);
        }

        eventRequest.getSubmitData().put("queryAccountDataRequest", queryAccountDataRequest);
        eventRequest.submit();
    }

    /**
     * Maps the four known account template names (cash, debit card, credit card, network account)
     * to icons. A null name returns at once, and an unknown name leaves the current icon
     * unchanged.
     */
    private void setAccountImg() {

        if (accountTemplateName == null) {
            return;
        }
        if (accountTemplateName.equals("现金")) {
            exp_act_img.setImageResource(R.drawable.kam_icon_cash_img);
        } else if (accountTemplateName.equals("借记卡")) {
            exp_act_img.setImageResource(R.drawable.kam_icon_card_img);
        } else if (accountTemplateName.equals("信用卡")) {
            exp_act_img.setImageResource(R.drawable.kam_icon_credit_img);
        } else if (accountTemplateName.equals("网络账户")) {
            exp_act_img.setImageResource(R.drawable.kam_icon_network_img);
        }
    }


    /**
     * Besides formatting, this stores the raw time in realTimeStr so that an update sends the
     * entry's original time unless the user picks a new one. It parses yyyyMMddHHmmss and
     * reformats as MM-dd HH:mm, dropping the year and seconds.
     */
    public String getTime(String realTime) {
        realTimeStr = realTime;
        Date realDate = DateUtil.parse("yyyyMMddHHmmss",realTime);
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        return sdf.format(realDate);

    }

    @Override
    public void doActivityCreated(Bundle savedInstanceState) {
        super.doActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clear the static reference only if no newer instance from getInstance has replaced it.
        // The keypad popup is dismissed so it does not outlive the fragment.
        if (fragment == this) {
            fragment = null;
        }
        if (solfKeyBoard != null) {
            solfKeyBoard.dismissKeyboard();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 13377 goes back into the camera permission request whatever the result
        // code, before any other handling.
        if (requestCode == 13377) {
            requestCameraPermission();
            return;
        } else if (Activity.RESULT_OK != resultCode) {
            if (requestCode == AccountActivity.REQUESTCODE_CAMERA) {
                EventPublisherManager.getInstance().publishViewOnClickEvent(getClass().getName(), "markCancelBtn");
            }
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            // Code 101 is the calculator launched by showCalculator; the result arrives as a
            // string extra.
            if (requestCode == 101) {
                solfKeyBoard.dismissKeyboard();
                String datastr = data.getStringExtra("CALCULATOR_RESULT");
                BigDecimal bigDecimal = BigDecimal.ZERO;
                // Text that does not parse becomes zero and negatives are clamped to zero. Only
                // values strictly between 0 and 99999999 are applied; anything else leaves the
                // shown amount unchanged.
                try {
                    bigDecimal = new BigDecimal(datastr);
                } catch (Exception e) {
                    bigDecimal = BigDecimal.ZERO;
                }
                if (bigDecimal.compareTo(BigDecimal.ZERO) < 0)
                    bigDecimal = BigDecimal.ZERO;
                if (bigDecimal.compareTo(BigDecimal.ZERO) > 0
                        && bigDecimal.compareTo(new BigDecimal("99999999")) < 0) {
                    // Rounded half-up to two places: "12.345" becomes "12.35" and "8" becomes
                    // "8.00". That matches the "0.00" form that isValidInputData treats as empty.
                    BigDecimal formatBigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                    exp_money_tv.setText(formatBigDecimal.toString());
                    if (StringUtil.isNotBlank(activity.accountMoney)) {
                        activity.accountMoney = "0.00";
                    }
                    activity.accountMoney = formatBigDecimal.toString();
                }
            } else if (requestCode == AccountActivity.REQUESTCODE_CAMERA) { // 拍照
                // A confirmed capture publishes "markSureBtn", then previews the fixed temp file
                // the camera wrote. Load errors are only printed, so the form stays usable.
                EventPublisherManager.getInstance().publishViewOnClickEvent(getClass().getName(), "markSureBtn");
                try {
                    handleCameraResult(FileUtil.getExtDir() + "/hefu/" + "Accounttemp.jpg");
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == AccountActivity.REQUESTCODE_CATE) { // 类别
                // The category name from the picker both fills the view and picks the icon,
                // through the same mapping used in edit mode.
                String categoryResult = data.getStringExtra("cate_key");
                exp_cate_tv.setText(categoryResult);
                this.setCategoryImg(categoryResult);
            } else if (requestCode == AccountActivity.REQUESTCODE_PAYEE) { // 收款方
                String payeeResult = data.getStringExtra("payee_key");
                // The picker's plain "no payee" value is shown with the longer label, the same
                // text that initAccountUI and updateUI use as the default.
                if (payeeResult.equals("无收款方")) {
                    exp_mem_tv.setText("无收款方(如供应商)");
                } else {
                    exp_mem_tv.setText(payeeResult);
                }
            } else if (requestCode == AccountActivity.REQUESTCODE_ACCOUNTS) { // 账户类型
                String accountsResult = data.getStringExtra("accounts_key");
                // The display name and the template name arrive as separate extras. Only the
                // template name drives the icon and is sent in requests.
                accountTemplateName = data.getStringExtra("ACCOUNT_TEMPLATE_KEY");
                exp_act_tv.setText(accountsResult);
                setAccountImg();
            } else if (requestCode == AccountActivity.REQUESTCODE_TIME) { // 日期
                String timeResult = data.getStringExtra("time_key");
                // The picker returns a display string and the raw timestamp separately. Only the
                // raw one goes into realTimeStr for the request.
                realTimeStr = data.getStringExtra("time_real_key");
                exp_time_tv.setText(timeResult);
            } else if (requestCode == AccountActivity.REQUESTCODE_MERCH) { // 选择商品
                // A missing extra, a null byte array or a sheet that deserializes to null all end
                // the same way: empty dbGoodsStr and the "无商品" (no goods) label.
                if (data != null && data.hasExtra("goodsSheet")) {
                    byte[] bins = data.getByteArrayExtra("goodsSheet");
                    if (bins != null) {
                        GoodsSheet goodsSheet = JacksonSerializer.newPrettySerializer().deserialize(GoodsSheet.class, bins);
                        if (goodsSheet == null) {
                            dbGoodsStr = "";
                            exp_merch_tv.setText("无商品");
                        } else {
                            // dbGoodsStr keeps the JSON form for storage, while the view gets the
                            // readable summary from getStrGoodsList.
                            dbGoodsStr = getDbGoodsStr(goodsSheet);
                            String strGoodsList = getStrGoodsList(goodsSheet.getSelectGoodsList());
                            exp_merch_tv.setText(strGoodsList);
                        }
                    } else {
                        dbGoodsStr = "";
                        exp_merch_tv.setText("无商品");
                    }
                } else {
                    dbGoodsStr = "";
                    exp_merch_tv.setText("无商品");
                }
            }
        }
    }


    /**
     * Nine known expense category names get their own icons and any other non-blank name gets the
     * generic icon. A blank name returns and leaves the current icon as it is.
     */
    private void setCategoryImg(String categoryName) {
        if (StringUtil.isBlank(categoryName)) {
            return;
        }
        if (categoryName.equals("进货采购")) {
            exp_cate_img.setImageResource(R.drawable.kam_icon_shopping_trolley_img);
        } else if (categoryName.equals("人工支出")) {
            exp_cate_img.setImageResource(R.drawable.kam_icon_user_img);
        } else if (categoryName.equals("店面租金")) {
            exp_cate_img.setImageResource(R.drawable.kam_icon_store_img);
        } else if (categoryName.equals("交通运输")) {
            exp_cate_img.setImageResource(R.drawable.kam_icon_truck_img);
        } else if (categoryName.equals("办公费用")) {
            exp_cate_img.setImageResource(R.drawable.kam_icon_office_img);
        } else if (categoryName.equals("营销广告")) {
            exp_cate_img.setImageResource(R.drawable.kam_icon_marketing_img);
        } else if (categoryName.equals("工程付款")) {
            exp_cate_img.setImageResource(R.drawable.kam_icon_tools_img);
        } else if (categoryName.equals("手续费")) {
            exp_cate_img.setImageResource(R.drawable.kam_icon_poundage_img);
        } else if (categoryName.equals("其他支出")) {
            exp_cate_img.setImageResource(R.drawable.kam_icon_receipay_img);
        } else {
            exp_cate_img.setImageResource(R.drawable.kam_icon_convention_img);
        }

    }

    /**
     * Joins each goods entry as name/count separated by semicolons and drops the trailing
     * semicolon, so goods A×2 and B×1 give "A/2;B/1". A null or empty list gives "无商品".
     */
    public String getStrGoodsList(List<SelectGoods> goodsList) {
        if (goodsList == null || goodsList.size() == 0) {
            return "无商品";
        }
        StringBuilder sb = new StringBuilder("");
        for (SelectGoods goods : goodsList) {
            sb.append(goods.getGoodsName()).append("/").append(goods.getSelectNum()).append(";");
        }
        return sb.substring(0, sb.length() - 1).toString();
    }

    /*
    将商品数据转化为字符串形式，以进行数据存储
     */
    private String getDbGoodsStr(GoodsSheet sheet) {
        // A null sheet or a null goods list returns the display label text instead of a JSON
        // array; otherwise the list is serialized by KamCommonUtil.createJSONArray.
        if (sheet == null) {
            return "无商品";
        } else {
            List<SelectGoods> goodsList = sheet.getSelectGoodsList();
            if(goodsList == null) {
                return "无商品";
            } else {
                return KamCommonUtil.createJSONArray(goodsList);
            }
        }
    }

    /**
     * The path is resolved in this order: blank paths return; an existing non-empty file loads
     * locally. A missing path with the "uuid_" prefix is looked up as <key>.jpg under
     * KamCommonUtil.getFilePath() and fetched over the network if that file is absent. Other
     * missing paths and zero-length files show nothing.
     */
    private void handleCameraResult(String filePath) {


        if (StringUtil.isBlank(filePath)) {
            return;
        }
        File fp = new File(filePath);
        if (!fp.exists()) {
            // filePath可能是图片的key
            if (filePath.startsWith("uuid_")) {
                File localFileImage = new File(KamCommonUtil.getFilePath(), filePath + ".jpg");
                if (!localFileImage.exists()) {
                    setNetImage(filePath);
                } else {
                    setLocalImage(KamCommonUtil.getFilePath() + filePath + ".jpg");
                }
            }
            return;
        }
        if (fp.length() == 0) {
            return;
        }
        setLocalImage(filePath);
    }

    private void setLocalImage(String filePath) {
        // A file-scheme Uri lets Fresco read the local path directly.
        Uri uri = new Uri.Builder().scheme("file").path(filePath).build();

        // Resizing to a 32dp square decodes only a thumbnail-sized bitmap for the memo icon
        // instead of the full photo.
        int width = DensityUtil.dip2px(activity, 32);
        int height = DensityUtil.dip2px(activity, 32);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setAutoRotateEnabled(true)
                .setLocalThumbnailPreviewsEnabled(true)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(exp_note_img.getController())
                .build();
        exp_note_img.setController(controller);
    }

    private void setNetImage(String photoPath) {
        final Activity activity = getActivity();
        // Skipped when the fragment is detached or its activity is finishing, so no request starts
        // for a dead screen.
        if (activity != null && !activity.isFinishing()) {
            // Only onFinalImageSet acts: it makes the image view visible on the UI thread once the
            // network image arrives. The other callbacks, failures included, do nothing.
            ControllerListener controllerListener = new ControllerListener<ImageInfo>() {
                @Override
                public void onSubmit(String id, Object callerContext) {

                }

                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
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
                public void onRelease(String id) {

                }
            };
            String url;

            // A "uuid_" key is cut at underscores and the second segment is used, so "uuid_abc"
            // becomes "abc"; a key with more underscores keeps only that second segment.
            if (StringUtil.isNotBlank(photoPath) && photoPath.startsWith("uuid_")) {
                url = photoPath.split("_")[1];
            } else {
                url = photoPath;
            }

            String availUploadUrl = UploadUrlUtil.getAvailUploadUrl(getTiApplication());
            // The upload base URL and the key are turned into a list of file URLs, and only the
            // first one is loaded.
            List<String> fileItemsUrls = ItemConvertUtil.getFileItemsUrl(availUploadUrl, url, "0.H");
            Uri uri = Uri.parse(fileItemsUrls.get(0));
            FrescoImageViewUtil.loadImageWithControllerListener(exp_note_img, uri, controllerListener);
        }
    }


    /**
     * The system soft keyboard is hidden from whatever view has focus before the custom keypad
     * popup opens over rootView for the amount view. A new keypad instance replaces solfKeyBoard
     * on each call.
     */
    public void showKeyboard() {


        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        //关闭系统键盘，显示自定义计算器
        solfKeyBoard = ACTSolfKeyBoardView.instance(getActivity(), rootView, this);
        solfKeyBoard.showKeyboard(popupWindow, exp_money_tv, rootView);


    }

    /**
     * The current amount text is passed as the calculator's starting value. The result comes back
     * to onActivityResult under request code 101.
     */
    @Override
    public void showCalculator() {
        Intent intent = new Intent();
        intent.setAction(IntentUtil.convertAction(getActivity(), "cmview.calculator.TiCalculatorActivity"));
        intent.putExtra("CALCULATOR_RESULT", exp_money_tv.getText());
        startActivityForResult(intent, 101);
    }

    /**
     * Input is validated before anything is built. viewId is passed to the callback so updateUI
     * can tell which save button started the request.
     */
    public void saveAccount(int viewId) {
        if (!isValidInputData()) {
            return;
        }
        EventRequest eventRequest = generateSubmitRequest(this);
        eventRequest.open("/kam/journalEntry.action",
                "createJournalEntrys", EventRequest.Pattern.async);
        eventRequest.callBack(new FragmentJournalEntryOperateCallbackImpl(this, viewId));
        // initRequest must run before the put, because it fills the shared injected request from
        // the current views.
        initRequest();
        eventRequest.getSubmitData().put("createJournalEntryRequest", createJournalEntryRequest);
        eventRequest.submit();
    }

    private boolean isValidInputData() {
        // The amount counts as missing only when it is blank or exactly "0.00". The category and
        // account count as missing when they still show their placeholder text.
        if (StringUtil.isBlank(exp_money_tv.getText().toString()) || exp_money_tv.getText().toString().equals("0.00")) {
            ToastTools.centerToast(getActivity(), "忘记记账金额了");
            return false;
        }
        if (StringUtil.isBlank(exp_cate_tv.getText().toString()) || exp_cate_tv.getText().toString().equals("请选择类别")) {
            ToastTools.centerToast(getActivity(), "忘记选择类别了");
            return false;
        }
        if (StringUtil.isBlank(exp_act_tv.getText().toString()) || exp_act_tv.getText().toString().equals("请选择账户")) {
            ToastTools.centerToast(getActivity(), "忘记选择账户了");
            return false;
        }
        return true;
    }

    /**
     * Same flow as saveAccount, but a fresh UpdateJournalEntryRequest is built each time and sent
     * to updateJournalEntrys.
     */
    public void updateAccount(int viewId) {
        if (!isValidInputData()) {
            return;
        }
        EventRequest eventRequest = generateSubmitRequest(this);
        eventRequest.open("/kam/journalEntry.action",
                "updateJournalEntrys", EventRequest.Pattern.async);
        eventRequest.callBack(new FragmentJournalEntryOperateCallbackImpl(this, viewId));
        UpdateJournalEntryRequest updateRequest = initUpdateRequest();
        eventRequest.getSubmitData().put("updateJournalEntryRequest", updateRequest);
        eventRequest.submit();
    }

    private UpdateJournalEntryRequest initUpdateRequest() {
        UpdateJournalEntryRequest request = new UpdateJournalEntryRequest();
        // getPhotoPath runs first: if a new photo was taken it is compressed and its new path
        // returned. Otherwise the entry's existing picture value is sent again.
        String picturePath = getPhotoPath();
        if (journalEntry != null) {
            request.setJournalId(journalEntry.getJournalId());
        }
        //picturePath为空，说明有可能不需要修改图片
        if (StringUtil.isBlank(picturePath)) {
            if (journalEntry != null) {
                picturePath = journalEntry.getPicture();
            }
        }
        // The amount view's text is parsed directly as a BigDecimal. isValidInputData has only
        // checked that it is not blank and not "0.00".
        request.setJournalAmt(new BigDecimal(exp_money_tv.getText().toString().trim()));
        request.setJournalTime(realTimeStr);
        request.setAccountName(exp_act_tv.getText().toString());
        request.setJournalType("A");
        request.setAccountBookId("1");
        request.setAccountTemplateName(accountTemplateName);
        // The category is rebuilt as a comma path under "支出类别", the form doViewCreated splits on
        // when editing.
        String journalCategory = "支出类别" + "," + exp_cate_tv.getText().toString();
        request.setJournalCategory(journalCategory);
        request.setMemo(exp_note_et.getText().toString());
        request.setPicture(picturePath);
        request.setGoods(dbGoodsStr);
        request.setReceiver(exp_mem_tv.getText().toString());
        String currentPartyId = (String) (getAppConfig().getAttribute("login_select_party_id"));
        if (StringUtil.isNotEmpty(currentPartyId)) {
            request.setJournalOwner(currentPartyId);
        }
        return request;
    }

    private void initRequest() {
        String picturePath = getPhotoPath();
        // Same field mapping as initUpdateRequest, plus the account book template name. Here the
        // category text is trimmed before it is joined.
        createJournalEntryRequest.setJournalAmt(new BigDecimal(exp_money_tv.getText().toString().trim()));
        createJournalEntryRequest.setJournalTime(realTimeStr);
        createJournalEntryRequest.setJournalType("A");
        createJournalEntryRequest.setAccountBookId("1");
        createJournalEntryRequest.setAccountBookTemplateName("生意账本");
        createJournalEntryRequest.setAccountName(exp_act_tv.getText().toString());

        createJournalEntryRequest.setAccountTemplateName(accountTemplateName);

        createJournalEntryRequest.setJournalCategory("支出类别" + "," + exp_cate_tv.getText().toString().trim());
        createJournalEntryRequest.setMemo(exp_note_et.getText().toString());
        createJournalEntryRequest.setPicture(picturePath);
        createJournalEntryRequest.setGoods(dbGoodsStr);
        createJournalEntryRequest.setReceiver(exp_mem_tv.getText().toString());

        String currentPartyId = (String) (getAppConfig().getAttribute("login_select_party_id"));
        if (StringUtil.isNotEmpty(currentPartyId)) {
            createJournalEntryRequest.setJournalOwner(currentPartyId);
        }
    }

    //数据更新
    public void updateUI(OperateResult result, int viewId) {
        // Nothing changes in the views when the activity is finishing. The result message is
        // toasted in every case, including failures.
        if (!getActivity().isFinishing()) {
            if (result.isSuccess()) {
                // The plain save button returns RESULT_OK and closes the screen. Any other viewId
                // clears the amount, memo, payee, goods and photo for the next entry, keeps the
                // category, account and time, and reopens the keypad.
                if (viewId == R.id.kam_rec_exp_save_tv) {
                    getActivity().setResult(Activity.RESULT_OK, new Intent());
                    getActivity().finish();
                } else {
                    exp_money_tv.setText("");
                    if (StringUtil.isNotBlank(activity.accountMoney)) {
                        activity.accountMoney = "0.00";
                    }

                    exp_note_et.setText("");
                    exp_mem_tv.setText("无收款方(如供应商)");
                    exp_merch_tv.setText("无商品");
                    dbGoodsStr = "";
                    showKeyboard();
                    exp_note_img.setImageResource(R.drawable.kam_camera_image_selector);
                }

                JournalEntry journalEntry = null;
                // The picture sync starts only when the result's extra data is a JournalEntry with
                // a non-blank picture.
                if (result.getExtData() instanceof JournalEntry) {
                    journalEntry = (JournalEntry) result.getExtData();
                }
                if (journalEntry != null && StringUtil.isNotBlank(journalEntry.getPicture())) {
                    startUploadMemoImage(journalEntry);
                }
            }
        }
        ToastTools.centerToast(getActivity(), result.getMessage());
    }

    /**
     * Fire-and-forget: no callback is registered, so this screen sees neither the outcome nor any
     * error of the upload.
     */
    private void startUploadMemoImage(JournalEntry journalEntry) {
        EventRequest eventRequest = generateSubmitRequest(this);
        eventRequest.open("/kam/SyncAccountImageAction.action", "syncUploadImage", EventRequest.Pattern.async);
        eventRequest.getSubmitData().put("syncData", journalEntry);
        eventRequest.submit();
    }

    public void startCamera() {
        try {
            // Creates the photo directory if needed, then asks the camera app to write into the
            // fixed temp file that getPhotoPath and the camera result handler read.
            String directory = FileUtil.getExtDir() + "/hefu/";
            File tempFile = new File(directory);
            if (!tempFile.exists()) {
                tempFile.mkdirs();
            }
            String temp = FileUtil.getExtDir() + "/hefu/" + "Accounttemp.jpg";
            final Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The output Uri comes from the app's FileUtil.getCompatNUri helper instead of a plain
            // file Uri.
            intent1.putExtra(MediaStore.EXTRA_OUTPUT, me.andpay.apos.common.util.FileUtil.getCompatNUri(getActivity().getApplicationContext(), new File(temp)));
            startActivityForResult(intent1, AccountActivity.REQUESTCODE_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has side effects. With a temp photo present, each call decodes it with a sample size,
     * compresses it into a new UUID-named jpg, deletes the temp file and returns the new path. A
     * second call then returns "", so call it once per save.
     */
    public String getPhotoPath() {
        String path = FileUtil.getExtDir() + "/hefu/" + "Accounttemp.jpg";
        File pathTemp = new File(path);
        if (!pathTemp.exists()) {
            return "";
        }
        Bitmap bitmap = ImagesManager.decodeFile(path, ImagesManager.getSample(path));
        String filePath = FileUtil.getExtDir() + "/hefu/" + UUIDUtil.getUUID() + ".jpg";
        File file = new File(filePath);
        KamCommonUtil.compressBitmap(bitmap, file);
        if (pathTemp.exists()) {
            pathTemp.delete();
        }
        return filePath;
    }


    /**
     * Copies the shared fields from the income page. The photo is copied as a snapshot of the
     * other view's drawing cache after forcing its layout to 10,10,400,400, so only pixels move
     * and no picture path comes with it. Category, payee and goods are not copied.
     */
    public void setSameData(AccountIncomeFragment fragment) {
        if (fragment == null) {
            return;
        }
        exp_money_tv.setText(fragment.exp_money_tv.getText().toString());
        exp_note_et.setText(fragment.exp_note_et.getText().toString());
        fragment.exp_note_img.layout(10, 10, 400, 400);
        fragment.exp_note_img.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(fragment.exp_note_img.getDrawingCache());
        BitmapDrawable bd = new BitmapDrawable(bitmap);
        exp_note_img.setImageDrawable(bd);
        fragment.exp_note_img.setDrawingCacheEnabled(false);
        exp_time_tv.setText(fragment.exp_time_tv.getText().toString());
        exp_act_tv.setText(fragment.exp_act_tv.getText().toString());
        accountTemplateName = fragment.accountTemplateName;
        setAccountImg();
        realTimeStr = fragment.realTimeStr;
        journalEntry = fragment.journalEntry;
        purpose = fragment.purpose;
    }

    public void initAccountUI(List<CategoryDict> categoryDictList, List<UserAccount> userAccountList, List<CategoryDict> dictList) {
        // The first entry of each list becomes the default. dictList only controls whether the
        // default payee label is shown; null or empty lists leave their views untouched.
        if (categoryDictList != null && categoryDictList.size() > 0) {
            String categoryName = categoryDictList.get(0).getCategoryName();
            exp_cate_tv.setText(categoryName);
            this.setCategoryImg(categoryName);
        }
        if (userAccountList != null && userAccountList.size() > 0) {
            UserAccount userAccount = userAccountList.get(0);
            exp_act_tv.setText(userAccount.getAccountName());
            accountTemplateName = userAccount.getAccountTemplateName();
            setAccountImg();
        }
        if (dictList != null && dictList.size() > 0) {
            exp_mem_tv.setText("无收款方(如供应商)");
        }
    }

    /**
     * Requests the camera permission group with a rationale dialog and the settings page enabled.
     * The outcome comes back through onGranted, which opens the camera, or onCanceled.
     */
    public void requestCameraPermission() {
        Option option = XPermission.with(this);
        PermissionRequest request = option.runtime().permission(Permission.Group.CAMERA);
        XPermissionHelper.getInstance()
                .context(getActivity())
                .option(option)
                .permissionRequest(request)
                .rationale(new RuntimeRationale())
                .needShowSettingPage(true)
                .callback(this)
                .requestPermission();
    }
    @Override
    public void onGranted(List<String> permissions) {
        startCamera();
    }

    @Override
    public void onCanceled() {
        // Refusal only shows a toast; the camera is not opened.
        ToastTools.centerToast(getActivity(),"和付需要相机权限，执行程序！");
    }

    @Override
    public void sureClick() {

    }
}
