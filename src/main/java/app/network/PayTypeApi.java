package app.network;

import com.brabedex.sp.model.BaseResponse;
import com.brabedex.sp.model.PayTypeListInfo;

import kotlin.coroutines.Continuation;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.Map;

public interface PayTypeApi {
    /**
     * 查询所有支付方式
     */
    @POST("api/finance/v1/query_all_pay_type/")
    Object queryAllPayType(@Body RequestBody body, Continuation<? super PayTypeListInfo> continuation);


    /**
     * 修改或新增支付方式
     */
    @FormUrlEncoded
    @POST("api/finance/v1/update_or_create_pay_type/")
    Object updatePayType(@FieldMap Map<String, String> map, Continuation<? super BaseResponse> continuation);


    /**
     * 查询收款方式
     */
    @FormUrlEncoded
    @POST("api/finance/v1/query_in_pay_type/")
    Object queryInPayType(@Field("is_member") int is_member,
                          @Field("is_order") int is_order,
                          @Field("is_fast") int is_fast,
                          Continuation<? super PayTypeListInfo> continuation);

    /**
     * 查询付款方式
     */
    @FormUrlEncoded
    @POST("api/finance/v1/query_out_pay_type/")
    Object queryOutPayType(@Field("is_member") int is_member,
                           @Field("is_order") int is_order,
                           @Field("is_fast") int is_fast,
                           Continuation<? super PayTypeListInfo> continuation);

    final class DefaultImpls {
        public static Object queryAllPayType(PayTypeApi payTypeApi, RequestBody body, Continuation continuation, int mask, Object obj) {
            // A non-null obj marks a super call with defaults, which always throws below.
            if (obj == null) {
                RequestBody requestBody = body;
                // Bit 1 set replaces the given body with an empty FormBody, discarding what the
                // caller passed. For example, mask 1 with any body sends a form with no fields.
                if ((mask & 1) != 0) {
                    requestBody = new FormBody.Builder(null, 1, null).build();
                }
                return payTypeApi.queryAllPayType(requestBody, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryAllPayType");
        }
    }
}
