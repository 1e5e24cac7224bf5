/*
 * Handles item taps in CfcTxnQueryFragment, branching on which list was tapped. A tap in the order
 * list serializes the GatewayOrderDetail and opens CfcOrderDetailActivity with it. A tap in the
 * popup list passes the position back to the fragment.
 */
package me.andpay.apos.cfc.common.event;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import me.andpay.ac.term.api.gateway.GatewayOrderDetail;
import me.andpay.apos.R;
import me.andpay.apos.cfc.common.activity.CfcOrderDetailActivity;
import me.andpay.apos.cfc.common.constant.CfcGatewayConstant;
import me.andpay.apos.cfc.common.fragment.CfcTxnQueryFragment;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class CfcQueryBatchTxnItemClickController extends AbstractEventController {

	@Override
	public void onItemClick(Fragment fragment,FormBean formBean, AdapterView<?> adapterView, View eventSource, int position, long id) {
		CfcTxnQueryFragment  fg = (CfcTxnQueryFragment) fragment;
		switch (adapterView.getId()) {
				case R.id.list_view :
				// Positions at or past the adapter count are ignored. This covers rows the list
				// shows beyond the data, such as a position equal to the count.
				if (position >= fg.getAdapter().getCount()) return;
				GatewayOrderDetail gatewayOrderDetail = fg.getAdapter().getItem(position);
				Intent intent = new Intent(fg.getActivity(), CfcOrderDetailActivity.class);
				// The runtime class is passed to the serializer, so the detail screen can read the
				// bytes back as GatewayOrderDetail.
				byte []data = JacksonSerializer.newPrettySerializer().serialize(gatewayOrderDetail.getClass() , gatewayOrderDetail);
				intent.putExtra(CfcGatewayConstant.CFC_GATEWAY_ORDER_DETAIL ,data);
				fg.startActivity(intent );
				break;
				case R.id.popupwindow_list:
				// The fragment handles popup choices itself, by position.
				fg.clickPopupWindowItem(position);
					break;

		}
	}
}
