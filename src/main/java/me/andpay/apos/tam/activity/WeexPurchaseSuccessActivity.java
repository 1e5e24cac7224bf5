/*
 * Shows the success screen after a purchase, filled from the PostVoucherContext held by the
 * current flow. On creation it sets up the title bar, then fills the amount, time, settlement,
 * coupon and card fields, and decides how the QR block appears. A type of "0" draws a QR code made
 * locally from the voucher URL, and a type of "1" loads that value as an image. The back key does
 * nothing here; the title bar's "完成" button posts a TxnPlanSuccessInfo and moves the flow on with
 * "finish". Tracking events are published when the data is loaded and again in onStop.
 */
package me.andpay.apos.tam.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.List;

import me.andpay.ac.term.api.cif.AccountInfo;
import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.model.TxnPlanSuccessInfo;
import me.andpay.apos.common.util.APOSNumberFormat;
import me.andpay.apos.common.util.DensityUtil;
import me.andpay.apos.tam.event.WeexPurchaseSuccessEventControl;
import me.andpay.apos.tam.flow.model.PostVoucherContext;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.DateUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.LogUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_weex_purchase_success)
public class WeexPurchaseSuccessActivity extends AposBaseActivity {

  private static final String TAG = "WeexPurchaseSuccessActivity";

  @InjectView(R.id.com_titlebar)
  private TiTitleBar mTitleBar;

  @InjectView(R.id.tv_txn_amt)
  private TextView txnAmtTv;

  @InjectView(R.id.tv_txn_time)
  private TextView txnTimeTv;

  @InjectView(R.id.tv_coupon)
  private TextView couponTv;

  @InjectView(R.id.tv_to_settle_time)
  private TextView toSettleTimeTv;

  @InjectView(R.id.tv_settle_time)
  private TextView settleTimeTv;

  @InjectView(R.id.tv_txn_card)
  private TextView txnCardTv;

  @InjectView(R.id.tv_settle_card)
  private TextView settleCardTv;

  @InjectView(R.id.tv_settle_amt)
  private TextView settleAmtTv;
  
  @InjectView(R.id.iv_qrcode)
  private SimpleDraweeView qrcodeImage;
  
  /**
   * Set by txnQRLogic before showQRWebView or showQRImagView reads it, so those two methods depend
   * on being called after it.
   */
  private String txnVoucherUrl2;
  
  /**
   * The annotation sends clicks on the QR block to WeexPurchaseSuccessEventControl instead of
   * handling them in this activity.
   */
  @EventDelegate(delegateClass=View.OnClickListener.class, 
  		toEventController=WeexPurchaseSuccessEventControl.class, type=EventDelegate.DelegateType.eventController)
  @InjectView(R.id.llyt_qrcode)
  private View qrcodelayout;
  
  @Override
  protected void doCreate(Bundle savedInstanceState) {
    super.doCreate(savedInstanceState);
    initTitleBar();
    initData();
  }

  /**
   * Publishes the "start" event that pairs with the "stop" event sent from onStop, then copies the
   * flow's voucher data into the views.
   */
  private void initData() {
    //跳转原生交易成功调用
	  EventPublisherManager.getInstance().publishOriginalEvent("p_weex_csp_purchaseSuccess_start", null);
   
	  // If the flow holds no PostVoucherContext, every field stays as the layout defines it, and
	  // the QR block keeps its layout visibility because txnQRLogic is never reached.
	  PostVoucherContext context = TiFlowControlImpl.instanceControl().getFlowContextData
      (PostVoucherContext.class);

    LogUtil.d(TAG, "postVoucherContext:      \n" + JacksonSerializer.newPrettySerializer().serializeAsString(context));

    if (context != null) {

      //交易
      txnAmtTv.setText(context.getFormatedAmt());
      // Only month, day, hours and minutes are shown, for example "03-07 14:05", with no year.
      txnTimeTv.setText(DateUtil.format("MM-dd HH:mm", context.getTermTxnTime()));

      //结算
      settleTimeTv.setText(StringUtil.nullAsEmpty(context
          .getEstimateSettleTimeMessage()));
      toSettleTimeTv.setText(StringUtil.nullAsEmpty(context
          .getEstimateSettleTimeDesc()));
      // The BigDecimal's own string form is shown, so the scale comes from the parsed amount and
      // the fees, not from a fixed format.
      settleAmtTv.setText(String.valueOf(getSettleAmt(context)));

      //优惠
      String couponComment = context.getComment();
      // An empty or blank coupon comment removes the coupon row from the layout entirely.
      if (StringUtil.isNotBlank(couponComment)) {
        couponTv.setText(couponComment);
        couponTv.setVisibility(View.VISIBLE);
      } else {
        couponTv.setVisibility(View.GONE);
      }
      //默认结算卡
      txnCardTv.setText(getTxnCard(context));
      settleCardTv.setText(getSettleCard());
      //二维码活动
      txnQRLogic(context);
    }

  }

  /**
   * A non-blank type other than "0" or "1" takes neither branch, so the QR block's visibility is
   * left unchanged.
   */
  private void txnQRLogic(PostVoucherContext context) {
	  if (context != null) {
		  	txnVoucherUrl2 = context.getTxnVoucherUrl2();
	        String txnVoucherUrl2Type = context.getTxnVoucherUrl2Type();
	    	if (StringUtil.isNotBlank(txnVoucherUrl2Type)) {
				if ("0".equals(txnVoucherUrl2Type)) {
					showQRWebView();
				} else if ("1".equals(txnVoucherUrl2Type)) {
					showQRImagView();
				}
			} else {
				hideQRCodeView();
			}
	  } else {
		  hideQRCodeView();
	  }
  }
  	
