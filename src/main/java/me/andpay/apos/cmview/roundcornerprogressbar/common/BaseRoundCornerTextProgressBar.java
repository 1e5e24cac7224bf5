package me.andpay.apos.cmview.roundcornerprogressbar.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.andpay.apos.R;

/**
 * A rounded progress bar with a text: the subclass names its layout (which holds the fill
 * R.id.layout_progress and the text R.id.tv_progress) and draws the fill for a progress out of
 * 100 in drawProgress.
 */
public abstract class BaseRoundCornerTextProgressBar extends LinearLayout {

	protected static final float MAX = 100;

	private LinearLayout progressLayout;

	private TextView textProgress;

	private float progress = 0;

	private float drawnProgress = 0;

	private int progressColor = Color.rgb(66, 145, 241);

	public BaseRoundCornerTextProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context, attrs);
	}

	public BaseRoundCornerTextProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setup(context, attrs);
	}

	private void setup(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(initLayout(), this, true);
		progressLayout = (LinearLayout) findViewById(R.id.layout_progress);
		textProgress = (TextView) findViewById(R.id.tv_progress);
		initStyleable(context, attrs);
		initView();
	}

	protected abstract void initView();

	public abstract int initLayout();

	protected abstract void initStyleable(Context context, AttributeSet attrs);

	protected abstract void onViewDraw();

	protected abstract void drawProgress(LinearLayout viewTemp, TextView textView, float max, float progress,
			float viewWidth, int fullRadius, int strokeWidth, int strokeColor, boolean isAddLeftRadius);

	protected GradientDrawable createGradientDrawable(int color) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setColor(color);
		return drawable;
	}

	public void setProgress(float progress) {
		this.progress = Math.max(0, Math.min(MAX, progress));
		redraw();
	}

	public void setProgress(int progress) {
		setProgress((float) progress);
	}

	public float getProgress() {
		return progress;
	}

	public void setProgressColor(int progressColor) {
		this.progressColor = progressColor;
		redraw();
	}

	public TextView getTextProgress() {
		return textProgress;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		post(new Runnable() {
			@Override
			public void run() {
				redraw();
			}
		});
	}

	private void redraw() {
		if (progress > 0 || drawnProgress > 0) {
			drawProgress(progressLayout, textProgress, MAX, progress, getWidth(), getHeight() / 2, 0, progressColor,
					false);
			drawnProgress = progress;
		}
		onViewDraw();
	}
}
