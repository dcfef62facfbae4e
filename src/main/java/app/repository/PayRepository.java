/*
 * Reads and updates payment-type settings through one pay-type data source. Each method forwards
 * its arguments and continuation to a single source call and returns that result. The static
 * $default helper fills in the third argument of getPayTypes before delegating. The no-argument
 * constructor supplies a new data source.
 */
package app.repository;

import com.brabedex.sp.model.BaseResponse;
import com.brabedex.sp.model.PayTypeListInfo;

import app.datasource.PayTypeDataSource;
import app.network.NetworkManager;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class PayRepository {
    public final PayTypeDataSource paySource;

    public PayRepository(PayTypeDataSource paySource) {
        Intrinsics.checkNotNullParameter(paySource, "dataSource");
        this.paySource = paySource;
    }

    // Uses a fresh data source when bit 0 of the mask is set.
    public PayRepository(PayTypeDataSource payTypeDataSource, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? new PayTypeDataSource() : payTypeDataSource);
    }

    // Bit 2 of the mask selects the default value 0 for the third argument.
    public static Object getPayTypes$default(PayRepository payRepository, int type, int status, int extra, Continuation continuation, int mask, Object marker) {
        // Only bit 2 is tested: with mask 4 a caller's extra of 7 becomes 0, while mask 0 keeps 7.
        // The marker argument is not read.
        if ((mask & 4) != 0) {
            extra = 0;
        }
        return payRepository.getPayTypes(type, status, extra, continuation);
    }

    public final Object getPayTypeList(Continuation<? super NetworkManager.ApiResult<? extends PayTypeListInfo>> continuation) {
        return this.paySource.queryAllPayType(continuation);
    }

    public final Object getPayTypes(int type, int status, int extra, Continuation<? super NetworkManager.ApiResult<? extends PayTypeListInfo>> continuation) {
        return this.paySource.queryInPayType(type, status, extra, continuation);
    }

    public final Object getPayTypesByStatus(int type, int status, Continuation<? super NetworkManager.ApiResult<? extends PayTypeListInfo>> continuation) {
        // Calls queryOutPayType rather than queryInPayType and always sends 0 as the third value,
        // so callers cannot set it here.
        return this.paySource.queryOutPayType(type, status, 0, continuation);
    }

    public final Object updatePayType(Map<String, String> map, Continuation<? super NetworkManager.ApiResult<? extends BaseResponse>> continuation) {
        return this.paySource.updateOrCreatePayType(map, continuation);
    }

    public PayRepository() {
        // Mask 1 replaces the null with a new PayTypeDataSource before the null check runs.
        this(null, 1, null);
    }
}
