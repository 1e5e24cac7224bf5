/*
 * Renders a sectioned message list and picks one of three row layouts (single image-text, plain
 * text, multi image-text) from each message's type. Taps open a web page, follow an in-app route
 * or run a menu action. getSectionItemView picks a binder for the row. Each binder reuses
 * convertView only when its tag holds the matching holder, and otherwise asks
 * createNewMessageItemView to inflate a new row. The binder then fills the texts, sizes the image
 * to the screen width and loads it through Fresco. Sections live in the inherited all list: the
 * constructor fills it through addValues and destory empties it.
 */
package me.andpay.apos.cfc.common.adapter;

import android.content.Intent;
import android.net.Uri;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import me.andpay.af.consts.CFCMessageTypes;
import me.andpay.apos.R;
import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.cfc.common.activity.MessageListActivity;
import me.andpay.apos.cfc.common.activity.WebActivity;
import me.andpay.apos.cfc.common.model.CfcInstrumentModel;
import me.andpay.apos.cfc.common.model.MessageContent;
import me.andpay.apos.cfc.common.model.MessageModel;
import me.andpay.apos.cfc.common.util.CfcUtil;
import me.andpay.apos.cmview.TiSectionListAdapter;
import me.andpay.apos.common.util.ListViewUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.LogUtil;

public class MessageListAdapter extends TiSectionListAdapter<MessageModel> { 

	/**
	 * Together with the next two constants this builds the "?itemIndex=N" suffix that
	 * runMessageClick appends to multi image-text content URLs.
	 */
	private static final String PARA_ITEM_INDEX = "itemIndex";
	
	private static final String PARA_CONNECT_SYMBOL = "?";

	private static final String PARA_EQUAL_SYMBOL = "=";
	
	/**
	 * The activity serves as the Context for inflating rows and reading display metrics, launches
	 * WebActivity, and receives refMenu actions.
	 */
	private MessageListActivity messageListActivity;

	/**
	 * Supplies the app id passed to WebActivity and the app name that decides how "link" actions
	 * are handled.
	 */
	private CfcInstrumentModel instrumentModel;

	public MessageListAdapter(MessageListActivity messageListActivity, CfcInstrumentModel instrumentModel, LinkedList<MessageModel> allMsgs) {
		// The section list is created before addValues(allMsgs) is called, so it exists when the
		// inherited method runs.
		all = new LinkedList<Pair<String, LinkedList<MessageModel>>>();
		this.messageListActivity = messageListActivity;
		this.instrumentModel = instrumentModel;
		addValues(allMsgs);
	}

	@Override
	public View getSectionItemView(int section, int position, View convertView, ViewGroup parent) {
		MessageModel msg = getSectionItem(section, position);
		View v = null;
		// Any type other than TEXT or MULIT_IMAGE_TEXT falls through to the single image-text
		// view. createNewMessageItemView must map types the same way, because each binder casts
		// the row tag to its own holder class.
		if (msg.getMsgType().equals(CFCMessageTypes.SINGE_IMAGE_TEXT))
			v = getSingleGraphicMessageView(section, position, convertView, parent);
		else if (msg.getMsgType().equals(CFCMessageTypes.TEXT))
			v = getTextMessageView(section, position, convertView, parent);
		else if (msg.getMsgType().equals(CFCMessageTypes.MULIT_IMAGE_TEXT))
			v = getMultipleGraphicMessageView(section, position, convertView, parent);
		else 
			v = getSingleGraphicMessageView(section, position, convertView, parent);
		
		return v;
	}

	@Override
	protected void bindSectionHeader(View view, int section,
			boolean displaySectionHeader) {
		
		TextView dateTextView =  (TextView) view.findViewById(R.id.fwm_message_time_text);
		if(displaySectionHeader){
			dateTextView.setVisibility(View.VISIBLE);
			// The header text is the section's key string, the first element of its pair in all.
			dateTextView.setText(all.get(section).first);
		}else{
			// GONE rather than INVISIBLE, so a hidden header takes no vertical space.
			dateTextView.setVisibility(View.GONE);
		}

	}

	@Override
	public void configureSectionView(View v, int section, int position) {

		TextView textView  = (TextView)v.findViewById(R.id.section_tv);  
		textView.setText(getSections()[section].toString());  
	}

