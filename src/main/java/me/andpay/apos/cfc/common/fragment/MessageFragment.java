/*
 * Shows a pull-to-refresh list of flow info cards in a RecyclerView driven by a vlayout
 * DelegateAdapter with one linear sub-adapter. Loading is handed to
 * mFlowInfoCardHelper.pullInfoFlowRecords once the helper is initialised with this fragment, and
 * only while the user is logged in. Results arrive through queryInfoFlowSuccess or an EventBus
 * list event, and both go through refreshInfoFlows. That method swaps the shared card list, stops
 * the spinner and toggles the no-data view. Card and button clicks open each action URL through
 * the page router after the appId rewrite.
 */
package me.andpay.apos.cfc.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import me.andpay.ac.term.api.ifs.model.BizAction;
import me.andpay.apos.R;
import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.cfc.common.adapter.FowInfoCardLinearAdapter;
import me.andpay.apos.cfc.common.event.MessageFragmentEventController;
import me.andpay.apos.cfc.common.message.engine.MessageDispatchCenter;
import me.andpay.apos.cfc.common.model.CfcInstrumentModel;
import me.andpay.apos.cfc.common.util.FlowInfoCardHelper;
import me.andpay.apos.cfc.common.util.MessageUtil;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.fragment.AposBaseFragment;
import me.andpay.apos.common.repository.AppStateRepository;
import me.andpay.apos.common.service.CfcInstrumentInfoService;
import me.andpay.apos.common.validator.LoginValidator;
import me.andpay.apos.dao.model.FlowInfoCard;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.LogUtil;

import roboguice.inject.InjectView;

/**
 * 消息列表
 *
 */
public class MessageFragment extends AposBaseFragment {

    /**
     * Clicks are delegated to MessageFragmentEventController, with LoginValidator declared as the
     * validator for this button.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class,
                   toEventController = MessageFragmentEventController.class,
                   validators = LoginValidator.class)
    @InjectView(R.id.com_login_btn)
    public Button loginButton;

    /**
     * Visible only while logged out; onResumeProcess toggles it on every resume.
     */
    @InjectView(R.id.com_login_layout)
    public View loginLayout;

    /**
     *添加下拉刷新
     */
    @InjectView(R.id.swipe_container)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     *信息列表
     */
    @InjectView(R.id.main_view)
    private RecyclerView recyclerView;
    /**
     *信息列表适配器
     */
    private FowInfoCardLinearAdapter mMessageLinearAdapter;

    /**
     *信息标题
     */
    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;

    /**
     * 带提示画面
     */
    @InjectView(R.id.com_common_getdata_layout)
    @EventDelegate(delegateClass = TiCommonGetDataView.OperationListener.class,
                   toEventController = MessageFragmentEventController.class)
    private TiCommonGetDataView mCommonGetDataView;

    /**
     *动态化RecycleView的支持
     */
    private DelegateAdapter delegateAdapter;

    /**
     * log
     */
    public static String TAG = MessageFragment.class.toString();

    private List<CfcInstrumentModel> mCfcInstrumentModels = new ArrayList<>();

    /**
     *appid key
     */
    public final static String APPID_KEY = "appId";


    /**
     * The click listener indexes this list by adapter position. refreshInfoFlows hands the same
     * list object to the adapter, so positions match the cards on screen.
     */
    private List<FlowInfoCard> mFlowInfoCards = new ArrayList<>();


    @Inject
    private FlowInfoCardHelper mFlowInfoCardHelper;



    @Inject
    public CfcInstrumentInfoService instrumentsService;

    @Inject
    private AppStateRepository appStateRepository;

