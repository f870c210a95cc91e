/*
 * Lets the user set up a gold transfer: a whole-number amount that is multiplied by 1000 to give
 * gold, a payee account, and a personal or enterprise payee type. The embedded LoadingNetGoldView
 * provides the balance and fee rate through loadingNetResult. Until its success callback runs,
 * maxGold stays 0, so every amount fails the balance check. Pressing next validates the input,
 * locks the form and runs CodeCheckTask through the host activity. That task's result opens one of
 * two activities with a RotateTransDto built from the form. The context must be a
 * GoldMainActivity, because toasts and task execution are cast to it.
 */
package com.pelmedor.gold.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.app.util.BaseTask;
import com.jh.common.login.ILoginService;
import com.jh.exception.JHException;
import com.jh.util.GUID;
import com.pelmedor.commonlib.goldapp.R;
import com.pelmedor.gold.GoldMainActivity;
import com.pelmedor.gold.TransCodeActivity;
import com.pelmedor.gold.TransSettingCodeActivity;
import com.pelmedor.gold.dto.BalanceAndRate;
import com.pelmedor.gold.dto.RotateTransDto;
import com.pelmedor.gold.service.GoldService;
import com.pelmedor.gold.service.IGoldRequestServer;
import com.pelmedor.gold.util.EditUtil;
import com.pelmedor.gold.util.NewTextWatcher;

public class GoldTransferView extends LinearLayout implements OnClickListener {
    private Context context;
    private View view;
    private IGoldRequestServer goldService;
    private ImageView loading;
    private ImageView deleteAcnt;
    private TextView trans_yuan;
    private CheckBox enterprise;//企业
    private CheckBox personal;//个人
    private EditText tranmemory;
    private EditText transferusername;
    private Button bt_next_step;
    private Animation operatingAnim;//等待动画
    private LoadingNetGoldView transferloadingnet;
    private LinearLayout goldtranselayoutmpty;
    private LinearLayout goldtranselayout;
    private TextView tv_reduce;
    private TextView tv_fees;
    /**
     * Balance reported by the last successful load. It stays 0 until then, so every balance check
     * fails before the first load.
     */
    private long maxGold = 0;
    /**
     * Every amount typed into tranmemory is multiplied by this before it is compared, shown or
     * sent. For example, typing 5 means 5000 gold.
     */
    private static final int momeyscale = 1000;//金币和钱的比例
    /**
     * Fee fraction from the last successful load, 0.0 until then. The fee is added on top of the
     * transfer, so the total cost is gold * (1 + rate).
     */
    private double rate;

    public GoldTransferView(Context context) {
        this(context, null);
    }

