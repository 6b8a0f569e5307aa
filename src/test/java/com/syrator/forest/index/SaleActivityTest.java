package com.syrator.forest.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syrator.forestqd.AppTestBase;

import org.junit.Test;

/** The older tree's presale list (opened on its own): the recommended presales from PRE_SALE_ORDER. */
public class SaleActivityTest extends AppTestBase {

    @Test
    public void theRecommendedPresalesAreListed() {
        SaleActivity sale = open(SaleActivity.class, new Intent());
        waitFor(() -> sale.mSaleAdapter.getCount() > 0);
        assertEquals(3, sale.mSaleAdapter.getCount());                  // the recommended ones
        assertEquals("赣南脐橙 冬季鲜摘 预售", sale.mSaleAdapter.getmListBeans().get(0).getName());   // most sold first
        assertTrue(screenText(sale).contains("预售价￥"));
    }
}
