/*
 * Routes events from the transfer record fragment back to the fragment. Taps on the network-error
 * or no-data area re-run the query, and a tap on the popup shadow closes the popup. A tap on a row
 * of the main list opens the detail screen, while a popup list tap goes to the fragment's popup
 * handler. Pull-to-refresh and load-more both call the fragment's loadMoreData and differ only in
 * its flag.
 */
package me.andpay.apos.trf.event;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import me.andpay.ac.term.api.vas.txn.model.VasTxnRecord;
import me.andpay.apos.R;
import me.andpay.apos.trf.activity.TransferDetailActivity;
import me.andpay.apos.trf.fragment.TransferRecordFragment;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class QueryTransferRecordFragmentEventControl extends AbstractEventController {
	
	@Override
	public void onClick(Fragment fragment, FormBean formBean, View view) {
		TransferRecordFragment transferRecordFragment = (TransferRecordFragment) fragment;
		
		int viewId = view.getId();
		// The retry reuses the fragment's current cond, so the same filter is queried again.
		if(viewId == R.id.com_net_error_layout
				|| viewId == R.id.com_no_data_layout){
			// 点击网络错误或无数据区域，重新查询
			transferRecordFragment.queryBatchTxn(transferRecordFragment.cond);
		} else if(viewId == R.id.popupwindow_shadow) {
			transferRecordFragment.dismissPopupWindow();
		}
	}

	@Override
	public void onItemClick(Fragment fragment, FormBean formBean, AdapterView<?> parent, View view, int position, long id) {
		TransferRecordFragment transferRecordFragment = (TransferRecordFragment) fragment;
		
		int viewId = parent.getId();
		// The two lists are told apart by the parent AdapterView's id, not by the tapped row.
		if(viewId == R.id.list_view){
            // A position at or past the adapter's count returns without action. For example, a
            // count of 5 with position 5 opens nothing.
            if(position >= (transferRecordFragment.getAdapter().getCount())) {
                return;
            }
            
            VasTxnRecord vasTxnRecord = transferRecordFragment.getAdapter().getItem(position);
            
            Intent intent = new Intent(transferRecordFragment.getActivity(), TransferDetailActivity.class);
            
            // The record is passed as pretty-printed JSON under "vasTxnRecord", serialized by its
            // runtime class.
            intent.putExtra("vasTxnRecord", 
					JacksonSerializer.newPrettySerializer().serialize(vasTxnRecord.getClass(), vasTxnRecord));
      
            transferRecordFragment.getActivity().startActivity(intent);
		} else if(viewId == R.id.popupwindow_list) {
			transferRecordFragment.clickPopupWindowItem(position);
		}
	}

	@Override
	public void onRefresh(Fragment fragment, FormBean formBean) {
		loadMoreData(fragment, formBean, true);
	}

	@Override
	public void onLoadMore(Fragment fragment, FormBean formBean) {
		loadMoreData(fragment, formBean, false);
	}

	/**
	 * The true flag from onRefresh and the false flag from onLoadMore are the only difference
	 * between the two paths.
	 */
	private void loadMoreData(Fragment fragment, FormBean formBean, boolean isRefresh){
		TransferRecordFragment transferRecordFragment = (TransferRecordFragment) fragment;
		transferRecordFragment.loadMoreData(isRefresh);
	}
}
