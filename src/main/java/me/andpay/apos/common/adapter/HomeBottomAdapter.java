package me.andpay.apos.common.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import me.andpay.ac.term.api.accs.model.PageDisplayConfig;
import me.andpay.apos.R;
import me.andpay.apos.campaign.model.ResDispalyConfig;
import me.andpay.apos.tam.helper.PageDisplayConfigHelper;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;

public class HomeBottomAdapter extends BaseAdapter {
	
	/**
	 * May be null, in which case getCount reports 0.
	 */
	private List<PageDisplayConfig> pageDisplayConfigList;               //展位实例集合
	private Context context;    //上下文

	public HomeBottomAdapter(Context context, List<PageDisplayConfig> list) {
		super();
		this.context = context;
		this.pageDisplayConfigList = list;
	}

	@Override
	public int getCount() {
		if (pageDisplayConfigList != null) {
			return pageDisplayConfigList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// A null entry is returned as null.
		Object changyong = null;
		if(pageDisplayConfigList.get(position)!=null){
			changyong =  pageDisplayConfigList.get(position);
		}
		return changyong;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.tam_gateway_bottom_item_layout, null);

			holder = new ViewHolder();
			holder.item_root = (LinearLayout) convertView.findViewById(R.id.tam_gateway_item_root);
			holder.item_icon = (SimpleDraweeView) convertView.findViewById(R.id.tam_gateway_item_icon);
			holder.item_nameText = (TextView) convertView.findViewById(R.id.tam_gateway_item_name);
			holder.item_introductionText = (TextView) convertView.findViewById(R.id.tam_gateway_item_intro);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The background is reset on every bind because the blank-config branch below replaces it,
		// and a recycled view would otherwise keep that plain background.
		holder.item_root.setBackgroundResource(R.drawable.com_background_1to3_selector);
		
		PageDisplayConfig pageDisplayConfig = pageDisplayConfigList.get(position);
		if(pageDisplayConfig!=null) {
			if (StringUtil.isNotBlank(pageDisplayConfig.getResConfig())) {
				// The JSON is parsed again on every bind, and only a non-null result updates the
				// texts and the icon.
				ResDispalyConfig changyong = JacksonSerializer.newPrettySerializer().deserialize(ResDispalyConfig.class,
						pageDisplayConfig.getResConfig());
				if (changyong != null) {
					holder.item_icon.setVisibility(View.VISIBLE);
					setView(holder.item_nameText, holder.item_introductionText, holder.item_icon
							,changyong.getTitle(), changyong.getStatusText(), changyong.getIcon());
				}

			} else {
				holder.item_root.setBackgroundResource(R.color.common_background_1);
				holder.item_nameText.setText("");
				holder.item_introductionText.setText("");
				// INVISIBLE rather than GONE keeps the icon's space, so empty cells match the size
				// of filled ones.
				holder.item_icon.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.item_nameText.setText("");
			holder.item_introductionText.setText("");
			holder.item_icon.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	private void setView(TextView nameText, TextView introText, SimpleDraweeView iconView
			, String title1, String text, String iconUrl) {

		nameText.setText(title1);     //设置名称
		introText.setText(text);               //设置介绍
		if(StringUtil.isNotBlank(iconUrl) && !iconUrl.startsWith("http")){
			iconUrl = "res://" +context.getPackageName() + "/" +
					PageDisplayConfigHelper.getResourceId(iconUrl, context);
		}
		// A null icon value clears the image.
		iconView.setImageURI(iconUrl == null ? null : Uri.parse(iconUrl));   //设置图标

	}

	private class ViewHolder {
		LinearLayout item_root;
		SimpleDraweeView item_icon;
		TextView item_nameText;
		TextView item_introductionText;
	}
}
