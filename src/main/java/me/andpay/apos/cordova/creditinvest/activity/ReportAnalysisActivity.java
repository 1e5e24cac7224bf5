/*
 * Shows a parsed credit report as horizontally paged cards, with three navigation labels above
 * them and a retry view for when loading fails. doCreate builds the title bar, reads a credit id
 * from app config, sets up the pager and its listeners, and only then submits an asynchronous
 * query for the record. The query's callback object gets this activity, and queryPcrRecordsSuccess
 * or queryPcrRecordsFail switch between the main layout and the retry view. Scroll, layout and
 * page-change listeners keep side cards shrunk and the label for the current page highlighted.
 */
package me.andpay.apos.cordova.creditinvest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.andpay.ac.term.api.pcr.PCRInfoRequest;
import me.andpay.ac.term.api.pcr.PCRRecord;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.recyclerviewpager.RecyclerViewPager;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.cordova.creditinvest.adapter.LayoutAdapter;
import me.andpay.apos.cordova.creditinvest.callback.impl.PCRCallbackImpl;
import me.andpay.apos.cordova.creditinvest.event.ReportAnalysisEventController;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.LogUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.report_analysis_layout)
public class ReportAnalysisActivity extends AposBaseActivity {

  /**
   * Scale applied to cards, shrinking them to 90% of their laid-out size on both axes.
   */
  private static final float SCALE_SIZE = 0.9f;
  /**
   * Clicks on the three navigation labels are routed to ReportAnalysisEventController rather than
   * handled here.
   */
  @EventDelegate(isPassFastClick = false,
      delegateClass = View.OnClickListener.class,
      toEventController = ReportAnalysisEventController.class)
  @InjectView(R.id.report_analysis_navigation_credit)
  private TextView creditNavTv;
  @EventDelegate(isPassFastClick = false,
      delegateClass = View.OnClickListener.class,
      toEventController = ReportAnalysisEventController.class)
  @InjectView(R.id.report_analysis_navigation_record)
  private TextView recordNavTv;
  @EventDelegate(isPassFastClick = false,
      delegateClass = View.OnClickListener.class,
      toEventController = ReportAnalysisEventController.class)
  @InjectView(R.id.report_analysis_navigation_loan)
  private TextView loanNavTv;
  @InjectView(R.id.viewpager)
  protected RecyclerViewPager mRecyclerView;
  /**
   * Created in initViewPager; queryPcrRecordsSuccess writes the record into it, so it must exist
   * before any response arrives.
   */
  private LayoutAdapter layoutAdapter;
  @InjectView(R.id.com_titlebar)
  private TiTitleBar titleBar;
  /**
   * Replaced on each showProgressDialog call, so dismissProgressDialog cancels only the most
   * recently created dialog.
   */
  private CommonDialog commonDialog;
  /**
   * Set by initData and may be null or blank, in which case the request is sent without a credit
   * id.
   */
  private String creditId;
  @InjectView(R.id.rlyt_main)
  private RelativeLayout mainRlyt;
  /**
   * Retry view shown by queryPcrRecordsFail; its operation callbacks also go to
   * ReportAnalysisEventController.
   */
  @EventDelegate(toEventController = ReportAnalysisEventController.class,
      delegateClass = TiCommonGetDataView.OperationListener.class)
  @InjectView(R.id.com_common_getdata_layout)
  public TiCommonGetDataView tiCommonGetDataView;

  @Override
  protected void doCreate(Bundle savedInstanceState) {
    super.doCreate(savedInstanceState);
    initTitleBar();
    initData();
    initViewPager();
    getPCRRecord();
  }


