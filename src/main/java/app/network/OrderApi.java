package app.network;

import com.brabedex.sp.model.AddProjectListInfo;
import com.brabedex.sp.model.BaseResponse;
import com.brabedex.sp.model.OrderDetail;
import com.brabedex.sp.model.OrderListInfo;
import com.brabedex.sp.model.PackOrderDetail;
import com.brabedex.sp.model.ProjectInfo;
import com.brabedex.sp.model.ProjectListInfo;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import kotlin.coroutines.Continuation;

import java.util.Map;

public interface OrderApi {
    //查询项目
    @POST("api/order/v1/query_project/")
    Object queryProject(@Body RequestBody body, Continuation<? super ProjectListInfo> continuation);

    /**
     * This shares the query_project path with queryProject but posts member_id as a form field.
     * The same endpoint therefore receives either no fields or a member_id.
     */
    @POST("api/order/v1/query_project/")
    @FormUrlEncoded
    Object queryMemberProjects(@Field("member_id") long member_id, Continuation<? super ProjectListInfo> continuation);

    //查询单项项目信息
    @POST("api/order/v1/query_project_detail/")
    @FormUrlEncoded
    Object queryProjectDetail(@Field("id") String id, Continuation<? super ProjectInfo> continuation);

    //更新项目
    @POST("api/order/v1/update_project/")
    @FormUrlEncoded
    Object updateProject(@FieldMap Map<String, String> params, Continuation<? super BaseResponse> continuation);

    /**
     * project_list is one form field that the caller passes already serialized. A null is dropped,
     * and then no project_list is sent at all.
     */
    @POST("api/order/v1/add_project_list/")
    @FormUrlEncoded
    Object addProjectList(@Field("project_list") String project_list, Continuation<? super AddProjectListInfo> continuation);

    //删除项目
    @POST("api/order/v1/del_project/")
    @FormUrlEncoded
    Object deleteProject(@Field("id") long id, Continuation<? super BaseResponse> continuation);

    @POST("api/order/v1/create_collect_order/")
    @FormUrlEncoded
    Object createCollectOrder(@FieldMap Map<String, String> params, Continuation<? super OrderDetail> continuation);

    @POST("api/order/v1/update_collect_order/")
    @FormUrlEncoded
    Object updateCollectOrder(@FieldMap Map<String, String> params, Continuation<? super OrderDetail> continuation);

    @POST("api/order/v1/query_collect_order/")
    @FormUrlEncoded
    Object queryCollectOrder(@Field("order_id") long order_id, Continuation<? super OrderDetail> continuation);

    /**
     * Deleting returns an OrderDetail, not a BaseResponse, unlike the project delete above.
     */
    @POST("api/order/v1/delete_collect_order/")
    @FormUrlEncoded
    Object deleteCollectOrder(@Field("order_id") long order_id, Continuation<? super OrderDetail> continuation);

    @POST("api/order/v1/disable_collect_order/")
    @FormUrlEncoded
    Object disableCollectOrder(@Field("order_id") long order_id, Continuation<? super OrderDetail> continuation);

    @POST("api/order/v1/query_collect_order_list/")
    @FormUrlEncoded
    Object queryCollectOrderList(@FieldMap Map<String, String> params, Continuation<? super OrderListInfo> continuation);

    @POST("api/order/v1/create_fast_order/")
    @FormUrlEncoded
    Object createFastOrder(@FieldMap Map<String, String> params, Continuation<? super OrderDetail> continuation);

    @POST("api/order/v1/update_fast_order/")
    @FormUrlEncoded
    Object updateFastOrder(@FieldMap Map<String, String> params, Continuation<? super OrderDetail> continuation);

    @POST("api/order/v1/query_fast_order/")
    @FormUrlEncoded
    Object queryFastOrder(@Field("order_id") long order_id, Continuation<? super OrderDetail> continuation);

