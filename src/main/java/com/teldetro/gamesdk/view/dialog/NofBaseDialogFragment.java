package com.teldetro.gamesdk.view.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.teldetro.gamesdk.utils.NofUtils;
import com.teldetro.gamesdk.view.NofViewControl;

import java.io.Serializable;

/**
 * Base of the SDK dialogs: inflates getLayoutId() and leaves NofViewControl's stack when dismissed.
 */
public abstract class NofBaseDialogFragment extends DialogFragment {

    protected Context context;

    protected abstract String getLayoutId();

    protected abstract void initDialog(View v);

    // key, value pairs; the Bundle's getString, getInt and getBoolean read the values back
    static <T extends NofBaseDialogFragment> T withArgs(T d, Object... keyValues) {
        Bundle b = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) {
            b.putSerializable((String) keyValues[i], (Serializable) keyValues[i + 1]);
        }
        d.setArguments(b);
        return d;
    }

    public int getDialogHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    // onAttach(Context) only exists from API 23 (minSdk 19).
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(NofUtils.addRInfo(context, "layout", getLayoutId()), container, false);
        initDialog(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setLayout(NofUtils.dp2px(320), getDialogHeight());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        NofViewControl.getInstance().remove(this);
    }

    protected <T extends View> T find(View v, String id) {
        return v.findViewById(NofUtils.addRInfo(context, "id", id));
    }
}
