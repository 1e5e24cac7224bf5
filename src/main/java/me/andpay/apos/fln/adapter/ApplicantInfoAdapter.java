/*
 * Feeds a ListView with one row per ApplicantInfo, showing its label and its progress text. Rows
 * are recycled through a ViewHolder kept in the view tag. The progress text is coloured by
 * comparing it, ignoring case, against the two known progress strings. setLoanCompleteInfos only
 * swaps the list reference, so the caller must call notifyDataSetChanged afterwards.
 */
package me.andpay.apos.fln.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.fln.model.ApplicantInfo;

public class ApplicantInfoAdapter extends BaseAdapter {

    /** 上下文 */
    private Context context;

    /** 申请人资料列表 */
    private List<ApplicantInfo> applicantInfos;

    private ListView applicantInfoListView;

    public ApplicantInfoAdapter(Context context, List<ApplicantInfo> applicantInfos, ListView applicantInfoListView) {
        this.context = context;
        this.applicantInfos = applicantInfos;
        this.applicantInfoListView = applicantInfoListView;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view asks for neither items nor views.
        return applicantInfos == null ? 0 : applicantInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return applicantInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            // Views are looked up only when a row is first inflated; recycled rows reuse the
            // holder from the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.fln_loan_complete_info_list_iem, null);
            holder = new ViewHolder();

            holder.loanCompleteInfoLabel = (TextView) convertView.findViewById(R.id.fln_loan_complete_info_label);
            holder.getLoanCompleteInfoContent = (TextView) convertView.findViewById(R.id.fln_loan_complete_info_text);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ApplicantInfo applicantInfo = applicantInfos.get(position);

        holder.loanCompleteInfoLabel.setText(applicantInfo.getInfoLabel());

        holder.getLoanCompleteInfoContent.setText(applicantInfo.getInfoProgress());
        
		// The first known string selects common_text_7 and the second selects common_text_4; text
		// matching neither leaves the view's current colour as it is.
		if("未完善".equalsIgnoreCase(applicantInfo.getInfoProgress())){ 
			holder.getLoanCompleteInfoContent.setTextColor(context.getResources().getColor(R.color.common_text_7));
		}else if("已完善".equalsIgnoreCase(applicantInfo.getInfoProgress())){
			holder.getLoanCompleteInfoContent.setTextColor(context.getResources().getColor(R.color.common_text_4));
		}

        return convertView;
    }

    /**
     * Replaces the reference without refreshing; call notifyDataSetChanged for the list to redraw.
     */
    public void setLoanCompleteInfos(List<ApplicantInfo> applicantInfos) {
        this.applicantInfos = applicantInfos;
    }

    static class ViewHolder {
        TextView loanCompleteInfoLabel; // 基本资料

        TextView getLoanCompleteInfoContent; // 完成度
    }

}
