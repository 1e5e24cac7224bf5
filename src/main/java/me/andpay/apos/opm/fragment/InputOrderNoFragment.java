/*
 * Screen for entering an order number and querying the order. Each resume sends an asynchronous
 * request for the party's extra order attributes. dynamicAddView builds one input field per name
 * and keeps the attribute keys in keyAttrs. The query button packs the order number and each
 * non-empty extra field, keyed by position in keyAttrs, into an InquiryOrderRequest, submits it
 * asynchronously and shows a waiting dialog held in queryDialog. A registered handler rebuilds the
 * title and hint when its message arrives.
 */
package me.andpay.apos.opm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.base.FlexFieldDefine;
import me.andpay.ac.term.api.txn.order.InquiryOrderRequest;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.fragment.AposBaseFragment;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.apos.common.util.DensityUtil;
import me.andpay.apos.common.util.DynamicFieldHelper;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.common.util.MessageUtil;
import me.andpay.apos.opm.callback.impl.FragmentGetOrderOutAttrCallbackImpl;
import me.andpay.apos.opm.callback.impl.FragmentInquiryOrderCallbackImpl;
import me.andpay.apos.opm.cmview.ClearEditText;
import me.andpay.apos.opm.event.FragmentQueryOrderEventControl;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.InjectView;

