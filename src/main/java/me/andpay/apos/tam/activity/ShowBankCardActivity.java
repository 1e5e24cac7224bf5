/*
 * Shows the card number, validity date and card photo of a credit card being bound in the fast-pay
 * flow, filled on create from the PrepareBoundCard held in the flow context. Typing, touch and
 * click events on the inputs and buttons are routed by annotations to event controllers. After a
 * photo upload succeeds, the attachment is written back into the flow context and
 * FastPayTxnControl is asked for the bind-card auth config using the card number. Back navigation
 * picks its flow transition from the OCR context.
 */
package me.andpay.apos.tam.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.inject.Inject;

import java.io.File;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.common.util.SegmentStringUtil;
import me.andpay.apos.tam.context.FastPayTxnControl;
import me.andpay.apos.tam.event.BankCardNumberEventController;
import me.andpay.apos.tam.event.FastPayShowBankcardEventController;
import me.andpay.apos.tam.event.ValidThurShowBankCardEventController;
import me.andpay.apos.tam.flow.model.FastPayOCRContext;
import me.andpay.apos.tam.flow.model.FastPayTxnContext;
import me.andpay.apos.tam.helper.FastPayTxnHelper;
import me.andpay.apos.tam.model.PrepareBoundCard;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.ti.util.AttachmentItem;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_show_bankcard)
public class ShowBankCardActivity extends AposBaseActivity{

    /**
     * Break points used by segmentInputString when the stored card number is shown, so the digits
     * are grouped in fours up to sixteen digits.
     */
    public static final int[] SEGMENTPOINTS_BANKCARD = { 4, 8, 12, 16};

    @InjectView(R.id.com_titlebar)
    private TiTitleBar mTitleBar;

