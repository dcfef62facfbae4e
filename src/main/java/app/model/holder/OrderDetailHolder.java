/*
 * Wraps one order detail, storing and returning exactly the reference given to the constructor.
 */
package app.model.holder;

import com.brabedex.sp.model.OrderDetail;

public final class OrderDetailHolder {
    public final OrderDetail orderDetail;

    public OrderDetailHolder(OrderDetail data) {
        this.orderDetail = data;
    }

    public final OrderDetail getOrderDetail() {
        return this.orderDetail;
    }
}
