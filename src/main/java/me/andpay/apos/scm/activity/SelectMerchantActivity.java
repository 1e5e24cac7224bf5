/*
 * Lists merchant names passed in the launching intent. initData reads the "merchantsIdList" and
 * "merchantsNameList" string-array extras, keeps the ids in a public field and binds the names to
 * the list through MerchantAdapter, whose rows reuse a ViewHolder. Item clicks are delegated to
 * SelctMerchantItemClickController.
 */
package me.andpay.apos.scm.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.lam.event.SelctMerchantItemClickController;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 选择交易用商户Activity
 */
@ContentView(R.layout.scm_select_merchant_layout)
public class SelectMerchantActivity extends AposBaseActivity {

  @InjectView(R.id.com_titlebar)
  public TiTitleBar titleBar;
  
  @EventDelegate(delegateClass = AdapterView.OnItemClickListener.class, toEventController = SelctMerchantItemClickController.class)
  @InjectView(R.id.scm_select_merchant_listview)
  public ListView listView;

  public CommonDialog dialog;
  
  /**
   * Ids from the intent, kept public and not used by the adapter; their order and length are not
   * checked against the names list.
   */
  public List<String> merchantsIdList;

  @Override
  protected void doCreate(Bundle savedInstanceState) {
    super.doCreate(savedInstanceState);

    initData();
    initTitleBar();
  }

  private void initData() {
    if (getIntent() != null && getIntent().getExtras() != null) {
      List<String> merchantsNameList = null;
      this.merchantsIdList = getIntent().getExtras().getStringArrayList(
          "merchantsIdList");
      merchantsNameList = getIntent().getExtras().getStringArrayList(
          "merchantsNameList");

      // The adapter is set only when both lists are non-null and non-empty; otherwise the list
      // view has no adapter and shows no rows.
      if (this.merchantsIdList != null && this.merchantsIdList.size() != 0) {
        if (merchantsNameList != null && merchantsNameList.size() != 0) {
          MerchantAdapter merchantAdapter = new MerchantAdapter(merchantsNameList);
          listView.setAdapter(merchantAdapter);
          merchantAdapter.notifyDataSetChanged();
        }
      }
    }
  }

  private void initTitleBar(){
    OnClickListener backListener = new OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    };
    titleBar.setTitle("选择交易商户");
    titleBar.setLeftOperationBack("返回", backListener);
  }

  public class MerchantAdapter extends BaseAdapter {

    private List<String> merchantsList;

    /**
     * Keeps the given list as is, and getCount and getView read it directly, so it must not be
     * null.
     */
    public MerchantAdapter(List<String> _merchantsList) {
      this.merchantsList = _merchantsList;
    }

    @Override
    public int getCount() {
      return merchantsList.size();
    }

    @Override
    public Object getItem(int position) {
      return merchantsList.get(position);
    }

    @Override
    public long getItemId(int position) {
      // Every row reports id 0, so only the position tells items apart.
      return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      String merchantName = merchantsList.get(position);
      ViewHolder holder = null;

      // A row is inflated only when there is no recycled view; the holder stored in its tag saves
      // repeated findViewById calls.
      if (convertView == null) {
        // Inflated with a null parent, so the item layout's root layout params are not resolved
        // against the list.
        convertView = LayoutInflater.from(SelectMerchantActivity.this).inflate(
            R.layout.lam_merchant_item_layout, null);
        holder = new ViewHolder();
        holder.text = (TextView) convertView.findViewById(R.id.lam_merchant_item_name);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }

      holder.text.setText(merchantName);
      return convertView;
    }
  }

  public class ViewHolder {
    public TextView text;
  }
}
