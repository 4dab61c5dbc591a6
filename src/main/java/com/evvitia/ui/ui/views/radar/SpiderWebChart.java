/*
 * Draws a radar chart. It draws longitudeNum axes around the view centre, an outer and an inner
 * polygon, a title beside each outer vertex, and a data polygon scaled from each entry's value.
 * onDraw recomputes the radii and centre from the current size, then draws the web before the
 * data, so the data polygon sits on top. While drawing titles, drawWeb records a hit rectangle per
 * axis in titleOnClick. onTouchEvent tests the touch-down point against those rectangles on
 * release and reports the matching entry to the listener. Each draw reads data by axis index, so
 * the list must hold at least longitudeNum entries.
 */
package com.evvitia.ui.ui.views.radar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evvitia.supportlibrary.util.LocalDisplay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SpiderWebChart extends View {

    //mPaint for Web
    private Paint mPaintWebFill;    //fill outside
    private Paint mPaintWebInsideFill;  //fill inside
    private Paint mPaintWebBorder;  //line border
    private Paint mPaintFont;
    private Paint mPaintPoint;
    private Paint mPaintInsidePoint;


    protected List<TitleValueEntity> data = new ArrayList<TitleValueEntity>();

    /**
     * Number of axes. Both drawing passes index data from 0 to this count minus one.
     */
    protected int longitudeNum = 5;

    /**
     * Starting value only; onDraw recalculates both radii from the view height before each draw.
     */
    private int longitudeLength = 80;

    private int longitudeInsideLength = longitudeLength - 10;

    private Point position = new Point(0, 0);

    public static final int[] COLORS = {0xffffc81f, 0x26ffc81f};    // 区域填充色
    private int radarOutsideBgColor = 0x33000000;
    private int radarInsideBgColor = 0x33000000;

    /**
     * Filled by drawWeb with keys 0 to longitudeNum - 1. It is empty before the first draw, so
     * taps before then match nothing.
     */
    private HashMap<Integer, Rect> titleOnClick = new HashMap<Integer, Rect>();
    private int onTouchX = 0;
    private int onTouchY = 0;
    /**
     * Receives the entry whose title rectangle contains the touch; may stay null, in which case
     * taps are ignored.
     */
    private ISpiderWeChartOnClikc iSpiderWeChartOnClikc;

    public interface ISpiderWeChartOnClikc {
        void onClick(TitleValueEntity titleValueEntity);
    }

    public SpiderWebChart(Context context) {
        this(context, null);
    }

    public SpiderWebChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpiderWebChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Placeholder entries, one per default axis, so a draw before setData still finds an entry
        // at every index.
        for (int i = 0; i < longitudeNum; i++) {
            data.add(new TitleValueEntity("", 5, 0));
        }

        mPaintWebFill = new Paint();
        mPaintWebFill.setColor(radarOutsideBgColor);
        mPaintWebFill.setAntiAlias(true);

        mPaintWebInsideFill = new Paint();
        mPaintWebInsideFill.setColor(radarInsideBgColor);
        mPaintWebInsideFill.setAntiAlias(true);

        mPaintWebBorder = new Paint();
        mPaintWebBorder.setColor(0xff000000);
        mPaintWebBorder.setStyle(Paint.Style.STROKE);
        mPaintWebBorder.setStrokeWidth(2);
        mPaintWebBorder.setAntiAlias(true);

        mPaintFont = new Paint();
        mPaintFont.setTextSize(LocalDisplay.designedDP2px(10));
        mPaintFont.setAntiAlias(true);
        mPaintFont.setColor(0xFFFFFFFF);

        mPaintPoint = new Paint();
        mPaintPoint.setColor(COLORS[1]);
        mPaintPoint.setAntiAlias(true);

        mPaintInsidePoint = new Paint();
        mPaintInsidePoint.setColor(COLORS[0]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Both radii depend only on height. For example, a height of 400 gives an outer radius of
        // 160, an inner radius of 140 and a centre at (width / 2, 200).
        longitudeLength = (int) ((float)super.getHeight() / 2 * 0.8);
        longitudeInsideLength = (int) ((float)super.getHeight() / 2 * 0.7);
        position = new Point((int) ((float) super.getWidth() / 2), (int) ((float) super.getHeight() / 2));

        drawWeb(canvas);
        drawData(canvas);
    }

    protected List<PointF> getWebAxisPoints(float k) {
        List<PointF> PointList = new ArrayList<PointF>();
        for (int i = 0; i < longitudeNum; i++) {
            PointF pf = new PointF();
            // Axis i sits at angle 2πi/n. Subtracting the sine and cosine puts axis 0 straight
            // above the centre and places the rest counterclockwise. With n = 5 and r = 160, axis
            // 1 is at about (cx - 152, cy - 49), up and to the left.
            float x = (float) (position.x - longitudeLength * k * Math.sin(Math.PI * 2 * i / longitudeNum));
            float y = (float) (position.y - longitudeLength * k * Math.cos(Math.PI * 2 * i / longitudeNum));
            pf.set(x, y);
            PointList.add(pf);
        }
        return PointList;
    }

    protected List<PointF> getWebAxisInsidePoints(float k) {
        List<PointF> PointList = new ArrayList<PointF>();
        for (int i = 0; i < longitudeNum; i++) {
            PointF pf = new PointF();
            float x = (float) (position.x - longitudeInsideLength * k * Math.sin(Math.PI * 2 * i / longitudeNum));
            float y = (float) (position.y - longitudeInsideLength * k * Math.cos(Math.PI * 2 * i / longitudeNum));
            pf.set(x, y);
            PointList.add(pf);
        }
        return PointList;
    }

    protected List<PointF> getDataPoints(List<TitleValueEntity> rd) {
        List<PointF> PointList = new ArrayList<PointF>();
        for (int i = 0; i < longitudeNum; i++) {
            PointF pf = new PointF();
            // A value of 10 reaches 90% of the outer radius; for example, value 5 with radius 160
            // lands 72 px from the centre. Nothing clamps the value, so values above 10 extend
            // further out.
            float x = (float) (position.x - rd.get(i).getValue() / 10.0f * 0.9 * longitudeLength * Math.sin(Math.PI * 2 * i / longitudeNum));
            float y = (float) (position.y - rd.get(i).getValue() / 10.0f * 0.9 * longitudeLength * Math.cos(Math.PI * 2 * i / longitudeNum));
            pf.set(x, y);
            PointList.add(pf);
        }
        return PointList;
    }

    protected void drawWeb(Canvas canvas) {
        Path mPath = new Path();
        List<PointF> PointList = getWebAxisPoints(1.0f);
        Path mInsidePath = new Path();
        List<PointF> PointInsideList = getWebAxisInsidePoints(1.0f);
        if (data != null) {
            for (int i = 0; i < PointList.size(); i++) {
                PointF pf = PointList.get(i);
                PointF pfInside = PointInsideList.get(i);

                // The first vertex starts both paths and later vertices extend them; close() below
                // joins the last vertex back to the first.
                if (i == 0) {
                    mPath.moveTo(pf.x, pf.y);
                    mInsidePath.moveTo(pfInside.x, pfInside.y);
                } else {
                    mPath.lineTo(pf.x, pf.y);
                    mInsidePath.lineTo(pfInside.x, pfInside.y);
                }
                String strKind = data.get(i).getTitle();

                float realx = 0, realy = 0;
                // Labels left of centre end at the vertex and labels right of centre start 10 px
                // after it. A vertex exactly on the vertical centre line, such as axis 0 where the
                // sine is 0, is centred on the line.
                if (pf.x < position.x) {
                    realx = (float) (pf.x - mPaintFont.measureText(strKind));
                } else if (pf.x > position.x) {
                    realx = (float) pf.x + 10;
                } else {
                    realx = (float) (pf.x - mPaintFont.measureText(strKind) / 2);
                }

                // Lower-left labels move another 20 px left and upper-left labels move 10 px back
                // right, overriding the horizontal choice above.
                if (pf.x < position.x && pf.y > position.y) {
                    realx = (float) (pf.x - mPaintFont.measureText(strKind) - 20);
                }

                if (pf.x < position.x && pf.y < position.y) {
                    realx = (float) (pf.x - mPaintFont.measureText(strKind) + 10);
                }
                // Labels go 25 px below vertices under the centre and 25 px above all others,
                // including vertices level with the centre.
                if (pf.y > position.y) {
                    realy = (float) (pf.y + 25);
                } else if (pf.y < position.y) {
                    realy = (float) (pf.y - 25);
                } else {
                    realy = (float) (pf.y - 25);
                }


                canvas.drawText(strKind, realx, realy, mPaintFont);


                Rect rect = new Rect();
                // The text width w is used for both dimensions. For example, w = 40 at (100, 50)
                // gives the rectangle (80, 30)-(140, 90), which is wider and taller than the drawn
                // text.
                rect.set((int) realx - (int) mPaintFont.measureText(strKind) / 2, (int) realy - (int) mPaintFont.measureText(strKind) / 2, (int) realx + (int) mPaintFont.measureText(strKind), (int) realy + (int) mPaintFont.measureText(strKind));
                titleOnClick.put(i, rect);
            }
        }
        mPath.close();
        mInsidePath.close();

        // Both fills are drawn after the labels, so where a label overlaps a polygon the
        // translucent fill lies over the text.
        canvas.drawPath(mPath, mPaintWebFill);
        canvas.drawPath(mInsidePath, mPaintWebInsideFill);

        for (int i = 0; i < PointList.size(); i++) {
            PointF pf = PointList.get(i);
            // Each marker is shifted 3 px up and left of the vertex: a 12 px translucent ring with
            // a 6 px opaque dot on top.
            canvas.drawCircle(pf.x-3, pf.y-3, 12, mPaintPoint);
            canvas.drawCircle(pf.x-3, pf.y-3, 6, mPaintInsidePoint);
        }

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event keeps the view receiving the rest of the gesture, so
        // ACTION_UP arrives after ACTION_DOWN. The raw action value is compared, so other pointer
        // actions fall through unhandled.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchX = (int) event.getX();
                onTouchY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // The click is judged by where the finger went down, not where it lifted. Because
                // the rectangles can overlap, one tap may call the listener for more than one
                // title.
                for (int i = 0; i < titleOnClick.size() && i < longitudeNum; i++) {
                    Rect rect = titleOnClick.get(i);
                    if (rect.contains(onTouchX, onTouchY) ) {
                        // touch landed on a title label
                        if (iSpiderWeChartOnClikc != null) {
                            iSpiderWeChartOnClikc.onClick(data.get(i));
                        }
                    }
                }
                break;
        }
        return true;
    }

    public void setiSpiderWeChartOnClikc(ISpiderWeChartOnClikc iSpiderWeChartOnClikc) {
        this.iSpiderWeChartOnClikc = iSpiderWeChartOnClikc;
    }

    /**
     * New paints are built on every draw rather than kept in fields.
     */
    protected void drawData(Canvas canvas) {
        if (data != null) {
            Paint mPaintFill = new Paint();
            mPaintFill.setColor(COLORS[0]);
            mPaintFill.setStyle(Paint.Style.FILL);
            mPaintFill.setAntiAlias(true);
            // setAlpha must follow setColor, because setColor replaces the alpha and would undo
            // it.
            mPaintFill.setAlpha(20);

            Paint mPaintBorder = new Paint();
            mPaintBorder.setColor(COLORS[0]);
            mPaintBorder.setStyle(Paint.Style.STROKE);
            mPaintBorder.setStrokeWidth(2);
            mPaintBorder.setAntiAlias(true);

            Path mPath = new Path();
            List<PointF> PointList = getDataPoints(data);
            for (int i = 0; i < PointList.size(); i++) {
                PointF pf = PointList.get(i);
                if (i == 0) {
                    mPath.moveTo(pf.x, pf.y);
                } else {
                    mPath.lineTo(pf.x, pf.y);
                }
            }
            mPath.close();
            canvas.drawPath(mPath, mPaintFill);
            canvas.drawPath(mPath, mPaintBorder);
        }
    }

    public List<TitleValueEntity> getData() {
        return data;
    }

    /**
     * The list is stored by reference, not copied. Later changes to it show on the next redraw,
     * and it must hold at least longitudeNum entries.
     */
    public void setData(List<TitleValueEntity> data) {
        this.data = data;
        invalidate();
        postInvalidate();
    }

    public int getLongitudeNum() {
        return longitudeNum;
    }

    /**
     * Does not redraw; the new count takes effect on the next draw and requires data to have that
     * many entries.
     */
    public void setLongitudeNum(int longitudeNum) {
        this.longitudeNum = longitudeNum;
    }
}
