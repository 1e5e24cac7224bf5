/*
 * Shows campaign entries as list rows with an image, a title and a multi-line description, scaling
 * each image to the screen width once Fresco has loaded it. getView recycles rows through a view
 * holder kept in the view tag and fills the text fields. It then attaches a drawee controller
 * whose listener resizes the image view when the final image arrives. The list is the caller's own
 * reference, grown by addAll and emptied by destroy.
 */
package me.andpay.apos.campaign.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.ArrayList;
import java.util.List;

import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.apos.R;
import me.andpay.apos.common.util.CampaignUtil;
import me.andpay.apos.common.util.DensityUtil;
import me.andpay.ti.util.StringUtil;

public class CampaignCenterListAdapter extends BaseAdapter {

 /**
  * Holds the list passed in by reference, not a copy, so addAll and destroy also change the
  * caller's list. It may be null until addAll runs.
  */
 private List<CampaignInfo> campaignInfoList;
  private Context context;

  public CampaignCenterListAdapter(Context context, List<CampaignInfo> infoList) {
    this.context = context;
    this.campaignInfoList = infoList;
  }

  @Override
  public int getCount() {
    // A null list counts as zero rows, which keeps the unchecked get in getView from being
    // reached.
    return campaignInfoList == null ? 0 : campaignInfoList.size();
  }

  @Override
  public Object getItem(int position) {
    return campaignInfoList == null ? null : campaignInfoList.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = null;
    CampaignCenterViewHolder holder = null;
    // A new row inflates campaign_item and stores its three views in a holder tag. A recycled row
    // reuses that tag, so every field must be reset below.
    if (convertView == null) {
      holder = new CampaignCenterViewHolder();
      view = LayoutInflater.from(context).inflate(R.layout.campaign_item, null);
      holder.simpleDraweeView = (SimpleDraweeView)view.findViewById((R.id.campaign_img));
      holder.titleTv = (TextView)view.findViewById(R.id.campaign_title);
      holder.descTv = (TextView)view.findViewById(R.id.campaign_description_tv);
      view.setTag(holder);
    } else {
      holder = (CampaignCenterViewHolder)convertView.getTag();
      view = convertView;
    }

    CampaignInfo campaignInfo = campaignInfoList.get(position);

    holder.titleTv.setText(campaignInfo.getTitle());

    // Visibility is set in both branches because a recycled row may still carry the state of an
    // earlier campaign.
    if (StringUtil.isBlank(campaignInfo.getTitle())) {
      holder.titleTv.setVisibility(View.GONE);
    } else {
      holder.titleTv.setVisibility(View.VISIBLE);
    }

    if (StringUtil.isNotBlank(campaignInfo.getDesc())) {
      // Semicolons become line breaks, so a;b shows as two lines.
      String showString = campaignInfo.getDesc().replace(";", "\n");
      holder.descTv.setText(showString);
      holder.descTv.setVisibility(View.VISIBLE);
    } else {
      holder.descTv.setVisibility(View.GONE);
    }

    adjustSimpleDraweeView(holder.simpleDraweeView, campaignInfo);
    return view;
  }


  private void adjustSimpleDraweeView(final SimpleDraweeView simpleDraweeView, final
  CampaignInfo campaignInfo) {

    PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();

    // setOldController lets Fresco reuse the recycled row's controller instead of allocating a new
    // one.
    DraweeController controller = builder
      .setOldController(simpleDraweeView.getController())
      .setControllerListener(new ControllerListener<ImageInfo>() {
        @Override
        public void onSubmit(String id, Object callerContext) {

        }

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
          // The image size is known only after decoding, so the view is resized here rather than
          // in getView.
          adjustSdv(simpleDraweeView, imageInfo.getWidth(), imageInfo.getHeight());
        }

        @Override
        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

        }

        @Override
        public void onIntermediateImageFailed(String id, Throwable throwable) {

        }

        @Override
        public void onFailure(String id, Throwable throwable) {

        }

        @Override
        public void onRelease(String id) {

        }
      })
      .setUri(Uri.parse(CampaignUtil.getPicUrl(campaignInfo)))
      .build();

    simpleDraweeView.setController(controller);
  }

  private void adjustSdv(SimpleDraweeView simpleDraweeView, int imagewidth, int imageHeight) {
    // The cast requires the drawee's parent in campaign_item to be a RelativeLayout.
    RelativeLayout.LayoutParams sdvLp = (RelativeLayout.LayoutParams)simpleDraweeView.getLayoutParams();

    //屏幕宽度减去20dp作为图片宽度，高度按图片比例计算
    int sdvWidth = DensityUtil.getDisplayWidth(context) - DensityUtil.dip2px(context, 20.0F);
    // Example: a 1080-pixel screen with dip2px giving 60 yields sdvWidth 1020. A 750 by 300 image
    // then gives p 0.4 and a height of 408.
    float p = (float)imageHeight / (float)imagewidth;
    float height = sdvWidth * p;

    sdvLp.width = sdvWidth;
    sdvLp.height = (int)height;

    simpleDraweeView.setLayoutParams(sdvLp);
  }

  /**
   * Clears the shared list in place without notifying observers, so the caller's list empties too.
   */
  public void destroy() {
    if (campaignInfoList != null) {
      campaignInfoList.clear();
    }
  }

  /**
   * Appends without calling notifyDataSetChanged, so the caller must call it for the new rows to
   * appear.
   */
  public void addAll(List<CampaignInfo> infos) {
    if (infos == null) {
      return;
    }
    if (campaignInfoList == null) {
      campaignInfoList = new ArrayList<CampaignInfo>();
    }
    campaignInfoList.addAll(infos);
  }

  class CampaignCenterViewHolder {
    //营销图片
   SimpleDraweeView simpleDraweeView;
   //营销标题
   TextView titleTv;
   //营销描述
   TextView descTv;
  }

}
