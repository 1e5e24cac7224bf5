/*
 * Draws three filled dots side by side at the view's center. Once startAnimation runs, a highlight
 * colour moves from left to centre to right and round again, one step every time ms. ruunable
 * sends a message; the handler recolours the dots and re-posts ruunable. The attach and detach
 * callbacks stop and resume that loop. Sizes, colours and the interval come from the DotCircle
 * styleable by index.
 */
package me.andpay.apos.cmview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;

public class DotCircle extends View{
	
	private Map<Integer, Paint> dotPaints ;
	private Context context;
	private int radius ;//小圆半径
	private int normalColor ;//默认颜色
	private int changeColor ;//切换颜色
	private int distance ;//小圆圆心距离
	private int time = 350;//动画持续时间
	
	private final int WHEEL = 1000;
	/**
	 * Key of the dot to highlight next, from 1 to 3. It reaches 4 after the right dot and wraps to
	 * 1 on the next step.
	 */
	private int currentPostion = 1;
	/**
	 * Set by startAnimation and never cleared, so the loop resumes each time the view is attached
	 * again.
	 */
	private boolean animating = false;
	
	public DotCircle(Context context){
		this(context,null);
	}
	
	public DotCircle(Context context,AttributeSet attrs){
		this(context,attrs,0);
	}
	
	public DotCircle(Context context,AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
		this.context = context;
		TypedArray tata = context.obtainStyledAttributes(attrs, R.styleable.DotCircle);
		// Attribute indices are 4 for radius, 3 for the normal colour, 0 for the highlight colour,
		// 2 for the gap and 1 for the interval. Colours default to white and sizes to 0.
		radius = tata.getDimensionPixelSize(4, 0);
		normalColor = tata.getColor(3, Color.WHITE);
		changeColor = tata.getColor(0, Color.WHITE);
		distance = tata.getDimensionPixelSize(2, 0);
		time = tata.getInteger(1, 350);
		tata.recycle();
		//初始化小圆
		initDotPaint();
	}

	private void initDotPaint() {
		
		// Keys 1, 2 and 3 are the left, centre and right dots; onDraw and changePaintColor both
		// rely on exactly these keys.
		dotPaints = new HashMap<Integer, Paint>();
		
		Paint leftDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		leftDotPaint.setColor(normalColor);
		leftDotPaint.setAntiAlias(true);//抗锯齿
		leftDotPaint.setStyle(Paint.Style.FILL);
		
		Paint centerDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		centerDotPaint.setColor(normalColor);
		centerDotPaint.setAntiAlias(true);//抗锯齿
		centerDotPaint.setStyle(Paint.Style.FILL);
		
		Paint rightDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		rightDotPaint.setColor(normalColor);
		rightDotPaint.setAntiAlias(true);//抗锯齿
		rightDotPaint.setStyle(Paint.Style.FILL);
		
		dotPaints.put(1, leftDotPaint);
		dotPaints.put(2, centerDotPaint);
		dotPaints.put(3, rightDotPaint);
	}
	
	/** 
     * 重写onDraw()方法 
     */  
	@Override
	protected void onDraw(Canvas canvas) {
		//画布宽度
		int width = canvas.getWidth();
		int height = canvas.getHeight();//高度
		
		//得到中间点的位置
		float centerX = width/2f;
		float centerY = height/2f;
		
		// Side centres sit 2*radius + distance from the middle, so distance is the gap between dot
		// edges. For example, radius 5 and distance 4 put centres 14 px apart.
		canvas.drawCircle(centerX - radius*2 - distance, centerY, radius, dotPaints.get(1));
		canvas.drawCircle(centerX, centerY, radius, dotPaints.get(2));
		canvas.drawCircle(centerX + radius*2 + distance, centerY, radius, dotPaints.get(3));
		
	}

	public void startAnimation(){
		// Each call posts one more runnable. The handler re-posts after every step, so the cycle
		// keeps running once started, while the view is attached to a window.
		animating = true;
		mHandler.postDelayed(ruunable, time);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (animating) {
			mHandler.removeCallbacks(ruunable);
			mHandler.postDelayed(ruunable, time);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Drops both the pending runnable and any queued step, so nothing recolours while
		// detached.
		mHandler.removeCallbacks(ruunable);
		mHandler.removeMessages(WHEEL);
		super.onDetachedFromWindow();
	}
	
	private Handler mHandler = new Handler(){
        
        @Override  
        public void handleMessage(Message msg) {  
        	
        	// Over successive calls the highlight goes 1, 2, 3, then 4 resets to 1, giving a
        	// repeating left, centre, right order.
        	if(currentPostion == 4){
        		currentPostion = 1;
        	}
            changePaintColor();//切换颜色
        	currentPostion++;
        	mHandler.removeCallbacks(ruunable); 
            mHandler.postDelayed(ruunable, time);
        }  
    };  
    
    private Runnable ruunable = new Runnable() {
		
		@SuppressLint("NewApi")
		@Override
		public void run() {
			mHandler.sendEmptyMessage(WHEEL);
		}	
	};
	
	private void changePaintColor() {
		
		//当前位置变化颜色
		int left = currentPostion - 1;
		int right = currentPostion + 1;
		
		if(left == 0){
			left = 3;
		}
		
		if(right == 4){
			right = 1;
		}
		
		dotPaints.get(currentPostion).setColor(changeColor);
		dotPaints.get(left).setColor(normalColor);
		dotPaints.get(right).setColor(normalColor);
		// postInvalidate requests the redraw from any thread, and onDraw then reads the updated
		// paints.
		postInvalidate();
	}
}
