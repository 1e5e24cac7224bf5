/*
 * Builds a timeline of OverdueAxleItem entries whose description may end in a tappable link. The
 * type passed to the constructor picks the coloring. For TO_BE_ARRIVE, the first row is
 * highlighted with its left text hidden, the second is red and the rest are muted; any other type
 * draws every row muted. When an item has a non-blank external URI, the last four characters of
 * its description become a SubClickableSpan. Tapping it opens that URI through
 * PageRouterModuleManager and then publishes a click event with the item's state code and URI.
 */
package me.andpay.apos.fln.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.fln.model.OverdueAxleItem;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class OverdueAxleAdapter extends BaseAdapter {

    public static final String TO_BE_ARRIVE = "tobeArrive";//未到期
    public static final String ARRIVED = "arrived";//已到期

    private Context context;
    private List<OverdueAxleItem> overdueAxleItems;
    /**
     * Only compared with TO_BE_ARRIVE. ARRIVED, any other value and null all take the muted
     * branch, because equals is called on the constant.
     */
    private String type;

    public OverdueAxleAdapter(Context context,
                              List<OverdueAxleItem> overdueAxleItems, String type) {
        this.context = context;
        this.overdueAxleItems = overdueAxleItems;
        this.type = type;
    }

    @Override
    public int getCount() {
        return overdueAxleItems == null ? 0 : overdueAxleItems.size();
    }

    @Override
    public Object getItem(int i) {
        return overdueAxleItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.view_item_loan_overdue_axle, null);
            holder = new ViewHolder();
            holder.stateContentTv = (TextView) view
                    .findViewById(R.id.state_content_tv);
            holder.leftTv = (TextView) view
                    .findViewById(R.id.state_content_left_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The left text is made visible first, because a recycled row may have been the first row,
        // which hides it.
        holder.leftTv.setVisibility(View.VISIBLE);
        if (TO_BE_ARRIVE.equals(type)) {
            if (position == 0) {
                // 第一条，最新的一条
                holder.stateContentTv.setTextColor(context.getResources()
                        .getColor(R.color.common_text_2));
                holder.leftTv.setVisibility(View.GONE);
            } else if (position == 1){
                // 设定颜色
                holder.stateContentTv.setTextColor(context.getResources()
                        .getColor(R.color.od_red));
            } else  {
                holder.stateContentTv.setTextColor(context.getResources()
                        .getColor(R.color.common_text_5));
            }
        } else {
            holder.stateContentTv.setTextColor(context.getResources()
                    .getColor(R.color.common_text_5));
        }

        OverdueAxleItem item = overdueAxleItems.get(position);
        // isNotBlank treats a URI of only whitespace as absent, so such items get plain text.
        if (StringUtil.isNotBlank(item.getExtUri())) {
            SpannableString spanString = new SpannableString(
                    item.getShowOverdueDesc());
            SubClickableSpan clickSpan = new SubClickableSpan(context, item);
            // The span covers exactly the last four characters, so the description needs at least
            // four characters for a valid start index. For a 20-character description the link
            // spans indexes 16 to 20.
            spanString.setSpan(clickSpan, spanString.length() - 4,
                    spanString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.stateContentTv.setText(spanString);
            // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent
            // highlight hides the press color behind the link.
            holder.stateContentTv.setMovementMethod(LinkMovementMethod
                    .getInstance());
            holder.stateContentTv.setHighlightColor(android.graphics.Color.TRANSPARENT);
        } else {
            // Setting a plain String replaces any span a recycled view held.
            holder.stateContentTv.setText(item.getShowOverdueDesc());
        }

        return view;
    }


    static class ViewHolder {

        TextView stateContentTv;

        TextView leftTv;
    }

    /**
     * This is an inner, non-static class so onClick can reach the adapter's
     * collectUserOperateEvents.
     */
    class SubClickableSpan extends ClickableSpan {

        private Context context;

        private OverdueAxleItem mOverdueAxleItem;

        public SubClickableSpan(Context context, OverdueAxleItem item) {
            this.context = context;
            this.mOverdueAxleItem = item;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(context.getResources().getColor(
                    R.color.button_text4_selector));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {

            // A title parameter is sent only when the item has a non-blank title; otherwise the
            // router receives a null map.
            Map<String,String> param = null;
            if(StringUtil.isNotBlank(mOverdueAxleItem.getExtUriTitle())){
                param = new HashMap<String, String>();
                param.put("title",mOverdueAxleItem.getExtUriTitle());
            }

            // Routing is requested first and the analytics event is published after it.
            PageRouterModuleManager.openWithRoute(context,
                    mOverdueAxleItem.getExtUri(), param);

            collectUserOperateEvents(mOverdueAxleItem);
        }

    }

    private void collectUserOperateEvents(
            OverdueAxleItem overdueAxleItem) {
        // The item's state code and URI are sent under the keys code and uri, with a fixed event
        // name.
        Map<String, String> eventPropertiesMap = new HashMap<String, String>();
        eventPropertiesMap.put("code",
                overdueAxleItem.getStateCode());
        eventPropertiesMap.put("uri",
                overdueAxleItem.getExtUri());
        EventPublisherManager
                .getInstance()
                .publishOriginalEvent(
                        "v_lam_homePage_FastLoanFragment_overdueUriClicked",
                        eventPropertiesMap);
    }
}
