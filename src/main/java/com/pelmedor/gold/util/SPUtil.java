/*
 * Stores app settings and cached values in one private SharedPreferences file through a singleton.
 * getInstance must run before any other method, since every getter and setter uses the static
 * preferences it opens. Each setter writes one key with a synchronous commit, and each getter
 * returns a fixed default when the key is absent.
 */
package com.pelmedor.gold.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.login.ILoginService;

/**
 * @Description 该类用于存储应用一些内容
 */
public class SPUtil {
    private static String PREFS_NAME = "com.jh.gold.preferences";

    /**
     * Shared by the singleton; opened once from the first Context passed to getInstance, and later
     * contexts are ignored.
     */
    private static SharedPreferences sp;

    private String ACOUNT_NUM = "acountNum";//账号

    private String TRADE_TIME = "trade_time";//交易时间

    private String IS_REMIND = "isRemind";//是否开启信息提醒

    private String IS_BANK = "isBank";//是否绑定银行卡

    private String SUMMARY = "summary";

    private String DYNAMIC = "dynamic";

    private String CASH_RATE = "cashRate";

    private String LOTTERY = "lottery";

    private static SPUtil spUtil;

    public static SPUtil getInstance(Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        if (spUtil == null) {
            spUtil = new SPUtil();
        }
        return spUtil;
    }

    //保存交易时间
    public void setTradeCacheTime(long time) {
        SharedPreferences.Editor e = sp.edit();
        e.putLong(TRADE_TIME, time);
        e.commit();
    }

    //获取交易时间
    public boolean getTradeCacheTime(long overtime) {
        long time = sp.getLong(TRADE_TIME, 0l);
        long ntime = System.currentTimeMillis();
        long cha = ntime - time;
        long min = cha / 1000 / 60;
        if (min > overtime) {
            return true;
        }
        return false;
    }

    public void setAcountNumber(String acountNum) {
        SharedPreferences.Editor e = sp.edit();
        e.putString(ACOUNT_NUM,acountNum);
        e.commit();
    }

    public String getAcountNum(){
        return sp.getString(ACOUNT_NUM,null);
    }

    public void setCashRate(String rate){
        SharedPreferences.Editor e = sp.edit();
        e.putString(CASH_RATE, rate);
        e.commit();
    }

    public String getCashRate() {
        return sp.getString(CASH_RATE, null);
    }

    public void setRemind(boolean isRemind){
        SharedPreferences.Editor e = sp.edit();
        e.putBoolean(IS_REMIND,isRemind);
        e.commit();
    }

    public boolean isRemind(){
        // Defaults to true when never set, unlike isBank, which defaults to false.
        return sp.getBoolean(IS_REMIND,true);
    }

    public void setBank(boolean isBank){
        SharedPreferences.Editor e = sp.edit();
        e.putBoolean(IS_BANK,isBank);
        e.commit();
    }

    public boolean isBank(){
        return sp.getBoolean(IS_BANK, false);
    }

    public void setSummary(String summary){
        SharedPreferences.Editor e = sp.edit();
        e.putString(SUMMARY, summary);
        e.commit();
    }

    public String getSummary(){
        return sp.getString(SUMMARY, null);
    }

    public void setDynamic(String dynamic){
        SharedPreferences.Editor e = sp.edit();
        e.putString(DYNAMIC, dynamic);
        e.commit();
    }

    public String getDynamic(){
        return sp.getString(DYNAMIC, null);
    }

    //记录领取的红包ID
    public void setLotteryId(String id){
        SharedPreferences.Editor e = sp.edit();
        // The stored value is the login user id, an underscore and the id, and the single key
        // holds only the most recent value.
        String lotteryId =  ILoginService.getIntance().getLoginUserId()+ "_" + id;
        e.putString(LOTTERY, lotteryId);
        e.commit();
    }

    //获取记录领取的红包ID
    public String getLotteryId(){
        return sp.getString(LOTTERY, null);
    }


}
