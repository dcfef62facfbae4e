/*
 * Declares the report endpoints. Income, revenue, sales, shop flow and member card flow take their
 * filters as a form map. Member level, pack project, store card and the two export calls send a
 * request body instead. Each reply parses into its own model type.
 */
package app.network

import com.brabedex.sp.model.ExportDataInfo
import com.brabedex.sp.model.IncomeInfo
import com.brabedex.sp.model.MemberCardFlowInfo
import com.brabedex.sp.model.PreExportInfo
import com.brabedex.sp.model.QueryMemberLevelInfo
import com.brabedex.sp.model.QueryMemberPackProjectInfo
import com.brabedex.sp.model.QueryMemberStoreCardInfo
import com.brabedex.sp.model.RevenueInfo
import com.brabedex.sp.model.SalesInfo
import com.brabedex.sp.model.ShopFlowInfo

import okhttp3.FormBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Every endpoint is a suspend function returning the decoded model. Paths are relative and end in
 * a slash; keep that form when adding one.
 */
interface ReportApi {
    /**
     * Each map entry becomes one URL-encoded form field of the request.
     */
    @FormUrlEncoded
    @POST("api/reports/v1/query_income_info/")
    suspend fun queryIncomeInfo(@FieldMap map: Map<String, String>): IncomeInfo

    /**
     * This has the same form-map shape as queryIncomeInfo, and only the path and reply type
     * differ.
     */
    @FormUrlEncoded
    @POST("api/reports/v1/query_member_card_flow/")
    suspend fun queryMemberCardFlow(@FieldMap map: Map<String, String>): MemberCardFlowInfo

    /**
     * Body-taking endpoints send the caller's body as given. An empty form body is the default
     * only when the caller omits it.
     */
    @POST("api/reports/v1/query_member_level_info/")
    suspend fun queryMemberLevelInfo(@Body body: RequestBody = FormBody.Builder().build()): QueryMemberLevelInfo

    /**
     * Without a form annotation, any fields must travel in a body that the caller builds, such as
     * a FormBody.
     */
    @POST("api/reports/v1/query_member_pack_project_info/")
    suspend fun queryMemberPackProjectInfo(
        @Body body: RequestBody = FormBody.Builder().build()
    ): QueryMemberPackProjectInfo

    @POST("api/reports/v1/query_member_store_card_info/")
    suspend fun queryMemberStoreCardInfo(@Body body: RequestBody = FormBody.Builder().build()): QueryMemberStoreCardInfo

    /**
     * A form map again, parsed into a RevenueInfo.
     */
    @FormUrlEncoded
    @POST("api/reports/v1/query_revenue_info/")
    suspend fun queryRevenueInfo(@FieldMap map: Map<String, String>): RevenueInfo

    /**
     * A form map again, parsed into a SalesInfo.
     */
    @FormUrlEncoded
    @POST("api/reports/v1/query_sales_info/")
    suspend fun querySalesInfo(@FieldMap map: Map<String, String>): SalesInfo

    /**
     * A form map again, parsed into a ShopFlowInfo.
     */
    @FormUrlEncoded
    @POST("api/reports/v1/query_shop_flow/")
    suspend fun queryShopFlow(@FieldMap map: Map<String, String>): ShopFlowInfo

    /**
     * The export and pre-export calls both take a body, but they parse into different models:
     * ExportDataInfo here and PreExportInfo below.
     */
    @POST("api/reports/v1/export_vip_data/")
    suspend fun exportVipData(@Body body: RequestBody = FormBody.Builder().build()): ExportDataInfo

    @POST("api/reports/v1/pre_export_vip_data/")
    suspend fun preExportVipData(@Body body: RequestBody = FormBody.Builder().build()): PreExportInfo
}
