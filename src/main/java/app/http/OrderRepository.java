/*
 * Forwards order requests to an OrderDataSource without adding logic. Each method passes its map
 * or id and the continuation to one data-source suspend call and returns that call's result, which
 * is either the value or the suspension marker. What a method does is set by the data-source call
 * it forwards to, named on each method below, not by its own name. The only state is the data
 * source chosen at construction.
 */
package app.http;

import com.brabedex.sp.model.OrderDetail;
import com.brabedex.sp.model.OrderListInfo;
import com.brabedex.sp.model.PackOrderDetail;

import app.network.NetworkManager;

import app.order.datasource.OrderDataSource;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Map;

public final class OrderRepository {

    public final OrderDataSource dataSource;

    public OrderRepository(OrderDataSource dataSource) {
        this.dataSource = dataSource;
    }

    // Default-argument constructor: bit 0 of mask set means a new OrderDataSource is used
    public OrderRepository(OrderDataSource orderDataSource, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask 1 ignores the passed source. Mask 0 keeps it, even null, and then every forwarding
        // call throws NullPointerException.
        this((mask & 1) != 0 ? new OrderDataSource() : orderDataSource);
    }

    public OrderRepository() {
        // Bit 0 is set, so a new OrderDataSource is created.
        this(null, 1, null);
    }

    /**
     * The result comes from the data source's createFastOrder, which gets the map unchanged.
     */
    public final Object fetchOrderDetailByParams(Map<String, String> map, Continuation<? super NetworkManager.ApiResult<? extends OrderDetail>> continuation) {
        return dataSource.createFastOrder(map, continuation);
    }

    /**
     * The result comes from createOrder, which gets the map unchanged.
     */
    public final Object fetchOrderDetailByQuery(Map<String, String> map, Continuation<? super NetworkManager.ApiResult<? extends OrderDetail>> continuation) {
        return dataSource.createOrder(map, continuation);
    }

    /**
     * The result comes from deleteCollectOrder with this id.
     */
    public final Object fetchOrderDetailById(long id, Continuation<? super NetworkManager.ApiResult<? extends OrderDetail>> continuation) {
        return dataSource.deleteCollectOrder(id, continuation);
    }

    /**
     * The result comes from disableCollectOrder with this id.
     */
    public final Object fetchOrderDetailByNo(long id, Continuation<? super NetworkManager.ApiResult<? extends OrderDetail>> continuation) {
        return dataSource.disableCollectOrder(id, continuation);
    }

    /**
     * The result comes from disableFastOrder with this id.
     */
    public final Object fetchOrderDetailByOrderId(long id, Continuation<? super NetworkManager.ApiResult<? extends OrderDetail>> continuation) {
        return dataSource.disableFastOrder(id, continuation);
    }

    /**
     * The result comes from disablePackPayOrder with this id.
     */
    public final Object fetchOrderDetailByTradeId(long id, Continuation<? super NetworkManager.ApiResult<? extends OrderDetail>> continuation) {
        return dataSource.disablePackPayOrder(id, continuation);
    }

    /**
     * The result comes from disablePackRechargeOrder with this id.
     */
    public final Object fetchOrderDetailByItemId(long id, Continuation<? super NetworkManager.ApiResult<? extends OrderDetail>> continuation) {
        return dataSource.disablePackRechargeOrder(id, continuation);
    }

    /**
     * The result comes from queryStoreRechargeOrder with this id.
     */
    public final Object fetchOrderDetailByBuyerId(long id, Continuation<? super NetworkManager.ApiResult<? extends OrderDetail>> continuation) {
        return dataSource.queryStoreRechargeOrder(id, continuation);
    }

    /**
     * The result comes from queryStorePayOrder with this id.
     */
    public final Object fetchOrderDetailBySellerId(long id, Continuation<? super NetworkManager.ApiResult<? extends OrderDetail>> continuation) {
        return dataSource.queryStorePayOrder(id, continuation);
    }

    /**
     * The result comes from disableStoreRefundOrder with this id.
     */
    public final Object fetchOrderDetailByRefundId(long id, Continuation<? super NetworkManager.ApiResult<? extends OrderDetail>> continuation) {
        return dataSource.disableStoreRefundOrder(id, continuation);
    }

    /**
     * The result comes from disableStoreRechargeOrder with this id.
     */
    public final Object fetchOrderDetailByPackId(long id, Continuation<? super NetworkManager.ApiResult<? extends OrderDetail>> continuation) {
        return dataSource.disableStoreRechargeOrder(id, continuation);
    }

