/*
 * Checks the generated binding for the sign-up layout and the order in which the sign-up form
 * validates input. The agreement is checked first, then the discount range. Only then does a sign
 * go through, which opens the state screen, finishes the form and records the sign and discount on
 * the stub.
 */
package com.jh.ordermeal;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.jh.ordermeal.databinding.ActivitySmartSignUpBinding;
import com.jh.qgp.QgpTestSupport;
import com.jh.workbench.ui.SmartSignUpActivity;
import com.jh.workbench.ui.SmartSignUpStateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import stubserver.QgpEndpoints;

import static com.jh.common.application.TestSupport.nextStarted;
import static com.jh.common.application.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class SmartSignUpTest {

    @Test
    public void bindingFindsEveryViewAndNamesAMissingOne() {
        ActivitySmartSignUpBinding binding = ActivitySmartSignUpBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()));
        // Matching root views proves tvSure sits inside the inflated tree.
        assertEquals(binding.getRoot(), binding.tvSure.getRootView());
        try {
            // An empty LinearLayout has none of the ids, and the message names clLay1, the first
            // required view the binding looks for.
            ActivitySmartSignUpBinding.bind(new LinearLayout(RuntimeEnvironment.getApplication()));
            fail();
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: clLay1", e.getMessage());
        }
    }

    @Test
    public void signingUpNeedsTheAgreementAndADiscountInRange() {
        QgpTestSupport.signIn();
        String shopId = "shop-" + UUID.randomUUID();
        // The arguments are positional. The hint string given here matches the check seen later,
        // where 12 is refused and 9 accepted.
        SmartSignUpActivity.openSmartSignUpActivity(RuntimeEnvironment.getApplication(), shopId, "小店", null, "幸福路1号", false,
                "", "自助买单", "home", "自助买单", "顾客扫码后自行买单", false, "我已阅读并同意", "《商家签约协议》", "",
                "折扣", "请输入1-9.9之间的折扣", "9.9", "1");
        SmartSignUpActivity activity = Robolectric.buildActivity(SmartSignUpActivity.class, nextStarted(SmartSignUpActivity.class)).setup().get();
        // The activity's content is this layout, so binding the first child of
        // android.R.id.content reaches the same views the user sees.
        ActivitySmartSignUpBinding binding = ActivitySmartSignUpBinding.bind(((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("小店", binding.tvShopName.getText().toString());

        // The discount is valid here but the agreement is not ticked yet, so the agreement toast
        // shows that this check runs first.
        binding.edtDiscount.setText("9");
        binding.tvSure.performClick();
        assertEquals("请先阅读并同意签约协议", ShadowToast.getTextOfLatestToast());

        // With the agreement now ticked, 12 is outside the hinted range and the range toast
        // appears. Neither failure records a sign on the stub.
        binding.ivAgree.performClick();
        binding.edtDiscount.setText("12");
        binding.tvSure.performClick();
        assertEquals("请输入1-9.9之间的折扣", ShadowToast.getTextOfLatestToast());
        assertFalse(QgpEndpoints.sign(shopId).hasSign);

        // Clicking llLay1 before submitting is what makes the state screen receive isSelfBill as
        // true.
        binding.llLay1.performClick();
        binding.edtDiscount.setText("9");
        binding.tvSure.performClick();
        assertTrue(nextStarted(SmartSignUpStateActivity.class).getBooleanExtra("isSelfBill", false));
        assertTrue(activity.isFinishing());
        assertTrue(QgpEndpoints.sign(shopId).hasSign);
        // The discount reaches the stub as the text entered, "9".
        assertEquals("9", QgpEndpoints.sign(shopId).discountOff);
    }
}
