package com.teldetro.gamesdk.view.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teldetro.gamesdk.connect.NofBaseInfo;
import com.teldetro.gamesdk.utils.NofLogUtils;
import com.teldetro.gamesdk.utils.NofUtils;
import com.teldetro.gamesdk.view.widget.NofCommonTitleBar;

/**
 * The H5 pay page: http(s) pages load in place, WeChat and Alipay links open their apps.
 */
public class NofWebPayDialog extends NofBaseDialogFragment {

    public static NofWebPayDialog newInstance(String url) {
        return withArgs(new NofWebPayDialog(), "url", url);
    }

    @Override
    protected String getLayoutId() {
        return "nof_dialog_web";
    }

    @Override
    protected void initDialog(View v) {
        ((NofCommonTitleBar) find(v, "nof_titlebar")).changeWebTitle();
        WebView webView = find(v, "nof_wv_pay");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                NofLogUtils.i("web pay url:" + url);
                if (url.startsWith("weixin://")) {
                    openApp(url, 2134);
                } else if (url.startsWith("alipay")) { // alipays:// and alipay://
                    openApp(url, 3176);
                } else if (url.startsWith("http")) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        webView.loadUrl(getArguments().getString("url"));
    }

    private void openApp(String url, int requestCode) {
        try {
            NofBaseInfo.getActivity().startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), requestCode);
        } catch (Exception e) {
            NofUtils.showToast(context, "未安装支付应用");
        }
    }
}
