/*
 * Tests the older withdraw screens, the trade-password screen and dialog, the message dialog and
 * the earn page against the stub server. Each test starts with a fresh app and a new signed-in
 * user whose ledger record the tests read and change directly: balance, password, accounts and
 * trades. Screens are opened through start or follow, and the next screen each one starts is
 * checked with nextStarted. waitUntil covers the asynchronous network calls. One test briefly
 * swaps a server route and restores the cash routes in a finally block, so later tests see the
 * normal endpoints.
 */
package com.pelmedor.gold;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jh.common.app.util.Md5Util;
import com.jh.component.getImpl.ImplerControl;
import com.jh.jhstyle.view.JHTitleBar;
import com.jinhe.goldappInterface.interfaces.IActivity;
import com.pelmedor.commonlib.goldapp.R;
import com.pelmedor.gold.dialog.MessageDialog;
import com.pelmedor.gold.dialog.PasswordReviseDialog;
import com.pelmedor.gold.dto.WithdrawAccountDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import stubserver.CashEndpoints;
import stubserver.GoldLedger;
import stubserver.StubServer;

import static com.jh.common.application.TestSupport.follow;
import static com.pelmedor.gold.GoldMainSupport.newName;
import static com.pelmedor.gold.GoldMainSupport.signIn;
import static com.jh.common.application.TestSupport.start;
import static com.pelmedor.gold.GoldMainSupport.text;
import static com.pelmedor.gold.GoldMainSupport.type;
import static com.jh.common.application.TestSupport.nextStarted;
import static com.jh.common.application.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older withdraw screens, the trade-password screens, the message dialog and the earn page. */
@RunWith(RobolectricTestRunner.class)
public class OldGoldScreensTest {
    private static final String ACCOUNT = "/Pelmedor.AMP.FSP.SV.GoldAccountSV.svc/";
    private static final String CENTER = "/Pelmedor.AMP.FSP.SV.GoldCenterSV.svc/";

    /**
     * The signed-in user's ledger record on the stub server; assertions read it to see what the
     * screens sent.
     */
    private GoldLedger.User user;

    @Before
    public void setUp() {
        GoldMainSupport.fresh();
        user = GoldLedger.user(signIn(newName()));
        // The screens read the static user id, which fresh cleared, so it is set to the new user
        // here.
        GoldMainActivity.userId = user.userId;
    }

