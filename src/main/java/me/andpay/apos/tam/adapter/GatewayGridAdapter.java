/*
 * Fills a grid of gateway entries from PageDisplayConfig objects. getView parses each config's
 * resConfig string as JSON into a ResDispalyConfig, which supplies the hot badge, the title and
 * the icon. A config with a blank resConfig becomes an empty cell with a plain background. setView
 * turns the icon string into an image URI and treats values that don't start with http as local
 * resource names.
 */
package me.andpay.apos.tam.adapter;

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

public class GatewayGridAdapter extends BaseAdapter {
  /**
   * Held by reference, and getCount reports zero when it is null.
   */
  private List<PageDisplayConfig> pageDisplayConfigs;
  private Context context;
  private LayoutInflater mInflater;

  public GatewayGridAdapter(Context context, List<PageDisplayConfig> pageDisplayConfigs) {
    super();
    this.context = context;
    this.pageDisplayConfigs = pageDisplayConfigs;
    this.mInflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount() {
    if (pageDisplayConfigs != null) {
      return pageDisplayConfigs.size();
    }
    return 0;
  }

  @Override
  public Object getItem(int position) {
    return pageDisplayConfigs.get(position) != null ? pageDisplayConfigs.get(position) : null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder = null;
    // Views are recycled. A new cell caches its four child views in a ViewHolder stored as its
    // tag, and a reused cell reads them back, so the branches below reset the visibility and
    // background that an earlier item may have set.
    if (convertView == null) {
      viewHolder = new ViewHolder();

      convertView = mInflater.inflate(R.layout.gateway_grid_item_layout, null);
      viewHolder.item_root = (LinearLayout) convertView.findViewById(R.id.item_root);
      viewHolder.item_img = (SimpleDraweeView) convertView.findViewById(R.id.item_img);
      viewHolder.item_text = (TextView) convertView.findViewById(R.id.item_text);
      viewHolder.item_hot = (TextView) convertView.findViewById(R.id.item_hot_text);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    // The selectable background is applied first and is replaced below only for a cell with a
    // blank resConfig.
    viewHolder.item_root.setBackgroundResource(R.drawable.com_background_1to3_selector);
    PageDisplayConfig config = pageDisplayConfigs.get(position);
    if (config != null) {
      if (StringUtil.isNotBlank(config.getResConfig())) {
        ResDispalyConfig resDispalyConfig =
            JacksonSerializer.newPrettySerializer()
                             .deserialize(ResDispalyConfig.class, config.getResConfig());
        if (resDispalyConfig != null) {

          // The badge shows only when hotText is not blank; otherwise it is removed from the
          // layout.
          if (StringUtil.isNotBlank(resDispalyConfig.getHotText())) {
            viewHolder.item_hot.setVisibility(View.VISIBLE);
            viewHolder.item_hot.setText(resDispalyConfig.getHotText());
          } else {
            viewHolder.item_hot.setVisibility(View.GONE);
          }
          viewHolder.item_img.setVisibility(View.VISIBLE);

          setView(viewHolder.item_text,
              viewHolder.item_img,
              resDispalyConfig.getTitle(),
              resDispalyConfig.getIcon());
        }
      } else {
        // Builds a placeholder cell with a plain background and no text. The image is made
        // invisible so it still takes up its space, and the badge is gone.
        viewHolder.item_root.setBackgroundResource(R.color.common_background_1);
        viewHolder.item_text.setText("");
        viewHolder.item_img.setVisibility(View.INVISIBLE);
        viewHolder.item_hot.setVisibility(View.GONE);
      }
    }

    return convertView;
  }

  private class ViewHolder {
    LinearLayout item_root;
    SimpleDraweeView item_img;
    TextView item_text;
    TextView item_hot;
  }

  private void setView(TextView itemText, SimpleDraweeView itemImage, String title, String linkUrl) {
    itemText.setText(title);

    Uri uri = null;
    if (StringUtil.isNotBlank(linkUrl) && !linkUrl.startsWith("http")) {
      String p = "res://" + context.getPackageName() + "/";
      uri = Uri.parse(p + PageDisplayConfigHelper.getResourceId(linkUrl, context));
    } else if (linkUrl != null) {
      uri = Uri.parse(linkUrl);
    }

    itemImage.setImageURI(uri);
  }

}
