/*
 * Feeds gateway order details into a sectioned list backed by the inherited all list of (section
 * label, orders) pairs. getSectionDesc gives each order a year-month label. getSectionItemView
 * fills one order row. bindSectionHeader shows the header on rows that start a section and a
 * divider on the others, while configureSectionView sets the label of a section view. getMaxTxnId
 * and getMinTxnId read idOrder from the first and last order across sections, and destory empties
 * every section and then the outer list. The date string and query request are only stored and
 * returned through the getters and setRequest.
 */
package me.andpay.apos.cfc.common.adapter;

import android.app.Activity;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Iterator;
import java.util.LinkedList;

import me.andpay.ac.term.api.gateway.GatewayOrderDetail;
import me.andpay.ac.term.api.gateway.GatewayOrderQueryRequest;
import me.andpay.apos.R;
import me.andpay.apos.cfc.common.util.CfcInstrumentIconLoader;
import me.andpay.apos.cmview.TiSectionListAdapter;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;
import me.andpay.timobileframework.util.StringConvertor;

public class CfcOrderListAdapter extends TiSectionListAdapter<GatewayOrderDetail> {

  private String dateStr;
  private Activity activity;

  private GatewayOrderQueryRequest request;

  public CfcOrderListAdapter(LinkedList<GatewayOrderDetail> list, Activity activity,
                             String dateStr, GatewayOrderQueryRequest request) {
    // all gets a fresh list before addValues runs, so each adapter starts from its own empty
    // section list and does not share one.
    all = new LinkedList();
    this.addValues(list);
    this.dateStr = dateStr;
    this.activity = activity;
    this.request = request;
  }

  @Override
  public View getSectionItemView(int section, int position, View convertView, ViewGroup parent) {
    GatewayOrderDetail detail = getSectionItem(section, position);

    OrderItemHolder itemHolder = null;
    if (convertView == null) {
      convertView = LayoutInflater.from(activity).inflate(R.layout.fwm_order_query_list_item_layout, null);
      convertView.setDrawingCacheEnabled(false);
      itemHolder = new OrderItemHolder();
      itemHolder.instrumentImg = (SimpleDraweeView) convertView.findViewById(R.id.cfc_order_list_item_instrument_img);
      itemHolder.orderType = (TextView) convertView.findViewById(R.id.cfc_order_list_item_type_tv);
      itemHolder.amount = (TextView) convertView.findViewById(R.id.cfc_order_list_item_amount_tv);
      itemHolder.time = (TextView) convertView.findViewById(R.id.cfc_order_list_item_time_tv);
      itemHolder.orderStatus = (TextView) convertView.findViewById(R.id.cfc_order_list_item_statu_tv);
      convertView.setTag(itemHolder);
    } else {
      itemHolder = (OrderItemHolder) convertView.getTag();
    }

    itemHolder.orderType.setText(detail.getOrderDesc());
    // The instrument icon is chosen by the order's launchAppId, not by the order type.
    setTxnTypeImg(itemHolder.instrumentImg,detail.getLaunchAppId());
    itemHolder.orderStatus.setText(detail.getOrderStatusDesc());
    // The amount goes through StringConvertor.convert2Currency, so the row shows a
    // currency-formatted string rather than the raw value.
    itemHolder.amount.setText(StringConvertor.convert2Currency(detail.getOrderAmount()));

    // Time text is written only when orderTime is non-null. Otherwise the time text is cleared.
    if (detail.getOrderTime() != null) {
      itemHolder.time.setText(StringUtil.format("MM-dd HH:mm:ss",
          detail.getOrderTime()));
    } else {
      itemHolder.time.setText("");
    }

    getSectionItemCount(section);

    return convertView;
  }

  /**
   * Returns idOrder of the first order in the first section. This needs at least one section, and
   * getFirst throws NoSuchElementException if that section is empty.
   */
  public String getMaxTxnId(){
    return all.get(0).second.getFirst().getIdOrder();
  }

  /**
   * Mirror of getMaxTxnId: idOrder of the last order in the last section, with the same non-empty
   * requirement.
   */
  public String getMinTxnId(){
    return all.get(all.size() -1).second.getLast().getIdOrder();
  }

  /**
   * The loader is fetched from RoboGuice with the activity on every call, so each bound row asks
   * the injector again.
   */
  private void setTxnTypeImg(SimpleDraweeView instrumentIcon, String launchAppId){
    CfcInstrumentIconLoader imgLoader = RoboGuiceUtil.getInjectObject(CfcInstrumentIconLoader.class, activity);
    imgLoader.setInstrumentIconUrl(instrumentIcon,launchAppId,activity);
  }

  private void setStatusTv(TextView statusTv, String status) {
    if (status.equals("P")) {
      statusTv.setText("付款中");
      return;
    }

    if (status.equals("C")) {
      statusTv.setText("已关闭");
      return;
    }

    if (status.equals("S")) {
      statusTv.setText("成功");
      return;
    }

    if (status.equals("F")) {
      statusTv.setText("失败");
      return;
    }

    statusTv.setText("未知");
  }

  @Override
  public void destory() {
    // Each section's order list is cleared before the outer list, so the inner lists hold no
    // orders either.
    Iterator<Pair<String, LinkedList<GatewayOrderDetail>>> iterator = all.iterator();
    while (iterator.hasNext()) {
      Pair<String, LinkedList<GatewayOrderDetail>> pair = iterator.next();
      pair.second.clear();
    }
    all.clear();
  }

  public String getDateStr() {
    return dateStr;
  }

  public GatewayOrderQueryRequest getRequest() {
    return request;
  }

  public void setRequest(GatewayOrderQueryRequest request) {
    this.request = request;
  }

  /**
   * Per-row cache of the five child views, stored as the row's tag so recycled rows skip
   * findViewById.
   */
  private class OrderItemHolder {

    //交易方式
    SimpleDraweeView instrumentImg;
    //交易类型
    TextView orderType;
    //交易金额
    TextView amount;
    //交易时间
    TextView time;
    //交易状态
    TextView orderStatus;

  }

  @Override
  protected void bindSectionHeader(View view, int section, boolean displaySectionHeader) {
    // The section header and the divider line are alternatives: a row that opens a section shows
    // the header and hides the line, and any other row does the reverse.
    View v = view.findViewById(R.id.section_header);
    View line = view.findViewById(R.id.cfc_order_list_item_line);
    if (displaySectionHeader) {
      v.setVisibility(View.VISIBLE);
      line.setVisibility(View.GONE);
      TextView sectionDate = (TextView) view.findViewById(R.id.section_tv);
      // The header text is the label at index section of getSections(), the same source
      // configureSectionView uses.
      sectionDate.setText( getSections()[section].toString());
    } else {
      v.setVisibility(View.GONE);
      line.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void configureSectionView(View sectionView, int section, int count) {
    TextView sectionContent = (TextView) sectionView.findViewById(R.id.section_tv);
    sectionContent.setText( getSections()[section].toString());
  }

  @Override
  public long getItemId(int i, int i1) {
    return 0;
  }

  @Override
  public String getSectionDesc(GatewayOrderDetail gatewayOrderDetail) {
    // Builds the section label from the order time in yyyy-MM form followed by 月, so orders from
    // the same month get the same label.
    return StringUtil.format("yyyy-MM", gatewayOrderDetail.getOrderTime()) + "月";
  }
}