/** 输入订单号界面 */
public class InputOrderNoFragment extends AposBaseFragment implements ClearEditText.TextChangeListener {

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;
	@InjectView(R.id.opm_order_no_edit)
	private ClearEditText orderNoText;			//订单号输入框
	/**
	 * Clicks on this button are routed to FragmentQueryOrderEventControl, which calls queryOrder.
	 */
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FragmentQueryOrderEventControl.class)
	@InjectView(R.id.opm_query_btn)
	private Button queryBtn;					//查询按钮
	@InjectView(R.id.opm_order_root_ll)
	private LinearLayout rootView;				//根布局（用于动态添加EditText）
	@Inject
	private DynamicFieldHelper dynamicFieldHelper;

	//订单弹出框（当点击信息的查询按钮时弹出）
	public CommonDialog queryDialog;
	/**
	 * Attribute keys for the dynamic fields, matched by index to the views in rootView; set by
	 * dynamicAddView and cleared by dynamicClearView.
	 */
	private List<String> keyAttrs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.opm_input_order_no_fragment, container, false);
	}

	@Override
	public void doViewCreated(View view, Bundle savedInstanceState) {
		super.doViewCreated(view, savedInstanceState);

		initHandler();

		initTitleBar();

		// The title and hint are built here and built again each time the handler receives its
		// refresh message.
		refreshTextView();
	}

	@Override
	public void doActivityCreated(Bundle savedInstanceState) {
		super.doActivityCreated(savedInstanceState);
	}

	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();

		// Runs on every resume, so the extra fields follow the stored party's settings; when no
		// party is stored, nothing is sent and the current fields stay.
		queryOrderOutExtAttr();

		// Clears the order number after a transaction when the next_txn marker is present.
		fleshView();

		orderNoText.performClick();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void initHandler(){
		Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Only this message code triggers a refresh, and only while ActivityUtil reports
				// the fragment active, so a late message does not touch views that are gone.
				case 16711714://title
					boolean activityActive = ActivityUtil.isActive(InputOrderNoFragment.this);
					if(activityActive){
						refreshTextView();
					}
					break;
				default:
					break;
				}
			}

		};
		// The handler is registered with the fragment's class name as its key.
		MessageUtil.getInstance().RegisterHandler(handler, InputOrderNoFragment.class.getName());
	}

	private void initTitleBar(){
		View.OnClickListener listener = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				
				// Passes the current right-hand label text to the help screen as its title.
				intent.putExtra("title", titleBar.getRightOperationTv());
				
				intent.setAction(IntentUtil.convertAction(getActivity(), "opm.activity.InputOrderNoHelpActivity"));
				
				startActivity(intent);
			}
		};

		// This title text is replaced by refreshTextView, which runs right after this method in
		// doViewCreated; what this call adds is the click listener.
		titleBar.setTitle("订单支付");
		titleBar.setRightOperationTv("订单格式", listener);
		//注册当订单号输入框发生变化，查询按钮进行改变
		orderNoText.setListener(this);
	}

	private void refreshTextView(){
		// The alias comes from the dynamic field definition for orderNo. A missing definition or a
		// blank alias falls back to the default name string, so the title becomes the fixed label
		// plus the alias and the hint becomes the fixed hint plus the alias.
		FlexFieldDefine flexFieldDefine = dynamicFieldHelper.getFieldDefine("orderNo", "020001");
		String alias = null;
		if(flexFieldDefine != null){
			alias = flexFieldDefine.getFieldNameAlias();
		}
		if(StringUtil.isBlank(alias)){
			alias = getResources().getString(R.string.opm_order_input_default_name_str);
		}
		titleBar.setTitle(getResources().getString(R.string.opm_order_input_fixed_label_str) + alias);
		orderNoText.setHint(getResources().getString(R.string.opm_order_input_fixed_hint_str) + alias);
		titleBar.setRightOperationTv(getResources().getString(R.string.opm_order_input_fixed_format_str));
		// The format link is shown only when order-number input tips are stored in the app
		// context.
		Object data = getAppContext().getAttribute("order_no_input_tips");
		if(data == null){
			titleBar.setRightOperationTvVisiable(false);
		}else{
			titleBar.setRightOperationTvVisiable(true);
		}
	}

	private void fleshView(){
		Object retry = getAppContext().getAttribute("next_txn");
		if(retry != null){
			// The marker is used once: it is removed, the number field is emptied and the button
			// disabled, so a later resume without a new marker leaves the field alone.
			if(retry.toString().equals("next_txn")){
				getAppContext().removeAttribute("next_txn");
				orderNoText.setText("");
				queryBtn.setEnabled(false);
			}
		}
	}
	
	/**
	 * 动态添加view
	 * @param names
	 */
	public void dynamicAddView(List<String> names,List<String> outExtAttrFiels){
		
		// Old fields are removed first, so repeated calls do not stack duplicate inputs.
		if(rootView.getChildCount() > 0){
			rootView.removeAllViews();
		}
		for(String s : names){
			
			// keyAttrs is set only inside the loop, so an empty names list leaves the previous
			// keys in place.
			this.keyAttrs=outExtAttrFiels;
			ClearEditText et = new ClearEditText(getActivity());
			// Each field is 60dp high with 13dp side padding, converted to pixels for the screen
			// density.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 60));
			et.setLayoutParams(lp);
			et.setBackgroundResource(R.drawable.com_bottom_border1_shape);
			et.setPadding(DensityUtil.dip2px(getActivity(), 13), 0, DensityUtil.dip2px(getActivity(), 13), 0);
			et.setHint("请输入" + s);
			et.setTextColor(getResources().getColor(R.color.common_text_5));
			et.setHintTextColor(getResources().getColor(R.color.common_text_7));
			et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			et.setSingleLine(true);
			
			rootView.addView(et);
		}
	}
	
	/**
	 * After this clears every dynamic field and its keys, the next query sends null extra
	 * parameters.
	 */
	public void dynamicClearView(){
		if(rootView.getChildCount() > 0){
			rootView.removeAllViews();
		}
		if(keyAttrs!=null){
			keyAttrs=null;
		}
	}
	
	/**
	 * 查下订单额外属性
	 */
	public void queryOrderOutExtAttr(){
		PartyInfo partyInfo = (PartyInfo)getAppContext().getAttribute("party");
		if(partyInfo == null){
			return;
		}
		
		EventRequest request = generateSubmitRequest(this);
		// Asynchronous call to the getOrderOutExtAttr action; the result goes to
		// FragmentGetOrderOutAttrCallbackImpl, built with this fragment.
		request.open("/opm/queryOrder.action", "getOrderOutExtAttr", EventRequest.Pattern.async);
		
		Map<String, Object> params = new HashMap<String, Object>();
		
		params.put("partyId", partyInfo.getPartyId());

		request.callBack(new FragmentGetOrderOutAttrCallbackImpl(this));
		
		request.submit(params);
	}
	
	/**
	 * 
	 * 组装查询订单的 请求的数据 request
	 */
	private InquiryOrderRequest combinationInquiryOrderRequest(){
		InquiryOrderRequest inquiryOrderRequest = new InquiryOrderRequest();

		//设置订单号
		inquiryOrderRequest.setOrderRefNo(orderNoText.getText().toString());
		// Stays null when there are no dynamic fields, and is an empty map when fields exist but
		// all are blank.
		Map<String,String> outExtParams=null;
		//设置 外部动态参数
		if (rootView.getChildCount() > 0) {
            outExtParams = new HashMap<>();
			// Field i is stored under keyAttrs.get(i), so views and keys must stay in the same
			// order, and blank fields are skipped. Example: keys [a, b] and fields ["1", ""] give
			// {a=1}.
			for (int i = 0, j = rootView.getChildCount(); i < j; i++) {
				ClearEditText et = (ClearEditText) rootView.getChildAt(i);
				String keyAttrValue=et.getText().toString().trim();
				if(!TextUtils.isEmpty(keyAttrValue)) {
					if (null != keyAttrs && keyAttrs.size()>0){
						outExtParams.put(keyAttrs.get(i), keyAttrValue);
					}
				}

			}
		}
        inquiryOrderRequest.setOutExtParams(outExtParams);
		return inquiryOrderRequest;
	}
	
	/**
	 * 
	 * 通过订单号查询商户订单信息
	 */
	public void queryOrder(){
		InquiryOrderRequest request = combinationInquiryOrderRequest();

		EventRequest eventRequest = generateSubmitRequest(this);
		eventRequest.open("/opm/queryOrder.action", "inquiryOrder", EventRequest.Pattern.async);
		
		Map<String, Object> params = new HashMap<String, Object>();
		
		params.put("inquiryOrderRequest", request);

		eventRequest.callBack(new FragmentInquiryOrderCallbackImpl(this));
		
		eventRequest.submit(params);
		
		// The dialog is shown after submit and kept in the public queryDialog field, where the
		// inquiry callback can reach it.
		queryDialog = new CommonDialog(getActivity(), "订单查询中...");
		queryDialog.show();
	}

	@Override
	public void changeButton() {
		// Called as the TextChangeListener registered on the order-number field: any text enables
		// the query button, and an empty field disables it.
		if(orderNoText.length()>0){
			queryBtn.setEnabled(true);
		}else{
			queryBtn.setEnabled(false);
		}
	}
}
