/*
 * Shows an agreement page in a WebView, built from HTML fetched from the server. doCreate reads
 * the intent extras, sets up the title bar and configures the WebView; the last step of that setup
 * requests the HTML through an async queryProtocol call with the page url. onQueryProtocolSuccess
 * either loads the HTML as it is or, for other types, fills its placeholders from the agreement
 * data passed in the intent. onQueryProtocolFailed swaps the page for the network error panel. A
 * touch listener waits for scrolling to stop after each finger lift and, for two agreement types,
 * reports the final scroll position.
 */
package me.andpay.apos.fln.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import me.andpay.ac.term.api.nglcs.service.agreement.QueryAgreementResponse;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.event.CommonWebEventController;
import me.andpay.apos.common.util.WebUtil;
import me.andpay.apos.fln.callback.impl.QueryProtocolCallbackImpl;
import me.andpay.ti.util.DateUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.fln_webview_layout)
public class FlnWebActivity extends AposBaseActivity {

  private String url;

  private String title;

  /**
   * Chooses both whether the HTML is loaded raw or filled and whether scroll events are published.
   */
  private String type;

  private String filledData;

  /**
   * Parsed from the "data" extra; its data map supplies the placeholder values.
   */
  private QueryAgreementResponse queryAgreementResponse;

  public static final String HTTP_HEAD = "http://";

  public static final String HTTPS_HEAD = "https://";

  public static final String FILE_HEAD = "file:///";

  @InjectView(R.id.com_titlebar)
  private TiTitleBar titleBar;

  @InjectView(R.id.com_webview)
  public WebView webView;

  @InjectView(R.id.com_net_error_enum_tv1)
  private TextView com_net_error_enum_tv1;

  @InjectView(R.id.com_net_error_enum_tv2)
  private TextView com_net_error_enum_tv2;

  @InjectView(R.id.network_error_hint_title)
  private TextView com_net_error_hint;