	/**
	 * Builds the section label from the message's date relative to now, joining a day part from
	 * getMonthAndDayStr with a period-of-day time from getTimeOfDayStr.
	 */
	@Override
	public String getSectionDesc(MessageModel value) {

		// value.getDate() must match this pattern, and the result is interpreted in the default
		// time zone.
		SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
		
		Date messageDate = null;
		try {
			messageDate = df.parse(value.getDate());
		} catch (ParseException e) {
			LogUtil.e(getClass().getName(), e.getMessage());
		}
		Calendar messageCal = Calendar.getInstance();
		messageCal.setTime(messageDate);


		Calendar nowCal = Calendar.getInstance();

		// Other year: year + month/day + time, for example the year, "3月5日" and a space, then the
		// afternoon label plus "14:05".
		if(messageCal.get(Calendar.YEAR) != nowCal.get(Calendar.YEAR)){
			
			return getYearStr(messageCal) + getMonthAndDayStr(messageCal, 3) + " " + getTimeOfDayStr(messageCal);
		}else{
			if(messageCal.get(Calendar.WEEK_OF_YEAR) != nowCal.get(Calendar.WEEK_OF_YEAR)){
				// Outside the current week, a message from the previous day of the year still gets
				// the "yesterday" label; anything older gets month/day.
				if(messageCal.get(Calendar.DAY_OF_YEAR) == nowCal.get(Calendar.DAY_OF_YEAR) - 1){
					return getMonthAndDayStr(messageCal, 1) + " " + getTimeOfDayStr(messageCal);
				}else
					return getMonthAndDayStr(messageCal, 3) + " " + getTimeOfDayStr(messageCal);
			}else{
				if(messageCal.get(Calendar.DAY_OF_YEAR) == nowCal.get(Calendar.DAY_OF_YEAR)){
					// Today: type 0 gives an empty day part and no space, so only the time shows,
					// for example 08:03 becomes the morning label plus "08:03".
					return getMonthAndDayStr(messageCal, 0) + getTimeOfDayStr(messageCal);
				}else if(messageCal.get(Calendar.DAY_OF_YEAR) == nowCal.get(Calendar.DAY_OF_YEAR) - 1){
					return getMonthAndDayStr(messageCal, 1) + " " + getTimeOfDayStr(messageCal);
				}else{
					// Earlier in the same week gets the weekday name, for example a Tuesday
					// message viewed on Thursday.
					return getMonthAndDayStr(messageCal, 2) + " " + getTimeOfDayStr(messageCal);
				}	
			}
			
		}
	}

	private String getYearStr(Calendar c){
		return c.get(Calendar.YEAR) + "年";
	}

	private String getMonthAndDayStr(Calendar c, int type){
		// Indexed by DAY_OF_WEEK - 1, because Calendar numbers SUNDAY as 1 through SATURDAY as 7.
		String[] weekDay = new String[] {"周日","周一","周二","周三","周四","周五","周六"};
		// Type 0 gives an empty string (today), 1 the "yesterday" word, 2 the weekday name, and 3
		// an unpadded month/day, for example MONTH 2 and day 5 give "3月5日".
		switch (type){
		case 0:
			return "";
		case 1:
			return "昨天";
		case 2:
			return weekDay[c.get(Calendar.DAY_OF_WEEK) - 1];
		case 3:
			return (c.get( Calendar.MONTH)+1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日";
		default:
			return "";
		}
	}
	
	private String getTimeOfDayStr(Calendar c){
		String[] timeOfDay = new String[] {"凌晨","上午","下午","晚上"};
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		// Hour and minute are zero-padded to two digits, so 7 becomes "07".
		String hourStr = hour > 9 ? String.valueOf(hour) : "0" + hour;
		String minuteStr = minute > 9 ? String.valueOf(minute) : "0" + minute;
		// hour/6 maps hours 0–5, 6–11, 12–17 and 18–23 to indexes 0–3, so HOUR_OF_DAY (0–23) never
		// overruns the array.
		return timeOfDay[hour/6] + hourStr + ":" + minuteStr;
	}
	
	/**
	 * Holds the row's child views, stored as the row tag so that rebinding a recycled row skips
	 * findViewById.
	 */
	private class SingleGraphicMessageViewHolder{
		public SimpleDraweeView messagePictureImage;
		public TextView messageDateText;
		public TextView messageTitleText;
		public TextView messageOverviewText;
		public TextView messageLinkText;
	}
	
	private class TextMessageViewHolder{
		public TextView messageContentText;
	}

	private class MultipleGraphicMessageViewHolder{
		public SimpleDraweeView messageImageView;
		public TextView messageTitleText;
		public ListView messageWindowList;
	}
	
	private View getSingleGraphicMessageView(int section, int position, View convertView, ViewGroup parent) {
		final MessageModel singleGraphicMessage = getSectionItem(section, position);
		View view = convertView;
		if (view == null) {
			view = createNewMessageItemView(section, position, convertView, parent);
		} else {
			// A recycled row built for another message type has a different holder, so a fresh row
			// is inflated instead of casting a wrong tag.
			if (!(view.getTag() instanceof SingleGraphicMessageViewHolder)) {
				view = createNewMessageItemView(section, position, convertView, parent);
			}
		}
		
		SingleGraphicMessageViewHolder holder = (SingleGraphicMessageViewHolder) view.getTag();
		
		String dateString = getFormatDate(singleGraphicMessage.getDate());
		
		holder.messageDateText.setText(dateString);
		holder.messageTitleText.setText(singleGraphicMessage.getContent().getTitle());
		holder.messageOverviewText.setText(singleGraphicMessage.getContent().getDigest());
		holder.messageLinkText.setText(singleGraphicMessage.getContent().getLnkText());
		
		// The cast requires the image's parent in fwm_message_item_layout to be a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.messagePictureImage.getLayoutParams();
		// Width is the screen width minus 50 dp and height is 5/9 of that, so every image gets the
		// same banner shape whatever its source size.
		params.width = getPictureWidth();
		params.height = getPictureHeight();
		holder.messagePictureImage.setLayoutParams(params);
		
		// ResizeOptions decodes the image at the displayed size, and FULL_FETCH lets the request
		// go all the way to the network.
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(singleGraphicMessage.getContent().getIcon())).setAutoRotateEnabled(true).setLocalThumbnailPreviewsEnabled(true).
				setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH).setResizeOptions(new ResizeOptions(params.width,params.height)).build();
		
