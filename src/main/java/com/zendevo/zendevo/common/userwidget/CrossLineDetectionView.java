/*
 * Shows a line between two round handles drawn over the image, and an arrow from the line's middle
 * that points to one side of it. Touch events pick the handle within reach and move it. A move is
 * ignored if it would put the handle too close to an edge of the view, and undone if it would make
 * the handles overlap. The arrow stays hidden from the press until the finger lifts. onDraw draws
 * the line and handles, then drawAngleArrows works out the midpoint point3 and a reference point
 * point4 from drawAL, and aims the arrow at whichever perpendicular end lies nearer point4. The
 * getters and setters share the same Point objects that drags and drawing change in place.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.espsmart2k.espsmart2k.R;

public class CrossLineDetectionView extends ImageView {

    /**
     * Kept so drawArrow and drawEndpoints can convert dp and look up colors while drawing.
     */
    private Context context;

    private Paint linePaint;
    private Paint circlePaint;
    private Paint arrowPaint;

    // points for drawing the line
    Point point1, point2;
    // point3 is the middle of point1 and point2
    Point point3;
    // point4 is the reference point that decides which side the arrow points to
    Point point4;
    /**
     * Both are pixels. Together they set the handle's reach on touch, the drag margin at the view
     * edges and the smallest allowed gap between handles.
     */
    int handleRadius, strokeWidth;
    /**
     * Height over width: onMeasure makes the height this fraction of the width.
     */
    double aspectRatio = 0.625;
    /**
     * Set by onSizeChanged and used only to keep a dragged handle inside the view.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * 0 means no handle is being dragged, 1 means point1 and 2 means point2.
     */
    int selectedPointIndex = 0;

    // the length of the arrow drawn from the middle point
    private int arrowOffset;
    /**
     * touchX and touchY hold the latest move position; downX and downY hold the press position.
     */
    float touchX, touchY, downX, downY;
    // whether to draw the angle arrows or not
    // true: draw
    // false: not
    private boolean drawArrows = true;
    // drawAL: draw the angle arrow according to the value.
    // 0: none
    // 1, 2: the arrow points to one or the other side of the line
    private int drawAL = 0;

    /**
     * Stores the reference, so later drags change the caller's Point object directly.
     */
    public void setPoint1(Point point1) {
        this.point1 = point1;
    }

    public void setPoint2(Point point2) {
        this.point2 = point2;
    }

    /**
     * Any value set here is replaced by the midpoint whenever the arrow is drawn.
     */
    public void setPoint3(Point point3) {
        this.point3 = point3;
    }

    /**
     * drawAngleArrows writes into this object's fields, so a Point passed here is updated in
     * place.
     */
    public void setPoint4(Point point4) {
        this.point4 = point4;
    }

    /**
     * A nonzero value other than 1 or 2 matches no branch in drawAngleArrows. point4 then keeps
     * its old value, but an arrow is still drawn.
     */
    public void setDrawAL(int drawAL) {
        this.drawAL = drawAL;
        // refresh the canvas and re-draw
        invalidate();
    }

    public Point getPoint1() {
        return point1;
    }

    public Point getPoint2() {
        return point2;
    }

    public Point getPoint3() {
        return point3;
    }

    public Point getPoint4() {
        return point4;
    }

    public int getDrawAL() {
        return drawAL;
    }

    private void init(Context context) {
        this.context = context;
        linePaint = new Paint();
        linePaint.setColor(context.getResources().getColor(
                R.color.faq_text));
        linePaint.setStrokeWidth(dpToPx(context, 1));
        arrowPaint = new Paint();
        arrowPaint.setColor(Color.WHITE);
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        // Both endpoints start at (0, 0), which makes onDraw skip drawing until real points are
        // set or dragged.
        point1 = new Point(0, 0);
        point2 = new Point(0, 0);
        point4 = new Point();
        handleRadius = dpToPx(context, 6);
        strokeWidth = dpToPx(context, 1);
        arrowOffset = dpToPx(context, 30);
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel. For example, 6dp at density 1.75
     * gives 10.5 + 0.5 = 11.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public CrossLineDetectionView(Context context, AttributeSet attrs) {
        // Delegates with defStyleAttr 0, so init runs for both constructors.
        this(context, attrs, 0);
    }

    public CrossLineDetectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the height spec and forces the height to the width times aspectRatio. For
        // example, a width of 800 gives an exact height of 500.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) * aspectRatio), MeasureSpec.EXACTLY));
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    /**
     * Rotates the vector (dx, dy) by angle radians, using the standard rotation formula, and
     * rescales the result to lineLength.
     */
    public double[] rotateOffset(int dx, int dy, double angle, boolean isNormalize, double lineLength) {
        double[] rotateLXY = new double[2];
        double rotateDx = dx * Math.cos(angle) - dy * Math.sin(angle);
        double rotateDy = dx * Math.sin(angle) + dy * Math.cos(angle);
        // The array is filled only on this branch; with isNormalize false, both entries stay 0.
        if (isNormalize) {
            // normalization
            double l = Math.sqrt(rotateDx * rotateDx + rotateDy * rotateDy);
            rotateLXY[0] = rotateDx / l * lineLength;
            rotateLXY[1] = rotateDy / l * lineLength;
        }
        return rotateLXY;
    }

    public void drawArrow(Canvas canvas, int startX, int startY, int endX, int endY) {
        // Draw an arrow pointing from (startX, startY) to (endX, endY)
        double physicalArrowHei = dpToPx(context, 14);
        double physicalArrowWid = dpToPx(context, 6);
        // The head is 14dp deep and 6dp wide on each side of the shaft. At density 1, theta is
        // atan(6/14), about 0.405 rad, and l is sqrt(232), about 15.23 px.
        double theta = Math.atan(physicalArrowWid / physicalArrowHei);
        double l = Math.sqrt(physicalArrowWid * physicalArrowWid +
                physicalArrowHei * physicalArrowHei);
        int dx = endX - startX;
        int dy = endY - startY;
        // Rotating the shaft direction by plus and minus theta and scaling it to l, then
        // subtracting from the tip, places the two back corners 14dp behind the tip and 6dp to
        // each side.
        double[] lxy = rotateOffset(dx, dy, theta, true, l);
        double[] rxy = rotateOffset(dx, dy, -theta, true, l);
        double lx = endX - lxy[0];
        double ly = endY - lxy[1];
        double rx = endX - rxy[0];
        double ry = endY - rxy[1];
        // intValue truncates toward zero, so the corners may shift by up to a pixel.
        int intLX = new Double(lx).intValue();
        int intLY = new Double(ly).intValue();
        int intRX = new Double(rx).intValue();
        int intRY = new Double(ry).intValue();
        arrowPaint.setStrokeWidth(dpToPx(context, 1));
        canvas.drawLine(startX, startY, endX, endY, arrowPaint);
        // arrowPaint keeps the default FILL style, so this closed path is drawn as a solid
        // triangle.
        Path mPath = new Path();
        mPath.moveTo(endX, endY);
        mPath.lineTo(intLX, intLY);
        mPath.lineTo(intRX, intRY);
        mPath.close();
        canvas.drawPath(mPath, arrowPaint);
    }

    /**
     * Draw angle arrows.
     */
    private void drawAngleArrows(Canvas canvas) {

        // if drawAL == 0, don't draw
        if (drawAL == 0) {
            return;
        }

        // point3 is the middle of point1 and point2
        point3 = new Point((int) (point1.x + point2.x) / 2, (int) (point1.y + point2.y) / 2);

        // end points of the perpendicular through the middle point, one on each side of the main line
        int middlePerpX1 = (int) (point3.x + arrowOffset * (point1.y - point3.y) /
                Math.sqrt(Math.pow(point1.x - point3.x, 2) + Math.pow(point1.y - point3.y, 2)));
        // These four values take (point1 minus point3), scale it to arrowOffset and turn it 90
        // degrees each way. For example, point1 (100, 100) and point2 (300, 100) give point3 (200,
        // 100). At density 1 the ends are (200, 130) and (200, 70).
        int middlePerpY1 = (int) (point3.y - arrowOffset * (point1.x - point3.x) /
                Math.sqrt(Math.pow(point1.x - point3.x, 2) + Math.pow(point1.y - point3.y, 2)));
        int middlePerpX2 = (int) (point3.x - arrowOffset * (point1.y - point3.y) /
                Math.sqrt(Math.pow(point1.x - point3.x, 2) + Math.pow(point1.y - point3.y, 2)));
        int middlePerpY2 = (int) (point3.y + arrowOffset * (point1.x - point3.x) /
                Math.sqrt(Math.pow(point1.x - point3.x, 2) + Math.pow(point1.y - point3.y, 2)));
        /**
         * Calculate point4.
         * See the usage of point4 in this function.
         */
        if (point1.x < point2.x && point1.y > point2.y ||
                point1.x > point2.x && point1.y < point2.y) {
            // Lines that rise to the right on screen use a bounding-box corner as point4. For
            // example, with point1 (100, 300) and point2 (300, 100), drawAL 1 gives (100, 100).
            // The nearer end is then (179, 179), so the arrow points up-left.
            if (drawAL == 1) {
                point4.x = point1.x;
                point4.y = point2.y;
            } else if (drawAL == 2) {
                point4.x = point2.x;
                point4.y = point1.y;
            }
        } else if (point1.x < point2.x && point1.y < point2.y ||
                point1.x > point2.x && point1.y > point2.y) {
            if (drawAL == 1) {
                point4.x = point2.x;
                point4.y = point1.y;
            } else if (drawAL == 2) {
                point4.x = point1.x;
                point4.y = point2.y;
            }
        } else if (point1.x == point2.x && point1.y < point2.y) {
            // For vertical lines, point4 sits one pixel to the left or right of the line at the
            // midpoint's height, which is enough to pick a side.
            if (drawAL == 1) {
                point4.x = point2.x + 1;
                point4.y = point3.y;
            } else if (drawAL == 2) {
                point4.x = point1.x - 1;
                point4.y = point3.y;
            }
        } else if (point1.x == point2.x && point1.y > point2.y) {
            if (drawAL == 1) {
                point4.x = point2.x - 1;
                point4.y = point3.y;
            } else if (drawAL == 2) {
                point4.x = point1.x + 1;
                point4.y = point3.y;
            }
        } else if (point1.y == point2.y && point1.x < point2.x) {
            // For the horizontal example with point1 (100, 100) and point2 (300, 100), drawAL 1
            // gives point4 (200, 99). The arrow then goes to (200, 70), which is up on screen.
            // drawAL 2 gives (200, 101), so the arrow goes down.
            if (drawAL == 1) {
                point4.x = point3.x;
                point4.y = point1.y - 1;
            } else if (drawAL == 2) {
                point4.x = point3.x;
                point4.y = point2.y + 1;
            }
        } else if (point1.y == point2.y && point1.x > point2.x) {
            if (drawAL == 1) {
                point4.x = point3.x;
                point4.y = point1.y + 1;
            } else if (drawAL == 2) {
                point4.x = point3.x;
                point4.y = point2.y - 1;
            }
        }

        // select the closer arrow end point to point4
        double middlePerp1ToPoint4 = Math.abs(Math.sqrt(Math.pow(point4.x - middlePerpX1, 2) + Math.pow(point4.y - middlePerpY1, 2)));
        double middlePerp2ToPoint4 = Math.abs(Math.sqrt(Math.pow(point4.x - middlePerpX2, 2) + Math.pow(point4.y - middlePerpY2, 2)));

        // When the two distances are equal, the second end is used.
        if (middlePerp1ToPoint4 < middlePerp2ToPoint4) {
            drawArrow(canvas, point3.x, point3.y, middlePerpX1, middlePerpY1);
        } else {
            drawArrow(canvas, point3.x, point3.y, middlePerpX2, middlePerpY2);
        }

    }

    /**
     * Each handle is drawn twice with the shared circlePaint: a filled disc in the line color,
     * then a white ring of the same radius. Style and color are set again before each fill because
     * the previous stroke pass left them changed.
     */
    private void drawEndpoints(Canvas canvas) {
        // draw the main line
        canvas.drawLine(point1.x, point1.y, point2.x, point2.y, linePaint);

        // draw circles
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(context.getResources().getColor(R.color.faq_text));
        canvas.drawCircle(point1.x, point1.y, handleRadius, circlePaint);
        circlePaint.setStrokeWidth(strokeWidth);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(point1.x, point1.y, handleRadius, circlePaint);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(context.getResources().getColor(R.color.faq_text));
        canvas.drawCircle(point2.x, point2.y, handleRadius, circlePaint);
        circlePaint.setStrokeWidth(strokeWidth);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(point2.x, point2.y, handleRadius, circlePaint);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // don't draw anything if both of the two endpoints are (0, 0)
        if (point1.x == 0 && point1.y == 0 && point2.x == 0 && point2.y == 0)
            return;
        // drawArrows is false while a handle is being dragged, so only the line and handles show
        // during a drag.
        drawEndpoints(canvas);
        if (drawArrows)
            drawAngleArrows(canvas);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event, so this view receives the whole gesture even when no
        // handle is hit.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // A handle is reachable within handleRadius + strokeWidth + 100 px. At density 2
                // that is 12 + 2 + 100 = 114 px. point1 is tested first, so it wins when both
                // handles are in reach.
                if (Math.sqrt(Math.pow(point1.x - downX, 2) + Math.pow(point1.y - downY, 2)) <= (handleRadius + strokeWidth + 100)) {
                    selectedPointIndex = 1;
                    // Nothing is invalidated here; the arrow disappears on the next redraw, which
                    // the first accepted move triggers.
                    drawArrows = false;
                } else if (Math.sqrt(Math.pow(point2.x - downX, 2) + Math.pow(point2.y - downY, 2)) <= (handleRadius + strokeWidth + 100)) {
                    selectedPointIndex = 2;
                    drawArrows = false;
                } else {
                    selectedPointIndex = 0;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a press that grabbed a handle brings the arrow back and redraws.
                if (selectedPointIndex != 0) {
                    drawArrows = true;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                touchY = event.getY();
                touchX = event.getX();
                // Moves within handleRadius + strokeWidth of any edge are ignored, so the handle
                // circle stays fully inside the view.
                if ((touchX <= handleRadius + strokeWidth) || (touchX >= viewWidth - handleRadius - strokeWidth)) {
                    break;
                }
                if ((touchY <= handleRadius + strokeWidth) || (touchY >= viewHeight - handleRadius - strokeWidth)) {
                    break;
                }
                // keep the old values of point1 and point2 so they can be restored
                int oldPoint1X = point1.x;
                int oldPoint1Y = point1.y;
                int oldPoint2X = point2.x;
                int oldPoint2Y = point2.y;
                if (selectedPointIndex == 1) {
                    point1.x = (int) touchX;
                    point1.y = (int) touchY;
                } else if (selectedPointIndex == 2) {
                    point2.x = (int) touchX;
                    point2.y = (int) touchY;
                }
                // The handles count as overlapping when their centers are within 2 * (handleRadius
                // + strokeWidth), which is 28 px at density 2. In that case the moved point goes
                // back to its previous spot.
                double point1ToPoint2 = Math.abs(Math.sqrt(Math.pow(point1.x - point2.x, 2) + Math.pow(point1.y - point2.y, 2)));
                // if point1 and point2 overlap, restore the moved point
                if (point1ToPoint2 <= 2 * (handleRadius + strokeWidth)) {
                    if (selectedPointIndex == 1) {
                        point1.x = oldPoint1X;
                        point1.y = oldPoint1Y;
                    } else if (selectedPointIndex == 2) {
                        point2.x = oldPoint2X;
                        point2.y = oldPoint2Y;
                    }
                    break;
                }
                // With no handle selected, a move changes nothing and does not redraw.
                if (selectedPointIndex != 0) {
                    drawArrows = false;
                    invalidate();
                }
                break;
        }

        return true;
    }


}
