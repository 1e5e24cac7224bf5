/*
 * Lets the user pick one industry from a resource string array whose entries have the form
 * id:name, and stores the chosen id in the flow's ExpandBusinessContext. doCreate restores an
 * earlier choice from the context. onResumeProcessBeforeLock builds the list adapter once and
 * scrolls back to the selection. The inner adapter reads selectedIndex and errorCode to draw each
 * row. onLockLnerrableField sets errorCode, which blocks item clicks when the field is locked and
 * adds a red border to the selected row when it is not; the next button's clicks go to
 * SelectIndustryEventControl.
 */
package me.andpay.apos.seb.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.seb.event.SelectIndustryEventControl;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.listener.OnPublishEventItemClickListener;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.seb_micro_industry_layout)
public class SelectIndustryActivity extends SebBaseActivity {

	@InjectView(R.id.seb_select_industry_titlebar)
	public TiTitleBar titleBar;
	
	@InjectView(R.id.biz_micro_industry_list)
	public ListView industryListView;
	
	@EventDelegate(delegateClass = View.OnClickListener.class,isNeedFormBean = false,toEventController=SelectIndustryEventControl.class,type=EventDelegate.DelegateType.eventController)
	@InjectView(R.id.biz_micro_industry_agree_btn)
	public Button nextBtn;
	
	/**
	 * Entries of the resource array; index 0 of split(":") is the id and index 1 is the name shown
	 * in the row.
	 */
	private List<String> industryList;
	/**
	 * Position of the chosen entry, or -1 when nothing is chosen; getIndustryId returns null in
	 * that case.
	 */
	private int selectedIndex = -1;
	/**
	 * Top pixel offset of the selected row, recorded while the row is drawn and used to restore
	 * the scroll position on resume.
	 */
	private int selectedTop = 0;

	/**
	 * Set to -1 on resume, 0 when the industry field is locked (clicks ignored) and 1 when it is
	 * not locked (selected row gets a red border).
	 */
	private int errorCode;
	@Override
	public void doCreate(Bundle bundle) {
		super.doCreate(bundle);
		initTitleBar();
		industryList = Arrays.asList(getResources().getStringArray(R.array.biz_micro_industry_type));
		ExpandBusinessContext expandBusinessContext = TiFlowControlImpl
                .instanceControl().getFlowContextData(ExpandBusinessContext.class);
		// Without a flow context nothing is restored and selectedIndex stays -1.
		if(expandBusinessContext == null){
			return;
		}
		String selectedIndustryId = expandBusinessContext.getIndustryType();
		if(StringUtil.isNotBlank(selectedIndustryId)){
			// The match compares the stored id with the text before the ':' of each entry, so
			// only the entry with exactly that id becomes selected.
			for(int i=0;i<industryList.size();i++){
				if(industryList.get(i).split(":")[0].equals(selectedIndustryId)){
					selectedIndex = i;
					// Enabling here lets a user who already chose an industry go on without
					// tapping the list again.
					nextBtn.setEnabled(true);
				}
			}
		}
	}
	
	private void initTitleBar(){
		OnPublishEventClickListener onRealClickListener = new OnPublishEventClickListener("goBack",this.getClass().getName(),new OnPublishEventClickListener.OnRealClickListener() {
			
			@Override
			public void doClick(View v) {
                TiFlowControlImpl.instanceControl().previousSetup(SelectIndustryActivity.this);
			}
		});
		titleBar.setTitle("选择所属行业");
		titleBar.setLeftOperationBack("返回", onRealClickListener);
	}

	@Override
	protected void initFieldsMap() {
		// Registers the list under the field name that needLock is asked about in
		// onLockLnerrableField.
		fieldsMap.put("industryType", industryListView);
	}

	@Override
	protected void onLockLnerrableField() {
		
		// fieldsMap holds only industryType here, so errorCode reflects that one field.
		for(String fieldName : fieldsMap.keySet()){
			if(needLock(fieldName)){
				errorCode = 0;
			}else{
				errorCode = 1;
			}
		}
		// The button is enabled whether the field is locked or not.
		nextBtn.setEnabled(true);
	}

