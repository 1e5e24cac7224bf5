/*
 * Feeds a menu list on the "me" page from ScmMenuItem entries, showing an image, title, optional
 * status text and an optional red dot on each row. Rows are reused through a ViewHolder kept in
 * the view's tag. Per-row state such as margin, status visibility and red dot is reset on every
 * bind so recycled rows do not carry old values. Status visibility for the "meDevice" row is
 * handed to the owning MyScmMainFragment, and the red dot also depends on a newer version code in
 * the app config.
 */
package me.andpay.apos.scm.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.util.DensityUtil;
import me.andpay.apos.scm.fragment.MyScmMainFragment;
import me.andpay.apos.scm.model.ScmMenuItem;
import me.andpay.apos.tam.helper.PageDisplayConfigHelper;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.LogUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;

public class ScmMeMenuAdapter extends BaseAdapter {
	private static final String TAG = "ScmMeMenuAdapter";

	private Context context;

	/**
	 * Kept so the device row can ask the fragment whether its status tip should show; the context
	 * is also taken from its activity.
	 */
	private MyScmMainFragment myScmMainFragment;
	private List<ScmMenuItem> mScmMenuItems;

	private LayoutInflater mInflater;

	public ScmMeMenuAdapter(MyScmMainFragment myScmMainFragment, List<ScmMenuItem> scmMenuItems) {
		this.myScmMainFragment = myScmMainFragment;
		this.context = myScmMainFragment.getActivity();
		this.mScmMenuItems = scmMenuItems;
		this.mInflater = LayoutInflater.from(context);
		// Logs the whole list as pretty JSON, but only the list given at construction, not later
		// replacements.
		LogUtil.d(TAG, "scmMenuItems:   \n" + JacksonSerializer.newPrettySerializer().serializeAsString(mScmMenuItems));
	}

	@Override
	public int getCount() {
		return CollectionUtil.size(mScmMenuItems);
	}

	@Override
	public ScmMenuItem getItem(int position) {
		return CollectionUtil.getElement(mScmMenuItems, position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	private class ViewHolder {
		View item_red_icon;

		RelativeLayout item_root;
		SimpleDraweeView item_img;
		TextView item_text;
		TextView item_status;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A new row is inflated and its child views looked up only once; after that the holder
		// from the tag is reused.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = mInflater.inflate(R.layout.scm_page_display_item, null);

			vh.item_root = (RelativeLayout)convertView.findViewById(R.id.page_display_item_root);
			vh.item_img = (SimpleDraweeView)convertView.findViewById(R.id.page_display_item_img);
			vh.item_text = (TextView)convertView.findViewById(R.id.page_display_item_title);
			vh.item_status = (TextView)convertView.findViewById(R.id.page_display_item_status);

			vh.item_red_icon = convertView.findViewById(R.id.page_display_item_red_icon);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		ScmMenuItem scmMenuItem = getItem(position);
		if(scmMenuItem != null){

			vh.item_img.setVisibility(View.VISIBLE);
			setView(vh.item_text, vh.item_img, scmMenuItem.getName(), scmMenuItem.getIcon());

			// The status text is always set when non-blank. For "meDevice" the fragment decides
			// its visibility, while other rows simply show it.
			String status = scmMenuItem.getStatus();
			if (StringUtil.isNotBlank(status)) {
				if ("meDevice".equals(scmMenuItem.getBizName())) {
					myScmMainFragment.isShowDeviceTip(vh.item_status);
				} else {
					vh.item_status.setVisibility(View.VISIBLE);
				}
				vh.item_status.setText(status);
			} else {
				vh.item_status.setVisibility(View.GONE);
			}

			// A section flag of "1" gives the row a 10 dp top gap converted to pixels. Any other
			// value resets the margin to zero so that a reused row loses a gap set earlier.
			if ("1".equals(scmMenuItem.getSectionFlag())){
				setMargins(vh.item_root, 0, DensityUtil.dip2px(context, 10.0F), 0, 0);
			} else {
				setMargins(vh.item_root, 0, 0, 0, 0);
			}

			// The red dot needs both the item's flag "1" and a newer app version from showRedTip,
			// so a flagged row stays plain until an update exists.
			if("1".equals(scmMenuItem.getHasRedView()) && showRedTip()) {
				vh.item_red_icon.setVisibility(View.VISIBLE);
			} else {
				vh.item_red_icon.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Margins change only when the view already has margin-capable layout params; otherwise the
	 * call does nothing. requestLayout makes the new margins take effect.
	 */
	private static void setMargins (View v, int l, int t, int r, int b) {
		if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
			p.setMargins(l, t, r, b);
			v.requestLayout();
		}
	}

	private void setView(TextView item_text, SimpleDraweeView item_img, String menuName, String menuImg) {
		item_text.setText(menuName);

		if (StringUtil.isNotBlank(menuImg) && !menuImg.startsWith("http")) {
			int draweId = PageDisplayConfigHelper.getResourceId(menuImg, context);
			String imageUri = "res://" + context.getPackageName() + "/" + draweId;
			item_img.setImageURI(Uri.parse(imageUri));
		} else {
			item_img.setImageURI(menuImg == null ? null : Uri.parse(menuImg));
		}
	}

	/**
	 * Reads "apos_new_version_code" from the app config and returns true only when it is strictly
	 * greater than the installed versionCode. For example, a config value of "120" against an
	 * installed 118 gives true, and 118 gives false. A blank value or a missing package gives
	 * false.
	 */
	private boolean showRedTip() {
		AposContext aposContext = RoboGuiceUtil.getInjectObject(AposContext.class, context);

		String newVersionCode = (String)aposContext.getAppConfig().getAttribute("apos_new_version_code");
		if (StringUtil.isNotBlank(newVersionCode)) {
			try {
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 16384);
				int newVersionNumber = Integer.parseInt(newVersionCode);
				if (newVersionNumber > packageInfo.versionCode) {
					return true;
				}
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}
		return false;
	}

	/**
	 * Swaps in the list without calling notifyDataSetChanged, so the caller must trigger the
	 * refresh.
	 */
	public void setScmMenuItems(List<ScmMenuItem> scmMenuItems){
		this.mScmMenuItems = scmMenuItems;
	}
}
