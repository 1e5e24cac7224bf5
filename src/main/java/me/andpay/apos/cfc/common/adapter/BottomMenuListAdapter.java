/*
 * Turns a list of CFCButton entries into list rows, each showing the button's name, a split line
 * and a sub-menu icon. getView inflates fwm_bottom_menu_item_layout only when no recycled view is
 * passed in. It caches the three child views in a ViewHolder stored as the view's tag, so recycled
 * rows skip findViewById. getCount and getView read the constructor's list reference directly, so
 * that list must not be null.
 */
package me.andpay.apos.cfc.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import me.andpay.ac.term.api.cfc.CFCButton;
import me.andpay.apos.R;

public class BottomMenuListAdapter extends BaseAdapter {

  private List<CFCButton> menuItemList;
  private Context context;

  public BottomMenuListAdapter(Context context, List<CFCButton> list) {
    this.context = context;
    menuItemList = list;
  }

  @Override
  public int getCount() {
    return menuItemList.size();
  }

  @Override
  public Object getItem(int position) {
    return menuItemList.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.fwm_bottom_menu_item_layout, null);
      holder = new ViewHolder();
      holder.subMenuIcon = (ImageView)convertView.findViewById(R.id.sub_menu_list_icon);
      holder.menuItemSplitLine = (ImageView)convertView.findViewById(R.id.menu_item_split_line);
      holder.menuItemNameText = (TextView)convertView.findViewById(R.id.menu_item_name_text);
      
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder)convertView.getTag();
    }
    
    CFCButton cfcButton = menuItemList.get(position);
    
    holder.menuItemNameText.setText(cfcButton.getName());
    // Only the last row hides its split line, e.g. with three buttons only position 2; INVISIBLE
    // keeps the line's space so row heights stay equal. Both branches set visibility because a
    // recycled view may carry the other state.
    if (position == getCount() - 1) {
      holder.menuItemSplitLine.setVisibility(View.INVISIBLE);
    } else {
      holder.menuItemSplitLine.setVisibility(View.VISIBLE);
    }
    // The icon is shown only when subBtns is non-null and has at least one entry; a null or empty
    // list hides it without collapsing its width.
    if (cfcButton.getSubBtns() == null || cfcButton.getSubBtns().size() <= 0) {
      holder.subMenuIcon.setVisibility(View.INVISIBLE);
    } else {
      holder.subMenuIcon.setVisibility(View.VISIBLE);
    }
    
    return convertView;
  }
  
  private class ViewHolder {
    public ImageView subMenuIcon;
    public ImageView menuItemSplitLine;
    public TextView menuItemNameText;
  }
}