    private static Activity host() {
        // An earn page used only as a starting screen from which the dialogs and add-account
        // screens are launched.
        return start(EarnGoldActivity.class, new Intent());
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String title(JHTitleBar bar) {
        // The title text is taken as the title bar's second child; the waits on the set and change
        // titles depend on that layout.
        return ((TextView) bar.getChildAt(1)).getText().toString();
    }

    @Test
    public void withdrawGoesFromTheAmountThroughANewAccountAndANewPasswordToTheResult() throws Exception {
        CashActivity cash = start(CashActivity.class, new Intent());
        // The next button only enables once the balance has loaded, so typing earlier could be
        // overwritten or rejected.
        waitUntil(() -> cash.findViewById(R.id.bt_next_step).isEnabled());
        type(cash, R.id.et_enter_gold, "150");
        type(cash, R.id.et_contact, "张三");
        type(cash, R.id.et_phone, "13800138000");
        // 150 is taken as 150,000 gold (see the confirmation below), and the reduction shows
        // 159,000, so 9,000 more than the gold amount comes off the balance.
        assertEquals("159,000 个", text(cash, R.id.tv_reduce));
        cash.findViewById(R.id.bt_next_step).performClick();

        AcountSelectActivity select = follow(AcountSelectActivity.class);
        View addFirst = select.findViewById(R.id.ll_add_num_single);
        // The add button's parent only becomes visible once the account list has loaded.
        waitUntil(() -> ((View) addFirst.getParent()).getVisibility() == View.VISIBLE);
        addFirst.performClick();
        Intent addIntent = nextStarted(AddAcountActivity.class);
        AddAcountActivity add = start(AddAcountActivity.class, addIntent);
        type(add, R.id.et_bank_name, "招商银行");
        type(add, R.id.et_bank_acnt, "6225888812345678901");
        type(add, R.id.et_user_name, "张三");
        add.findViewById(R.id.bt_next_step).performClick();
        waitUntil(add::isFinishing);
        assertEquals("6225888812345678901", user.accounts.get(0).number);
        // Robolectric does not deliver the add screen's result on its own, so it is handed to the
        // select screen by hand before nextStep.
        shadowOf(select).receiveResult(addIntent, 0, shadowOf(add).getResultIntent());
        select.nextStep(null);

        ApplyCashActivity apply = follow(ApplyCashActivity.class);
        assertEquals("150", text(apply, R.id.tv_money_amont));
        assertEquals("150000", text(apply, R.id.tv_gold_amont));
        assertEquals("招商银行", text(apply, R.id.tv_bank_name));
        apply.nextStep(null);

        CashSettingCodeActivity code = follow(CashSettingCodeActivity.class);
        type(code, R.id.et_enter_code, "abc123");
        type(code, R.id.et_reenter_code, "abc123");
        code.findViewById(R.id.bt_next_step).performClick();
        Intent result = nextStarted(ResultActivity.class);
        assertEquals(ResultActivity.CASH_SUCCESS, result.getIntExtra("result", 0));
        // The ledger drops by the same 159,000 the cash screen showed, with one Withdraw trade
        // recorded.
        assertEquals(GoldLedger.START_BALANCE - 159_000, user.balance);
        assertEquals("Withdraw", user.trades.get(0).type);

        ResultActivity done = start(ResultActivity.class, result);
        assertEquals(done.getString(R.string.cash_apply_success), text(done, R.id.tv_result));
        done.nextStep(null);
        nextStarted(GoldMainActivity.class);
    }

    @Test
    public void amountMustBeAtLeast100AndCoverTheFeeNameAndPhoneMustBeValid() {
        // With 100,000 gold, 100 passes the minimum of 100,000 gold but not the fee on top, so the
        // second click hits the balance check.
        user.balance = 100_000;
        CashActivity cash = start(CashActivity.class, new Intent());
        waitUntil(() -> cash.findViewById(R.id.bt_next_step).isEnabled());
        type(cash, R.id.et_contact, "张三");
        type(cash, R.id.et_phone, "13800138000");
        View next = cash.findViewById(R.id.bt_next_step);

        // The checks run in a fixed order (amount, balance, name, phone), and each step fixes only
        // the field the previous toast was about.
        type(cash, R.id.et_enter_gold, "99");
        next.performClick();
        assertEquals("最少100000金币起提", toast());
        type(cash, R.id.et_enter_gold, "100");
        next.performClick();
        assertEquals(cash.getString(R.string.your_balance_unenough), toast());
        type(cash, R.id.et_contact, "张三1");
        next.performClick();
        assertEquals(cash.getString(R.string.please_enter_valid_name), toast());
        type(cash, R.id.et_contact, "张三");
        type(cash, R.id.et_phone, "12345");
        next.performClick();
        assertEquals(cash.getString(R.string.please_enter_valid_num), toast());
        // No toast step starts a screen, so nothing was started after all four rejections.
        assertNull(shadowOf(cash.getApplication()).getNextStartedActivity());
    }

    @Test
    public void newAccountMustNameABankAndNotRepeatAndAlipayTakesAnEmailOrPhone() {
        Activity host = host();
        ArrayList<WithdrawAccountDTO> banks = new ArrayList<>();
        banks.add(new WithdrawAccountDTO("张三", "招商银行", "6225888812345678901"));
        // The third argument true opens the bank form; false opens the Alipay form, whose title is
        // checked below.
        AddAcountActivity.startAddAcntView(host, banks, true);
        AddAcountActivity bank = follow(AddAcountActivity.class);
        type(bank, R.id.et_bank_name, "招商");
        type(bank, R.id.et_bank_acnt, "6225888812345678901");
        type(bank, R.id.et_user_name, "张三");
        bank.findViewById(R.id.bt_next_step).performClick();
        // An incomplete bank name is refused before the duplicate check; the full name then fails
        // only because the number repeats one in the passed list.
        assertEquals(bank.getString(R.string.please_enter_valid_info), toast());
        type(bank, R.id.et_bank_name, "招商银行");
        bank.findViewById(R.id.bt_next_step).performClick();
        assertEquals(bank.getString(R.string.acnt_already_exists), toast());
        // Neither rejection sent anything to the server, so the ledger has no account.
        assertTrue(user.accounts.isEmpty());

        AddAcountActivity.startAddAcntView(host, new ArrayList<WithdrawAccountDTO>(), false);
        AddAcountActivity alipay = follow(AddAcountActivity.class);
        assertEquals(alipay.getString(R.string.add_apliy_acnt), text(alipay, R.id.tv_title));
        type(alipay, R.id.et_apliy_acnt, "abc");
        alipay.findViewById(R.id.bt_next_step).performClick();
        assertEquals(alipay.getString(R.string.please_enter_email_phone), toast());
        type(alipay, R.id.et_apliy_acnt, "13912345678");
        alipay.findViewById(R.id.bt_next_step).performClick();
        waitUntil(alipay::isFinishing);
        // The new account comes back to the caller as the "acount" extra, with the Alipay label as
        // its bank.
        WithdrawAccountDTO added = (WithdrawAccountDTO) shadowOf(alipay).getResultIntent().getSerializableExtra("acount");
        assertEquals(alipay.getString(R.string.zhifubao), added.getBank());
        assertEquals("13912345678", user.accounts.get(0).number);
    }

    @Test
    public void lettersPastedIntoThePhoneFieldAreTakenOut() {
        CashActivity cash = start(CashActivity.class, new Intent());
        waitUntil(() -> cash.findViewById(R.id.bt_next_step).isEnabled());
        type(cash, R.id.et_phone, "ab");
        // Letters are stripped as they are typed, so the field ends empty and a toast explains
        // why.
        assertEquals("", text(cash, R.id.et_phone));
        assertEquals(cash.getString(R.string.please_enter_num), toast());
    }

    @Test
    public void addAccountScreenRebuiltInANewProcessKeepsItsKindAndTheAccountsToCheck() throws Exception {
        ArrayList<WithdrawAccountDTO> banks = new ArrayList<>();
        banks.add(new WithdrawAccountDTO("张三", "招商银行", "6225888812345678901"));
        AddAcountActivity.startAddAcntView(host(), banks, true);
        Intent intent = nextStarted(AddAcountActivity.class);
        // The system rebuilds the screen from its intent in a new process, where statics start empty.
        for (Field f : AddAcountActivity.class.getDeclaredFields()) {
            // Every non-final static is reset (booleans to false, the rest to null), so the screen
            // can only learn its kind and its accounts from the intent.
            if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                f.setAccessible(true);
                f.set(null, f.getType() == boolean.class ? Boolean.FALSE : null);
            }
        }
        AddAcountActivity bank = start(AddAcountActivity.class, intent);
        assertEquals(bank.getString(R.string.add_bank_acnt), text(bank, R.id.tv_title));
        type(bank, R.id.et_bank_name, "招商银行");
        type(bank, R.id.et_bank_acnt, "6225888812345678901");
        type(bank, R.id.et_user_name, "张三");
        bank.findViewById(R.id.bt_next_step).performClick();
        // The duplicate toast proves the account list to check against survived in the intent.
        assertEquals(bank.getString(R.string.acnt_already_exists), toast());
    }

