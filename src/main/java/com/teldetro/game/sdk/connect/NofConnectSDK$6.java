package com.teldetro.game.sdk.connect;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.teldetro.gamesdk.connect.NofBaseInfo;

class NofConnectSDK$6 implements DialogInterface.OnClickListener {
    final NofConnectSDK connectSDK;

    NofConnectSDK$6(NofConnectSDK sdk) {
        connectSDK = sdk;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.parse("package:"+ NofBaseInfo.getActivity().getPackageName());
        intent.setData(uri);
        NofBaseInfo.getActivity().startActivityForResult(intent, 2917);
    }
}
