package com.teldetro.gamesdk.net.model;

/**
 * Filled by Gson from query_phone. data is null when the answer lacks it.
 */
public class NofUserInfoBean {
    private int ret;
    private Data data;

    public int getRet() { return ret; }
    public Data getData() { return data; }

    public static class Data {
        private boolean regday; // registered today

        public boolean isRegday() { return regday; }
    }
}
