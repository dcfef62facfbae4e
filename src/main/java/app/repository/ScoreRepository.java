/*
 * Reads and saves two score settings, the score ratio and the deduct-score ratio, through one
 * score data source. Each getter pairs with a saver. Every method forwards its arguments and
 * continuation to one source call and returns its result unchanged.
 */
package app.repository;

import com.brabedex.sp.model.BaseResponse;
import com.brabedex.sp.model.MainDataInfo;

import app.datasource.ScoreDataSource;
import app.network.NetworkManager;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class ScoreRepository {
    public final ScoreDataSource scoreSource;

    public ScoreRepository(ScoreDataSource scoreDataSource) {
        Intrinsics.checkNotNullParameter(scoreDataSource, "dataSource");
        this.scoreSource = scoreDataSource;
    }

    // Uses a fresh data source when bit 0 of the mask is set.
    public ScoreRepository(ScoreDataSource scoreDataSource, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? new ScoreDataSource() : scoreDataSource);
    }

    public final Object getDeductScoreConfig(Continuation<? super NetworkManager.ApiResult<? extends MainDataInfo.DeductScoreConfig>> continuation) {
        // Yields the nested MainDataInfo.DeductScoreConfig type rather than a response type of its
        // own.
        return this.scoreSource.queryDeductScoreRatio(continuation);
    }

    public final Object getScoreConfig(Continuation<? super NetworkManager.ApiResult<? extends MainDataInfo.ScoreConfig>> continuation) {
        return this.scoreSource.queryScoreRatio(continuation);
    }

    public final Object saveDeductScoreConfig(Map<String, String> map, Continuation<? super NetworkManager.ApiResult<? extends BaseResponse>> continuation) {
        // The settings map goes to updateDeductScoreRatio unchanged; this repository checks none
        // of its values.
        return this.scoreSource.updateDeductScoreRatio(map, continuation);
    }

    public final Object saveScoreConfig(Map<String, String> map, Continuation<? super NetworkManager.ApiResult<? extends BaseResponse>> continuation) {
        return this.scoreSource.updateScoreRatio(map, continuation);
    }

    public ScoreRepository() {
        // Mask 1 makes the mask constructor build a new ScoreDataSource in place of the null.
        this(null, 1, null);
    }
}
