/*
 * Draws an ID-card scanning overlay: a mask outside a framing rectangle, an optional guide image
 * inside it, then a border whose color and width reflect the match state. In landscape the
 * watermark flag wins over the back-side flag, and with neither set the default card image is
 * drawn; in portrait a fixed-size image is centered instead. Each setter stores its value and
 * calls postInvalidate, so the next onDraw picks the change up.
 */
package me.andpay.mobile.ocr.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import me.andpay.ma.lib.camera.camera.CameraManager;
import me.andpay.mobile.ocr.R;
import me.andpay.mobile.ocr.utils.CommonUtil;
import me.andpay.mobile.ocr.utils.DensityUtil;

public class DetectIDCardView extends View {

    private static final String TAG = "DetectIDCardView";

    public static final float LINE_MATCH_SIZE = 5;

    public static final float LINE_UNMATCH_SIZE = 1;

    /**
     * Fraction of frame height left empty above and below the default guide image.
     */
    public static final float ID_COVER_PADDING_RATIO = 0.3f;

    private Paint paint;

    private CameraManager cameraManager;

    /**
     * When false, no guide image is drawn, only the mask and border.
     */
    private boolean rectCoverAvailable = true;

    private boolean realNameWaterMark = false;

    private boolean idCardBackFlag = false;

    private Context context;

    private boolean match;

    private boolean landscape;

    private float paddingWidth;

    private int customDrawableID;


    public DetectIDCardView(Context ctx,AttributeSet attrs){
        super(ctx,attrs);
        this.context = ctx;
        initAttrs(attrs);
        paint = new Paint();
        paint.setColor(ctx.getResources().getColor(R.color.common_line));
    }

    public void showBorder(boolean flag) {
        match = flag;
        postInvalidate();
    }


    public void setRealNameWaterMark(boolean realNameWaterMark){
        this.realNameWaterMark = realNameWaterMark;
        postInvalidate();
    }


    public void setIdCardBackFlag(boolean idCardBackFlag){
        this.idCardBackFlag = idCardBackFlag;
        postInvalidate();
    }


