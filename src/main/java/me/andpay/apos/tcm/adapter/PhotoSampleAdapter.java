/*
 * Pages a ViewPager through a list of ChallengePhotoSample entries, one inflated tips layout per
 * page. instantiateItem inflates the layout, adds it to the pager and fills the top icon, top
 * text, centre image placeholder and bottom text from the sample at that position. The view itself
 * is returned as the page key, which isViewFromObject compares by identity and destroyItem removes
 * from the pager.
 */
package me.andpay.apos.tcm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;

import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.common.util.DensityUtil;
import me.andpay.apos.tcm.model.ChallengePhotoSample;

public class PhotoSampleAdapter extends PagerAdapter {

    private Context context;
    private List<ChallengePhotoSample> challengePhotoSamples;

    private static final int IMAGE_HEIGHT_DP = 181;

    public PhotoSampleAdapter(Context context, List<ChallengePhotoSample> challengePhotoSamples) {
        this.context = context;
        this.challengePhotoSamples = challengePhotoSamples;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager requests no pages and the list is not
        // dereferenced.
        return challengePhotoSamples == null ? 0 : challengePhotoSamples.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // The view is inflated with no parent and then added to the container directly;
        // destroyItem must remove this same view, which is also the object returned below.
        View view = View.inflate(context, R.layout.tcm_photochallenge_sample_tips_item_layout, null);
        ((ViewPager) container).addView(view);

        ImageView topIV = (ImageView) view.findViewById(R.id.tcm_sample_item_top_img);
        TextView topText = (TextView) view.findViewById(R.id.tcm_sample_item_top_text);
        SimpleDraweeView centerIV = (SimpleDraweeView) view.findViewById(R.id.tcm_sample_item_center_img);
        TextView bottomText = (TextView) view.findViewById(R.id.tcm_sample_item_bottom_text);


        ChallengePhotoSample sample = challengePhotoSamples.get(position);

        topIV.setImageResource(sample.getTopImageResId());
        topText.setText(sample.getTopText());
        GenericDraweeHierarchy hierarchy = centerIV.getHierarchy();
        // The centre image is supplied as the drawee hierarchy's placeholder, taking a drawable
        // resource id rather than a loaded image.
        hierarchy.setPlaceholderImage(sample.getCenterImageResId());
        bottomText.setText(sample.getBottomText());

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * Sizes a Fresco resize request to the full display width by IMAGE_HEIGHT_DP converted to
     * pixels for the screen's density.
     */
    private ResizeOptions getViewResize() {
        int width = DensityUtil.getDisplayWidth(context);
        int height = DensityUtil.dip2px(context, IMAGE_HEIGHT_DP);

        return new ResizeOptions(width, height);
    }

}
