/*
 * Shows a round avatar with a small badge image and a text view placed on its rim, plus an
 * optional ring border and progress arc drawn on the group itself. The constructor reads XML
 * attributes and then creates the three child views. onMeasure fixes a square size and the avatar
 * radius, then resizes the children. onLayout insets the avatar by half the border and places the
 * badge and text on the rim at the configured angle. onDraw rebuilds both paints before drawing,
 * and every setter with an equality check ends by requesting a new layout and a redraw.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenvino.android.entity.IdentityEntity;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.common.R;

import me.fenvino.android.utils.StringUtils;

public class MylHeadImageView extends ViewGroup {

    //边框
    private Paint mBorderPaint;
    //进度
    private Paint mProgressPaint;
    //布局为AT_MOST 时 view的宽度
    private int mBigImageWidth = 120;
    private int mSmallImageWidth = 30;
    //半径
    int radius;
    //小头像半径
    private int smallRadius;
    //大头像半径
    private int initRadius = 200;
    /**
     * Angle in degrees, measured clockwise from the positive x axis because screen y grows
     * downward, so 45 puts the badge at the lower right.
     */
    private double angle = 45;

    private Drawable bigImage;
    private Drawable smallimage;
    private Context mContext;
    private int totalwidth;
    /**
     * Ratio of the rim space to the avatar radius; in AT_MOST mode the side is 2 * radius * (1 +
     * radiusScale).
     */
    private float radiusScale;
    private float bigSamllScale = 1.0f;
    //进度条
    private boolean isprogress;
    private int progressCollor;
    private int borderColor = 0;
    /**
     * Colour resource ids from the setters; a nonzero id overrides the XML colour in initPaint.
     */
    private int setprogressColor = 0;
    private int setborderColor = 0;
    /**
     * Read as a raw integer in pixels, not as a dimension; it is the stroke width of both paints
     * and the inset of the avatar.
     */
    private int borderWidth;
    /**
     * Sweep of the progress arc in degrees, starting at angle.
     */
    private float progresss;
    private boolean hintSmallView;
    private AppCompatImageView mHeadImageView;
    private AppCompatImageView smallImageView;
    private TextView textView;

    public MylHeadImageView(Context context) {
        this(context, null);
    }

    public MylHeadImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MylHeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // ViewGroup skips onDraw by default; without this the border and progress would never be
        // painted.
        setWillNotDraw(false);
        // Must run before addThreeView, which reads hintSmallView, bigImage and smallimage.
        initAttrs(attrs);
        addThreeView();
    }

    /**
     * 添加三个view ,图片和文字
     */
    private void addThreeView() {
        mHeadImageView = new AppCompatImageView(mContext);
        smallImageView = new AppCompatImageView(mContext);
        textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        addView(mHeadImageView, 0, new LayoutParams(initRadius, initRadius));
        // radius is still 0 before the first measure, so this yields 0; adjustThreeView sets the
        // real value in onMeasure.
        smallRadius = (int) (radius * radiusScale);
        addView(smallImageView, 1, new LayoutParams(100,100));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Moves the badge to the end of the child order so it is drawn over the text, which shares
        // its rectangle.
        smallImageView.bringToFront();
        if (hintSmallView) {
            smallImageView.setVisibility(GONE);
        }
        if (bigImage != null) {
            mHeadImageView.setImageDrawable(bigImage);
        }
        if (smallimage != null) {
            smallImageView.setImageDrawable(smallimage);
        }
    }

    /**
     * 调整三个view大小
     */
    private void adjustThreeView() {
        mHeadImageView.setLayoutParams(new LayoutParams(mBigImageWidth, mBigImageWidth));
        // Badge radius is half its width, for example a 16 px badge gives 8 px, and onLayout
        // positions from it.
        smallRadius = mSmallImageWidth / 2;
        smallImageView.setLayoutParams(new LayoutParams(mSmallImageWidth, mSmallImageWidth));
        textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 设置头像边框
     *
     * @param canvas
     */
    private void drawBorder(Canvas canvas) {
        // Drawing at radius minus half the stroke keeps the stroke inside the radius, e.g. radius
        // 50 and border 4 give a circle of 48 whose stroke spans 46 to 50.
        canvas.drawCircle(totalwidth / 2, totalwidth / 2, radius - borderWidth / 2, mBorderPaint);
    }

    /**
     * 设置头像上的进度
     *
     * @param canvas
     */
    private void drawProgress(Canvas canvas) {
        // The oval is inset from the view edges by the badge radius plus half the stroke, e.g.
        // width 100, smallRadius 8, border 4 give 10..90.
        RectF mRectF = new RectF(
                smallRadius + borderWidth / 2,
                smallRadius + borderWidth / 2,
                getWidth() - smallRadius - borderWidth / 2,
                getHeight() - smallRadius - borderWidth / 2);
        // useCenter false draws only the arc, not a wedge.
        canvas.drawArc(
                mRectF,
                (float) angle,
                progresss,
                false,
                mProgressPaint);
    }

    /**
     * 初始化属性
     *
     * @param mAttrs
     */
    private void initAttrs(AttributeSet mAttrs) {
        TypedArray mTypedArray = getContext().obtainStyledAttributes(mAttrs, R.styleable.MylHeadImageView);
        if (mTypedArray != null) {
            bigImage = mTypedArray.getDrawable(R.styleable.MylHeadImageView_iciv_bigimage);
            smallimage = mTypedArray.getDrawable(R.styleable.MylHeadImageView_iciv_smallimage);
            // getDimension returns pixels and falls back to the dp_41 resource; the cast
            // truncates.
            mBigImageWidth = ((int) mTypedArray.getDimension(R.styleable.MylHeadImageView_iciv_bigimage_width,
                    getResources().getDimension(R.dimen.dp_41)));
            mSmallImageWidth = ((int) mTypedArray.getDimension(R.styleable.MylHeadImageView_iciv_smallimage_width,
                    getResources().getDimension(R.dimen.dp_16)));
            angle = mTypedArray.getFloat(R.styleable.MylHeadImageView_iciv_angle, 45);
            radiusScale = mTypedArray.getFloat(R.styleable.MylHeadImageView_iciv_radiusscale, 0.28f);
            bigSamllScale = mTypedArray.getFloat(R.styleable.MylHeadImageView_iciv_bigsmallsacle, 1f);
            isprogress = mTypedArray.getBoolean(R.styleable.MylHeadImageView_iciv_isprogress, false);
            progressCollor = mTypedArray.getColor(R.styleable.MylHeadImageView_iciv_progress_collor, 0);
            borderColor = mTypedArray.getColor(R.styleable.MylHeadImageView_iciv_border_color, 0);
            borderWidth =mTypedArray.getInteger(R.styleable.MylHeadImageView_iciv_border_width,0);
            hintSmallView = mTypedArray.getBoolean(R.styleable.MylHeadImageView_iciv_hint_smallimageview, false);
        }
        if (mTypedArray != null) {
            mTypedArray.recycle();
        }
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        // Paints are created once, but colour and width are reapplied on every draw so setter
        // changes show on the next frame.
        if (mBorderPaint == null) {
            mBorderPaint = new Paint();
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setAntiAlias(true);
        }
        if (setborderColor != 0) {
            mBorderPaint.setColor(getResources().getColor(setborderColor));
        } else {
            mBorderPaint.setColor(borderColor);
        }
        mBorderPaint.setStrokeWidth(borderWidth);
        //设置进度画笔
        if (mProgressPaint == null) {
            mProgressPaint = new Paint();
            mProgressPaint.setStyle(Paint.Style.STROKE);
            mProgressPaint.setAntiAlias(true);
        }
        if (setprogressColor != 0) {
            mProgressPaint.setColor(getResources().getColor(setprogressColor));
        } else {
            mProgressPaint.setColor(progressCollor);
        }
        mProgressPaint.setStrokeWidth(borderWidth);
    }

    /**
     * 获取头像ImageView
     *
     * @return
     */
    public AppCompatImageView getHeadImageView() {
        if (mHeadImageView != null) {
            return mHeadImageView;
        } else {
            return null;
        }
    }

    /**
     * 获取小图标ImageView
     *
     * @return
     */
    public AppCompatImageView getSmallCircleImageView() {
        if (smallImageView != null) {
            return smallImageView;
        } else {
            return null;
        }
    }

    /**
     * 获取文本View
     */
    public TextView getTextView() {
        if (textView != null) {
            return textView;
        } else {
            return null;
        }
    }


    /**
     * Progress is drawn after the border, so it sits on top where they overlap.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //1.初始化画笔
        initPaint();
        //2.绘制边框
        if (borderWidth > 0) {
            drawBorder(canvas);
        }
        //3.绘制进度
        if (isprogress) {
            drawProgress(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // Unit vector to the rim point, e.g. 45 degrees gives about (0.707, 0.707).
        double pointX = Math.cos(angle * Math.PI / 180);
        double pointY = Math.sin(angle * Math.PI / 180);

        // Top-left of the badge so that, with scale 1, its centre lies on the rim: width 128,
        // radius 50, smallRadius 8 give 64 + 35.36 - 8 = 91.36.
        double startLeft = (totalwidth / 2 + radius * pointX - smallRadius * bigSamllScale);
        double startTop = (totalwidth / 2 + radius * pointY - smallRadius * bigSamllScale);

        // The size is 2 * smallRadius regardless of bigSamllScale, so a scale other than 1 shifts
        // the badge off the rim point; with the numbers above endLeft is 107.
        int endLeft = (int) (startLeft + smallRadius * 2);
        int endTop = (int) (startTop + smallRadius * 2);
        //大头像按缩放比例向内的偏移量
        int moveCenter = (int) (smallRadius / bigSamllScale / 2);

        // Avatar square inset by half the border plus moveCenter per side, e.g. border 4 and
        // moveCenter 4 give 6..122 in a 128 side.
        mHeadImageView.layout(1 * borderWidth / 2 + moveCenter, 1 * borderWidth / 2 + moveCenter,
                totalwidth - moveCenter - 1 * borderWidth / 2, totalwidth - moveCenter - 1 * borderWidth / 2);
        int finalLeft = (int) startLeft;
        int finalTop = (int) startTop;
        int finalRight = endLeft;
        int finalBottom = endTop;
        int pxWidth = getWidth();
        // Only the right edge is checked. Left, top and bottom move back by the same overflow so
        // the badge keeps its diagonal and its size.
        if (pxWidth < endLeft) {
            //超出右边界时左、上同时回移
            finalLeft = (int) (startLeft - (endLeft - pxWidth));
            finalTop = (int) (startTop - (endLeft - pxWidth));
            // Example: pxWidth 100 and endLeft 107 give an overflow of 7, so left becomes 84 and
            // right 100.
            finalRight = pxWidth;
            finalBottom = endTop - (endLeft - pxWidth);
        }
        // Text and badge share one rectangle; the text's centre gravity places it over the badge.
        textView.layout(finalLeft, finalTop, finalRight, finalBottom);
        smallImageView.layout(finalLeft, finalTop, finalRight, finalBottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size set here is replaced by setMeasuredDimension below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                // The height size is used whatever its mode; width 120 and height 200 give side
                // 120 and radius (int)(60 / 1.28) = 46 at the 0.28 scale.
                widthSize = (widthSize < heightSize ? widthSize : heightSize);
                totalwidth = (widthSize);
                radius = (int) (totalwidth / 2 / (1 + radiusScale));
                break;
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                // Side is derived from the avatar width: 41 with scale 0.28 gives (int)((41 +
                // 11.48) * 2) = 104.
                radius = mBigImageWidth;
                totalwidth = (int) ((radius + radius * radiusScale) * 2);
                break;
        }

        setMeasuredDimension(totalwidth, totalwidth);
        // Runs after the size is known so smallRadius matches the badge width before onLayout uses
        // it.
        adjustThreeView();
    }

    //set方法

    public void setAngle(int angle) {
        // The int argument is compared with the double field; an equal value skips the layout
        // pass.
        if (angle == this.angle) {
            return;
        }
        this.angle = angle;
        requestLayout();
        invalidate();
    }

    public void setRadiusScale(float radiusScale) {
        if (radiusScale == this.radiusScale) {
            return;
        }
        this.radiusScale = radiusScale;
        requestLayout();
        invalidate();
    }

    /**
     * Takes a colour resource id and compares it with the last id, not with the XML colour.
     */
    public void setProgressColor(int progressColor) {
        if (progressColor == this.setprogressColor) {
            return;
        }
        this.setprogressColor = progressColor;
        requestLayout();
        invalidate();
    }

    public void setIsprogress(boolean isprogress) {
        if (isprogress == this.isprogress) {
            return;
        }
        this.isprogress = isprogress;
        requestLayout();
        invalidate();

    }

    public void setBorderColor(int borderColor) {
        if (borderColor == this.setborderColor) {
            return;
        }
        this.setborderColor = borderColor;
        requestLayout();
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }
        this.borderWidth = borderWidth;
        requestLayout();
        invalidate();
    }

    public void setProgress(float progress) {
        if (this.progresss == progress) {
            return;
        }
        this.progresss = progress;
        requestLayout();
        invalidate();
    }


    /**
     * Loads the badge from a base taken from the gateway.media.url system property, with a
     * built-in default, plus the entity's path; a null entity or blank path makes the badge
     * INVISIBLE, which keeps its layout slot.
     */
    public void setIdentityInfo(IdentityEntity response) {
        if (response != null) {
            String headurl = response.getCapacityPath();
            if (!StringUtils.isTrimEmpty(headurl)) {
                smallImageView.setVisibility(VISIBLE);
                ImageLoadUtils.loadCircle(mContext,
                        System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") +
                        headurl, R.drawable.mylcom_shape_transparent, smallImageView);
            } else {
                smallImageView.setVisibility(INVISIBLE);
            }
        } else {
            smallImageView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Neither this nor the next setter requests a layout; the value is used at the next measure.
     */
    public void setmBigImageWidth(int mBigImageWidth) {
        this.mBigImageWidth = mBigImageWidth;
    }

    public void setmSmallImageWidth(int mSmallImageWidth) {
        this.mSmallImageWidth = mSmallImageWidth;
    }
}
