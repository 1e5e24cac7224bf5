/*
 * Lets the user name a cash account, then sends create, update, delete, hide or restore requests
 * to "/kam/userAccount.action". doCreate reads the template name and an optional serialized
 * UserAccount from the intent. When an account is present its name is prefilled and the screen is
 * in edit mode, which sets the title and swaps the add button for the delete button. The title-bar
 * save runs validateAccount first, then creates an account, updates it, or just closes when the
 * name is unchanged. Each request is async and reports to a UserAccountOperateCallbackImpl bound
 * to this activity.
 */
package me.andpay.apos.kam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import me.andpay.apos.R;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.dao.model.UserAccount;
import me.andpay.apos.kam.callback.impl.UserAccountOperateCallbackImpl;
import me.andpay.apos.kam.event.AddCashAccountActivityController;
import me.andpay.apos.kam.event.AddCashAccountSureButtonController;
import me.andpay.apos.kam.event.AddCashAccountTextFocusChangeController;
import me.andpay.apos.kam.event.AddCashAccountTextWatcherController;
import me.andpay.apos.kam.service.CreateUserAccountRequest;
import me.andpay.apos.kam.service.OperateResult;
import me.andpay.apos.kam.service.UpdateUserAccountRequest;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.kam_rec_account_cash_layout)
public class AddUserCashAccountActivity extends AposBaseActivity {

    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;// 标题布局

    /**
     * The framework attaches a focus-change controller and a TextWatcher controller to the name
     * field. The watcher is added through addTextChangedListener.
     */
    @EventDelegateArray({
            @EventDelegate(delegateClass = View.OnFocusChangeListener.class,
                    toEventController = AddCashAccountTextFocusChangeController.class),
            @EventDelegate(delegateClass = TextWatcher.class,
                    type = EventDelegate.DelegateType.eventController,
                    isNeedFormBean = false,
                    delegate = "addTextChangedListener",
                    toEventController = AddCashAccountTextWatcherController.class) })
    @InjectView(R.id.kam_account_autotext)
    public EditText accountText;// 账户名

    /**
     * The add and delete buttons share AddCashAccountSureButtonController, which receives the
     * clicked view.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class,
            type = EventDelegate.DelegateType.eventController,
            isNeedFormBean = false,
            toEventController = AddCashAccountSureButtonController.class)
    @InjectView(R.id.kam_add_sure_btn)
    public Button sureButton;// 保存按钮

    @EventDelegate(delegateClass = View.OnClickListener.class,
            type = EventDelegate.DelegateType.eventController,
            isNeedFormBean = false,
            toEventController = AddCashAccountSureButtonController.class)
    @InjectView(R.id.kam_delete_sure_btn)
    public Button deleteButton;// 删除按钮

    /**
     * The clear icon's taps go to AddCashAccountActivityController.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class,
            toEventController = AddCashAccountActivityController.class)
    @InjectView(R.id.kam_account_clear_img)
    public ImageView clearImage;// 清除账号图标



    /**
     * Set false only when a non-null account payload is deserialized, so it stays in step with
     * userAccount being non-null.
     */
    public boolean isAddStatu = true;

    public String accountTemplateName;// 账户方案
    
