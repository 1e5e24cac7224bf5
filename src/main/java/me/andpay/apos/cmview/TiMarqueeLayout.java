/*
 * Dismissable banner that inflates a layout with a marquee text view and a delete icon directly
 * into itself, then lets callers set the text, its colour and the background colour. Tapping the
 * icon hides the whole banner and plays a slide-out animation on it. Colour setters take strings
 * parsed by Color.parseColor, which throws IllegalArgumentException on a format it does not
 * recognise.
 */
package me.andpay.apos.cmview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import me.andpay.apos.R;

public class TiMarqueeLayout extends LinearLayout{

	private LinearLayout margin_root;
	private MarqueeTextView marquee_tv;
	private ImageView marquee_delete_img;
	
	public TiMarqueeLayout(final Context context, AttributeSet attrs) {
		super(context, attrs);		
		LayoutInflater from = LayoutInflater.from(context);
		// With attachToRoot true, inflate returns this layout itself, so the click handler below
		// hides the whole banner, not just the inflated children.
		final View view = from.inflate(R.layout.ti_marquee_layout, this, true);
		margin_root = (LinearLayout)view.findViewById(R.id.margin_root);
		marquee_tv = (MarqueeTextView)view.findViewById(R.id.marquee_tv);
		marquee_delete_img = (ImageView)view.findViewById(R.id.marquee_delete_img);
		
		marquee_delete_img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hidden before the animation starts, so the layout takes no space while the
				// slide-out animation runs on it.
				view.setVisibility(View.GONE);
				Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.push_top_out);				
				view.startAnimation(loadAnimation);
			}
		});
	}
	
	public void setMarqueeTv(String text){
		marquee_tv.setText(text);
	}
	
	public void setMarqueeTvColor(String colorStr){
		marquee_tv.setTextColor(Color.parseColor(colorStr));
	}
	
	public void setDeleteImgVisiable(boolean flag){
		if(flag){
			marquee_delete_img.setVisibility(View.VISIBLE);
		}else{
			marquee_delete_img.setVisibility(View.GONE);
		}
	}
	
	public void setRootBackGroundColor(String colorStr){		
		int parseColor = Color.parseColor(colorStr);
		margin_root.setBackgroundColor(parseColor);
	}

}