    /**
     * Touch and text-change events on the card number field both go to
     * BankCardNumberEventController, with no form bean built.
     */
    @EventDelegateArray({
            @EventDelegate(delegateClass = View.OnTouchListener.class, toEventController = BankCardNumberEventController.class, isNeedFormBean = false,
                    type = EventDelegate.DelegateType.eventController),
            @EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class,toEventController = BankCardNumberEventController.class, isNeedFormBean = false,
                    type = EventDelegate.DelegateType.eventController)})
    @InjectView(R.id.fastpay_input_card_number_edit)
    public TiCleanableEditText cardNumberEt;

    /**
     * The validity date field gets the same pair of listeners, routed to
     * ValidThurShowBankCardEventController instead.
     */
    @EventDelegateArray({
            @EventDelegate(delegateClass = View.OnTouchListener.class, toEventController = ValidThurShowBankCardEventController.class, isNeedFormBean = false,
                    type = EventDelegate.DelegateType.eventController),
            @EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class,toEventController = ValidThurShowBankCardEventController.class, isNeedFormBean = false,
                    type = EventDelegate.DelegateType.eventController)})
    @InjectView(R.id.bcard_valid_date_et)
    public TiCleanableEditText validDateEt;

    @InjectView(R.id.card_issuer_iv)
    public SimpleDraweeView cardIssuerIv;

    @InjectView(R.id.card_valid_date_rllt)
    public RelativeLayout validDateLay;


    /**
     * The confirm button, camera icon and supported-banks text all send clicks to the same
     * FastPayShowBankcardEventController, which has to tell them apart by the clicked view.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FastPayShowBankcardEventController.class,
            type = EventDelegate.DelegateType.eventController)
    @InjectView(R.id.next_btn)
    private Button confirmBtn;

    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FastPayShowBankcardEventController.class,
            type = EventDelegate.DelegateType.eventController)
    @InjectView(R.id.card_camera_iv)
    private ImageView cardCameraIv;

    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FastPayShowBankcardEventController.class,
            type = EventDelegate.DelegateType.eventController)
    @InjectView(R.id.support_banks_tv)
    private TextView supportBankTv;

    @InjectView(R.id.fastpay_card_iv)
    private SimpleDraweeView bankcardIv;
    @InjectView(R.id.valid_date_line)
    private TextView validdateLineTv;

    /**
     * Injected control, bound to this activity through init both in doCreate and on every resume.
     */
    @Inject
    public FastPayTxnControl mFastPayTxnControl;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        mFastPayTxnControl.init(this);
        initTitleBar();
        changUI();
    }

    private void initTitleBar() {
        View.OnClickListener backClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        };
        String title = "信用卡卡号";
        mTitleBar.setTitle(title);

        mTitleBar.setLeftOperationBack("返回", backClickListener);
    }

    /**
     * Leaves every field as laid out when there is no FastPayTxnContext or it holds no
     * PrepareBoundCard.
     */
    private void changUI(){
        FastPayTxnContext flowContextData = getFlowContextData(FastPayTxnContext.class);
        if(flowContextData == null || flowContextData.getPrepareBoundCard() == null){
            return;
        }
        PrepareBoundCard prepareBoundCard = flowContextData.getPrepareBoundCard();
        if(StringUtil.isNotBlank(prepareBoundCard.getCardNumber())){
            // The stored number goes through trimAll and is then segmented at
            // SEGMENTPOINTS_BANKCARD before it is set into the field.
            String cardNumber = SegmentStringUtil.segmentInputString(StringUtil.trimAll(prepareBoundCard.getCardNumber()),SEGMENTPOINTS_BANKCARD);
            cardNumberEt.setText(cardNumber);
        }
        if(StringUtil.isNotBlank(prepareBoundCard.getCardValidThru())){
            validDateEt.setText(prepareBoundCard.getCardValidThru());
        }else {
            validDateLay.setVisibility(View.GONE);
            validdateLineTv.setVisibility(View.GONE);
        }

        if(StringUtil.isNotBlank(prepareBoundCard.getCardPhotoPath())){
            File file = new File(prepareBoundCard.getCardPhotoPath());
            // The photo is shown only if the file still exists at the stored path; the Uri is
            // built with the file scheme from that raw path.
            if(file.exists()){
                Uri uri = new Uri.Builder().scheme("file").path(prepareBoundCard.getCardPhotoPath()).build();
                bankcardIv.setImageURI(uri);
            }
        }
    }

    public void changeConfirmBtnStatus(){

    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then back() triggers the flow transition.
        super.onBackPressed();
        back();
    }

    /**
     * Reads FastPayOCRContext without a null check: when isBackBindCard is set it moves on with
     * the "success2" transition, otherwise it returns to the previous step.
     */
    private void back() {
        FastPayOCRContext context = getFlowContextData(FastPayOCRContext.class);
        if (context.isBackBindCard()) {
            nextSetup("success2");
        } else {
            previousSetup();
        }
    }

    /**
     * Called after a card photo upload; the upload dialog is closed and the attachment stored
     * before the auth config request starts, and a new loading dialog is shown for that request.
     */
    public void onUploadFileSuccess(AttachmentItem item){
        ProcessDialogUtil.closeDialog();
        saveAttachment(item);
        String cardNo = StringUtil.trimAll(cardNumberEt.getText().toString());
        mFastPayTxnControl.getBindCardAuthConfig(cardNo);
        ProcessDialogUtil.showDialog(this, "加载中...");
    }

    public void uploadPictureFailed(String errorMsg){
        ProcessDialogUtil.closeDialog();
        // A null or blank error message is replaced by a default upload-failed text before the
        // toast.
        if(!StringUtil.isNotBlank(errorMsg)){
            errorMsg = "上传图片失败";
        }

        ToastTools.centerToast(this,errorMsg);
    }

    /**
     * Stores the attachment on the PrepareBoundCard and records it in the card photo map keyed by
     * attachment type, so a second upload of the same type overwrites the earlier id; the map must
     * already be non-null.
     */
    private void saveAttachment(AttachmentItem item){
        FastPayTxnContext flowContextData = getFlowContextData(FastPayTxnContext.class);
        flowContextData.getPrepareBoundCard().setAttachmentItem(item);
        Map<String, String> cardPhotoMap = flowContextData.getPrepareBoundCard().getCardPhotos();
        cardPhotoMap.put(item.getAttachmentType(), item.getIdUnderType());
        flowContextData.getPrepareBoundCard().setCardPhotos(cardPhotoMap);
        // The updated context is set back so the flow sees the new attachment.
        setFlowContextData(flowContextData);
    }

    /**
     * Shows the issuer icon only when FastPayTxnHelper returns a non-blank path for the bank code;
     * otherwise the icon is hidden.
     */
    public void showBankIcon(String bankCode){
        String path = FastPayTxnHelper.getBankIconPath(bankCode);
        if(StringUtil.isNotBlank(path)){
            cardIssuerIv.setVisibility(View.VISIBLE);
            cardIssuerIv.setImageURI(Uri.parse(path));
        }else{
            cardIssuerIv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResumeProcess() {
        super.onResumeProcess();
        // Re-binds the control on each resume, in addition to the binding done in doCreate.
        mFastPayTxnControl.init(this);
    }
}
