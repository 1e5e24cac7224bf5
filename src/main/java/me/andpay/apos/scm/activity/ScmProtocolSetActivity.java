/*
 * Shows a list of protocol entries that the logged-in party can reopen, and opens the tapped one
 * in a web view. On creation the title bar gets a back action, then the entry list is built once
 * into a field that the inner adapter reads for its count, items and rows. Which entries appear
 * depends on keys in the party's privilege map, and two entries are always added. Tapping a row
 * takes its model from the adapter and starts an intent carrying host, url and title. Rows reuse
 * views through a holder kept in each view's tag, and separator lines change with the row's
 * position.
 */
package me.andpay.apos.scm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.util.DensityUtil;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.common.util.ProtocolUtil;
import me.andpay.apos.common.util.ResourceUtil;
import me.andpay.apos.scm.model.ProtocolModel;
import me.andpay.timobileframework.util.PropertiesUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.scm_common_list_layout)
public class ScmProtocolSetActivity extends AposBaseActivity {
  
  @InjectView(R.id.com_titlebar)
  private TiTitleBar titleBar;
  
  @InjectView(R.id.scm_common_set_list)
  private ListView setList;
  
  /**
   * Filled once in loadContentView; the adapter reads it on every call and never copies it.
   */
  private List<ProtocolModel> protocolModelList;
  
  @Override
  protected void doCreate(Bundle savedInstanceState) {
    super.doCreate(savedInstanceState);
    this.initTitleBar();
    this.loadContentView();
  }
  
  private void initTitleBar() {
    View.OnClickListener lis = new View.OnClickListener() {

      public void onClick(View v) {
        ScmProtocolSetActivity.this.finish();
      }
      
    };
    this.titleBar.setTitle("查看已确认的电子协议");
    this.titleBar.setLeftOperationBack("返回", lis);
  }
  
