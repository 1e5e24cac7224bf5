/*
 * Screen for adding, renaming or deleting a category under a parent category. doCreate copies the
 * intent extras into the public fields, and initTitleBar and initView then read those fields. A
 * non-blank categoryName puts the screen in edit mode. In edit mode the save action sends an
 * update, or just closes when the name is unchanged, and the delete button replaces the sure
 * button; otherwise save sends a create. Each server call goes asynchronously to the category
 * dictionary action, with CategoryOperateCallbackImpl handling the result.
 */
package me.andpay.apos.kam.activity;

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

import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.kam.callback.impl.CategoryOperateCallbackImpl;
import me.andpay.apos.kam.event.AddCategoryActivityController;
import me.andpay.apos.kam.event.AddCategorySureButtonController;
import me.andpay.apos.kam.event.AddCategoryTextFocusChangeController;
import me.andpay.apos.kam.event.AddCategoryTextWatcherController;
import me.andpay.apos.kam.service.CreateCategoryDictRequest;
import me.andpay.apos.kam.service.DeleteCategoryDictRequest;
import me.andpay.apos.kam.service.UpdateCategoryDictRequest;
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
 * 类别新增页面
 *
 */
@ContentView(R.layout.kam_rec_add_category_layout)
public class AddCategoryActivity extends AposBaseActivity {
  
  /**
   * Injected here, yet initTitleBar looks the view up again by the same id and reassigns it.
   */
  @InjectView(R.id.com_titlebar)
  private TiTitleBar titleBar;
  
  /**
   * Focus changes and text edits go to their own event controllers; the text watcher is attached
   * through addTextChangedListener without a form bean.
   */
  @EventDelegateArray({
       @EventDelegate(delegateClass = OnFocusChangeListener.class, toEventController = AddCategoryTextFocusChangeController.class),
       
       @EventDelegate(delegateClass = TextWatcher.class, isNeedFormBean = false,  delegate = "addTextChangedListener", type = DelegateType.eventController, 
                      toEventController = AddCategoryTextWatcherController.class)
    })
  @InjectView(R.id.kam_add_autotext)
  public EditText addText; 
  
  @EventDelegate(delegateClass = OnClickListener.class, toEventController = AddCategoryActivityController.class)
  @InjectView(R.id.kam_add_clear_img)
  public ImageView clearImage;  
  
  /**
   * The sure and delete buttons share one controller, and initView makes only one of them visible
   * at a time.
   */
  @EventDelegate(delegateClass = OnClickListener.class, isNeedFormBean = false,  
                        type = DelegateType.eventController, 
                        toEventController = AddCategorySureButtonController.class)
  @InjectView(R.id.kam_add_sure_btn)
  public Button sureButton; 
  
  @EventDelegate(delegateClass = OnClickListener.class, isNeedFormBean = false,  
                        type = DelegateType.eventController, 
                        toEventController = AddCategorySureButtonController.class)
  @InjectView(R.id.kam_delete_sure_btn)
  public Button delButton; 
  
  /**
   * Parent name; it follows the add or edit prefix in the title and is sent with create and update
   * requests.
   */
  public String fatherCategoryName; //父类名称
  
  /**
   * Parent id, sent with create and update requests but not with delete.
   */
  public String fatherCategoryId; //父类id
  
  /**
   * Original name passed in at launch; it stays unchanged while the user edits the text box, so it
   * can be compared with the typed name.
   */
  public String categoryName; //新增或者编辑类别名称
  
  /**
   * Id of the category being edited; only update and delete requests send it.
   */
  public String categoryId; //新增或者编辑类别id
  
  /**
   * Compared against "PURPOSE_ADD" and "PURPOSE_UPDATE"; any other value, or none, leaves the
   * title unset and skips prefilling the text box.
   */
  public String purpose; 