    /**
     * Null in add mode. In edit mode it supplies the id and balance for the update, delete and
     * hide requests.
     */
    public UserAccount userAccount;// 传送过来的账户
    
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        Intent intent = getIntent();
        if(intent.hasExtra("ACCOUNT_TEMPLATE_KEY")){
            accountTemplateName = intent.getStringExtra("ACCOUNT_TEMPLATE_KEY");
        }
        if(intent.hasExtra("userAccount")){
            byte[] userAccountBytes = getIntent().getByteArrayExtra("userAccount");
            // Jackson-serialized bytes. Only the account name is prefilled, and the cursor is
            // moved to its end.
            if(userAccountBytes != null){
                JacksonSerializer serializer = JacksonSerializer
                        .newPrettySerializer();
                userAccount = serializer.deserialize(
                        UserAccount.class, userAccountBytes);
                accountText.setText(userAccount.getAccountName());
                Selection.setSelection(accountText.getEditableText(),
                        accountText.length());
                isAddStatu = false;
            }
        }
        // Must run after the intent is read, because the title and button visibility depend on
        // isAddStatu and userAccount.
        initTitleBar();
        initView(); 
    }

    /**
     * 初始化标题栏：返回按钮与保存按钮
     */
    private  void initTitleBar(){
        View.OnClickListener backListener= new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                AddUserCashAccountActivity.this.finish();
            }
        };
        OnPublishEventClickListener saveListener = new OnPublishEventClickListener("titleBar_saveBtn", this
                .getClass().getName(), new OnPublishEventClickListener.OnRealClickListener(){
            @Override
            public void doClick(View view) {
                if(validateAccount()){//验证预留账号设置界面数据是否有效
                    if(userAccount == null){//新增一个账户
                        addCashAccount();
                    }else{
                        // Compared as typed, with no trim. A name that differs from the stored one
                        // only by surrounding spaces counts as changed, and the update then sends
                        // it trimmed.
                        if(accountText.getText().toString().equals(userAccount.getAccountName())){//编辑时没有修改数据
                            AddUserCashAccountActivity.this.finish();
                        }else{
                            updateCashAccount();
                        }
                    }
                }
            }
        });

        titleBar = (TiTitleBar) findViewById(R.id.com_titlebar);
        // The title is fixed text and does not include accountTemplateName.
        if(isAddStatu == true){
            titleBar.setTitle("新增现金账户");
        }else{
            titleBar.setTitle("编辑现金账户");
        }
        titleBar.setLeftOperationImg(R.drawable.com_navtop_return_img, backListener);
        titleBar.setRightOperationImg(R.drawable.kam_ic_cab_done,saveListener);
    }

    /**
     * 初始化视图的状况
     */
    private void initView(){
    	//如果账户存在 显示删除按钮、需要去掉添加按钮
    	if(null != userAccount){
    		// Edit mode hides the add button and shows the delete button.
    		sureButton.setVisibility(View.GONE);
    		deleteButton.setVisibility(View.VISIBLE);
    		
    	}else{
    		sureButton.setVisibility(View.VISIBLE);
    		deleteButton.setVisibility(View.GONE);
    	}
    }
    
   /**
    * 验证是否输入了现金账户名
    * @return
    */
    public boolean validateAccount(){
        // Only an empty or whitespace-only name is rejected here; no length rule applies.
        if(StringUtil.isEmpty(accountText.getText().toString().trim())){
            ToastTools.centerToast(this, "请输入现金账户名");
            return false;
        }else {
            return true;
        }

    }

	/**
	 * 新增一个用户账户
	 */
	public void addCashAccount(){
		
		// The create request is built from the screen fields by initCreateUserAccountRequest and
		// submitted asynchronously.
		EventRequest request = generateSubmitRequest(this);
		request.open("/kam/userAccount.action", "createAccount", EventRequest.Pattern.async);
		request.callBack(new UserAccountOperateCallbackImpl(this));
		CreateUserAccountRequest createUserAccountRequest = initCreateUserAccountRequest();// 初始化创建请求对象
		request.getSubmitData().put("createUserAccountRequest",createUserAccountRequest);
		request.submit();
	
	}
	
    /**
     * 用户删除用户账户信息
     */
	public void deleteCashAccount(){
		
		EventRequest request = generateSubmitRequest(this);
		request.open("/kam/userAccount.action", "deleteAccount", EventRequest.Pattern.async);
		request.callBack(new UserAccountOperateCallbackImpl(this));
		// Reads idAccount from the loaded account, so it needs edit mode, where initView makes the
		// delete button visible.
		request.getSubmitData().put("idAccount",userAccount.getIdAccount());
		request.submit();
		
	}
	
	/**
	 * 隐藏现金账户
	 */
	public void hiddenCashAccount(){
		
 		EventRequest request = generateSubmitRequest(this);
 		request.open("/kam/userAccount.action", "hiddenAccount", EventRequest.Pattern.async);
 		request.callBack(new UserAccountOperateCallbackImpl(this));
 		// Like delete, it needs userAccount to be non-null in order to read idAccount.
 		request.getSubmitData().put("idAccount",userAccount.getIdAccount());
 		request.submit();
		
	}

    /**
     * 从缓存中获取信息并创建一个新的用户账户对象
     * @return
     */
    private CreateUserAccountRequest initCreateUserAccountRequest(){
        String login_select_party_id = (String) getAppConfig().getAttribute("login_select_party_id");


        CreateUserAccountRequest createUserAccountRequest = new CreateUserAccountRequest();
        createUserAccountRequest.setAccountTemplateName(accountTemplateName);
        // The name is sent exactly as typed, untrimmed. Unlike the card screen, no card number or
        // bank is set on a cash account.
        createUserAccountRequest.setAccountName(accountText.getText().toString());
        createUserAccountRequest.setAccountOwner(login_select_party_id);
        return createUserAccountRequest;
    }
    

	/**
	 * 用户编辑用户账户信息
	 */
	public void updateCashAccount(){
		
		EventRequest request = generateSubmitRequest(this);
		request.open("/kam/userAccount.action", "updateAccount", EventRequest.Pattern.async);
		request.callBack(new UserAccountOperateCallbackImpl(this));
		UpdateUserAccountRequest updateUserAccountRequest = initUpdateUserAccountRequest();// 初始化更新请求对象
		request.getSubmitData().put("updateUserAccountRequest",updateUserAccountRequest);
		request.submit();
		
	}
	
	
    /**
     * 从页面中获取预留账号界面更新时数据，将其赋值给更新对象
     * @return
     */
    private UpdateUserAccountRequest initUpdateUserAccountRequest(){
    	String login_select_party_id = (String) getAppConfig().getAttribute("login_select_party_id");
    	 UpdateUserAccountRequest updateUserAccountRequest = new UpdateUserAccountRequest();
    	 updateUserAccountRequest.setIdAccount(userAccount.getIdAccount());
    	 // The update sends the name trimmed and the loaded id. The template name is the fixed
    	 // literal "现金", not the intent value.
    	 updateUserAccountRequest.setAccountName(accountText.getText().toString().trim());
    	 updateUserAccountRequest.setAccountOwner(login_select_party_id);
    	 updateUserAccountRequest.setAccountTemplateName("现金");
    	 // The balance is carried unchanged from the account that was passed in.
    	 updateUserAccountRequest.setUpdateAccountBalance(userAccount.getAccountBalance());
    	return updateUserAccountRequest;
    }
    
   
    /**
     * 根据反馈信息显示对话提示框：可提示恢复
     * @param operateResult
     */
    public void  showPromptDialog(final OperateResult operateResult){
    	// Offers to restore the account described by operateResult: "恢复" sends a restore request,
    	// while "取消" only closes the dialog.
    	final OperationDialog operationDialog = new OperationDialog(this, "提示", operateResult.getMessage(), "恢复", "取消", true);
    	operationDialog.setSureButtonOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//恢复
				 UserAccount ua = (UserAccount) operateResult.getExtData();
				 operationDialog.dismiss();

				EventRequest request = generateSubmitRequest(AddUserCashAccountActivity.this);
				request.open("/kam/userAccount.action","showAccount", EventRequest.Pattern.async);
				request.callBack(new UserAccountOperateCallbackImpl(AddUserCashAccountActivity.this));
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
    


}
