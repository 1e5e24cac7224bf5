/*
 * Binds LoanFlowExample steps to ListView rows. Each row shows a step label, a title and a content
 * text between two connector line images. getView inflates a row only when no recycled view is
 * passed, caches its children in a ViewHolder kept as the view's tag, and rebinds every field for
 * the position. The connector lines are toggled by position so they join consecutive steps without
 * extending past the first or last row.
 */
package me.andpay.apos.fln.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.fln.model.LoanFlowExample;

public class LoanFlowExampleAdapter extends BaseAdapter {

  private Context context;
  private List<LoanFlowExample> loanFlowExamples;
  private ListView loanFlowExampleListView;

  public LoanFlowExampleAdapter(Context context,
                                List<LoanFlowExample> loanFlowExamples,
                                ListView loanFlowExampleListView) {
    this.context = context;
    this.loanFlowExamples = loanFlowExamples;
    this.loanFlowExampleListView = loanFlowExampleListView;
  }

  @Override
  public int getCount() {
    // A null list counts as empty, so the ListView asks for no rows.
    return loanFlowExamples == null ? 0 : loanFlowExamples.size();
  }

  @Override
  public Object getItem(int position) {
    return loanFlowExamples.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // The ListView recycles rows, so findViewById runs only for new rows; later binds get the same
    // children back from the holder tag.
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.fln_loan_flow_example_list_item_layout,
        null);
      holder = new ViewHolder();
      holder.lineTop = (ImageView) convertView.findViewById(R.id.fln_loan_flow_example_state_line_top);
      holder.lineBottom = (ImageView) convertView.findViewById(R.id.fln_loan_flow_example_state_line_bottom);
      holder.loanFlowStep = (TextView) convertView.findViewById(R.id.fln_loan_flow_example_state_text);
      holder.loanFlowTitle = (TextView) convertView.findViewById(R.id.fln_loan_flow_example_state_title_text);
      holder.loanFlowContent = (TextView) convertView.findViewById(R.id.fln_loan_flow_example_state_content_text);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    LoanFlowExample loanFlowExample = loanFlowExamples.get(position);

    // Both connectors are set in both branches because a recycled row may carry another position's
    // state. With three steps, rows 0, 1 and 2 get top lines GONE, VISIBLE, VISIBLE and bottom
    // lines VISIBLE, VISIBLE, GONE. A single step hides both lines.
    if (position == 0) {
      holder.lineTop.setVisibility(View.GONE);
    } else {
      holder.lineTop.setVisibility(View.VISIBLE);
    }

    if (position == getCount() - 1) {
      holder.lineBottom.setVisibility(View.GONE);
    } else {
      holder.lineBottom.setVisibility(View.VISIBLE);
    }

    holder.loanFlowStep.setText(loanFlowExample.getLoanFlowStep());

    holder.loanFlowTitle.setText(loanFlowExample.getLoanFlowTitle());

    // The content view is filled from getLoanFlowValue.
    holder.loanFlowContent.setText(loanFlowExample.getLoanFlowValue());

    return convertView;
  }

  static class ViewHolder {
    ImageView lineTop;
    ImageView lineBottom;
    TextView loanFlowStep;
    TextView loanFlowTitle;
    TextView loanFlowContent;
  }
}
