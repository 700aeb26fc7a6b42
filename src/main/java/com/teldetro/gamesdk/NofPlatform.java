package com.teldetro.gamesdk;

import android.os.Bundle;

import com.teldetro.gamesdk.utils.NofLogUtils;

public class NofPlatform {

    private static final NofPlatform instance = new NofPlatform();

    public static NofPlatform getInstance() { return instance; }

    /**
     * Only logs; savedInstanceState is not read.
     */
    public void nofOnCreate(Bundle savedInstanceState) { NofLogUtils.i("nof platform onCreate"); }
}
