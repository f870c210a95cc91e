/*
 * Fetches a user's trade records and per-month trade totals from the server. Callers get the
 * singleton through getInstance, build a GetTradeDetailTask or GetMonthTradesTask with query
 * values and a callback, and pass it to the matching exec method, which runs it through the stored
 * activity. Each task posts JSON parameters with the current user id and parses the reply in
 * doTask. It then reports its list to the callback from both success and fail, so the callback may
 * receive null.
 */
package com.pelmedor.gold.controller;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.fragment.BaseActivity;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;
import com.pelmedor.gold.cash.InterfaceUrlManager;
import com.pelmedor.gold.dto.TradeDetailDTO;
import com.pelmedor.gold.dto.TradeMonthDTO;
import com.pelmedor.gold.dto.TradeMonthDetailDTO;
import com.pelmedor.gold.dto.TradeResDTO;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 交易记录管理
 *
 */
public class TradesManager {
    
    /**
     * Static and set by each getInstance call. The exec methods cast it to BaseActivity, so the
     * context passed must be one.
     */
    private static Context context;
    private static TradesManager manager;
    
    private TradesManager(Context context){
        TradesManager.context = context;
    }
    
    /**
     * 单例创建
     * @param context 上下文
     * @return
     */
    public static TradesManager getInstance(Context context){
        // Later calls get the existing instance, which then runs tasks through the context they pass.
        if (manager == null) {
            manager = new TradesManager(context);
        }
        TradesManager.context = context;
        return manager;
    }
    
    /**
     * 获取交易记录
     * @param task
     */
    public void execGetTradeDetailTask(GetTradeDetailTask task){
        ((BaseActivity) context).executeExclude(task);
    }
    
    /**
     * 获取交易月统计
     * @param task
     */
    public void execGetMonthTradesTask(GetMonthTradesTask task){
        ((BaseActivity) context).executeExclude(task);
    }

    /**
     * Requests detail records between fromTime and toTime, paged by fromIndex and count.
     */
    public class GetTradeDetailTask extends BaseTask {
        
        private Date fromTime,toTime;
        private int fromIndex,count;
        /**
         * Stays null until a parsed reply supplies data; the callback receives it as it is.
         */
        private List<TradeDetailDTO> lists;
        private IGetTradeDetailCallBack callback;
        private TradeResDTO dto;
        
        public GetTradeDetailTask(Date fromTime, Date toTime, int fromIndex, int count, IGetTradeDetailCallBack callback){
            this.fromTime = fromTime;
            this.toTime = toTime;
            this.fromIndex = fromIndex;
            this.count = count;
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
                HashMap<String, Object> params = new HashMap<String, Object>();
                // The user id is read when the task runs, not when it is built.
                params.put("ownerId", ContextDTO.getUserId());
                params.put("fromTime", fromTime);
                params.put("toTime", toTime);
                params.put("fromIndex", fromIndex);
                params.put("count", count);
                String resp = httpClient.request(InterfaceUrlManager.GETTRADEDETAIL(), GsonUtil.format(params));
                // Unlike the monthly task, the reply's code is not checked; any parsed reply
                // supplies its data.
                dto = GsonUtil.parseMessage(resp, TradeResDTO.class);
                if (dto != null) {
                    lists = dto.getData();
                }
            } catch (ContextDTO.UnInitiateException e) {
                e.printStackTrace();
            }
            
        }

        @Override
        public void fail(JHException e) {
            super.fail(e);

            // Failure reports the same way as success, so a null argument can come from either
            // path.
            if (callback != null) {
                callback.notifyTradeDetail(lists);
            }
        }

        @Override
        public void success() {
            super.success();
            if (callback != null) {
                callback.notifyTradeDetail(lists);
            }
        }
        
        
    }
    
    /**
     * 获取交易明细callback
     *
     */
    public interface IGetTradeDetailCallBack{
        /**
         * Receives null when no data was parsed, on success as well as on failure.
         */
        public void notifyTradeDetail(List<TradeDetailDTO> detailList);
    }
    

    /**
     * Requests monthly totals for the given number of months ending at endMonth.
     */
    public class GetMonthTradesTask extends BaseTask {
        
        private Date endMonth;
        private int months;
        private List<TradeMonthDetailDTO> lists;
        private IGetMonthTradesCallBack callback;
        private TradeMonthDTO dto;
        
        public GetMonthTradesTask(Date endMonth, int months, IGetMonthTradesCallBack callback){
            this.endMonth = endMonth;
            this.months = months;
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
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("ownerId", ContextDTO.getUserId());
                params.put("endMonth", endMonth);
                params.put("months", months);
                String resp = httpClient.request(InterfaceUrlManager.GETMONTHTRADES(), GsonUtil.format(params));
                dto = GsonUtil.parseMessage(resp, TradeMonthDTO.class);
                // Only a reply with code 0 supplies data; any other code leaves lists null, and
                // the callback receives that null.
                if (dto != null && dto.getCode() == 0) {
                    lists = dto.getData();
                }
            } catch (ContextDTO.UnInitiateException e) {
                // Only logged, so doTask returns normally with lists still null.
                e.printStackTrace();
            }
            
        }

        @Override
        public void fail(JHException e) {
            super.fail(e);

            // Passes lists even after a failure, so the value may be null.
            if (callback != null) {
                callback.notifyTradeMonthList(lists);
            }
        }

        @Override
        public void success() {
            super.success();
            if (callback != null) {
                callback.notifyTradeMonthList(lists);
            }
        }
        
        
    }
    
    /**
     * 获取交易月统计callback
     *
     */
    public interface IGetMonthTradesCallBack{
        /**
         * May receive null when no reply with code 0 was parsed.
         */
        public void notifyTradeMonthList(List<TradeMonthDetailDTO> monthList);
    }

}
