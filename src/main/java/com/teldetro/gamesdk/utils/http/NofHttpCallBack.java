package com.teldetro.gamesdk.utils.http;

import com.teldetro.gamesdk.utils.NofLogUtils;

public abstract class NofHttpCallBack<T> {

    public void onStart() {}

    public void onSuccess(T data) {}

    public void onFailure(Exception e) { NofLogUtils.e("request fail:" + e); }
}
