package com.syrator.forestqd.mine;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syrator.forestqd.AppTestBase;

import org.junit.Test;

/** Coupons: the server offers no coupon service, and the screen says the user has none. */
public class CouponActivityTest extends AppTestBase {

    @Test
    public void saysThereAreNoCoupons() {
        CouponActivity activity = open(CouponActivity.class, new Intent());
        assertTrue(screenText(activity).contains("暂无优惠券"));
    }
}