    /**
     * Store refund, recharge and pay orders have update, query and disable calls in this interface
     * but no create call.
     */
    @POST("api/order/v1/update_store_refund_order/")
    @FormUrlEncoded
    Object updateStoreRefundOrder(@FieldMap Map<String, String> params, Continuation<? super OrderDetail> continuation);

    @POST("api/order/v1/query_store_refund_order/")
    @FormUrlEncoded
    Object queryStoreRefundOrder(@Field("order_id") long order_id, Continuation<? super OrderDetail> continuation);

    @POST("api/order/v1/disable_store_refund_order/")
    @FormUrlEncoded
    Object disableStoreRefundOrder(@Field("order_id") long order_id, Continuation<? super OrderDetail> continuation);

    @POST("api/order/v1/update_store_recharge_order/")
    @FormUrlEncoded
    Object updateStoreRechargeOrder(@FieldMap Map<String, String> params, Continuation<? super OrderDetail> continuation);

    @POST("api/order/v1/query_store_recharge_order/")
    @FormUrlEncoded
    Object queryStoreRechargeOrder(@Field("order_id") long order_id, Continuation<? super OrderDetail> continuation);

    @POST("api/order/v1/disable_store_recharge_order/")
    @FormUrlEncoded
    Object disableStoreRechargeOrder(@Field("order_id") long order_id, Continuation<? super OrderDetail> continuation);

    @POST("api/order/v1/update_store_pay_order/")
    @FormUrlEncoded
    Object updateStorePayOrder(@FieldMap Map<String, String> params, Continuation<? super OrderDetail> continuation);

    @POST("api/order/v1/query_store_pay_order/")
    @FormUrlEncoded
    Object queryStorePayOrder(@Field("order_id") long order_id, Continuation<? super OrderDetail> continuation);

    @POST("api/order/v1/disable_store_pay_order/")
    @FormUrlEncoded
    Object disableStorePayOrder(@Field("order_id") long order_id, Continuation<? super OrderDetail> continuation);

    @POST("api/order/v1/update_pack_pay_order/")
    @FormUrlEncoded
    Object updatePackPayOrder(@FieldMap Map<String, String> params, Continuation<? super OrderDetail> continuation);

    @POST("api/order/v1/update_pack_recharge_order/")
    @FormUrlEncoded
    Object updatePackRechargeOrder(@FieldMap Map<String, String> params, Continuation<? super OrderDetail> continuation);

    @POST("api/order/v1/disable_pack_pay_order/")
    @FormUrlEncoded
    Object disablePackPayOrder(@Field("order_id") long order_id, Continuation<? super OrderDetail> continuation);

    @POST("api/order/v1/disable_pack_recharge_order/")
    @FormUrlEncoded
    Object disablePackRechargeOrder(@Field("order_id") long order_id, Continuation<? super OrderDetail> continuation);

    /**
     * Pack order queries parse into PackOrderDetail, while the pack update and disable calls
     * return OrderDetail.
     */
    @POST("api/order/v1/query_pack_pay_order/")
    @FormUrlEncoded
    Object queryPackPayOrder(@Field("order_id") long order_id, Continuation<? super PackOrderDetail> continuation);

    @POST("api/order/v1/query_pack_recharge_order/")
    @FormUrlEncoded
    Object queryPackRechargeOrder(@Field("order_id") long order_id, Continuation<? super PackOrderDetail> continuation);

    @POST("api/order/v1/disable_fast_order/")
    @FormUrlEncoded
    Object disableFastOrder(@Field("order_id") long order_id, Continuation<? super OrderDetail> continuation);

    // Default-argument bridge: an empty form body is used when bit 0 of the mask is set.
    final class DefaultImpls {
        /**
         * handler must be null. Bit 0 of mask swaps in a fresh empty FormBody, which is how
         * queryProject is called with no fields.
         */
        public static Object queryProject$default(OrderApi api, RequestBody body, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryProject");
            }
            return api.queryProject((mask & 1) != 0 ? new FormBody.Builder().build() : body, continuation);
        }
    }
}
