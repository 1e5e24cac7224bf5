/*
 * Adapts CfcInstrumentModel entries, keyed by their CFC app's appId, into instrument rows, and
 * lets callers add, replace, remove and update entries in place. Lookups by appId scan the list in
 * order and use the first match. Each row shows a top line only at position 0 and an icon chosen
 * by app type: bundled drawables for the T0 and credit-invest types, otherwise the appIcon URL
 * loaded through Fresco with resizing. It also shows the app name and sign, a red tip when the
 * unread count is positive, and the last message time when it is not blank. Only
 * updateUnreadInstrumentMessage calls notifyDataSetChanged itself; after the other mutators the
 * caller must refresh the list.
 */
package me.andpay.apos.cfc.common.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

import me.andpay.af.consts.CFCAppTypes;
import me.andpay.apos.R;
import me.andpay.apos.cfc.common.model.CfcInstrumentModel;
import me.andpay.apos.cfc.common.util.CfcUtil;
import me.andpay.apos.common.service.CfcInstrumentInfoService;
import me.andpay.apos.dao.model.CfcInstrumentInfo;
import me.andpay.ti.util.StringUtil;

public class InstrumentListAdapter extends BaseAdapter {

  private List<CfcInstrumentModel> instrumentModelList;
  private Context context;

  public InstrumentListAdapter(Context context, List<CfcInstrumentModel> list) {
    this.context = context;
    instrumentModelList = list;
  }

  @Override
  public int getCount() {
    return instrumentModelList.size();
  }

