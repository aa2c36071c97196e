/*
 * A custom view that shows a bitmap the user can pan and pinch-zoom, and paints finger strokes
 * onto that bitmap. setCanvasBitmap must run before layout, because it records the target size
 * that onSizeChanged uses to scale canvasBitmap and wrap it in drawCanvas. In drawing mode,
 * onTouchEvent maps each touch through the scale factor and the clip bounds saved by the last
 * onDraw, and touchStart, touchMove and touchUp draw the stroke into drawCanvas. In zoom mode the
 * same events update mPosX, mPosY and mScaleFactor, which onDraw applies.
 * changeScalefactorTranslate sets MoveToZeroPosition, rescales, and calls saveDrawing to render
 * the view into a new bitmap and write it as a PNG.
 */
package com.dalvobex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Environment;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Toast;

import com.stelazoneapps.blurphotoeditorblurfocus.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Allocation warnings inside onDraw are suppressed for the whole class.
 */
@SuppressLint("DrawAllocation")
public class DrawingView extends View {
    Bitmap Bitmap1;
    Bitmap Bitmap2;
    Bitmap Transparent;

    Canvas c2;
    private float mLastGestureX;
    private float mLastGestureY;
    //drawing and canvas paint
    private Paint drawPaint, canvasPaint;
    //initial color
    private int paintColor = 0xFFFFFF;
    //alpha color
    private int paintAlpha = 255;
    //canvas
    private Canvas drawCanvas;
    //canvas bitmap
    private Bitmap canvasBitmap;
    /**
     * Width in pixels given to drawPaint at the start of every touch event, so Setstrokesize takes
     * effect on the next touch.
     */
    int burshsize=20;

    float x, y;

    int X = -100, Y = -100;

    public boolean changed = false;
    // the device screen width and height
    public int scree_w, screen_h;
    Paint paint = new Paint();

    int MoveToZeroPosition=0;
    boolean imageResize = false;

    Bitmap zoomedBitmap;
    Paint paintdraw = new Paint();
    Bitmap screenShort;
    int imagewidth;
    int imageheight;
    int originalwidth;
    int originalheight;
    Matrix matrix;

    Shader shader;
    GestureDetector gestureDetector;
    private int mActivePointerId = MotionEvent.INVALID_POINTER_ID;
    private float mPosX;
    private float mPosY;
    private ScaleGestureDetector mScaleDetector;
    private float mScaleFactor = 1.f;
    private float mLastTouchX;
    private float mLastTouchY;
    /**
     * Last accepted stroke point, in bitmap coordinates. touchMove compares against it to skip
     * moves smaller than 2 pixels.
     */
    private float mX;
    private float mY;
    int canvasHeight;
    int canvasWidth;
    int TransparentWidth;
    int TransparentHeight;
    int ColorCode;
    /**
     * Clip rectangle of the scaled and translated canvas, captured in onDraw. onTouchEvent reads
     * it, so a draw must happen before the first touch.
     */
    Rect clipBounds_canvas;
    Context context;
    /**
     * Static, so it is shared by every instance, and each call to setupDrawing or
     * firstsetupdrawing replaces it with a new list.
     */
    public static ArrayList<Path> drawPathList;
    //drawing path
    Path drawPath =new Path();

    public DrawingView(Context context, AttributeSet attrs)
    {

        // Delegating already builds a detector and runs setupDrawing. The next two lines do both
        // again, which leaves drawPathList holding one fresh empty path.
        this(context, attrs, 0);
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
        setupDrawing();


    }

