/*
 * Shows the category dictionary entries under one parent category for the currently selected
 * party, and lets the user add or delete entries. doCreate reads the parent id, parent name and
 * purpose from the intent, then builds the title bar and the delete popup. Every resume, and every
 * onRefetch, calls queryAll, which submits an async query and switches to the progress view.
 * QueryCategoryAferProcessHandler receives this activity when the query finishes. Deleting goes
 * through showDeleteDialog and then deleteCategory, whose async request reports to
 * CategoryOperateCallbackImpl. The four show*View methods toggle between the list and the shared
 * loading/empty/error view.
 */
package me.andpay.apos.kam.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import me.andpay.apos.R;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.dao.model.CategoryDict;
import me.andpay.apos.kam.adapter.CategoryAdapter;
import me.andpay.apos.kam.callback.impl.CategoryOperateCallbackImpl;
import me.andpay.apos.kam.callback.impl.QueryCategoryAferProcessHandler;
import me.andpay.apos.kam.event.CategoryListCommonEventController;
import me.andpay.apos.kam.service.DeleteCategoryDictRequest;
import me.andpay.apos.kam.service.QueryCategoryDictRequest;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.EventRequest.Pattern;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener.OnRealClickListener;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 分类管理列表页面
 */
@ContentView(R.layout.kam_category_list_layout)
public class CategoryListActivity extends AposBaseActivity {

  public static final String CATE_KEY = "cate_key";
  /**
   * Set in doCreate from the CATEGORY_ID_KEY extra and null when that extra is absent; it is
   * passed unchanged both to the query and to AddCategoryActivity.
   */
  public String fatherCategoryId;// 父分类id
  public String fatherCategoryName;// 父分类名称
  public String purpose;//页面跳转目的

  /**
   * Item clicks on the list are not handled here; the framework routes them to
   * CategoryListCommonEventController.
   */
  @EventDelegate(delegateClass = AdapterView.OnItemClickListener.class,toEventController = CategoryListCommonEventController.class)
  @InjectView(R.id.kam_category_list)
  public ListView cateListView;
  /**
   * Operations on the loading/empty/error view, such as a retry, are routed to the same event
   * controller.
   */
  @EventDelegate(delegateClass = TiCommonGetDataView.OperationListener.class,toEventController = CategoryListCommonEventController.class)
  @InjectView(R.id.com_common_getdata_layout)
  private TiCommonGetDataView com_common_getdata_layout;
  @InjectView(R.id.com_titlebar)
  private TiTitleBar titleBar;
  
  @InjectView(R.id.rootview)
  public RelativeLayout rootView;
  /**
   * Built once in initPopupWindow. delete_title and delete_layout are views inside its inflated
   * layout and are kept public so other classes can reach them.
   */
  public  PopupWindow popupWindow;
  public TextView  delete_title;
  public RelativeLayout delete_layout;

  
  /**
   * Stays null until setAdapter is called; nothing in this class creates it.
   */
  public CategoryAdapter adapter;

  @Override
  public void doCreate(Bundle savedInstanceState) {
    super.doCreate(savedInstanceState);
    Intent intent = getIntent();
    // The same three extra keys are written by the add button below, so AddCategoryActivity
    // receives the same parent context.
    if (intent.hasExtra("CATEGORY_KEY")) {
      fatherCategoryName = intent
          .getStringExtra("CATEGORY_KEY");
    }
    if (intent.hasExtra("CATEGORY_ID_KEY")) {
      fatherCategoryId = intent.getStringExtra("CATEGORY_ID_KEY");
    }
    if (intent.hasExtra("PURPOSE_KEY")) {
      purpose = intent.getStringExtra("PURPOSE_KEY");
    }
    // Must run after the extras are read, because the title shows fatherCategoryName.
    initTitleBar();
    initPopupWindow();
  }

  @Override
  protected void onResumeProcess() {
    super.onResumeProcess();
    // Re-querying on every resume means the list reflects changes made in AddCategoryActivity
    // after the user returns from it.
    queryAll();
  }

  @SuppressWarnings("deprecation")
  private void initPopupWindow(){
    View view = getLayoutInflater().inflate(R.layout.kam_delete_popupwindow, null);
    delete_title = (TextView) view.findViewById(R.id.title);
    delete_layout = (RelativeLayout) view
        .findViewById(R.id.delete_layout);
    
    // Full width and wrap-content height; the last argument makes the popup focusable, so it takes
    // key and touch input while it is shown.
    popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
    // A transparent background is set so that setOutsideTouchable can take effect; without a
    // background, older platform versions do not dismiss the popup on outside touches.
    popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
    popupWindow.setOutsideTouchable(true);
    popupWindow.setTouchable(true);
    popupWindow.update();
    
    
  }

  /**
   * 初始化标题栏
   */
  private void initTitleBar() {
    // 点击事件
    OnClickListener clickListener = new OnClickListener() {
      // The back button simply closes this screen.
      public void onClick(View v) {
        finish();
      }
    };
    // 操作事件（发布事件）
    OnPublishEventClickListener pubClickListener = new OnPublishEventClickListener(
        "titleBar_addBtn", this.getClass().getName(),
        new OnRealClickListener() {
          // The add click is wrapped in an OnPublishEventClickListener named "titleBar_addBtn" and
          // tagged with this class name; doClick carries the actual navigation.
          @Override
          public void doClick(View v) {
            Intent intent = new Intent();
            intent.setClass(CategoryListActivity.this,
                AddCategoryActivity.class);//页面跳转到添加分类
            intent.putExtra("CATEGORY_KEY",fatherCategoryName);
            intent.putExtra("CATEGORY_ID_KEY", fatherCategoryId);
            // PURPOSE_ADD tells the target screen to create a new entry under the parent passed
            // alongside it.
            intent.putExtra("PURPOSE_KEY", "PURPOSE_ADD");
            startActivity(intent);
          }
        });

    // The title is null if no CATEGORY_KEY extra was supplied.
    titleBar.setTitle(fatherCategoryName);
    titleBar.setLeftOperationBack("返回", clickListener);
    titleBar.setRightOperationImg(R.drawable.com_navtop_add_img,
        pubClickListener);
  }

