/*
 * Backs the drop-down filter lists with fixed label arrays chosen by a type key. The constructor
 * picks the array for the key and keeps the index of the preselected row. Each getView call fills
 * or reuses one row, shows the selection icon only on that index, and swaps the divider on the
 * last row. Callers read the picked label back through getItemContent, since getItem returns null.
 */
package me.andpay.apos.tqm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.DateUtil;

/*
 * 筛选弹窗列表适配器
 */
public class PopupWindowAdapter extends BaseAdapter {

    /**
     * Set again on every getView call to the holder of the row being bound; it carries no state
     * between rows.
     */
    private PupupWindowItemViewHolder viewHolder;
    private LayoutInflater mInflater;

    /**
     * Index of the preselected row; the default of -1 matches no position, so no row gets the
     * selection icon.
     */
    private int pos = -1;
    private String type;
    public String[] data;
    private int dayOfWeek = -1;
    /**
     * The single-label constants repeat entries of these arrays; getView compares a row's text
     * against the type labels to choose its icon.
     */
    public static String[] filterTypeData = {"所有类型", "消费", "撤销", "退货"};
    public static String AllType = "所有类型";
    public static String PurchaseType = "消费";
    public static String RevokeType = "撤销";
    public static String RefundType = "退货";

    public static String[] filterStateData = {"所有状态", "成功", "失败", "已撤销", "退货"};
    public static String AllState = "所有状态";
    public static String SuccessState = "成功";
    public static String FailState = "失败";
    public static String RevokedState = "已撤销";
    public static String RefundPendingState = "退货";
    public static String NoRefundState = "未退款";
    public static String PartRefundState = "已部分退款";
    public static String TransferPendingState = "转账中";

    public static String[] filterTimeData = {"今天", "7天内", "30天内", "自定义时间"};
    public static String TodayTime = "今天";
    public static String WeekBeforeTime = "7天内";
    public static String MonthBeforeTime = "30天内";
    public static String CustomTime = "自定义时间";

    public static String[] filterRecordStateData = {"所有状态", "成功", "失败"};
    public static String[] filtertTransferRecordStateData = {"所有状态", "成功", "转账中", "失败"};
    public static String[] filterRefundStateData = {"所有状态", "未退款", "已部分退款"};
    /**
     * Keys "time", "refundTime", "recordTime" and "transferRecordTime" all share the time labels.
     * Any other key leaves data null, so getCount returns 0 and getView returns null. type must
     * not be null, because equals is called on it.
     */
    public PopupWindowAdapter(Context mContext, String type, int pos) {
        mInflater = LayoutInflater.from(mContext);
        this.type = type;
        this.pos = pos;
        dayOfWeek = DateUtil.getDayOfWeek();
        if(type.equals("type")){
            data = filterTypeData;
        } else if (type.equals("time") || type.equals("refundTime") || type.equals("recordTime") || type.equals("transferRecordTime")){
            data = filterTimeData;
        } else if(type.equals("state")){
            data = filterStateData;
        } else if(type.equals("refundState")){
            data = filterRefundStateData;
        } else if (type.equals("recordState")) {
            data = filterRecordStateData;
        } else if (type.equals("transferRecordState")) {
            data = filtertTransferRecordStateData;
        }
    }

    @Override
    public int getCount() {
        if(data != null)
            return data.length;
        return 0;
    }

    /**
     * Always null; callers get a row's label from getItemContent.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Has no bounds or null check: position must lie in 0..data.length-1 and data must be set, or
     * an exception is thrown.
     */
    public String getItemContent(int position) {
        return data[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (data == null)
            return null;

        // Returns no view for an index outside the array instead of throwing.
        if (position < 0 || position >= data.length)
            return null;

        // A new row is inflated and its views cached in a holder stored as the tag; a recycled row
        // gets its holder back from that tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.com_popupwindow_list_item, null);
            viewHolder = new PupupWindowItemViewHolder();
            viewHolder.content = (TextView) convertView.findViewById(R.id.popupwindow_content);
            viewHolder.leftImg = (ImageView) convertView.findViewById(R.id.popupwindow_left_img);
            viewHolder.rightImg = (ImageView) convertView.findViewById(R.id.popupwindow_right_img);
            viewHolder.normalLine = convertView.findViewById(R.id.popupwindow_normal_line);
            viewHolder.lastLine = convertView.findViewById(R.id.popupwindow_last_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PupupWindowItemViewHolder) convertView.getTag();
        }

        String content = data[position];
        if (StringUtil.isNotEmpty(content))
                viewHolder.content.setText(content);

        // The left icon is hidden, but for type rows its image is still picked by label. Keys such
        // as "recordState" or "transferRecordTime" match none of these branches, so the left
        // icon's visibility is not changed for them.
        if (type.equals("type")) { //专门处理顶部筛选条件的Item
            viewHolder.leftImg.setVisibility(View.GONE);
            if(AllType.equals(content)){
                viewHolder.leftImg.setImageResource(R.drawable.com_icon_all_small_img);
            } else if(PurchaseType.equals(content)){
                viewHolder.leftImg.setImageResource(R.drawable.com_icon_purchase_small_img);
            } else if(RefundType.equals(content)){
                viewHolder.leftImg.setImageResource(R.drawable.com_icon_refund_small_img);
            } else if(RevokeType.equals(content)){
                viewHolder.leftImg.setImageResource(R.drawable.com_icon_revoke_img);
            }
        } else if (type.equals("state") || type.equals("refundState")){ //专门处理顶部筛选条件的Item
            viewHolder.leftImg.setVisibility(View.GONE);
        } else if (type.equals("time") || type.equals("refundTime")){ //专门处理顶部筛选条件的Item
            viewHolder.leftImg.setVisibility(View.GONE);
        }

        // Example: with pos 2 in the state list, only the "失败" row is marked selected and shows
        // rightImg; every other row clears both.
        if(pos == position){//顶部筛选条件的点中了具体某一项
            viewHolder.rightImg.setVisibility(View.VISIBLE);
            viewHolder.content.setSelected(true);
        }else{
            viewHolder.rightImg.setVisibility(View.GONE);
            viewHolder.content.setSelected(false);
        }

        // The last row shows lastLine in place of normalLine; in the four-item time list that is
        // position 3.
        if(position == data.length - 1){
            viewHolder.normalLine.setVisibility(View.GONE);
            viewHolder.lastLine.setVisibility(View.VISIBLE);
        }else{
            viewHolder.normalLine.setVisibility(View.VISIBLE);
            viewHolder.lastLine.setVisibility(View.GONE);
        }
        return convertView;
    }

}
