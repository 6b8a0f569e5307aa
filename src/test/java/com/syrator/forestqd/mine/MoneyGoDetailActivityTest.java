/*
 * Builds a refund detail by hand, passes it as the RETURN_DEATIL extra and checks the rows and
 * texts the money-destination screen draws from it. No login or server data is involved.
 */
package com.syrator.forestqd.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.bean.ReturnMoneyDetail;

import org.junit.Test;

/** Where a refund's money goes: one row per channel, two for balance plus a third party. */
public class MoneyGoDetailActivityTest extends AppTestBase {

    @Test
    public void aMixedPaymentShowsBothChannels() {
        ReturnMoneyDetail detail = new ReturnMoneyDetail();
        detail.setStatus("10");
        detail.setRefundPrice("328.00");
        // Pay type "5" is the mixed case: 128.00 through the third party plus 200.00 from balance
        // make up the 328.00 refund. Two process rows are expected for it.
        detail.setPayType("5");
        detail.setAcpayPrice("128.00");
        detail.setHadlePrice("200.00");
        detail.setRefundApplyDate("2025-06-12 10:00:00");
        detail.setRefundDate("2025-06-12 11:00:00");
        detail.setRefundHadleDate("2025-06-13 09:00:00");
        Intent intent = new Intent();
        intent.putExtra("RETURN_DEATIL", detail);
        MoneyGoDetailActivity activity = open(MoneyGoDetailActivity.class, intent);
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.line_process)).getChildCount());
        String text = screenText(activity);
        // Status "10" is expected to read as a successful refund.
        assertTrue(text.contains("退款成功"));
        assertTrue(text.contains("支付宝"));
        assertTrue(text.contains("账户余额"));
        // The handled date is the one that must show, not only the apply and refund dates.
        assertTrue(text.contains("2025-06-13 09:00:00"));
    }
}