  private void loadContentView() {
    // Must be assigned before setAdapter, because getCount and getView dereference this field.
    this.protocolModelList = this.getProtocolList();
    ProtocolsAdapter adapter = new ProtocolsAdapter();
    this.setList.setAdapter(adapter);
    
    this.setList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      public void onItemClick(AdapterView<?> arg0, View arg1, int position,
          long arg3) {
        // Same object as protocolModelList.get(position), since getItem returns exactly that.
        ProtocolModel protocolModel = (ProtocolModel)arg0.getAdapter().getItem(position);
        Intent intent = new Intent();
        // The action comes from IntentUtil.convertAction with a logical name; the host is read
        // from configuration under protocol_http_host, while url and title come from the tapped
        // model.
        intent.setAction(IntentUtil.convertAction(ScmProtocolSetActivity.this, "com.commonWebView.activity"));
        intent.putExtra("host", PropertiesUtil.getStringValue("protocol_http_host"));
        intent.putExtra("url", protocolModel.getUrl());
        intent.putExtra("title", protocolModel.getName());
        
        ScmProtocolSetActivity.this.startActivity(intent);
      }
      
    });
    
  }
  
  /**
   * Builds entries in fixed order: register only when the privilege map has key "04", fast pay
   * only with "C13", then privacy and face authorization always. Example: a map holding only "C13"
   * yields three rows (fast pay, privacy, face); a map with neither key yields two.
   */
  private List<ProtocolModel> getProtocolList() {
    List<ProtocolModel> list = new ArrayList<ProtocolModel>();
    PartyInfo partyInfo = (PartyInfo)this.getAppContext().getAttribute("party");
    Map<String, String> privileges = partyInfo.getPrivileges();
    // Only the presence of the key is checked; its mapped value is ignored.
    if(privileges.containsKey("04")) {
      ProtocolModel protocolModel = new ProtocolModel();
      protocolModel.setName(ResourceUtil.getString(this, R.string.agreement_register_protocol_display));
      protocolModel.setUrl(ProtocolUtil.getRegisterProtocol(this.getTiApplication()));
      list.add(protocolModel);
    }
    if(privileges.containsKey("C13")) {
      ProtocolModel protocolModel = new ProtocolModel();
      protocolModel.setName(ResourceUtil.getString(this, R.string.agreement_fastpay_display));
      protocolModel.setUrl(ProtocolUtil.getFastPay(this.getTiApplication()));
      list.add(protocolModel);
    }
    
    // Added for every party, whatever its privileges.
    ProtocolModel protocolModel = new ProtocolModel();
    protocolModel.setName(ResourceUtil.getString(this, R.string.agreement_privacy_display));
    protocolModel.setUrl(ProtocolUtil.getPrivacy(this.getTiApplication()));
    list.add(protocolModel);

    ProtocolModel faceModel = new ProtocolModel();
    faceModel.setName(ResourceUtil.getString(this, R.string.agreement_face_author_display));
    faceModel.setUrl(ProtocolUtil.getFaceAuthor(this.getTiApplication()));
    list.add(faceModel);
    return list;
  }
  
  private class ProtocolsAdapter extends BaseAdapter {

    public int getCount() {
      return ScmProtocolSetActivity.this.protocolModelList.size();
    }

    public Object getItem(int position) {
      return ScmProtocolSetActivity.this.protocolModelList.get(position);
    }

    /**
     * The position doubles as the id, since the list does not change after creation.
     */
    public long getItemId(int position) {
      return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder = null;
      // Inflates and looks up the children only for a new row; a recycled row returns its cached
      // holder from the tag.
      if(convertView == null) {
        LayoutInflater inflater = LayoutInflater.from(ScmProtocolSetActivity.this.getApplicationContext());
        convertView= inflater.inflate(R.layout.scm_set_item_layout, null);
        holder = new ViewHolder();
        
        holder.iconImage = (ImageView)convertView.findViewById(R.id.scm_set_item_icon_img);
        holder.nameText = (TextView)convertView.findViewById(R.id.scm_set_item_name_text);
        holder.hint1Text = (TextView)convertView.findViewById(R.id.scm_set_item_hint1_tv);
        holder.hint2Text = (TextView)convertView.findViewById(R.id.scm_set_item_hint2_tv);
        holder.topLine = (ImageView)convertView.findViewById(R.id.scm_set_item_top_line_img);
        holder.line = (ImageView)convertView.findViewById(R.id.scm_set_item_line_img);
        holder.bottomLine = (ImageView)convertView.findViewById(R.id.scm_set_item_bottom_line_img);
        holder.intoImage = (ImageView)convertView.findViewById(R.id.scm_set_item_into_img);
        holder.rightImage = (ImageView)convertView.findViewById(R.id.scm_set_item_right_img);

        convertView.setTag(holder);
      } else {
        holder = (ViewHolder)convertView.getTag();
      }
      
      // Every visibility is set on each call because a recycled view keeps whatever state its
      // previous row left.
      ProtocolModel protocolModel = protocolModelList.get(position);
      holder.iconImage.setVisibility(View.GONE);
      holder.nameText.setText(protocolModel.getName());
      holder.intoImage.setVisibility(View.VISIBLE);
      holder.rightImage.setVisibility(View.GONE);
      holder.hint1Text.setVisibility(View.GONE);
      holder.hint2Text.setVisibility(View.GONE);
      
      // Only the first row draws the top line.
      if(position == 0) {
        holder.topLine.setVisibility(View.VISIBLE);
      }else {
        holder.topLine.setVisibility(View.GONE);
      }
      
      // The last row shows the full bottom line and hides the inner divider; other rows do the
      // opposite. Example: with four rows, position 3 gets the bottom line and positions 0 to 2
      // get the inset divider.
      if(position == this.getCount() - 1) {
        holder.line.setVisibility(View.GONE);
        holder.bottomLine.setVisibility(View.VISIBLE);
      }else {
        // The cast requires the divider's parent in scm_set_item_layout to be a RelativeLayout.
        RelativeLayout.LayoutParams lineLp = (RelativeLayout.LayoutParams)holder.line.getLayoutParams();
        // Insets the divider by 20dp, converted to pixels for the current screen density.
        lineLp.leftMargin = DensityUtil.dip2px(ScmProtocolSetActivity.this.getApplicationContext(), 20.0F);
        holder.line.setLayoutParams(lineLp);
        holder.line.setVisibility(View.VISIBLE);
        holder.bottomLine.setVisibility(View.GONE);
      }
      
      return convertView;
    }
    
  }
  
  /**
   * Caches one row's child views so getView avoids repeated findViewById calls.
   */
  private class ViewHolder{
    public ImageView iconImage;
    public TextView nameText;
    public ImageView intoImage;
    public TextView hint1Text;
    public TextView hint2Text;
    public ImageView topLine;
    public ImageView line;
    public ImageView bottomLine;
    public ImageView rightImage;
  }

}
