package me.andpay.apos.trm.event;

import android.view.View;

import androidx.fragment.app.Fragment;

import me.andpay.apos.R;
import me.andpay.apos.trm.fragment.RefundBatchQueryFragment;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 退款列表的点击：弹窗阴影关闭弹窗，搜索阴影退出搜索，无数据和网络错误页重新查询
 */
public class FragmentRefundTxnQueryClickController extends AbstractEventController {

	public void onClick(Fragment fragment, FormBean formBean, View v) {
		RefundBatchQueryFragment refundFragment = (RefundBatchQueryFragment) fragment;
		switch (v.getId()) {
			case R.id.popupwindow_shadow:
				refundFragment.dismissPopupWindow();
				break;
			case R.id.com_search_shadow:
				refundFragment.setFliterState();
				break;
			case R.id.com_net_error_layout:
			case R.id.com_no_data_layout:
				refundFragment.queryAll();
				break;
			default:
				break;
		}
	}
}
