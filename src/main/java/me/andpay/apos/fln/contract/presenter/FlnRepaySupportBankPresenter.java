/*
 * Loads the banks supported for a given repay amount and shows them as a numbered list. getData
 * sends an async EventRequest, and the callback reports back through querySupportedBankSuccess or
 * querySupportedBankFail. On success the bank map is sorted by key into bankList and a BankAdapter
 * is created over that shared list. The view then fetches the adapter through getBankAdapter,
 * which returns null until a non-empty result has arrived.
 */
package me.andpay.apos.fln.contract.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.nglcs.service.repay.QueryFastDdpSupportedBankRequest;
import me.andpay.ac.term.api.nglcs.service.repay.QueryFastDdpSupportedBankResponse;
import me.andpay.apos.R;
import me.andpay.apos.fln.callback.impl.FlnRepaySupportBankCallbackImpl;
import me.andpay.apos.fln.contract.FlnRepaySupportBankContract;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;

import roboguice.inject.ContentView;

@ContentView(R.layout.fln_repay_support_bank_layout)
public class FlnRepaySupportBankPresenter implements FlnRepaySupportBankContract.Presenter {

  private FlnRepaySupportBankContract.View flnRepaySupportBankView;

  /**
   * Bank display names in ascending key order. The inner adapter reads this list directly, so the
   * adapter and the list share the same data.
   */
  private List<String> bankList = new ArrayList<String>();//全部的银行

  private BankAdapter bankAdapter;

  public FlnRepaySupportBankPresenter(FlnRepaySupportBankContract.View flnRepaySupportBankView) {
    this.flnRepaySupportBankView = flnRepaySupportBankView;
  }

  @Override
  public void getData(String repayAmount) {
    flnRepaySupportBankView.showProgressDialog();
    QueryFastDdpSupportedBankRequest request = new QueryFastDdpSupportedBankRequest();
    // repayAmount must be a numeric string, because new BigDecimal throws on null or on text such
    // as "abc".
    request.setRepayAmt(new BigDecimal(repayAmount));
    EventRequest eventRequest = flnRepaySupportBankView.getEventRequest();
    eventRequest.open("/fln/queryLoanRecord.action", "querySupportedBanks", EventRequest.Pattern.async);
    eventRequest.getSubmitData().put("query_supported_banks_request", request);
    eventRequest.callBack(new FlnRepaySupportBankCallbackImpl(this));
    eventRequest.submit();
  }

  @Override
  public void querySupportedBankSuccess(QueryFastDdpSupportedBankResponse response) {
    flnRepaySupportBankView.dismissProgressDialog();
    flnRepaySupportBankView.showView();
    // showView runs before the list is filled and showData runs after it, so the adapter exists by
    // the time showData runs for a non-empty result.
    initData(response.getBanks());
    flnRepaySupportBankView.showData();
  }

  @Override
  public void querySupportedBankFail(String errorMsg) {
    flnRepaySupportBankView.dismissProgressDialog();
    flnRepaySupportBankView.hideView();
    String message = StringUtil.isBlank(errorMsg) ? "加载数据失败" : errorMsg;
    flnRepaySupportBankView.showErrorMsg(message);
  }

  @Override
  public BankAdapter getBankAdapter() {
    return bankAdapter;
  }

  /**
   * An empty or null map creates no adapter and shows the no-data view instead.
   */
  private void initData(Map<String, String> banks) {
    if (banks != null && banks.size() > 0) {
      List<String> keyList = new ArrayList<String>();
      for (String key : banks.keySet()) {
        keyList.add(key);
      }
      // The sort uses plain String order, so keys "9", "10" and "03" come out as "03", "10", "9".
      // The values are then appended in that order.
      Collections.sort(keyList, new Comparator<String>() {
        public int compare(String object1, String object2) {
          return object1.compareTo(object2);
        }
      });
      for (String key : keyList) {
        bankList.add(banks.get(key));
      }
      bankAdapter = new BankAdapter(flnRepaySupportBankView.getTiActivity());
    } else {
      flnRepaySupportBankView.showNoDataView();
    }

  }

  private class ViewHolder {
    public TextView nameText;
    public TextView idText;
    public ImageView selectView;
  }

  /**
   * Reads bankList from the enclosing presenter on every call, so the count and rows follow that
   * list's current contents.
   */
  public class BankAdapter extends BaseAdapter {
    private Context context;

    public BankAdapter(Context context) {
      this.context = context;
    }

    public int getCount() {
      return bankList.size();
    }

    public Object getItem(int position) {
      return bankList.get(position);
    }

    public long getItemId(int position) {
      return position;
    }

    /**
     * Recycled rows reuse the ViewHolder stored in the view's tag, which saves repeated
     * findViewById calls.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder = null;
      if (convertView == null) {
        convertView = LayoutInflater.from(context).inflate(R.layout.seb_industry_item_layout, null);
        holder = new ViewHolder();
        holder.nameText = (TextView) convertView.findViewById(R.id.biz_industry_item_name);
        holder.idText = (TextView) convertView.findViewById(R.id.biz_industry_item_id);
        holder.selectView = (ImageView) convertView.findViewById(R.id.biz_industry_item_select_img);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }

      // Rows are numbered from 1. For example, position 0 holding "Bank A" shows "1、Bank A".
      holder.nameText.setText((position + 1) + "、" + bankList.get(position));
      // The id and selection widgets in the reused item layout are hidden, because this list only
      // shows names.
      holder.idText.setVisibility(View.GONE);
      holder.selectView.setVisibility(View.GONE);

      return convertView;
    }
  }
}