    /**
     * The result comes from disableStorePayOrder with this id.
     */
    public final Object fetchOrderDetailByExpressId(long id, Continuation<? super NetworkManager.ApiResult<? extends OrderDetail>> continuation) {
        return dataSource.disableStorePayOrder(id, continuation);
    }

    /**
     * The result comes from queryOrderList; this is the only method typed to OrderListInfo.
     */
    public final Object fetchOrderListByParams(Map<String, String> map, Continuation<? super NetworkManager.ApiResult<? extends OrderListInfo>> continuation) {
        return dataSource.queryOrderList(map, continuation);
    }

    /**
     * The result comes from queryPackPayOrder and is typed PackOrderDetail.
     */
    public final Object fetchPackOrderDetailById(long id, Continuation<? super NetworkManager.ApiResult<? extends PackOrderDetail>> continuation) {
        return dataSource.queryPackPayOrder(id, continuation);
    }

    /**
     * The result comes from queryPackRechargeOrder and is also typed PackOrderDetail.
     */
    public final Object fetchPackOrderDetailByNo(long id, Continuation<? super NetworkManager.ApiResult<? extends PackOrderDetail>> continuation) {
        return dataSource.queryPackRechargeOrder(id, continuation);
    }

    /**
     * The result comes from queryCollectOrder with this id.
     */
    public final Object fetchOrderDetailByCode(long id, Continuation<? super NetworkManager.ApiResult<? extends OrderDetail>> continuation) {
        return dataSource.queryCollectOrder(id, continuation);
    }

    /**
     * The result comes from queryStoreRefundOrder with this id.
     */
    public final Object fetchOrderDetailByShopId(long id, Continuation<? super NetworkManager.ApiResult<? extends OrderDetail>> continuation) {
        return dataSource.queryStoreRefundOrder(id, continuation);
    }

    /**
     * The result comes from queryFastOrder with this id.
     */
    public final Object fetchOrderDetailByUid(long id, Continuation<? super NetworkManager.ApiResult<? extends OrderDetail>> continuation) {
        return dataSource.queryFastOrder(id, continuation);
    }

    /**
     * The result comes from updateCollectOrder, which gets the map unchanged.
     */
    public final Object fetchOrderDetailByFilter(Map<String, String> map, Continuation<? super NetworkManager.ApiResult<? extends OrderDetail>> continuation) {
        return dataSource.updateCollectOrder(map, continuation);
    }

    /**
     * The result comes from updateFastOrder, which gets the map unchanged.
     */
    public final Object fetchOrderDetailByKeyword(Map<String, String> map, Continuation<? super NetworkManager.ApiResult<? extends OrderDetail>> continuation) {
        return dataSource.updateFastOrder(map, continuation);
    }

    /**
     * The result comes from updateStoreRefundOrder, which gets the map unchanged.
     */
    public final Object fetchOrderDetailBySku(Map<String, String> map, Continuation<? super NetworkManager.ApiResult<? extends OrderDetail>> continuation) {
        return dataSource.updateStoreRefundOrder(map, continuation);
    }

    /**
     * The result comes from updateStoreRechargeOrder, which gets the map unchanged.
     */
    public final Object fetchOrderDetailByStatus(Map<String, String> map, Continuation<? super NetworkManager.ApiResult<? extends OrderDetail>> continuation) {
        return dataSource.updateStoreRechargeOrder(map, continuation);
    }

    /**
     * The result comes from updateStorePayOrder, which gets the map unchanged.
     */
    public final Object fetchOrderDetailByExtra(Map<String, String> map, Continuation<? super NetworkManager.ApiResult<? extends OrderDetail>> continuation) {
        return dataSource.updateStorePayOrder(map, continuation);
    }

    /**
     * The result comes from updatePackPayOrder but is typed OrderDetail, not PackOrderDetail.
     */
    public final Object fetchOrderDetailByTag(Map<String, String> map, Continuation<? super NetworkManager.ApiResult<? extends OrderDetail>> continuation) {
        return dataSource.updatePackPayOrder(map, continuation);
    }

    /**
     * The result comes from updatePackRechargeOrder and is also typed OrderDetail.
     */
    public final Object fetchOrderDetailByLabel(Map<String, String> map, Continuation<? super NetworkManager.ApiResult<? extends OrderDetail>> continuation) {
        return dataSource.updatePackRechargeOrder(map, continuation);
    }
}
