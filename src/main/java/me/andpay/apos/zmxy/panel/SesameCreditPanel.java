/*
 * Draws an animated credit-score gauge: a background gradient chosen by score, a heading with side
 * rules, a 220-degree arc track with banded tick marks and labels, a progress arc with an end dot,
 * and centred texts. Nothing is prepared or drawn until a SesameModel with at least one item is
 * present. onSizeChanged, either from layout or from setDataModel, computes the geometry and the
 * target sweep angle, then builds a ValueAnimator. That animator starts 300 ms later and
 * interpolates a Panel from the model's minimum to the user's total over 2 seconds. Each update
 * stores the sweep and the score text and redraws.
 */
package me.andpay.apos.zmxy.panel;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import me.andpay.apos.R;
import me.andpay.apos.common.util.ImageUtil;
import me.andpay.ti.util.StringUtil;

public class SesameCreditPanel extends View {

    private Paint linePaint;

    private Paint panelPaint;

    private Paint picPaint;

    private Paint topPaint;

    private RectF panelRectF;

    private RectF progressRectF;

    /**
     * Progress arc stroke width in pixels; the track arc drawn under it uses the same width.
     */
    private int progressStroke = 4;

    /**
     * Radius of the progress arc, set in onSizeChanged to 70% of half the width.
     */
    private int progressRaduis;

    /**
     * Baseline y of the heading text, set to 30% of half the width.
     */
    private int topHeight;

    private Paint progressPaint;

    /**
     * Only used to derive rAngle.
     */
    private int mTikeCount = 31;

    private int panelStroke = 18;

    /**
     * Ticks per score band; each band spans this many rAngle steps, both in the drawn ticks and in
     * computeProgressAngle.
     */
    private int mItemcount = 6;

    /**
     * Android arc angles run clockwise from the 3 o'clock direction, so the gauge starts at 160
     * degrees and ends at 380.
     */
    private int startAngle = 160;

    private int sweepAngle = 220;

    /**
     * Target sweep for the user's total, reached at the end of the animation.
     */
    private float progressTotalSweepAngle;

    private int viewWidth;

    private int viewHeight;

    private Paint panelTextPaint;

    private SesameModel dataModel;

    private PointF centerPoint = new PointF();

    /**
     * 220/31 is integer division giving 7, so each tick step is 7.34 degrees and a six-tick band
     * covers 44.04 degrees.
     */
    private float rAngle = (sweepAngle / mTikeCount + 0.34f);

    /**
     * Sweep currently drawn by the progress arc; written by the animator on each update.
     */
    private float progressSweepAngle = 1;

    private ValueAnimator progressAnimator;

    /**
     * Score text currently shown; drawBackground parses it as an int to pick colours.
     */
    private String sesameJiFen;

    public SesameCreditPanel(Context context) {
        this(context, null);
    }

    public SesameCreditPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SesameCreditPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * All paints are stroke style; panelPaint's width is reset in drawPanel before each arc, and
     * linePaint's colour and text size are set while ticks are drawn.
     */
    private void init() {
        panelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        panelPaint.setColor(Color.argb(125,255,255,255));
        panelPaint.setStyle(Paint.Style.STROKE);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1);

        topPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        topPaint.setStyle(Paint.Style.STROKE);
        topPaint.setTextSize(40);
        topPaint.setColor(Color.WHITE);

        panelTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        panelTextPaint.setStyle(Paint.Style.STROKE);

        picPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        picPaint.setStyle(Paint.Style.STROKE);
        picPaint.setColor(Color.WHITE);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(Color.WHITE);
        progressPaint.setStrokeWidth(progressStroke);
    }

    /**
     * Geometry, the score text and the animator are only prepared here, and only when the model
     * already has items; a model set after the view is sized prepares them through this method.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(dataModel == null || dataModel.getSesameItemModels() == null
                || dataModel.getSesameItemModels().size() == 0) return;
        this.viewWidth = w;
        this.viewHeight = h;
        // For w = 1000 this gives a radius of 350 and a heading baseline at 150.
        this.progressRaduis = w/2*7/10;
        this.topHeight = w/2*3/10;
        this.centerPoint.set(viewWidth/2,viewHeight/2);

        //当前分
        this.sesameJiFen = String.valueOf(dataModel.getTotalMin());
        //总计算范围角度
        this.progressTotalSweepAngle = computeProgressAngle();

        // The start Panel fills only its start fields and the end Panel only its end fields, which
        // are the fields creditEvaluator reads.
        Panel startCreditPanel = new Panel();
        startCreditPanel.setStartSweepAngle(1);
        startCreditPanel.setStartSweepValue(dataModel.getTotalMin());
        Panel endCreditPanel = new Panel();
        endCreditPanel.setEndSweepAngle(progressTotalSweepAngle);
        endCreditPanel.setEndSweepValue(dataModel.getUserTotal());
        progressAnimator = ValueAnimator.ofObject(new creditEvaluator(), startCreditPanel, endCreditPanel);
        progressAnimator.setDuration(2000);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Panel creditPanel = (Panel) animation.getAnimatedValue();
                progressSweepAngle = creditPanel.getSesameSweepAngle();
                sesameJiFen = String.valueOf(creditPanel.getSesameSweepValue()) ;
                invalidateView();
            }
        });
        // The runnable reads the progressAnimator field when it runs, so it starts whichever
        // animator was assigned last.
        this. postDelayed(new Runnable() {
            @Override
            public void run() {
                progressAnimator.start();
            }
        },300);

    }

    /**
     * 计算出进度条本次运动轨迹角度
     */
    private float computeProgressAngle() {

        // Sums the sweep for full bands below the score plus the fraction of the band holding it,
        // assuming bands are in ascending order.
        float angle = 0;
        ArrayList<SesameItemModel> sesameItemModels = dataModel.getSesameItemModels();
        int val = dataModel.getUserTotal();

        for(int i=0;i<sesameItemModels.size();i++){
            if(val > sesameItemModels.get(i).getMax()){
                // A score above this band's max adds the whole band, 6 × 7.34 = 44.04 degrees.
                angle = angle + (mItemcount*rAngle);
                continue;
            }else{
             // Offset of the score into the band that contains it.
             int min =val-sesameItemModels.get(i).getMin();
             // The band width is divided as a float. A 550 to 600 band gives 50/6 = 8.33, so a
             // score of 580 adds 30/8.33 = 3.6 ticks, about 26.4 degrees.
             float singel = (float)(sesameItemModels.get(i).getMax()-sesameItemModels.get(i).getMin())/mItemcount;
             // Fractional tick count; with the 550 to 600 example after a full 350 to 550 band,
             // the total is 44.04 + 26.42 = 70.46 degrees.
             float num=min/singel;
             angle = angle + (num*rAngle);
             float y = min%singel;
             if(y != 0){
                 angle = angle +(int)((int)(min - num*singel)/singel*rAngle);
             }
             // Bands after the one holding the score add nothing; a score above every max sums all
             // bands, for example 220.2 degrees for five.
             break;
            }
        }
        return angle;
    }

    /**
     * Same guard as onSizeChanged, so geometry is never used before it is computed; the background
     * is drawn first so the other layers sit on it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(dataModel == null || dataModel.getSesameItemModels() == null
                || dataModel.getSesameItemModels().size() == 0) return;
        drawBackground(canvas);
        drawTopText(canvas);
        drawPanel(canvas);
    }

    /**
     * 绘制上文本字
     */
    private void drawTopText(Canvas canvas) {
        // The text is measured so it can be centred on the view's x centre.
        Rect topRect = new Rect();
        topPaint.getTextBounds(dataModel.getTopText(), 0, dataModel.getTopText().length(), topRect);
        canvas.drawText(dataModel.getTopText(), centerPoint.x-topRect.width()/2, topHeight, topPaint);

        //绘制文字两边横线
        Path path = new Path();
        // Copy of topPaint with a 2 px stroke; it shadows the linePaint field. The rules sit 20 px
        // outside the text, are a quarter of its width long, and sit a third of its height above
        // the baseline.
        Paint linePaint = new Paint(topPaint);
        linePaint.setStrokeWidth(2);
        path.moveTo(centerPoint.x-topRect.width()/2 - 20, topHeight - topRect.height()/3);
        path.lineTo(centerPoint.x-topRect.width()/2 - 20 - topRect.width()/4, topHeight - topRect.height()/3);

        path.moveTo(centerPoint.x+topRect.width()/2 + 20, topHeight - topRect.height()/3);
        path.lineTo(centerPoint.x+topRect.width()/2 + 20 + topRect.width()/4, topHeight - topRect.height()/3);
        canvas.drawPath(path, linePaint);
    }

    /**
     * 绘制背景
     */
    private void drawBackground(Canvas canvas) {
        // Falls back to the model's minimum when no score text has been set yet.
        if(StringUtil.isEmpty(sesameJiFen)) {
            sesameJiFen = String.valueOf(dataModel.getTotalMin());
        }
        // The text always comes from String.valueOf of an int, so parsing it back succeeds.
        int integer = Integer.parseInt(sesameJiFen);
        int startColor;
        int endColor;
        // Thresholds are at most 350, below 550, 600, 650 and 700, and 700 or more; a score of 620
        // picks the fourth colour pair.
        if (integer <= 350) {
            startColor = Color.parseColor("#f15a53");
            endColor = Color.parseColor("#e96868");
        } else if (integer < 550) {
            startColor = Color.parseColor("#f57805");
            endColor = Color.parseColor("#f89e04");
        } else if (integer < 600) {
            startColor = Color.parseColor("#ce9a39");
            endColor = Color.parseColor("#e1b63a");
        } else if (integer < 650) {
            startColor = Color.parseColor("#52bb4a");
            endColor = Color.parseColor("#97d356");
        } else if (integer < 700) {
            startColor = Color.parseColor("#03a7c2");
            endColor = Color.parseColor("#02cdad");
        }else if (integer >= 700) {
            startColor = Color.parseColor("#077bb3");
            endColor = Color.parseColor("#05a5ea");
        }else{
            startColor = Color.parseColor("#f15a53");
            endColor = Color.parseColor("#e96868");
        }

        //通过颜色构建颜色线性梯度
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, viewHeight, startColor, endColor, Shader.TileMode.CLAMP);
        // The gradient runs vertically from top to bottom and the rect fills the whole view.
        Paint paint = new Paint();
        paint.setShader(linearGradient);
        canvas.drawRect(0, 0, viewWidth,viewHeight, paint);
    }

    /**
     * 绘制面板
     */
    private void drawPanel(Canvas canvas) {
        //绘制进度条
        panelPaint.setStrokeWidth(progressStroke);
        // The full track is drawn first, and the progress arc over it on the same rect from the
        // same start angle.
        progressRectF = new RectF(centerPoint.x - progressRaduis, centerPoint.y - progressRaduis,
                centerPoint.x + progressRaduis, centerPoint.y + progressRaduis);
        canvas.drawArc(progressRectF, startAngle, sweepAngle, false, panelPaint);
        canvas.drawArc(progressRectF, startAngle, progressSweepAngle, false,  progressPaint);

        //绘制进度条末端点
        double angle = ((startAngle+progressSweepAngle)/(float)180)*Math.PI;
        double cosA = Math.cos(angle);
        double sinA = Math.sin(angle);
        // progressRectF.right minus the centre x equals progressRaduis.
        float octagonX = (float) (cosA * (progressRectF.right - centerPoint.x)) + centerPoint.x;
        float octagonY = (float) (sinA * (progressRectF.right - centerPoint.x)) + centerPoint.y;


        Resources res = getContext().getResources();
        // The dot bitmap is decoded on every draw and centred on the arc end point.
        Bitmap bmp = ImageUtil.decodeResource(res,
                R.drawable.com_dot_img);
        canvas.drawBitmap(bmp, octagonX - (bmp.getWidth()/2),
                octagonY - (bmp.getHeight()/2), new Paint());

        //绘制面板
        panelPaint.setStrokeWidth(panelStroke);
        // The tick ring sits at 90% of the progress radius, for example 315 for a radius of 350.
        int panelRaduis = progressRaduis*9/10;
        panelRectF = new RectF(centerPoint.x - panelRaduis,
                centerPoint.y - panelRaduis,
                centerPoint.x + panelRaduis,
                centerPoint.y + panelRaduis);
        canvas.drawArc(panelRectF, startAngle, sweepAngle, false, panelPaint);
        // Ticks are drawn at 12 o'clock, which is 270 degrees, so the -110 rotation moves the
        // first tick to 160, matching startAngle. restore also undoes every rotation made in
        // drawLineAndText.
        canvas.save();
        //面板上的刻度线
        canvas.rotate(-110, centerPoint.x, centerPoint.y);
        drawLineAndText(canvas);
        canvas.restore();
        //画面板文本
        drawPanelText(canvas);
    }

    /**
     * 绘制面板文本
     */
    private void drawPanelText(Canvas canvas) {
        // 10 dp gap between stacked texts.
        float sPadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

        Rect textBound = new Rect();
        String firstText =  dataModel.getFirstText();
        panelTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
        panelTextPaint.setColor(Color.parseColor("#e5e5e5"));
        panelTextPaint.setFakeBoldText(false);
        panelTextPaint.getTextBounds(firstText, 0, firstText.length(), textBound);
        float startX = centerPoint.x - (textBound.width() / 2);

        // The first text's baseline sits 45% of the ring radius above the centre.
        float startY = centerPoint.y-(panelRectF.height()/2)*0.45f;
        canvas.drawText(firstText, startX, startY, panelTextPaint);

        //积分大数字
        String jiFenNumber =  this.sesameJiFen;
        // Each following baseline is the previous baseline plus this text's measured height plus
        // the padding. The shared paint is fully reset for each text, since size, colour and bold
        // carry over.
        panelTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 70,
                getResources().getDisplayMetrics()));
        panelTextPaint.setColor(Color.WHITE);
        panelTextPaint.setFakeBoldText(true);
        panelTextPaint.getTextBounds(jiFenNumber, 0, jiFenNumber.length(), textBound);
        float jiFenNumberX = centerPoint.x - (textBound.width() / 2);
        float jiFenNumberY = startY + textBound.height() + sPadding;
        canvas.drawText(jiFenNumber, jiFenNumberX, jiFenNumberY, panelTextPaint);

        //评估
        String assess = dataModel.getAssess();
        panelTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30,
                getResources().getDisplayMetrics()));
        panelTextPaint.setColor(Color.WHITE);
        panelTextPaint.setFakeBoldText(false);
        panelTextPaint.getTextBounds(assess, 0, assess.length(), textBound);
        float assessTextX = centerPoint.x - (textBound.width() / 2);
        float assessTextY = jiFenNumberY + textBound.height() + sPadding;
        canvas.drawText(assess, assessTextX, assessTextY, panelTextPaint);

        //完整文本
        String fourText =  dataModel.getFourText();
        panelTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
        panelTextPaint.setColor(Color.WHITE);
        panelTextPaint.setFakeBoldText(false);
        panelTextPaint.getTextBounds(fourText, 0, fourText.length(), textBound);
        float fourTextX = centerPoint.x - (textBound.width() / 2);
        float fourTextY = assessTextY + textBound.height() + sPadding;
        canvas.drawText(fourText, fourTextX, fourTextY, panelTextPaint);

    }

    /**
     * Each band draws mItemcount ticks and rotates the canvas by rAngle after each one, so five
     * bands turn 30 × 7.34 = 220.2 degrees in total.
     */
    private void drawLineAndText(Canvas canvas) {
        ArrayList<SesameItemModel> sesameItemModels = dataModel.getSesameItemModels();
        for(int i=0;i<sesameItemModels.size();i++){
            //一段面板刻度
            SesameItemModel sesameItemModel = sesameItemModels.get(i);
            for (int j = 0; j < mItemcount; j++) {
                //画线
                if (j == 0) {
                    //线条颜色与大小
                    linePaint.setColor(Color.parseColor("#ffffff"));
                    // The first tick of a band is longer and white, and its min score is drawn
                    // below it.
                    canvas.drawLine(centerPoint.x, panelRectF.top - (panelStroke / 2),
                            centerPoint.x, panelRectF.top + (panelStroke / 2) + 4, linePaint);
                } else {
                    //线条颜色与大小
                    linePaint.setColor(Color.parseColor("#e5e5e5"));
                    // Inner ticks are shorter and light grey.
                    canvas.drawLine(centerPoint.x, panelRectF.top - (panelStroke / 2),
                            centerPoint.x, panelRectF.top + (panelStroke / 2) - 2, linePaint);
                }

                //画字
                String startText = String.valueOf(sesameItemModel.getMin());
                String endText = String.valueOf(sesameItemModel.getMax());
                String areaText = sesameItemModel.getArea();
                Rect textRect = new Rect();
                int strTextSize =20;
                if (j == 0) {
                    //起始分数
                    linePaint.setTextSize(strTextSize);
                    // Labels are placed inside the ring, 15 px below its outer stroke edge.
                    linePaint.getTextBounds(startText, 0, startText.length(), textRect);
                    canvas.drawText(startText, centerPoint.x - (textRect.width() / 2),
                            panelRectF.top + panelStroke + 15, linePaint);
                }

                // The band's area text goes on its fourth tick, near the middle of the band.
                if(j == 3){
                    //设置区间等级
                    linePaint.setTextSize(strTextSize);
                    linePaint.getTextBounds(areaText, 0, areaText.length(), textRect);
                    canvas.drawText(areaText, centerPoint.x - (textRect.width() / 2),
                            panelRectF.top + panelStroke + 15, linePaint);
                }

                // This rotation accumulates across both loops; drawPanel's restore undoes it.
                canvas.rotate(rAngle, centerPoint.x, centerPoint.y);

                // After the last band's final rotation, one closing white tick and that band's max
                // score are drawn.
                if(i == sesameItemModels.size()-1
                        && j == mItemcount-1){
                    //线条颜色与大小
                    linePaint.setColor(Color.parseColor("#ffffff"));
                    canvas.drawLine(centerPoint.x, panelRectF.top - (panelStroke / 2),
                            centerPoint.x, panelRectF.top + (panelStroke / 2) + 4, linePaint);

                    //结束分数
                    linePaint.setTextSize(strTextSize);
                    linePaint.getTextBounds(endText, 0, endText.length(), textRect);
                    canvas.drawText(endText, centerPoint.x - (textRect.width() / 2),
                            panelRectF.top + panelStroke + 15, linePaint);
                }
            }
        }
    }

    /**
     * 更新UI实现动画
     */
    private void invalidateView() {
        // Calls invalidate directly on the main thread and uses postInvalidate from any other
        // thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /**
     * When the view is already sized, geometry and the animator are prepared here, then it redraws.
     */
    public void setDataModel(SesameModel dataModel) {
        this.dataModel = dataModel;
        if (getWidth() > 0 && getHeight() > 0) {
            // The current size is passed as both new and old, so geometry and the animator are
            // rebuilt for the new model.
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        }
        invalidateView();
    }

    /**
     * Returning true consumes every touch event, so parent views do not receive them.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }


    /**
     * Linearly interpolates sweep angle and score between the start and end Panels.
     */
    private class creditEvaluator implements TypeEvaluator {

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            Panel creditPanel = new Panel();
            Panel startPanel = (Panel) startValue;
            Panel endPanel = (Panel) endValue;

            // With a start of 1, an end of 70.46 and a fraction of 0.5, the sweep is 35.73.
            float sesameSweepAngle = startPanel.getStartSweepAngle()+(endPanel.getEndSweepAngle()-startPanel.getStartSweepAngle())*fraction;
            creditPanel.setSesameSweepAngle(sesameSweepAngle);

            // The cast truncates; interpolating from 350 to 580 at a fraction of 0.5 gives 465.
            int sesameSweepValue = (int) (startPanel.getStartSweepValue()+((endPanel.getEndSweepValue()-startPanel.getStartSweepValue())*fraction));
            creditPanel.setSesameSweepValue(sesameSweepValue);

            return creditPanel;
        }
    }

}
