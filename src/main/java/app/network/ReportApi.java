package app.network;

import com.brabedex.sp.model.ExportDataInfo;
import com.brabedex.sp.model.IncomeInfo;
import com.brabedex.sp.model.MemberCardFlowInfo;
import com.brabedex.sp.model.PreExportInfo;
import com.brabedex.sp.model.QueryMemberLevelInfo;
import com.brabedex.sp.model.QueryMemberPackProjectInfo;
import com.brabedex.sp.model.QueryMemberStoreCardInfo;
import com.brabedex.sp.model.RevenueInfo;
import com.brabedex.sp.model.SalesInfo;
import com.brabedex.sp.model.ShopFlowInfo;

import g.d0;
import g.t;

import j.a0.o;

import java.util.Map;

/**
 * Every endpoint is a suspend function, taking a continuation and returning Object. Callers get
 * either the decoded model or a suspension marker. Paths are relative and end in a slash; keep
 * that form when adding one.
 */
public interface ReportApi {
    /**
     * Every Map-taking endpoint carries this annotation and no body-taking one does. Keep that
     * pairing when moving an endpoint between the two styles.
     */
    @j.a0.e_2
    @o("api/reports/v1/query_income_info/")
    Object queryIncomeInfo(@j.a0.d_2 Map<String, String> map, e.v.d_2<? super IncomeInfo> continuation);

    @j.a0.e_2
    @o("api/reports/v1/query_member_card_flow/")
    Object queryMemberCardFlow(@j.a0.d_2 Map<String, String> map, e.v.d_2<? super MemberCardFlowInfo> continuation);

    /**
     * Body-taking endpoints send the caller's body as given. The bridges below only supply one
     * when the caller omits it.
     */
    @o("api/reports/v1/query_member_level_info/")
    Object queryMemberLevelInfo(@j.a0.a d0 body, e.v.d_2<? super QueryMemberLevelInfo> continuation);

    @o("api/reports/v1/query_member_pack_project_info/")
    Object queryMemberPackProjectInfo(@j.a0.a d0 body, e.v.d_2<? super QueryMemberPackProjectInfo> continuation);

    @o("api/reports/v1/query_member_store_card_info/")
    Object queryMemberStoreCardInfo(@j.a0.a d0 body, e.v.d_2<? super QueryMemberStoreCardInfo> continuation);

    @j.a0.e_2
    @o("api/reports/v1/query_revenue_info/")
    Object queryRevenueInfo(@j.a0.d_2 Map<String, String> map, e.v.d_2<? super RevenueInfo> continuation);

    @j.a0.e_2
    @o("api/reports/v1/query_sales_info/")
    Object querySalesInfo(@j.a0.d_2 Map<String, String> map, e.v.d_2<? super SalesInfo> continuation);

    @j.a0.e_2
    @o("api/reports/v1/query_shop_flow/")
    Object queryShopFlow(@j.a0.d_2 Map<String, String> map, e.v.d_2<? super ShopFlowInfo> continuation);

    // Default-argument bridges: bit 1 of the mask substitutes an empty form body.
    public static final class DefaultImpls {

        /**
         * Only bit 1 is tested, so a body the caller passed is never replaced. Mask 0 forwards it
         * unchanged; mask 1 swaps in the default.
         */
        public static Object queryMemberLevelInfo$default(ReportApi reportApi, d0 body, e.v.d_2 continuation, int mask, Object marker) {
            // A non-null marker means a super call through the bridge, which this target cannot
            // route. It fails fast instead of calling the interface.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryMemberLevelInfo");
            }
            if ((mask & 1) != 0) {
                body = new t.a(null, 1, null).c();
            }
            // The call dispatches through the interface, so whatever implements ReportApi receives
            // the substituted body.
            return reportApi.queryMemberLevelInfo(body, continuation);
        }

        public static Object queryMemberPackProjectInfo$default(ReportApi reportApi, d0 body, e.v.d_2 continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryMemberPackProjectInfo");
            }
            if ((mask & 1) != 0) {
                body = new t.a(null, 1, null).c();
            }
            return reportApi.queryMemberPackProjectInfo(body, continuation);
        }

        public static Object queryMemberStoreCardInfo$default(ReportApi reportApi, d0 body, e.v.d_2 continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryMemberStoreCardInfo");
            }
            if ((mask & 1) != 0) {
                body = new t.a(null, 1, null).c();
            }
            return reportApi.queryMemberStoreCardInfo(body, continuation);
        }

        /**
         * The two export endpoints are declared after this class but still get bridges here. Every
         * body-taking method has one; no Map-taking method does.
         */
        public static Object exportVipData$default(ReportApi reportApi, d0 body, e.v.d_2 continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: exportVipData");
            }
            if ((mask & 1) != 0) {
                body = new t.a(null, 1, null).c();
            }
            return reportApi.exportVipData(body, continuation);
        }

        public static Object preExportVipData$default(ReportApi reportApi, d0 body, e.v.d_2 continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: preExportVipData");
            }
            if ((mask & 1) != 0) {
                body = new t.a(null, 1, null).c();
            }
            return reportApi.preExportVipData(body, continuation);
        }
    }

    @o("api/reports/v1/export_vip_data/")
    Object exportVipData(@j.a0.a d0 body, e.v.d_2<? super ExportDataInfo> continuation);

    @o("api/reports/v1/pre_export_vip_data/")
    Object preExportVipData(@j.a0.a d0 body, e.v.d_2<? super PreExportInfo> continuation);
}
