/*
 * Handles the goods edit screen. It lets the user pick a category through CategoryListActivity and
 * choose an image from the camera or the gallery in a dialog. It also saves, and handles a second
 * button that either deletes the shown goods or saves and clears the form for another entry. The
 * category and album launches report back to GoodsEditActivity under KamProvider request codes.
 * Both save paths set isContinuStatu, call validateGoods and then call addGoods or updateGoods
 * according to isAddStatu. afterTextChanged caps the price field at two decimals.
 */
package me.andpay.apos.kam.event;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.kam.KamProvider;
import me.andpay.apos.kam.activity.CategoryListActivity;
import me.andpay.apos.kam.activity.GoodsEditActivity;
import me.andpay.apos.kam.callback.impl.GoodsOperateCallbackImpl;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener.OnRealClickListener;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class GoodsEditEventController extends AbstractEventController {

	/**
	 * The activity is kept in a field so the anonymous dialog listeners created in onClick can
	 * reach it. Each onClick overwrites it with its own context.
	 */
	private GoodsEditActivity activity;

	@Override
	public void onClick(Activity context, FormBean formBean, View source) {
		activity = (GoodsEditActivity) context;
		switch (source.getId()) {
		case R.id.kam_goods_category_layout:
			Intent intent =new Intent(activity,CategoryListActivity.class);
			// The category list is opened with category id "3" and purpose PURPOSE_ACCOUNT. Its
			// result returns to the activity with KAM_GOODS_CATEGORY_REQUEST_CODE.
			intent.putExtra("CATEGORY_ID_KEY", "3");
			intent.putExtra("CATEGORY_KEY", "商品类别");
			intent.putExtra("PURPOSE_KEY","PURPOSE_ACCOUNT");
			activity.startActivityForResult(intent, KamProvider.KAM_GOODS_CATEGORY_REQUEST_CODE);
			break;
		case R.id.kam_goods_edit_img_layout:
			// A new dialog is built on every click, and both of its options dismiss it before
			// acting.
			final Dialog dialog = new Dialog(activity,R.style.Theme_dialog_style);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.com_take_photo_dialog_layout);
			TextView takePhotoTxt = (TextView) dialog.findViewById(R.id.take_photo_tv);
			takePhotoTxt.setOnClickListener(new OnPublishEventClickListener("dialog_takePhotoBtn",activity.getClass().getName(),
                    new OnRealClickListener() {
                @Override
                public void doClick(View source) {
				dialog.dismiss();
				// The camera is not started here. The activity's permission request is left to
				// handle it.
				activity.requestCameraPermission();
            }
            }));
			TextView photoAlbumTxt = (TextView) dialog.findViewById(R.id.photo_album_tv);
			photoAlbumTxt.setOnClickListener(new OnPublishEventClickListener("dialog_photosBtn", activity.getClass().getName(),
                    new OnRealClickListener() {
                @Override
                public void doClick(View source) {
				dialog.dismiss();
				// The gallery picker asks for any openable image. Any exception from starting it,
				// such as no app handling the intent, is printed and otherwise ignored.
				try {
					Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
					innerIntent.addCategory(Intent.CATEGORY_OPENABLE);
					innerIntent.setType("image/*");
					activity.startActivityForResult(innerIntent, KamProvider.KAM_GOODS_EDIT_PHOTO_ALBUM_REQUEST_CODE);
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
            }));
			dialog.show();
			break;
		case R.id.kam_goods_keep_btn:
			// isContinuStatu is false for a plain save and true in the save-and-continue branch
			// below.
			activity.isContinuStatu = false;
			if (activity.validateGoods()) {
				if (activity.isAddStatu) {
					activity.addGoods();
				} else {
					activity.updateGoods();
				}
			}
			break;
		case R.id.kam_goods_continue_btn:
			// Whether goodsInvertory is set decides the button's role. With an existing record it
			// deletes after confirmation; without one it saves and continues.
			if (activity.goodsInvertory != null) {
					EventPublisherManager.getInstance().publishViewOnClickEvent(activity.getClass().getName(),"delBtn");
					final OperationDialog opDialog = new OperationDialog(activity, "提示", "确认删除该商品？");
				opDialog.setCancelButtonOnclickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						opDialog.dismiss();
					}
				});
				opDialog.setCancelButtonName("取消");
				opDialog.setSureButtonOnclickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
							opDialog.dismiss();
							// The request is built before the id check. If goodsId is empty, the
							// listener returns without submitting, so nothing is sent and the
							// dialog is already closed.
							EventRequest request = activity.generateSubmitRequest(activity);
							request.open("/kam/goods.action", "deleteGoods", EventRequest.Pattern.async);
							request.callBack(new GoodsOperateCallbackImpl(activity));
							// The result of the async delete is handled by
							// GoodsOperateCallbackImpl, not here.
							if (StringUtil.isEmpty(activity.goodsInvertory.getGoodsId())) return;
							request.getSubmitData().put("goodsId", activity.goodsInvertory.getGoodsId());
							// goodsIcon is added only when non-empty, so a goods record without an
							// icon is deleted by id alone.
							if (StringUtil.isNotEmpty(activity.goodsInvertory.getGoodsIcon())) {
								request.getSubmitData().put("goodsIcon", activity.goodsInvertory.getGoodsIcon());
						}
						request.submit();
					}
				});
				opDialog.setSureButtonName("删除");
				opDialog.show();
			} else {
					EventPublisherManager.getInstance().publishViewOnClickEvent(activity.getClass().getName(),"saveAndContinueBtn");
					// The flag is set before validateGoods and addGoods/updateGoods run, marking
					// this as the continue flow.
					activity.isContinuStatu = true;
				if (activity.validateGoods()) {
					if (activity.isAddStatu) {
						activity.addGoods();
					} else {
						activity.updateGoods();
					}
				} else {
					// Invalid input leaves the form as it is and skips the reset below.
					break;
				}
				// The form is reset to add mode once validateGoods has passed. The id, last
				// inventory, fields and image are all cleared.
				activity.isAddStatu = true;
				activity.titleBar.setTitle("新增商品");
					activity.goodsId = "";
					activity.lastInvertory = "";
				activity.kam_goods_name_edit.setText("");
				activity.kam_goods_category_tv.setText("");
				activity.kam_goods_invertory_edit.setText("");
				activity.kam_goods_price_edit.setText("");
				activity.kam_goods_edit_img.setVisibility(View.GONE);
				activity.kam_goods_edit_img.setTag("");
				activity.kam_goods_edit_no_img.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	@Override
	public void beforeTextChanged(Activity context, FormBean formBean,
			CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(Activity context, FormBean formBean,
			CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Activity context, FormBean formBean,
			Editable s) {
		GoodsEditActivity activity = (GoodsEditActivity) context;
		// The whole price text is reread on each change. For example, "12.345" splits into "12"
		// and "345" and is rewritten as "12.34".
		String temp = activity.kam_goods_price_edit.getText().toString();
		if (temp.contains(".")) {
			// Text ending in a dot, such as "12.", splits into a single part because split drops
			// trailing empty strings, so it is left as typed.
			if (temp.split("\\.").length >= 2) {
				if (temp.split("\\.")[1].length() > 2) {
					// If this controller is the field's watcher, setText fires it again. The
					// shortened text has at most two decimals, so the second pass changes nothing.
					activity.kam_goods_price_edit.setText(temp.split("\\.")[0] + "." + temp.split("\\.")[1].substring(0, 2));
					Editable editable = activity.kam_goods_price_edit.getEditableText();
					// The cursor is moved to the end so that typing continues after the trimmed
					// digits.
					Selection.setSelection(editable, activity.kam_goods_price_edit.length());
				}
			}
		}
	}
}
