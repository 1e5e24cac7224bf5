/*
 * Draws a bank-card scanning overlay: a mask over everything outside a framing rectangle, then a
 * border around it that grows thicker and changes color once showBorder reports a match. The
 * landscape flag and padding width come from XML attributes; they size the frame here, and
 * setCameraManager hands the same two values to the camera manager.
 */
package me.andpay.mobile.ocr.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import me.andpay.ma.lib.camera.camera.CameraManager;
import me.andpay.mobile.ocr.R;
import me.andpay.mobile.ocr.utils.CommonUtil;
import me.andpay.mobile.ocr.utils.DensityUtil;

public class DetectBankCardView extends View {

    private static final String TAG = "DetectBankCardView";

    /**
     * Border widths are in dp and converted to pixels by DensityUtil.dip2px on every draw.
     */
    public static final float LINE_MATCH_SIZE = 5;

    public static final float LINE_UNMATCH_SIZE = 1;

    private Paint paint;

    private CameraManager cameraManager;

    private Context context;

    private boolean match;

    private boolean landscape;

    private float paddingWidth;

    public void showBorder(boolean flag) {
        // postInvalidate queues a redraw from any thread, so match results can be reported off the
        // UI thread.
        match = flag;
        postInvalidate();
    }


    public DetectBankCardView(Context ctx,AttributeSet attrs){
        super(ctx,attrs);
        this.context = ctx;
        initAttrs(attrs);
        paint = new Paint();
        paint.setColor(ctx.getResources().getColor(R.color.common_line));
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DetectBankCardView);
        landscape = a.getBoolean(R.styleable.DetectBankCardView_landscape_card,false);
        // Padding defaults to 16 when the attribute is absent.
        paddingWidth = a.getFloat(R.styleable.DetectBankCardView_paddingWidth_card,16);
        a.recycle();
    }

    public void setCameraManager(CameraManager cameraManager){
        this.cameraManager = cameraManager;
        this.cameraManager.setLandscape(landscape);
        this.cameraManager.setPaddingWidth(paddingWidth);
    }

    @Override
    public void onDraw(Canvas canvas) {
        doDraw(canvas);
    }

    private void doDraw(Canvas canvas){
        // The frame comes from the context, landscape flag and padding alone, not from the camera
        // manager, so drawing does not depend on setCameraManager having been called.
        Rect frame = CommonUtil.getFramingRect(context,landscape,paddingWidth);
        if (frame == null) {
            return;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();
        paint.setColor(context.getResources().getColor(R.color.common_mask_color));
        paint.setStyle(Paint.Style.FILL);
        // 扫描区域之外的遮罩
        canvas.drawRect(0, 0, width, frame.top, paint);
        // Four strips cover the view around the frame: full-width bands above and below, and left
        // and right bands spanning only the frame's height, so no area is painted twice.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        if (match) {
            paint.setColor(context.getResources().getColor(R.color.common_line_match));
            paint.setStrokeWidth(DensityUtil.dip2px(context, LINE_MATCH_SIZE));
        } else {
            paint.setColor(context.getResources().getColor(R.color.common_line));
            paint.setStrokeWidth(DensityUtil.dip2px(context, LINE_UNMATCH_SIZE));
        }
        // The one Paint is reused, so the style must switch back to STROKE here after the FILL
        // used for the mask.
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(frame, paint);
    }
}