  @Override
  public void doCreate(Bundle bundle) {
    super.doCreate(bundle);
    
    Intent intent = this.getIntent();
    
    // Each extra is read only when present, so an absent one leaves its field null, which the
    // blank checks below treat as missing.
    if(intent.hasExtra("CATEGORY_KEY")){  //顶部文本信息
     
      fatherCategoryName = intent.getStringExtra("CATEGORY_KEY");
     
    }
    
    if(intent.hasExtra("CATEGORY_ID_KEY")){  //父类id信息
      
      fatherCategoryId = intent.getStringExtra("CATEGORY_ID_KEY");
      
    } 
    
    if(intent.hasExtra("PURPOSE_KEY")){  //页面目的信息
      
      purpose = intent.getStringExtra("PURPOSE_KEY");
      
    } 
    
    if(intent.hasExtra("CATEGORY_NAME_KEY")){  //类别名字
      
      categoryName = intent.getStringExtra("CATEGORY_NAME_KEY");
      
    } 
    
    if(intent.hasExtra("CATEGORY_NAME_ID_KEY")){  //类别id
      
      categoryId = intent.getStringExtra("CATEGORY_NAME_ID_KEY");
      
    } 
    
    // Both setup methods depend on the fields filled above, so they run only after all extras are
    // read.
    initTitleBar();
    
    initView();
   
  }
  
  private void initView(){
   // The text box is prefilled only in update mode; the cursor goes after the last character so
   // typing continues the old name.
   if(StringUtil.isNotBlank(purpose) && purpose.equals("PURPOSE_UPDATE")){
      if(StringUtil.isNotBlank(categoryName)){
        addText.setText(categoryName);
        Selection.setSelection(addText.getEditableText(), addText.length());
      }
    }
    
    // Button choice depends only on categoryName, not on purpose.
    if(StringUtil.isNotBlank(categoryName)){
      sureButton.setVisibility(View.GONE);
      delButton.setVisibility(View.VISIBLE);
    }else{
      sureButton.setVisibility(View.VISIBLE);
      delButton.setVisibility(View.GONE);
    }
  }

  private void initTitleBar() {

    OnClickListener leftLis = new OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    };

    // Decides at click time from categoryName: no original name means create; otherwise the typed
    // text is compared with it.
    OnPublishEventClickListener onPublishEventClickListener = new OnPublishEventClickListener("titleBar_saveBtn", getClass().getName(), new OnRealClickListener() {
      @Override
      public void doClick(View v) {
        if(StringUtil.isBlank(categoryName)){
          addCategory();
        }else{
          // Compared untrimmed: changing "Food" to "Food " counts as a change and sends an update
          // whose trimmed name is "Food" again.
          if(addText.getText().toString().equals(categoryName)){
            finish();
          }else{
            if(StringUtil.isNotBlank(addText.getText().toString().trim())){
              updateCategory();
            }else{
              // A rename to blank or whitespace-only text shows a toast and sends nothing.
              ToastTools.centerToast(AddCategoryActivity.this, "类别不能为空");
            }
          }
        }
      }
    });
    
