package com.teldetro.game.sdk.connect;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

import com.teldetro.gamesdk.connect.NofBaseInfo;

class NofConnectSDK$7 implements DialogInterface.OnClickListener {
    final NofConnectSDK connectSDK;

    NofConnectSDK$7(NofConnectSDK sdk) {
        connectSDK = sdk;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(NofBaseInfo.getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1915);
    }
}