  /**
   * The block is shown before the bitmap is made, and a blank URL hides it instead.
   */
  private void showQRWebView() {
  	if (StringUtil.isNotBlank(txnVoucherUrl2)) {
  		
  		showQRCodeView();
	    Bitmap bitmap = getQRCode(txnVoucherUrl2);
	    
	    // The generated code becomes the view's background rather than its image source.
	    qrcodeImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
	
	} else {
		hideQRCodeView();
	}
  }
  
  private void showQRImagView() {
  	if (StringUtil.isNotBlank(txnVoucherUrl2)) {
  		// The URL is handed to Fresco's SimpleDraweeView, which fetches the image itself.
  		Uri uri = Uri.parse(txnVoucherUrl2);
  		
	    qrcodeImage.setImageURI(uri);
	    
	    showQRCodeView();
	} else {
		hideQRCodeView();
	}
  }
  
  /**
   * Encodes the string as a square QR code sized at 158 dp converted to pixels, using UTF-8. Any
   * exception is logged and the method returns null.
   */
  private Bitmap getQRCode(String txnVoucherUrl2) {
  	Bitmap bitmap = null;
	try {
		Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8"); 
		int size = DensityUtil.dip2px(getApplication(), 158f);
		
		BitMatrix matrix = new MultiFormatWriter().encode(txnVoucherUrl2, BarcodeFormat.QR_CODE, size, size, hints);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.get(x, y)) {
					// Only dark modules are written, as opaque black; every other entry keeps its
					// default 0, which is fully transparent in ARGB_8888. A 300×300 matrix fills
					// an array of 90,000 ints, indexed row by row.
					pixels[y * width + x] = 0xff000000;
				}
			}
		}

		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	} catch (Exception e) {
		LogUtil.e(this.getClass().getSimpleName(), "生成二维码失败");
		bitmap = null;
	}
	return bitmap;
  }
  
  private void showQRCodeView() {
	  qrcodelayout.setVisibility(View.VISIBLE);
  }
  
  private void hideQRCodeView() {
	  qrcodelayout.setVisibility(View.GONE);
  }
  
  private String getSettleCard() {
    PartySettleInfo partySettleInfo = (PartySettleInfo) getAppContext
        ().getAttribute("partySettleInfo");
    if (partySettleInfo != null) {
      List<AccountInfo> accountInfos = partySettleInfo.getAccountInfos();
      if (CollectionUtil.isNotEmpty(accountInfos)) {
        for (AccountInfo accountInfo : accountInfos) {
          // The first account whose usage is "0" is used. The result is the bank name with the
          // card number's tail in brackets, taken from index length − 4.
          if ("0".equals(accountInfo.getAccountUsage())) {
            String bankName = accountInfo.getAccountIssuerName();
            String no = accountInfo.getAccountNo();
            return bankName + "(" + StringUtil.subString(no, no.length() - 4) + ")";
          }
        }
      }
    }
    // Returned when there is no settlement info, the account list is empty, or no account has
    // usage "0".
    return null;
  }

  private String getTxnCard(PostVoucherContext voucherContext) {
    if (voucherContext != null) {
      String bankName = voucherContext.getIssuerName();
      String no = voucherContext.getShortCardNo();
      return  bankName + "(" + StringUtil.subString(no, no.length() - 4) + ")";
    }
    return null;
  }


  /**
   * The settlement amount is the transaction amount minus the transaction fee if one is set. The
   * T0 fee is also subtracted, but only when the T0 flag is set. Example: 100.00 − 0.60 − 2.00 =
   * 97.40. A blank amount gives 0.
   */
  private BigDecimal getSettleAmt(PostVoucherContext voucherContext) {
    BigDecimal settleAmt = BigDecimal.ZERO;
    if (voucherContext != null) {
      if (StringUtil.isNotBlank(voucherContext.getFormatedAmt())) {
        BigDecimal txnAmt = APOSNumberFormat.parse(voucherContext.getFormatedAmt());
        settleAmt = txnAmt;
        if (voucherContext.getTxnFee() != null) {
          settleAmt = txnAmt.subtract(voucherContext.getTxnFee());
        }
        if (voucherContext.isT0SuccessFlag() && voucherContext.getT0Fee() != null) {
          settleAmt = settleAmt.subtract(voucherContext.getT0Fee());
        }
      }
    }
    return settleAmt;
  }

  private void initTitleBar() {
    mTitleBar.setTitle("交易成功");
    View.OnClickListener btnLister = new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        exitTxn();
      }
    };
    mTitleBar.setRightOperationTv("完成", btnLister);
  }

  public void exitTxn() {
    TxnPlanSuccessInfo returnHomeEvent = new TxnPlanSuccessInfo();
    EventBus.getDefault().post(returnHomeEvent);
    // The event goes out before the flow moves on, so listeners get it before this screen's
    // "finish" step runs.
    TiFlowControlImpl.instanceControl().nextSetup(this, "finish");
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      // Returning true consumes the back key, so the user cannot leave this screen that way.
      case KeyEvent.KEYCODE_BACK:
        return true;
      default:
        return super.onKeyDown(keyCode, event);
    }
  }
  @Override
  protected void onStop() {
    super.onStop();
    EventPublisherManager.getInstance().publishOriginalEvent("p_weex_csp_purchaseSuccess_stop", null);
  }

}