    /**
     * Returns the id part of the selected entry, which saveData2Context writes into the context.
     */
    public String getIndustryId() {
		if(selectedIndex == -1){
			return null;
		}else{
			return industryList.get(selectedIndex).split(":")[0];
		}

    }

    private void loadIndustryList() {
		final IndustryAdapter adapter = new IndustryAdapter(this);
		industryListView.setAdapter(adapter);
		industryListView.setOnItemClickListener(new OnPublishEventItemClickListener(this.getClass().getName(),new OnPublishEventItemClickListener.OnRealItemClickListener() {
			
			@Override
			public void doItemClick(AdapterView<?> parent, View view, int position, long id) {
				// While the field is locked the selection cannot change.
				if(errorCode == 0){
					return;
				}
				// getItemId returns the position, so id is the row index into industryList.
				selectedIndex = (int) id;
				// Redrawing the rows moves the highlight colour and check image to the new row.
				adapter.notifyDataSetChanged();
				nextBtn.setEnabled(true);
			}
		}));
	}
    
    private class IndustryAdapter extends BaseAdapter{

    	private Context context;
    	
    	public IndustryAdapter(Context c) {
    		context = c;
    	}
    	@Override
    	public int getCount() {
    		return industryList.size();
    	}

    	@Override
    	public Object getItem(int position) {
    		return industryList.get(position);
    	}

    	@Override
    	public long getItemId(int position) {
    		return position;
    	}

    	@Override
    	public View getView(int position, View convertView, ViewGroup parent) {
    		ViewHolder holder;
    		if(convertView == null){
    			convertView = LayoutInflater.from(context).inflate(R.layout.seb_industry_item_layout, null);
    			holder = new ViewHolder();
    			holder.nameText = (TextView) convertView.findViewById(R.id.biz_industry_item_name);
    			holder.idText = (TextView) convertView.findViewById(R.id.biz_industry_item_id);
    			holder.selectView = (ImageView) convertView.findViewById(R.id.biz_industry_item_select_img);
    			// The background from inflate time is kept so that a recycled row can drop a red
    			// border set for an earlier position.
    			holder.defaultBackground = convertView.getBackground();
    			convertView.setTag(holder);
    		}else{
    			holder = (ViewHolder) convertView.getTag();
    		}
    		convertView.setBackgroundDrawable(holder.defaultBackground);
    		if(position == selectedIndex){
    			holder.nameText.setTextColor(getResources().getColor(R.color.common_text_4));
    			holder.selectView.setVisibility(View.VISIBLE);
    			// Recorded for setSelectionFromTop in onResumeProcessBeforeLock.
    			selectedTop = convertView.getTop();
				if (errorCode == 1) {
					convertView.setBackgroundResource(R.drawable.com_red_border_shape);
				}
    		}else{
    			holder.nameText.setTextColor(getResources().getColor(R.color.common_text_5));
    			holder.selectView.setVisibility(View.GONE);
    		}
    		holder.nameText.setText(industryList.get(position).split(":")[1]);
    		holder.idText.setText(industryList.get(position).split(":")[0]);
    		return convertView;
    	}

    	
    }
    
    private class ViewHolder{
    	public TextView nameText;
    	public TextView idText;
    	public ImageView selectView;
    	public Drawable defaultBackground;
    }

	@Override
	protected void onResumeProcessBeforeLock() {
		// Reset before the lock step so an earlier lock state does not keep blocking clicks or
		// keep the red border.
		errorCode = -1;
		// The adapter is created only on the first resume; later resumes reuse it and keep its
		// rows.
		if(industryListView.getAdapter() == null){
			loadIndustryList();
		}
		if(selectedIndex != -1){
			// Puts the selected row back at its recorded offset from the top of the list.
			industryListView.setSelectionFromTop(selectedIndex, selectedTop);
		}
		
	}

	@Override
	protected void saveData2Context(ExpandBusinessContext eBCtx) {
		eBCtx.setIndustryType(getIndustryId());
	}
	
}
