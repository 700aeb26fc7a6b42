package com.teldetro.gamesdk.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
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
        // Sizes are read as dimensions with raw fallbacks (25, 12, 6), then the image size and
        // margin go through dp2px again, so XML values set in dp are converted twice.
        float imageSize = typedArray.getDimension(NofUtils.getStyleableIntArrayIndex(context, "NofCustomGiftButton_imageSize"), 25);
        float textSize = typedArray.getDimension(NofUtils.getStyleableIntArrayIndex(context, "NofCustomGiftButton_textSize"), 12);
        float margin = typedArray.getDimension(NofUtils.getStyleableIntArrayIndex(context, "NofCustomGiftButton_margin"), 6);
        NofLogUtils.e("imageSize:" + imageSize + ",textSize:" + textSize + ",margin:" + margin);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        GifImageView imageView = new GifImageView(context);
        imageView.setLayoutParams(new LayoutParams(NofUtils.dp2px(imageSize), NofUtils.dp2px(imageSize)));
        // buttonImage must name a drawable resource, which is loaded as an animated GIF into the
        // view.
        Glide.with(context).load(Integer.valueOf(NofUtils.addRInfo(context, "drawable", image))).asGif().into(imageView);

        this.addView(imageView);

        TextView textView = new TextView(context);
        LayoutParams textViewLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textViewLP.setMargins(0, NofUtils.dp2px(margin), 0, 0);

        textView.setLayoutParams(textViewLP);
        // setTextSize takes sp, so the pixel value read from XML is scaled a second time.
        textView.setTextSize(textSize);
        textView.setTextColor(getResources().getColor(NofUtils.addRInfo(context, "color", "nof_highlight_color")));
        textView.setText(title);
        this.addView(textView);

        typedArray.recycle();
    }
}
