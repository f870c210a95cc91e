/*
 * Runs a withdrawal form that takes the selected account from the launching intent and asks the
 * loading view for balance and rate, keeping the inputs disabled until the NewResult callback
 * reports success or failure. Each edit of the amount is parsed into thousandths (cashGold),
 * capped at what the balance allows after the fee, cut to two decimals, and turned into a fee
 * (feeGold). The checkbox listener then settles billType and redraws the totals. nextStep checks
 * every field, the minimum and the balance in turn, and then opens the apply screen with a filled
 * request. All of these steps share the balance, rate, cashGold, feeGold, billType and isName
 * fields.
 */
package com.pelmedor.gold.cash;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.util.LogUtil;
import com.pelmedor.commonlib.goldapp.R;
import com.pelmedor.gold.dto.BalanceAndRate;
import com.pelmedor.gold.util.EditUtil;
import com.pelmedor.gold.util.NewTextWatcher;
import com.pelmedor.gold.util.SPUtil;
import com.pelmedor.gold.view.LoadingNetGoldView;

import java.text.DecimalFormat;

/**
 * 现金提现界面
 *
 */
public class CashActivityNew extends BaseCollectActivity implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Matches text made only of digits that begins with 0, such as "0", "00" or "012". With the
     * length check in afterTextChanged, "012" is rejected and a lone "0" passes; "0.5" never
     * matches because of the dot.
     */
    private static String ZeroStartPattern = "^[0]\\d*$";

    private TextView title_bill;
    private LinearLayout ll_remind;// 费率提示布局
    private ImageView iv_remind_delete;// 费率提示布局删除按钮
    private ImageView deleteName, deletePhone;
    private AccountDTO accountDto;
    private TextView tv_reduce, tv_fees;// 分别是“将减少”的金币数、需支付的手续费
    private TextView tv_noremind;// 费率提示不再提醒的控件
    private LoadingNetGoldView lnv_cash;// 展示余额和费率信息的自定义控件
    private TextView tv_remind_info;// 费率提示控件
    private EditText et_enter_gold, et_contact, et_phone;
    private RelativeLayout rl_reload;// 点击重新加载的布局
    private Button bt_next_step;// 下一步按钮
    private CheckBox activity_cash_new_should, activity_cash_new_should_not;
    private TextView cash_switch_number_person_tv;
    /**
     * Held in the same thousandths as parsed amounts, so 100 yuan is compared as 100000.
     */
    private long balance;// 用户余额
    /**
     * A fraction applied directly to amounts, so a rate of 0.06 makes the fee on 100000 equal to
     * 6000.
     */
    private double rate;// 提现费率
    private Context con = this;
    private NewResult result;
    /**
     * Starts true so an untouched payee field is not reported as invalid. contactTextWacther
     * recomputes it on every edit, and nextStep and onFocusChange read it.
     */
    private boolean isName = true;

    /**
     * 0 为代扣税费，1为提供发票，2为普通发票，3为专用发票
     */
    private int billType = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gold_cash_new);

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.golds_cash));// 设置标题

        title_bill = (TextView) findViewById(R.id.tv_title_bill);

        ll_remind = (LinearLayout) findViewById(R.id.ll_remind);
        iv_remind_delete = (ImageView) findViewById(R.id.iv_remind_delete);
        deleteName = (ImageView) findViewById(R.id.iv_delete_name);
        deletePhone = (ImageView) findViewById(R.id.iv_delete_phone);
        tv_reduce = (TextView) findViewById(R.id.tv_reduce);
        tv_fees = (TextView) findViewById(R.id.tv_fees);
        tv_noremind = (TextView) findViewById(R.id.tv_noremind);
        lnv_cash = (LoadingNetGoldView) findViewById(R.id.lnv_cash);
        tv_remind_info = (TextView) findViewById(R.id.tv_remind_info);
        et_enter_gold = (EditText) findViewById(R.id.et_enter_gold);
        et_contact = (EditText) findViewById(R.id.et_contact);
        et_phone = (EditText) findViewById(R.id.et_phone);
        rl_reload = (RelativeLayout) findViewById(R.id.rl_reload);
        bt_next_step = (Button) findViewById(R.id.bt_next_step);
        activity_cash_new_should = (CheckBox) findViewById(R.id.activity_cash_new_should);
        activity_cash_new_should_not = (CheckBox) findViewById(R.id.activity_cash_new_should_not);
        LinearLayout cash_switch_number_ll = (LinearLayout) findViewById(R.id.cash_switch_number_ll);
        cash_switch_number_person_tv = (TextView) findViewById(R.id.cash_switch_number_person_tv);
        Intent intent = getIntent();
        if (intent != null) {
            // The account comes from the "applyDto" extra. If it is absent or the intent is null,
            // the screen closes below.
            accountDto = (AccountDTO) intent.getSerializableExtra("applyDto");
        }

        // Returning here skips all listener setup. This matters because changeListener
        // dereferences accountDto and would fail on null.
        if (accountDto == null) {
            BaseToastV.getInstance(this).showToastShort("账号选择失败");
            finish();
            return;
        }

        TextView tvLeft = (TextView) findViewById(R.id.activity_cash_new_left);
        TextView tvRight = (TextView) findViewById(R.id.activity_cash_new_right);
        TextView tv_total = (TextView) findViewById(R.id.activity_cash_new_total);

        // The account type picks the meaning of the two boxes. Type 0 gives yes/no for an invoice
        // and starts at billType 1; type 3 gives ordinary/special invoice and starts at 2. Any
        // other type keeps the layout's labels and visibility with billType 1, and changeListener
        // then never changes it.
        if (accountDto.getM_Item4() == 0) {// 是否提供发票
            tv_total.setText("是否提供发票");
            tvLeft.setText("是");
            tvRight.setText("否");
            activity_cash_new_should.setChecked(true);
            activity_cash_new_should_not.setChecked(false);
            cash_switch_number_ll.setVisibility(View.GONE);
            billType = 1;
        } else if (accountDto.getM_Item4() == 3) {// 提供发票类型
            tv_total.setText("提供发票类型");
            tvLeft.setText("普通发票");
            tvRight.setText("专用发票");
            activity_cash_new_should.setChecked(true);
            activity_cash_new_should_not.setChecked(false);
            cash_switch_number_ll.setVisibility(View.GONE);
            billType = 2;
        }

        result = new NewResult();
        // The inputs stay disabled until NewResult enables them, so no amount can be checked
        // against a balance that has not loaded.
        setViewEnabled(false);// 第一次进入，服务器数据没有返回的时候，设置视图不能够编辑
        lnv_cash.initNetData(result, 2);// 传入用户余额和提现费率获取回调的Result接口

        tv_noremind.setOnClickListener(this);
        iv_remind_delete.setOnClickListener(this);
        rl_reload.setOnClickListener(this);
        deletePhone.setOnClickListener(this);
        deleteName.setOnClickListener(this);
        // Both boxes share one listener, which keeps them mutually exclusive and recomputes
        // billType.
        activity_cash_new_should.setOnCheckedChangeListener(changeListener);
        activity_cash_new_should_not.setOnCheckedChangeListener(changeListener);
        et_contact.addTextChangedListener(contactTextWacther);
        // Both totals start at zero until an amount or an invoice choice changes them.
        tv_reduce.setText(EditUtil.textFormat(0) + getString(R.string.space_ge));
        tv_fees.setText(EditUtil.textFormat(0) + getString(R.string.space_ge));

        tv_noremind.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 设置下划线
        // 提现金额布局被点击
        findViewById(R.id.gold_num_cash_ll).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                et_enter_gold.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) et_enter_gold.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_enter_gold, 0);
            }
        });

        et_enter_gold.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // 1、不超过最大输入，2、小数点后最多2位
            @Override
            public void afterTextChanged(Editable s) {
                String inputNumber = s.toString().trim();
                // cashGold is reset first so that empty or rejected input leaves the totals at
                // zero.
                cashGold = 0;

                if (!TextUtils.isEmpty(inputNumber)) {
                    try {
                        // Rejects leading zeros such as "012" by routing them to the same handler
                        // as unparsable text.
                        if (inputNumber.length() > 1 && inputNumber.matches(ZeroStartPattern)) {
                            // 异常，主动抛出这个异常
                            throw new NumberFormatException();
                        }
                        double inputgold = Double.parseDouble(inputNumber);
                        // Converted to thousandths with rounding, so "123.45" becomes 123450 and
                        // floating error such as 0.29*1000 = 289.999… still gives 290.
                        cashGold = Math.round(inputgold * 1000);
                        String max = currentEnableMaxGold(inputgold);
                        if(!TextUtils.isEmpty(max)) { // 超过最大提现余额
                            // setText runs this watcher again with the capped value, which then
                            // passes and sets cashGold to the maximum. Because cashGold is a
                            // field, the rest of this outer call sees the capped value.
                            et_enter_gold.setText(max);
                            BaseToastV.getInstance(CashActivityNew.this).showToastShort(getResources().getString(R.string.your_balance_unenough));
                        } else if (inputNumber.contains(".")) {// 小数点后最多2位
                            // True when more than two digits follow the dot. For "1.234" the dot
                            // is at 1 and 1 < 5-3 holds, so the text becomes "1.23"; for "1.23", 1
                            // < 1 fails and the text stays.
                            if (inputNumber.indexOf(".") < inputNumber.length() - 1 - 2) {
                                et_enter_gold.setText(inputNumber.substring(0, inputNumber.indexOf(".") + 2 + 1));
                                BaseToastV.getInstance(CashActivityNew.this).showToastShort("提现最小单位为分~");
                            }
                        }
                    } catch (NumberFormatException e) {
                        // Reached from a failed parse or from the explicit throw for leading
                        // zeros.
                        dealExceptionEnterGold(inputNumber);
                    }
                }

                // setText resets the cursor, so it is moved back to the end of the text.
                et_enter_gold.setSelection(et_enter_gold.getText().toString().trim().length());
                // The fee is truncated to whole thousandths: 100000 at 0.06 gives 6000.
                feeGold = (long) (cashGold * rate);
                // Reuses the checkbox listener to redraw the totals. Passing the box's current
                // state leaves billType as it was.
                changeListener.onCheckedChanged(activity_cash_new_should, activity_cash_new_should.isChecked());
            }

            /**
             * 当前情况下可以输入的金额, 超过最大值返回String 最大值；正常返回null
             */
            private String currentEnableMaxGold(double inputgold) {
                // 可提现最大余额
                long maxEnable = (long) (balance * (1 - rate) / 10) * 10;
                // maxEnable removes the fee from the balance and drops the last digit. For a
                // balance of 123456 at rate 0.06, 116048.64/10 truncates to 11604, and 11604*10 =
                // 116040. Here lastBit is 40, so the decimal form "116.04" is used; for 100000 it
                // is 0 and "100" is used.
                long lastBit = maxEnable % 1000;
                String cashAMounts = "";
                // Neither pattern groups digits. Because maxEnable is a multiple of 10, dividing
                // by 1000 leaves at most two decimals, so the two-place format never rounds.
                DecimalFormat integerFormat = new DecimalFormat("##################");
                DecimalFormat decimalFormat = new DecimalFormat("####################0.00");
                if (lastBit == 0) {
                    cashAMounts = integerFormat.format(maxEnable / 1000);
                } else {
                    cashAMounts = decimalFormat.format(maxEnable * 1.0 / 1000) + "";
                }
                double max = 0.0;
                // If the string cannot be parsed back, max stays 0 and any positive input counts
                // as over the limit.
                try {
                    max = Double.parseDouble(cashAMounts);
                } catch (NumberFormatException ex) {
                    // 解析失败时最大值按0处理
                }
                // Returns the string rather than the number so the caller can put it straight into
                // the field.
                if (inputgold > max) {
                    return cashAMounts;
                }
                return null;
            }

            // 不正常输入时执行的方法【1、以0开头，2、以".开头"，3、不以数字开头】
            private void dealExceptionEnterGold(String inputNumber) {
                // Text longer than one character whose first dot is its last character is left as
                // typed and only logged. Anything else, such as ".", "012" or "1a", is cleared
                // with a toast.
                if (inputNumber.length() > 1 && inputNumber.indexOf(".") == inputNumber.length() - 1) { // 小数点在末端。
                    LogUtil.println("**. is legal " + inputNumber);
                } else {
                    et_enter_gold.setText("");
                    BaseToastV.getInstance(CashActivityNew.this).showToastShort("请输入合法数字");
                }
            }
        });

        et_phone.setOnFocusChangeListener(this);
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete icon is visible only while the phone field holds text.
                deletePhone.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(s)) {
                    deletePhone.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_enter_gold.setOnFocusChangeListener(this);
        et_contact.setOnFocusChangeListener(this);

        // The bill title is hidden, but its click still opens BillIntroduceActivity whenever it is
        // shown.
        title_bill.setVisibility(View.GONE);
        title_bill.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Clicks are routed by comparing the view against each stored widget.
        if (deleteName == view) {
            et_contact.setText("");
        } else if (deletePhone == view) {
            et_phone.setText("");
        } else if (iv_remind_delete == view) {
            ll_remind.setVisibility(View.GONE);
        } else if (tv_noremind == view) {
            ll_remind.setVisibility(View.GONE);
            // 不再提醒的时候，同时在本地记住当前的费率。当费率改变的时候再次提示。
            SPUtil.getInstance(CashActivityNew.this).setRemind(true);
            // Stores the rate as a string. success() compares rate + "" with this value to decide
            // whether the reminder must appear again.
            SPUtil.getInstance(CashActivityNew.this).setCashRate(rate + "");
        } else if (rl_reload == view) {// 点击重新加载
            // Reloading swaps the retry panel for the loader's container, disables the inputs
            // again and restarts the fetch with the same callback object.
            rl_reload.setVisibility(View.GONE);
            ((View)lnv_cash.getParent()).setVisibility(View.VISIBLE);
            setViewEnabled(false);
            lnv_cash.initNetData(result, 2);
        } else if (title_bill == view) {
            Intent intent = new Intent(this, BillIntroduceActivity.class);
            startActivity(intent);
        }

    }

    /**
     * 点击下一步，检测输入框，并且进入申请提现页面
     *
     */
    public void nextStep(View view) {

        // 利用变量存储实时金币数
        String et_enter_gold_var = et_enter_gold.getText().toString().trim().replaceAll(",", "");

        // Commas are removed first. A trailing dot, as in "100.", clears the field and stops the
        // step.
        if (et_enter_gold_var.length() > 1 && et_enter_gold_var.indexOf(".") == et_enter_gold_var.length() - 1) { // 不能以.结尾
            et_enter_gold.setText("");
            BaseToastV.getInstance(this).showToastShort("请输入合法数字");
            return;
        }

        // Spaces are removed so that spacing in the number does not count toward the seven-digit
        // minimum.
        String et_phone_var = et_phone.getText().toString().trim().replaceAll(" ", "");
        String et_contact_var = et_contact.getText().toString().trim();

        // The checks run in order and only the first failure is reported. Only the empty-field
        // failures move focus.
        if (TextUtils.isEmpty(et_enter_gold_var)) {
            showToast(R.string.cash_gold_be_empty);
            et_enter_gold.requestFocus();
        } else if (TextUtils.isEmpty(et_contact_var)) {
            showToast(R.string.contact_be_empty);
            et_contact.requestFocus();
        } else if (TextUtils.isEmpty(et_phone_var)) {
            showToast(R.string.tel_be_empty);
            et_phone.requestFocus();
        } else if (!isName) {
            showToast(R.string.please_enter_valid_name);
        } else if (et_phone_var.length() < 7) { // 号码至少7位
            showToast(R.string.please_enter_valid_num);
        } else {
            // The minimum is 100 in entered units, so 99.99 stops here before any balance check.
            if(Double.parseDouble(et_enter_gold_var) < 100) { // 最少100元起提
                showToast("最少100元起提");
                return;
            }
            // Converts to thousandths the same way as the watcher, so "100" becomes 100000.
            double neededGold = Math.round(Double.valueOf(et_enter_gold_var) * 1000);
            // 代扣税费的判断，由于可能有税费，所以要算上税费
            if (billType == 0) {
                // Amounts are multiplied by 1000 to match the balance units. With withheld tax
                // the fee is added before the check, so 100 yuan at rate 0.06 needs 106000 units.
                neededGold = (long) (neededGold * rate + neededGold);
            } else {
                // Without withheld tax (billType 1, 2 or 3) only the amount itself must fit within
                // the balance.
                neededGold = (long) neededGold;
            }

            // With a balance of 105000 and billType 0 at rate 0.06, a request for 100 yuan needs
            // 106000 and stops here.
            if (neededGold > balance) {
                showToast(R.string.your_balance_unenough);
                return;
            }
            ApplyWithdrawDTO dto = new ApplyWithdrawDTO();
            dto.setAcntId(accountDto.getM_Item1());
            // The request carries the amount without the fee, even when billType 0 added the fee
            // to the check.
            dto.setGold(Math.round(Double.valueOf(et_enter_gold_var) * 1000));
            dto.setDrawer(et_contact_var);
            dto.setPhone(et_phone_var);
            // The request takes the billType settled by the checkboxes.
            dto.setType(billType);

            Intent intent = new Intent(CashActivityNew.this, ApplyCashActivityNew.class);
            // The request reuses the "applyDto" key that this screen reads its own account from,
            // and the account travels as "accountDto".
            intent.putExtra("applyDto", dto);
            intent.putExtra("accountDto", accountDto);
            startActivity(intent);
        }
    }

    /**
     * 设置视图的可用性
     *
     * @param isenable
     */
    private void setViewEnabled(boolean isenable) {
        // The invoice checkboxes are left alone; only the text fields and the next button are
        // switched.
        et_enter_gold.setEnabled(isenable);
        et_phone.setEnabled(isenable);
        et_contact.setEnabled(isenable);
        bt_next_step.setEnabled(isenable);
    }

    // 收款人输入监听：校验姓名是否合法，超过15个字符时截断
    private NewTextWatcher contactTextWacther = new NewTextWatcher(new NewTextWatcher.onTextChangedListener() {
        @Override
        public void onTextChanged(CharSequence s) {
            // Recomputed on every change and read later by nextStep and by the focus-loss check.
            isName = EditUtil.isChAndChar(s + "");
            deleteName.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(s)) {
                deleteName.setVisibility(View.GONE);
            } else if (s.length() > 15) {
                showToast(R.string.please_enter_15byte_num);
                et_contact.setText(s.subSequence(0, 15));
                et_contact.setSelection(et_contact.length());
            }
        }
    });

    /**
     * 收款人、手机号码框失去焦点时，回调
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Acts only on focus loss. et_enter_gold also reports here but has no branch.
        if (hasFocus)
            return;

        if (v == et_contact) {
            if (!isName) {
                showToast(R.string.please_enter_valid_name);
            }
        } else if (v == et_phone) {
            if (et_phone.getText().toString().trim().replaceAll(" ", "").length() < 7) {
                showToast(R.string.please_enter_valid_num);
            }
        }
    }

    /**
     * 返回
     *
     * @param v
     */
    public void onBack(View v) {
        this.finish();
    }

    // 选择是否提供发票，改变待扣税费
    private CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Each branch keeps exactly one box checked. setChecked on the other box calls this
            // listener again only when its state actually changes, and that nested call ends at
            // the same billType. For example, checking "no" on a type 0 account unchecks "yes",
            // which in turn sets billType 0.
            int accountType = accountDto.getM_Item4();
            if (3 == accountType) {// 专用发票和普通发票的切换
                if (activity_cash_new_should == compoundButton) {
                    if (b) {
                        activity_cash_new_should_not.setChecked(false);
                        billType = 2;
                    } else {
                        activity_cash_new_should_not.setChecked(true);
                        billType = 3;
                    }
                }
                if (activity_cash_new_should_not == compoundButton) {
                    if (b) {
                        activity_cash_new_should.setChecked(false);
                        billType = 3;
                    } else {
                        activity_cash_new_should.setChecked(true);
                        billType = 2;
                    }
                }
            } else if (0 == accountType) {// 是否提供发票的切换
                if (activity_cash_new_should == compoundButton) {
                    if (b) {
                        activity_cash_new_should_not.setChecked(false);
                        billType = 1;
                    } else {
                        activity_cash_new_should_not.setChecked(true);
                        billType = 0;
                    }
                }
                if (activity_cash_new_should_not == compoundButton) {
                    if (b) {
                        activity_cash_new_should.setChecked(false);
                        billType = 0;
                    } else {
                        activity_cash_new_should.setChecked(true);
                        billType = 1;
                    }
                }
            }

            // 同步实时变化的待扣税费提示信息
            if (billType == 0) {
                tv_reduce.setText(EditUtil.textFormat(cashGold + feeGold) + getString(R.string.space_ge));
                tv_fees.setText(EditUtil.textFormat(feeGold) + getString(R.string.space_ge));
                cash_switch_number_person_tv.setVisibility(View.VISIBLE);
                tv_fees.setVisibility(View.VISIBLE);
            } else {
                tv_reduce.setText(EditUtil.textFormat(cashGold) + getString(R.string.space_ge));
                tv_fees.setText(EditUtil.textFormat(0) + getString(R.string.space_ge));

                cash_switch_number_person_tv.setVisibility(View.GONE);
                tv_fees.setVisibility(View.GONE);
            }

        }
    };

    /**
     * 网络结果回调
     *
     *
     */
    class NewResult implements LoadingNetGoldView.LoadingNetResult {

        @Override
        public void fail() {
            // The inputs are enabled even after a failure. If no load has ever succeeded, balance
            // is still 0, so every amount fails the balance check in nextStep.
            setViewEnabled(true);
            rl_reload.setVisibility(View.VISIBLE);
            ((View)lnv_cash.getParent()).setVisibility(View.GONE);
        }

        @Override
        public void success(BalanceAndRate balanceAndRate) {
            // No balance in the answer is shown as a failed load, with the reload panel.
            if (balanceAndRate == null) {
                fail();
                return;
            }
            setViewEnabled(true);
            et_enter_gold.setEnabled(true);
            // balance and rate are set only here, and the watcher and nextStep read them
            // afterwards.
            balance = balanceAndRate.getBalance();
            rate = balanceAndRate.getRate();
            getString(R.string.cash_remind_info);
            getString(R.string.percentage);

            tv_remind_info.setText("根据税法相关规定，若您无法提供发票，我们将替您代扣交易中产生的税费。");

            // 在防止用户点击不再提醒后，费率再次改变，所以加入逻辑判断
            String oldRate = SPUtil.getInstance(con).getCashRate();
            // The reminder is shown when no rate has been stored or when the stored text differs
            // from the new rate; otherwise its visibility is left unchanged.
            if (TextUtils.isEmpty(oldRate) || !(rate + "").equals(oldRate)) {
                ll_remind.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Set on each amount edit as cashGold * rate, truncated. It is added to the total only when
     * billType is 0.
     */
    private long feeGold = 0;// 需要提供的代扣税费数量
    /**
     * The requested amount in thousandths as parsed by the amount watcher, or 0 when the input is
     * empty or rejected.
     */
    private long cashGold = 0;// 实际提取的现金数量
}
