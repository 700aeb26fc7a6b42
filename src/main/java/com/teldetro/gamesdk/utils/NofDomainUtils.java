package com.teldetro.gamesdk.utils;

import android.content.Context;

// server address from the NOF_DOMAIN setting
public class NofDomainUtils {

    private static final NofDomainUtils instance = new NofDomainUtils();
    private String domain;

    public static NofDomainUtils getInstance() { return instance; }

    public void setDomain(Context context, DomainParseListener listener) {
        // Read from meta-data on every call. The listener runs right away on the caller's thread.
        domain = NofUtils.getStringFromMateData(context, "NOF_DOMAIN");
        listener.parseDomainComplete();
    }

    /**
     * Null until setDomain runs. NofApi puts this in front of every route.
     */
    public String getDomain() { return domain; }

    public interface DomainParseListener {
        void parseDomainComplete();
    }
}
