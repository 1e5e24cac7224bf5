/*
 * Searches bank branches for the settlement account and writes the chosen branch back into the
 * flow's ExpandBusinessContext. Typed text reaches dosearch, which sends an async queryCnapsCodes
 * request and hands this activity to SelfOpenUtilCallbackImpl. The request uses the city code and
 * primary bank name already held in that context, plus the typed text. onQueryCnapsCodeSuccess
 * fills the list with at most 20 branches. Tapping a row stores its name and CNAPS code in the
 * context and returns to the previous flow step. The hint layout and the result layout swap
 * visibility: dosearch shows the results and clearSearchResult brings the hint back.
 */
package me.andpay.apos.seb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.open.CnapsCode;
import me.andpay.ac.term.api.open.QueryCnapsCodeCond;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiSearchBar;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.util.ListViewUtil;
import me.andpay.apos.seb.callback.impl.SelfOpenUtilCallbackImpl;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.tqm.callback.SearchBarDoSearchCallback;
import me.andpay.timobileframework.flow.activity.TiFlowActivity;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AndroidEventRequest;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.action.DispatchCenter;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.listener.OnPublishEventItemClickListener;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.seb_select_branch_layout)
public class SearchBranchActivity extends SebBaseActivity implements
        SearchBarDoSearchCallback {

    @InjectView(R.id.seb_select_branch_titlebar)
    public TiTitleBar titleBar;

    @InjectView(R.id.biz_select_branch_search_bar)
    public TiSearchBar searchBar;

    @InjectView(R.id.biz_branch_bank_list)
    public ListView resultListView;

    @InjectView(R.id.biz_select_branch_hint_layout)
    public RelativeLayout hintRelativeLayout;

    @InjectView(R.id.biz_select_branch_result_layout)
    public RelativeLayout resultRelativeLayout;

    @InjectView(R.id.biz_select_branch_search_hint_text)
    public TextView hintInputTextView;
    // 事件请求分发中心
    @Inject
    private DispatchCenter center;
    @Inject
    private TiApplication tiApplication;
    /**
     * Read from the flow in doCreate, but dosearch and the row click handler fetch the context
     * again rather than using this field.
     */
    private ExpandBusinessContext expandBusinessContext;


    @Override
    public void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        initTitleBar();
        expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);

        // Both colour spans use fixed character offsets into the layout's hint text, so editing
        // that string means recomputing them; for a 40-character hint the second span covers 40-22
        // = 18 up to 40-13 = 27, and the first always covers 9 to 24.
        String str = hintInputTextView.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.common_text_4));
        builder.setSpan(blueSpan, 9, 24, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        ForegroundColorSpan blueSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.common_text_4));
        builder.setSpan(blueSpan2, str.length() - 22, str.length() - 13, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        hintInputTextView.setText(builder);

        // The bar starts in its search state with no cancel label, and submitted text reaches
        // dosearch through the callback set on the next lines.
        searchBar.setShowCancelText(false);
        searchBar.setSearchState();
        searchBar.setDoSearchCallback(this);
    }

    private void initTitleBar() {
        Intent intent = getIntent();
        // Going back returns to the previous step of the current flow rather than finishing the
        // activity directly.
        OnPublishEventClickListener.OnRealClickListener listener = new OnPublishEventClickListener.OnRealClickListener() {
            public void doClick(View view) {
                TiFlowControlImpl.instanceControl()
                        .previousSetup(SearchBranchActivity.this);
            }
        };
        OnPublishEventClickListener returnButtonClickListener = new OnPublishEventClickListener(
                "goBack", this.getClass().getName(), listener);
        titleBar.setTitle("开户支行");
        // Only an intent_type extra equal to real_name_certification gives the coloured bar with
        // an icon back button; any other value, or no extra, gives a text back button, and both
        // use the same listener.
        if (intent != null && intent.hasExtra("intent_type")
                && intent.getStringExtra("intent_type").equals("real_name_certification")) {
            titleBar.setTitleBarBackground(R.color.common_background_1);
            titleBar.setTitleTextColor(getResources()
                    .getColorStateList(R.color.common_text_4));
            titleBar.setLeftOperationImgBg(R.color.common_background_1);
            titleBar.setLeftOperationBack(R.drawable.com_back_blue_icon,
                    returnButtonClickListener);
        } else {
            titleBar.setLeftOperationBack("返回", returnButtonClickListener);
        }

    }

    public void showBranchList(List<CnapsCode> codeList) {
        //创建支行列表数据
        ArrayList<HashMap<String, Object>> listData = getbranchList(codeList);
        // ItemText maps to the name view and CodeText to the id view; the click handler reads
        // these two views back, so the keys and view ids must stay paired.
        SimpleAdapter listAdapter = new SimpleAdapter(this,
                listData, R.layout.seb_industry_item_layout, new String[]{
                "ItemText", "CodeText"}, new int[]{
                R.id.biz_industry_item_name, R.id.biz_industry_item_id});
        resultListView.setAdapter(listAdapter);
        // Sizes the list to its full content height after the adapter is set.
        setListViewHeightBasedOnChildren(resultListView);

        final SearchBranchActivity activity = this;
        AdapterView.OnItemClickListener itemClickListener = new OnPublishEventItemClickListener(
                this.getClass().getName(),
                new OnPublishEventItemClickListener.OnRealItemClickListener() {
                    @Override
                    public void doItemClick(AdapterView<?> adapterView,
                                            View view, int position, long id) {
                        // The stored values are read from the tapped row's own text views, so what
                        // is saved is exactly what was shown.
                        TextView textView = (TextView) view
                                .findViewById(R.id.biz_industry_item_name);
                        TextView codeTextView = (TextView) view
                                .findViewById(R.id.biz_industry_item_id);
                        // Bank name and CNAPS code are written to the flow context before
                        // previousSetup, so they are in place when the flow steps back.
                        ExpandBusinessContext businessContext = TiFlowControlImpl.instanceControl()
                                .getFlowContextData(ExpandBusinessContext.class);
                        businessContext.setSettleAccountBankName(textView.getText()
                                .toString());
                        businessContext
                                .setSettleAccountBankCnapsCode(codeTextView.getText()
                                        .toString());
                        //返回上一步
                        TiFlowControlImpl.instanceControl().previousSetup((TiFlowActivity) activity);
                    }
                });
        resultListView.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 5 with result code 15 is handled: the returned data is passed on as
        // result 14 and this activity closes.
        if (requestCode == 5 && 15 == resultCode) {
            setResult(14, data);
            finish();
        }
    }

    private ArrayList<HashMap<String, Object>> getbranchList(List<CnapsCode> codeList) {
        // Copies at most the first 20 codes into adapter rows; with 35 codes the loop breaks once
        // count reaches 20, and an empty list gives no rows.
        ArrayList<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
        int count = 0;
        for (CnapsCode code : codeList) {
            if(count ==20) {
                break;
            }
            ++count;
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("ItemText", code.getInstName());
            item.put("CodeText", code.getCnapsCode());
            listData.add(item);
        }
        return listData;
    }

    /**
     * Sizes the list to all of its rows through ListViewUtil.setListViewHeightBasedOnChildren.
     * Three 60px rows with a 1px divider give 3*60 + 2*1 = 182.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListViewUtil.setListViewHeightBasedOnChildren(listView);
    }

    @Override
    public void dosearch(String searchText) {
        EventRequest request = new AndroidEventRequest(center, tiApplication.getContextProvider());
        // Async request to the queryCnapsCodes method of /seb/selfOpenUtil.action, with its answer
        // routed to SelfOpenUtilCallbackImpl built around this activity.
        request.open("/seb/selfOpenUtil.action", "queryCnapsCodes", EventRequest.Pattern.async);
        request.callBack(new SelfOpenUtilCallbackImpl(this));
        Map<String, Object> paraMap = new HashMap<>();
        QueryCnapsCodeCond queryCnapsCond = new QueryCnapsCodeCond();
        // The condition goes into the map before its fields are set; this works because the map
        // holds the same object, which is filled in before submit.
        paraMap.put("paraQueryCnapsCond", queryCnapsCond);
        ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl()
                .getFlowContextData(ExpandBusinessContext.class);
        // paraServiceType is 2 inside scm_change_settlement_account_flow; otherwise it is 0 when
        // the context is in modify mode and 1 when it is not.
        if (TiFlowControlImpl.instanceControl().getCurrentFlowName().equals(
                "scm_change_settlement_account_flow")) {
            paraMap.put("paraServiceType", 2);
        } else {
            if (expandBusinessContext.isModify()) {
                paraMap.put("paraServiceType", 0);
            } else {
                paraMap.put("paraServiceType", 1);
            }
        }

        // City code and primary bank name come from earlier steps through the context, and the
        // typed text is sent as the institution name.
        queryCnapsCond.setCityCode(expandBusinessContext.getSettleAccountCityCode());
        queryCnapsCond.setInstName(searchText);
        queryCnapsCond.setInstPriBankName(expandBusinessContext
                .getSettleAccountPrimaryBankName());
        request.submit(paraMap);

        // The result area is shown as soon as the request is submitted, before any answer arrives.
        hintRelativeLayout.setVisibility(View.GONE);
        resultRelativeLayout.setVisibility(View.VISIBLE);
    }

    public void clearSearchResult() {
        // Reverses the visibility swap that dosearch makes.
        hintRelativeLayout.setVisibility(View.VISIBLE);
        resultRelativeLayout.setVisibility(View.GONE);
    }

    public void onQueryCnapsCodeSuccess(List<CnapsCode> cnapsCodeList) {
        // Hides the keyboard, then rebuilds the list from the returned codes, replacing any
        // earlier adapter.
        searchBar.hideSoftkb();
        showBranchList(cnapsCodeList);
    }
}
