/*
 * Screen for creating, editing, deleting or hiding a net account tied to a net company. doCreate
 * fills the company label from the intent; when serialized account bytes are passed, it
 * deserializes them into userAccount, prefills the text box and clears isAddStatu. The title,
 * button visibility and save action all branch on that state. Save validates the input, then
 * creates, updates or just closes when nothing changed. A company chosen on another screen returns
 * through onActivityResult, which updates the label and re-checks the sure button.
 */
package me.andpay.apos.kam.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.dao.model.UserAccount;
import me.andpay.apos.kam.KamProvider;
import me.andpay.apos.kam.callback.impl.UserAccountOperateCallbackImpl;
import me.andpay.apos.kam.event.AddNetAccountActivityController;
import me.andpay.apos.kam.event.AddNetAccountSureButtonController;
import me.andpay.apos.kam.event.AddNetAccountTextFocusChangeController;
import me.andpay.apos.kam.event.AddNetAccountTextWatcherController;
import me.andpay.apos.kam.service.CreateUserAccountRequest;
import me.andpay.apos.kam.service.OperateResult;
import me.andpay.apos.kam.service.UpdateUserAccountRequest;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegate.DelegateType;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener.OnRealClickListener;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 网络账户新增页面
 *
 */
@ContentView(R.layout.kam_rec_add_net_account_layout)
public class AddNetAccountActivity extends AposBaseActivity {
  
  /**
   * Injected here, then reassigned by findViewById in initTitleBar.
   */
  @InjectView(R.id.com_titlebar)
  private TiTitleBar titleBar;
  
  /**
   * Holds the selected company name; validation, the save comparison and both request builders
   * read it from here rather than from netCompany.
   */
  @InjectView(R.id.kam_companyName_text)
  private TextView companyText; 
  
  /**
   * Focus changes and text edits go to their own event controllers; the watcher is attached
   * through addTextChangedListener without a form bean.
   */
  @EventDelegateArray({
       @EventDelegate(delegateClass = OnFocusChangeListener.class, toEventController = AddNetAccountTextFocusChangeController.class),
       
       @EventDelegate(delegateClass = TextWatcher.class, isNeedFormBean = false,  delegate = "addTextChangedListener", type = DelegateType.eventController, 
                      toEventController = AddNetAccountTextWatcherController.class)
    })
  @InjectView(R.id.kam_account_autotext)
  public EditText addText; 
  
  @EventDelegate(delegateClass = OnClickListener.class, toEventController = AddNetAccountActivityController.class)
  @InjectView(R.id.kam_account_clear_img)
  public ImageView clearImage;  
  
  /**
   * The sure and delete buttons share one controller, and initView shows only one of them.
   */
  @EventDelegate(delegateClass = OnClickListener.class, isNeedFormBean = false,  
                        type = DelegateType.eventController, 
                        toEventController = AddNetAccountSureButtonController.class)
  @InjectView(R.id.kam_add_sure_btn)
  public Button sureButton; 
  
  @EventDelegate(delegateClass = OnClickListener.class, isNeedFormBean = false,  
                        type = DelegateType.eventController, 
                        toEventController = AddNetAccountSureButtonController.class)
  @InjectView(R.id.kam_delete_sure_btn)
  public Button deleteButton; 
  
  /**
   * The company row is wired to the same controller as the two buttons.
   */
  @EventDelegate(delegateClass = OnClickListener.class, toEventController = AddNetAccountSureButtonController.class)
  @InjectView(R.id.kam_select_company_content_lay)
  private RelativeLayout selectCompany;
  
  /**
   * Company passed at launch; it is used only to fill companyText at start.
   */
  public String netCompany;
  
  /**
   * Non-null means edit mode; update, delete and hide read its id, and update also reads its
   * balance.
   */
  public UserAccount userAccount;
  
  /**
   * Starts true and turns false only when account bytes are present and deserialize; it picks the
   * title.
   */
  public boolean isAddStatu = true;

  @Override
  public void doCreate(Bundle bundle) {
    super.doCreate(bundle);
    
    Intent intent = this.getIntent();
    
    // Shown at once, so validation sees a company even before the user picks one.
    if(intent.hasExtra("CATEGORY_KEY")){  
     
      netCompany = intent.getStringExtra("CATEGORY_KEY");
      companyText.setText(netCompany);
    }
    
    if(intent.hasExtra("userAccount")){  //用户账户档案信息
      
      // A present extra holding null bytes leaves the screen in add mode.
      byte[] bs = this.getIntent().getByteArrayExtra("userAccount");
      if(bs != null){
        userAccount = JacksonSerializer.newPrettySerializer().deserialize(UserAccount.class, bs);
        addText.setText(userAccount.getNetAccount());
        // Puts the cursor after the last character of the prefilled account.
        Selection.setSelection(addText.getEditableText(), addText.length());
        isAddStatu = false;
      }
    } 
    
    // The title depends on isAddStatu, so it is set only after the account is loaded.
    initTitleBar();
    
    initView();
   
  }
  