    @Test
    public void tradePasswordIsSetWhenThereIsNoneAndChangedOnlyWithTheRightOldOne() throws Exception {
        IActivity open = (IActivity) ImplerControl.getInstance().getImpl("Gold", "IActivity", null);
        Activity host = host();
        open.showPasswordReviseDialog(host, 0);
        AccountChageBusinessPasswordActivity set = follow(AccountChageBusinessPasswordActivity.class);
        JHTitleBar bar = set.findViewById(R.id.jh_title_bar);
        // With no password on the ledger the screen titles itself for setting and hides the
        // old-password row.
        waitUntil(() -> "设置交易密码".equals(title(bar)));
        assertEquals(View.GONE, set.findViewById(R.id.ll_old_psw).getVisibility());
        type(set, R.id.et_password_new, "abc123");
        type(set, R.id.et_password_new_confim, "abc123");
        set.findViewById(R.id.btn_confim).performClick();
        waitUntil(set::isFinishing);
        assertEquals(set.getString(R.string.setpw_succes), toast());
        // The ledger keeps the MD5 of the new password, not the text.
        assertEquals(Md5Util.toMD5("abc123"), user.password);

        open.showPasswordReviseDialog(host, 0);
        AccountChageBusinessPasswordActivity change = follow(AccountChageBusinessPasswordActivity.class);
        JHTitleBar changeBar = change.findViewById(R.id.jh_title_bar);
        // Once a password exists the same entry opens the screen in change mode, which asks for
        // the old one.
        waitUntil(() -> "修改交易密码".equals(title(changeBar)));
        type(change, R.id.et_password_old, "wrong1");
        type(change, R.id.et_password_new, "xyz789");
        type(change, R.id.et_password_new_confim, "xyz789");
        change.findViewById(R.id.btn_confim).performClick();
        waitUntil(() -> change.getString(R.string.old_pass_incorrect).equals(toast()));
        // A wrong old password leaves the screen open with the form filled, so only the old field
        // is retyped.
        assertFalse(change.isFinishing());
        type(change, R.id.et_password_old, "abc123");
        change.findViewById(R.id.btn_confim).performClick();
        waitUntil(change::isFinishing);
        assertEquals(change.getString(R.string.change_pass_success), toast());
        assertEquals(Md5Util.toMD5("xyz789"), user.password);
    }

