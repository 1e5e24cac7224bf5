/*
 * Abstract list screen built from com_base_list_layout, whose views roboguice injects into the
 * fields. The layout holds a list, a progress view, an empty-data view and a network-error view.
 * Each show* method makes exactly one of these four visible and sets the other three to GONE, so
 * callers switch states with a single call. doCreate fills the network-error view with two
 * bold-headed hints, and the final onResume calls onResumeProcess only while the activity is not
 * finishing.
 */
package me.andpay.apos.common.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.util.BackUtil;
import me.andpay.apos.lam.activity.FirstPageActivity;
import me.andpay.timobileframework.mvc.support.TiActivity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.com_base_list_layout)
public  abstract class AposBaseListActivity extends TiActivity {

  /**
   * This field and those below are filled by roboguice from the layout, so they are null until
   * injection has run.
   */
  @InjectView(R.id.com_base_list)
  protected ListView listView;

  @InjectView(R.id.com_no_data_layout)
  protected View noDataView;

  @InjectView(R.id.com_net_error_layout)
  protected View netErrorView;

  @InjectView(R.id.com_progressing_layout)
  protected View processView;

  @InjectView(R.id.com_base_list_titlebar)
  protected TiTitleBar titleBar;
  
  @InjectView(R.id.com_net_error_enum_tv1)
  private TextView com_net_error_enum_tv1;
  
  @InjectView(R.id.com_net_error_enum_tv2)
  private TextView com_net_error_enum_tv2;

  protected boolean isActivityRecycled() {
    return FirstPageActivity.CRASH_TAG == null;
  }

  protected void restartApp() {
    BackUtil.restartApp(this);
  }

  @Override
  public void doCreate(Bundle savedInstanceState) {
    super.doCreate(savedInstanceState);
    // Html.fromHtml renders the <B> prefix as bold, giving a numbered step that tells the user to
    // turn on Wi-Fi under WLAN settings.
    com_net_error_enum_tv1.setText(Html.fromHtml("<B>1.无线网络：</B>打开手机“设置”-“WLAN”，并把“Wi-Fi”开关保持开启状态。"));
    // The second step tells the user to switch on mobile data under the mobile network settings.
    com_net_error_enum_tv2.setText(Html.fromHtml("<B>2.打开网络：</B>打开手机“设置”-“移动网络”，并把“移动数据”开关保持开启状态。"));

  }

  @Override
  protected final void onResume() {
    super.onResume();
    if (!isFinishing()){
      onResumeProcess();
    }
  }

  /**
   * Each show* method sets all four views explicitly, so the result does not depend on which state
   * was shown before.
   */
  public void showListView() {
    listView.setVisibility(View.VISIBLE);
    processView.setVisibility(View.GONE);
    noDataView.setVisibility(View.GONE);
    netErrorView.setVisibility(View.GONE);
  }

  public void showProgressView() {
    listView.setVisibility(View.GONE);
    processView.setVisibility(View.VISIBLE);
    noDataView.setVisibility(View.GONE);
    netErrorView.setVisibility(View.GONE);
  }

  public void showNoDataView() {
    listView.setVisibility(View.GONE);
    processView.setVisibility(View.GONE);
    noDataView.setVisibility(View.VISIBLE);
    netErrorView.setVisibility(View.GONE);
  }

  public void showNetErrorView() {
    listView.setVisibility(View.GONE);
    processView.setVisibility(View.GONE);
    noDataView.setVisibility(View.GONE);
    netErrorView.setVisibility(View.VISIBLE);
  }

  protected void onResumeProcess() {
  }

}
