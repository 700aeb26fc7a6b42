/*
 * Draws the button's text twice: first as an outline in a stroke colour and width, then filled on
 * top with a vertical linear gradient between a start and an end colour. Each of the three colours
 * comes from styled attributes, either as a state list or as a fixed colour with a default.
 * drawableStateChanged re-resolves the lists and rebuilds the gradient through onSizeChanged,
 * which uses the height cached in onMeasure. onDraw needs that gradient already built and centres
 * the text with the measured width, the text bounds and the font metrics.
 */
package com.teldetro.gamesdk.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;

import com.teldetro.gamesdk.utils.NofUtils;

public class GradientStrokeButton extends Button {

    private Rect mTextBound = new Rect(); // 文本边界矩形
    private Paint mPaint;
    private float mTextSize;
    private String mText;
    private int mWidth;
    private int mHeight;
    private Context mContext;
    private ColorStateList gradientStartColorList, gradientEndColorList, strokeColorList;
    private int gradientStartColor, gradientEndColor, strokeColor;
    private float strokeWidth;

    private LinearGradient shader;

    public GradientStrokeButton(Context context) {
        this(context, null);
    }

    public GradientStrokeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;


        TypedArray typedArray = context.obtainStyledAttributes(attrs, NofUtils.getStyleableIntArray(context, "GradientStroketButton"));
        gradientStartColorList = typedArray.getColorStateList(NofUtils.getStyleableIntArrayIndex(context, "GradientStroketButton_gradientTextStartColor"));
        // An attribute with no colour list only sets the fixed colour, using the given default
        // when it is absent; when a list exists, the int stays unset until getSelectorColor runs
        // from init.
        if (gradientStartColorList == null) {
            gradientStartColor = typedArray.getColor(NofUtils.getStyleableIntArrayIndex(context, "GradientStroketButton_gradientTextStartColor"), Color.parseColor("#fdfcfa"));
        }
        gradientEndColorList = typedArray.getColorStateList(NofUtils.getStyleableIntArrayIndex(context, "GradientStroketButton_gradientTextEndColor"));
        if (gradientEndColorList == null) {
            gradientEndColor = typedArray.getColor(NofUtils.getStyleableIntArrayIndex(context, "GradientStroketButton_gradientTextEndColor"), Color.parseColor("#db9d24"));
        }
        strokeColorList = typedArray.getColorStateList(NofUtils.getStyleableIntArrayIndex(context, "GradientStroketButton_strokeColor"));
        if (strokeColorList == null) {
            strokeColor = typedArray.getColor(NofUtils.getStyleableIntArrayIndex(context, "GradientStroketButton_strokeColor"), Color.parseColor("#000000"));
        }
        // The stroke width is in pixels and defaults to 5dp, converted with dp2px.
        strokeWidth = typedArray.getDimension(NofUtils.getStyleableIntArrayIndex(context, "GradientStroketButton_strokeWidth"), dp2px(5));

        typedArray.recycle();
        // init must run after the lists are read, because getSelectorColor resolves them against
        // the current drawable state.
        init();
    }

    public GradientStrokeButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }


    private void init() {
        this.mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mPaint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
        this.mPaint.setStrokeJoin(Paint.Join.ROUND);
        getSelectorColor();
        // The text colour is kept equal to the stroke colour.
        setTextColor(strokeColor);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Re-resolves state-dependent colours each time the pressed or enabled state changes and
        // hands them to the text colour and the shader; a colour with no list keeps its fixed value.
        getSelectorColor();
        setTextColor(strokeColor);
        // Calling onSizeChanged with the unchanged size rebuilds the gradient, so it picks up the
        // newly resolved start and end colours.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
    }

    /**
     * Only colours backed by a list are updated; each takes the list's colour for the current
     * drawable state, or that colour's default when no state matches.
     */
    private void getSelectorColor() {
        if (gradientStartColorList != null)
            gradientStartColor = gradientStartColorList.getColorForState(getDrawableState(), Color.parseColor("#fdfcfa"));
        if (gradientEndColorList != null)
            gradientEndColor = gradientEndColorList.getColorForState(getDrawableState(), Color.parseColor("#db9d24"));
        if (strokeColorList != null) strokeColor = strokeColorList.getColorForState(getDrawableState(), Color.parseColor("#000000"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The cached size drives both the gradient position and the horizontal centring in onDraw.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The shader is built here and on each state change, so a change to the text size after the
        // size is fixed does not reach it until one of those.
        mTextSize = getTextSize();

        // The start and end x are equal, so the gradient runs straight down a band one text size
        // tall around the vertical centre. For a height of 100 and a text size of 40, it runs from
        // y=30 to y=70, and CLAMP holds the end colours above and below that band.
        shader = new LinearGradient(mHeight / 2 - mTextSize / 2, mHeight / 2 - mTextSize / 2, mHeight / 2 - mTextSize / 2, mHeight / 2 + mTextSize / 2
                , gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);

    }

    @Override
    protected void onDraw(Canvas canvas) {

        this.mText = getText().toString();

        // The fill paint takes the text size captured at the last onSizeChanged.
        this.mPaint.setTextSize(this.mTextSize);

        // The outline pass reuses the button's own text paint, switched to stroke style with the
        // same bold serif face and round joins as the fill paint.
        TextPaint paint = getPaint();
        paint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // The bounds come from the stroked paint and feed the horizontal centring of both passes.
        paint.getTextBounds(mText, 0, mText.length(), this.mTextBound);


        // 此处重设BaseLine,解决文本的居中
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // The glyph box spans top to bottom relative to the baseline. With top=-30 and bottom=8,
        // dy=38/2-8=11, so the baseline sits 11px below the middle and the box's centre lands on
        // it.
        int dy = (fontMetricsInt.bottom - fontMetricsInt.top) / 2 - fontMetricsInt.bottom;
        int baseLine = getHeight() / 2 + dy;

        // Integer centring: a width of 200 and a bounds width of 90 give x=100-45=55.
        canvas.drawText(mText, mWidth / 2 - this.mTextBound.width() / 2, baseLine, paint);


        // The fill is drawn second so that it covers the inner half of the stroke, leaving only
        // the outer edge showing as an outline.
        this.mPaint.setStyle(Paint.Style.FILL);
        this.mPaint.setShader(this.shader);
        canvas.drawText(this.mText, mWidth / 2 - this.mTextBound.width() / 2, baseLine, this.mPaint);
    }


    /**
     * Adding 0.5 before truncating rounds positive results to the nearest integer. At a scale of
     * 1.5, dp2px(5) gives 7.5+0.5=8.
     */
    private int sp2px(float spValue) {
        final float fontScale = mContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }


    /**
     * Divides by scaledDensity, so the user's font scale is included, not just the screen density.
     */
    public int px2sp(float pxValue) {
        final float fontScale = mContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }


    public int px2dp(float pxValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public int dp2px(float dipValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
