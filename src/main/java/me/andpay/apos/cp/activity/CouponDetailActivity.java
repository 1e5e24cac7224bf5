/*
 * Shows one coupon's details: expiry date, face value, name and an HTML description in a WebView.
 * On creation it reads the coupon code and type from the intent extras. It then sends an async
 * request to CouponAction, either for that coupon or, with no code, for the one the service picks.
 * Results come back through CouponDetailQueryCallbackImpl. The public updateView and show* methods
 * switch between the data layout and the shared progress, empty and network-error layout. Links in
 * the description can open the credit report or call a page script.
 */
package me.andpay.apos.cp.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import me.andpay.ac.term.api.cw.FullCouponInfo;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.repository.UserStateRepository;
import me.andpay.apos.common.util.CreditUtil;
import me.andpay.apos.cp.CouponConstant;
import me.andpay.apos.cp.CpProvider;
import me.andpay.apos.cp.action.CouponAction;
import me.andpay.apos.cp.callback.impl.CouponDetailQueryCallbackImpl;
import me.andpay.apos.cp.event.CouponOperationController;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.cp_coupon_detail_layout)
public class CouponDetailActivity extends AposBaseActivity {

  @InjectView(R.id.com_titlebar)
  private TiTitleBar         mTitleBar;

  @InjectView(R.id.data_lay)
  private View               dataView;

  @InjectView(R.id.cp_brief_dec_tv)
  private TextView           briefDecTv;

  @InjectView(R.id.end_time_tv)
  private TextView           endTimeTv;

  @InjectView(R.id.face_value_tv)
  private TextView           faceValueTv;

  @InjectView(R.id.des_detail_wv)
  private WebView            desDetailWv;

  @InjectView(R.id.title_ll)
  LinearLayout               titleLinearlayout;

  @InjectView(R.id.com_common_getdata_layout)
  @EventDelegate(delegateClass = TiCommonGetDataView.OperationListener.class,
                 toEventController = CouponOperationController.class)
  private TiCommonGetDataView com_common_getdata_layout;

  private String              couponCode;
  
  private String couponType;

  @Inject
  private UserStateRepository userStateRepository;

  @Override
  public void doCreate(Bundle savedInstanceState) {
    // Order matters: initCouponCode must run before queryCouponDetail, whose branch reads
    // couponCode. The WebView is set up before any content can be loaded into it.
    super.doCreate(savedInstanceState);
    initTitleBar();

    initWebView();

    initCouponCode();

    queryCouponDetail();

  }

  private void initTitleBar() {
    View.OnClickListener backListener = new View.OnClickListener() {
      public void onClick(View v) {
        finish();
      }
    };
    mTitleBar.setLeftOperationBack("", backListener);
    mTitleBar.setTitle(getResources().getString(R.string.cp_coupon_description));

  }

  private void initWebView() {
    desDetailWv.setBackgroundColor(0); // 背景透明
    desDetailWv.setVerticalScrollBarEnabled(true);

    desDetailWv.getSettings().setDefaultTextEncodingName("UTF-8");
    desDetailWv.getSettings().setJavaScriptEnabled(true); // 如果网页有JS特效，该方法必须调用

    desDetailWv.setWebViewClient(new WebViewClient() {

      // Handles three URL forms. "native:creditinvestigation" opens the credit report and
      // publishes an event. A "jsinvoke:" URL becomes a script call, but only when no report
      // exists and the user is real-name verified. Any other URL falls to the default handling. A
      // null URL and the first two forms return true, so the WebView does not try to load them.
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {

        if (url != null) {
          if (url.startsWith("native:") && CouponConstant.CREDIT_URL.equals(url.replace("native:", ""))) {
            CreditUtil.start2CreditReport(CouponDetailActivity.this);
            EventPublisherManager.getInstance().publishOriginalEvent("v_coupon_myCouponDetail_openCreditinvestigation",
                null);
          } else if (url.startsWith("jsinvoke:")) {
            if (!CreditUtil.hasReport(CouponDetailActivity.this) && userStateRepository.isRealName()) {
              // Every colon is replaced, so "jsinvoke:show" becomes "javascript:jsinvoke.show()".
              desDetailWv.loadUrl("javascript:" + url.replace(":", ".") + "()");
            }
          } else {
            return super.shouldOverrideUrlLoading(view, url);
          }
        }
        return true;
      }
    });
  }

