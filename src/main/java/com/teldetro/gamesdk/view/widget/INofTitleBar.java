package com.teldetro.gamesdk.view.widget;

import android.view.View;

/**
 * What a dialog may change on its title bar.
 */
public interface INofTitleBar {

    void hideCloseBtn();

    void setRightButtonOnClickListener(View.OnClickListener listener);
}
