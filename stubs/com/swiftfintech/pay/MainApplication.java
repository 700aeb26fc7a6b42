// Stand-in for the SwiftPass payment library's constants (com.swiftfintech.pay, not served).
package com.swiftfintech.pay;

public class MainApplication {
    public static final String PAY_MINI_PROGRAM = "pay.weixin.miniprogram";
}
