package com.teldetro.gamesdk.view.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teldetro.gamesdk.utils.NofUtils;

/**
 * The "<account> 正在登录..." notice during auto login: a small view laid over the activity's
 * content (no window token needed, so it can be shown at any time).
 */
public class NofLoginNoticePopupWindowUtils {

    private static NofLoginNoticePopupWindowUtils instance;
    private TextView noticeView;

    public static synchronized NofLoginNoticePopupWindowUtils getInstance() {
        if (instance == null) {
            instance = new NofLoginNoticePopupWindowUtils();
        }
        return instance;
    }

    public void showLoginingView(Activity activity, String account) {
        hideLoginingView();
        noticeView = new TextView(activity);
        noticeView.setText(account + " 正在登录...");
        noticeView.setTextColor(Color.WHITE);
        noticeView.setBackgroundColor(0xCC333333);
        noticeView.setPadding(NofUtils.dp2px(16), NofUtils.dp2px(8), NofUtils.dp2px(16), NofUtils.dp2px(8));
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
