/*
 * Collects a bank card number and its issuing bank for a user account, then sends create, update,
 * delete, hide or restore requests to "/kam/userAccount.action". doCreate reads the template name
 * and an optional serialized UserAccount from the intent. When an account is present the screen is
 * in edit mode, which sets the title text and decides which of the add and delete buttons is
 * shown. The bank is filled either from the bank picker result in onActivityResult or by
 * parseCardInfo, which asks "/common/cardInfo.action" to resolve it from the typed number.
 * validateAccount must pass before either request builder runs, because both take the last four
 * digits of the number.
 */
package me.andpay.apos.kam.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.vas.txn.model.transfer.VasBank;
import me.andpay.apos.R;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.dao.model.UserAccount;
import me.andpay.apos.kam.callback.impl.ParseCardInfoCallbackImpl;
import me.andpay.apos.kam.callback.impl.UserAccountOperateCallbackImpl;
import me.andpay.apos.kam.event.AddCardAccountActivityController;
import me.andpay.apos.kam.event.AddCardAccountSureButtonController;
import me.andpay.apos.kam.event.AddCardAccountTextFocusChangeController;
import me.andpay.apos.kam.event.AddCardAccountTextWatcherController;
import me.andpay.apos.kam.event.AddUserCardAccountActivityController;
import me.andpay.apos.kam.service.CreateUserAccountRequest;
import me.andpay.apos.kam.service.OperateResult;
import me.andpay.apos.kam.service.UpdateUserAccountRequest;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AndroidEventRequest;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.action.DispatchCenter;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.kam_rec_account_card_layout)
public class AddUserCardAccountActivity extends AposBaseActivity {
    /**
     * Request code for the bank picker. onActivityResult reads the chosen bank only for this code
     * together with RESULT_OK, and ignores any other code or result.
     */
    public static final int SELECT_BANT_INTENT_CODE = 1;

    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;// 标题布局

    /**
     * The framework wires two handlers onto the number field: a focus-change controller, and a
     * TextWatcher controller attached through addTextChangedListener. Every edit to the number is
     * therefore routed to AddCardAccountTextWatcherController.
     */
    @EventDelegateArray({
            @EventDelegate(delegateClass = View.OnFocusChangeListener.class,
                    toEventController = AddCardAccountTextFocusChangeController.class),
            @EventDelegate(delegateClass = TextWatcher.class,
                    type = EventDelegate.DelegateType.eventController,
                    isNeedFormBean = false,
                    delegate = "addTextChangedListener",
                    toEventController = AddCardAccountTextWatcherController.class) })
    @InjectView(R.id.kam_account_autotext)
    public EditText accountText;// 账户

    /**
     * A tap on the bank row is dispatched to AddUserCardAccountActivityController. The chosen bank
     * comes back through onActivityResult.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class,
            toEventController = AddUserCardAccountActivityController.class)
    @InjectView(R.id.kam_select_bank_content_lay)
    public RelativeLayout selectBankList;// 选择银行模块

    @InjectView(R.id.kam_bank_autotext)
    public TextView banknameText;// 银行名称

    /**
     * The add and delete buttons are both dispatched to the same controller, which receives the
     * clicked view.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class,
            type = EventDelegate.DelegateType.eventController,
            isNeedFormBean = false,
            toEventController = AddCardAccountSureButtonController.class)
    @InjectView(R.id.kam_add_sure_btn)
    public Button sureButton;// 保存按钮

    @EventDelegate(delegateClass = View.OnClickListener.class,
            type = EventDelegate.DelegateType.eventController,
            isNeedFormBean = false,
            toEventController = AddCardAccountSureButtonController.class)
    @InjectView(R.id.kam_delete_sure_btn)
    public Button deleteButton;// 删除按钮

    @EventDelegate(delegateClass = View.OnClickListener.class,
            toEventController = AddCardAccountActivityController.class)
    @InjectView(R.id.kam_account_clear_img)
    public ImageView clearImage;// 清除账号图标

    /**
     * Dispatched to the same controller as the bank row.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class,
            toEventController = AddUserCardAccountActivityController.class)
    @InjectView(R.id.kam_bank_clear_img)
    private ImageView kam_bank_clear_img;// 清除银行名称图标

    /**
     * center and tiApplication are used only by parseCardInfo, which builds its request directly
     * instead of through generateSubmitRequest.
     */
    @Inject
    private DispatchCenter center;

