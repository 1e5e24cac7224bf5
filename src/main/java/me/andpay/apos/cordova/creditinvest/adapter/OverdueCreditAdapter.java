/*
 * Binds a list of OverdueCreditItem entries into a vertical timeline, one row per item, with an
 * axis line under every row except the last. Each row shows the time and state text, hides either
 * one when it is blank, sets an optional state icon, and highlights the current stage in red.
 * Tapping the detail link publishes an event carrying the overdue days. For items whose state is
 * "baidu.bl", it also opens WebActivity with the item's URI. Rows reuse an inflated view and the
 * ViewHolder stored in its tag across positions.
 */
package me.andpay.apos.cordova.creditinvest.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.cordova.creditinvest.model.OverdueCreditItem;
import me.andpay.apos.scm.activity.WebActivity;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class OverdueCreditAdapter extends BaseAdapter {

    private List<OverdueCreditItem> overdueCreditItems;
    private Context context;
    private ListView axleListview;// 中轴线 List

    public OverdueCreditAdapter(Context context,
                                List<OverdueCreditItem> items, ListView axleListview){
        this.context = context;
        this.overdueCreditItems = items;
        this.axleListview = axleListview;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows. getItem and getView read the
        // list directly, so they rely on it not being null.
        return overdueCreditItems == null ? 0 : overdueCreditItems.size();
    }

    @Override
    public Object getItem(int position) {
        return overdueCreditItems.get(position);
    }

    @Override
    public long getItemId (int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent){
        ViewHolder viewHolder = null;

        // A new view is inflated and its child views are cached in the tag. A recycled view takes
        // its holder from the tag and skips the findViewById calls.
        if ( convertView == null ){
            // Inflated without a parent, so the root's layout_* attributes from the XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate( R.layout.view_item_credit_overdue_axle, null);
            viewHolder = new ViewHolder();
            viewHolder.time = (TextView) convertView.findViewById(R.id.time_tv);
            viewHolder.stateImg = (ImageView) convertView.findViewById( R.id.state_img );
            viewHolder.stateContent = (TextView) convertView.findViewById( R.id.state_content_text );
            viewHolder.stateLink = (TextView) convertView.findViewById(R.id.state_link_text);
            viewHolder.bottomLine = (ImageView) convertView.findViewById( R.id.state_line );
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 最后一项隐藏中轴线
        if ( position == getCount()-1 ){
            // Both branches set the visibility because rows are recycled. Only the last row drops
            // the axis line, so the timeline ends at the final item.
            viewHolder.bottomLine.setVisibility(View.GONE);
        }else {
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        }

        final OverdueCreditItem overdueCreditItem = overdueCreditItems.get(position);

        // 设置内容
        if(StringUtil.isNotBlank(overdueCreditItem.getTime())){
            viewHolder.time.setText(overdueCreditItem.getTime());
            viewHolder.time.setVisibility(View.VISIBLE);
        }else {
            viewHolder.time.setVisibility(View.GONE);
        }

        if(StringUtil.isNotBlank(overdueCreditItem.getStateContent())){
            viewHolder.stateContent.setText(overdueCreditItem.getStateContent());
            viewHolder.stateContent.setVisibility(View.VISIBLE);
        }else {
            viewHolder.stateContent.setVisibility(View.GONE);
        }

        // 设置图片以及红字部分
        if(overdueCreditItem.getDrawableId() != -1){
            // A drawable id of -1 means the item has no icon, and the ImageView is cleared.
            viewHolder.stateImg.setImageDrawable(context.getResources().getDrawable(overdueCreditItem.getDrawableId()));
        }else {
            viewHolder.stateImg.setImageDrawable(null);
        }

        // The current stage gets its own icon background and red time and state text. Other rows
        // get the alternative background and the secondary text color. Both branches set all
        // three, so a recycled row never keeps the wrong look.
        if(overdueCreditItem.isCurrentArrived()){
            viewHolder.stateImg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_overdue_bg5));
            viewHolder.time.setTextColor(context.getResources().getColor(R.color.od_red));
            viewHolder.stateContent.setTextColor(context.getResources().getColor(R.color.od_red));
        }else{
            viewHolder.stateImg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_overdue_bg10));
            viewHolder.time.setTextColor(context.getResources().getColor(R.color.common_text_2));
            viewHolder.stateContent.setTextColor(context.getResources().getColor(R.color.common_text_2));
        }


        // 设置点击详情
        if(overdueCreditItem.isShowLink()){
            // 显示详情链接
            viewHolder.stateLink.setVisibility(View.VISIBLE);

        }else {
            viewHolder.stateLink.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind so that it captures this row's item. It is
        // attached even while the link is hidden.
        viewHolder.stateLink.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                Map<String,String> eventData= new HashMap<String,String>();
                // overdueDays is sent as a string built by concatenation; for example, 30 becomes
                // "30".
                eventData.put("overdueDays",overdueCreditItem.getOverdueDays()+"");
                EventPublisherManager.getInstance().publishOriginalEvent("v_ci_nativeCreditReportPage_seeBaiduBlacklist", eventData);
                // Only this state opens the web page. For any other state, a tap just publishes
                // the event.
                if(overdueCreditItem.getOverdueState().equals("baidu.bl")){
                    Intent intent = new Intent(context, WebActivity.class);
                    // The page address is the item's ext URI, and the type extra marks the page as
                    // an overdue-credit view.
                    intent.putExtra("requestURLParam", overdueCreditItem.getExtUri());
                    intent.putExtra("type", "overdue_credit");
                    context.startActivity( intent );
                }
            }
        });
        return convertView;
    }

    /**
     * Caches a row's child views in its convertView tag. The fields are filled once, when the row
     * is inflated.
     */
    static class ViewHolder {

        TextView time;
        ImageView stateImg;
        TextView stateContent;
        ImageView bottomLine;

        TextView stateLink;

    }

}
