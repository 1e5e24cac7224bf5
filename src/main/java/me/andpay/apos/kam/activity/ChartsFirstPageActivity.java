/*
 * Entry page for the reports: it reads a chart type from the intent and sets the title text to
 * match. Clicks on the back image, the title area and the three report entries (expense by
 * category, income by category, monthly) are all delegated to ChartsFirstPageEventController, so
 * this class holds no click logic.
 */
package me.andpay.apos.kam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.kam.event.ChartsFirstPageEventController;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 报表页面
 * 
 */
@ContentView(R.layout.kam_chart_first_page_layout)
public class ChartsFirstPageActivity extends AposBaseActivity {

  /**
   * The back image, title area and report rows below are not given listeners here; the framework
   * forwards their clicks to the event controller.
   */
  @EventDelegate(delegateClass = OnClickListener.class,toEventController = ChartsFirstPageEventController.class)
  @InjectView(R.id.titlebar_leftOperation_tv_img)
  private ImageView titleBar_left_img;
  @InjectView(R.id.titlebar_title_layout_tv)
  private TextView title_layout_tv;
  @InjectView(R.id.titlebar_title_layout_img)
  private ImageView title_layout_img;
  @EventDelegate(delegateClass = OnClickListener.class,toEventController = ChartsFirstPageEventController.class)
  @InjectView(R.id.titlebar_title_layout)
  private LinearLayout title_layout;
  
  @EventDelegate(delegateClass = OnClickListener.class,toEventController = ChartsFirstPageEventController.class)
  @InjectView(R.id.kam_chart_expense_category)
  private RelativeLayout expense_chart;
  @EventDelegate(delegateClass = OnClickListener.class,toEventController = ChartsFirstPageEventController.class)
  @InjectView(R.id.kam_chart_income_category)
  private RelativeLayout income_chart;
  @EventDelegate(delegateClass = OnClickListener.class,toEventController = ChartsFirstPageEventController.class)
  @InjectView(R.id.kam_chart_monthly)
  private RelativeLayout monthly_chart;

  /**
   * Read from the CHART_KEY extra. It is public so other code can read which report mode this page
   * was opened for; it is null when the extra is absent.
   */
  public String chartType;//1:支出分类报表,2:收入分类报表

  @Override
  protected void doCreate(Bundle savedInstanceState) {
    super.doCreate(savedInstanceState);
    // initData must run first because initTitleBar branches on chartType.
    initData();
    initTitleBar();
  }

  /**
   * 数据初始化
   * 
   */
  private void initData() {
    Intent intent = getIntent();
    if (intent.hasExtra("CHART_KEY")) {
      chartType = intent.getStringExtra("CHART_KEY");
    }
  }

  /**
   * 标题栏初始化
   * 
   */
  private void initTitleBar() {
    // "1" gives the expense title, "2" the income title, and blank gives the generic title. Any
    // other non-blank value leaves the title text as the layout defines it.
    if (StringUtil.isNotBlank(chartType)) {
      if (chartType.equals("1")) {
        title_layout_tv.setText("分类支出");
      } else if (chartType.equals("2")) {
        title_layout_tv.setText("分类收入");
      }
    } else {
      title_layout_tv.setText("报表");
    }
  }
}
