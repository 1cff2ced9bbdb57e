/*
 * Paints a block of one colour whose bottom edge bulges down in a shallow curve. A rectangle fills
 * the height minus arcHeight, and a quadratic curve fills the strip below it. The colour comes
 * from the bgColor attribute or, failing that, from a theme colour picked by the stored "theme"
 * value. setColor replaces the colour and redraws. onMeasure records the width and height that
 * onDraw draws with.
 */
package com.zenrolio.wisdombox.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.util.SpUtil;

/**
 * 圆弧
 **/
public class ArcView extends View {

    private Context mContext;
    private Paint mPaint;
    private int mHeight;
    private int mWidth;
    private int mBgColor;
    private int mArcHeight;

    public ArcView(Context context) {
        this(context, null);
    }

    public ArcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArcView);
        mArcHeight = typedArray.getDimensionPixelSize(R.styleable.ArcView_arcHeight, 0);
        int themeType = SpUtil.getInt(context, "theme");
        // Theme 1 or 2 picks that theme's default colour, and any other stored value uses
        // R.color.main. An explicit bgColor attribute wins in every case.
        if (1 == themeType) {
            mBgColor = typedArray.getColor(R.styleable.ArcView_bgColor, ContextCompat.getColor(context, R.color.theme_1));
        } else if (2 == themeType) {
            mBgColor = typedArray.getColor(R.styleable.ArcView_bgColor, ContextCompat.getColor(context, R.color.theme_2));
        } else {
            mBgColor = typedArray.getColor(R.styleable.ArcView_bgColor, ContextCompat.getColor(context, R.color.main));
        }
        typedArray.recycle();
        mContext = context;
        mPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        mPaint.setStyle(Paint.Style.FILL);//充满
        mPaint.setColor(mBgColor);
        mPaint.setAntiAlias(true);// 设置画笔的锯齿效果

        canvas.drawRect(new Rect(0, 0, mWidth, mHeight - mArcHeight), mPaint);

        Path path = new Path();
        path.moveTo(0, mHeight - mArcHeight);
        // The control point sits arcHeight below the bottom, so the curve's lowest point lands
        // exactly on the bottom edge. With height 200 and arcHeight 40, the ends are at 160 and
        // the control point at 240, so the midpoint is 0.25*160 + 0.5*240 + 0.25*160 = 200.
        path.quadTo(mWidth / 2, mHeight + mArcHeight, mWidth, mHeight - mArcHeight);
        // With FILL style the open path is closed back to its start, which fills the area between
        // the curve and the rectangle's bottom edge.
        canvas.drawPath(path, mPaint);
    }

    public void setColor(int color) {
        mBgColor = color;
        this.invalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);//获得宽的尺寸
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);//获得宽的模式
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);//获得高的尺寸
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);//获得高的模式

        // Only an EXACTLY spec updates the stored size. Otherwise the last stored value, initially
        // 0, is reported.
        if (widthSpecMode == MeasureSpec.EXACTLY) {//规定确切的值给控件的宽或者高
            mWidth = widthSpecSize;
        }
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            mHeight = heightSpecSize;
        }
        setMeasuredDimension(mWidth, mHeight);
    }

}
