package com.teldetro.gamesdk.view.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teldetro.gamesdk.utils.NofUtils;

/**
 * The auto login notice "<account> 正在登录...", laid over the content (needs no window token).
 */
public class NofLoginNoticePopupWindowUtils {

    private static final NofLoginNoticePopupWindowUtils instance = new NofLoginNoticePopupWindowUtils();
    private TextView noticeView;

    public static NofLoginNoticePopupWindowUtils getInstance() {
        return instance;
    }

    public void showLoginingView(Activity activity, String account) {
        hideLoginingView();
        noticeView = new TextView(activity);
        noticeView.setText(account + " 正在登录...");
        noticeView.setTextColor(Color.WHITE);
        noticeView.setBackgroundColor(0xCC333333);
        int h = NofUtils.dp2px(16), v = NofUtils.dp2px(8);
        noticeView.setPadding(h, v, h, v);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = NofUtils.dp2px(40);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(noticeView, lp);
    }

    public void hideLoginingView() {
        if (noticeView != null && noticeView.getParent() != null) {
            ((ViewGroup) noticeView.getParent()).removeView(noticeView);
        }
        noticeView = null;
    }
}
