/*
 * Opens the picture viewer for a transaction's memo photos when TxnDetailActivity holds at least
 * one path. The list is passed as serialized JSON under "memoPictures", and the viewer is started
 * for a result with request code 10. With no paths, initDialog is called instead.
 */
package me.andpay.apos.tqm.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.andpay.apos.tam.activity.WatchPicturesActivity;
import me.andpay.apos.tqm.activity.TxnDetailActivity;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class TxnDetailPhotoClickController extends AbstractEventController {
	public void onClick(Activity activity, FormBean formBean, View view) {
		TxnDetailActivity txnDetailActivity = (TxnDetailActivity) activity;
		// A null list and an empty list both take the initDialog branch.
		if (txnDetailActivity.memoPicturesPath != null
				&& txnDetailActivity.memoPicturesPath.size() > 0) {
			Intent intent = new Intent(txnDetailActivity,
					WatchPicturesActivity.class);
			if (txnDetailActivity.memoPicturesPath != null
					|| txnDetailActivity.memoPicturesPath.size() > 0) {
				intent.putExtra(
						"memoPictures",
						JacksonSerializer.newPrettySerializer().serialize(
								txnDetailActivity.memoPicturesPath.getClass(),
								txnDetailActivity.memoPicturesPath));

			}
			txnDetailActivity.startActivityForResult(intent, 10);
		} else {
			txnDetailActivity.initDialog();
		}
	}
}