  @Override
  public Object getItem(int position) {
    return instrumentModelList.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  /**
   * Returns the live backing list, so changes made through it affect the rows directly.
   */
  public List<CfcInstrumentModel> getInstrumentModelList() {
    return instrumentModelList;
  }

  public void addInstrumentModelList(CfcInstrumentModel model) {
    this.instrumentModelList.add(model);
  }

  /**
   * Reloads the instrument from the service. If the service returns null, the list is left
   * unchanged, even if the appId is already in it. An existing entry is replaced at its current
   * index, keeping its position, and a new one is appended at the end.
   */
  public void addOrUpdateInstrumentModelList(CfcInstrumentInfoService cfcInstrumentInfoService,
                                             String appId, String appType) {
    CfcInstrumentInfo info = cfcInstrumentInfoService.getCfcInstrument(appId, appType);
    if (info == null) return;

    CfcInstrumentModel model = CfcUtil.convertToCfcInstrumentModel(info);

    int index = getInstrumentModelIndex(appId);
    if (index == -1) {
      instrumentModelList.add(model);
    }

    else {
      instrumentModelList.set(index, model);
    }
  }

  /**
   * Removal goes through the iterator so the list can be changed during the loop without a
   * ConcurrentModificationException. Every entry with a matching appId is removed, not just the
   * first.
   */
  public void removeInstrumentModelList(String appId) {
    Iterator<CfcInstrumentModel> iterator = instrumentModelList.iterator();
    while (iterator.hasNext()) {
      CfcInstrumentModel model = iterator.next();
      if (model.getCfcApp().getAppId().equals(appId)) {
        iterator.remove();
      }
    }
  }

  /**
   * Returns the index of the first entry whose appId matches, or -1 when none does;
   * addOrUpdateInstrumentModelList uses -1 to choose append over replace.
   */
  private int getInstrumentModelIndex(String appId) {
    for (int i=0 ; i<instrumentModelList.size() ; i++) {
      if (instrumentModelList.get(i).getCfcApp().getAppId().equals(appId))
        return i;
    }

    return -1;
  }

  /**
   * Public lookup by appId: returns the first matching model, or null when absent.
   */
  public CfcInstrumentModel getInstrumentModel(String appId) {
    for (int i=0 ; i<instrumentModelList.size() ; i++) {
      CfcInstrumentModel model = instrumentModelList.get(i);
      if (model.getCfcApp().getAppId().equals(appId))
        return model;
    }

    return null;
  }

  private boolean hasAvailableAmount(String strAmount) {
    boolean flag = false;

    try {
      BigDecimal amount = new BigDecimal(strAmount);
      BigDecimal bg0 = new BigDecimal(0);
      if (amount.compareTo(bg0)>0)
        flag = true;
    } catch (Exception e) {
      flag = false;
    }

    return flag;
  }

  /**
   * notifyDataSetChanged runs even when no model matches, so the list redraws either way.
   */
  public void updateUnreadInstrumentMessage(String appId, int count) {
    CfcInstrumentModel cfcInstrumentModel = getCfcInstrumentModel(appId);
    if (cfcInstrumentModel != null) {
      cfcInstrumentModel.setUnreadMessagesCount(count);
    }

    this.notifyDataSetChanged();
  }

  /**
   * The content is written into appSign, which getView shows as the overview text; no refresh is
   * triggered here.
   */
  public void updateInstrumentOverView(String appId, String content) {
    CfcInstrumentModel cfcInstrumentModel = getCfcInstrumentModel(appId);
    if (cfcInstrumentModel != null) {
      cfcInstrumentModel.getCfcApp().setAppSign(content);
    }
  }

  public void updateMessageTime(String appId, String content) {
    CfcInstrumentModel cfcInstrumentModel = getCfcInstrumentModel(appId);
    if (cfcInstrumentModel != null) {
      cfcInstrumentModel.setLastMessageTime(content);
    }
  }

  private CfcInstrumentModel getCfcInstrumentModel(String appId) {
    for (CfcInstrumentModel model : instrumentModelList) {
      if (model.getCfcApp().getAppId().equals(appId)) {
        return model;
      }
    }

    return null;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.fwm_instrument_item_layout, null);
      holder = new ViewHolder();
      holder.topLine = (ImageView)convertView.findViewById(R.id.fwm_instrument_top_line);
      holder.instrumentIconView = (SimpleDraweeView)convertView.findViewById(R.id.fwm_instrument_icon);
      holder.instrumentNameText = (TextView)convertView.findViewById(R.id.fwm_instrument_name_text);
      holder.instrumentOverviewText = (TextView)convertView.findViewById(R.id.fwm_instrument_overview_text);
      holder.unReadMessageImage = (ImageView)convertView.findViewById(R.id.fwm_message_count_redtip);
      holder.messageTimeText = (TextView) convertView.findViewById(R.id.fwm_message_time_text);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder)convertView.getTag();
    }

    // Both branches are set because a recycled view from position 0 would otherwise keep its top
    // line.
    if (position == 0) {
      holder.topLine.setVisibility(View.VISIBLE);
    } else {
      holder.topLine.setVisibility(View.GONE);
    }

    // This layout is looked up on every bind instead of being cached in the ViewHolder.
    View instrumentLayout = convertView.findViewById(R.id.fwm_instrument_item_lay);

    CfcInstrumentModel instrumentModel = instrumentModelList.get(position);
    // getAppType must be non-null here because equals is called on it. The T0 and credit-invest
    // types use bundled drawables, and every other type loads its remote icon.
    if(instrumentModel.getCfcApp().getAppType().equals("cfcInstrumentTypeT0")){
      // A res-scheme URI with the drawable id as its path lets the SimpleDraweeView load a bundled
      // resource through the same setImageURI call.
      Uri uri=new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.fwm_t0)).build();
      holder.instrumentIconView.setImageURI(uri);
    }else if (instrumentModel.getCfcApp().getAppType().equals("cfcInstrumentTypeCreditInvest")){
      Uri uri=new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.fwm_my_credit_icon)).build();
      holder.instrumentIconView.setImageURI(uri);
    }else {
      // The remote icon is decoded at the view's layout-param width and height. Passing the old
      // controller lets Fresco reuse the recycled view's controller instead of allocating a new
      // one.
      ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(instrumentModel.getCfcApp().getAppIcon()))
              .setAutoRotateEnabled(true)
              .setLocalThumbnailPreviewsEnabled(true)
              .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
              .setResizeOptions(new ResizeOptions(
                      holder.instrumentIconView.getLayoutParams().width,
                      holder.instrumentIconView.getLayoutParams().height))
              .build();
      AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
              .setImageRequest(imageRequest)
              .setOldController(holder.instrumentIconView.getController())
              .build();
      holder.instrumentIconView.setController(controller);
    }
    holder.instrumentNameText.setText(instrumentModel.getCfcApp().getAppName());

    // The background selector depends on the app type as well: T0 rows use
    // com_background_12to3_selector and all others com_background_1to3_selector.
    if(instrumentModel.getCfcApp().getAppType().equals("cfcInstrumentTypeT0")){
      instrumentLayout.setBackgroundResource(R.drawable.com_background_12to3_selector);
    }else {
      instrumentLayout.setBackgroundResource(R.drawable.com_background_1to3_selector);
    }

    holder.instrumentOverviewText.setText(instrumentModel.getCfcApp().getAppSign());

    // Only the unread count's sign matters here; the number itself is never shown.
    setNumRedTipText(holder.unReadMessageImage, instrumentModel.getUnreadMessagesCount());
    setMessageTime(holder.messageTimeText, instrumentModel.getLastMessageTime());

    return convertView;
  }


  /**
   * A blank time hides the text view entirely instead of showing an empty string, and a non-blank
   * one restores visibility for recycled rows.
   */
  private void setMessageTime(TextView textView,String text){
    if(StringUtil.isBlank(text)){
      textView.setVisibility(View.GONE);
    }else{
      textView.setVisibility(View.VISIBLE);
      textView.setText(text);
    }
}

  /**
   * Toggles the red tip only: a count of 0 or less hides it, and e.g. 3 shows it.
   */
  public void setNumRedTipText(ImageView view,int n){
    if (n<= 0){
      view.setVisibility(View.GONE);
    }else{
      view.setVisibility(View.VISIBLE);
    }

  }

    private String getTypeShowStr(String appType){
    String typeStr = "";
    if(appType.equals(CFCAppTypes.APP_FINANCING))
      typeStr = "理财";
    if(appType.equals(CFCAppTypes.APP_CREDIT))
      typeStr = "贷款";
    return typeStr;
  }

  /**
   * Caches the six child views of an instrument row and is stored as the row's tag for reuse.
   */
  private class ViewHolder {
    public ImageView topLine;
    public SimpleDraweeView instrumentIconView;
    public TextView instrumentNameText;
    public TextView instrumentOverviewText;
    public ImageView unReadMessageImage;
    public TextView messageTimeText;

  }
}
