/*
 * Exercises the cash-out screens against the stub server: the main screen's withdraw button, the
 * account list, the bind screen, the amount form and the password screen. Each test signs in a
 * fresh ledger user through CashTestSupport and adds accounts to that user's ledger. It then
 * starts one screen with the extras it reads ("applyDto", "bankinfo") and checks toasts, dialogs,
 * started intents and the ledger. Launched activities are only recorded, so each next screen is
 * started by hand from the recorded intent, and results are fed back the same way.
 */
package com.pelmedor.gold.cash;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.common.app.util.Md5Util;
import com.pelmedor.commonlib.goldapp.R;
import com.pelmedor.gold.GoldMainActivity;
import com.pelmedor.gold.ResultActivity;
import com.pelmedor.gold.util.EditUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.CashEndpoints;
import stubserver.GoldLedger;
import stubserver.StubServer;

import static com.pelmedor.gold.cash.CashTestSupport.account;
import static com.jh.common.application.TestSupport.follow;
import static com.jh.common.application.TestSupport.nextStarted;
import static com.pelmedor.gold.cash.CashTestSupport.signIn;
import static com.jh.common.application.TestSupport.start;
import static com.jh.common.application.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the cash-out rests on: real-name status, accounts, the form's rules and a refused submit. */
@RunWith(RobolectricTestRunner.class)
public class CashRulesTest {
    private static final String APPLY_WITHDRAW = "/Pelmedor.AMP.FSP.SV.ExchangeSV.svc/ApplyWithdraw";

