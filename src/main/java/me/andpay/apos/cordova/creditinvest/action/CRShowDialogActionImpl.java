/*
 * Builds and shows the card-verification dialog that collects an SMS code and a picture code, then
 * hands both back through an ActionCallback. showDialog posts dialog construction onto the host
 * view's UI thread, fills the header and SMS field from the alert info, starts a picture-code
 * download and wires the listeners. getImg fetches the picture on a background thread and posts
 * the bitmap or error text back to the image view. Submit runs checkInput, and only input that
 * passes produces a CRUserAccountInfo for the callback. The view fields and picResult are shared
 * state that every step reads.
 */
package me.andpay.apos.cordova.creditinvest.action;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.regex.Pattern;

import me.andpay.apos.R;
import me.andpay.cordova.plugin.network.ActionCallback;
import me.andpay.credit.api.pvc.CRPicResult;
import me.andpay.credit.api.pvc.CRPicVerCodeInfo;
import me.andpay.credit.api.report.apply.crv.CRUserAccountInfo;
import me.andpay.credit.api.report.apply.crv.dialog.CRVerCodeAlertInfo;
import me.andpay.creditInvest.impl.pvc.CRGetPicVerCodeActionImpl;
import me.andpay.creditInvest.impl.report.apply.crv.dialog.CRShowDialogAction;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class CRShowDialogActionImpl implements CRShowDialogAction {
    /**
     * View references are looked up from the dialog layout on each showDialog run and kept in
     * fields so the listeners, getImg and the error helpers can reach them; they stay null until
     * the first posted runnable has run.
     */
    private Dialog dialog;
    private TextView textView;
    private TextView errMsgTv;
    private EditText unionpayCodeEt;
    private EditText picEt;
    private ImageView pic;
    private Button cancelBtn, submitBtn;

    private Activity context;

    private View view;

    /**
     * Latest picture-code response, written on the background thread in getImg and read by the
     * runnable that getImg posts to the image view.
     */
    private CRPicResult picResult;

    /**
     * The activity owns the dialog and supplies the class name for click events; the view is used
     * only to post dialog creation onto its UI thread.
     */
    public CRShowDialogActionImpl(Activity context, View view){
        this.context = context;
        this.view = view;
    }

    @Override
    public void showDialog(final CRVerCodeAlertInfo crVerCodeAlertInfo, final ActionCallback actionCallback) {
        // Posting builds the dialog on the UI thread whatever thread calls showDialog; each call
        // creates a new dialog and rebinds every view field to it.
        view.post(new Runnable() {
            @Override
            public void run() {
                dialog = new Dialog(context, R.style.Theme_dialog_style);
                dialog.setContentView(R.layout.ci_card_verify_dialog_layout);
                textView = (TextView) dialog.findViewById(R.id.com_dialog_phone_tv);
                errMsgTv =  (TextView)dialog.findViewById(R.id.com_err_msg_tv);
                unionpayCodeEt = (EditText) dialog.findViewById(R.id.com_dialog_unionpay_code_tv);
                picEt = (EditText) dialog.findViewById(R.id.com_dialog_pic_tv);
                pic = (ImageView) dialog.findViewById(R.id.pic_iv);
                cancelBtn = (Button) dialog.findViewById(R.id.cancel_btn);
                submitBtn = (Button) dialog.findViewById(R.id.submit_btn);
                // The SMS field is prefilled only when the code is exactly six digits: "123456" is
                // filled in, while "12345", "12a456" or null leave it empty.
                String smsCode = crVerCodeAlertInfo.getSmsCode();
                if (smsCode != null) {
                    String smsPattern = "^\\d{6}$";
                    if (Pattern.matches(smsPattern, smsCode)) {
                        unionpayCodeEt.setText(smsCode);
                    }
                }

                // When this flag is set, the header shows a fixed message, back or outside taps
                // cannot close the dialog, and cancel is hidden, so submit is the only way out.
                if (crVerCodeAlertInfo.isUpayVerSuccess()) {//图片校验失败
                    textView.setText("图片验证码输入错误，请重新输入");
                    dialog.setCancelable(false);
                    cancelBtn.setVisibility(View.GONE);
                } else {
                    // A title longer than three characters replaces the header; otherwise the
                    // layout's default header text serves as a template whose "XXX" is replaced by
                    // the mobile number.
                    if (crVerCodeAlertInfo.getAlertTitle() != null && crVerCodeAlertInfo.getAlertTitle().length() > 3) {
                        textView.setText(crVerCodeAlertInfo.getAlertTitle());
                    } else {
                        String oldText = textView.getText().toString();
                        String newText = oldText.replace("XXX", crVerCodeAlertInfo.getMobile());
                        textView.setText(newText);
                    }

                }

                // The picture request starts before the listeners are attached and the dialog is
                // shown, and it completes asynchronously.
                getImg(crVerCodeAlertInfo);

                initListeners(crVerCodeAlertInfo, actionCallback);

                dialog.show();
            }
        });
    }

    /**
     * All listeners capture the same alert info and callback that were passed to showDialog.
     */
    private void initListeners(final CRVerCodeAlertInfo crVerCodeAlertInfo, final ActionCallback actionCallback) {
        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click first publishes a click event keyed by the activity class name and a
                // fixed id, then acts.
                EventPublisherManager.getInstance().publishViewOnClickEvent(context.getClass().getName(), "ci_cardVerifyPage_dialogPicBtn");
                // Tapping the image requests a fresh picture, which gets a new timestamp
                // parameter.
                getImg(crVerCodeAlertInfo);
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventPublisherManager.getInstance().publishViewOnClickEvent(context.getClass().getName(), "ci_cardVerifyPage_dialogSubmitBtn");
                // On failed validation the dialog stays open with the error line shown.
                if (checkInput() == false) {
                    return;
                }
                CRUserAccountInfo crUserAccountInfo = new CRUserAccountInfo();
                crUserAccountInfo.setSmsCode(unionpayCodeEt.getText().toString().trim());
                crUserAccountInfo.setPicVerCode(picEt.getText().toString().trim());
                // Success is always true on this path; the cancel button never calls the callback,
                // so the caller hears nothing when the user cancels.
                crUserAccountInfo.setSuccess(true);
                actionCallback.callBack(crUserAccountInfo);
                dialog.dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventPublisherManager.getInstance().publishViewOnClickEvent(context.getClass().getName(), "ci_cardVerifyPage_dialogCancelBtn");
                dialog.dismiss();
            }
        });

        // A single watcher is shared by both fields, so any edit to either one hides the error
        // line.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                hideErrMsg();
            }
        };
        unionpayCodeEt.addTextChangedListener(textWatcher);
        picEt.addTextChangedListener(textWatcher);
    }

    /**
     * The network call runs on a background thread, and result handling is posted back to the
     * image view's thread.
     */
    private void getImg(final CRVerCodeAlertInfo crVerCodeAlertInfo) {
        AMDispatchTools.dispatchToBackground(new AMBlock() {
            @Override
            public void invokeBlock() {
                CRGetPicVerCodeActionImpl crGetPicVerCodeAction = new CRGetPicVerCodeActionImpl();
                CRPicVerCodeInfo picVerCodeInfo = new CRPicVerCodeInfo();
                // The high-level flag selects which picture type is requested.
                if (crVerCodeAlertInfo.isHighLevel()) {
                    picVerCodeInfo.setPicType(CRPicVerCodeInfo.PicType.CRV_CHECK_HIGH_LEVEL);
                } else {
                    picVerCodeInfo.setPicType(CRPicVerCodeInfo.PicType.CRV_CHECK);
                }
                // The current time in milliseconds is sent as a URL parameter so that each request
                // differs from the previous one.
                picVerCodeInfo.setUrlParamA(System.currentTimeMillis()+"");
                picResult = crGetPicVerCodeAction.getPicVerCode(picVerCodeInfo);

                pic.post(new Runnable() {
                    @Override
                    public void run() {
                        // On success the bytes are decoded into the bitmap; a non-blank word in
                        // the response also prefills the picture-code field.
                        if (picResult.isSuccess()) {
                            byte[] pi = picResult.getPicResult();
                            Bitmap bitmap = BitmapFactory.decodeByteArray(pi, 0, pi.length);
                            pic.setImageBitmap(bitmap);
                            if(StringUtil.isNotBlank(picResult.getPicWord())){
                                picEt.setText(picResult.getPicWord());
                            }
                        } else {
                            // On failure the server message appears in the error line and the
                            // previous image stays.
                            showErrMsg(picResult.getMessage());
                        }
                    }
                });
            }
        });
    }

    private void hideErrMsg() {
        if (errMsgTv.getVisibility() == View.VISIBLE) {
            errMsgTv.setVisibility(View.GONE);
        }
    }

    private void showErrMsg(String msg) {
        errMsgTv.setText(msg);
        errMsgTv.setVisibility(View.VISIBLE);
    }

    /**
     * Validates the trimmed inputs in order; the first failure shows its message and returns
     * false.
     */
    private boolean checkInput() {
        String unionpayCode = unionpayCodeEt.getText().toString().trim();
        String picCode = picEt.getText().toString().trim();
        String codePattern = "^\\d{8}$";

        // The SMS check passes when the length is exactly six, in any characters, or the value is
        // exactly eight digits: "abcdef" and "12345678" pass, while "1234567" fails.
        if ((unionpayCode.length() != 6) && (!Pattern.matches(codePattern, unionpayCode))) {
            showErrMsg("银联验证码输入有误，请重新输入");
            return false;
        }

        // The picture code only needs to be six characters long; its content is not checked.
        if (picCode.length() != 6) {
            showErrMsg("图片验证码输入有误，请重新输入");
            return false;
        }

        return true;
    }
}
