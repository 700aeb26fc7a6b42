package com.teldetro.game.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldetro.gamesdk.view.NofViewControl;
import com.teldetro.gamesdk.view.widget.GradientStrokeButton;
import com.teldetro.gamesdk.view.widget.NofCustomGiftButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import pl.droidsonroids.gif.GifImageView;

public class WidgetTest extends NofTestBase {

    @Test
    @Config(qualifiers = "xhdpi")
    public void layoutAttributesSetTheWidgets() {
        startGame(true);
        // The layout is inflated with no parent, so only its own attributes set the widgets.
        ViewGroup root = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.nof_dialog_login_gift, null);
        assertEquals("登录礼包", ((TextView) root.findViewById(R.id.nof_tv_titlebar_title)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.nof_tv_titlebar_back).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.nof_tv_titlebar_close).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.nof_tv_titlebar_image).getVisibility());

        NofCustomGiftButton gift = null;
        // Only direct children are searched, and the last gift button found is kept.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof NofCustomGiftButton) gift = (NofCustomGiftButton) root.getChildAt(i);
        }
        assertTrue(gift.getChildAt(0) instanceof GifImageView);
        assertEquals(80, gift.getChildAt(0).getLayoutParams().width); // 40dp, 6dp, 14sp at density 2
        TextView giftText = (TextView) gift.getChildAt(1);
        assertEquals(12, ((ViewGroup.MarginLayoutParams) giftText.getLayoutParams()).topMargin);
        // The 0.5 allowance covers float rounding in the sp to px conversion.
        assertEquals(28f, giftText.getTextSize(), 0.5f);
        assertEquals("恭喜获得登录礼包", giftText.getText().toString());

        GradientStrokeButton copy = root.findViewById(R.id.nof_btn_copy);
        // nof_btn_copy takes its text color from nof_stroke.
        assertEquals(activity.getResources().getColor(R.color.nof_stroke), copy.getCurrentTextColor());

        // Built with only a strokeColor attribute and no layout, so the theme supplies the rest.
        GradientStrokeButton plain = new GradientStrokeButton(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.strokeColor, "@android:color/primary_text_dark").build());
        assertNotNull(plain.getBackground()); // the theme's button style
        int enabledColor = plain.getCurrentTextColor();
        plain.setEnabled(false);
        // primary_text_dark is a state list, so disabling the button must change its text color.
        assertNotEquals(enabledColor, plain.getCurrentTextColor());
    }

    @Test
    public void titleBarCloseClosesTopView() {
        startGame(true);
        waitForResult("onInitResult: 1");
        // The error view stays under the VIP view, so closing the top one shows it again.
        NofViewControl.getInstance().showErrorInfoView("first");
        NofViewControl.getInstance().showVIPQQView("vip", "12345");
        assertTrue(shown("nof_vip_qq"));
        activity.getFragmentManager().findFragmentByTag("nof_vip_qq").getView()
                .findViewById(R.id.nof_tv_titlebar_close).performClick();
        assertFalse(shown("nof_vip_qq"));
        assertTrue(shown("nof_error_info"));
    }
}
