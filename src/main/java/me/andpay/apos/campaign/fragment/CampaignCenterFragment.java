/*
 * Shows a list of campaigns. On view creation it sets the title, registers a Handler with
 * MessageUtil under the class name, and fills the list from a campaign map cached in the app
 * context, picking the login or pre-login map by login state. It also hides the host activity's
 * campaign red tip. Later MESSAGE_CAMP_CENTER_LIST messages replace the list contents through
 * refreshCampaignList, and onDestroy unregisters the handler under the same name.
 */
package me.andpay.apos.campaign.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.inject.Inject;

import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.ac.term.api.cms.CampaignListInfo;
import me.andpay.apos.R;
import me.andpay.apos.campaign.adapter.CampaignCenterListAdapter;
import me.andpay.apos.campaign.event.CampaignCenterFragmentClickController;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.fragment.AposBaseFragment;
import me.andpay.apos.common.repository.AppStateRepository;
import me.andpay.apos.common.util.MessageUtil;
import me.andpay.apos.common.validator.LoginValidator;
import me.andpay.apos.lam.constant.TaskConstant;
import me.andpay.ti.util.MapUtil;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.InjectView;

/**
 * Class name: CampaignCenterFragment <br>
 *
 * 	活动列表
 *
 */
public class CampaignCenterFragment extends AposBaseFragment{
	
	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;
	/**
	 * Item taps are delegated to CampaignCenterFragmentClickController.onItemClick, with
	 * LoginValidator named as the validator for that event.
	 */
	@EventDelegate(delegateClass=AdapterView.OnItemClickListener.class,toEventController=CampaignCenterFragmentClickController.class, validators=LoginValidator.class)
	@InjectView(R.id.campaign_list_layout)
	public ListView campaignListView;
	
	/**
	 * Created on the first non-null list, so later refreshes reuse one adapter bound to the
	 * ListView.
	 */
	private CampaignCenterListAdapter campaignListAdapter;
	
	@Inject
	private AppStateRepository appStateRepository;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.campaign_center_fragment,viewGroup,false);
	}


	@Override
	public void doViewCreated(View view, Bundle savedInstanceState) {
		super.doViewCreated(view, savedInstanceState);
		initTitleBar();
		// The handler is registered before the cached list is loaded, and both paths end in
		// refreshCampaignList.
		initHandler();
		initCampaignList();
		initRemoveRedTip();
	}


	@Override
	public void doActivityCreated(Bundle savedInstanceState) {
		super.doActivityCreated(savedInstanceState);
	}

	
	@Override
	public void onResumeProcess() {
		super.onResumeProcess();
		
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Must use the same name as initHandler so that the registered handler is the one removed.
		MessageUtil.getInstance().UnRegisterHandler(CampaignCenterFragment.class.getName());
	}
	
	private void initRemoveRedTip(){
		// Skipped when the fragment is detached or the activity is finishing. Otherwise the
		// activity is cast to HomePageActivity, so the fragment must be hosted there.
		if(this.getActivity()!=null && this.getActivity().isFinishing()==false){
			((HomePageActivity) this.getActivity()).hiddenCampaignCenterRedTips();
		}
	}
	
	private void initTitleBar()
	{
		titleBar.setTitle("发现");
	}
	
	private void initHandler(){
		// Built with the no-argument constructor, so it binds to the looper of the thread running
		// doViewCreated, and messages are handled on that thread.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				// 活动中心列表刷新消息
				if(message.what == TaskConstant.MESSAGE_CAMP_CENTER_LIST){
					List<CampaignInfo> campaignInfoList = (List<CampaignInfo>)message.obj;
					refreshCampaignList(campaignInfoList);
				}
			}
		};
		
		MessageUtil.getInstance().RegisterHandler(handler, CampaignCenterFragment.class.getName());
	}

	@SuppressWarnings("unchecked")
	private void initCampaignList(){
		Map<String, CampaignListInfo> map;
		String key;
		// Login state chooses both the attribute and the key: logged in reads login_campaign_map
		// under campCenter, otherwise unlogin_campaign_map under campCenterBeforeLogin.
		if(appStateRepository.isLogin()){
			map = (Map<String, CampaignListInfo>) getAppContext().getAttribute("login_campaign_map");
			key = "campCenter";
		}else{
			map = (Map<String, CampaignListInfo>) getAppContext().getAttribute("unlogin_campaign_map");
			key = "campCenterBeforeLogin";
		}
		if(MapUtil.containsKey(map,key)){
			CampaignListInfo campaignListInfo = map.get(key);
			refreshCampaignList(campaignListInfo.getCampaignInfoList());
		}else{
			// With nothing cached for this state, an existing adapter is cleared; with no adapter
			// yet, the list stays empty.
			refreshCampaignList(null);
		}
	}
	
	/**
	 * A non-null list either creates and attaches the adapter or, when one exists, calls destroy
	 * on it, adds the new items and notifies the view. A null list only destroys and notifies an
	 * existing adapter.
	 */
	private void refreshCampaignList(List<CampaignInfo> campaignInfoList){
		if(campaignInfoList != null){
			if(campaignListAdapter == null){
				campaignListAdapter = new CampaignCenterListAdapter(this.getActivity(), campaignInfoList);
				campaignListView.setAdapter(campaignListAdapter);
			}else{
				campaignListAdapter.destroy();
				campaignListAdapter.addAll(campaignInfoList);
				campaignListAdapter.notifyDataSetChanged();
			}
		}else{
			if(campaignListAdapter != null){
				campaignListAdapter.destroy();
				campaignListAdapter.notifyDataSetChanged();
			}
		}
	}
	
}
