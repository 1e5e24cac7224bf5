/*
 * Supplies a vlayout DelegateAdapter block that renders FlowInfoCard records in one of three card
 * styles, picked from each card's template name. getItemViewType maps the local single-image,
 * vertical-text and rich-text templates to types 0, 1 and 2. onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder either loads a banner image or passes the card to
 * CustomFlowCard or CustomHtmlView. The adapter is the click listener for every created row and
 * the button listener for text and HTML cards. It forwards row clicks, with the position kept in
 * the view tag, and button or main clicks to the single OnItemClickListener when one is set.
 */
package me.andpay.apos.cfc.common.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import java.util.List;

import me.andpay.ac.term.api.ifs.model.BizAction;
import me.andpay.ac.term.api.ifs.model.FormatData;
import me.andpay.apos.R;
import me.andpay.apos.cfc.common.callback.OnButtonClickListener;
import me.andpay.apos.cfc.common.cmview.CustomFlowCard;
import me.andpay.apos.cfc.common.cmview.CustomHtmlView;
import me.andpay.apos.cfc.common.holder.FlowInfoCardLinearViewHolder;
import me.andpay.apos.dao.model.FlowInfoCard;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.StringUtil;

public class FowInfoCardLinearAdapter extends DelegateAdapter.Adapter<FlowInfoCardLinearViewHolder> implements OnButtonClickListener, View.OnClickListener {

  private static final String TAG = "FowInfoCardLinearAdapter";

  private Context mContext;
  private LayoutHelper mLayoutHelper;
  private List<FlowInfoCard> flowInfoCards;
  /**
   * Stays null until setOnItemClickListener is called; every callback checks it first, so clicks
   * before then are ignored.
   */
  private  OnItemClickListener mOnItemClickListener=null;


  public FowInfoCardLinearAdapter(Context context, LayoutHelper layoutHelper, List<FlowInfoCard> flowInfoCards) {
    mContext = context;
    mLayoutHelper = layoutHelper;
    this.flowInfoCards = flowInfoCards;
  }

  @Override
  public LayoutHelper onCreateLayoutHelper() {
    return mLayoutHelper;
  }

  @Override
  public FlowInfoCardLinearViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = null;

    // Each layout is inflated against parent for its layout params but not attached (attachToRoot
    // false), as RecyclerView expects.
    if (viewType == 0) {
      view = LayoutInflater.from(mContext).inflate(R.layout.item_flow_banner_record, parent, false);
    } else if (viewType == 1) {
      view = LayoutInflater.from(mContext).inflate(R.layout.item_flow_record, parent, false);
    } else if (viewType == 2) {
      view = LayoutInflater.from(mContext).inflate(R.layout.item_html_flow_record, parent, false);
    }

    // The click listener is attached once when the view is created, not on each bind; the position
    // comes from the tag that onBindViewHolder refreshes.
    if (view != null) {
      view.setOnClickListener(this);
    }

    return new FlowInfoCardLinearViewHolder(view, viewType);
  }

  @Override
  protected void onBindViewHolderWithOffset(FlowInfoCardLinearViewHolder holder, int position, int offsetTotal) {
  }

  @Override
  public void onBindViewHolder(FlowInfoCardLinearViewHolder holder, int position) {
    FlowInfoCard flowInfoCard = flowInfoCards.get(position);
    int viewType = getItemViewType(position);
    if (viewType == 0) {
      List<FormatData> formatDatas = flowInfoCard.getFormatData();
      // The banner needs a non-blank first formatData value, which is parsed as the image URI.
      // Otherwise the image is cleared.
      if (CollectionUtil.isNotEmpty(formatDatas) && StringUtil.isNotBlank(formatDatas.get(0).getValue())) {
        String value = formatDatas.get(0).getValue();
        holder.bannerIv.setImageURI(Uri.parse(value));
      } else {
        holder.bannerIv.setImageURI((Uri) null);
      }
    } else if (viewType == 1) {
      // The cast requires the root of item_flow_record to be a CustomFlowCard, otherwise a
      // ClassCastException is thrown.
      CustomFlowCard flowCard = ((CustomFlowCard) (holder.itemView));
      flowCard.fillViewData(flowInfoCard);
      // The adapter registers itself so button and main clicks inside the card reach
      // onButtonClicked and onMainClicked below.
      flowCard.setOnButtonClickListener(this);
    } else if (viewType == 2) {
      CustomHtmlView htmlView = ((CustomHtmlView) (holder.itemView));
      htmlView.fillViewData(flowInfoCard);
      htmlView.setOnButtonClickListener(this);
    }

    // Stores the adapter position as the tag so onClick can report it; rebinding a recycled view
    // overwrites the old position.
    holder.itemView.setTag(position);
  }

  @Override
  public int getItemCount() {
    return CollectionUtil.size(flowInfoCards);
  }

  @Override
  public int getItemViewType(int position) {
    FlowInfoCard flowInfoCard = flowInfoCards.get(position);
    String templateName = flowInfoCard.getTemplateName();

    if ("local_signle_image_layout".equals(templateName)) {
      return 0;
    } else if ("local_vertical_text_layout".equals(templateName)) {
      return 1;
    } else if ("local_rich_text_layout".equals(templateName)) {
      return 2;
    }

    // Templates outside the three known names fall back to the superclass view type.
    return super.getItemViewType(position);
  }

  /**
   * Only swaps the list reference and does not notify, so the caller must trigger a refresh before
   * rows change.
   */
  public void setFlowInfoCards(List<FlowInfoCard> flowInfoCards) {
    this.flowInfoCards = flowInfoCards;
  }


  @Override
  public void onButtonClicked(BizAction action) {
    if (mOnItemClickListener!=null){
      mOnItemClickListener.onButtonClicked(action);
    }
  }

  @Override
  public void onMainClicked(BizAction action) {
    if (mOnItemClickListener!=null){
      mOnItemClickListener.onMainClicked(action);
    }
  }

  @Override
  public void onClick(View v) {
    if (mOnItemClickListener!=null){
      // Casting the tag to int unboxes the Integer position that onBindViewHolder stored.
      mOnItemClickListener.onItemClick(v, (int) v.getTag());
    }
  }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Extends OnButtonClickListener so one listener receives row clicks as well as button and
     * main-area actions.
     */
    public interface OnItemClickListener  extends OnButtonClickListener {

      void onItemClick(View v, int pos);
    }
}
