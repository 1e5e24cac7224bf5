/*
 * Builds and shows a dialog anchored to the bottom of the screen and as wide as the screen, with a
 * grid of share targets. Each grid item is a map holding an icon id, a label and a type key. The
 * type keys are the strings ShareExecute dispatches on, so a caller's item click listener can read
 * ItemType from the clicked map and pass it on as the share type. The listener and close methods
 * only delegate to the dialog and views built in the constructor, so they work as soon as it
 * returns.
 */
package me.andpay.mobile.share;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享对话框
 */
public class ShareDialog {

	/**
	 * Codes ShareExecute uses as Message.what when it relays platform callbacks to its handler.
	 */
	public interface Share_Message {
		public static final int Message_Success = 1;
		public static final int Message_Failed = 2;
		public static final int Message_Cancel = 3;

	}

	/**
	 * Static, so it applies to every dialog built after it is set; only the constructor reads it,
	 * to pick the full-width layout.
	 */
	public static boolean fullWidthFlag = false;
	public static final String Share_ItemImage = "ItemImage";
	public static final String Share_ItemText = "ItemText";
	public static final String Share_ItemType = "ItemType";

	/**
	 * Maps a type key to its label and icon and is used only when the caller names its own
	 * platform types, so every type passed in must be one of these keys.
	 */
	private static Map<String, Pair<String, Integer>> typeInfoMap = new HashMap<String, Pair<String, Integer>>();
	static {
		typeInfoMap.put("Wechat", new Pair<String, Integer>("微信好友",
				R.drawable.share_wechat_icon_img));
		typeInfoMap.put("WechatMoments", new Pair<String, Integer>("微信朋友圈",
				R.drawable.share_friend_icon_img));
		typeInfoMap.put("QQ", new Pair<String, Integer>("QQ",
				R.drawable.share_qq_icon_img));
		typeInfoMap.put("QZone", new Pair<String, Integer>("QQ空间",
				R.drawable.share_qzone_icon_img));
		typeInfoMap.put("ShortMessage", new Pair<String, Integer>("短信",
				R.drawable.share_message_icon_img));
		typeInfoMap.put("Copy", new Pair<String, Integer>("复制链接",
				R.drawable.share_copy_icon_img));
		typeInfoMap.put("CreateQRCode", new Pair<String, Integer>("保存二维码",
				R.drawable.share_qrcode_icon_img));
	}

	/**
	 * image, name and type are parallel arrays in display order, and index i of each describes the
	 * same item, so they must keep the same length when edited.
	 */
	private int[] image = { R.drawable.share_wechat_icon_img,
			R.drawable.share_friend_icon_img, R.drawable.share_qq_icon_img,
			R.drawable.share_qzone_icon_img, R.drawable.share_message_icon_img,
			R.drawable.share_copy_icon_img, R.drawable.share_qrcode_icon_img};
	private String[] name = { "微信好友", "微信朋友圈", "QQ", "QQ空间", "短信",
			"复制链接", "保存二维码" };
	private String[] type = { "Wechat", "WechatMoments", "QQ",
			"QZone", "ShortMessage", "Copy", "CreateQRCode" };

	private RelativeLayout cancelButton;

	private GridView gridView;

	private AlertDialog dialog;
	private SimpleAdapter sa_imageItems;

	public ShareDialog(Context context) {
		this(context, null);
	}

	public ShareDialog(Context context, String[] sharePlatformTypes) {
		dialog = new AlertDialog.Builder(context).create();
		// The dialog is shown before its window content is set, so the alert's own layout,
		// installed when it is first shown, does not replace share_dialog.
		dialog.show();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams layoutParams = dialog.getWindow()
				.getAttributes();
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wmManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wmManager.getDefaultDisplay().getMetrics(metrics);
		// Full display width in pixels, so the dialog spans the screen instead of taking the
		// default dialog width.
		layoutParams.width = metrics.widthPixels;

		window.setAttributes(layoutParams);
		if (fullWidthFlag) {
			window.setContentView(R.layout.share_full_dialog);
		} else {
			window.setContentView(R.layout.share_dialog);
		}
		window.setBackgroundDrawableResource(android.R.color.transparent);

		gridView = (GridView) window.findViewById(R.id.share_gridView);
		cancelButton = (RelativeLayout) window.findViewById(R.id.share_cancel);

		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

		// Null or empty selects all seven defaults; otherwise items follow the caller's order,
		// e.g. {"QQ","Copy"} gives two items labelled QQ and 复制链接.
		if (sharePlatformTypes == null || sharePlatformTypes.length == 0) {
			for (int i = 0; i < image.length; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put(Share_ItemImage, image[i]);
				map.put(Share_ItemText, name[i]);
				map.put(Share_ItemType, type[i]);
				items.add(map);
			}
		} else {
			for (int i = 0; i < sharePlatformTypes.length; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put(Share_ItemImage, typeInfoMap.get(sharePlatformTypes[i]).second);
				map.put(Share_ItemText, typeInfoMap.get(sharePlatformTypes[i]).first);
				map.put(Share_ItemType, sharePlatformTypes[i]);
				items.add(map);
			}
		}

		// 生成适配器的Item和动态数组对应的元素
		sa_imageItems = new SimpleAdapter(context, items, R.layout.share_item,
				new String[] { Share_ItemImage, Share_ItemText, Share_ItemType },
				new int[] { R.id.share_imageView, R.id.share_textView });
		// Only the first two keys are bound, one per view id; ItemType stays in each item map for
		// click listeners to read.
		gridView.setAdapter(sa_imageItems);

	}

	/**
	 * 取消按钮设置
	 * 
	 * @param listener
	 *            监听事件
	 */
	public void setCancelButtonOnClickListener(View.OnClickListener listener) {
		cancelButton.setOnClickListener(listener);
	}

	/**
	 * 设置item的监听
	 * 
	 * @param listener
	 *            item的监听
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		gridView.setOnItemClickListener(listener);
	}

	public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
		dialog.setOnCancelListener(listener);
	}

	/**
	 * 关闭dialog
	 */
	public void dismiss() {
		dialog.dismiss();
	}

	public void cancel() {
		dialog.cancel();
	}
}
