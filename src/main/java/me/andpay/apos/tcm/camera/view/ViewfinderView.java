/*
 * Custom view that darkens everything outside the camera manager's framing rectangle and stretches
 * a focus-frame image over that rectangle. It draws nothing until setDrawRect(true) is called.
 * Once drawing is on, a CameraManager must already be set, because onDraw reads the frame from it.
 * drawViewfinder clears the result bitmap, so the mask colour is used, and requests a redraw.
 */
package me.andpay.apos.tcm.camera.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.common.util.ImageUtil;
import me.andpay.apos.tcm.camera.camera.CameraManager;

public final class ViewfinderView extends View {

    /**
     * Shared by every draw; its colour is set again each time before the mask is painted.
     */
    private final Paint paint = new Paint();
    private CameraManager cameraManager;
    private Bitmap resultBitmap;
    private final int maskColor;
    private final int resultColor;
    /**
     * Off by default, so a freshly inflated view stays blank.
     */
    private boolean drawRect = false;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void setDrawRect(boolean drawRect) {
        this.drawRect = drawRect;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!drawRect) {
            return;
        }
        Rect frame = cameraManager.getFramingRectNew();
        // With no framing rectangle, neither the mask nor the focus image is drawn.
        if (frame == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(resultBitmap != null ? resultColor : maskColor);


        // The four rectangles tile the area around the frame: a full-width band above, a left
        // strip, a right strip and a full-width band below. The +1 offsets treat right and bottom
        // as inclusive, so a frame of (100,200)-(500,400) leaves x 100..500 and y 200..400
        // undarkened.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        // The focus image is decoded from resources on every draw. Because the source rectangle
        // passed below is null, the whole bitmap is scaled to fill the frame exactly.
        Bitmap focus_bmp = ImageUtil.decodeResource(getResources(),
                R.drawable.bankcard_across_focus_img);
        RectF dstRect = new RectF();
        dstRect.bottom = frame.bottom;
        dstRect.left = frame.left;
        dstRect.top = frame.top;
        dstRect.right = frame.right;

        canvas.drawBitmap(focus_bmp, null, dstRect, paint);

    }

    public void drawViewfinder() {
        this.resultBitmap = null;
        invalidate();
    }

}
