/*
 * A title bar that inflates its layout into itself and finds a title text, back and close icons, a
 * title image and a divider by resource name through NofUtils.addRInfo. Styled attributes set the
 * title text and which parts show. When NofSDK.getInstance().changeSDK() is true, an alternate
 * background, title colour and icon set are applied and the divider is made visible. Both icons
 * first send clicks to onClick, which calls NofViewControl back(). The setter methods replace that
 * listener per icon.
 */
package com.teldetro.gamesdk.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldetro.game.sdk.NofSDK;
import com.teldetro.gamesdk.utils.NofUtils;
import com.teldetro.gamesdk.view.NofViewControl;

/**
 * NOF游戏公共标题栏类
 */
public class NofCommonTitleBar extends RelativeLayout implements View.OnClickListener, INofTitleBar
{
    private TextView tvTitle;
    private ImageView ivBack;
    private ImageView ivClose;
    private ImageView ivTitle;
    private RelativeLayout rlRoot;
    private View vDivider;

    public NofCommonTitleBar(Context context)
    {
        this(context, null);
    }

    public NofCommonTitleBar(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public NofCommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        int[] style = NofUtils.getStyleableIntArray(context, "NofCommonTitleBar");

        TypedArray typedArray = context.obtainStyledAttributes(attrs, style);

        String title = typedArray.getString(NofUtils.getStyleableIntArrayIndex(context, "NofCommonTitleBar_title"));
        boolean showTitle = typedArray.getBoolean(NofUtils.getStyleableIntArrayIndex(context, "NofCommonTitleBar_showTitle"), true);
        boolean showBackView = typedArray.getBoolean(NofUtils.getStyleableIntArrayIndex(context, "NofCommonTitleBar_showBackView"), true);
        boolean showCloseView = typedArray.getBoolean(NofUtils.getStyleableIntArrayIndex(context, "NofCommonTitleBar_showCloseView"), true);
        boolean showImageView = typedArray.getBoolean(NofUtils.getStyleableIntArrayIndex(context, "NofCommonTitleBar_showImageView"), false);

        // Inflating with this bar as the root attaches the layout's children to it, so the
        // findViewById lookups below must come after this call.
        LayoutInflater.from(context).inflate(NofUtils.addRInfo(context, "layout", "nof_dialog_titlebar"), this);
        
        rlRoot = findViewById(NofUtils.addRInfo(context, "id", "nof_rl_titlebar"));
        tvTitle = findViewById(NofUtils.addRInfo(context, "id", "nof_tv_titlebar_title"));
        ivBack = findViewById(NofUtils.addRInfo(context, "id", "nof_tv_titlebar_back"));
        ivClose = findViewById(NofUtils.addRInfo(context, "id", "nof_tv_titlebar_close"));
        ivTitle = findViewById(NofUtils.addRInfo(context, "id", "nof_tv_titlebar_image"));
        vDivider=findViewById(NofUtils.addRInfo(context, "id", "nof_v_divider"));
        tvTitle.setText(title);
        // A hidden title is INVISIBLE, so it keeps its space, while the icons and the image use
        // GONE and collapse. By default the title, back and close show and the image does not.
        tvTitle.setVisibility(showTitle ? View.VISIBLE : View.INVISIBLE);
        ivBack.setVisibility(showBackView ? View.VISIBLE : View.GONE);
        ivClose.setVisibility(showCloseView ? View.VISIBLE : View.GONE);
        ivTitle.setVisibility(showImageView ? View.VISIBLE : View.GONE);
        ivBack.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        
        // Alternate styling is applied only when changeSDK() returns true; otherwise the inflated
        // layout's own look stays.
        if(NofSDK.getInstance().changeSDK()){
            rlRoot.setBackgroundResource(NofUtils.addRInfo(context,"drawable","nof_base_title_bg"));
            tvTitle.setTextColor(getResources().getColor(NofUtils.addRInfo(context,"color","nof_white")));
            ivBack.setImageDrawable(getResources().getDrawable(NofUtils.addRInfo(context,"drawable","nof_icon_back_2")));
            ivClose.setImageDrawable(getResources().getDrawable(NofUtils.addRInfo(context,"drawable","nof_icon_close_2")));
            vDivider.setVisibility(VISIBLE);
        }

        typedArray.recycle();
    }

    @Override
    public void hideCloseBtn()
    {
        ivBack.setVisibility(View.INVISIBLE);
        ivClose.setVisibility(View.INVISIBLE);
    }
    public void hideRightButton(){
        ivClose.setVisibility(View.INVISIBLE);
    }
    public void hideIVTitle(){
        ivTitle.setVisibility(View.GONE);
    }

    /**
     * The title is also made visible here, even if the showTitle attribute hid it.
     */
    public void setTitle(String title)
    {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
    }
    
    /**
     * Switches to the rect background variant and removes the divider, undoing the divider part of
     * the changeSDK styling.
     */
    public void changeWebTitle(){
        rlRoot.setBackgroundResource(NofUtils.addRInfo(getContext(),"drawable","nof_base_title_bg_rect"));
        vDivider.setVisibility(GONE);
    }

    /**
     * This replaces the default listener, so the back icon no longer calls NofViewControl back()
     * unless the new listener does.
     */
    public void setLeftButtonOnClickListener(OnClickListener listener)
    {
        ivBack.setOnClickListener(listener);
    }
    public TextView getTitleView(){
        return tvTitle;
    }
    @Override
    public void setRightButtonOnClickListener(OnClickListener listener)
    {
        ivClose.setOnClickListener(listener);
    }

    @Override
    public void onClick(View v)
    {
        NofViewControl.getInstance().back();
    }
}
