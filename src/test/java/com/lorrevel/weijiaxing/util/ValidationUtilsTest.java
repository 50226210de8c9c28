/*
 * Runs ValidationUtils under Robolectric. Each input check must return false and show a given
 * toast for bad input, and true for a valid sample. The decimal, natural-number and emptiness
 * helpers are checked on plain values.
 */
package com.lorrevel.weijiaxing.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ValidationUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Asserts a refusal, and that ShadowToast recorded the expected text as the most recent toast.
     */
    private void refused(boolean result, String toast) {
        assertFalse(result);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachCheckToastsWhatIsWrong() {
        refused(ValidationUtils.PhoneNumberCheck(context, ""), "木有输入手机号了。。。");
        // Ten digits fail the length check; the eleven-digit number below passes.
        refused(ValidationUtils.PhoneNumberCheck(context, "1380000000"), "手机号长度错了。。。");
        assertTrue(ValidationUtils.PhoneNumberCheck(context, "13800000000"));
        refused(ValidationUtils.VerifyCodeCheck(context, ""), "木有输入验证码。。。");
        refused(ValidationUtils.VerifyCodeCheck(context, "12345"), "验证码长度错了。。。");
        assertTrue(ValidationUtils.VerifyCodeCheck(context, "1234"));
        refused(ValidationUtils.PassWordCheck(context, ""), "亲，密码不能为空");
        // 5 and 21 characters fall just outside the 6–20 range that the toast names.
        refused(ValidationUtils.PassWordCheck(context, "12345"), "密码长度是6-20位，亲");
        refused(ValidationUtils.PassWordCheck(context, "123456789012345678901"), "密码长度是6-20位，亲");
        assertTrue(ValidationUtils.PassWordCheck(context, "123456"));
        refused(ValidationUtils.InviteCodeCheck(context, ""), "木有输入服务码。。。");
        assertTrue(ValidationUtils.InviteCodeCheck(context, "13800000000"));
        refused(ValidationUtils.CardNoCheck(context, ""), "木有输入卡号。。。");
        // A 17-digit card number is refused; a 19-digit one is accepted.
        refused(ValidationUtils.CardNoCheck(context, "62220000000000001"), "卡号长度不正确。。。");
        assertTrue(ValidationUtils.CardNoCheck(context, "6222000000000000001"));
    }

    @Test
    public void numbersAndEmptinessAsTheScreensReadThem() {
        // Trailing zeros are dropped, and so is a point left bare: "2.00" becomes "2".
        assertEquals("1.5", ValidationUtils.DecimalCheck("1.50"));
        assertEquals("2", ValidationUtils.DecimalCheck("2.00"));
        assertEquals("10", ValidationUtils.DecimalCheck("10"));
        assertTrue(ValidationUtils.isNaturalNumber("12"));
        // A leading zero makes "007" fail as a natural number.
        assertFalse(ValidationUtils.isNaturalNumber("007"));
        // An array holding only null and an empty string counts as empty; a lone space does not,
        // so the text is not trimmed.
        assertTrue(ValidationUtils.isNullOrEmpty(new Object[]{null, ""}));
        assertTrue(ValidationUtils.isNullOrEmpty(new ArrayList<String>()));
        assertFalse(ValidationUtils.isNullOrEmpty(" "));
    }
}
