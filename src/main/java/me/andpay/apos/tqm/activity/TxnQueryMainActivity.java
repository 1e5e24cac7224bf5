/*
 * Hosts the transaction query screens as fragments switched by a bottom tab bar, and requests
 * campaign content when it opens. The two tabs are added only when the PartyInfo in the app
 * context holds privilege "01". The intent's "queryMode" picks the starting tab by child index; a
 * blank mode or any failure falls back to setFillTabDone. Each tab's MainTabClickListener adds,
 * attaches or shows its fragment by tag and hides the one being left, then publishes an entry
 * event with the mode. When "sourceType" is "cardBag", Back posts a CardBagMessage on EventBus
 * before closing.
 */
package me.andpay.apos.tqm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.ac.term.api.cms.QueryCampaignRequest;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiBottomBar;
import me.andpay.apos.common.activity.AposBaseFragmentActivity;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.util.CampaignUtil;
import me.andpay.apos.tqm.callback.impl.GetCampaignCallBackImpl;
import me.andpay.apos.tqm.fragment.TxnBatchCardQueryFragment;
import me.andpay.apos.tqm.fragment.TxnBatchQueryFragment;
import me.andpay.apos.tqm.model.CardBagMessage;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.tqm_txn_main_layout)
public class TxnQueryMainActivity extends AposBaseFragmentActivity {
	
	/**
	 * The fragment class name serves as the tab tag, the fragment tag, and the class name passed
	 * to Fragment.instantiate.
	 */
	public final String TAG_TQM_QUERY = TxnBatchQueryFragment.class.getName();
	public final String TAG_CARD_QUERY = TxnBatchCardQueryFragment.class.getName();
	
	/**
	 * Used by the inner listener as the context for Fragment.instantiate.
	 */
	private Context context = this;
	
	private String queryMode;

    private String sourceType;

    private Fragment currentFragment;

	@InjectView(value = R.id.com_bottombar)
	private TiBottomBar bottomBar;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
		Intent intent = getIntent();
		if(intent != null){
			if(intent.hasExtra("queryMode")) {
				queryMode = intent.getStringExtra("queryMode");
			}
            if(intent.hasExtra("sourceType")) {
                sourceType = intent.getStringExtra("sourceType");
            }
		}
		
        // Requires a PartyInfo stored under "party" in the app context; getPrivileges is called on
        // it directly.
        PartyInfo partyInfo = (PartyInfo) this.getAppContext().getAttribute("party");
        // Without privilege "01" no tabs are added at all.
        if(partyInfo.getPrivileges().containsKey("01")) {
            bottomBar.addTab(TAG_TQM_QUERY, "交易查询", R.color.com_text_3to4_color_selector,
            		R.drawable.com_icon_my_inquire_img_selector, new MainTabClickListener(bottomBar, TAG_TQM_QUERY));
            bottomBar.addTab(TAG_CARD_QUERY, "卡交易查询", R.color.com_text_3to4_color_selector,
            		R.drawable.com_icon_my_inquire_img_selector, new MainTabClickListener(bottomBar, TAG_CARD_QUERY));
        }

        if(StringUtil.isBlank(queryMode)){
        	bottomBar.setFillTabDone();
        } else {
        	// queryMode is parsed as a child index of the bottom bar, and that child is clicked so
        	// its tab listener shows the content. A non-numeric value, or an index with no child
        	// view, throws and falls back to setFillTabDone. If the bar has no tags, nothing is
        	// clicked and setFillTabDone is not called.
        	try{
        		if(CollectionUtil.isNotEmpty(bottomBar.getTags())){
            		int index = Integer.parseInt(queryMode);
            		View tabView = bottomBar.getChildAt(index);
                	tabView.performClick();
            	}
        	} catch (Exception e){
        		bottomBar.setFillTabDone();
        	}
        }
        