  /**
   * Taps on the network error panel go to CommonWebEventController.
   */
  @EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true,
      toEventController = CommonWebEventController.class)
  @InjectView(R.id.com_net_error_layout)
  public View com_net_error_layout;

  @Override
  protected void doCreate(Bundle savedInstanceState) {
    super.doCreate(savedInstanceState);
    initData();
    initTitleBar();
    initWebView();
  }

  private void initData() {
    // Without extras every field stays null, so the title falls back to the default and the
    // request is sent with a null url.
    if(getIntent() == null || getIntent().getExtras() == null) {
      return;
    }

    type = getIntent().getStringExtra("type");
    title = getIntent().getStringExtra("title");
    url = getIntent().getStringExtra("url");
    if (getIntent().hasExtra("host")) {
      url = getIntent().getStringExtra("host") + url;
    }
    if (getIntent().hasExtra("data")) {
      filledData = getIntent().getStringExtra("data");
      // The JSON is deserialized once here; agreement reads the result when the HTML arrives.
      queryAgreementResponse = JacksonSerializer.newPrettySerializer()
          .deserialize(QueryAgreementResponse.class, filledData);
    }
  }

  public void getHtmlData() {
    EventRequest submitRequest = this.generateSubmitRequest(this);
    submitRequest.open("/fln/queryLoanRecord.action", "queryProtocol",
        EventRequest.Pattern.async);
    // The url is sent to the server under "url"; the WebView does not load it directly.
    submitRequest.getSubmitData().put("url", url);
    submitRequest.callBack(new QueryProtocolCallbackImpl(this));
    submitRequest.submit();
  }

  private void initTitleBar() {
    OnPublishEventClickListener listener =
        new OnPublishEventClickListener("fln_loan_agreement_backBtn", this.getClass().getName(),
            new OnPublishEventClickListener.OnRealClickListener() {
              public void doClick(View v) {
                FlnWebActivity.this.finish();
              }
            });
    // Falls back to a generic page title when none was passed.
    if (StringUtil.isNotEmpty(title)) {
      titleBar.setTitle(title);
    } else {
      titleBar.setTitle("网页");
    }
    titleBar.setLeftOperationBack("返回", listener);
    // The error panel starts hidden and is shown only by onQueryProtocolFailed.
    com_net_error_layout.setVisibility(View.GONE);
    com_net_error_enum_tv1.setText(Html.fromHtml("<B>1.无线网络：</B>打开手机“设置”-“WLAN”，并把“Wi-Fi”开关保持开启状态。"));
    com_net_error_enum_tv2.setText(Html.fromHtml("<B>2.打开网络：</B>打开手机“设置”-“移动网络”，并把“移动数据”开关保持开启状态。"));
  }

  @SuppressWarnings("deprecation")
  private void initWebView() {
    WebSettings settings = webView.getSettings();
    // JavaScript is enabled, and pages may also open windows on their own.
    settings.setJavaScriptEnabled(true);
    settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    webView.setVerticalScrollBarEnabled(true);

    // Replaces the WebView's default user agent with a fixed string.
    webView
        .getSettings()
        .setUserAgentString(
            "Mozilla/5.0 (iPad; U; CPU OS 3_2 like Mac OS X;en-us) AppleWebKit/531.21.10 (KHTML, like Gecko) Version/4.0.4 Mobile/7B334bSafari/531.21.10");

    // 隐藏系统webview缩放控件
    webView.getSettings().setBuiltInZoomControls(false);
    
    // Taking focus lets the WebView receive touch input right away.
    webView.requestFocusFromTouch();
    // The custom listener reports scroll positions after a finger lift.
    webView.setOnTouchListener(new CustomOnTouchListener());
    
    webView.getSettings().setDefaultTextEncodingName("UTF-8");
    
    // Called before getHtmlData, so the url event goes out before the HTML request.
    WebUtil.sendProtocolUrlRequestEvent(url);
    // The HTML is requested last, once all settings are in place.
    getHtmlData();
  }
  
  private void sendScrollPositionEvent(int scrollY) {
    
    // Only the two named agreement types publish, matched without regard to case; any other type
    // sends nothing. Each event carries the Y offset as a string and the current time formatted by
    // DateUtil.
    if ("agreement_3prd".equalsIgnoreCase(type)) {
      Map<String, String> eventData = new HashMap<String, String>();
      eventData.put("scrollPostion", scrollY + "");
      eventData.put("scrollTime", DateUtil.dateTimeToString(new Date()));
      EventPublisherManager.getInstance().publishOriginalEvent(
              "u_fln_loan_agreement_3prd_scrollPosition", eventData);
    } else if("agreement_entrust".equalsIgnoreCase(type)) {
      Map<String, String> eventData = new HashMap<String, String>();
      eventData.put("scrollPostion", scrollY + "");
      eventData.put("scrollTime", DateUtil.dateTimeToString(new Date()));
      EventPublisherManager.getInstance().publishOriginalEvent(
          "u_fln_loan_agreement_entrust_scrollPosition", eventData);
    }
  }
  
  // 手指抬起后轮询滚动位置，停止滚动时上报
  private class CustomOnTouchListener implements View.OnTouchListener {

    private int lastY = 0;

    /**
     * The what code that marks the messages this listener schedules for itself.
     */
    private int touchEventId = -9983761;

    /**
     * Created without a looper argument, so it runs on the thread that creates the listener, here
     * the one running doCreate.
     */
    Handler handler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        View scrollView = (View) msg.obj;
        if (msg.what == touchEventId) {
          // Scrolling counts as stopped when two checks see the same offset; e.g. a lift at 300
          // with lastY 0 differs, lastY becomes 300, and a check 1 ms later that still sees 300
          // reports 300.
          if (lastY == scrollView.getScrollY()) {
            sendScrollPositionEvent(lastY);
          } else {
            handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scrollView), 1);
            lastY = scrollView.getScrollY();
          }
        }
      }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
      // Only a finger lift starts polling, with the first check 5 ms later on the touched view.
      if (event.getAction() == MotionEvent.ACTION_UP) {
        handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 5);
      }
      // Returning false leaves the event to the WebView, so it still scrolls normally.
      return false;
    }

  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key closes the page at once.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      this.finish();
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }

  }

  public void onQueryProtocolSuccess(String htmlData) {
    webView.setVisibility(View.VISIBLE);
    com_net_error_layout.setVisibility(View.GONE);
    // Type "empty" loads the fetched HTML unchanged; any other type, null included, goes through
    // placeholder filling.
    if("empty".equals(type)){
    webView.loadData(htmlData, "text/html; charset=UTF-8", null);
    }else{
    	agreement(htmlData);
    }
  }
  
  private void agreement(String htmlData){
	  Map<String, Object> map = null;
	  // Without agreement data the method returns early and nothing is loaded.
	  if(queryAgreementResponse != null){
		  map = queryAgreementResponse.getData();
	  }
	  if(map == null
			  ){
		  return;
	  }
	  // String.replace swaps every occurrence of a placeholder, and placeholders whose keys are
	  // not in the map stay in the page as they are.
	  Iterator<String> keys = map.keySet().iterator();
	  String key = null;
	  while(keys.hasNext()){
		  key = keys.next();
		  if(map.get(key) == null){
		  // Placeholders look like "%key$". A null value removes the placeholder. Other values
		  // are turned into text. They are HTML-escaped, e.g. "A&B" becomes
		  // "A&amp;B".
		  htmlData = htmlData.replace("%"+key+"$", "");	  
		  }else{
		  htmlData = htmlData.replace("%"+key+"$",
				  TextUtils.htmlEncode(String.valueOf(map.get(key))));
		  }
	  }
	  
	  // Loads the filled HTML as UTF-8 text/html.
	  webView.loadData(htmlData, "text/html; charset=UTF-8", null);
  }

  public void onQueryProtocolFailed(String failedMsg) {
    // Hides the page and shows the network error panel, whose taps go to CommonWebEventController.
    webView.setVisibility(View.GONE);
    com_net_error_layout.setVisibility(View.VISIBLE);
  }
}
