/*
 * Declares Retrofit suspend endpoints for service projects and for collect, fast, store refund,
 * store recharge, store pay and pack orders, every one a POST under api/order/v1. Create and
 * update calls take a caller-built field map that becomes the form body. Most reads, deletes and
 * disables send a single order_id. queryProject alone posts a raw body, which is an empty form
 * unless the caller passes one. Callers run these from a coroutine and get back either the decoded
 * model or an exception.
 */
package app.network

import com.brabedex.sp.model.AddProjectListInfo
import com.brabedex.sp.model.BaseResponse
import com.brabedex.sp.model.OrderDetail
import com.brabedex.sp.model.OrderListInfo
import com.brabedex.sp.model.PackOrderDetail
import com.brabedex.sp.model.ProjectInfo
import com.brabedex.sp.model.ProjectListInfo

import okhttp3.FormBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Retrofit builds the implementation from these annotations. Each path is relative to the client's
 * base URL, and a non-2xx reply surfaces as an HttpException thrown from the suspending call.
 */
interface OrderApi {
    //查询项目
    @POST("api/order/v1/query_project/")
    suspend fun queryProject(@Body body: RequestBody = FormBody.Builder().build()): ProjectListInfo

    /**
     * This shares the query_project path with queryProject but posts member_id as a form field.
     * The same endpoint therefore receives either no fields or a member_id.
     */
    @POST("api/order/v1/query_project/")
    @FormUrlEncoded
    suspend fun queryMemberProjects(@Field("member_id") member_id: Long): ProjectListInfo

    //查询单项项目信息
    @POST("api/order/v1/query_project_detail/")
    @FormUrlEncoded
    suspend fun queryProjectDetail(@Field("id") id: String?): ProjectInfo

    //更新项目
    @POST("api/order/v1/update_project/")
    @FormUrlEncoded
    suspend fun updateProject(@FieldMap params: Map<String, String>): BaseResponse

    /**
     * project_list is one form field that the caller passes already serialized. A null is dropped,
     * and then no project_list is sent at all.
     */
    @POST("api/order/v1/add_project_list/")
    @FormUrlEncoded
    suspend fun addProjectList(@Field("project_list") project_list: String?): AddProjectListInfo

    //删除项目
    @POST("api/order/v1/del_project/")
    @FormUrlEncoded
    suspend fun deleteProject(@Field("id") id: Long): BaseResponse

    /**
     * Each map entry becomes one url-encoded form field, so an empty map posts an empty form.
     */
    @POST("api/order/v1/create_collect_order/")
    @FormUrlEncoded
    suspend fun createCollectOrder(@FieldMap params: Map<String, String>): OrderDetail

    /**
     * It takes the same map shape and returns the same OrderDetail as createCollectOrder, so one
     * result handler can serve both.
     */
    @POST("api/order/v1/update_collect_order/")
    @FormUrlEncoded
    suspend fun updateCollectOrder(@FieldMap params: Map<String, String>): OrderDetail

    /**
     * The Long id is sent as decimal text, so 42 goes out as order_id=42.
     */
    @POST("api/order/v1/query_collect_order/")
    @FormUrlEncoded
    suspend fun queryCollectOrder(@Field("order_id") order_id: Long): OrderDetail

    /**
     * Deleting returns an OrderDetail, not a BaseResponse, unlike the project delete above.
     */
    @POST("api/order/v1/delete_collect_order/")
    @FormUrlEncoded
    suspend fun deleteCollectOrder(@Field("order_id") order_id: Long): OrderDetail

    /**
     * Disabling is a separate endpoint from delete_collect_order, yet it answers with the same
     * OrderDetail.
     */
    @POST("api/order/v1/disable_collect_order/")
    @FormUrlEncoded
    suspend fun disableCollectOrder(@Field("order_id") order_id: Long): OrderDetail

    /**
     * List filters travel as map entries, so an empty map sends no filter fields at all.
     */
    @POST("api/order/v1/query_collect_order_list/")
    @FormUrlEncoded
    suspend fun queryCollectOrderList(@FieldMap params: Map<String, String>): OrderListInfo

    /**
     * Fast orders mirror collect orders: create and update take a field map, while query and
     * disable take an order_id.
     */
    @POST("api/order/v1/create_fast_order/")
    @FormUrlEncoded
    suspend fun createFastOrder(@FieldMap params: Map<String, String>): OrderDetail

