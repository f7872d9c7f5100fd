package com.as.interfaces;

/** Asked to change the state of an order line; answers whether the change was made. */
public interface OrderStatusListener {

    boolean onOrderStatusChanged(long accountId, long mappedAccountId, long orderId, String state);
}
