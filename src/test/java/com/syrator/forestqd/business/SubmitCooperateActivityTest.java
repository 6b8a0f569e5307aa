/*
 * Fills SubmitCooperateActivity's form one field at a time and clicks submit after each step.
 * refused checks that each missing or bad field gives its own toast and leaves the button
 * clickable. The checks run in a fixed order: agency type (type "0" only), name, address, phone,
 * description. The agentApplications table is counted before and after, so exactly one row may be
 * added, and the test removes it at the end.
 */
package com.syrator.forestqd.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Applying for an offer: each empty field refused, the application stored once. */
public class SubmitCooperateActivityTest extends AppTestBase {

    private static SubmitCooperateActivity form(String id, String type) {
        return open(SubmitCooperateActivity.class, new Intent().putExtra("ID", id).putExtra("type", type).putExtra("title", "申请"));
    }

    private static void refused(SubmitCooperateActivity a, String message) {
        click(a, R.id.txt_buy_imd);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // Submit stays clickable after a refusal, so the user can correct the field and retry.
        assertTrue(a.txtBuyImd.isClickable());
    }

    @Test
    public void anAgencyApplicationNeedsEveryFieldAndIsStoredOnce() {
        loginAs("18612345678", "tree8888");
        SubmitCooperateActivity a = form("4", "0");
        int before = server.store().table("agentApplications").size();
        refused(a, "请选择代理类型");
        // Two boxes are ticked, so the stored agentType must join both labels with a comma.
        a.checkBoxList.get(0).setChecked(true);
        a.checkBoxList.get(1).setChecked(true);
        refused(a, "请输入姓名");
        type(a, R.id.ed_name, "赵林");
        refused(a, "请输入地址");
        // onAddressChange is called directly instead of opening the picker. The stored whereArea
        // is the three parts concatenated with no separator.
        a.onAddressChange("浙江省", "杭州市", "西湖区");
        // A five-digit number passes the empty check but fails the phone-format check.
        type(a, R.id.ed_phone, "12345");
        refused(a, "请输入正确电话号码");
        type(a, R.id.ed_phone, "18612345678");
        refused(a, "请输入意向描述");
        type(a, R.id.ed_descript, "在杭州开一家体验店");
        // None of the refused clicks reached the store.
        assertEquals(before, server.store().table("agentApplications").size());

        click(a, R.id.txt_buy_imd);
        waitFor(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> rows = server.store().table("agentApplications");
        Map<String, Object> stored = rows.get(rows.size() - 1);
        assertEquals("4", stored.get("agentId"));
        // "3" is the userId this test expects for the logged-in account.
        assertEquals("3", stored.get("userId"));
        assertEquals(a.checkBoxList.get(0).getText() + "," + a.checkBoxList.get(1).getText(), stored.get("agentType"));
        assertEquals("浙江省杭州市西湖区", stored.get("whereArea"));

        // A second application for the same agency by the same user must be refused by the server,
        // leaving exactly one new row.
        SubmitCooperateActivity again = form("4", "0");
        again.checkBoxList.get(0).setChecked(true);
        type(again, R.id.ed_name, "赵林");
        again.onAddressChange("浙江省", "杭州市", "西湖区");
        type(again, R.id.ed_phone, "18612345678");
        type(again, R.id.ed_descript, "再申请一次");
        click(again, R.id.txt_buy_imd);
        waitFor(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, server.store().table("agentApplications").size());
        // Removing the stored row from the table list is this test's cleanup.
        rows.remove(stored);
    }

    @Test
    public void aCooperationApplicationAsksForNoAgencyType() {
        // No login here. Type "1" skips the agency-type check and every other field passes, so the
        // refusal comes from the login check and nothing is stored.
        SubmitCooperateActivity a = form("2", "1");
        refused(a, "请输入姓名");
        type(a, R.id.ed_name, "赵林");
        a.onAddressChange("浙江省", "湖州市", "安吉县");
        type(a, R.id.ed_phone, "18612345678");
        type(a, R.id.ed_descript, "民宿运营");
        click(a, R.id.txt_buy_imd);
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.store().table("cooperationApplications").size());
    }
}
