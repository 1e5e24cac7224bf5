package me.andpay.apos.vas.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.vas.event.DetailFulfullBtnClickController;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * A product order of the flow (PurchaseOrderInfo): fulfil goes to the step of its product type.
 */
@ContentView(R.layout.vas_purchase_order_detail_layout)
public class PurchaseOrderDetailActivity extends AposBaseActivity {

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = DetailFulfullBtnClickController.class)
	@InjectView(R.id.vas_po_fulfill_btn)
	public Button fulfillBtn;

}
