package me.andpay.apos.scm.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.repository.UserStateRepository;
import me.andpay.apos.common.update.UpdateAppUtil;
import me.andpay.apos.common.util.AppUtil;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.common.util.ListViewUtil;
import me.andpay.apos.scm.ScmProvider;
import me.andpay.apos.scm.adapter.AposSetAdapter;
import me.andpay.apos.scm.callback.impl.ScmPreT0SettingCallbackImpl;
import me.andpay.apos.scm.event.ScmAposSetEventController;
import me.andpay.apos.scm.model.AposSetItemModel;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.context.TiContext;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 设置页面
 */
@ContentView(R.layout.scm_set_list_layout)
public class ScmAposSetActivity extends AposBaseActivity{

    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;

    @InjectView(R.id.com_scrollview)
    private ScrollView scrollView;

    /**
     * Item clicks on this list are delegated to ScmAposSetEventController rather than handled in
     * this class.
     */
    @EventDelegate(delegateClass = AdapterView.OnItemClickListener.class, toEventController = ScmAposSetEventController.class)
    @InjectView(R.id.scm_set_list)
    private ListView setList;

    @InjectView(R.id.scm_copyright_text_tv)
    private TextView copyrightTv;

    @InjectView(R.id.scm_version_tv)
    private TextView versionTv;

    /**
     * Clicks on the switch-merchant and log-out rows go to the same event controller as the main
     * settings list.
     */
    @EventDelegate(delegateClass = AdapterView.OnItemClickListener.class, toEventController = ScmAposSetEventController.class)
    @InjectView(R.id.scm_scm_logout_list)
    private ListView setLogoutList;

    @InjectView(R.id.t0_switch_iv)
    public ImageView t0SwitchIv;

    @InjectView(R.id.t0_switch_pb)
    public ProgressBar t0SwitchPb;

    /**
     * Taps on the whole T0 switch area are delegated to ScmAposSetEventController.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ScmAposSetEventController.class)
    @InjectView(R.id.t0_switch_lay)
    public View t0SwitchLay;

    @InjectView(R.id.t0_switch_refresh_iv)
    public ImageView t0SwitchRefreshIv;

    /**
     * Created on the first showProcessDialog call and reused after that; it stays null until then.
     */
    private CommonDialog processDialog;
    
