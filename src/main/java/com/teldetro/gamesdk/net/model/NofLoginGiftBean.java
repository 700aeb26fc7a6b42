package com.teldetro.gamesdk.net.model;

/**
 * Filled by Gson from login_gift. data is null when the answer has none.
 */
public class NofLoginGiftBean {
    private int ret;
    private Data data;

    public int getRet() { return ret; }
    public Data getData() { return data; }

    public static class Data {
        private String img, code;

        public String getImg() { return img; }
        public String getCode() { return code; }
    }
}
