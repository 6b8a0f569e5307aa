/*
 * Declares the order actions a screen can run on one MyOrderBean. Each action takes the callback
 * that an implementation may fire once the server accepts the action.
 */
package com.syrator.forestqd.mine.orderoper;

import com.syrator.forestqd.mine.bean.MyOrderBean;

public interface OrderOperate {

    void returnMoney(final MyOrderBean myOrderBean,OrderOperImpl.OperSuccessListener mOperSuccessListener);

    void cancelOrder(final MyOrderBean myOrderBean,OrderOperImpl.OperSuccessListener mOperSuccessListener);

    /**
     * Implementations may start another screen instead of sending a request, as OrderOperImpl does
     * for pay.
     */
    void pay( final MyOrderBean myOrderBean,OrderOperImpl.OperSuccessListener mOperSuccessListener);

    void deleteOrder(final MyOrderBean myOrderBean,OrderOperImpl.OperSuccessListener mOperSuccessListener);

    void seeTrans(final MyOrderBean myOrderBean,OrderOperImpl.OperSuccessListener mOperSuccessListener);

    void comment(final MyOrderBean myOrderBean,OrderOperImpl.OperSuccessListener mOperSuccessListener);

    void confirmReceive(final MyOrderBean myOrderBean,OrderOperImpl.OperSuccessListener mOperSuccessListener);
}
