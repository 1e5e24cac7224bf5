/*
 * Shows the banks supported for loan accounts, as fetched from the server. doCreate sets up the
 * title bar and at once calls loadBankListFromRemote, which submits an asynchronous request and
 * switches to the progress panel. The outcome comes in through the public handlers querySuccess,
 * onSystemError and onNetworkError, which fill bankList and choose a panel. Each of the four show
 * methods makes one panel visible and hides the other three, so after any of them exactly one of
 * list, progress, no-data and network error is on screen. BankAdapter reads bankList from the
 * enclosing activity to draw numbered rows.
 */
package me.andpay.apos.fln.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.nglcs.service.bankacct.QuerySupportedBankRequest;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposSingleActivity;
import me.andpay.apos.fln.callback.impl.SupportBanksCallbackImpl;
import me.andpay.apos.fln.event.FlnSupportBanksEventControl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 支持银行卡列表
 */
@ContentView(R.layout.fln_support_banks_layout)
public class FlnSupportBanksActivity extends AposSingleActivity {

  @InjectView(R.id.com_titlebar)
  public TiTitleBar titleBar;

  @InjectView(R.id.biz_support_daily_pay_banks_notice_text)
  private TextView t0NoticeText;

  /**
   * Taps on the network error and no-data panels both go to FlnSupportBanksEventControl, with
   * isPassFastClick set.
   */
  @EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true,
      toEventController = FlnSupportBanksEventControl.class)
  @InjectView(R.id.com_net_error_layout)
  private View com_net_error_layout;

  @EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true,
      toEventController = FlnSupportBanksEventControl.class)
  @InjectView(R.id.com_no_data_layout)
  private View com_no_data_layout;

  @InjectView(R.id.com_progressing_layout)
  private View com_progress_layout;

  @InjectView(R.id.com_net_error_enum_tv1)
  private TextView com_net_error_enum_tv1;

  @InjectView(R.id.com_net_error_enum_tv2)
  private TextView com_net_error_enum_tv2;

  @InjectView(R.id.seb_bank_list_lay)
  private RelativeLayout bankListLayout;

  @InjectView(R.id.biz_support_daily_pay_list)
  public ListView bankListView;

  /**
   * Bank display names in the order querySuccess builds; the adapter reads this list directly.
   */
  private List<String> bankList = new ArrayList<String>();

  @Override
  public void doCreate(Bundle savedInstanceState) {
    super.doCreate(savedInstanceState);

    initTitleBar();

    loadBankListFromRemote();

  }

  private void initTitleBar() {
    OnPublishEventClickListener clickListener = new OnPublishEventClickListener("goBack",
        this.getClass().getName(), new OnPublishEventClickListener.OnRealClickListener() {
          public void doClick(View v) {
            // The page finishes first, then publishes the back-button event.
            FlnSupportBanksActivity.this.finish();
            EventPublisherManager.getInstance().publishOriginalEvent("v_fln_supportedBanksPage_backBtn", null);
          }
        });
    titleBar.setTitle("银行列表");

    // The daily-pay notice is hidden on this page.
    t0NoticeText.setVisibility(View.GONE);
    titleBar.setLeftOperationBack("返回", clickListener);
    // The text is parsed as HTML so that the numbered headings show in bold.
    com_net_error_enum_tv1.setText(Html.fromHtml("<B>1.无线网络：</B>打开手机“设置”-“WLAN”，并把“Wi-Fi”开关保持开启状态。"));
    com_net_error_enum_tv2.setText(Html.fromHtml("<B>2.打开网络：</B>打开手机“设置”-“移动网络”，并把“移动数据”开关保持开启状态。"));

  }

  public void loadBankListFromRemote() {
    // No fields are set on the request; it is sent in the submit data under
    // "querySupportedBankRequest".
    QuerySupportedBankRequest loanRequest = new QuerySupportedBankRequest();

    EventRequest eventRequest = this.generateSubmitRequest(this);
    eventRequest.open("/fln/loanBankAccount.action", "querySupportedBanks",
        EventRequest.Pattern.async);
    // SupportBanksCallbackImpl receives the asynchronous result and is given this activity.
    eventRequest.callBack(new SupportBanksCallbackImpl(this));
    eventRequest.getSubmitData().put("querySupportedBankRequest", loanRequest);
    eventRequest.submit();
    // The progress panel goes up right after submission, while the request runs in the background.
    showProgressView();
  }

  public void querySuccess(Map<String, String> bankMap) {
    // A null or empty map shows the no-data panel instead of the list.
    if (bankMap != null && bankMap.size() > 0) {
      List<String> bankTypeList = new ArrayList<String>();

      // Keys are bank type codes; sorting them in natural string order sets the display order,
      // e.g. {"B2":"Y","A1":"X"} gives [X, Y].
      Iterator<String> iterator = bankMap.keySet().iterator();
      while (iterator.hasNext()) {
       bankTypeList.add(iterator.next());
      }
      Collections.sort(bankTypeList, new Comparator<String>() {

        @Override
        public int compare(String s1, String s2) {
          return s1.compareTo(s2);
        }
      });

      for(String bankTypeCode : bankTypeList) {
        bankList.add(bankMap.get(bankTypeCode));
      }

      // The adapter is set before the list panel becomes visible.
      BankAdapter adapter = new BankAdapter(this);
      bankListView.setAdapter(adapter);
      showListView();

    } else {
      showNoDataView();
    }

  }

  /**
   * A system error shows the no-data panel plus a centered toast with the message received.
   */
  public void onSystemError(String errorMsg) {
    showNoDataView();
    ToastTools.centerToast(this, errorMsg);
  }

  public void onNetworkError() {
    showNetErrorView();
  }

  public void showListView() {
    this.bankListLayout.setVisibility(View.VISIBLE);

    this.com_progress_layout.setVisibility(View.GONE);
    this.com_no_data_layout.setVisibility(View.GONE);
    this.com_net_error_layout.setVisibility(View.GONE);
  }

  public void showProgressView() {
    this.bankListLayout.setVisibility(View.GONE);
    this.com_no_data_layout.setVisibility(View.GONE);
    this.com_net_error_layout.setVisibility(View.GONE);
    this.com_progress_layout.setVisibility(View.VISIBLE);
  }

  public void showNoDataView() {
    this.com_no_data_layout.setVisibility(View.VISIBLE);

    this.bankListLayout.setVisibility(View.GONE);
    this.com_net_error_layout.setVisibility(View.GONE);
    this.com_progress_layout.setVisibility(View.GONE);

  }

  public void showNetErrorView() {
    this.com_net_error_layout.setVisibility(View.VISIBLE);

    this.com_no_data_layout.setVisibility(View.GONE);
    this.bankListLayout.setVisibility(View.GONE);
    this.com_progress_layout.setVisibility(View.GONE);
  }

  /**
   * Caches the three views of a row so that reused rows skip findViewById.
   */
  private class ViewHolder {
    public TextView nameText;
    public TextView idText;
    public ImageView selectView;
  }

  private class BankAdapter extends BaseAdapter {

    private Context context;

    public BankAdapter(Context context) {

      this.context = context;

    }

    @Override
    public int getCount() {
      // The row count follows the size of bankList at each call.
      return bankList.size();
    }

    @Override
    public Object getItem(int position) {
      return bankList.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder = null;

      // A null convertView means there is no row to reuse, so the item layout is inflated and its
      // views cached in the tag; otherwise the cached holder is read back from the tag.
      if (convertView == null) {
        convertView =
            LayoutInflater.from(this.context).inflate(R.layout.seb_industry_item_layout, null);

        holder = new ViewHolder();
        holder.nameText = (TextView) convertView.findViewById(R.id.biz_industry_item_name);
        holder.idText = (TextView) convertView.findViewById(R.id.biz_industry_item_id);
        holder.selectView = (ImageView) convertView.findViewById(R.id.biz_industry_item_select_img);

        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }

      // Rows are numbered from 1, e.g. position 0 shows "1、" followed by the bank name.
      holder.nameText.setText((position + 1) + "、" + bankList.get(position));
      // The shared item layout also has an id text and a select image, both hidden here.
      holder.idText.setVisibility(View.GONE);
      holder.selectView.setVisibility(View.GONE);

      return convertView;
    }

  }

}