        getCampaign();
	}
	
	private void getCampaign() {
		QueryCampaignRequest getCampaignPara = new QueryCampaignRequest();
		getCampaignPara.setShowNums(-1);
		getCampaignPara.setScenario("guideAfterLogin");
		EventRequest eventRequest = generateSubmitRequest(this);
		eventRequest.open("/tqm/newQueryTxn.action",
				"getCampaign", EventRequest.Pattern.async);
		// The request is async; GetCampaignCallBackImpl receives this activity and
		// getCampaignSuccess is the entry point for the result.
		eventRequest.callBack(new GetCampaignCallBackImpl(this));
		eventRequest.getSubmitData().put(
				"getCampaignPara", getCampaignPara);
		eventRequest.submit();
	}
	
	public void getCampaignSuccess(List<CampaignInfo> campaignInfos) {
		// Nothing is shown for a null or empty list. Otherwise the campaigns are shown with
		// campaignType "txnQuery" as context.
		if(CollectionUtil.isNotEmpty(campaignInfos)) {
			Map<String, String> campaignContext = new HashMap<String, String>();
			campaignContext.put("campaignType", "txnQuery");
			CampaignUtil.showCampaign(campaignInfos, this, null, campaignContext);
		}
	}
	
	/**
	 * Selects a tab by tag from code and marks its tab view as selected.
	 */
	public void switchQueryTxnFragment(String tag){
		bottomBar.setFillTabDone(tag);
        bottomBar.getTabView(tag).setSelected(true);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only when opened with sourceType "cardBag" do subscribers to CardBagMessage on the
            // default EventBus get an event, before the activity finishes.
            if("cardBag".equals(sourceType)){
            	CardBagMessage message = new CardBagMessage();
            	EventBus.getDefault().post(message);
            }
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


    /**
     * Each listener is bound to one tab tag. The qualified tiBottomBar.super call is needed
     * because BottomTabClickListener is an inner class of TiBottomBar.
     */
    class MainTabClickListener extends TiBottomBar.BottomTabClickListener {

        protected MainTabClickListener(TiBottomBar tiBottomBar, String tabTag) {
            tiBottomBar.super(tabTag);
        }

        @Override
        public boolean showContent(String tag) {
            try {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction tran = getSupportFragmentManager()
                        .beginTransaction();

                // One fragment instance per tag is reused across tab switches. On the first visit
                // it is created and added to com_content_fl, a detached fragment is re-attached,
                // and one hidden by unSelected is shown again, so its state survives the switch.
                Fragment fragment = fm.findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = Fragment.instantiate(context, tag);
                    tran.add(R.id.com_content_fl, fragment, tag);
                } else if (fragment.isDetached()) {
                    tran.attach(fragment);
                } else {
                    tran.show(fragment);
                }
                
                currentFragment = fragment;
                
                // commitAllowingStateLoss lets the switch go through even after the activity state
                // has been saved, at the cost of the change not being restored.
                tran.commitAllowingStateLoss();
                
                // The entry event carries mode "0" for the batch query fragment and "1" for the
                // card query fragment; for any other fragment the map is empty.
                Map<String, String> map = new HashMap<String, String>();
                if(fragment instanceof TxnBatchQueryFragment) {
                	map.put("mode", "0");
                } else if(fragment instanceof TxnBatchCardQueryFragment) {
                	map.put("mode", "1");
                }
                EventPublisherManager.getInstance().publishOriginalEvent(
						"p_tqm_mainPage_enter",
						map);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        public boolean unSelected(String tag) {
            try {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction tran = fm.beginTransaction();

                // The fragment is hidden rather than removed, so it keeps its views for the next
                // showContent. When no fragment has that tag, an empty transaction is committed.
                Fragment fragment = fm.findFragmentByTag(tag);
                if (fragment != null) {
                    tran.hide(fragment);
                }

                tran.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns true even when hiding threw.
            return true;
        }

        @Override
        public boolean couldSelect(String tag) {
            // Every tab can be selected.
            return true;
        }

    }

	public String getSourceType() {
		return sourceType;
	}

}