    public DrawingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        setupDrawing();

    }

    // set up drawing
    private void setupDrawing()
    {

        setFocusable(true);
        setFocusableInTouchMode(true);

        drawPath  = new Path();
        drawPaint = new Paint();
        drawPaint.setColor(paintColor);
        drawPaint.setAntiAlias(true);
        drawPaint.setStrokeWidth(burshsize);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        canvasPaint = new Paint();

        drawPathList = new ArrayList<Path>();
        drawPathList.add(drawPath);

    }

    /**
     * Smooths the stroke with a quadratic curve whose control point is the previous point and
     * whose end is the midpoint. For example, moving from (10,10) to (14,10) adds a curve ending
     * at (12,10) and then a line to (14,10). The whole path so far is drawn into drawCanvas again
     * on each accepted move.
     */
    private void touchMove(float mx, float my)
    {

        float dx = Math.abs(mx - mX);
        float dy = Math.abs(my - mY);
        if (dx >= 2 || dy >= 2) {

            drawPath.quadTo(mX, mY, (mx + mX) / 2, (my + mY) / 2);
            mX = mx;
            mY = my;
            drawPath.lineTo(mx, my);

            drawCanvas.drawPath(drawPath, drawPaint);

        }
    }

    // start the stroke
    private void touchStart(float mx, float my)
    {
        // Each stroke gets a new Path object. The path that touchUp appended to drawPathList is
        // therefore not the one drawn here.
        drawPath = new Path();

        drawPath.reset();

        drawPath.moveTo(mx, my);

        mX = mx;
        mY = my;

        // A path that holds only a moveTo draws nothing. The drawing at this point only commits
        // the empty stroke.
        drawCanvas.drawPath(drawPath, drawPaint);


    }

    // draw the stroke
    private void touchUp()
    {
        drawPath.lineTo(mX, mY);

        drawCanvas.drawPath(drawPath, drawPaint);

        // The finished stroke is already baked into canvasBitmap by the drawPath above. What goes
        // into the list is a new empty path, not the stroke.
        drawPath=new Path();
        drawPathList.add(drawPath);
        drawPath.reset();


    }

    public Bitmap saveDrawing()
    {
        // Blocks the calling thread for one second before rendering.
        SystemClock.sleep(1000);
        setDrawingCacheEnabled(true);
        buildDrawingCache();
        this.setDrawingCacheEnabled(false);

        // zoomedBitmap must already exist, which changeScalefactorTranslate ensures. The view's
        // own draw pipeline, including onDraw with its current scale and translation, renders into
        // it.
        Canvas	canvas = new Canvas(zoomedBitmap);

        this.draw(canvas);
        Toast.makeText(getContext(), "Saved", Toast.LENGTH_LONG).show();
        try {
            // Writes a full-quality PNG to the root of external storage. Any failure is only
            // printed, and the bitmap is still returned.
            FileOutputStream fos = new FileOutputStream(new File(Environment.getExternalStorageDirectory() + "/sign.png"));
            zoomedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (Exception d) {
            d.printStackTrace();
        }
        // Clears the flag set by changeScalefactorTranslate, so later onDraw calls stop drawing
        // the extra copy of canvasBitmap.
        MoveToZeroPosition=0;
        return zoomedBitmap;
    }


    /**
     * Replaces drawPaint with an anti-aliased 50-pixel paint and starts a new path. It builds a
     * clamped shader from the given bitmap and stores it in the shader field.
     */
    public void Magniify(Bitmap bitmap)
    {

        drawPaint = new Paint();
        drawPath = new Path();
        matrix=new Matrix();
        drawPaint.setAntiAlias(true);
        drawPaint.setStrokeWidth(50);
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);


    }


    public void Setstrokesize(int burshsize2)
    {
        burshsize=burshsize2;
    }

    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        canvas.save();

        // While a pinch is active it scales around the live focus point. Otherwise it scales
        // around the last focus recorded in onTouchEvent, which keeps the zoom anchored after the
        // fingers lift.
        if (mScaleDetector.isInProgress()) {
            canvas.scale(mScaleFactor, mScaleFactor,

                    mScaleDetector.getFocusX(), mScaleDetector.getFocusY());
        } else {
            canvas.scale(mScaleFactor, mScaleFactor, mLastGestureX, mLastGestureY);
        }

        // The translation comes after the scale, so the pan offsets are multiplied by mScaleFactor
        // on screen.
        canvas.translate(mPosX, mPosY);
        canvas.drawBitmap(canvasBitmap, 0, 0, canvasPaint);


        // Read after the transform, so the rectangle is in bitmap coordinates and shows which part
        // of canvasBitmap is visible.
        clipBounds_canvas = canvas.getClipBounds();

        // This is set to 1 by changeScalefactorTranslate and reset to 0 by saveDrawing.
        if (MoveToZeroPosition == 1) {
            canvas.drawBitmap(canvasBitmap, clipBounds_canvas.left, clipBounds_canvas.top, null);
        }

        // The stroke in progress is already in canvasBitmap. Drawing the path again here only
        // matters for paths not yet committed.
        canvas.drawPath(drawPath, drawPaint);
        canvas.restore();

    }

    // when size is changed in images
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        android.util.Log.e("hiyt wid-------------------------" , scree_w + "Drawing class loaded" + screen_h);


        // Makes the backing bitmap one pixel larger on each side than the size setCanvasBitmap
        // stored. For example, a 2000-pixel width with a 1080 limit is stored as 1079 and scaled
        // to 1080. drawCanvas is rebuilt so that strokes land on the new bitmap.
        canvasBitmap = Bitmap.createScaledBitmap(canvasBitmap, originalwidth+1, originalheight+1, true);
        drawCanvas = new Canvas(canvasBitmap);


    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // comes when scalefactore is one....initial time
        if(mScaleFactor == 1){
            X = (int) event.getX();
            Y = (int) event.getY();
        }else {
            X = (int) (event.getX() / mScaleFactor  );
            Y = (int) (event.getY() / mScaleFactor );
        }

        // Maps the screen touch into bitmap coordinates. With a scale of 2, a clip left of 50 and
        // a touch at x = 200, X becomes 200 / 2 + 50 = 150. These assignments overwrite whatever
        // the if/else above set.
        X = (int) (event.getX() / mScaleFactor + clipBounds_canvas.left);
        Y = (int) (event.getY() / mScaleFactor + clipBounds_canvas.top);


        drawPaint.setStrokeWidth(burshsize);

        // When ImageEffect.zoomMode is set, touches pan and zoom instead of drawing, and nothing is
        // added to canvasBitmap.
        if (ImageEffect.zoomMode) {
            // The detector must see every event before the switch, so that isInProgress reflects
            // the current pinch.
            mScaleDetector.onTouchEvent(event);

            final int action2 = event.getAction();
            switch (action2 & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN: {
                    if (!mScaleDetector.isInProgress()) {

                        final float x = event.getX();
                        final float y = event.getY();

                        mLastTouchX = x;
                        mLastTouchY = y;
                        mActivePointerId = event.getPointerId(0);
                    }
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    if (!mScaleDetector.isInProgress()) {

                        // Uses the pointer that started the pan, not index 0, so a second finger
                        // does not take over the drag.
                        final int pointerIndex = event.findPointerIndex(mActivePointerId);
                        final float x = event.getX(pointerIndex);
                        final float y = event.getY(pointerIndex);


                        // Pan deltas are in screen pixels and are added to the offsets unscaled.
                        // onDraw then multiplies them by mScaleFactor.
                        final float dx = x - mLastTouchX;
                        final float dy = y - mLastTouchY;
                        mPosX += dx;
                        mPosY += dy;
                        invalidate();
                        mLastTouchX = x;
                        mLastTouchY = y;
                    }

                    else if (mScaleDetector.isInProgress()) {
                        final float focusX = mScaleDetector.getFocusX();
                        final float focusY = mScaleDetector.getFocusY();
                        invalidate();
                        // Saves the pinch focus so that onDraw can keep scaling around it once the
                        // gesture ends.
                        mLastGestureX = focusX ;
                        mLastGestureY = focusY ;

                        System.out.println("move1:"  + focusX +"move2:"+  focusY);
                    }

                    break;
                }

                case MotionEvent.ACTION_UP: {
                    mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                    break;
                }

                case MotionEvent.ACTION_CANCEL: {
                    mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                    break;
                }

                case MotionEvent.ACTION_POINTER_UP: {
                    // Pulls the index of the lifted pointer out of the action bits.
                    final int pointerIndex = (action2 & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    final int pointerId = event.getPointerId(pointerIndex);
                    if (pointerId == mActivePointerId) {
                        // If the tracked finger lifts, tracking moves to the other of the first
                        // two pointers. The last touch is reset to that finger's position so the
                        // image does not jump.
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        mLastTouchX = event.getX(newPointerIndex);
                        mLastTouchY = event.getY(newPointerIndex);
                        mActivePointerId = event.getPointerId(newPointerIndex);

                    } else {
                        // Another finger lifted. The last touch is re-read from the tracked
                        // pointer, whose index may have shifted.
                        final int tempPointerIndex = event.findPointerIndex(mActivePointerId);
                        mLastTouchX = event.getX(tempPointerIndex);
                        mLastTouchY = event.getY(tempPointerIndex);

                    }
                    break;
                }

                case MotionEvent.ACTION_POINTER_DOWN: {
                    if (mScaleDetector.isInProgress()) {
                        final float focusX2 = mScaleDetector.getFocusX();
                        final float focusY2 = mScaleDetector.getFocusY();
                        mLastGestureX = focusX2;
                        mLastGestureY = focusY2;
                    }
                    break;

                }


            }
            return true;
        } else {

            switch (event.getAction() & (event.getActionMasked())) {

                case MotionEvent.ACTION_DOWN:
                    // Drawing mode passes the integer bitmap coordinates computed above, so
                    // strokes follow the visible area at the current zoom and pan.
                    touchStart(X, Y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchMove(X, Y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    touchUp();
                    invalidate();
                    break;
            }
        }
        return true;

    }

    // pinch to zoom, scale factor clamped between 1 and 10
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener

    {


        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            // Multiplies the running factor and clamps it to the range 1 to 10. For example, 8 ×
            // 1.5 gives 12, which is clamped to 10.
            mScaleFactor *= detector.getScaleFactor();
            mScaleFactor = Math.max(1.0f, Math.min(mScaleFactor, 10.0f));
            invalidate();
            return true;

        }
    }
    public void rescalecanvas()
    {
        // Takes the detector's last per-event span ratio and inverts it, so a ratio of 2 gives
        // 0.5. This value skips the listener's 1 to 10 clamp.
        mScaleFactor = mScaleDetector.getScaleFactor();
        mScaleFactor=1/mScaleFactor;
        invalidate();


    }

    /**
     * The flag and the new zoomedBitmap must be set before saveDrawing, which draws into
     * zoomedBitmap.
     */
    public Bitmap changeScalefactorTranslate()
    {
        MoveToZeroPosition=1;
        rescalecanvas();
        // Sized to the stored dimensions, one pixel smaller per side than canvasBitmap after
        // onSizeChanged.
        zoomedBitmap = Bitmap.createBitmap(originalwidth, originalheight,
                Bitmap.Config.ARGB_8888);
        System.out.println("canvasWidth"+canvasWidth+ "canvasHeight"+canvasHeight);
        Toast.makeText(getContext(), "Translation", Toast.LENGTH_LONG).show();
        return saveDrawing();

    }
    /**
     * Resets the path, the list and the stroke style. It then sets the paint to white with a
     * clamped shader of the given bitmap, so each stroke reveals that bitmap's pixels at the same
     * canvas positions, with edge pixels repeated beyond its bounds.
     */
    public void firstsetupdrawing(Bitmap drawbitmap)
    {
        drawPath = new Path();
        drawPaint = new Paint();
        drawPaint.setAntiAlias(true);
        drawPaint.setStrokeWidth(burshsize);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        canvasPaint = new Paint();

        drawPathList = new ArrayList<Path>();
        drawPathList.add(drawPath);

        drawPaint.setColor(paintColor);
        Shader pattern = new BitmapShader(drawbitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        drawPaint.setColor(Color.WHITE);
        drawPaint.setShader(pattern);
    }

    public void setCanvasBitmap(Bitmap bitmap,int bitmap_h, int bitmap_w, int maxwidth_w,  int maxheight_h)
    {
        // Only stores the bitmap. Scaling and the drawCanvas wrapper come later, in onSizeChanged.
        canvasBitmap=bitmap;

        // Each side larger than its limit becomes limit - 1, and onSizeChanged adds 1 back. A side
        // equal to its limit falls into the last branch, where a height below its limit stays and
        // any other becomes maxheight_h - 1. Note the height comes before the width in the
        // parameters.
        if(bitmap_h < maxheight_h && bitmap_w < maxwidth_w){
            originalwidth=bitmap_w;
            originalheight=bitmap_h;
        }
        else if(bitmap_h > maxheight_h && bitmap_w > maxwidth_w)
        {
            originalheight=maxheight_h-1;
            originalwidth=maxwidth_w-1;
        }
        else if(bitmap_w > maxwidth_w){
            originalwidth=maxwidth_w-1;
            originalheight=bitmap_h;
        }else{
            originalwidth=bitmap_w;
            originalheight=bitmap_h < maxheight_h ? bitmap_h : maxheight_h-1;
        }


    }
    public void setColor(String newColor)
    {
        invalidate();
        // A "#" string is parsed as a color, and Color.parseColor throws IllegalArgumentException
        // for a format it does not recognize. The shader is cleared so the plain color shows.
        if (newColor.startsWith("#")) {
            paintColor = Color.parseColor(newColor);
            drawPaint.setColor(paintColor);
            drawPaint.setShader(null);

        } else {
            getResources().getIdentifier(newColor, "drawable", "com.example.drawingfun");
            // Any other string uses the effects15 drawable tiled with REPEAT. The paint is set to
            // white so the pattern supplies the colors.
            Bitmap newimage = BitmapFactory.decodeResource(getResources(), R.drawable.effects15);

            android.util.Log.e("drawing view pattern+getalpha", newimage+"dsfsdsd" + getPaintAlpha());
            Shader pattern = new BitmapShader(newimage, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            drawPaint.setColor(Color.WHITE);
            drawPaint.setShader(pattern);
        }


    }

    //get paint alpha
    public int getPaintAlpha() {
        // Converts the 0–255 alpha to a 0–40 scale. For example, 255 gives 40 and 128 gives
        // round(20.08) = 20.
        return Math.round(paintAlpha / 255.0f * 40.0f);
    }

    // set paint alpha
    public void setPaintAlpha(int newAlpha, Bitmap newimage) {

        // The inverse of getPaintAlpha. For example, 20 gives round(127.5) = 128. setAlpha runs
        // after setColor(WHITE), because setColor would reset the alpha.
        paintAlpha = Math.round((float) newAlpha / 40 * 255);
        drawPaint.setColor(paintColor);
        Shader pattern = new BitmapShader(newimage, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        drawPaint.setColor(Color.WHITE);
        drawPaint.setAlpha(paintAlpha);

        drawPaint.setShader(pattern);
    }


    /**
     * Within this class, the value is read only by the log call in onSizeChanged.
     */
    public void setScree_w(int scree_w) {
        this.scree_w = scree_w;
    }

    public void setScreen_h(int screen_h) {
        this.screen_h = screen_h;
    }

}
