/*
 * Draws a 270-degree dial. A filled arc runs from the minimum to the selected temperature, tick
 * marks cover the rest, a title sits below, and the centre shows a power value in W or kW. setTemp
 * sets the range, temperature and power and recomputes the degrees per tick, and onDraw reads
 * these fields. Only after setCanRotate(true) does onTouchEvent turn changes in finger angle into
 * rotateAngle, round that to a whole temperature and redraw. On release after a drag the view
 * snaps to that temperature and reports it to OnTempChangeListener. A release without a drag
 * reports to the nested OnClickListener instead.
 */
package com.zenrolio.wisdombox.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.zenrolio.wisdombox.R;

/**
 * 温控
 **/
public class TempControlView extends View {

    private int dialRadius; //表盘半径
    private int arcRadius; //圆弧半径
    private int width; //控件宽
    private int height; //控件高
    private Paint dialPaint; //刻度画笔
    private Paint arcPaint; //弧画笔
    private Paint titlePaint; //标题画笔
    private Paint contentPaint; //单位画笔
    private Paint tempPaint; //数值画笔
    private Paint tempFlagPaint;
    private Paint buttonPaint; //按钮画笔
    /**
     * The sweep in degrees from the minimum end, kept between 0 and 270 by IncreaseAngle. The
     * temperature is derived from it.
     */
    private float rotateAngle; //旋转角度
    /**
     * The number of ticks per degree of temperature. setAngleRate changes it, but angleOne only
     * follows at the next setTemp.
     */
    private int angleRate; //角度的倍率
    private boolean isDown; // 是否已经按下
    private OnTempChangeListener onTempChangeListener; // 圆弧 温度值改变的接口
    private boolean isMove;
    /**
     * The finger angle from the last down or move event, so each move applies only the change
     * since then.
     */
    private float currentAngle; // 当前按钮的角度
    private double temperature; // 当前温度的值
    private double current; // 当前功率的值
    private OnClickListener onClickListener; // 点击的接口监听
    private int minTemp; //最低温
    private int maxTemp; //最高温
    private int scaleHeight; //刻度直线长度
    private PaintFlagsDrawFilter paintFlagsDrawFilter; // 抗锯齿
    /**
     * Degrees per tick: 270 divided by the temperature span and then by angleRate. With the
     * defaults of 15 to 30 and rate 4 this gives 4.5.
     */
    private float angleOne; //每个刻度所占的角度
    private String title; // 标题
    private boolean canRotate; //是否可以旋转

    public TempControlView(Context context) {
        this(context, null);
    }

