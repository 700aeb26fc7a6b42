package com.teldetro.gamesdk;

import android.os.Bundle;

import com.teldetro.gamesdk.utils.NofLogUtils;

public class NofPlatform {

    private static NofPlatform instance;

    public static NofPlatform getInstance() {
        if (instance == null) instance = new NofPlatform();
        return instance;
    }

    public void nofOnCreate(Bundle savedInstanceState) { NofLogUtils.i("nof platform onCreate"); }
}
