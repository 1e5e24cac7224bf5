/*
 * Lists CategoryDict entries in a sectioned list and shows the right-hand image beside the entry
 * that matches the selection held by PayeeActivity. The selection is read from the activity's
 * public fatherCategoryName and payeeName fields each time a row binds. Each row therefore
 * reflects whatever the activity holds when the list redraws. getSectionDesc gives every item the
 * same label. The query request is only stored and returned through setForm and getCondition.
 */
package me.andpay.apos.kam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedList;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiSectionListAdapter;
import me.andpay.apos.dao.model.CategoryDict;
import me.andpay.apos.kam.activity.PayeeActivity;
import me.andpay.apos.kam.service.QueryCategoryDictRequest;

public class PayeeAdapter extends TiSectionListAdapter<CategoryDict>{
    private QueryCategoryDictRequest form;
    private Context applicationContext;
    private PayeeActivity activity;
   
    public PayeeAdapter(LinkedList<CategoryDict> values, PayeeActivity context, QueryCategoryDictRequest form) {
            this.all = new LinkedList<>();
            // The application context is used only for inflating rows; the activity itself is kept
            // separately for its selection fields.
            this.applicationContext = context.getApplicationContext();
            this.form = form;
            addValues(values);
            this.activity = context;
    }    

    @Override
    protected void bindSectionHeader(View rowView, int position, boolean displaySectionHeader) {
            View section = rowView.findViewById(R.id.section_header);
            View line = rowView.findViewById(R.id.kam_accounts_list_item_line);
            // Both branches hide the section header and show the divider line. The header text is
            // still set when displaySectionHeader is true.
            if(displaySectionHeader) {
                    section.setVisibility(View.GONE);
                    line.setVisibility(View.VISIBLE);
                    TextView sectionTv = (TextView) rowView.findViewById(R.id.section_tv);
                    sectionTv.setText(getSections()[position].toString());
            } else {
                    section.setVisibility(View.GONE);
                    line.setVisibility(View.VISIBLE);
            }
    }

    @Override
    public void configureSectionView(View rowView, int position, int section) {
            TextView sectionTv = (TextView) rowView.findViewById(R.id.section_tv);
            sectionTv.setText(getSections()[position].toString());
    }

    public void setForm(QueryCategoryDictRequest form) {
            this.form = form;
    }

    public QueryCategoryDictRequest getCondition() {
            return this.form;
    }

    @Override
    public View getSectionItemView(int section, int position, View convertView,
                    ViewGroup parent) {
            CategoryDict item = this.getSectionItem(section, position);
            ViewHolder holder;
            if (convertView == null) {
                    convertView = LayoutInflater.from(applicationContext)
                                    .inflate(R.layout.kam_payees_list_item_layout, null);
                    holder = new ViewHolder();
                    // Caches the line, image and name views in the tag so recycled rows skip the
                    // lookups.
                    holder.line = convertView.findViewById(R.id.kam_accounts_list_item_line);
                    holder.payeeImage = (ImageView) convertView.findViewById(R.id.kam_account_item_right_img);
                    holder.payeeName = (TextView) convertView.findViewById(R.id.kam_account_item_tv);
                    convertView.setTag(holder); 
            } else {  
                    holder = (ViewHolder) convertView.getTag();
            }

            String categoryName = item.getCategoryName();
            holder.payeeName.setText(categoryName);
            // The image is hidden first so a recycled row does not keep an earlier row's visible
            // image; only a match below turns it back on.
            holder.payeeImage.setVisibility(View.GONE);
            
            // Handles two parent categories. Under each, the "no payee/payer" choice stored with
            // its parenthetical text matches the row named without it; for example payeeName
            // 无付款方(如客户) marks the row 无付款方. Any other choice needs an exact name match. Other
            // parent names show no image. fatherCategoryName and payeeName must be non-null.
            if(activity.fatherCategoryName.equals("收款方(如供应商)")){
            	if(activity.payeeName.equals("无收款方(如供应商)")){
            		if(categoryName.equals("无收款方")){
            			holder.payeeImage.setVisibility(View.VISIBLE);
            		}
            	}else{
            		if(activity.payeeName.equals(categoryName)){
            			holder.payeeImage.setVisibility(View.VISIBLE);
            		}
            	}
            }else if(activity.fatherCategoryName.equals("付款方(如客户)")){
            	if(activity.payeeName.equals("无付款方(如客户)")){
            		if(categoryName.equals("无付款方")){
            			holder.payeeImage.setVisibility(View.VISIBLE);
            		}
            	}else{
            		if(activity.payeeName.equals(categoryName)){
            			holder.payeeImage.setVisibility(View.VISIBLE);
            		}
            	}
            }
            
            return convertView;
    }

    @Override
    public long getItemId(int position) {
            return position;
    }

    @Override
    public long getItemId(int position, int section) {
            return 0;
    }

    @Override
    public String getSectionDesc(CategoryDict item) {
            // A fixed label, so no item's section text depends on its data.
            return "xx";
    }

    public class ViewHolder {
            public TextView payeeName;
            public ImageView payeeImage;
            public View line;
    }
}
