// Stand-in for the SwiftPass payment request (com.swiftfintech.pay, not served).
package com.swiftfintech.pay.bean;

public class RequestMsg {

    private String tokenId, appId, miniProgramId, tradeType;
    private int miniProgramType;

    public void setTokenId(String tokenId) { this.tokenId = tokenId; }
    public String getTokenId() { return tokenId; }
    public void setAppId(String appId) { this.appId = appId; }
    public void setMiniProgramId(String miniProgramId) { this.miniProgramId = miniProgramId; }
    public void setMiniProgramType(int miniProgramType) { this.miniProgramType = miniProgramType; }
    public void setTradeType(String tradeType) { this.tradeType = tradeType; }

    @Override
    public String toString() { return tokenId + "," + appId + "," + miniProgramId + "," + miniProgramType + "," + tradeType; }
}