  private void initTitleBar() {
    View.OnClickListener backListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Publishes a named event before closing the screen.
        EventPublisherManager.getInstance().publishOriginalEvent("v_ci_reportAnalysisPage_titleBarBackBtn", null);
        finish();
      }
    };

    View.OnClickListener originReportListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EventPublisherManager.getInstance().publishOriginalEvent("v_ci_reportAnalysisPage_titleBarOriginReportBtn", null);
        // Opens the full report screen with no extras.
        Intent intent = new Intent(ReportAnalysisActivity.this, OriginReportActivity.class);
        startActivity(intent);
      }
    };

    titleBar.setTitle("人行报告解析");
    titleBar.setLeftOperationBack("返回", backListener);
    titleBar.setRightOperationTv("报告预览", originReportListener);
  }

  private void initData() {
    String loginUserName = (String) getAppConfig().getAttribute("login_his_user");
    String selectPartyIdKey = (String) getAppConfig().getAttribute("login_select_party_id");
    // The key joins user name, selected party id and a fixed suffix; user "u1" and party "p9" give
    // "u1p9once_report_credit_id", and a missing attribute becomes the text "null" in the key.
    creditId = (String) getAppConfig().getAttribute(loginUserName + selectPartyIdKey + "once_report_credit_id");

  }

  /**
   * 获取人行信息
   */
  public void getPCRRecord() {
    EventRequest eventRequest = generateSubmitRequest(this);
    // Runs queryPcrRecords asynchronously; its result reaches PCRCallbackImpl, not this method.
    eventRequest.open("/pcr/PCRAction.action", "queryPcrRecords", EventRequest.Pattern.async);
    PCRInfoRequest pcrInfoRequest = new PCRInfoRequest();
    if (StringUtil.isNotBlank(creditId)) {
      // The id must be numeric: "123" becomes 123L, while non-numeric text makes Long.parseLong
      // throw NumberFormatException.
      pcrInfoRequest.setCreditId(Long.parseLong(creditId));
    }
    eventRequest.getSubmitData().put("pcrInfoRequest", pcrInfoRequest);
    eventRequest.callBack(new PCRCallbackImpl(this));
    eventRequest.submit();
    // Shown after submit returns, so the dialog covers the wait for the asynchronous result.
    showProgressDialog();

  }

  protected void initViewPager() {

    // Horizontal and not reversed, so page 0 is the leftmost card.
    LinearLayoutManager layout = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

    mRecyclerView.setLayoutManager(layout);
    layoutAdapter = new LayoutAdapter(this, mRecyclerView);
    mRecyclerView.setAdapter(layoutAdapter);
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setLongClickable(true);


    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // 当前屏幕所看到的子项个数
        int childCount = mRecyclerView.getChildCount();
        // 第一个子项的宽度
        int width = mRecyclerView.getChildAt(0).getWidth();

        // Gap on each side of a centred card; a 1080-pixel pager with 900-pixel cards gives (1080
        // - 900) / 2 = 90.
        int padding = (mRecyclerView.getWidth() - width) / 2;

        // Each visible child is scaled between SCALE_SIZE and full size by its distance from the
        // padding line, so it is rescaled on each scroll event.
        for (int j = 0; j < childCount; j++) {
          View view = recyclerView.getChildAt(j);
          /*将边缘项缩小*/
          if (view.getLeft() <= padding) {
            float rate = 1f;
            if (view.getLeft() >= padding - view.getWidth()) {
              rate = (padding - view.getLeft()) * 1f / view.getWidth();
            }
            view.setScaleY(1 - rate * (1 - SCALE_SIZE));
            view.setScaleX(1 - rate * (1 - SCALE_SIZE));
          } else {
            float rate = 0f;
            if (view.getLeft() <= recyclerView.getWidth() - padding) {
              rate = (recyclerView.getWidth() - padding - view.getLeft()) * 1f / view.getWidth();
            }
            view.setScaleY(SCALE_SIZE + rate * (1 - SCALE_SIZE));
            view.setScaleX(SCALE_SIZE + rate * (1 - SCALE_SIZE));

          }
        }

      }

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

      }
    });

    // Each settled page change recolors the navigation labels for the new position.
    mRecyclerView.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
      @Override
      public void OnPageChanged(int oldPosition, int newPosition) {
        hignlightNavBar(newPosition);
        LogUtil.d("test", "oldPosition:" + oldPosition + " newPosition:" + newPosition);
      }
    });

    mRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      @Override
      public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Fewer than three children means one neighbour is visible: at position 0 it is child 1,
        // otherwise it is child 0.
        if (mRecyclerView.getChildCount() < 3) {
          if (mRecyclerView.getChildAt(1) != null) {
            if (mRecyclerView.getCurrentPosition() == 0) {
              View v1 = mRecyclerView.getChildAt(1);
              v1.setScaleY(SCALE_SIZE);
              v1.setScaleX(SCALE_SIZE);
            } else {
              View v1 = mRecyclerView.getChildAt(0);
              v1.setScaleY(SCALE_SIZE);
              v1.setScaleX(SCALE_SIZE);
            }
          }
        } else {
          // With three children the centred card is child 1, so only children 0 and 2 are shrunk.
          if (mRecyclerView.getChildAt(0) != null) {
            View v0 = mRecyclerView.getChildAt(0);
            v0.setScaleY(SCALE_SIZE);
            v0.setScaleX(SCALE_SIZE);
          }
          if (mRecyclerView.getChildAt(2) != null) {
            View v2 = mRecyclerView.getChildAt(2);
            v2.setScaleY(SCALE_SIZE);
            v2.setScaleX(SCALE_SIZE);
          }
        }
      }
    });
  }

  /**
   * Resets all three labels to common_text_3, then colors the one for the position with
   * common_text_4 and publishes its event; position 1 maps to the loan label and 2 to the record
   * label, and any other position leaves all three reset.
   */
  private void hignlightNavBar(int position) {
    creditNavTv.setTextColor(getResources().getColor(R.color.common_text_3));
    loanNavTv.setTextColor(getResources().getColor(R.color.common_text_3));
    recordNavTv.setTextColor(getResources().getColor(R.color.common_text_3));
    switch (position) {
      case 0:
        EventPublisherManager.getInstance().publishOriginalEvent("v_ci_reportAnalysisPage_creditTitleBtn", null);
        creditNavTv.setTextColor(getResources().getColor(R.color.common_text_4));
        break;
      case 1:
        EventPublisherManager.getInstance().publishOriginalEvent("v_ci_reportAnalysisPage_loanTitleBtn", null);
        loanNavTv.setTextColor(getResources().getColor(R.color.common_text_4));
        break;
      case 2:
        EventPublisherManager.getInstance().publishOriginalEvent("v_ci_reportAnalysisPage_recordTitleBtn", null);
        recordNavTv.setTextColor(getResources().getColor(R.color.common_text_4));
        break;
    }
  }

  public void setCurrentPage(int index) {
    // scrollToPosition jumps to the card without a smooth scroll.
    mRecyclerView.scrollToPosition(index);
  }

  public void showProgressDialog() {
    commonDialog = new CommonDialog(this, "正在加载...");
    // Showing a dialog on an activity that is finishing can throw, so it is skipped then.
    if (commonDialog != null && !isFinishing()) {
      commonDialog.show();
    }
  }

  public void dismissProgressDialog() {
    if (commonDialog != null && !isFinishing()) {
      commonDialog.cancel();
    }
  }


  /**
   * Reveals the cards, hides the retry view and redraws every page with the new record.
   */
  public void queryPcrRecordsSuccess(PCRRecord record) {
    mainRlyt.setVisibility(View.VISIBLE);
    tiCommonGetDataView.setVisibility(View.GONE);
    layoutAdapter.setPcrRecord(record);
    layoutAdapter.notifyDataSetChanged();
  }

  /**
   * Hides the cards and shows the retry view; the adapter keeps whatever record it had.
   */
  public void queryPcrRecordsFail() {
    mainRlyt.setVisibility(View.GONE);
    tiCommonGetDataView.setVisibility(View.VISIBLE);
  }
}
