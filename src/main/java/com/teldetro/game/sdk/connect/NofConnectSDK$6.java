package com.teldetro.game.sdk.connect;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.teldetro.gamesdk.connect.NofBaseInfo;

class NofConnectSDK$6 implements DialogInterface.OnClickListener {
    final NofConnectSDK connectSDK;

    NofConnectSDK$6(NofConnectSDK sdk) {
        connectSDK = sdk;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.addFlags(268435456);
        Uri uri = Uri.parse("package:"+ NofBaseInfo.getActivity().getPackageName());
        localIntent.setData(uri);
        NofBaseInfo.getActivity().startActivityForResult(localIntent, 2917);
    }
}
