/*
 * Draws a radar chart: an outer and an inner polygon with one vertex per axis, a title beside each
 * outer vertex, and a closed polygon through each entry's clamped value. onDraw sizes both rings
 * from the view height and recomputes the centre, then calls drawWeb followed by drawData. drawWeb
 * also rebuilds the title hit rectangles that onTouchEvent reads. Every drawing loop reads
 * data.get(i) for i below longitudeNum, so the list must hold at least that many entries. setData
 * swaps the list and requests a redraw.
 */
package com.evvitia.widget.radar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.evvitia.ui.R;
import com.ixdaro.util.LocalDisplay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 蜘蛛网状图
 */

public class SpiderWebChart extends View {
    /**
     * Index 0 is the opaque colour for the data outline and the small dot of each vertex marker;
     * index 1 is the translucent colour for both web rings and the larger marker disc.
     */
    public static final int[] COLORS = {0xFFFFC81F, 0x26FFC81F};
    protected List<TitleValueEntity> data = new ArrayList<>();
    /**
     * Number of axes, and so the vertex count of every polygon; each loop reads data up to this
     * index.
     */
    protected int longitudeNum = 5;
    /**
     * Starting radii only; onDraw overwrites both from the view height before anything is drawn.
     */
    private int longitudeLength = 180 - 100;
    private int longitudeInsideLength = longitudeLength - 10;
    /**
     * Chart centre, recomputed in onDraw before any point is derived from it.
     */
    private Point position = new Point(0, 0);
    private Paint mPaintWebFill;
    private Paint mPaintWebBorder;
    private Paint mPaintDataBorder;
    private Paint mPaintFont;
    private Paint mPaintPoint;
    private Paint mPaintInsidePoint;
    /**
     * Shifts the centre 5dp below the view's middle.
     */
    private int centerPointOffset = 0;

    /**
     * Title hit rectangles keyed by axis index, rebuilt on every drawWeb; touches before the first
     * draw find none.
     */
    private HashMap<Integer, Rect> titleOnClick = new HashMap<Integer, Rect>();

    private ISpiderWeChartOnClick iSpiderWeChartOnClick;

    /**
     * Position of the last ACTION_DOWN; ACTION_UP tests this point, not the release point.
     */
    private int onTouchX = 0;
    private int onTouchY = 0;

    public SpiderWebChart(Context context) {
        this(context, null);
    }

    public SpiderWebChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpiderWebChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Placeholder entries with empty titles and value 5 let the chart draw before setData is
        // called.
        for (int i = 0; i < longitudeNum; i++) {
            data.add(new TitleValueEntity("", 5, 0, ""));
        }

        TypedValue outValue = new TypedValue();
        Resources.Theme theme = getContext().getTheme();

        mPaintWebFill = new Paint();
        mPaintWebFill.setAntiAlias(true);
        mPaintWebFill.setStrokeWidth(LocalDisplay.dp2px(1));
        mPaintWebFill.setColor(COLORS[1]);
        mPaintWebFill.setStyle(Paint.Style.STROKE);
        // The stroke width ends at 2 px, because this call replaces the dp value set above.
        mPaintWebFill.setStrokeWidth(2);

        // web
        mPaintWebBorder = new Paint();
        mPaintWebBorder.setColor(Color.RED);
        mPaintWebBorder.setStyle(Paint.Style.STROKE);
        mPaintWebBorder.setStrokeWidth(2);
        mPaintWebBorder.setAntiAlias(true);
        // data
        mPaintDataBorder = new Paint();
        mPaintDataBorder.setColor(COLORS[0]);
        mPaintDataBorder.setStyle(Paint.Style.STROKE);
        mPaintDataBorder.setStrokeWidth(2);
        mPaintDataBorder.setAntiAlias(true);

        // font color
        theme.resolveAttribute(R.attr.txt_side_menu, outValue, true);
        int textColorResid = outValue.resourceId;