    /**
     * It returns the same OrderDetail type as the fast create call.
     */
    @POST("api/order/v1/update_fast_order/")
    @FormUrlEncoded
    suspend fun updateFastOrder(@FieldMap params: Map<String, String>): OrderDetail

    @POST("api/order/v1/query_fast_order/")
    @FormUrlEncoded
    suspend fun queryFastOrder(@Field("order_id") order_id: Long): OrderDetail

    /**
     * Store refund, recharge and pay orders have update, query and disable calls in this interface
     * but no create call.
     */
    @POST("api/order/v1/update_store_refund_order/")
    @FormUrlEncoded
    suspend fun updateStoreRefundOrder(@FieldMap params: Map<String, String>): OrderDetail

    /**
     * Store order queries reuse OrderDetail rather than a store-specific model.
     */
    @POST("api/order/v1/query_store_refund_order/")
    @FormUrlEncoded
    suspend fun queryStoreRefundOrder(@Field("order_id") order_id: Long): OrderDetail

    @POST("api/order/v1/disable_store_refund_order/")
    @FormUrlEncoded
    suspend fun disableStoreRefundOrder(@Field("order_id") order_id: Long): OrderDetail

    /**
     * Recharge orders follow the same update, query and disable trio as store refund orders, with
     * identical parameter shapes.
     */
    @POST("api/order/v1/update_store_recharge_order/")
    @FormUrlEncoded
    suspend fun updateStoreRechargeOrder(@FieldMap params: Map<String, String>): OrderDetail

    @POST("api/order/v1/query_store_recharge_order/")
    @FormUrlEncoded
    suspend fun queryStoreRechargeOrder(@Field("order_id") order_id: Long): OrderDetail

    @POST("api/order/v1/disable_store_recharge_order/")
    @FormUrlEncoded
    suspend fun disableStoreRechargeOrder(@Field("order_id") order_id: Long): OrderDetail

    /**
     * Store pay orders form the third such trio: a field map for update and an order_id for query
     * and disable.
     */
    @POST("api/order/v1/update_store_pay_order/")
    @FormUrlEncoded
    suspend fun updateStorePayOrder(@FieldMap params: Map<String, String>): OrderDetail

    @POST("api/order/v1/query_store_pay_order/")
    @FormUrlEncoded
    suspend fun queryStorePayOrder(@Field("order_id") order_id: Long): OrderDetail

    @POST("api/order/v1/disable_store_pay_order/")
    @FormUrlEncoded
    suspend fun disableStorePayOrder(@Field("order_id") order_id: Long): OrderDetail

    /**
     * Pack calls come in pay and recharge pairs, and update takes a field map as it does
     * elsewhere.
     */
    @POST("api/order/v1/update_pack_pay_order/")
    @FormUrlEncoded
    suspend fun updatePackPayOrder(@FieldMap params: Map<String, String>): OrderDetail

    @POST("api/order/v1/update_pack_recharge_order/")
    @FormUrlEncoded
    suspend fun updatePackRechargeOrder(@FieldMap params: Map<String, String>): OrderDetail

    /**
     * Disabling a pack order sends only its order_id.
     */
    @POST("api/order/v1/disable_pack_pay_order/")
    @FormUrlEncoded
    suspend fun disablePackPayOrder(@Field("order_id") order_id: Long): OrderDetail

    @POST("api/order/v1/disable_pack_recharge_order/")
    @FormUrlEncoded
    suspend fun disablePackRechargeOrder(@Field("order_id") order_id: Long): OrderDetail

    /**
     * Pack order queries parse into PackOrderDetail, while the pack update and disable calls
     * return OrderDetail.
     */
    @POST("api/order/v1/query_pack_pay_order/")
    @FormUrlEncoded
    suspend fun queryPackPayOrder(@Field("order_id") order_id: Long): PackOrderDetail

    @POST("api/order/v1/query_pack_recharge_order/")
    @FormUrlEncoded
    suspend fun queryPackRechargeOrder(@Field("order_id") order_id: Long): PackOrderDetail

    /**
     * This fast order disable sits apart from the other fast calls but uses the same single
     * order_id form.
     */
    @POST("api/order/v1/disable_fast_order/")
    @FormUrlEncoded
    suspend fun disableFastOrder(@Field("order_id") order_id: Long): OrderDetail
}
