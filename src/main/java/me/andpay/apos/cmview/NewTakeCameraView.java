/*
 * A custom View that shows a photo scaled to the screen's short side, centred vertically, and lets
 * the user drag a crop rectangle over it while everything outside the rectangle is shaded.
 * setBitmap scales the photo and calls getDefaultDistrict, which records the image's bounds and
 * places a starting rectangle in the shared top and bottom corner arrays. On touch, getPointType
 * classifies the press, and each move runs getDynamicDistrict to shift the rectangle or drag one
 * edge before invalidate redraws. getCutRect turns the two corners into an ordered Rect, and
 * onDraw relies on showBmp and new_rh, both set by setBitmap.
 */
package me.andpay.apos.cmview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.common.activity.CutPictureActivity;
import me.andpay.apos.common.util.HardWareUtil;

public final class NewTakeCameraView extends View implements View.OnTouchListener {

    /**
     * Fill colour for the four bands painted outside the crop rectangle.
     */
    private final int maskColor;

    private Bitmap CameraBitmap;

    /**
     * rw and rh hold the screen's shorter and longer side, so the layout is always computed in
     * portrait terms whatever the orientation at construction.
     */
    int rw ;
    int rh ;
    /**
     * The view's own size, captured on the first touch that sees a non-zero size; RegulateDistrict
     * uses viewH as a lower clamp bound.
     */
    int viewW ;
    int viewH ;
    private int width;
    private int height;
    private int new_rh;//压缩后的照片的新高度
    String TAG = "NewTakeCameraView";

    SurfaceHolder mHolder;

    Matrix matrix = new Matrix();
    Paint paintBmp = new Paint();
    Paint paintLine = new Paint();
    Paint mPaint = new Paint();
    Paint paintCir = new Paint();
    /**
     * Reused for each mask band in onDraw instead of allocating a Rect per frame.
     */
    private Rect box;// 裁减边缘
    private Bitmap showBmp;
    CutPictureActivity mContext;

    /**
     * Two opposite corners {x, y} of the crop rectangle; either may hold the larger coordinate,
     * which is why onDraw and getCutRect branch on their order.
     */
    private int[] top = {0, 0};
    private int[] bottom = {0, 0};
    /**
     * baseW:baseH is the aspect ratio enforced on corner drags (10:10, so square), and times 30
     * gives the 300 by 300 default rectangle.
     */
    int baseW = 10;
    int baseH = 10;

    /**
     * Size limits and the image's bounding box, filled by getDefaultDistrict; until then the
     * minimum is 100 by 100.
     */
    int MaxDistrictW = 0;
    int MaxDistrictH = 0;
    int MinDistrictW = 10 * baseW;
    int MinDistrictH = 10 * baseH;
    int[] MaxDistrictTop = {0, 0};
    int[] MaxDistrictBottom = {0, 0};

    /**
     * Touch tolerance in pixels on either side of an edge when deciding whether a press grabs that
     * edge.
     */
    int MaxOffset = 30;
    int StartPointType = 0;
    /**
     * LastPoint and EndPoint hold the previous and current move positions, so each move shifts the
     * rectangle by only that event's delta.
     */
    int[] StartPoint = {0, 0};
    int[] EndPoint = {0, 0};
    int[] LastPoint = {0, 0};

    private int action_mode = 0;