  /**
   * 查询该帐号的分类记录
   */
  public void queryAll() {
    EventRequest request = generateSubmitRequest(this);
    request.open("/kam/categoryDict.action",
        "queryCategoryDicts", Pattern.async);
    // The handler receives this activity so it can fill the list or switch views when the async
    // call returns.
    request.callBack(new QueryCategoryAferProcessHandler(this));
    // 设置查询条件
    QueryCategoryDictRequest camRequest = new QueryCategoryDictRequest();
    camRequest.setFatherCategoryId(fatherCategoryId);
    camRequest.setFatherCategoryName(fatherCategoryName);
    // The selected party id is read from app config on every query, so switching parties takes
    // effect on the next resume.
    String partyId = (String) this.getAppConfig().getAttribute("login_select_party_id");//当前选中party_id
    Set<String> categoryOwnerSet =new HashSet<String>();//分类持有者
    // When the party id is blank, the owner set is sent empty instead of containing a blank id.
    if(StringUtil.isNotBlank(partyId)){
      categoryOwnerSet.add(partyId);//当前选中party_id
    }
    camRequest.setCategoryOwner(categoryOwnerSet);
    request.getSubmitData().put("queryCategoryDictRequest", camRequest);
    request.submit();
    // The list stays hidden until the callback switches the view.
    this.showProgressView();
  }

  public void showListView() {
    cateListView.setVisibility(View.VISIBLE);
    com_common_getdata_layout.setVisibility(View.GONE);
  }

  public void showProgressView() {
    cateListView.setVisibility(View.GONE);
    com_common_getdata_layout.setVisibility(View.VISIBLE);
    com_common_getdata_layout.showProgressView();
  }

  public void showNoDataView() {
    cateListView.setVisibility(View.GONE);
    com_common_getdata_layout.setVisibility(View.VISIBLE);
    com_common_getdata_layout.showNoDataView();
  }

  public void showNetErrorView() {
    cateListView.setVisibility(View.GONE);
    com_common_getdata_layout.setVisibility(View.VISIBLE);
    com_common_getdata_layout.showNetErrorView();
  }

  public CategoryAdapter getAdapter() {
    return adapter;
  }

  public void setAdapter(CategoryAdapter adapter) {
    this.adapter = adapter;
  }

  /**
   * 显示删除对话框
   */
  public void showDeleteDialog(final CategoryDict categoryDict) {
    // A null entry opens no dialog.
    if (categoryDict == null) {
      return;
    }
    // Entries with a blank name never get a dialog, so they cannot be deleted from here.
    if (StringUtil.isNotBlank(categoryDict.getCategoryName())) {
      final OperationDialog operationDialog = new OperationDialog(this,
          categoryDict.getCategoryName(), "您确定要删除该记录吗？",
          "删除", "取消",true);
      // 确定按钮点击事件
      operationDialog.setSureButtonOnclickListener(new OnClickListener() {
        public void onClick(View arg0) {
          deleteCategory(categoryDict);// 调用删除方法
          operationDialog.dismiss();// 对话框关闭
        }
      });
      // 取消按钮点击事件
      operationDialog.setCancelButtonOnclickListener(new OnClickListener() {
        public void onClick(View arg0) {
          operationDialog.dismiss();// 对话框关闭
        }
      });
      operationDialog.show();// 显示删除对话框
    }

  }

  /**
   * 删除分类
   * 
   */
  private void deleteCategory(CategoryDict categoryDict) {
    EventRequest request = generateSubmitRequest(this);
    request.open("/kam/categoryDict.action",
        "deleteCategoryDict", Pattern.async);
    // The delete result goes to a different callback than the query.
    request.callBack(new CategoryOperateCallbackImpl(this));
    // 设置删除字典项请求条件
    DeleteCategoryDictRequest deleteCategoryDictRequest=initDeleteCategoryDictRequest(categoryDict);
    request.getSubmitData().put("deleteCategoryDictRequest", deleteCategoryDictRequest);
    request.submit();
  }

  /**
   * 设置删除字典项请求条件
   * 
   */
  private DeleteCategoryDictRequest initDeleteCategoryDictRequest(CategoryDict cd) {
    // Unlike in queryAll, this value is not checked for blank; it is passed as-is as the category
    // owner.
    String partyId = (String) this.getAppConfig().getAttribute("login_select_party_id");//当前选中party_id
    DeleteCategoryDictRequest deleteCategoryDictRequest = new DeleteCategoryDictRequest();
    deleteCategoryDictRequest.setCategoryName(cd.getCategoryName());
    deleteCategoryDictRequest.setCategoryId(cd.getCategoryId());
    deleteCategoryDictRequest.setAccountBookTemplateName(cd.getAccountBookTemplateName());
    deleteCategoryDictRequest.setCategoryOwner(partyId);
    return deleteCategoryDictRequest;
  }

  /**
   * The activity and form arguments are ignored; a refetch just reruns the full query.
   */
  public void onRefetch(Activity currentActivity, FormBean form) {
    queryAll();
  }
  
  
  
 

}