    @Inject
    private TiApplication tiApplication;

    /**
     * Starts true and is set false only when a non-null account payload is deserialized, so it
     * stays in step with userAccount being non-null.
     */
    public boolean isAddStatu = true;

    public String accountTemplateName;// 账户方案

    /**
     * Null in add mode. In edit mode its idAccount and balance feed the update, delete and hide
     * requests.
     */
    public UserAccount userAccount;// 传送过来的账户

    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        Intent intent = getIntent();
        // If this extra is missing, the template name stays null and is concatenated into the
        // title as it is.
        if (intent.hasExtra("ACCOUNT_TEMPLATE_KEY")) {
            accountTemplateName = intent
                    .getStringExtra("ACCOUNT_TEMPLATE_KEY");
        }
        if (intent.hasExtra("userAccount")) {
            // The account arrives as Jackson-serialized bytes. Deserializing them prefills the
            // number and bank fields and moves the cursor to the end of the number.
            byte[] userAccountBytes = getIntent().getByteArrayExtra("userAccount");
            if (userAccountBytes != null) {
                JacksonSerializer serializer = JacksonSerializer.newPrettySerializer();
                userAccount = serializer.deserialize(UserAccount.class, userAccountBytes);
                accountText.setText(userAccount.getCardNo());
                banknameText.setText(userAccount.getIssueName());
                Selection.setSelection(accountText.getEditableText(),
                        accountText.length());
                isAddStatu = false;
            }
        }
        // Runs after the intent has been read, because both the title and the button visibility
        // depend on isAddStatu and userAccount.
        initTitleBar();
        initView();
    }

    /**
     * 初始化标题栏：返回按钮与保存按钮
     */
    private void initTitleBar() {
        View.OnClickListener backListener = new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                AddUserCardAccountActivity.this.finish();
            }
        };
        // Save handler: nothing is sent unless validateAccount passes. With no loaded account a
        // create is sent; otherwise an update is sent, unless nothing was changed.
        OnPublishEventClickListener saveListener = new OnPublishEventClickListener(
                "titleBar_saveBtn", this.getClass().getName(),
                new OnPublishEventClickListener.OnRealClickListener() {
                    @Override
                    public void doClick(View view) {
                        if (validateAccount()) {// 验证预留账号设置界面数据是否有效
                            if (userAccount == null) {// 新增一个账户
                                addCardAccount();
                            } else {
                                // The typed number is compared with its spaces removed, while the
                                // bank name is compared as shown. For example, "6222 0212 3456
                                // 7890" matches a stored "6222021234567890"; if the bank also
                                // matches, the screen closes without sending a request.
                                if (accountText.getText().toString().replace(" ","").trim().equals(userAccount.getCardNo())
                                        && banknameText.getText().toString().equals(userAccount.getIssueName())) {//编辑时没有修改数据
                                    AddUserCardAccountActivity.this.finish();
                                } else {
                                    updateCardAccount();
                                }
                            }
                        }
                    }
                });

        titleBar = (TiTitleBar) findViewById(R.id.com_titlebar);
        if (isAddStatu) {
            titleBar.setTitle("新增" + accountTemplateName);
        } else {
            titleBar.setTitle("编辑" + accountTemplateName);
        }
        titleBar.setLeftOperationImg(R.drawable.com_navtop_return_img, backListener);
        titleBar.setRightOperationImg(R.drawable.kam_ic_cab_done, saveListener);
    }

    /**
     * 初始化视图的状况
     */
    private void initView() {
        //如果账户存在 显示删除按钮、需要去掉添加按钮
        if (null != userAccount) {
            // Edit mode hides the add button and shows the delete button.
            sureButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);

        } else {
            sureButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
        }
    }

    /**
     * 验证卡号与发卡行是否有效
     *
     * @return
     */
    public boolean validateAccount() {
        // Length is checked on the raw text, so spaces count. A value needs at least 5 characters
        // to pass, and at least 4 once spaces are removed.
        if (StringUtil.isEmpty(accountText.getText().toString())) {
            // The checks run in order and stop at the first failure, so only one toast appears:
            // empty number first, then a number that is too short, then a missing bank.
            ToastTools.centerToast(this, "请输入银行卡号");
            return false;
        } else if (accountText.getText().toString().length() <= 4
                || accountText.getText().toString().replace(" ", "").trim().length() < 4) {
            ToastTools.centerToast(this, "请输入有效的银行卡号");
            return false;
        }
        else if (StringUtil.isEmpty(banknameText.getText().toString())) {
            // The bank name can be filled only by the picker result or by a parseCardInfo lookup.
            ToastTools.centerToast(this, "请选择发卡行");
            return false;
        }
        else {
            return true;
        }

    }

    /**
     * 接收选择的银行
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case SELECT_BANT_INTENT_CODE:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // On RESULT_OK the extras are expected to carry the chosen bank as
                        // Jackson-serialized VasBank bytes under the key "vasBank".
                        Bundle bundle = data.getExtras();
                        byte[] vasBankByte = bundle.getByteArray("vasBank");
                        JacksonSerializer serializer = JacksonSerializer
                                .newPrettySerializer();
                        VasBank vasBank = serializer.deserialize(VasBank.class,
                                vasBankByte);
                        String bankName = vasBank.getBankName();
                        String bankIcon = vasBank.getIcon();
                        String bankNumber = vasBank.getIssuerId();
                        // The bank name is displayed and its issuer id is kept as the view's tag.
                        // validateInputData then re-evaluates the add button with the new bank.
                        banknameText.setText(bankName);
                        banknameText.setTag(bankNumber);
                        validateInputData();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 新增一个用户账户
     */
    public void addCardAccount() {

        // generateSubmitRequest comes from the base activity. The call is async, and its outcome
        // is handled by UserAccountOperateCallbackImpl bound to this activity.
        EventRequest request = generateSubmitRequest(this);
        request.open("/kam/userAccount.action", "createAccount", EventRequest.Pattern.async);
        request.callBack(new UserAccountOperateCallbackImpl(this));
        CreateUserAccountRequest createUserAccountRequest = initCreateUserAccountRequest();// 初始化创建请求对象
        request.getSubmitData().put("createUserAccountRequest", createUserAccountRequest);
        request.submit();

    }

    /**
     * 从缓存中获取信息并创建一个新的用户账户对象
     *
     * @return
     */
    private CreateUserAccountRequest initCreateUserAccountRequest() {
        // The owner is the party id stored in app config under "login_select_party_id".
        String login_select_party_id = (String) getAppConfig().getAttribute(
                "login_select_party_id");
        String trimAcccount = accountText.getText().toString().replace(" ", "").trim();
        // The substring needs at least four characters, which validateAccount requires before the
        // save handler gets here. For example, "6222 0212 3456 7890" gives "7890", and the account
        // name becomes the bank name followed by "(7890)".
        String fourAccount = trimAcccount.substring(trimAcccount.length() - 4, trimAcccount.length());
        String accountName = banknameText.getText().toString() + "(" + fourAccount + ")";

        CreateUserAccountRequest createUserAccountRequest = new CreateUserAccountRequest();
        createUserAccountRequest.setAccountTemplateName(accountTemplateName);
        createUserAccountRequest.setAccountOwner(login_select_party_id);
        createUserAccountRequest.setCardNo(accountText.getText().toString().replace(" ", "").trim());
        createUserAccountRequest.setIssueName(banknameText.getText().toString());
        createUserAccountRequest.setAccountName(accountName);
        return createUserAccountRequest;
    }

    /**
     * 用户编辑用户账户信息
     */
    public void updateCardAccount() {

        EventRequest request = generateSubmitRequest(this);
        request.open("/kam/userAccount.action", "updateAccount", EventRequest.Pattern.async);
        request.callBack(new UserAccountOperateCallbackImpl(this));
        UpdateUserAccountRequest updateUserAccountRequest = initUpdateUserAccountRequest();// 初始化更新请求对象
        request.getSubmitData().put("updateUserAccountRequest", updateUserAccountRequest);
        request.submit();

    }

    /**
     * 删除银行卡
     */
    public void deleteCardAccount() {

        EventRequest request = generateSubmitRequest(this);
        request.open("/kam/userAccount.action", "deleteAccount", EventRequest.Pattern.async);
        request.callBack(new UserAccountOperateCallbackImpl(this));
        // Reads idAccount from the loaded account, so it needs edit mode, the only mode in which
        // initView shows the delete button.
        request.getSubmitData().put("idAccount", userAccount.getIdAccount());
        request.submit();

    }

    /**
     * 隐藏银行卡
     */
    public void hiddenCardAccount() {

        EventRequest request = generateSubmitRequest(this);
        request.open("/kam/userAccount.action", "hiddenAccount", EventRequest.Pattern.async);
        request.callBack(new UserAccountOperateCallbackImpl(this));
        // Like delete, it reads idAccount from the loaded account and therefore needs userAccount
        // to be non-null.
        request.getSubmitData().put("idAccount", userAccount.getIdAccount());
        request.submit();

    }


    /**
     * 从页面中获取预留账号界面更新时数据，将其赋值给更新对象
     *
     * @return
     */
    private UpdateUserAccountRequest initUpdateUserAccountRequest() {
        String login_select_party_id = (String) getAppConfig().getAttribute(
                "login_select_party_id");
        String trimAcccount = accountText.getText().toString().replace(" ", "").trim();
        // Uses the same last-four derivation as the create request. The update also sends the
        // loaded id, and the bank name with surrounding spaces trimmed.
        String fourAccount = trimAcccount.substring(trimAcccount.length() - 4, trimAcccount.length());
        String accountName = banknameText.getText().toString() + "(" + fourAccount + ")";

        UpdateUserAccountRequest updateUserAccountRequest = new UpdateUserAccountRequest();
        updateUserAccountRequest.setIdAccount(userAccount.getIdAccount());
        updateUserAccountRequest.setAccountOwner(login_select_party_id);
        updateUserAccountRequest.setCardNo(accountText.getText().toString().replace(" ", "").trim());
        updateUserAccountRequest.setIssueName(banknameText.getText().toString().trim());
        updateUserAccountRequest.setAccountName(accountName);
        updateUserAccountRequest.setAccountTemplateName(accountTemplateName);
        // The balance is taken unchanged from the account that was passed in, not from any field
        // on this screen.
        updateUserAccountRequest.setUpdateAccountBalance(userAccount.getAccountBalance());
        return updateUserAccountRequest;
    }

    public void validateInputData() {
        // Enables the add button only when the raw number text, spaces included, is at least 15
        // characters and a bank name is present. For example, "6222 0212 345" is 13 characters
        // long and leaves the button disabled.
        if (accountText.length() >= 15 && StringUtil.isNotBlank(banknameText.getText().toString()))
            sureButton.setEnabled(true);
        else
            sureButton.setEnabled(false);
    }

    /**
     * 根据反馈信息显示对话提示框：可提示恢复
     *
     * @param operateResult
     */
    public void showPromptDialog(final OperateResult operateResult) {
        // Offers to restore the account described by operateResult: "恢复" sends a restore request,
        // while "取消" only closes the dialog.
        final OperationDialog operationDialog = new OperationDialog(this, "提示", operateResult.getMessage(), "恢复", "取消", true);
        operationDialog.setSureButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 恢复
                UserAccount ua = (UserAccount) operateResult.getExtData();
                operationDialog.dismiss();

                EventRequest request = generateSubmitRequest(AddUserCardAccountActivity.this);
                request.open("/kam/userAccount.action", "showAccount", EventRequest.Pattern.async);
                request.callBack(new UserAccountOperateCallbackImpl(AddUserCardAccountActivity.this));
                request.getSubmitData().put("idAccount", ua.getIdAccount());
                request.submit();

            }
        });

        operationDialog.setCancelButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operationDialog.dismiss();

            }
        });
        operationDialog.show();
    }


    /**
     * 调用请求，通过卡号解析卡的类型与归属的银行
     */
    public void parseCardInfo(boolean confirm) {
        // 银行卡名称不为空，还解析什么银行归属
        if (!confirm && StringUtil.isEmpty(banknameText.getText().toString())) {
            String cardNo = accountText.getText().toString().replace(" ", "").trim();
            // 卡号少于4位时不调用服务
            if(null == cardNo || cardNo.length() < 4)
            	return;
            // Built from the injected dispatch center and context provider, and submitted with its
            // own data map instead of the form submit data.
            EventRequest request = new AndroidEventRequest(center, tiApplication.getContextProvider());
            request.open("/common/cardInfo.action", "parseCardInfo", EventRequest.Pattern.async);
            // ParseCardInfoCallbackImpl receives the answer. parseBankFinished is the hook that
            // re-checks the add button afterwards.
            request.callBack(new ParseCardInfoCallbackImpl(this));
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("cardNo", cardNo);
            request.submit(data);
        }
    }

    public void parseBankFinished() {
        // 解析银行信息完毕，更新按钮状态
        validateInputData();
    }

}
