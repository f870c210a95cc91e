/*
 * Keeps one process-wide first-in, first-out queue of ad lotteries. insertADLottery appends,
 * insertADLotterys replaces the whole queue with a copy of the given list, getNextADLottery
 * removes and returns the head or null, and clearADLotterys drops the list. The context from the
 * first getInstance call is kept, and later ones are ignored.
 */
package com.pelmedor.gold.lottery.adlottery;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LotteryDialogShowManager {
    private static LotteryDialogShowManager manager;
    private List<ADLotteryDTO> data;
    private Context context;

    private LotteryDialogShowManager(Context context){
        this.context = context;
    }

    public static LotteryDialogShowManager getInstance(Context context){
        if(manager == null){
            manager = new LotteryDialogShowManager(context);
        }
        return manager;
    }

    public void insertADLottery(ADLotteryDTO lotteryDTO){
        if(data == null){
            data = new ArrayList<>();
        }
        data.add(lotteryDTO);
    }

    public ADLotteryDTO getNextADLottery(){
        if(data != null && data.size()>0){
            return data.remove(0);
        }else{
            return null;
        }
    }

    public void insertADLotterys(List<ADLotteryDTO> active) {
        data = new ArrayList<>();
        data.addAll(active);
    }

    public void clearADLotterys(){
        if(data != null){
            data.clear();
            data = null;
        }
    }
}