        mPaintFont = new Paint();
        mPaintFont.setTextSize(LocalDisplay.designedDP2px(8));
        mPaintFont.setAntiAlias(true);
        mPaintFont.setColor(getContext().getResources().getColor(textColorResid));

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
        // Example: a height of 400 px gives an outer radius of 180 and an inner radius of 140; the
        // width does not affect either radius.
        longitudeLength = (int) (super.getHeight() / 2f * 0.9);
        longitudeInsideLength = (int) (super.getHeight() / 2f * 0.7);

        position = new Point((int) (super.getWidth() / 2f), (int) (super.getHeight() / 2f) + centerPointOffset);

        drawWeb(canvas);
        drawData(canvas);
    }

    /**
     * Vertex i sits at angle 2πi/n measured from straight up: x subtracts r·sin and y subtracts
     * r·cos, so vertex 0 is directly above the centre and later vertices run counter-clockwise on
     * screen. With n = 5, vertex 1 is at 72°, about 0.95r left of the centre and 0.31r above it.
     */
    private List<PointF> getWebAxisPoints(float scale) {
        List<PointF> points = new ArrayList<PointF>();
        for (int i = 0; i < longitudeNum; i++) {
            PointF point = new PointF();
            point.set((float) (position.x - longitudeLength * scale * Math.sin(2 * Math.PI * i / (double) longitudeNum)),
                    (float) (position.y - longitudeLength * scale * Math.cos(2 * Math.PI * i / (double) longitudeNum)));
            points.add(point);
        }
        return points;
    }

    /**
     * Same geometry as getWebAxisPoints, but on the inner radius.
     */
    private List<PointF> getWebAxisInsidePoints(float scale) {
        List<PointF> points = new ArrayList<PointF>();
        for (int i = 0; i < longitudeNum; i++) {
            PointF point = new PointF();
            point.set((float) (position.x - longitudeInsideLength * scale * Math.sin(2 * Math.PI * i / (double) longitudeNum)),
                    (float) (position.y - longitudeInsideLength * scale * Math.cos(2 * Math.PI * i / (double) longitudeNum)));
            points.add(point);
        }
        return points;
    }


    /**
     * Clamps each value to [1, 7.78], then scales the outer radius by value / 10 × 1.3. Example: a
     * value of 5 gives 0.65 of the outer radius, 7.78 or more gives about 1.01, just past the
     * outer ring, and 0 or below is drawn as 1, at 0.13.
     */
    private List<PointF> getDataPoints(List<TitleValueEntity> data) {
        List<PointF> points = new ArrayList<PointF>();
        for (int i = 0; i < longitudeNum; i++) {
            PointF point = new PointF();
            float value = data.get(i).getValue();
            if (value >= 7.78f) {
                value = 7.78f;
            } else if (value <= 1) {
                value = 1f;
            }
            point.set((float) (position.x - longitudeLength * (value / 10f * 1.3) * Math.sin(2 * Math.PI * i / (double) longitudeNum)),
                    (float) (position.y - longitudeLength * (value / 10f * 1.3) * Math.cos(2 * Math.PI * i / (double) longitudeNum)));
            points.add(point);
        }
        return points;
    }

    private void drawWeb(Canvas canvas) {
        // 画网
        List<PointF> points;
        List<PointF> insidePoints;
        Path path = new Path();

        // 画设置的点
        points = getWebAxisPoints(1);


        //画内层的图
        Path layerSPath = new Path();
        insidePoints = getWebAxisInsidePoints(1);

        // Cleared first so the hit rectangles match only the layout of this draw.
        titleOnClick.clear();
        if (data != null) {
            for (int i = 0; i < points.size(); i++) {
                PointF point = points.get(i);
                PointF insidePoint = insidePoints.get(i);
                if (i == 0) {
                    // 起点
                    path.moveTo(point.x, point.y);
                    layerSPath.moveTo(insidePoint.x, insidePoint.y);
                } else {
                    // 其他点
                    path.lineTo(point.x, point.y);
                    layerSPath.lineTo(insidePoint.x, insidePoint.y);
                }
                //画字
                String title = data.get(i).getTitle();
                float x, y;

                // Titles left of the centre end at their vertex, titles right of it start 10 px
                // past it, and a title on the vertical axis is centred. The two checks below then
                // move lower-left titles a further 20 px left and upper-left titles 10 px right.
                if (point.x < position.x) {
                    x = point.x - mPaintFont.measureText(title);
                } else if (point.x > position.x) {
                    x = point.x + 10;
                } else {
                    x = point.x - mPaintFont.measureText(title) / 2;
                }

                if (point.x < position.x && point.y > position.y) {
                    x = point.x - mPaintFont.measureText(title) - 20;
                }

                if (point.x < position.x && point.y < position.y) {
                    x = point.x - mPaintFont.measureText(title) + 10;
                }


                // Titles below the centre get a baseline 20 px below the vertex; all others get
                // one 20 px above it.
                if (point.y > position.y) {
                    y = point.y + 20;
                } else if (point.y < position.y) {
                    y = point.y - 20;
                } else {
                    y = point.y - 20;
                }

                // draw title
                canvas.drawText(title, x, y, mPaintFont);

                Rect rect = new Rect();
                // The hit area is sized by the text width w, from (x − w/2, y − w/2) to (x + w, y
                // + w), so its height follows the title length rather than the font size.
                rect.set((int) x - (int) mPaintFont.measureText(title) / 2, (int) y - (int) mPaintFont.measureText(title) / 2, (int) x + (int) mPaintFont.measureText(title), (int) y + (int) mPaintFont.measureText(title));
                titleOnClick.put(i, rect);
            }
        }
        path.close(); // 使这些点构成封闭的多边形
        layerSPath.close();

        //画填充颜色
        canvas.drawPath(path, mPaintWebFill);
        canvas.drawPath(layerSPath, mPaintWebFill);

        for (int i = 0; i < points.size(); i++) {
            PointF pointF = points.get(i);
            // Each vertex gets a translucent 12 px disc with an opaque 6 px dot, both offset 3 px
            // up and left.
            canvas.drawCircle(pointF.x - 3, pointF.y - 3, 12, mPaintPoint);
            canvas.drawCircle(pointF.x - 3, pointF.y - 3, 6, mPaintInsidePoint);
        }

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every action keeps the gesture on this view, so ACTION_UP arrives. On
        // release, the listener is called once for each title rectangle that contains the down
        // point, with that axis's entry, so overlapping rectangles give several calls.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchX = (int) event.getX();
                onTouchY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                for (int i = 0; i < titleOnClick.size(); i++) {
                    Rect rect = titleOnClick.get(i);
                    if (rect.contains(onTouchX, onTouchY)) {
                        if (iSpiderWeChartOnClick != null) {
                            iSpiderWeChartOnClick.onClick(data.get(i));
                        }
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    public void setSpiderWeChartOnClikc(ISpiderWeChartOnClick iSpiderWeChartOnClick) {
        this.iSpiderWeChartOnClick = iSpiderWeChartOnClick;
    }

    /**
     * Joins the clamped value points in axis order and closes the polygon, outlined with the
     * opaque colour.
     */
    private void drawData(Canvas canvas) {
        if (data != null) {
            Path path = new Path();
            List<PointF> points = getDataPoints(data);
            for (int i = 0; i < points.size(); i++) {
                PointF point = points.get(i);
                if (i == 0) {
                    // 起点
                    path.moveTo(point.x, point.y);
                } else {
                    // 其他点
                    path.lineTo(point.x, point.y);
                }
            }
            path.close(); // 使这些点构成封闭的多边形

            // 绘制data
            canvas.drawPath(path, mPaintDataBorder);
        }
    }

    public interface ISpiderWeChartOnClick {
        void onClick(TitleValueEntity data);
    }

    public List<TitleValueEntity> getData() {
        return data;
    }

    /**
     * The list is kept, not copied. On the main thread, invalidate runs at once; postInvalidate
     * also queues a redraw, so the method can be called from other threads.
     */
    public void setData(List<TitleValueEntity> data) {
        this.data = data;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.invalidate();
        }
        this.postInvalidate();
    }

    public int getLongitudeNum() {
        return longitudeNum;
    }

    /**
     * Changes only the count; data is not resized and no redraw is requested, so the list must
     * already hold this many entries before the next draw.
     */
    public void setLongitudeNum(int longitudeNum) {
        this.longitudeNum = longitudeNum;
    }

}
