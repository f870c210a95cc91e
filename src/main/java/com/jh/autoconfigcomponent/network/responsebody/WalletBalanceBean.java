/*
 * Holds a success flag and a balance as a double, which stays 0.0 unless set.
 */
package com.jh.autoconfigcomponent.network.responsebody;

/**
 * 用户钱包余额
 */
public class WalletBalanceBean {
    private boolean isSuccess;
    private double balance;

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public double getBalance() {
        return balance;
    }
}
