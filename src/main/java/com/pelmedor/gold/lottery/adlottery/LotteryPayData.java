/*
 * Adds an app id and a lottery id to the payment component's PayeeData so both travel with a
 * lottery payment. The constructor passes its eight arguments to PayeeData unchanged, and the two
 * extra fields stay null until they are set.
 */
package com.pelmedor.gold.lottery.adlottery;

import com.jh.paymentcomponentinterface.model.PayeeData;

/**
 * Description:<br>
 * 大转盘适配支付组件添加字段
 */

public class LotteryPayData extends PayeeData {

    private String AppId;
    private String lotteryId;

    public LotteryPayData(String devicesCode, String payerAccount, String payeeAccount, int itemPeice, String itemId, String notifyUrl, String ori, String ext) {
        super(devicesCode, payerAccount, payeeAccount, itemPeice, itemId, notifyUrl, ori, ext);
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(String lotteryId) {
        this.lotteryId = lotteryId;
    }
}