  private void initCouponCode() {
    // Reset first, so a missing extra makes queryCouponDetail fall back to the service-chosen
    // coupon.
    this.couponCode = null;
    if (this.getIntent().hasExtra(CpProvider.COUPON_CODE)) {
      this.couponCode = this.getIntent().getStringExtra(CpProvider.COUPON_CODE);
    }
    
    if (this.getIntent().hasExtra(CpProvider.COUPON_TYPE)) {
      couponType = this.getIntent().getStringExtra(CpProvider.COUPON_TYPE);
      // Types "0" and "2" get the gold header and "1" and "3" the blue one. Any other value, or no
      // type extra, keeps the layout's own background.
      if ("2".equals(couponType) || "0".equals(couponType)) {
        titleLinearlayout.setBackgroundResource(R.drawable.cp_coupon_detail_top_gold);
      } else if ("3".equals(couponType) || "1".equals(couponType)) {
        titleLinearlayout.setBackgroundResource(R.drawable.cp_coupon_detail_top_blue);
      }
    }
  }

  // 查询优惠券详情
  public void queryCouponDetail() {
    // The progress view goes up before the async request is sent, so it stays visible until the
    // callback changes the view.
    showProcessView();
    if (this.couponCode != null) {
      this.queryCouponDetail(couponCode);
    } else {
      this.queryLatestCouponDetail();
    }
  }

  private void queryCouponDetail(String couponCodeParam) {
    EventRequest request = generateSubmitRequest(this);
    request.open(CouponAction.DOMAIN, CouponAction.QUERY_COUPON_DETAIL, EventRequest.Pattern.async);
    request.callBack(new CouponDetailQueryCallbackImpl(this));
    HashMap<String, Object> params = new HashMap<String, Object>();
    // The code is sent under the key that CouponAction.queryCouponInfoDetail reads.
    params.put(CouponAction.QUERY_COUPON_DETAIL_COND, couponCodeParam);
    request.submit(params);
  }

  private void queryLatestCouponDetail() {

    EventRequest request = generateSubmitRequest(this);
    request.open(CouponAction.DOMAIN, CouponAction.SHOW_DETAIL_COUPON_INFO, EventRequest.Pattern.async);
    request.callBack(new CouponDetailQueryCallbackImpl(this));
    // Submitted with no parameters, because showDetailCouponInfo takes none.
    request.submit();

  }

  public void updateView(FullCouponInfo fullCouponInfo) {

    // Creates a new formatter on each call, and the expiry is shown as yyyy.MM.dd.
    final SimpleDateFormat format = new SimpleDateFormat(CouponConstant.DATE_FORMAT);
    String endTimeStr = format.format(fullCouponInfo.getExpirationTime());
    endTimeTv.setText(endTimeStr);
    faceValueTv.setText(fullCouponInfo.getFaceValue());
    // The name is shown with the yuan character in front of it.
    briefDecTv.setText(CouponConstant.RMB_CHINESE+fullCouponInfo.getCouponName());
    // The description is loaded as HTML with an empty base URL, so links inside it go through the
    // WebViewClient set in initWebView.
    desDetailWv.loadDataWithBaseURL("", fullCouponInfo.getDetailedDesc(), "text/html", "charset=UTF-8", null);

  }

  public void showNoDataView() {
    // Each show* method hides one of the two layouts and shows the other; only the shared layout's
    // inner state changes among the non-data views.
    dataView.setVisibility(View.GONE);
    com_common_getdata_layout.setVisibility(View.VISIBLE);
    com_common_getdata_layout.showNoDataView();
  }

  public void showProcessView() {
    dataView.setVisibility(View.GONE);
    com_common_getdata_layout.setVisibility(View.VISIBLE);
    com_common_getdata_layout.showProgressView();
  }

  public void showNetErrorView() {
    dataView.setVisibility(View.GONE);
    com_common_getdata_layout.setVisibility(View.VISIBLE);
    com_common_getdata_layout.showNetErrorView();
  }

  public void showDataView() {
    dataView.setVisibility(View.VISIBLE);
    com_common_getdata_layout.setVisibility(View.GONE);
  }

}