  private void initTitleBar() {

    OnClickListener leftLis = new OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    };

    OnPublishEventClickListener onPublishEventClickListener = new OnPublishEventClickListener("titleBar_saveBtn", getClass().getName(), new OnRealClickListener() {
      @Override
      public void doClick(View v) {
        // A failed check shows a toast and sends nothing.
        if(validateAccount()){
          if(userAccount == null){
            addNetAccount();
          }else{
            // Both values are compared untrimmed with the stored account: stored "abc" with the
            // same company and text "abc " sends an update carrying "abc".
            if(addText.getText().toString().equals(userAccount.getNetAccount()) && companyText.getText().toString().equals(userAccount.getNetCompanyName())){
              finish();
            }else{
              updateNetAccount();
            }
          }
        }
      }

    });
    
    titleBar = (TiTitleBar) findViewById(R.id.com_titlebar);
    
    if(isAddStatu){
      titleBar.setTitle("添加网络账户");
    }else{
      titleBar.setTitle("编辑网络账户");
    }
    
    titleBar.setLeftOperationImg(R.drawable.com_navtop_return_img, leftLis);
    titleBar.setRightOperationImg(R.drawable.kam_ic_cab_done, onPublishEventClickListener);

  }
  
  private void initView(){
    // Uses the same edit-state test as the save action.
    if(userAccount != null){
      sureButton.setVisibility(View.GONE);
      deleteButton.setVisibility(View.VISIBLE);
    }else{
      sureButton.setVisibility(View.VISIBLE);
      deleteButton.setVisibility(View.GONE);
    }
    
    
  }
  
  /**
   * Fields are checked in order and only the first failure is toasted. The checks are for empty
   * text, and the account name is trimmed first, so whitespace-only account input fails.
   */
  public boolean validateAccount(){
    if(StringUtil.isEmpty(addText.getText().toString().trim())){
      ToastTools.centerToast(this, "请输入网络账户名");
      return false;
    }
    
    if(StringUtil.isEmpty(companyText.getText().toString())){
      ToastTools.centerToast(this, "请选择网络公司");
      return false;
    }
    
    return true;
  }
  
  /**
   * 添加网络账户
   */
  public void addNetAccount() {

    // The callback and payload are attached before submit sends the request asynchronously.
    EventRequest req = this.generateSubmitRequest(this);
    req.open("/kam/userAccount.action", "createAccount", EventRequest.Pattern.async);

    req.callBack(new UserAccountOperateCallbackImpl(this));

    CreateUserAccountRequest createUserAccountRequest = initCreateUserAccountRequest();

    Map<String, Object> submitMap = req.getSubmitData();

    submitMap.put("createUserAccountRequest", createUserAccountRequest);

    req.submit();

  }
  
  private CreateUserAccountRequest initCreateUserAccountRequest(){
    String currentPartyId = (String) this.getAppConfig().getAttribute("login_select_party_id");
    
    CreateUserAccountRequest createUserAccountRequest = new CreateUserAccountRequest();
    
    // Fixed template name, which the update request also uses.
    createUserAccountRequest.setAccountTemplateName("网络账户");
    
    createUserAccountRequest.setNetAccount(addText.getText().toString().trim());
    
    createUserAccountRequest.setNetCompanyName(companyText.getText().toString());
    
    // The display name joins both fields: account " abc " with company "Net" gives "abc(Net)".
    createUserAccountRequest.setAccountName(addText.getText().toString().trim() + "(" + companyText.getText().toString() + ")");
    
    createUserAccountRequest.setAccountOwner(currentPartyId);
    
    return createUserAccountRequest;
  }
  
  /**
   * 更新网络账户
   */
  public void updateNetAccount() {
    // Same steps as addNetAccount, using the updateAccount method and payload.
    EventRequest req = this.generateSubmitRequest(this);
    req.open("/kam/userAccount.action", "updateAccount", EventRequest.Pattern.async);

    req.callBack(new UserAccountOperateCallbackImpl(this));

    UpdateUserAccountRequest updateUserAccountRequest = initUpdateUserAccountRequest();

    Map<String, Object> submitMap = req.getSubmitData();

    submitMap.put("updateUserAccountRequest", updateUserAccountRequest);

    req.submit();
  }
  
  /**
   * 删除网络账户
   */
  public void deleteNetAccount(){
    // Works only in edit mode, because the request carries just the id of userAccount.
    EventRequest req = this.generateSubmitRequest(this);
    req.open("/kam/userAccount.action", "deleteAccount", EventRequest.Pattern.async);

    req.callBack(new UserAccountOperateCallbackImpl(this));

    req.getSubmitData().put("idAccount", userAccount.getIdAccount()); 

    req.submit();
  }
  
  /**
   * 隐藏网络账户
   */
  public void hiddenNetAccount(){
    // Same as delete, but with the hiddenAccount method, also keyed only by the id.
    EventRequest req = this.generateSubmitRequest(this);
    req.open("/kam/userAccount.action", "hiddenAccount", EventRequest.Pattern.async);

    req.callBack(new UserAccountOperateCallbackImpl(this));

    req.getSubmitData().put("idAccount", userAccount.getIdAccount()); 

    req.submit();
  }
  
  private UpdateUserAccountRequest initUpdateUserAccountRequest(){
    
    String currentPartyId = (String) this.getAppConfig().getAttribute("login_select_party_id");
    
    UpdateUserAccountRequest updateUserAccountRequest = new UpdateUserAccountRequest();
    // The id selects the stored account; the name and company fields may have been edited.
    updateUserAccountRequest.setIdAccount(userAccount.getIdAccount());
    updateUserAccountRequest.setAccountOwner(currentPartyId);
    updateUserAccountRequest.setAccountTemplateName("网络账户");
    
    updateUserAccountRequest.setNetAccount(addText.getText().toString().trim());
    
    updateUserAccountRequest.setNetCompanyName(companyText.getText().toString());
    
    updateUserAccountRequest.setAccountName(addText.getText().toString().trim() + "(" + companyText.getText().toString() + ")");
    
    // The balance is copied from the loaded account, so the update sends it back unchanged.
    updateUserAccountRequest.setUpdateAccountBalance(userAccount.getAccountBalance());
    
    return updateUserAccountRequest;
    
  }
  
  
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Cancel or back returns early and keeps the current company.
    if (Activity.RESULT_OK != resultCode) {
      // 返回页面.不做处理
      return;
    }

    // 选择网络公司页面返回
    if (requestCode == KamProvider.KAM_USER_ACCOUNT_SEL_NETCOMPANY_REQUEST_CODE) {
      // The picker reply uses the same CATEGORY_KEY extra name as the launch intent.
      String companyName = data.getStringExtra("CATEGORY_KEY");
      companyText.setText(companyName);
      // Re-checks the sure button now that the company may have changed.
      validateInputData();
    }
  }
  
  /**
   * Offers to restore the account described by an operation result; its extData is cast to
   * UserAccount.
   */
  public void showPromptDialog(final OperateResult operateResult){
    final OperationDialog operationDialog = new OperationDialog(this, "提示", operateResult.getMessage(), "恢复", "取消",true);
    operationDialog.setSureButtonOnclickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        // The restore request uses this account's id, not userAccount's, so it works in add mode
        // too.
        UserAccount extData = (UserAccount)operateResult.getExtData();
        
        operationDialog.dismiss();
        
        EventRequest req = generateSubmitRequest(AddNetAccountActivity.this);
        // Sent with the same callback as the other account operations, so results are handled the
        // same way.
        req.open("/kam/userAccount.action", "showAccount", EventRequest.Pattern.async);

        req.callBack(new UserAccountOperateCallbackImpl(AddNetAccountActivity.this));
        
        req.getSubmitData().put("idAccount", extData.getIdAccount()); 

        req.submit();
      }
    });
    operationDialog.setCancelButtonOnclickListener(new OnClickListener() {
      
      @Override
      public void onClick(View v) {
        // Cancel only closes the dialog.
        operationDialog.dismiss();
      }
    });
    operationDialog.show();
  }
  
  public void validateInputData(){
    
    // Enabled when at least one character, spaces included, is typed and a non-blank company is
    // shown; if either is missing, the button is disabled.
    if(addText.length() >= 1 && StringUtil.isNotBlank(companyText.getText().toString())){
      //设置为设置可用状态
      sureButton.setEnabled(true);

    } else {
      
      sureButton.setEnabled(false);
    }
  }

}