    titleBar = (TiTitleBar) findViewById(R.id.com_titlebar);
    // Without a purpose, no title is set here.
    if(StringUtil.isNotBlank(purpose)){
      if(purpose.equals("PURPOSE_ADD")){
        titleBar.setTitle("新增" + fatherCategoryName);
      }else if(purpose.equals("PURPOSE_UPDATE")){
        titleBar.setTitle("编辑" + fatherCategoryName);
      }
    }
    
    
    titleBar.setLeftOperationImg(R.drawable.com_navtop_return_img, leftLis);
    titleBar.setRightOperationImg(R.drawable.kam_ic_cab_done, onPublishEventClickListener);

  }

  /**
   * 添加类别到服务器
   */
  public void addCategory() {

    // The callback and payload are attached before submit sends the request asynchronously.
    EventRequest req = this.generateSubmitRequest(this);
    req.open("/kam/categoryDict.action", "createCategoryDict", EventRequest.Pattern.async);

    req.callBack(new CategoryOperateCallbackImpl(this));

    CreateCategoryDictRequest createCategoryDictRequest = initCategoryDictRequest();

    Map<String, Object> submitMap = req.getSubmitData();

    submitMap.put("createCategoryDictRequest", createCategoryDictRequest);

    req.submit();

  }
  
  /**
   * 更新类别
   */
  public void updateCategory(){
    // Same steps as addCategory, using the update method and payload.
    EventRequest req = this.generateSubmitRequest(this);
    req.open("/kam/categoryDict.action", "updateCategoryDict", EventRequest.Pattern.async);

    req.callBack(new CategoryOperateCallbackImpl(this));

    UpdateCategoryDictRequest updateCategoryDictRequest = initUpdateCategoryDictRequest();

    Map<String, Object> submitMap = req.getSubmitData();

    submitMap.put("updateCategoryDictRequest", updateCategoryDictRequest);

    req.submit();
  }
  
  /**
   * 删除类别
   */
  public void deleteCategory(){
    
    // Same steps as addCategory, using the delete method and payload.
    EventRequest req = this.generateSubmitRequest(this);
    req.open("/kam/categoryDict.action", "deleteCategoryDict", EventRequest.Pattern.async);

    req.callBack(new CategoryOperateCallbackImpl(this));

    DeleteCategoryDictRequest deleteCategoryDictRequest = initDeleteCategoryDictRequest();

    Map<String, Object> submitMap = req.getSubmitData();

    submitMap.put("deleteCategoryDictRequest", deleteCategoryDictRequest);

    req.submit();
  }
  
  private DeleteCategoryDictRequest initDeleteCategoryDictRequest() {

    DeleteCategoryDictRequest deleteCategoryDictRequest = new DeleteCategoryDictRequest();

    // The name comes from the text box, trimmed; in edit mode it starts as the original name but
    // may have been edited.
    deleteCategoryDictRequest.setCategoryName(addText.getText().toString().trim());

    deleteCategoryDictRequest.setCategoryId(categoryId);
    
    // The same fixed template name is used in the create, update and delete requests.
    deleteCategoryDictRequest.setAccountBookTemplateName("生意账本");

    return deleteCategoryDictRequest;
  }
  
  private UpdateCategoryDictRequest initUpdateCategoryDictRequest(){
    // The owner is the party id chosen at login, read from app config and cast to String.
    String currentPartyId = (String) this.getAppConfig().getAttribute("login_select_party_id");
    
    UpdateCategoryDictRequest req = new UpdateCategoryDictRequest();

    req.setCategoryName(addText.getText().toString().trim());

    req.setCategoryId(categoryId);
    
    // Carries the name passed in at launch, so the request holds both the old and the new name.
    req.setOldCategoryName(categoryName);

    req.setFatherCategoryId(fatherCategoryId);

    req.setFatherCategoryName(fatherCategoryName);
    
    req.setAccountBookTemplateName("生意账本");
    
    req.setCategoryOwner(currentPartyId);

    return req;
  }

  private CreateCategoryDictRequest initCategoryDictRequest() {

    String currentPartyId = (String) this.getAppConfig().getAttribute("login_select_party_id");
    
    CreateCategoryDictRequest req = new CreateCategoryDictRequest();

    req.setFatherCategoryId(fatherCategoryId);

    req.setFatherCategoryName(fatherCategoryName);
    
    req.setAccountBookTemplateName("生意账本");

    req.setCategoryName(addText.getText().toString().trim());

    req.setCategoryOwner(currentPartyId);

    return req;
  }
  
  public void showDeleteDialog(){
    // Nothing is deleted until the user confirms.
    final OperationDialog operationDialog = new OperationDialog(this, "提示", "您确定要删除该记录吗？", "删除", "取消",true);
    operationDialog.setSureButtonOnclickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        // The delete is submitted asynchronously, so the dialog closes without waiting for the
        // result.
        deleteCategory();
        operationDialog.dismiss();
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
  
}
