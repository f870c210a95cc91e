/*
 * Loads the user's balance and a tax rate for a given tax type, and shows the spendable amount
 * both as gold and as money. A caller passes a LoadingNetResult to initNetData. That method hides
 * the result area, starts the spinner and runs InitCashInfoTask through the host activity. The
 * task's success or failure stops the spinner and forwards the outcome to the caller. The host
 * context must be a BaseCollectActivity.
 */
package com.pelmedor.gold.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.app.util.BaseTask;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.exception.JHException;
import com.jh.util.LogUtil;
import com.pelmedor.commonlib.goldapp.R;
import com.pelmedor.gold.GoldMainActivity;
import com.pelmedor.gold.dto.BalanceAndRate;
import com.pelmedor.gold.dto.BalanceAndRateDto;
import com.pelmedor.gold.service.GoldService;
import com.pelmedor.gold.service.IGoldRequestServer;

import java.text.DecimalFormat;

public class LoadingNetGoldView extends LinearLayout {

    private View view;
    private Context context;
    private IGoldRequestServer goldRequestServer;
    private ImageView loading;
    private Animation operatingAnim;//等待动画
    public static final int momeyscale = 1000;//金币和钱的比例
    private TextView loadnetgold;
    private TextView loadnetmemory;
    /**
     * Callback from the most recent initNetData call. A newer call replaces it.
     */
    private LoadingNetResult netResult;
    /**
     * Written by the task's doTask and read by success. It keeps the last value if a later load
     * fails.
     */
    private BalanceAndRate balanceAndRate;
    private LinearLayout loadingnetlayout;
    //税的类型，1为转账税率
    private int type;

    public LoadingNetGoldView(Context context) {
        this(context, null);
    }

    public LoadingNetGoldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        goldRequestServer = new GoldService();
        init();
    }

    void init() {
        view = LayoutInflater.from(context).inflate(R.layout.loadingnetgold, this);
        loadingnetlayout = (LinearLayout) view.findViewById(R.id.loadingnetlayout);
        loading = (ImageView) view.findViewById(R.id.loadingnet);
        loadnetgold = (TextView) view.findViewById(R.id.loadnetgold);
        loadnetmemory = (TextView) view.findViewById(R.id.loadnetmemory);
    }

    /**
     * Hides the old figures while the request runs, and success shows them again.
     */
    public void initNetData(LoadingNetResult loadingNetResult, int type) {
        this.type = type;
        netResult = loadingNetResult;
        loadingnetlayout.setVisibility(View.GONE);
        startAnimation();
        ((BaseCollectActivity) getContext()).excuteTask(new InitCashInfoTask());
    }

    private void initAnimation() {
        //Getting the animation ready
        operatingAnim = AnimationUtils.loadAnimation(context, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);

    }

    private void startAnimation() {
        if (operatingAnim == null) {
            initAnimation();
        }
        //Start animation
        loading.setVisibility(View.VISIBLE);
        loading.startAnimation(operatingAnim);
    }

    private void stopAnimation() {
        if (operatingAnim == null) {
            initAnimation();
        }
        loading.setVisibility(View.GONE);
        loading.clearAnimation();
    }

    private class InitCashInfoTask extends BaseTask {

        @Override
        public void doTask() throws JHException {
            BalanceAndRateDto andRateDto = new BalanceAndRateDto();
            andRateDto.setTax(type);
            andRateDto.setUserId(GoldMainActivity.userId);

            try {
                // Any exception becomes a bare JHException, which sends the task to fail without
                // its cause.
                balanceAndRate = goldRequestServer.GetBalanceAndRate(andRateDto);
            } catch (Exception e) {
                e.printStackTrace();
                throw new JHException();
            }

        }

        @Override
        public void fail(String err) {
            stopAnimation();
            if (netResult != null) {
                netResult.fail();
            }
        }

        @Override
        public void success() {
            stopAnimation();
            loadingnetlayout.setVisibility(View.VISIBLE);
            // The callback is told of success even when the result is null. Only the display is
            // skipped in that case.
            if (balanceAndRate != null) {
                showData();
            }
            if (netResult != null) {
                netResult.success(balanceAndRate);
            }

        }

        /**
         * Shows the balance after tax, rounded down to a multiple of 10. For example, a balance of
         * 12345 with rate 0.01 gives 12221.55, which becomes 12220. The remainder 220 is not zero,
         * so the money reads 12.220. A result of 12000 reads 12.
         */
        private void showData() {
            // The long cast truncates balance * (1 - rate) / 10 before it is multiplied by 10
            // again, which is what rounds it down to the tens.
            long currentGold = (long) (balanceAndRate.getBalance() * (1 - balanceAndRate.getRate()) / 10) * 10;
            long smallNum = currentGold % momeyscale;
            String moneyString = "";
            DecimalFormat df = new DecimalFormat("###,###,###,###,###,###");
            DecimalFormat df1 = new DecimalFormat("###,###,###,###,###,###,##0.000");
            String currentGolddf = df.format(currentGold);
            // Whole thousands are shown without decimals. Anything else is shown with exactly
            // three decimals.
            if (smallNum==0) {
                moneyString += df.format(currentGold / momeyscale);
            } else {
                moneyString += df1.format(currentGold * 1.0 / momeyscale);
            }

            LogUtil.println("currentGold:" + currentGolddf);
            LogUtil.println("moneyString:" + moneyString);
            loadnetmemory.setText(moneyString);
            loadnetgold.setText(currentGolddf);
        }

    }

    public interface LoadingNetResult {
        void success(BalanceAndRate andRate);

        void fail();
    }
}