		// Passing the old controller lets Fresco reuse it when a recycled row is rebound.
		AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request)
				.setOldController(holder.messagePictureImage.getController()).build();
		
		holder.messagePictureImage.setController(controller);
		RelativeLayout itemLayout = (RelativeLayout) view.findViewById(R.id.fwm_message_item_lay);
		
		// The listener is set on every bind, so a recycled row always acts on the message
		// currently shown.
		itemLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				doSingleGraphicMessageLinkAction(singleGraphicMessage);
			}
		});
		return view;
	}
	

	private void doSingleGraphicMessageLinkAction(MessageModel singleGraphicMessage) {
		// Passing false makes runMessageClick build the URL from the content's own resource id,
		// with no item index.
		runMessageClick(singleGraphicMessage.getContent(), false, null);
	}

	private View getTextMessageView(int section, int position, View convertView, ViewGroup parent) {
		MessageModel singleTextMessage = getSectionItem(section, position);
		View view = convertView;
		if (view == null) {
			view = createNewMessageItemView(section, position, convertView, parent);
		} else {
			if (!(view.getTag() instanceof TextMessageViewHolder)) {
				view = createNewMessageItemView(section, position, convertView, parent);
			}
		}
		
		TextMessageViewHolder holder = (TextMessageViewHolder) view.getTag();

		holder.messageContentText.setText(singleTextMessage.getContent().getTextContent());
		return view;
	}
	
	private View getMultipleGraphicMessageView(int section, int position, View convertView, ViewGroup parent) {
		final MessageModel multipleGraphicMessage = getSectionItem(section, position);
		View view = convertView;
		if (view == null) {
			view = createNewMessageItemView(section, position, convertView, parent);
		} else {
			if (!(view.getTag() instanceof MultipleGraphicMessageViewHolder)) {
				view = createNewMessageItemView(section, position, convertView, parent);
			}
		}
		
		MultipleGraphicMessageViewHolder holder = (MultipleGraphicMessageViewHolder) view.getTag();
		holder.messageTitleText.setText(multipleGraphicMessage.getContent().getTitle());
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.messageImageView.getLayoutParams();
		params.width = getPictureWidth();
		params.height = getPictureHeight();
		holder.messageImageView.setLayoutParams(params);
		
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(multipleGraphicMessage.getContent().getIcon())).setAutoRotateEnabled(true).setLocalThumbnailPreviewsEnabled(true).
				setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH).setResizeOptions(new ResizeOptions(params.width,params.height)).build();
		
		AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request)
				.setOldController(holder.messageImageView.getController()).build();
		holder.messageImageView.setController(controller);
		
		final String idResource = multipleGraphicMessage.getContent().getIdResource();
		holder.messageImageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MessageContent content = multipleGraphicMessage.getContent();
				// The header image and every window item share the message's idResource, so all of
				// them open the same page and differ only by itemIndex.
				runMessageClick(content, true, idResource);
			}
		});
		
		List<MessageContent> windows = multipleGraphicMessage.getContent().getItems();
		if (windows != null) {
			// A new WindowListAdapter is built on each bind, so a recycled row never keeps the
			// previous message's items.
			WindowListAdapter windowListAdapter = new WindowListAdapter(messageListActivity, windows);
			holder.messageWindowList.setAdapter(windowListAdapter);
			windowListAdapter.notifyDataSetChanged();
			// Runs after setAdapter, because the height is computed from the nested list's adapter
			// contents.
			fixSubListViewHeight(holder.messageWindowList);
			
			holder.messageWindowList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					MessageContent content = (MessageContent) parent.getAdapter().getItem(position);
					
					runMessageClick(content, true, idResource);
				}
			});
		} else {
			// Clearing the adapter and listener stops a recycled row from showing or opening the
			// previous message's windows.
			holder.messageWindowList.setAdapter(null);
			holder.messageWindowList.setOnItemClickListener(null);
		}
		return view;
	}

	/**
	 * Dispatches on actionKey. A blank key does nothing; "content" opens WebActivity on a resource
	 * page; "link" routes in-app or opens actionValue in WebActivity; "refMenu" hands actionValue
	 * to the activity. Any other key is ignored.
	 */
	private void runMessageClick(MessageContent messageContent, boolean isMultipleGraphic, String mgMessageResourceId) {
		String actionKey = messageContent.getActionKey();
		
		if(StringUtil.isBlank(actionKey)){
			
			return;
			
		}else if(actionKey.equals("content")){
			
			Intent intent = new Intent(messageListActivity, WebActivity.class); 
			
			String webSkipUrl = "";
			// For example, resource id "abc" and item index 2 give the base URL +
			// "abc.shtml?itemIndex=2"; the single-graphic form is the base URL + "abc.shtml".
			if (isMultipleGraphic) 
				webSkipUrl = CfcUtil.getGraphicResourceUrl() + mgMessageResourceId + ".shtml" + PARA_CONNECT_SYMBOL + PARA_ITEM_INDEX + PARA_EQUAL_SYMBOL + messageContent.getItemIndex();
			else
				webSkipUrl = CfcUtil.getGraphicResourceUrl() + messageContent.getIdResource() + ".shtml";
			
			
			intent.putExtra("cfcInstrumentAppId",instrumentModel.getCfcApp().getAppId());
			intent.putExtra("cfcWebSkipUrl", webSkipUrl);
			messageListActivity.startActivity(intent);
			
		}else if(actionKey.equals("link")){
			
			// Only the app whose name equals this fixed string treats the link value as a page
			// route; every other app loads it as a URL in WebActivity.
			if("热门资讯".equals(instrumentModel.getCfcApp().getAppName())){
				String link = messageContent.getActionValue();
				PageRouterModuleManager.openWithRoute(messageListActivity, link, null);
			}else{
				
				Intent intent = new Intent(messageListActivity, WebActivity.class); 
				intent.putExtra("cfcInstrumentAppId",instrumentModel.getCfcApp().getAppId());
				intent.putExtra("cfcWebSkipUrl", messageContent.getActionValue());
				messageListActivity.startActivity(intent);
			}
			
		}else if(actionKey.equals("refMenu")){
			
			messageListActivity.runMenuClick(messageContent.getActionValue());
		}
	}

	
	/**
	 * Chooses the layout and holder from the message type; unknown types get the single image-text
	 * layout. Rows are inflated with a null parent.
	 */
	private View createNewMessageItemView(int section, int position, View convertView, ViewGroup parent) {
		View view = null;
		MessageModel msg = getSectionItem(section, position);
		if (msg.getMsgType().equals(CFCMessageTypes.SINGE_IMAGE_TEXT)) {
			view = LayoutInflater.from(messageListActivity).inflate(R.layout.fwm_message_item_layout, null);
			SingleGraphicMessageViewHolder holder = new SingleGraphicMessageViewHolder();
			holder.messagePictureImage = (SimpleDraweeView) view.findViewById(R.id.fwm_message_image);
			holder.messageDateText = (TextView) view.findViewById(R.id.fwm_message_date_text);
			holder.messageOverviewText = (TextView) view.findViewById(R.id.fwm_message_overview_text);
			holder.messageTitleText = (TextView) view.findViewById(R.id.fwm_message_title_text);
			holder.messageLinkText = (TextView) view.findViewById(R.id.fwm_message_link_text);
			view.setTag(holder);
		} else if (msg.getMsgType().equals(CFCMessageTypes.TEXT)) {
			view = LayoutInflater.from(messageListActivity).inflate(R.layout.fwm_text_message_item_layout, null);
			TextMessageViewHolder holder = new TextMessageViewHolder();
			holder.messageContentText = (TextView) view.findViewById(R.id.fwm_message_content_text);
			view.setTag(holder);
		} else if (msg.getMsgType().equals(CFCMessageTypes.MULIT_IMAGE_TEXT)) {
			view = LayoutInflater.from(messageListActivity).inflate(R.layout.fwm_multiwindow_message_item_layout, null);
			MultipleGraphicMessageViewHolder holder = new MultipleGraphicMessageViewHolder();
			holder.messageImageView = (SimpleDraweeView) view.findViewById(R.id.fwm_message_image);
			holder.messageTitleText = (TextView) view.findViewById(R.id.fwm_message_title_text);
			holder.messageWindowList = (ListView) view.findViewById(R.id.fwm_message_window_list);
			view.setTag(holder);
		} else {
			view = LayoutInflater.from(messageListActivity).inflate(R.layout.fwm_message_item_layout, null);
			SingleGraphicMessageViewHolder holder = new SingleGraphicMessageViewHolder();
			holder.messagePictureImage = (SimpleDraweeView) view.findViewById(R.id.fwm_message_image);
			holder.messageDateText = (TextView) view.findViewById(R.id.fwm_message_date_text);
			holder.messageOverviewText = (TextView) view.findViewById(R.id.fwm_message_overview_text);
			holder.messageTitleText = (TextView) view.findViewById(R.id.fwm_message_title_text);
			holder.messageLinkText = (TextView) view.findViewById(R.id.fwm_message_link_text);
			view.setTag(holder);
		}
		return view;
	}
	
	public Integer getMinMessageId(){
		// Takes the first message of the first section, so it relies on the list's ordering; it
		// throws if all or that section is empty.
		return all.get(0).second.getFirst().getLocalMsgId();
	}
	
	public Integer getMaxMessageId(){
		// Takes the last message of the last section, under the same ordering and non-empty rules
		// as getMinMessageId.
		return all.get(all.size() -1).second.getLast().getLocalMsgId();
	}
	
	@Override
	public void destory() {
		// Each inner list is cleared before the outer list, so no section keeps its messages after
		// destory.
		for (Pair<String,LinkedList<MessageModel>> pair : all) {
			pair.second.clear();
		}
		all.clear();
	}
	
	/**
	 * Gives a zero-padded month and day for the row's date text, for example MONTH 2 and day 5
	 * give "03月05日".
	 */
	private String getFormatDate(String dateString){
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
		
		Date messageDate = null;
		try {
			messageDate = df.parse(dateString);
		} catch (ParseException e) {
			LogUtil.e(getClass().getName(), e.getMessage());
		}
		Calendar messageCal = Calendar.getInstance();
		messageCal.setTime(messageDate);
		
		int month = messageCal.get(Calendar.MONTH)+1;
		int day = messageCal.get(Calendar.DAY_OF_MONTH);
		return  (month > 9 ? String.valueOf(month):"0"+month) + "月" +(day > 9 ? String.valueOf(day): "0"+day)  + "日";
	}
	

	private void fixSubListViewHeight(ListView listview) {
		ListViewUtil.setListViewHeightBasedOnChildren(listview);
	}
	
	private int getPixelsFromDevicePixels(int number){
		// The cast applies to density alone, so a density of 2.75 counts as 2 and 50 dp become 100
		// px.
		return (int)(messageListActivity.getResources().getDisplayMetrics().density) * number;
	}
	
	private int getPictureWidth(){
		// 25<<1 is 50 dp in total; at 1080 px wide and density 3.0 that gives 1080 - 150 = 930.
		return messageListActivity.getResources().getDisplayMetrics().widthPixels - getPixelsFromDevicePixels(25<<1);
	}
	
	private int getPictureHeight(){
		// Integer math, so a width of 930 gives 4650/9 = 516.
		return getPictureWidth() * 5/9;
	}
	
	@Override
	public long getItemId(int section, int position) {
		// Every row reports id 0.
		return 0;
	}
}
