/*
 * Renders a flow record card with an icon, title, update time, a column of styled text lines and a
 * row of action buttons, all taken from a FlowInfoCard. fillViewData can be called again on the
 * same view. The text and button rows are rebuilt on each call, while icon, title and time are
 * only overwritten when the card supplies them. Taps on the card body and on each button go to the
 * OnButtonClickListener given to setOnButtonClickListener. That field is read at tap time, so it
 * must be set before the user taps.
 */
package me.andpay.apos.cfc.common.cmview;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import me.andpay.ac.term.api.ifs.model.BizAction;
import me.andpay.ac.term.api.ifs.model.FormatData;
import me.andpay.apos.R;
import me.andpay.apos.cfc.common.callback.OnButtonClickListener;
import me.andpay.apos.dao.model.FlowInfoCard;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.DateUtil;
import me.andpay.ti.util.StringUtil;

public class CustomFlowCard extends RelativeLayout {

  private SimpleDraweeView iconIv;
  private TextView titleTv;
  private TextView timeTv;
  private LinearLayout textContainer;
  private LinearLayout buttonContainer;
  private Context context;
  private OnButtonClickListener mOnButtonClickListener;

  public CustomFlowCard(Context context) {
    super(context);
  }

  /**
   * Inflates the record layout into this view and looks up its child views; the context is kept
   * for inflating text lines and buttons later.
   */
  public CustomFlowCard(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    LayoutInflater.from(context).inflate(R.layout.view_flow_record, this);
    iconIv = this.findViewById(R.id.icon);
    titleTv = this.findViewById(R.id.title);
    timeTv = this.findViewById(R.id.time);
    textContainer = this.findViewById(R.id.text_container);
    buttonContainer = this.findViewById(R.id.button_container);
  }

  public void fillViewData(FlowInfoCard flowInfoCard) {
    // A null card leaves the view exactly as it was.
    if (flowInfoCard == null) {
      return;
    }
    // A blank or missing field skips its setter, so a reused view keeps the previous card's icon,
    // title or time for that field.
    if (StringUtil.isNotBlank(flowInfoCard.getIconUrl())) {
      iconIv.setImageURI(Uri.parse(flowInfoCard.getIconUrl()));
    }
    if (StringUtil.isNotBlank(flowInfoCard.getTitle())) {
      titleTv.setText(flowInfoCard.getTitle());
    }
    if (flowInfoCard.getUpdateTime() != null) {
      // Shows the update time to the minute, without seconds.
      timeTv.setText(DateUtil.format("yyyy-MM-dd HH:mm", flowInfoCard.getUpdateTime()));
    }
    setTextContainer(flowInfoCard.getFormatData());
    setButtonContainer(flowInfoCard.getFlowActions());

    // The main action is captured on each fill; a tap on the card body outside the buttons reports
    // it through onMainClicked.
    final BizAction mainAction = flowInfoCard.getMainAction();
    this.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        mOnButtonClickListener.onMainClicked(mainAction);
      }
    });

  }

  private void setTextContainer(List<FormatData> formatDataList) {
    if (textContainer != null) {
      // Old lines are removed first so a refill never stacks new lines under the previous card's.
      textContainer.removeAllViews();
      if (CollectionUtil.isEmpty(formatDataList)) {
        return;
      }
      for (FormatData formatData : formatDataList) {
        TextView textView = (TextView) LayoutInflater.from(context)
                .inflate(R.layout.view_flowcard_text, textContainer, false);
        if (StringUtil.isNotBlank(formatData.getValue())) {
          textView.setText(formatData.getValue());
        }
        if (StringUtil.isNotBlank(formatData.getColor())) {
          // Color strings go through Color.parseColor, which accepts forms like #RRGGBB and throws
          // IllegalArgumentException for text it cannot read.
          textView.setTextColor(Color.parseColor(formatData.getColor()));
        }
        // Zero or negative sizes keep the size from the line layout; positive values are applied
        // in scaled pixels.
        if (formatData.getSize() > 0) {
          textView.setTextSize(formatData.getSize());
        }
        textContainer.addView(textView);
      }
    }
  }

  private void setButtonContainer(List<BizAction> actionList) {
    if (buttonContainer != null) {
      buttonContainer.removeAllViews();
      if (CollectionUtil.isEmpty(actionList)) {
        return;
      }
      // Each button captures its own action, so tapping the second button reports the second
      // action in the list.
      for (final BizAction bizAction : actionList) {
        TextView textView = (TextView) LayoutInflater.from(context)
                .inflate(R.layout.view_flowcard_button, buttonContainer, false);
        textView.setText(bizAction.getActionName());
        textView.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            mOnButtonClickListener.onButtonClicked(bizAction);
          }
        });
        buttonContainer.addView(textView);
      }
    }
  }

  public void setOnButtonClickListener(OnButtonClickListener clickListener) {
    this.mOnButtonClickListener = clickListener;
  }
}
