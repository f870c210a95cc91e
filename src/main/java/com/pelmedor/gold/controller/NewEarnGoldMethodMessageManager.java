/*
 * Tracks, in one shared instance, the codes of earn methods the user has not tried yet, which
 * drive an overall red dot and a "new" mark on each item. execGetNoUserEarnTask queues a
 * GetNoUserEarnTask only for a logged-in user. The task fetches the codes over HTTP and, on
 * success, replaces the held list and hands the same list to its callback. removeSpotByEarnCode
 * drops single codes and clearEarns empties the list.
 */
package com.pelmedor.gold.controller;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;
import com.jinhe.goldappInterface.interfaces.IGetNoUserEarnCallBack;
import com.pelmedor.gold.cash.InterfaceUrlManager;
import com.pelmedor.gold.dto.GetNoUserEarn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新赚金途径管理
 *
 */
public class NewEarnGoldMethodMessageManager {
    
    /**
     * Codes of untried earn methods. The list starts empty and setNoUserEarns replaces the
     * reference, so a caller still holding a list from getNoUserEarns does not see later fetches.
     */
    private List<String> noUserEarns = new ArrayList<String>();
    
    private static NewEarnGoldMethodMessageManager manager;
    
    /**
     * The context argument is not kept.
     */
    private NewEarnGoldMethodMessageManager(Context context){
        
    }
    
    private ConcurrenceExcutor concurrenceExcutor = new ConcurrenceExcutor(1);
    
    public List<String> getNoUserEarns() {
        return noUserEarns;
    }

    public void setNoUserEarns(List<String> noUserEarns) {
        this.noUserEarns = noUserEarns;
    }

    public void clearEarns(){
        noUserEarns.clear();
    }
    
    /**
     * The first call creates the instance; later calls return it and ignore their context.
     */
    public static NewEarnGoldMethodMessageManager getManager(Context context){
        if (manager == null) {
            manager = new NewEarnGoldMethodMessageManager(context);
        }
        return manager;
    }
    
    /**
     * 未试用的赚金途径列表是否为空
     * @return
     */
    public boolean hasNewMethod(){
        // Returns true when the list is empty: zero codes gives true, one code gives false.
        return noUserEarns.size() == 0 ? true: false;
    }
    
    /**
     * 是否显示小红点
     * @return
     */
    public boolean showNewEarnSpot(){
        // True only when the list exists and holds at least one code; a null list gives false.
        return noUserEarns != null && noUserEarns.size() > 0 ? true: false;
    }
    
    /**
     * 按照指定的 赚金途径code，决定 赚金途径 item是否 显示 “新”
     * @param earnCode
     * @return
     */
    public boolean showNewEarnSpotOnItem(String earnCode){
        // Exact, case-sensitive match on the code.
        return noUserEarns.contains(earnCode) ? true: false;
    }
    
    /**
     *  根据earnCode 移除用户未试用过的赚金途径， 即使小红点消失
     * @param earnCode
     */
    public void removeSpotByEarnCode(String earnCode){
        // A null or empty code leaves the list as it is.
        if (TextUtils.isEmpty(earnCode)) {
            return;
        }
        for (int i=0; i<noUserEarns.size(); i++) {
            String earn = noUserEarns.get(i);
            // Matching ignores case, so the code "ABC" also removes "abc".
            if (earn.equalsIgnoreCase(earnCode)) {
                noUserEarns.remove(earn);
                // Stepping back keeps i on the element that shifted into the removed slot, so
                // adjacent matches are all removed; with [a, a, b] and code a, both a entries go.
                i--;
            }
        }
    }
    
    /**
     * 获取用户未试用过的赚金途径
     * @param isLogin
     * @param task
     */
    public void execGetNoUserEarnTask(boolean isLogin, BaseTask task){
        // Nothing is fetched when the user is not logged in.
        if (!isLogin) {
            return;
        }
        // Skips queuing when the executor's hasTask reports this task, so repeated calls do not
        // stack duplicate requests.
        if (!concurrenceExcutor.hasTask(task)) {
            concurrenceExcutor.addTask(task);
        }
    }

    /**
     * Inner, non-static task, so success writes into the enclosing manager's list.
     */
    public class GetNoUserEarnTask extends BaseTask {
        
        private GetNoUserEarn dto;
        private IGetNoUserEarnCallBack callback;
        
        public GetNoUserEarnTask(IGetNoUserEarnCallBack callback) {
            this.callback = callback;
        }

        @Override
        public void doTask() throws JHException {
            HashMap<String, String> header = new HashMap<String, String>();
            header.put("ApplicationContext", ContextDTO.getEncodedString());
            
            try {
                JHHttpClient httpClient = ContextDTO.getWebClient();
                httpClient.setConnectTimeout(30000);
                httpClient.setRetryTimes(1);
                httpClient.setHeaders(header);
                // Sends an empty body; the reply is parsed into GetNoUserEarn, whose data is the
                // list of codes.
                String resp = httpClient.request(InterfaceUrlManager.GETNOUSEREARN_NEW(), "");
                dto = GsonUtil.parseMessage(resp, GetNoUserEarn.class);
            }catch (ContextDTO.UnInitiateException e) {
                e.printStackTrace();
                throw new JHException(e);
            }
            
        }

        @Override
        public void fail(JHException e) {
            // The callback is not called on failure, and the list keeps what it held before.
            super.fail(e);
        }

        @Override
        public void success() {
            super.success();
            // Both must be present for anything to change: with no callback, even a parsed reply
            // leaves the list untouched.
            if (callback != null && dto != null) {
                setNoUserEarns(dto.getData());
                callback.doTaskWithData(dto.getData());
            }
        }
        
    }
    

}
