package me.andpay.apos.cfc.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import me.andpay.ac.term.api.cfc.CFCButton;
import me.andpay.apos.R;

/**
 * Rows of the sub-menu popup over a bottom menu button: one name per sub-button.
 */
public class PopupMenuAdapter extends BaseAdapter {

  private List<CFCButton> subBtnList;
  private Context context;

  public PopupMenuAdapter(Context context, List<CFCButton> list) {
    this.context = context;
    subBtnList = list;
  }

  @Override
  public int getCount() {
    return subBtnList.size();
  }

  @Override
  public Object getItem(int position) {
    return subBtnList.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.fwm_popup_menu_item_layout, null);
    }
    TextView nameText = (TextView) convertView.findViewById(R.id.fwm_popup_menu_item_text);
    nameText.setText(subBtnList.get(position).getName());
    return convertView;
  }
}