    public GoldTransferView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        goldService = new GoldService();
        view = LayoutInflater.from(context).inflate(R.layout.activity_gold_transfer, this);
        trans_yuan = (TextView) view.findViewById(R.id.trans_yuan);
        loading = (ImageView) view.findViewById(R.id.loading);
        deleteAcnt = (ImageView) view.findViewById(R.id.iv_delete_acnt);
        tranmemory = (EditText) view.findViewById(R.id.tranmemory);
        transferusername = (EditText) view.findViewById(R.id.et_trans_acnt);
        enterprise = (CheckBox) view.findViewById(R.id.goldtransfer_enterprise);
        personal = (CheckBox) view.findViewById(R.id.goldtransfer_personal);
        tv_reduce = (TextView)findViewById(R.id.tv_reduce);
        tv_fees = (TextView)findViewById(R.id.tv_fees);
        personal.setOnCheckedChangeListener(changeListener);
        enterprise.setOnCheckedChangeListener(changeListener);
        bt_next_step = (Button) view.findViewById(R.id.bt_next_step);
        transferloadingnet = (LoadingNetGoldView) view.findViewById(R.id.transferloadingnet);
        goldtranselayoutmpty = (LinearLayout) view.findViewById(R.id.goldtranselayoutmpty);
        goldtranselayout = (LinearLayout) view.findViewById(R.id.goldtranselayout);
        goldtranselayoutmpty.setOnClickListener(this);
        bt_next_step.setOnClickListener(this);
        deleteAcnt.setOnClickListener(this);
        personal.setChecked(true);
        // Both summary labels start at zero. goldTextWacther keeps them up to date afterwards.
        tv_reduce.setText(EditUtil.textFormat(0L) +" 个");
        tv_fees.setText(EditUtil.textFormat(0L) +" 个");
        tranmemory.addTextChangedListener(goldTextWacther);
        transferusername.addTextChangedListener(acntWacther);
        tranmemory.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                } else {
                    // The balance check runs only when the amount field loses focus. It repeats
                    // the rule used on the next button, so the user is warned early.
                    String string = tranmemory.getText().toString().trim();
                    if (!TextUtils.isEmpty(string)) {
                        // Example: input 4 with rate 0.05 gives num 4000. The cost is then 4000 *
                        // 0.05 + 4000 = 4200, which is compared with maxGold.
                        double num = Long.valueOf(string).longValue() * momeyscale + 0.0;
                        if (num * rate + num > maxGold) {
                            showToast(context.getString(R.string.your_balance_unenough));
                        }

                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Both values are read raw, before trimming. Only the amount is trimmed, just before it is
        // parsed.
        String money = tranmemory.getText().toString();
        String payee = transferusername.getText().toString();
        if (v == bt_next_step) {

            String userName = ILoginService.getIntance().getLoginUserName();

            // A payee equal to the logged-in user name is rejected first, so no transfer to
            // oneself is sent.
            if (!TextUtils.isEmpty(userName) && userName.equals(payee)) {
                showToast(getContext().getString(R.string.input_anthor_account));
                return;
            } else if (TextUtils.isEmpty(money)) {
                showToast(getContext().getString(R.string.send_gold_can_not_null));
                tranmemory.requestFocus();
                return;
            } else {
                long i = Long.parseLong(money.trim());
                long num = i * momeyscale;
                // Since the input is a whole number times 1000, this rejects only 0, or any input
                // whose product is below 1000.
                if (num < 1000) {
                    showToast("最少1000金币起");
                    return;
                }
                // The fee is counted here. For example, input 10 with rate 0.01 gives 10000 + 100
                // = 10100 gold needed, so a balance of 10050 fails.
                if (num + num * rate > maxGold) {//排除掉税不够情况
                    showToast(context.getString(R.string.your_balance_unenough));
                    return;
                }
                if (TextUtils.isEmpty(payee)) {
                    showToast(getContext().getString(R.string.user_name_can_not_null));
                    transferusername.requestFocus();
                    return;
                }
            }
            // The spinner starts, and every input plus the button is disabled. This stops a second
            // press or an edit while CodeCheckTask runs. Both the fail and success paths undo it.
            startAnimation();
            bt_next_step.setEnabled(false);
            enterprise.setEnabled(false);
            personal.setEnabled(false);
            tranmemory.setEnabled(false);
            transferusername.setEnabled(false);
            ((GoldMainActivity) context).excuteTask(new CodeCheckTask());
        } else if (goldtranselayoutmpty == v) {
            // Tapping the empty placeholder is the retry path. It shows the form again and reloads
            // the balance and rate with tax type 1.
            goldtranselayout.setVisibility(View.VISIBLE);
            goldtranselayoutmpty.setVisibility(View.GONE);
            transferloadingnet.initNetData(loadingNetResult, 1);
        } else if (v == deleteAcnt) {
            transferusername.setText("");
        }

    }

    /**
     * Watches the payee field. It shows the clear icon only while there is text, and it caps the
     * text at 20 characters.
     */
    private NewTextWatcher acntWacther = new NewTextWatcher(new NewTextWatcher.onTextChangedListener() {

        @Override
        public void onTextChanged(CharSequence s) {
            deleteAcnt.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(s)) {
                deleteAcnt.setVisibility(View.GONE);
            } else if (s.length() > 20) {
                showToast(context.getString(R.string.please_enter_20byte_num));
                // Cutting the text here runs this watcher again with 20 characters. That second
                // run only shows the clear icon, so there is no loop. The cursor is then moved to
                // the end.
                transferusername.setText(s.subSequence(0, 20));
                transferusername.setSelection(transferusername.length());
            }

        }
    });

    /**
     * Recomputes the cost summary on each edit of the amount. For example, input 3 with rate 0.02
     * gives gold 3000, fees 60 and a total of 3060.
     */
    private NewTextWatcher goldTextWacther = new NewTextWatcher(new NewTextWatcher.onTextChangedListener() {

        @Override
        public void onTextChanged(CharSequence s) {

            if (TextUtils.isEmpty(s)) {
                trans_yuan.setText(context.getString(R.string.str_he) + "0" + context.getString(R.string.str_yuan));
                tv_reduce.setText(EditUtil.textFormat(0L) +" 个");
                tv_fees.setText(EditUtil.textFormat(0L) +" 个");
            } else {
                // The field text is parsed straight from the edit. The fee is truncated toward
                // zero by the long cast, so fractions of a gold are dropped.
                long gold = Long.valueOf(s.toString()) * momeyscale;
                long fees = (long) (gold * rate);
                tv_reduce.setText(EditUtil.textFormat(gold+fees) +" 个");
                tv_fees.setText(EditUtil.textFormat(fees) +" 个");
                trans_yuan.setText(context.getString(R.string.str_he) + EditUtil.goldFormat(s.toString()) + context.getString(R.string.str_yuan));
            }
        }
    });

    /**
     * Keeps exactly one of the two boxes checked. Unchecking one checks the other. Checking one
     * unchecks the other, and that second change is a no-op in turn, because setChecked does not
     * notify when the state is unchanged.
     */
    private CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Any change of payee type clears the entered payee, so an account typed for one type
            // is never sent as the other.
            transferusername.setText("");
            if (buttonView == enterprise) {
                if (isChecked) {
                    personal.setChecked(false);
                    transferusername.setHint(context.getString(R.string.enterpriset));
                } else {
                    personal.setChecked(true);
                }
            }

            if (personal == buttonView) {
                if (isChecked) {
                    enterprise.setChecked(false);
                    transferusername.setHint(context.getString(R.string.individualt));
                } else {
                    enterprise.setChecked(true);
                }
            }
        }
    };

    /**
     * The animation is loaded once and reused. The linear interpolator keeps its speed constant.
     */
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

    /**
     * Receives the result of the balance and rate load. On success it keeps the values and unlocks
     * the inputs. On failure it swaps the form for the tappable empty placeholder.
     */
    LoadingNetGoldView.LoadingNetResult loadingNetResult = new LoadingNetGoldView.LoadingNetResult() {

        @Override
        public void success(BalanceAndRate andRate) {
            // A null result still unlocks the form, but it keeps the earlier maxGold and rate.
            if (andRate != null) {
                maxGold = andRate.getBalance();
                rate = andRate.getRate();
            }
            // The payee-type checkboxes are not touched here. They are only disabled and
            // re-enabled around CodeCheckTask.
            tranmemory.setEnabled(true);
            transferusername.setEnabled(true);
            bt_next_step.setEnabled(true);
        }

        @Override
        public void fail() {
            goldtranselayout.setVisibility(View.GONE);
            goldtranselayoutmpty.setVisibility(View.VISIBLE);
            showToast("网络数据获取失败");
        }
    };

    private void stopAnimation() {
        if (operatingAnim == null) {
            initAnimation();
        }
        loading.setVisibility(View.GONE);
        loading.clearAnimation();
    }

    /**
     * Asks the service whether the current user already has a transfer code. On success it opens
     * TransCodeActivity if so, or TransSettingCodeActivity if not.
     */
    private class CodeCheckTask extends BaseTask {
        private boolean isHas;

        @Override
        public void doTask() throws JHException {
            try {
                isHas = goldService.isHasTransCode(GoldMainActivity.userId);
            } catch (Exception e) {
                e.printStackTrace();
                // Wrapping the error in JHException sends BaseTask to fail, which restores the
                // form.
                throw new JHException(e);
            }
        }

        @Override
        public void fail(String err) {
            stopAnimation();
            bt_next_step.setEnabled(true);
            enterprise.setEnabled(true);
            personal.setEnabled(true);
            tranmemory.setEnabled(true);
            transferusername.setEnabled(true);
            showToast(context.getString(R.string.net_work_request_error));
        }

        @Override
        public void success() {
            // The form is unlocked before the next activity starts. This way the view is editable
            // again when the user comes back.
            bt_next_step.setEnabled(true);
            enterprise.setEnabled(true);
            personal.setEnabled(true);
            tranmemory.setEnabled(true);
            transferusername.setEnabled(true);
            stopAnimation();
            if (isHas) {
                startNewActivity(TransCodeActivity.class);
            } else {
                startNewActivity(TransSettingCodeActivity.class);
            }
        }

        /**
         * Builds the transfer request from the current form values, so any edit made after
         * validation would be sent as it stands. Each call gets a fresh GUID as its id.
         */
        private void startNewActivity(Class<?> clazz) {
            String tran_money = tranmemory.getText().toString();
            RotateTransDto applyDto = new RotateTransDto();
            applyDto.setId(GUID.getGUID());
            applyDto.setPayee(transferusername.getText().toString());
            // The gold here is an int product. For example, input 25 becomes 25000.
            applyDto.setGold(Integer.parseInt(tran_money.trim()) * momeyscale);
            if (!TextUtils.isEmpty(GoldMainActivity.userId)) {
                applyDto.setUserId(GoldMainActivity.userId);
            } else {
                // If no user id is available, a random GUID is put in its place.
                applyDto.setUserId(GUID.getGUID());
            }
            // Payee type 1 means enterprise and 2 means personal. The two boxes are mutually
            // exclusive, so only one of these branches applies.
            if (enterprise.isChecked()) {
                applyDto.setPayeeType(1);
            }
            if (personal.isChecked()) {
                applyDto.setPayeeType(2);
            }
            Intent intent = new Intent(context, clazz);
            intent.putExtra("applyDto", applyDto);
            context.startActivity(intent);
        }
    }

    private void showToast(String text) {
        ((GoldMainActivity) context).showToast(text);
    }

    /**
     * Resets the form for a new transfer. Rechecking personal triggers the listener only if
     * enterprise was checked.
     */
    public void clearValue() {
        transferusername.setText("");
        tranmemory.setText("");
        personal.setChecked(true);
    }

    /**
     * Reloads the balance and rate with tax type 1. This is the same call as the retry path.
     */
    public void refreshGold() {
        transferloadingnet.initNetData(loadingNetResult, 1);
    }
}
