package me.andpay.apos.tam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.tam.event.RedeemCouponCouponControl;
import me.andpay.apos.tam.model.LocalCouponInfo;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 优惠券详情：名称、面值、说明和有效期；使用时把券码交回收款页。
 */
@ContentView(R.layout.tam_coupon_detail_layout)
public class CouponDeailActivity extends AposBaseActivity {

	public static final String COUPON_INFO = "couponInfo";

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;

	@InjectView(R.id.tam_coupon_name_tv)
	private TextView nameTv;

	@InjectView(R.id.tam_coupon_face_value_tv)
	private TextView faceValueTv;

	@InjectView(R.id.tam_coupon_desc_tv)
	private TextView descTv;

	@InjectView(R.id.tam_coupon_expiration_tv)
	private TextView expirationTv;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = RedeemCouponCouponControl.class)
	@InjectView(R.id.tam_coupon_redeem_btn)
	private Button redeemBtn;

	private LocalCouponInfo couponInfo;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		titleBar.setTitle("优惠券详情");
		titleBar.setLeftOperationBack(null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String json = getIntent().getStringExtra(COUPON_INFO);
		if (StringUtil.isNotBlank(json)) {
			couponInfo = JacksonSerializer.newPrettySerializer().deserialize(LocalCouponInfo.class, json);
			nameTv.setText(couponInfo.getCouponName());
			faceValueTv.setText(couponInfo.getFaceValue());
			descTv.setText(couponInfo.getBriefDesc());
			if (couponInfo.getExpirationTime() != null) {
				expirationTv.setText(StringUtil.format("yyyy-MM-dd", couponInfo.getExpirationTime()));
			}
		}
		redeemBtn.setEnabled(couponInfo != null);
	}

	/**
	 * 使用这张券：把券码交回调用的页面。
	 */
	public void redeemCoupon() {
		Intent data = new Intent();
		data.putExtra(COUPON_INFO, couponInfo.getCode());
		setResult(RESULT_OK, data);
		finish();
	}
}