    @Test
    public void passwordDialogSendsToSettingWithoutAPasswordAndKeepsItsFormAfterAFailure() throws Exception {
        Activity host = host();
        // With no password the dialog does not show its form: it starts the setting screen marked
        // as coming from the dialog and finishes.
        PasswordReviseDialog.Show(host, 100);
        PasswordReviseDialog none = follow(PasswordReviseDialog.class);
        Intent setting = nextStarted(BaseSettingCodeActivity.class);
        assertTrue(setting.getBooleanExtra(BaseSettingCodeActivity.PasswordReviseDialogMAKE, false));
        assertTrue(none.isFinishing());

        user.password = Md5Util.toMD5("abc123");
        PasswordReviseDialog.Show(host, 100);
        PasswordReviseDialog dialog = follow(PasswordReviseDialog.class);
        View form = dialog.findViewById(R.id.passwordlayout);
        waitUntil(() -> form.getVisibility() == View.VISIBLE);
        type(dialog, R.id.et_password_old, "abc123");
        type(dialog, R.id.et_password_new, "xyz789");
        type(dialog, R.id.et_password_sure, "xyz789");
        // ChangePassword answers 500 for this one click.
        StubServer.route(ACCOUNT + "ChangePassword", req -> {
            req.status = 500;
            return "{}";
        });
        try {
            dialog.findViewById(R.id.sure).performClick();
            waitUntil(() -> dialog.getString(R.string.change_pass_fail).equals(toast()));
            // After the failure toast the form stays visible, so the user can retry without
            // retyping.
            assertEquals(View.VISIBLE, form.getVisibility());
        } finally {
            // In finally, so the cash routes come back even if an assertion above fails; the
            // second click then succeeds against them.
            CashEndpoints.install();
        }
        dialog.findViewById(R.id.sure).performClick();
        waitUntil(dialog::isFinishing);
        assertEquals(Md5Util.toMD5("xyz789"), user.password);
    }

    @Test
    public void passwordPastedLongerThan16IsCutTo16() throws Exception {
        user.password = Md5Util.toMD5("abc123");
        PasswordReviseDialog.Show(host(), 100);
        PasswordReviseDialog dialog = follow(PasswordReviseDialog.class);
        View form = dialog.findViewById(R.id.passwordlayout);
        waitUntil(() -> form.getVisibility() == View.VISIBLE);
        type(dialog, R.id.et_password_new, "xyz789xyz789xyz789");
        // An 18-character paste keeps its first 16 characters and shows a toast.
        assertEquals("xyz789xyz789xyz7", text(dialog, R.id.et_password_new));
        assertEquals(dialog.getString(R.string.pw_mustbe_16), toast());
    }

    @Test
    public void messageDialogShowsItsMessageAtTheTopAndClosesOnItsButton() {
        MessageDialog dialog = new MessageDialog(host(), "您提现100金币的申请被退回", true);
        dialog.show();
        assertEquals("您提现100金币的申请被退回", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        // The true flag puts the dialog at the top of the window.
        assertEquals(Gravity.TOP, dialog.getWindow().getAttributes().gravity);
        dialog.findViewById(R.id.bt_message_ok).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void earnGoldPageShowsItsTitleAndGoesBack() {
        EarnGoldActivity earn = start(EarnGoldActivity.class, new Intent());
        assertEquals(earn.getString(R.string.earn_gold_title), text(earn, R.id.tv_title));
        ((ViewGroup) earn.findViewById(R.id.tv_title).getParent()).getChildAt(0).performClick();
        assertTrue(earn.isFinishing());
    }
}
