/*
 * Runs the newer withdraw flow end to end, from the withdraw button on GoldMainActivity to
 * ResultActivity, against the stub server and its gold ledger. Which screens appear depends on the
 * user's ledger state. With no account and no password the flow binds an account, fills the cash
 * form, confirms and sets a password. With both present it picks the account, fills the form,
 * confirms and asks for the password. The checks read the ledger and the user's message queue
 * afterwards.
 */
package com.pelmedor.gold.cash;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jh.common.app.util.Md5Util;
import com.pelmedor.commonlib.goldapp.R;
import com.pelmedor.gold.GoldMainActivity;
import com.pelmedor.gold.ResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.GoldLedger;
import stubserver.MessageQueue;

import static com.pelmedor.gold.cash.CashTestSupport.account;
import static com.jh.common.application.TestSupport.follow;
import static com.jh.common.application.TestSupport.nextStarted;
import static com.pelmedor.gold.cash.CashTestSupport.signIn;
import static com.jh.common.application.TestSupport.start;
import static com.jh.common.application.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The whole withdraw, from the withdraw button of "my gold" to the result, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class CashOutFlowTest {

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Fills the cash form (once the balance is in) and goes on to the confirmation. */
    private static ApplyCashActivityNew fillCashForm(String amount) {
        // The amount field only enables once the balance is in, so typing earlier could be lost.
        CashActivityNew cash = follow(CashActivityNew.class);
        waitUntil(() -> cash.findViewById(R.id.et_enter_gold).isEnabled());
        type(cash, R.id.et_enter_gold, amount);
        type(cash, R.id.et_contact, "张三");
        type(cash, R.id.et_phone, "13800138000");
        cash.findViewById(R.id.bt_next_step).performClick();
        return follow(ApplyCashActivityNew.class);
    }

    @Test
    public void newUserBindsAnAccountSetsThePasswordAndWithdraws() throws Exception {
        GoldLedger.User u = signIn();
        GoldMainActivity main = start(GoldMainActivity.class, new Intent());
        main.findViewById(R.id.bt_tixian).performClick();

        // A user without accounts is sent to bind one before the cash form.
        BundBankAccountActivity bind = follow(BundBankAccountActivity.class);
        type(bind, R.id.et_bank_name, "招商银行");
        type(bind, R.id.et_bank_acnt, "6225880112345678");
        type(bind, R.id.et_user_name, "张三");
        bind.findViewById(R.id.bt_next_step).performClick();

        ApplyCashActivityNew apply = fillCashForm("128.01");
        assertEquals("128.01", ((TextView) apply.findViewById(R.id.tv_money_amont)).getText().toString());
        assertEquals("招商银行", ((TextView) apply.findViewById(R.id.tv_bank_name)).getText().toString());
        apply.findViewById(R.id.bt_next_step).performClick();

        // With no password on the ledger the confirmation leads to setting one rather than
        // entering it.
        setCashPwdActivity pwd = follow(setCashPwdActivity.class);
        type(pwd, R.id.et_enter_code, "abc123");
        type(pwd, R.id.et_reenter_code, "abc123");
        pwd.findViewById(R.id.bt_next_step).performClick();

        Intent result = nextStarted(ResultActivity.class);
        assertEquals(ResultActivity.CASH_SUCCESS, result.getIntExtra("result", 0));
        assertEquals(Md5Util.toMD5("abc123"), u.password);
        // 128.01 is taken as 128,010 gold and exactly that comes off the balance, so this flow
        // adds no fee.
        assertEquals(GoldLedger.START_BALANCE - 128_010, u.balance);
        assertEquals(1, u.accounts.size());
        List<String> messages = MessageQueue.take(u.userId);
        // The first queued message for the user carries "WDP"; the whole list is the failure text.
        assertTrue(messages.toString(), messages.get(0).contains("WDP"));
    }

    @Test
    public void returningUserPicksTheAccountAndEntersThePassword() throws Exception {
        GoldLedger.User u = signIn();
        u.password = Md5Util.toMD5("abc123");
        // A preset account and password send the user through account selection and password entry
        // instead.
        account(u, "工商银行", "6222020200112233", 0);
        GoldMainActivity main = start(GoldMainActivity.class, new Intent());
        main.findViewById(R.id.bt_tixian).performClick();

        AcountSelectActivityNew select = follow(AcountSelectActivityNew.class);
        select.findViewById(R.id.bt_next_step).performClick();
        ApplyCashActivityNew apply = fillCashForm("200");
        apply.findViewById(R.id.bt_next_step).performClick();

        submitApplyActivity enter = follow(submitApplyActivity.class);
        type(enter, R.id.et_enter_code, "abc123");
        enter.findViewById(R.id.bt_next_step).performClick();
        assertEquals(ResultActivity.CASH_SUCCESS, nextStarted(ResultActivity.class).getIntExtra("result", 0));
        // 200 is taken as 200,000 gold, all of it taken from the balance.
        assertEquals(GoldLedger.START_BALANCE - 200_000, u.balance);
    }
}