    private void initAttrs(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DetectIDCardView);
        landscape = a.getBoolean(R.styleable.DetectIDCardView_landscape,false);
        paddingWidth = a.getFloat(R.styleable.DetectIDCardView_paddingWidth,16);
        // Back-side image resource, taken from XML or falling back to the landscape card image.
        customDrawableID = a.getResourceId(R.styleable.DetectIDCardView_idCardDrawable, R.drawable.com_id_icon_landscape);
        a.recycle();
    }

    public void setCameraManager(CameraManager cameraManager){
        this.cameraManager = cameraManager;
        this.cameraManager.setLandscape(landscape);
        this.cameraManager.setPaddingWidth(paddingWidth);
        this.postInvalidate();
    }

    public void setRectCoverAvailable(boolean rectCoverAvailable){
        this.rectCoverAvailable = rectCoverAvailable;
        this.postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        doDraw(canvas);
    }

    private void doDraw(Canvas canvas){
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
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        if(rectCoverAvailable){
           if(landscape){
               if(realNameWaterMark){
                   showRealNameWatermark(canvas,frame);
               } else if(idCardBackFlag){
                   showIdCardBack(canvas,frame);
               }  else {
                   showNormal(canvas,frame);
               }
           } else {
               Paint pnt = new Paint();
               pnt.setStyle(Paint.Style.FILL);
               // Centers a 278 by 594 pixel box on the frame; 139 and 297 are half its width and
               // height in raw pixels, not scaled by density.
               int left = frame.left + frame.width()/2 - 139;
               int top = frame.top + frame.height()/2 - 297;
               Rect rect = new Rect(left,top,left + 139*2,top + 297*2);
               Bitmap bit = BitmapFactory.decodeResource(getResources(), R.drawable.com_idcard_icon);
               canvas.drawBitmap(bit, null, rect, pnt);
           }
        }

        // The border is drawn last so it sits on top of any guide image.
        if (match) {
            paint.setColor(context.getResources().getColor(R.color.common_line_match));
            paint.setStrokeWidth(DensityUtil.dip2px(context, LINE_MATCH_SIZE));
        } else {
            paint.setColor(context.getResources().getColor(R.color.common_line));
            paint.setStrokeWidth(DensityUtil.dip2px(context, LINE_UNMATCH_SIZE));
        }
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(frame, paint);
    }

    /**
     * Stretches the back-side image over the whole frame, ignoring the bitmap's own aspect ratio.
     */
    private void showIdCardBack(Canvas canvas, Rect frame) {
        Paint pnt = new Paint();
        pnt.setStyle(Paint.Style.FILL);
        Bitmap bit = BitmapFactory.decodeResource(getResources(), customDrawableID);
        int height = frame.height();
        int width = frame.width();

        int drwLeft = frame.left;
        int drwTop = frame.top;
        Rect dst = new Rect(drwLeft,drwTop,drwLeft + width,drwTop + height);
        canvas.drawBitmap(bit,null,dst,pnt);
    }

    private void showNormal(Canvas canvas, Rect frame) {
        Paint pnt = new Paint();
        pnt.setStyle(Paint.Style.FILL);
        Bitmap bit = BitmapFactory.decodeResource(getResources(), R.drawable.com_id_icon_landscape);
        // Image height is 40% of the frame, with 30% margins; for example a frame 500 high gives
        // 500 - 300 = 200, with the top at frame.top + 150.
        int height = (int) (frame.height() - frame.height()*ID_COVER_PADDING_RATIO*2);
        // Width keeps the bitmap's aspect ratio: a 300 by 200 bitmap at height 200 gives width
        // 300, then the image is centered horizontally. Multiplying before dividing keeps integer
        // precision.
        int width = bit.getWidth() * height/bit.getHeight();

        int drwLeft = frame.left + (frame.width() - width)/2;
        int drwTop = (int) (frame.top + frame.height() * ID_COVER_PADDING_RATIO);
        Rect dst = new Rect(drwLeft,drwTop,drwLeft + width,drwTop + height);
        canvas.drawBitmap(bit,null,dst,pnt);
    }

    private void showRealNameWatermark(Canvas canvas,Rect frame){
        Paint pnt = new Paint();
        pnt.setStyle(Paint.Style.FILL);
        Bitmap bit = BitmapFactory.decodeResource(getResources(), R.drawable.com_id_icon);
        // Height is 30% of the frame and the top sits 35% down, so the image is vertically
        // centered with 35% above and below.
        int height = (int) (frame.height() - frame.height()*0.7f);
        int width = bit.getWidth() * height/bit.getHeight();

        int drwLeft = frame.left + (frame.width() - width)/2;
        int drwTop = (int) (frame.top + frame.height() * 0.35f);
        Rect dst = new Rect(drwLeft,drwTop,drwLeft + width,drwTop + height);
        canvas.drawBitmap(bit,null,dst,pnt);
        // The logo is drawn after the card image so it is painted on top wherever the two overlap.
        drawRealNameLogo(canvas,frame);
    }

    private void drawRealNameLogo(Canvas canvas,Rect frame){
        // This local Paint hides the view's shared field, so the border paint state is left
        // untouched.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.com_watermarke_icon);

        // The logo is a square 40% of the frame height, inset 15 dp from the frame's right and
        // bottom edges; a 500-pixel-high frame gives a 200-pixel square.
        int recHeight = (int) (frame.height() - frame.height()*0.6f);
        int recLeft = frame.right - recHeight - DensityUtil.dip2px(context,15);
        int recTop = frame.bottom - recHeight - DensityUtil.dip2px(context,15);
        Rect dst = new Rect(recLeft,recTop,recLeft + recHeight,recTop + recHeight);

        canvas.drawBitmap(bitmap,null,dst,paint);
    }
}