    /**
     * Consulted only for the real-name check that gates the clerk-management row.
     */
    @Inject
    private UserStateRepository userStateRepository;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);

        initTitleBar();
        initCopyRight();
        this.fillUpListView();

		// 检查商户的权限，商户有A2并且有X2权限才显示D0/T0的切换
		PartyInfo party = (PartyInfo) this.getAppContext().getAttribute("party");
		if(party != null){
			Map<String, String> privileges = party.getPrivileges();
			if(privileges != null && privileges.containsKey("A2") && privileges.containsKey("X2")){
				this.initT0SwitchView();
			} else {
				this.t0SwitchLay.setVisibility(View.GONE);
			}
		} else {
			this.t0SwitchLay.setVisibility(View.GONE);
		}

    }

    private void initTitleBar() {

        View.OnClickListener backListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };

        titleBar.setTitle("设置");
        titleBar.setLeftOperationBack("返回", backListener);

    }

    private void initCopyRight() {
        String copyright = copyrightTv.getText().toString().replace("$YEAR$", String.valueOf(new GregorianCalendar().get(GregorianCalendar.YEAR)));
        this.copyrightTv.setText(copyright);
    }



    private void fillUpListView() {
        List<AposSetItemModel> itemModelList = this.getSetItemList();
        AposSetAdapter listAdapter = new AposSetAdapter(this,itemModelList);
        this.setList.setAdapter(listAdapter);
        // The lists sit inside a ScrollView, so each list's height is fixed to the total of its
        // rows here, right after its adapter is set.
        ListViewUtil.setListViewHeightBasedOnChildren(setList);

        List<AposSetItemModel> itemModelList1 = this.getLogoutItemList();
        AposSetAdapter listAdapter1 = new AposSetAdapter(this, itemModelList1);
        this.setLogoutList.setAdapter(listAdapter1);
        ListViewUtil.setListViewHeightBasedOnChildren(setLogoutList);

        // Resets the scroll position so the screen opens at the top after the list heights change.
        this.scrollView.scrollTo(0, 0);
        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(
                    getPackageName(), PackageManager.GET_CONFIGURATIONS);
            // If the package lookup fails, the exception is swallowed and the version text keeps
            // whatever the layout holds.
            this.versionTv.setText(packageInfo.versionName + " 版");
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

	/**
	 * 初始化T0信息
	 */
	public void initT0SwitchView(){
		EventRequest request = this.generateSubmitRequest(this);
		request.callBack(new ScmPreT0SettingCallbackImpl(this));
		// The request runs asynchronously, and its result goes to the callback, which is given
		// this activity. Until then the spinner shown on the next line stays up; showSwitchIv and
		// showSwitchRefreshIv are the methods that replace it.
		request.open("/tam/PreT0Select.action", "getDefaultT0StlNew", EventRequest.Pattern.async);
		request.submit();
		this.showSwitchProcessIv();
	}

    private List<AposSetItemModel> getSetItemList() {
        // Rows appear in the order they are added. Only the account-security row is given an item
        // action. For example, a party with "08" that is not real-name verified and lacks "P0"
        // gets four rows: Wi-Fi update, account security, view version, feedback.
        List<AposSetItemModel> list = new ArrayList<AposSetItemModel>();

        AposSetItemModel updateModel = new AposSetItemModel();
        updateModel.setItemIconResource(R.drawable.com_my_wifi_icon);
        updateModel.setItemName("wifi下自动下载更新版本");
        list.add(updateModel);

        AposSetItemModel model = new AposSetItemModel();
        model.setItemIconResource(R.drawable.com_my_safety_icon);
        model.setItemName("账户安全");
        model.setItemAction("scm.activity.passwordSet");
        list.add(model);

        TiContext tiContext = this.getAppContext();
        PartyInfo p = (PartyInfo)tiContext.getAttribute("party");
        // As in doCreate, a missing "party" attribute or privilege map is treated as no privileges.
        Map<String, String> privileges = (p != null && p.getPrivileges() != null) ? p.getPrivileges() : new HashMap<String, String>();
        // The clerk-management row needs both the "08" privilege and a real-name-verified user.
        if (privileges.containsKey("08") && userStateRepository.isRealName()) {
            AposSetItemModel userManageModel = new AposSetItemModel();
            userManageModel.setItemIconResource(R.drawable.com_my_staff_management_icon);
            userManageModel.setItemName("店员管理");
            list.add(userManageModel);
        }

		AposSetItemModel aboutWeModel = new AposSetItemModel();
		aboutWeModel.setItemIconResource(R.drawable.com_my_about_us_icon);
		aboutWeModel.setItemName("查看版本");
		list.add(aboutWeModel);
		
        AposSetItemModel d = new AposSetItemModel();
        d.setItemIconResource(R.drawable.com_feedback_new_icon);
        d.setItemName("意见反馈");
        list.add(d);

        // The account-cancellation row is added last, and only when the "P0" privilege is present.
        if (privileges.containsKey("P0")) {
            AposSetItemModel m = new AposSetItemModel();
            m.setItemIconResource(R.drawable.com_my_sdrop_out_icon);
            m.setItemName("申请注销");
            list.add(m);
        }

        return list;
    }
    //切换商户及安全退出按钮
    private List<AposSetItemModel> getLogoutItemList(){

        List<AposSetItemModel> list = new ArrayList<AposSetItemModel>();

        // This reads the app config, not the app context used for "party". The attribute must be
        // present and at least two characters long, or the substring call throws.
        TiContext tiContext = this.getAppConfig();
        String params = (String)tiContext.getAttribute("login_all_party_map");
        // The first and last characters are dropped and the rest is split on commas. "{a=X,b=Y}"
        // yields two entries and shows the switch-merchant row. "{a=X}" or "{}" yields one entry,
        // so only the log-out row remains.
        String[] mapArray = params.substring(1,params.length() - 1).split(",");
        if (mapArray.length > 1) {
            AposSetItemModel item = new AposSetItemModel();
            item.setItemIconResource(R.drawable.com_my_switching_business_icon);
            item.setItemName("切换商户");
            item.setItemHint2String(AppUtil.getAppCode(this));
            list.add(item);
        }
        // The log-out row is always present and is always last.
        AposSetItemModel item = new AposSetItemModel();
        item.setItemIconResource(R.drawable.com_log_out_icon);
        item.setItemName("安全退出");
        list.add(item);

        return list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the merchant-picker request code is handled here; other request codes get only the
        // superclass handling.
        if (requestCode == ScmProvider.SCM_CHANGE_MERCHANT) {
            // Any result other than RESULT_OK from the merchant picker is ignored.
            if (resultCode != RESULT_OK){
                return;
            }
            if (data != null && data.getExtras() != null) {
                String partyName = data.getExtras().getString("partyName");
                if (StringUtil.isNotBlank(partyName)) {
                }
            }
        }
    }

    public void changeMerchant(){
        TiContext tiContext = this.getAppConfig();
        String params = (String)tiContext.getAttribute("login_all_party_map");
        String selected = (String)tiContext.getAttribute("login_select_party_id");
        ArrayList<String> selectableList = new ArrayList<String>();
        ArrayList<String> selectableListName = new ArrayList<String>();
        // The same config string as getLogoutItemList is parsed, and each entry is split on "=".
        // The selected id is compared with the part after "=". For "{p1=m1,p2=m2}" with selected
        // "m1", this leaves selectableList [p2] and selectableListName [m2].
        String[] paramsSplit = params.substring(1, params.length() - 1).split(",");
        for(String temp:paramsSplit){
            String[] pair = temp.split("=");
            if(!selected.equals(pair[1])){
                selectableList.add(pair[0]);
                selectableListName.add(pair[1]);
            }
        }
        Intent intent = new Intent(ScmAposSetActivity.this, SelectMerchantActivity.class);
        // The extra named merchantsIdList carries the after-"=" parts, and merchantsNameList
        // carries the before-"=" parts.
        intent.putStringArrayListExtra("merchantsIdList", selectableListName);
        intent.putStringArrayListExtra("merchantsNameList", selectableList);
        // The result comes back through onActivityResult under SCM_CHANGE_MERCHANT.
        startActivityForResult(intent, ScmProvider.SCM_CHANGE_MERCHANT);

    }

    public void changeUserWifiAutoUpdateStatus() {
        ((AposSetAdapter) this.setList.getAdapter()).notifyDataSetChanged();
        // Flips the stored Wi-Fi auto-download preference: if it is on, it is turned off, and if
        // it is off, it is turned on.
        if (UpdateAppUtil.autoDownloadOnWifi(this)) {
            UpdateAppUtil.setNotAutoDownloadOnWifi(this);
        } else {
            UpdateAppUtil.setAutoDownloadOnWifi(this);
        }
    }

    public void clerkManager() {
        Intent intent = new Intent(IntentUtil.convertAction(this, ScmProvider.SCM_ACTIVITY_USER_MANAGE));
        startActivity(intent);
    }

    public void aboutWe(){
    	Intent intent = new Intent(ScmAposSetActivity.this, me.andpay.apos.scm.activity.AboutWeActivity.class);
    	startActivity(intent);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back closes this screen and consumes the key by returning true. Every other key goes
            // to the superclass.
            case KeyEvent.KEYCODE_BACK:
                ScmAposSetActivity.this.finish();
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * 显示切换按钮
     */
	public void showSwitchIv() {
		// Each of the three show methods leaves exactly one of the spinner, the refresh icon and
		// the switch icon visible.
		this.t0SwitchPb.setVisibility(View.GONE);
		this.t0SwitchRefreshIv.setVisibility(View.GONE);
		this.t0SwitchIv.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示正在处理
	 */
	public void showSwitchProcessIv() {
		this.t0SwitchPb.setVisibility(View.VISIBLE);
		this.t0SwitchRefreshIv.setVisibility(View.GONE);
		this.t0SwitchIv.setVisibility(View.GONE);
	}

	/**
	 * 显示刷新按钮
	 */
	public void showSwitchRefreshIv() {
		this.t0SwitchPb.setVisibility(View.GONE);
		this.t0SwitchRefreshIv.setVisibility(View.VISIBLE);
		this.t0SwitchIv.setVisibility(View.GONE);
	}
    
    
	  /**
     * 显示dialog对话框
     */
    public void showProcessDialog() {
		if (this.processDialog == null) {
			this.processDialog = new CommonDialog(this, "正在保存设置...");
		}
		// Showing the dialog is skipped while the activity is finishing; the dialog is still
		// created so later calls reuse it.
		if (!isFinishing()) {
			this.processDialog.show();
		}
    }

    /**
     * 隐藏dialog对话框
     */
    public void hideProcessDialog() {
		if (this.processDialog == null) {
			return;
		}
		// Nothing is cancelled if the dialog was never created or the activity is finishing.
		if(isFinishing()){
			return;
		}
		this.processDialog.cancel();
    }
    
    /**
     * 重写resumeProcess更新listview
     */
    @Override
    protected void onResumeProcess(){
    	super.onResumeProcess();
    	// Rows are rebound on every resume so they reflect state that may have changed on other
    	// screens. The null checks cover a list or adapter not yet set up.
    	if(this.setList != null){
    		AposSetAdapter adapter = (AposSetAdapter)this.setList.getAdapter();
    		if(adapter != null){
    			adapter.notifyDataSetChanged();
    		}
    	}
    }
}