    public TempControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TempControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // scaleHeight is both the tick length and the arc's stroke width, so the ticks and the arc
        // share one ring.
        scaleHeight = dp2px(10);
        title = "";
        temperature = 0;
        minTemp = 15;
        maxTemp = 30;
        angleRate = 4;
        angleOne = 270f / (maxTemp - minTemp) / angleRate;
        canRotate = false; //一开始不能滑动调节
        init();
    }

    private void init() {
        //刻度画笔
        dialPaint = new Paint();
        dialPaint.setAntiAlias(true);
        dialPaint.setStrokeWidth(dp2px(2));
        dialPaint.setColor(getResources().getColor(R.color.main));
        dialPaint.setStyle(Paint.Style.FILL);
        //弧画笔
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(getResources().getColor(R.color.main));
        arcPaint.setStrokeWidth(scaleHeight);
        arcPaint.setStyle(Paint.Style.STROKE);
        //标题画笔
        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(sp2px(13));
        titlePaint.setColor(getResources().getColor(R.color.black));
        titlePaint.setStyle(Paint.Style.FILL);
        //内容画笔
        contentPaint = new Paint();
        contentPaint.setAntiAlias(true);
        contentPaint.setTextSize(sp2px(24));
        contentPaint.setColor(getResources().getColor(R.color.main));
        contentPaint.setStyle(Paint.Style.FILL);
        //温度画笔
        tempPaint = new Paint();
        tempPaint.setAntiAlias(true);
        tempPaint.setTextSize(sp2px(40));
        tempPaint.setColor(getResources().getColor(R.color.main));
        tempPaint.setStyle(Paint.Style.FILL);
    }
    /**
     *
     * 设置各部分颜色
     * @param color 线、弧、字的颜色
     */
    public void changeColor(int color){
        dialPaint.setColor(color);
        arcPaint.setColor(color);
        contentPaint.setColor(color);
        tempPaint.setColor(color);
        invalidate();
    }
    /**
     * 在View大小改变的时候执行
     *
     * @param w
     * @param h
     * @param oldw
     * @param oldh
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the dial square using the shorter side. Drawing and calcAngle both centre on
        // getWidth()/getHeight(), so touches line up with the drawn dial.
        width = Math.min(h, w);
        height = width;
        dialRadius = width / 2 - dp2px(20);
        // The inset of half a stroke makes the arc span dialRadius - scaleHeight to dialRadius,
        // the same band the ticks occupy.
        arcRadius = width / 2 - dp2px(20) - scaleHeight / 2;
    }

    /**
     * 在onDraw()中绘制
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws the ticks, then the filled arc, then the title, then the centre value.
        drawScale(canvas);
        drawLine(canvas);
        drawText(canvas);
        drawTemp(canvas);
    }

    /**
     * 画刻度
     *
     * @param canvas
     */
    private void drawScale(Canvas canvas) {
        canvas.save();
        canvas.translate(getWidth() / 2, getHeight() / 2);
        // Rotating 133 degrees clockwise moves a tick drawn at twelve o'clock to the lower right,
        // the maximum end of the dial. Each later tick steps anticlockwise from there.
        canvas.rotate(133);
        int angleSum=angleRate*maxTemp;
        // Ticks run from the maximum down to the current temperature, so they cover only the
        // unfilled part. At 20 with range 15 to 30 and rate 4, i runs from 120 down to 81: 40
        // ticks over 180 degrees, while the arc takes the other 90.
        for (int i = angleSum; i > angleRate * temperature; i--) {
            canvas.drawLine(0, -dialRadius, 0, -dialRadius + scaleHeight, dialPaint);

            canvas.rotate(-angleOne);
        }
        canvas.restore();
    }

    /**
     * 画弧
     *
     * @param canvas
     */
    private void drawArc(Canvas canvas) {
        canvas.save();
        canvas.translate(getWidth() / 2, getHeight() / 2);
        canvas.rotate(137);
        int r = arcRadius;
        RectF rect = new RectF(-r, -r, r, r);
        canvas.drawArc(rect, 0, 265, false, arcPaint);
        canvas.restore();
    }

    /**
     * 画圆弧
     *
     * @param canvas
     */
    private void drawLine(Canvas canvas) {
        canvas.save();
        canvas.translate(getWidth() / 2, getHeight() / 2);
        // After this rotation the arc's 0-degree start lies at the lower left, the minimum end. A
        // positive sweep runs clockwise toward the maximum.
        canvas.rotate(133);
        int r = arcRadius;
        RectF rect = new RectF(-r, -r, r, r);
        // The sweep is the offset from minTemp scaled by the rate, so 20 with minTemp 15, rate 4
        // and angleOne 4.5 sweeps 5*4*4.5 = 90 degrees.
        canvas.drawArc(rect, 0, (float) ((temperature - minTemp) * angleRate * angleOne), false, arcPaint);
        canvas.restore();
    }

    /**
     * 画标题
     *
     * @param canvas
     */
    private void drawText(Canvas canvas) {
        canvas.save();
        String fly = title;
        float flyWidth = titlePaint.measureText(fly);
        // Centres the title horizontally, with its baseline at twice dialRadius, near the bottom
        // of the square.
        canvas.drawText(title, (getWidth() - flyWidth) / 2, dialRadius * 2, titlePaint);
    }

    /**
     * 画最中间的功率值
     *
     * @param canvas
     */
    private void drawTemp(Canvas canvas) {
        canvas.save();
        // The origin is the dial centre raised by 10dp.
        canvas.translate(getWidth() / 2, getHeight() / 2 - dp2px(10));

        //先判断功率是否大于 1000 W
        if (current > 1000) {
            //大于 1000 W,转换单位为千瓦
            String tempText = String.format("%.2f", current / 1000);
            // Above 1000 W the value is shown in kilowatts with two decimals, so 1500 shows "1.50
            // kW". At exactly 1000 or below, whole watts are shown truncated, so 999.9 shows "999
            // W".
            float tempTextwidth = tempPaint.measureText(tempText);
            float tempAscent = tempPaint.ascent();
            float tempDes = tempPaint.descent();
            // Half the sum of the negative ascent and the positive descent gives a baseline that
            // centres the digits vertically on the origin.
            float baseY = -(tempAscent + tempDes) / 2;
            float currentW = contentPaint.measureText("kW");
            // The number starts half the combined width of number and unit to the left of centre,
            // and the unit follows it.
            canvas.drawText(tempText, -(tempTextwidth + currentW) / 2, baseY, tempPaint);
            canvas.drawText("kW", tempTextwidth / 2, baseY, contentPaint);
            canvas.restore();
        } else {
            //小于 1000 W,单位为瓦
            String tempText = String.valueOf((int) current);
            float tempTextwidth = tempPaint.measureText(String.valueOf(tempText));
            float currentW = contentPaint.measureText("W");
            float tempAscent = tempPaint.ascent();
            float tempDes = tempPaint.descent();
            float baseY = -(tempAscent + tempDes) / 2;
            canvas.drawText(tempText, -(tempTextwidth + currentW) / 2, baseY, tempPaint);
            canvas.drawText("W", tempTextwidth / 2, baseY, contentPaint);
            canvas.restore();
        }
    }

    /**
     * 画单位
     *
     * @param canvas
     */
    private void drawUnit(Canvas canvas) {
        canvas.save();
        canvas.translate(getWidth() / 2, getHeight() / 2 + dp2px(25));
        float statusAscent = contentPaint.ascent(); // 获取设置的文本笔触顶部到基线之间的距离,负数
        float statusDescent = contentPaint.descent(); // 获取笔触底部到基线距离，正数
        float statusY = -(statusAscent + statusDescent) / 2;

        //同上，先判断功率大小， kW还是W
        if (current > 1000) {
            float kwWidth = contentPaint.measureText("kW");
            canvas.drawText("kW", -kwWidth / 2, statusY, contentPaint);
            canvas.restore();
        } else {
            float kwWidth = contentPaint.measureText("W");
            canvas.drawText("W", -kwWidth / 2, statusY, contentPaint);
            canvas.restore();
        }
    }

    /**
     * 触摸事件处理
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canRotate) { //不能滑动就交给父类处理
            // While rotation is off, drags do nothing and the touch goes to View's default
            // handling.
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //当按钮被点中
                isDown = true;
                // Records only the starting angle; the temperature changes only on move.
                currentAngle = calcAngle(event.getX(), event.getY());

                break;
            case MotionEvent.ACTION_MOVE:
                //当按钮滑动
                isMove = true;
                float angle = calcAngle(event.getX(), event.getY());
                float angleTemp = angle - currentAngle;
                // 跨过 0°/360° 时修正角度差
                if (angleTemp < -270) {
                    // For example, moving from 350 to 10 degrees gives -340, which is corrected to
                    // +20.
                    angleTemp += 360;
                } else if (angleTemp > 270) {
                    angleTemp -= 360;
                }
                IncreaseAngle(angleTemp);
                currentAngle = angle;
                // Redraws on every move so the arc and ticks follow the finger.
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDown) {
                    //滑动结束时将温度值传递出去，未滑动则视为点击
                    if (isMove) {
                        // Snaps the stored sweep to the rounded temperature so that the next drag
                        // starts from a whole step. With the defaults, 21 gives 6*4*4.5 = 108.
                        rotateAngle = (float) ((temperature - minTemp) * angleRate * angleOne);
                        invalidate();
                        if (onTempChangeListener != null) {
                            // Listeners are told only at release, never during the drag.
                            onTempChangeListener.change(temperature);
                        }
                        isMove = false;
                    } else {
                        if (onClickListener != null) {
                            onClickListener.onClick(temperature);
                        }

                    }
                    isDown = false;
                }
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view while rotation is on.
        return true;
    }


    /**
     * 计算按钮在屏幕中位置所对应的角度
     *
     * @param xTouch
     * @param yTouch
     * @return
     */
    private float calcAngle(float xTouch, float yTouch) {

        // Coordinates are relative to the centre, and y grows downward, so the angle grows
        // clockwise. A touch right of and below the centre at equal distances gives 45, and one
        // left of and above it gives 225.
        float x = xTouch - (getWidth() / 2);
        float y = yTouch - (getHeight() / 2);
        double ans = 0;
        if (x != 0) {
            float k = Math.abs(y / x);
            if (x > 0) {
                if (y >= 0) {
                    ans = Math.atan(k);
                } else {
                    ans = 2 * Math.PI - Math.atan(k);
                }
            } else {
                if (y >= 0) {
                    ans = Math.PI - Math.atan(k);
                } else {
                    ans = Math.PI + Math.atan(k);
                }
            }
        } else {
            // Directly above the centre, and at the centre itself, this gives -90 rather than 270.
            // A neighbouring reading such as 271 then differs by -361, which the move handler's
            // wrap correction turns into -1.
            if (y > 0) {
                ans = Math.PI / 2;
            } else {
                ans = -Math.PI / 2;
            }
        }
        return (float) (ans * 180 / Math.PI);
    }

    /**
     * 滑动增加角度值
     *
     * @param angle
     */
    private void IncreaseAngle(float angle) {
        // Adds the drag change and clamps to 0..270, the same 270 used for angleOne, so a full
        // sweep maps to maxTemp. The temperature is then rounded to the nearest step: 100 degrees
        // with angleOne 4.5 and rate 4 gives 100/18 + 0.5 = 6.06, so 6 + 15 = 21.
        rotateAngle += angle;
        if (rotateAngle < 0) {
            rotateAngle = 0;
        } else if (rotateAngle > 270) {
            rotateAngle = 270;
        }
        // 四舍五入计算
        temperature = (int) (rotateAngle / angleOne / angleRate + 0.5 ) + minTemp;
    }

    /**
     * 设置最小最大温度，被选中温度和当前功率
     *
     * @param min         最小的温度
     * @param max         最大的温度
     * @param temperature 被设定的温度
     * @param current     当前功率
     * @param title       标题文字
     */
    public void setTemp(int min, int max, double temperature, double current, String title) {
        minTemp = min;
        maxTemp = max;
        this.title = title;
        this.current = current;
        // Values below min are raised to min before the sweep is derived.
        if (temperature < min) {
            this.temperature = min;
        } else {
            this.temperature = temperature;
        }
        // Recomputes the degrees per tick for the new range using the current angleRate, so
        // setAngleRate must be called before this for a new rate to show.
        float all = 270f / (max - min);
        angleOne = all / angleRate;
        // Puts the sweep at the given temperature so that a later drag starts from it.
        rotateAngle = (float) (((this.temperature - min) * angleRate) * angleOne);
        invalidate();
    }

    public void setTitle(String title){
        this.title = title;
        invalidate();
    }

    /**
     * 添加温度变化监听
     *
     * @param onTempChangeListener
     */
    public void setOnTempChangeListener(OnTempChangeListener onTempChangeListener) {
        this.onTempChangeListener = onTempChangeListener;
    }

    /**
     * 添加点击事件
     *
     * @param onClickListener
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        // Takes the nested OnClickListener, so this is an overload beside View's own
        // setOnClickListener. Taps reach it only through onTouchEvent while rotation is on.
        this.onClickListener = onClickListener;
    }

    /**
     * 温度变化接口
     */
    public interface OnTempChangeListener {
        /**
         * 获取当前温度
         *
         * @param temperature
         */
        void change(double temperature);
    }


    /**
     * 点击事件
     */
    public interface OnClickListener {
        /**
         * Receives the current temperature when a touch is released without moving.
         */
        void onClick(double temperature);
    }

    // sp 转成 px
    private int sp2px(float sp) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        return px;
    }

    // dp 转成 px
    public int dp2px(float dp) {
        // The int cast truncates the pixel value toward zero.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        return px;
    }

    public void setAngleRate(int rate) {
        angleRate = rate;
    }

    public void setCanRotate(boolean canRotate) {
        // The constructor leaves this off. While it is off, no listener in this class fires.
        this.canRotate = canRotate;
    }

    public boolean getCanRotate() {
        return this.canRotate;
    }
}
