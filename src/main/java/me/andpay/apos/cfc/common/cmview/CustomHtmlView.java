/*
 * Renders a flow card whose body is an HTML fragment, with a row of action buttons and an optional
 * background color or top image taken from the card's parameters. Images inside the HTML are
 * fetched asynchronously through URLImageParser and appear once loaded. Taps on the HTML text
 * report the card's main action, and taps on a button report that button's action. Both go through
 * the listener set by setOnButtonClickListener, which is read at tap time.
 */
package me.andpay.apos.cfc.common.cmview;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.ifs.model.BizAction;
import me.andpay.apos.R;
import me.andpay.apos.cfc.common.callback.OnButtonClickListener;
import me.andpay.apos.dao.model.FlowInfoCard;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.StringUtil;

public class CustomHtmlView extends RelativeLayout {

  private TextView htmlTv;
  private LinearLayout buttonContainer;
  private Context context;
  private OnButtonClickListener mOnButtonClickListener;
  private SimpleDraweeView topBg;
  private RelativeLayout rootView;

  public CustomHtmlView(Context context) {
    super(context);
  }

  /**
   * Inflates the HTML card layout and looks up the root, top image, text and button row; the
   * context is kept for inflating buttons.
   */
  public CustomHtmlView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    LayoutInflater.from(context).inflate(R.layout.item_html_flow_card, this);
    rootView = this.findViewById(R.id.root);
    topBg = this.findViewById(R.id.top_bg);
    htmlTv = this.findViewById(R.id.tv_html);
    buttonContainer = this.findViewById(R.id.button_container);
  }

  public void fillViewData(FlowInfoCard flowInfoCard) {
    if (flowInfoCard == null) {
      return;
    }
    setHtmlText(flowInfoCard.getInfoHtmlView());
    setButtonContainer(flowInfoCard.getFlowActions());
    final BizAction mainAction = flowInfoCard.getMainAction();
    // The main action is bound to the HTML text view rather than the whole card, so taps on the
    // root outside it are not reported.
    htmlTv.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        mOnButtonClickListener.onMainClicked(mainAction);
      }
    });

    setBackground(flowInfoCard.getParamsData());
  }

  private void setBackground(Map<String, String> paramsData) {
    if (paramsData == null) {
      return;
    }
    // Without either background key, the current background and the top image's visibility are
    // left as they are.
    if (!paramsData.containsKey("background-color") && !paramsData.containsKey("background-image")) {
      return;
    }
    // A color key wins over an image key: with both present, the root gets the color, the top
    // image is hidden and the image key is never read. A color key with a blank value also keeps
    // the image branch from running.
    if (paramsData.containsKey("background-color")) {
      String color = paramsData.get("background-color");
      if (StringUtil.isNotBlank(color)) {
        rootView.setBackgroundColor(Color.parseColor(color));
        topBg.setVisibility(GONE);
      }
    } else if (paramsData.containsKey("background-image")) {
      String image = paramsData.get("background-image");
      if (StringUtil.isNotBlank(image)) {
        // Made visible again because an earlier color background may have hidden it on a reused
        // view.
        topBg.setVisibility(VISIBLE);
        topBg.setImageURI(Uri.parse(image));
      }
    }
  }

  private void setHtmlText(String htmlStr) {
    // A blank string leaves the previous text in place.
    if (StringUtil.isBlank(htmlStr)) {
      return;
    }
    URLImageParser urlImageParser = new URLImageParser(htmlTv);
    // Html.fromHtml asks the parser for a drawable for each img tag; the null tag handler leaves
    // unrecognised tags without custom handling.
    Spanned htmlSpan = Html.fromHtml(htmlStr, urlImageParser, null);
    htmlTv.setText(htmlSpan);
  }

  private void setButtonContainer(List<BizAction> actionList) {
    if (buttonContainer != null) {
      buttonContainer.removeAllViews();
      if (CollectionUtil.isEmpty(actionList)) {
        return;
      }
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