    @Inject
    private MessageDispatchCenter messageDispatchCenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // onCreateView can run again when the view is recreated, but unregistering only happens in
        // onDestroy. The check stops a second register call on the same instance, which EventBus
        // rejects.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        return inflater.inflate(R.layout.fragment_message, container, false);
    }

    @Override
    public void doViewCreated(View viewRoot, Bundle savedInstanceState) {
        super.doViewCreated(viewRoot, savedInstanceState);
        // initRecyclerView must run before initViewData because refreshInfoFlows dereferences
        // mMessageLinearAdapter, which is created there. The swipe layout is also set up before
        // data is loaded, since refreshInfoFlows stops its spinner.
        initFlowInfoCardHelper();
        initTitleBar();
        initRecyclerView();
        initSwipeRefreshLayout();
        initViewData();
    }

    private void initFlowInfoCardHelper() {
        if(mFlowInfoCardHelper != null){
            mFlowInfoCardHelper.initContext(this);
            // removeHasFlow is called with the activity here on entry and again when leaving
            // through the back button.
            MessageUtil.removeHasFlow(getActivity());
        }
    }

    private void initTitleBar(){
        titleBar.setTitle("消息");
        titleBar.setLeftOperationBack("返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity checks skip the whole block once the activity is gone or already
                // finishing, so the exit tracking event is not published a second time.
                if( MessageFragment.this != null && MessageFragment.this.getActivity() !=null && !MessageFragment.this.getActivity().isFinishing() ){
                    MessageFragment.this.getActivity().finish();
                    MessageUtil.removeHasFlow(MessageFragment.this.getActivity());
                    EventPublisherManager.getInstance().publishOriginalEvent(
                            "p_home_campaignFlow_exit", null);
                }
            }
        });
        //发送进入信息列表埋点信息
        EventPublisherManager.getInstance().publishOriginalEvent("p_home_campaignFlow_enter", null);
    }

    /**
     * 初始化下拉刷新
     */
    private void initSwipeRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.common_background_4);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // A logged-out pull makes no request, so the spinner is stopped here at once. For
                // a logged-in pull, refreshInfoFlows stops it when results arrive.
                if(appStateRepository.isLogin()){
                    onRefreshInfoFlow(true);
                }else {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView(){
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getTiApplication());

        //设置recyclerView，VirtualLayoutManager和DelegateAdapter
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps up to 10 recycled views of item type 1 in this pool.
        viewPool.setMaxRecycledViews(1, 10);
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);
        //各个子适配器的列表
        List<DelegateAdapter.Adapter> adapterList = new LinkedList<DelegateAdapter.Adapter>();

        // Only one sub-adapter is added, and it must be in the list before setAdapters hands the
        // list to the DelegateAdapter.
        configFlowLinearLayout(adapterList);

        delegateAdapter.setAdapters(adapterList);
    }

    /**
     * 信息Flow
     * @param adapterList
     */
    private void configFlowLinearLayout(List<DelegateAdapter.Adapter> adapterList) {
        //使用线性展示
        LinearLayoutHelper infoLinearLayoutHelper = new LinearLayoutHelper();
        // The adapter starts with the same, initially empty, list object as mFlowInfoCards.
        mMessageLinearAdapter = new FowInfoCardLinearAdapter(getTiApplication(), infoLinearLayoutHelper, mFlowInfoCards
        );
        adapterList.add(mMessageLinearAdapter);

        mMessageLinearAdapter.setOnItemClickListener(new FowInfoCardLinearAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Works only because the adapter and this field hold the same list;
                // refreshInfoFlows keeps them in step.
                FlowInfoCard flowInfoCard = mFlowInfoCards.get(position);

                LogUtil.d(TAG, JacksonSerializer.newPrettySerializer().serializeAsString(flowInfoCard));

                // A card with no main action, or with a blank action URL, does nothing on click.
                if (flowInfoCard.getMainAction() != null && StringUtil.isNotBlank(flowInfoCard.getMainAction().getActionUrl())) {
                    String mainpICurl = convertAppId(flowInfoCard.getMainAction().getActionUrl());

                    PageRouterModuleManager.openWithRoute(getActivity(), mainpICurl, null);
                }
            }

            @Override
            public void onButtonClicked(BizAction bizAction) {
                LogUtil.d(TAG, JacksonSerializer.newPrettySerializer().serializeAsString(bizAction));

                    // Button and main-area clicks carry their own BizAction; a null action or a
                    // blank URL is ignored.
                    if (bizAction != null && StringUtil.isNotBlank(bizAction.getActionUrl())) {
                        String btnpICurl = convertAppId(bizAction.getActionUrl());

                        PageRouterModuleManager.openWithRoute(getActivity(), btnpICurl, null);
                    }
            }

            @Override
            public void onMainClicked(BizAction bizAction) {
                LogUtil.d(TAG, JacksonSerializer.newPrettySerializer().serializeAsString(bizAction));

                    if (bizAction != null && StringUtil.isNotBlank(bizAction.getActionUrl())) {
                        String mainpICurl = convertAppId(bizAction.getActionUrl());

                        PageRouterModuleManager.openWithRoute(getActivity(), mainpICurl, null);
                    }

            }
        });
    }

    private String convertAppId(String actionUrl) {
        // Rewrites the text "appId" to "cfcInstrumentAppId" before routing, so a URL ending in
        // ?appId=7 is routed as ?cfcInstrumentAppId=7. All three click paths use it.
        return StringUtil.replace(actionUrl, APPID_KEY, "cfcInstrumentAppId");
    }

    /**
     * 初期化画面数据
     */
    private void initViewData() {
        // The first load passes false, unlike pulls and resumes, which pass true. A logged-out
        // user gets no load here.
        boolean login = appStateRepository.isLogin();
        //如果已经登录
        if(login){
            onRefreshInfoFlow(false);
        }
    }

    /**
     * 实时获取信息Flow
     */
    public void onRefreshInfoFlow(boolean isFlowListener) {
        // The flag is forwarded unchanged to the helper; the helper's use of it is not visible
        // from this class.
        mFlowInfoCardHelper.pullInfoFlowRecords(isFlowListener);
    }


    @Override
    public void onResumeProcess() {
        super.onResumeProcess();
        // Runs on every resume, so after a login the login layout is hidden and the list is
        // reloaded. Both branches hide the no-data view; refreshInfoFlows shows it again only for
        // an empty result.
        boolean isLogin = appStateRepository.isLogin();
        if(!isLogin){
            loginLayout.setVisibility(View.VISIBLE);
            mCommonGetDataView.setVisibility(View.GONE);
        }else {
            loginLayout.setVisibility(View.GONE);
            mCommonGetDataView.setVisibility(View.GONE);
            onRefreshInfoFlow(true);
        }
    }


    /**
     *获取Flow成功后的处理
     */
    public void queryInfoFlowSuccess(List<FlowInfoCard> flowInfoCards) {
        // Public entry for loaded results; it takes the same path as the EventBus list event.
        this.refreshInfoFlows(flowInfoCards);
    }

    /**
     *刷新信息列表
     */
    private void refreshInfoFlows(List<FlowInfoCard> flowInfoCards) {

        // The reference is replaced rather than copied, so later clicks index the new list.
        mFlowInfoCards = flowInfoCards;

        mSwipeRefreshLayout.setRefreshing(false);
        mMessageLinearAdapter.setFlowInfoCards(mFlowInfoCards);
        mMessageLinearAdapter.notifyDataSetChanged();

        // An empty result shows the no-data view in place of the list.
        if(CollectionUtil.isNotEmpty(flowInfoCards)){
            mCommonGetDataView.setVisibility(View.GONE);
        }else {
            mCommonGetDataView.setVisibility(View.VISIBLE);
            mCommonGetDataView.showNoDataView();
        }
    }


    /**
     * 消息变更，刷新列表
     * @param flowInfoCards
     */
    public void onEventMainThread(List<FlowInfoCard> flowInfoCards) {
        // EventBus delivers a posted List to this method on the main thread, so the views can be
        // updated directly.
        this.refreshInfoFlows(flowInfoCards);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

}