    public NewTakeCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The host Context must be a CutPictureActivity or this cast throws; getDefaultDistrict
        // reads its cutPictureType.
        mContext = (CutPictureActivity) context;

        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);

        mPaint.setAntiAlias(true);
        mPaint.setColor(maskColor);

        paintLine.setAntiAlias(true);
        paintLine.setColor(Color.WHITE);
        paintLine.setStyle(Paint.Style.STROKE);
        paintLine.setStrokeWidth(5f);

        paintCir.setAntiAlias(true);
        paintCir.setColor(Color.WHITE);
        paintCir.setStyle(Paint.Style.FILL);

        box = new Rect();
        Rect frame = new Rect();
        getWindowVisibleDisplayFrame(frame);

        // The smaller screen dimension becomes the width so rw and rh stay portrait.
        if (HardWareUtil.getScreenWidth(context) < HardWareUtil.getScreenHeight(context)) {

            rw = HardWareUtil.getScreenWidth(context);
            rh = HardWareUtil.getScreenHeight(context);
        } else {
            rw = HardWareUtil.getScreenHeight(context);
            rh = HardWareUtil.getScreenWidth(context);

        }
        // Until a bitmap is set, the rectangle spans the whole screen.
        bottom[0] = rw;
        bottom[1] = rh;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        try {

            // Centres the scaled image vertically: with rh 1920 and new_rh 810 the image starts at
            // y 555.
            int canvasOffset = (rh - this.new_rh) / 2;
            canvas.drawBitmap(showBmp, 0, canvasOffset, paintBmp);
            // Each branch handles one corner order and paints a full-width band above, strips left
            // and right, and a full-width band below; if the corners share an x or a y, no branch
            // matches and nothing is shaded.
            if (bottom[0] > top[0] && bottom[1] > top[1]) {
                //TOP
                box.set(0, 0, rw, top[1]);
                canvas.drawRect(box, mPaint);
                //LEFT
                box.set(0, top[1], top[0], bottom[1]);
                canvas.drawRect(box, mPaint);
                //BOTTOM
                box.set(0, bottom[1], rw, rh);
                canvas.drawRect(box, mPaint);
                //RIGHT
                box.set(bottom[0], top[1], rw, bottom[1]);
                canvas.drawRect(box, mPaint);
            } else if (bottom[0] > top[0] && bottom[1] < top[1]) {
                //TOP
                box.set(0, 0, rw, bottom[1]);
                canvas.drawRect(box, mPaint);
                //LEFT
                box.set(0, bottom[1], top[0], top[1]);
                canvas.drawRect(box, mPaint);
                //BOTTOM
                box.set(0, top[1], rw, rh);
                canvas.drawRect(box, mPaint);
                //RIGHT
                box.set(bottom[0], bottom[1], rw, top[1]);
                canvas.drawRect(box, mPaint);
            } else if (bottom[0] < top[0] && bottom[1] > top[1]) {
                //TOP
                box.set(0, 0, rw, top[1]);
                canvas.drawRect(box, mPaint);
                //LEFT
                box.set(0, top[1], bottom[0], bottom[1]);
                canvas.drawRect(box, mPaint);
                //BOTTOM
                box.set(0, bottom[1], rw, rh);
                canvas.drawRect(box, mPaint);
                //RIGHT
                box.set(top[0], top[1], rw, bottom[1]);
                canvas.drawRect(box, mPaint);
            } else if (bottom[0] < top[0] && bottom[1] < top[1]) {
                //TOP
                box.set(0, 0, rw, bottom[1]);
                canvas.drawRect(box, mPaint);
                //LEFT
                box.set(0, bottom[1], bottom[0], top[1]);
                canvas.drawRect(box, mPaint);
                //BOTTOM
                box.set(0, top[1], rw, rh);
                canvas.drawRect(box, mPaint);
                //RIGHT
                box.set(top[0], bottom[1], rw, top[1]);
                canvas.drawRect(box, mPaint);
            }

            //画线
            canvas.clipRect(0, 0, rw, rh);

            // 5-pixel white outline; the radius-15 dots below mark edge midpoints, which lie
            // inside getPointType's edge zones.
            canvas.drawRect(top[0], top[1], bottom[0], bottom[1], paintLine);
            //画上下左右中点的圆
            canvas.drawCircle((bottom[0] + top[0]) / 2, top[1], 15, paintCir);
            canvas.drawCircle((bottom[0] + top[0]) / 2, bottom[1], 15, paintCir);
            canvas.drawCircle(top[0], (bottom[1] + top[1]) / 2, 15, paintCir);
            canvas.drawCircle(bottom[0], (bottom[1] + top[1]) / 2, 15, paintCir);

            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (viewW == 0 || viewH == 0) {
            viewW = this.getWidth();
            viewH = this.getHeight();

        }
        /* 处理拖动事件 */
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // All three points reset to the press so the first move's delta is measured from here.
            StartPointType = getPointType(new int[]{x, y});
            StartPoint[0] = x;
            LastPoint[0] = x;
            EndPoint[0] = x;
            StartPoint[1] = y;
            LastPoint[1] = y;
            EndPoint[1] = y;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // (0,0) is the initial value and means no press was recorded, so the move is
            // swallowed; a real press at the exact origin is treated the same way.
            if (StartPoint[0] == 0 && StartPoint[1] == 0) return true;
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Shifting the old end into last before storing the new one keeps last-to-end equal to
            // this event's movement.
            LastPoint[0] = EndPoint[0];
            LastPoint[1] = EndPoint[1];
            EndPoint[0] = x;
            EndPoint[1] = y;
            getDynamicDistrict(StartPoint, LastPoint, EndPoint, top, bottom);
            invalidate();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            return true;

        }


        return super.onTouchEvent(event);
    }


    /**
     * Orders the two corners into left < right and top < bottom, in view coordinates; when the
     * corners share an x or a y, an all-zero Rect is returned.
     */
    public Rect getCutRect() {
        Rect rect = new Rect();
        if (bottom[0] > top[0] && bottom[1] > top[1]) {
            rect.left = top[0];
            rect.top = top[1];
            rect.right = bottom[0];
            rect.bottom = bottom[1];

        } else if (bottom[0] > top[0] && bottom[1] < top[1]) {
            rect.left = top[0];
            rect.top = bottom[1];
            rect.right = bottom[0];
            rect.bottom = top[1];

        } else if (bottom[0] < top[0] && bottom[1] > top[1]) {
            rect.left = bottom[0];
            rect.top = top[1];
            rect.right = top[0];
            rect.bottom = bottom[1];

        } else if (bottom[0] < top[0] && bottom[1] < top[1]) {
            rect.left = bottom[0];
            rect.top = bottom[1];
            rect.right = top[0];
            rect.bottom = top[1];
        }

        return rect;
    }

    /**
     * A null bitmap is ignored and the previous image and rectangle stay.
     */
    public void setBitmap(Bitmap camera) {
        if (camera == null) {
            return;
        }
        try {

            this.CameraBitmap = camera;
            width = CameraBitmap.getWidth();
            height = CameraBitmap.getHeight();
            // Integer scaling to the screen width: a 4000 by 3000 photo with rw 1080 gives new_rh
            // 810; a zero width throws, and the catch prints it.
            this.new_rh = rw * height / width;
            showBmp = Bitmap.createScaledBitmap(CameraBitmap, rw, new_rh, true);

            // Recomputes new_rh the same way and resets the bounds and default rectangle.
            getDefaultDistrict(this.CameraBitmap, this.top, this.bottom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwritten by getDynamicDistrict on every move, so it only matters until the next drag.
     */
    public void setAction(int type) {
        action_mode = type;
    }

    public interface ActionMode {
        int None = 0;
        int Move = 1;
        int Select = 2;
    }

    /**
     * getPointType returns only Inner or one of the four line values.
     */
    public interface PointType {
        int Outter = -1;
        int Inner = 0;
        int LeftTop = 1;
        int RightTop = 2;
        int LeftBottom = 3;
        int RightBottom = 4;
        int TopLine = 5;
        int BottomLine = 6;
        int LeftLine = 7;
        int RightLine = 8;
    }

    /**
     * Records the image's bounds and centres a 300 by 300 rectangle; with rw 1080 and rh 1920 that
     * is (390,810) to (690,1110), or the whole image if the image is under 300 high.
     */
    public void getDefaultDistrict(Bitmap pic, int[] t, int[] b) {


        if (pic == null) {
            return;
        }
        this.CameraBitmap = pic;
        width = CameraBitmap.getWidth();
        height = CameraBitmap.getHeight();
        this.new_rh = rw * height / width;
        int base = 30;

        MaxDistrictW = rw;
        MaxDistrictH = new_rh;
        MinDistrictW = base * 1;
        MinDistrictH = base * 1;
        // Same vertical offset as onDraw, so the bounds match where the image is drawn.
        MaxDistrictTop[1] = (rh - this.new_rh) / 2;
        MaxDistrictBottom[1] = rh - (rh - this.new_rh) / 2;
        MaxDistrictTop[0] = 0;
        MaxDistrictBottom[0] = rw;

        int defaultHeight = baseH * base;
        int defaultWidth = baseW * base;
        if (MaxDistrictH < defaultHeight) {
            defaultWidth = MaxDistrictW;
            defaultHeight = MaxDistrictH;
        }

        t[1] = (rh - defaultHeight) / 2;
        b[1] = t[1] + defaultHeight;
        t[0] = (rw - defaultWidth) / 2;
        b[0] = t[0] + defaultWidth;
        // These activity types override the default with a centred square inset from the sides:
        // inset 15 gives a 1050 side from y 435 to 1485 on a 1080 by 1920 screen.
        if ("photoChanllenge".equals(mContext.cutPictureType)) {
            t[0] = 15;
            t[1] = (rh - rw + 30) / 2;
            b[0] = rw - 15;
            b[1] = t[1] + rw - 30;
        }else if ("goodsEditTakePhoto".equals(mContext.cutPictureType)) {
            t[0] = 50;
            t[1] = (rh - rw + 100) / 2;
            b[0] = rw - 50;
            b[1] = t[1] + rw - 100;
        }
    }

    /**
     * Pushes a moved rectangle back inside the image while keeping its width and height.
     */
    public void RegulateDistrict(int[] t, int[] b) {
        int movedW, movedH;
        movedW = b[0] - t[0];
        movedH = b[1] - t[1];
        // The else binds only to the t[0] < 0 check; the later clamps always run and do nothing
        // when the rectangle is already inside.
        if ((t[0] >= 0) && t[1] >= (rh - this.new_rh) / 2 && (b[0] < rw) && (b[1] < rh - (rh - this.new_rh) / 2)) {
            //pass
        } else

        if (t[0] < 0) {
            t[0] = 0;
            b[0] = t[0] + movedW;
        }
        if (t[1] < (rh - this.new_rh) / 2) {
            t[1] = (rh - this.new_rh) / 2;
            b[1] = t[1] + movedH;
        }
        // Right and bottom edges clamp to the last pixel inside the image, and the opposite corner
        // follows to keep the size.
        if (b[0] > rw - 1) {
            b[0] = rw - 1;
            t[0] = b[0] - movedW;
        }
        if (b[1] > rh - (rh - this.new_rh) / 2 - 1) {
            b[1] = rh - (rh - this.new_rh) / 2 - 1;
            t[1] = b[1] - movedH;
        }
        // Final clamp to the view's top and to viewH.
        if (t[1] <= 0) {
            t[1] = 0;
            b[1] = t[1] + movedH;
        }
        if (b[1] >= viewH) {
            b[1] = viewH;
            t[1] = b[1] - movedH;
        }


    }

    /**
     * Inclusive test against the image bounds set in getDefaultDistrict.
     */
    private boolean isOutOfBound(int[] point) {
        return !(point[0] >= MaxDistrictTop[0] &&
                point[1] >= MaxDistrictTop[1] &&
                point[0] <= MaxDistrictBottom[0] &&
                point[1] <= MaxDistrictBottom[1]);
    }

    /**
     * Checks the top, bottom, left and right edge zones in that order, each 30 pixels either side
     * of the edge and strictly between the other two edges; any other point, even outside the
     * image, counts as Inner and drags the whole rectangle.
     */
    private int getPointType(int[] point) {
        int result = PointType.Inner;
        if (point[1] >= top[1] - MaxOffset &&
                point[1] <= top[1] + MaxOffset &&
                point[0] > top[0] &&
                point[0] < bottom[0])
            return PointType.TopLine;
        if (point[1] >= bottom[1] - MaxOffset &&
                point[1] <= bottom[1] + MaxOffset &&
                point[0] > top[0] &&
                point[0] < bottom[0])
            return PointType.BottomLine;
        if (point[0] >= top[0] - MaxOffset &&
                point[0] <= top[0] + MaxOffset &&
                point[1] > top[1] &&
                point[1] < bottom[1])
            return PointType.LeftLine;
        if (point[0] >= bottom[0] - MaxOffset &&
                point[0] <= bottom[0] + MaxOffset &&
                point[1] > top[1] &&
                point[1] < bottom[1])
            return PointType.RightLine;

        return result;
    }

    /**
     * Works on copies of the corners and writes them back only at the end, so every early return
     * leaves the rectangle unchanged.
     */
    public void getDynamicDistrict(int[] start, int[] last, int[] end,
                                   int[] t, int[] b) {
        int touchMethod = StartPointType;
        if (touchMethod == PointType.Outter) {
            return;
        } else if (touchMethod == PointType.Inner)
            action_mode = ActionMode.Move;
        else
            action_mode = ActionMode.Select;

        int[] localT, localB;
        localT = new int[]{t[0], t[1]};
        localB = new int[]{b[0], b[1]};
        if (action_mode == ActionMode.Select) {
            // Edge drags stop responding while the finger is outside the image.
            if (isOutOfBound(end))
                return;
            switch (StartPointType) {
                case PointType.LeftTop:
                    localT[0] = end[0];
                    localT[1] = end[1];
                    break;
                case PointType.RightBottom:
                    localB[0] = end[0];
                    localB[1] = end[1];
                    break;
                case PointType.LeftBottom:
                    localT[0] = end[0];
                    localB[1] = end[1];
                    break;
                case PointType.RightTop:
                    localT[1] = end[1];
                    localB[0] = end[0];
                    break;
                case PointType.TopLine:
                    localT[1] = end[1];
                    break;
                case PointType.BottomLine:
                    localB[1] = end[1];
                    break;
                case PointType.LeftLine:
                    localT[0] = end[0];
                    break;
                case PointType.RightLine:
                    localB[0] = end[0];
                    break;
            }
            // A resize that would go below the minimum or above the image size is rejected whole,
            // not clamped.
            int destW = localB[0] - localT[0];
            int destH = localB[1] - localT[1];
            if (destW < MinDistrictW || destH < MinDistrictH)
                return;
            if (destW > MaxDistrictW || destH > MaxDistrictH)
                return;
            // Shrinks the longer side to the baseW:baseH ratio: destW 400 with destH 300 becomes
            // 300.
            if ((baseH * destW) > (baseW * destH))
                destW = destH * baseW / baseH;
            else
                destH = destW * baseH / baseW;
            // Only corner types reapply the adjusted size, anchored at the opposite corner; edge
            // drags skip this switch and keep their free size.
            switch (StartPointType) {
                case PointType.LeftTop:
                    localT[0] = localB[0] - destW;
                    localT[1] = localB[1] - destH;
                    break;
                case PointType.RightBottom:
                    localB[0] = localT[0] + destW;
                    localB[1] = localT[1] + destH;
                    break;
                case PointType.LeftBottom:
                    localT[0] = localB[0] - destW;
                    localB[1] = localT[1] + destH;
                    break;
                case PointType.RightTop:
                    localB[0] = localT[0] + destW;
                    localT[1] = localB[1] - destH;
                    break;
            }
        } else if (action_mode == ActionMode.Move) {
            int movedX, movedY;
            // Shifts both corners by this event's delta, then clamps to the image.
            movedX = end[0] - last[0];
            movedY = end[1] - last[1];
            localT[0] = localT[0] + movedX;
            localB[0] = localB[0] + movedX;
            localT[1] = localT[1] + movedY;
            localB[1] = localB[1] + movedY;
            RegulateDistrict(localT, localB);
        }
        t[0] = localT[0];
        t[1] = localT[1];
        b[0] = localB[0];
        b[1] = localB[1];

    }

    /**
     * Returns false so this listener never consumes events; dragging is handled in onTouchEvent.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return false;
    }


}
