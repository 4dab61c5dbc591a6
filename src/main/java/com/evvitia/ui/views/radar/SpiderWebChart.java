/*
 * Draws a radar chart: outer and inner polygon webs with a dot at each outer vertex, a title
 * beside each vertex, and a closed polygon of the data values. onDraw sizes the web from the view
 * height. drawWeb then draws the web and titles and records a tap rectangle per title, and
 * drawData draws the values on top. onTouchEvent matches a tap against those rectangles and
 * reports the entry at that index to the click listener.
 */
package com.evvitia.ui.views.radar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.evvitia.ui.R;
import com.ixdaro.util.LocalDisplay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SpiderWebChart extends View {

    /**
     * Same RGB at two alphas: index 0 is opaque and used for the data outline and inner dots,
     * index 1 is at 0x26 (about 15%) and used for web lines and outer dots.
     */
    public static final int[] COLORS = new int[] {
           0xffffc81f, 0x26ffc81f
         };

    protected List<TitleValueEntity> data = new ArrayList<TitleValueEntity>();

    /**
     * Axis count; every point loop and the tap loop run over it, so data must hold at least this
     * many entries.
     */
    protected int longitudeNum = 5;//经纬数

    private Paint mPaintWebFill, mPaintWebBorder, mPaintDataBorder;


    private Paint mPaintFont;

    private Paint mPaintPoint;

    private Paint mPaintInsidePoint;


    private int longitudeLength = 80;

    private int longitudeInsideLength = longitudeLength - 10;


    private Point position = new Point(0, 0);//原点坐标

    private int centerPointOffset =  0;


    public SpiderWebChart(Context context) {
        this(context, null);
    }

    public SpiderWebChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpiderWebChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // 提供默认Title和值
        for (int j = 0; j < longitudeNum; j++) {
            // One placeholder per axis, so the draw loops can read data.get(i) before setData is
            // called.
            data.add(new TitleValueEntity("", 5, 0, ""));
        }

        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getContext().getTheme();


        mPaintWebFill = new Paint();
        mPaintWebFill.setAntiAlias(true);
        mPaintWebFill.setStrokeWidth(LocalDisplay.dp2px(1));
        mPaintWebFill.setColor(COLORS[1]);
        mPaintWebFill.setStyle(Paint.Style.STROKE);
        mPaintWebFill.setStrokeWidth(2);

        mPaintWebBorder = new Paint();
        mPaintWebBorder.setColor(Color.RED);
        mPaintWebBorder.setStyle(Paint.Style.STROKE);
        mPaintWebBorder.setStrokeWidth(2);
        mPaintWebBorder.setAntiAlias(true);

        mPaintDataBorder = new Paint();
        mPaintDataBorder.setColor(COLORS[0]);
        mPaintDataBorder.setStyle(Paint.Style.STROKE);
        mPaintDataBorder.setStrokeWidth(2);
        mPaintDataBorder.setAntiAlias(true);

        theme.resolveAttribute(R.attr.txt_side_menu, typedValue, true);
        int colorId = typedValue.resourceId;
        mPaintFont = new Paint();
        mPaintFont.setTextSize(LocalDisplay.designedDP2px(8));
        mPaintFont.setAntiAlias(true);
        mPaintFont.setColor(getContext().getResources().getColor(colorId));


        mPaintPoint = new Paint();
        mPaintPoint.setColor(COLORS[1]);
        mPaintPoint.setAntiAlias(true);

        mPaintInsidePoint = new Paint();
        mPaintInsidePoint.setColor(COLORS[0]);

        centerPointOffset = LocalDisplay.dp2px(5);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = super.getHeight();


        // Radii follow the height only: a 200 px tall view gives an outer radius of 90 px and an
        // inner one of 70 px.
        longitudeLength = (int) (height / 2f * 0.9);
        longitudeInsideLength = (int) (height / 2f * 0.7);
        position = new Point((int) (super.getWidth() / 2f), (int) (super.getHeight() / 2f) + centerPointOffset);

        drawWeb(canvas);

        drawData(canvas);
    }

    /**
     * Axis i sits at angle i * 2π / longitudeNum from straight up, going counterclockwise, at
     * radius longitudeLength * pos. With 5 axes and radius 90, axis 0 is 90 px above the center
     * and axis 1 lands at (cx - 85.6, cy - 27.8).
     */
    private List<PointF> getWebAxisPoints(float pos) {
        List<PointF> points = new ArrayList<PointF>();

        for (int i = 0; i < longitudeNum; i++) {
            PointF pt = new PointF();
            float offsetX = (float) (position.x - longitudeLength * pos
                    * Math.sin(i * 2 * Math.PI / longitudeNum));
            float offsetY = (float) (position.y - longitudeLength * pos
                    * Math.cos(i * 2 * Math.PI / longitudeNum));
            pt.set(offsetX, offsetY);
            points.add(pt);
        }
        return points;
    }

    private List<PointF> getWebAxisInsidePoints(float pos) {
        List<PointF> points = new ArrayList<PointF>();

        for (int i = 0; i < longitudeNum; i++) {
            PointF pt = new PointF();
            float offsetX = (float) (position.x - longitudeInsideLength * pos
                    * Math.sin(i * 2 * Math.PI / longitudeNum));
            float offsetY = (float) (position.y - longitudeInsideLength * pos
                    * Math.cos(i * 2 * Math.PI / longitudeNum));
            pt.set(offsetX, offsetY);
            points.add(pt);
        }
        return points;
    }

    /**
     * 获取数据的坐标值
     */
    private List<PointF> getDataPoints(List<TitleValueEntity> data) {
        List<PointF> points = new ArrayList<PointF>();

        for (int i = 0; i < longitudeNum; i++) {
            PointF pt = new PointF();
            float value = data.get(i).getValue();
            // Clamping to 1..7.78 keeps every data point between the center and roughly the outer
            // ring.
            if (value >= 7.78f) {
                value = 7.78f;
            } else if (value <= 1) {
                value = 1;
            }
            // Radius is value / 10 * 1.3 of the outer radius: with 90 px, a value of 5 plots at
            // 58.5 px and the 7.78 cap at about 91 px.
            float offsetX = (float) (position.x - (value / 10) * 1.3 * longitudeLength
                    * Math.sin(i * 2 * Math.PI / longitudeNum));
            float offsetY = (float) (position.y - (value / 10) * 1.3 * longitudeLength
                    * Math.cos(i * 2 * Math.PI / longitudeNum));
            pt.set(offsetX, offsetY);
            points.add(pt);
        }
        return points;
    }

    /**
     * Builds both web paths and draws the titles in one pass; with a null list only the vertex
     * dots are drawn.
     */
    private void drawWeb(Canvas canvas) {

        Path mPath = new Path();
        List<PointF> pointList = getWebAxisPoints(1);

        Path mInsidePath = new Path();
        List<PointF> pointInsideList = getWebAxisInsidePoints(1);

        if (data != null) {
            for (int i = 0; i < pointList.size(); i++) {
                PointF pt = pointList.get(i);
                PointF ptInside = pointInsideList.get(i);
                if (i == 0) {
                    mPath.moveTo(pt.x, pt.y);
                    mInsidePath.moveTo(ptInside.x, ptInside.y);
                } else {
                    mPath.lineTo(pt.x, pt.y);
                    mInsidePath.lineTo(ptInside.x, ptInside.y);
                }

                float realx = 0;
                float realy = 0;
                String title = data.get(i).getTitle();

                // Left of center the title ends at the vertex, right of center it starts 10 px
                // past it, and on the vertical axis it is centered.
                if (pt.x < position.x) {
                    realx = pt.x - mPaintFont.measureText(title);
                } else if (pt.x > position.x) {
                    realx = pt.x + 10;
                } else {
                    realx = pt.x - mPaintFont.measureText(title) / 2;
                }

                // Left-side titles are nudged by quadrant: 20 px further left below center, 10 px
                // back toward the vertex above it.
                if (pt.x < position.x && pt.y > position.y) {
                    realx = pt.x - mPaintFont.measureText(title) - 20;
                }

                if (pt.x < position.x && pt.y < position.y) {
                    realx = pt.x - mPaintFont.measureText(title) + 10;
                }

                // Titles below center go 20 px under the vertex, all others 20 px above it.
                if (pt.y > position.y) {
                    realy = pt.y + 20;
                } else if (pt.y < position.y) {
                    realy = pt.y - 20;
                } else {
                    realy = pt.y - 20;
                }
                canvas.drawText(title, realx, realy, mPaintFont);

                // title click bounds
                Rect rect = new Rect();
                // Tap area sized from the text width w on both axes, from w/2 left of and above
                // the text origin to w right of and below it; w = 40 at (100, 50) gives (80,
                // 30)-(140, 90).
                rect.set(   (int)realx - (int)mPaintFont.measureText(title)/2 ,
                            (int)realy - (int)mPaintFont.measureText(title)/2 ,
                            (int)realx + (int)mPaintFont.measureText(title)   ,
                            (int)realy + (int)mPaintFont.measureText(title));
                // Keyed by axis index and overwritten on every draw, so taps match the last drawn
                // layout.
                titleOnClick.put(i, rect);

            }
        }

        mPath.close();
        mInsidePath.close();

        canvas.drawPath(mPath, mPaintWebFill);
        canvas.drawPath(mInsidePath, mPaintWebFill);

        for (int i = 0; i < pointList.size(); i++) {
            PointF pt = pointList.get(i);
            // A 12 px faint dot with a 6 px opaque dot inside, centered 3 px up and left of the
            // vertex.
            canvas.drawCircle(pt.x - 3, pt.y - 3, 12, mPaintPoint);
            canvas.drawCircle(pt.x - 3, pt.y - 3, 6, mPaintInsidePoint);
        }

    }

    /**
     * Position of the last ACTION_DOWN; the tap test on ACTION_UP uses this point, not the lift
     * point.
     */
    private int onTouchX = 0;
    private int onTouchY = 0;
    /**
     * Tap rectangles by axis index, filled by drawWeb; empty before the first draw, so early taps
     * match nothing.
     */
    private HashMap<Integer, Rect> titleOnClick = new HashMap<Integer, Rect>();
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                 onTouchX = (int) event.getX();
                 onTouchY = (int) event.getY();
                 break;
            case MotionEvent.ACTION_UP:
                // Each rectangle containing the down point fires the listener, so one tap can
                // report several entries.
                for (int i = 0; i < titleOnClick.size() && i < longitudeNum; i++) {
                    Rect rect = titleOnClick.get(i);

                    if (rect.contains(onTouchX, onTouchY)) {
                        if (iSpiderWeChartOnClick != null) {
                            iSpiderWeChartOnClick.onClick(data.get(i));
                        }
                    }
                }
                break;
        }
        // Consuming ACTION_DOWN is what lets the view receive the matching ACTION_UP.
        return true;
    }

    // 点击事件
    private ISpiderWeChartOnClick iSpiderWeChartOnClick;
    public void setSpiderWeChartOnClikc(ISpiderWeChartOnClick iSpiderWeChartOnClick) {
        this.iSpiderWeChartOnClick   = iSpiderWeChartOnClick;
    }
    public interface ISpiderWeChartOnClick {
        void onClick(TitleValueEntity entity);
    }


    private void drawData(Canvas canvas) {
        if (data != null) {
            Path mPath = new Path();
            List<PointF> pointList = getDataPoints(data);

            for (int i = 0; i < pointList.size(); i++) {
                PointF pt = pointList.get(i);
                if (i == 0) {
                    mPath.moveTo(pt.x, pt.y);
                } else {
                    mPath.lineTo(pt.x, pt.y);
                }
            }
            mPath.close();
            canvas.drawPath(mPath, mPaintDataBorder);
        }

    }

    public List<TitleValueEntity> getData() {
        return data;
    }

    /**
     * Stores the list itself and redraws; it needs at least longitudeNum entries.
     */
    public void setData(List<TitleValueEntity> data) {
        this.data = data;
        invalidate();
        postInvalidate();
    }

    public int getLongitudeNum() {
        return longitudeNum;
    }

    public void setLongitudeNum(int longitudeNum) {
        this.longitudeNum = longitudeNum;
    }




}
