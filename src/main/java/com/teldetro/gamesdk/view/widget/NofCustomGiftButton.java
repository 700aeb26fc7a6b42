/*
 * Builds a vertical, centred pair in code: an animated GIF image above a text caption. The caption
 * text, the image drawable name and the sizes come from styled attributes. The image is a square
 * GifImageView loaded by Glide from a drawable looked up by name. The caption is sized in pixels,
 * coloured with a highlight colour resource and offset below the image by the margin.
 */
package com.teldetro.gamesdk.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.teldetro.gamesdk.utils.NofLogUtils;
import com.teldetro.gamesdk.utils.NofUtils;

import pl.droidsonroids.gif.GifImageView;

/**
 * UI控件，礼物按钮
 */
public class NofCustomGiftButton extends LinearLayout
{

    public NofCustomGiftButton(Context context)
    {
        this(context, null);
    }

    public NofCustomGiftButton(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public NofCustomGiftButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        int[] style = NofUtils.getStyleableIntArray(context, "NofCustomGiftButton");

        TypedArray typedArray = context.obtainStyledAttributes(attrs, style);

        String title = typedArray.getString(NofUtils.getStyleableIntArrayIndex(context, "NofCustomGiftButton_buttonTitle"));
        String image = typedArray.getString(NofUtils.getStyleableIntArrayIndex(context, "NofCustomGiftButton_buttonImage"));
        // Sizes are read in pixels, with fallbacks of 25dp, 12sp and 6dp.
        float imageSize = typedArray.getDimension(NofUtils.getStyleableIntArrayIndex(context, "NofCustomGiftButton_imageSize"), NofUtils.dp2px(25));
        // The text size default is 12sp converted by scaledDensity, for example 24px at a scale of
        // 2.0.
        float textSize = typedArray.getDimension(NofUtils.getStyleableIntArrayIndex(context, "NofCustomGiftButton_textSize"), 12 * getResources().getDisplayMetrics().scaledDensity);
        float margin = typedArray.getDimension(NofUtils.getStyleableIntArrayIndex(context, "NofCustomGiftButton_margin"), NofUtils.dp2px(6));
        NofLogUtils.e("imageSize:" + imageSize + ",textSize:" + textSize + ",margin:" + margin);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        GifImageView imageView = new GifImageView(context);
        // The image is square, with its side truncated to whole pixels.
        imageView.setLayoutParams(new LayoutParams((int) imageSize, (int) imageSize));
        // The buttonImage attribute holds a drawable name, not a reference, so it is resolved to
        // an id through NofUtils.addRInfo before Glide loads it as a GIF.
        Glide.with(context).load(Integer.valueOf(NofUtils.addRInfo(context, "drawable", image))).asGif().into(imageView);

        this.addView(imageView);

        TextView textView = new TextView(context);
        LayoutParams textViewLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The margin is applied only on top, as the gap between the image and the caption.
        textViewLP.setMargins(0, (int) margin, 0, 0);

        textView.setLayoutParams(textViewLP);
        // The size is already in pixels, so COMPLEX_UNIT_PX stops the TextView from scaling it
        // again as sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(getResources().getColor(NofUtils.addRInfo(context, "color", "nof_highlight_color")));
        textView.setText(title);
        this.addView(textView);

        typedArray.recycle();
    }
}