    /**
     * Reinstalls the cash routes after every test, so the failing ApplyWithdraw route set by the
     * no-answer test is gone before the next test runs.
     */
    @After
    public void restoreEndpoints() {
        CashEndpoints.install();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Builds the AccountDTO the screens read: M_Item1 is the ledger id, M_Item4 the type, and
     * M_Item2 the bank, then "尾号", then the last four digits. For example, "工商银行" with
     * "6222020200112233" gives "工商银行尾号2233". A number shorter than four characters makes substring
     * throw.
     */
    private static AccountDTO dto(GoldLedger.Account a) {
        AccountDTO dto = new AccountDTO();
        dto.setM_Item1(a.id);
        dto.setM_Item2(a.bank + "尾号" + a.number.substring(a.number.length() - 4));
        dto.setM_Item4(a.type);
        return dto;
    }

    /**
     * Blocks until the amount field is enabled, because the tests type into it as soon as this
     * returns.
     */
    private static CashActivityNew cashForm(GoldLedger.Account a) {
        CashActivityNew cash = start(CashActivityNew.class,
                new Intent().putExtra("applyDto", dto(a)));
        waitUntil(() -> cash.findViewById(R.id.et_enter_gold).isEnabled());
        return cash;
    }

    /**
     * The list gets exactly the given accounts, and account() has already put them in the ledger,
     * so server-side steps such as deletion can find them.
     */
    private static AcountSelectActivityNew accountList(GoldLedger.Account... accounts) {
        AccountsListInfoDTO info = new AccountsListInfoDTO();
        List<AccountDTO> list = new ArrayList<>();
        for (GoldLedger.Account a : accounts) {
            list.add(dto(a));
        }
        info.setData(list);
        return start(AcountSelectActivityNew.class, new Intent().putExtra("bankinfo", info));
    }

    /**
     * The test changes u.certification between clicks and waits for the button to come back
     * enabled, so each click sees the new status. Status 2 gives a waiting toast, 5 the
     * network-error toast, and 3 a dialog asking for real-name verification. None of them starts
     * an activity.
     */
    @Test
    public void realNameStatusOtherThanPassedStopsTheWithdraw() {
        GoldLedger.User u = signIn();
        GoldMainActivity main = start(GoldMainActivity.class, new Intent());
        View cashButton = main.findViewById(R.id.bt_tixian);

        u.certification = 2;
        cashButton.performClick();
        waitUntil(cashButton::isEnabled);
        assertEquals("实名认证中，请等待~", ShadowToast.getTextOfLatestToast());

        u.certification = 5;
        cashButton.performClick();
        waitUntil(cashButton::isEnabled);
        assertEquals("网络异常，请检查后重试~", ShadowToast.getTextOfLatestToast());

        u.certification = 3;
        cashButton.performClick();
        waitUntil(cashButton::isEnabled);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您当前的操作需要先进行实名认证", shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(main.getApplication()).getNextStartedActivity());
    }

    @Test
    public void accountAddedFromTheListIsBoundAndBecomesTheChosenOne() {
        GoldLedger.User u = signIn();
        AcountSelectActivityNew select = accountList(account(u, "工商银行", "6222020200112233", 0));
        select.findViewById(R.id.ll_add_number).performClick();

        // The bind screen is started from the intent the list asked for, so its result can be
        // routed back with that same intent.
        Intent bindIntent = nextStarted(BundBankAccountActivity.class);
        BundBankAccountActivity bind = start(BundBankAccountActivity.class, bindIntent);
        bind.findViewById(R.id.rb_alipay).performClick();
        type(bind, R.id.et_apliy_acnt, "13912345678");
        type(bind, R.id.et_user_name, "张三");
        bind.findViewById(R.id.bt_next_step).performClick();
        waitUntil(bind::isFinishing);
        // The bind ends with result 403 and the new account under "addaccount"; its label follows
        // dto()'s last-four rule, so "13912345678" gives "支付宝尾号5678". The ledger now holds two
        // accounts, which shows that the bind reached the server.
        assertEquals(403, shadowOf(bind).getResultCode());
        AccountDTO added = (AccountDTO) shadowOf(bind).getResultIntent().getSerializableExtra("addaccount");
        assertEquals("支付宝尾号5678", added.getM_Item2());
        assertEquals(2, u.accounts.size());

        // Hands the bind result to the list as the system would on return, before next is pressed.
        shadowOf(select).receiveResult(bindIntent, 403, shadowOf(bind).getResultIntent());
        select.findViewById(R.id.bt_next_step).performClick();
        AccountDTO chosen = (AccountDTO) nextStarted(CashActivityNew.class).getSerializableExtra("applyDto");
        // The next screen gets the bound account, index 1 in the ledger, not the one the list was
        // opened with.
        assertEquals(u.accounts.get(1).id, chosen.getM_Item1());
    }

    @Test
    public void accountListOpenedWithoutAccountsOffersToAddOne() {
        signIn();
        // With no "bankinfo" extra the list shows the add-single row and answers next with a
        // please-add toast.
        AcountSelectActivityNew select = start(AcountSelectActivityNew.class, new Intent());
        assertEquals(View.VISIBLE, ((View) select.findViewById(R.id.ll_add_num_single).getParent()).getVisibility());
        select.findViewById(R.id.bt_next_step).performClick();
        assertEquals(select.getString(R.string.please_add_bank_acnt), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteModeRemovesTheAccountOnTheServer() {
        GoldLedger.User u = signIn();
        AcountSelectActivityNew select = accountList(account(u, "工商银行", "6222020200112233", 0),
                account(u, "招商银行", "6225880112345678", 3));
        select.findViewById(R.id.ll_delete_number).performClick();
        assertEquals(select.getString(R.string.cancel_delete), text(select, R.id.tv_delete));
        ListView list = select.findViewById(R.id.lv_acount);
        // performItemClick needs a row view, so one is built from the adapter for position 0, the
        // 工商银行 account, before the confirm dialog is accepted.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deletion completes off the click, so the test waits on the adapter count before
        // reading the ledger, where only 招商银行 is left.
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(1, u.accounts.size());
        assertEquals("招商银行", u.accounts.get(0).bank);
    }

    @Test
    public void amountIsCappedCutToCentsAndTheFeeLinesFollowIt() {
        GoldLedger.User u = signIn();
        CashActivityNew cash = cashForm(account(u, "工商银行", "6222020200112233", 0));

        // 1000 is more than the user can draw, so the field is reset to 470 with a balance-too-low
        // toast.
        type(cash, R.id.et_enter_gold, "1000");
        assertEquals("470", text(cash, R.id.et_enter_gold));
        assertEquals(cash.getString(R.string.your_balance_unenough), ShadowToast.getTextOfLatestToast());
        // Leading zeros are cleared: typing "00" leaves the field empty.
        type(cash, R.id.et_enter_gold, "00");
        assertEquals("", text(cash, R.id.et_enter_gold));
        // "12.345" is cut, not rounded, to "12.34", with a toast that the cent is the smallest
        // unit.
        type(cash, R.id.et_enter_gold, "12.345");
        assertEquals("12.34", text(cash, R.id.et_enter_gold));
        assertEquals("提现最小单位为分~", ShadowToast.getTextOfLatestToast());
        String ge = cash.getString(R.string.space_ge);
        // The deduction line shows the amount times 1000 in EditUtil's format: 12.34 gives
        // textFormat(12340) plus the space_ge text.
        assertEquals(EditUtil.textFormat(12_340) + ge, text(cash, R.id.tv_reduce));

        ((CheckBox) cash.findViewById(R.id.activity_cash_new_should_not)).setChecked(true);
        // Checking the box adds the 740 fee to the deduction (12340 + 740) and shows the fee line
        // with the same 740.
        assertEquals(EditUtil.textFormat(12_340 + 740) + ge, text(cash, R.id.tv_reduce));
        assertEquals(EditUtil.textFormat(740) + ge, text(cash, R.id.tv_fees));
        assertEquals(View.VISIBLE, cash.findViewById(R.id.tv_fees).getVisibility());
    }

    /**
     * Next checks, in this order, the 100 minimum, the contact name and then the phone, giving one
     * toast per click. 99 fails, a digit in the name fails, and "138 00" fails, and nothing is
     * started while any check fails.
     */
    @Test
    public void nextChecksMinimumNameAndPhone() {
        GoldLedger.User u = signIn();
        CashActivityNew cash = cashForm(account(u, "工商银行", "6222020200112233", 3));
        View next = cash.findViewById(R.id.bt_next_step);
        type(cash, R.id.et_enter_gold, "99");
        type(cash, R.id.et_contact, "张三");
        type(cash, R.id.et_phone, "13800138000");
        next.performClick();
        assertEquals("最少100元起提", ShadowToast.getTextOfLatestToast());

        type(cash, R.id.et_enter_gold, "100");
        type(cash, R.id.et_contact, "张三1");
        next.performClick();
        assertEquals(cash.getString(R.string.please_enter_valid_name), ShadowToast.getTextOfLatestToast());

        type(cash, R.id.et_contact, "张三");
        type(cash, R.id.et_phone, "138 00");
        next.performClick();
        assertEquals(cash.getString(R.string.please_enter_valid_num), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cash).getNextStartedActivity());
    }

    @Test
    public void feeReminderShowsUntilSwitchedOffForThatRate() {
        GoldLedger.User u = signIn();
        GoldLedger.Account a = account(u, "工商银行", "6222020200112233", 0);
        CashActivityNew cash = cashForm(a);
        assertEquals(View.VISIBLE, cash.findViewById(R.id.ll_remind).getVisibility());
        // Tapping no-remind hides the reminder at once.
        cash.findViewById(R.id.tv_noremind).performClick();
        assertEquals(View.GONE, cash.findViewById(R.id.ll_remind).getVisibility());

        // A fresh form for the same account keeps the reminder hidden, but raising the ledger rate
        // to 0.08 brings it back, so switching it off holds only for the rate it was made at.
        assertEquals(View.GONE, cashForm(a).findViewById(R.id.ll_remind).getVisibility());
        u.cashRate = 0.08;
        assertEquals(View.VISIBLE, cashForm(a).findViewById(R.id.ll_remind).getVisibility());
    }

    /**
     * Opens the password screen with a complete withdraw request of 100 000 gold to a new account.
     * The ledger password is set to the MD5 of "abc123", so typing "abc123" is correct.
     */
    private static submitApplyActivity passwordScreen(GoldLedger.User u) throws Exception {
        u.password = Md5Util.toMD5("abc123");
        ApplyWithdrawDTO apply = new ApplyWithdrawDTO();
        apply.setAcntId(account(u, "工商银行", "6222020200112233", 0).id);
        apply.setGold(100_000);
        apply.setDrawer("张三");
        apply.setPhone("13800138000");
        apply.setType(1);
        return start(submitApplyActivity.class, new Intent().putExtra("applyDto", apply));
    }

    /**
     * "abc124" differs from the ledger password. The result page gets CASH_FAILED and the server's
     * message, and the balance stays at START_BALANCE.
     */
    @Test
    public void wrongPasswordEndsOnTheFailurePageWithTheServersMessage() throws Exception {
        GoldLedger.User u = signIn();
        submitApplyActivity enter = passwordScreen(u);
        type(enter, R.id.et_enter_code, "abc124");
        enter.findViewById(R.id.bt_next_step).performClick();
        Intent result = nextStarted(ResultActivity.class);
        assertEquals(ResultActivity.CASH_FAILED, result.getIntExtra("result", 0));
        assertEquals("交易密码错误", result.getStringExtra("message"));
        assertEquals(GoldLedger.START_BALANCE, u.balance);
    }

    @Test
    public void submitThatGetsNoAnswerStillEndsOnTheFailurePage() throws Exception {
        GoldLedger.User u = signIn();
        // ApplyWithdraw now answers 503 with an empty body; the screen still ends on the failure
        // page and the balance is untouched.
        StubServer.route(APPLY_WITHDRAW, req -> {
            req.status = 503;
            return "";
        });
        submitApplyActivity enter = passwordScreen(u);
        type(enter, R.id.et_enter_code, "abc123");
        enter.findViewById(R.id.bt_next_step).performClick();
        assertEquals(ResultActivity.CASH_FAILED, nextStarted(ResultActivity.class).getIntExtra("result", 0));
        assertEquals(GoldLedger.START_BALANCE, u.balance);
    }
}
