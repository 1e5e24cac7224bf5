/*
 * Shows each string of a list as one tag view in a flow layout and lets callers swap the tag texts
 * in place. The adapter keeps the same list object it hands to its parent class, so refresh edits
 * that shared list and then calls notifyDataChanged.
 */
package me.andpay.apos.tqm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import me.andpay.apos.R;
import me.andpay.ma.lib.ui.flowlayout.FlowLayout;
import me.andpay.ma.lib.ui.flowlayout.TagAdapter;

public class OptionalTxnTagAdapter extends TagAdapter<String> {

    private List<String> months;
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Stores the caller's list itself, so later changes made through refresh are seen by the
     * parent adapter. A null context leaves the inflater unset.
     */
    public OptionalTxnTagAdapter(Context context, List<String> datas) {
        super(datas);
        mContext = context;
        months = datas;
        if (mInflater == null) {
            if (mContext != null)
                mInflater = LayoutInflater.from(mContext);
        }
    }

    /**
     * Inflates a fresh tqm_textview row for each tag and writes the tag's string into its
     * rb_select_tv label.
     */
    @Override
    public View getView(FlowLayout parent, int position, String months) {
        View monthRb = mInflater.inflate(R.layout.tqm_textview, parent, false);
        TextView tv = (TextView) monthRb.findViewById(R.id.rb_select_tv);
        tv.setText(months);
        return monthRb;
    }

    /**
     * Replaces the contents of the held list and asks the flow layout to redraw its tags.
     */
    public void refresh(List<String> dates) {
        // The same-object check matters: calling clear on the shared list before addAll would
        // empty the source too and leave no tags.
        if (dates != this.months) {
            this.months.clear();
            this.months.addAll(dates);
        }
        notifyDataChanged();
    }
}
