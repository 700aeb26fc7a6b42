package com.teldetro.gamesdk.net.model;

/**
 * Gson maps JSON keys straight to these snake_case field names, so renaming a field breaks
 * parsing. data and game_version are null when absent.
 */
public class NofConfigBean {
    private String msg;
    private Data data;

    public Data getData() { return data; }
    public String getMsg() { return msg; }

    public static class Data {
        private String payment_page_type, user_agree_tan, hd_tc_img, base_pay_type;
        private GameVersion game_version;

        public String getPayment_page_type() { return payment_page_type; }
        public String getUser_agree_tan() { return user_agree_tan; }
        public String getHd_tc_img() { return hd_tc_img; }
        public String getBase_pay_type() { return base_pay_type; }
        public GameVersion getGame_version() { return game_version; }
    }

    public static class GameVersion {
        private String update_type, download_url;

        public String getUpdate_type() { return update_type; }
        public String getDownload_url() { return download_url; }
    }
}
