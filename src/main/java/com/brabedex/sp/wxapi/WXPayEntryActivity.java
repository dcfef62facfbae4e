/*
 * Receives payment SDK callbacks through IWXAPIEventHandler. Each intent that starts or is
 * re-delivered to the activity goes to IWXAPI.handleIntent, which calls onReq or onResp. Pay
 * responses are logged as JSON and shown as a toast by result code, and a success also posts an
 * EmptyHolder on the default EventBus. Every response finishes the activity.
 */
package com.brabedex.sp.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.brabedex.sp.InitApp;
import com.brabedex.sp.base.BaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.core.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import app.model.holder.EmptyHolder;

import org.greenrobot.eventbus.EventBus;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private static final String TAG = "app_pay";
    public static final Companion Companion = new Companion(null);
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before handleIntent runs; onNewIntent reuses this instance, so it relies on
        // onCreate having run first.
        this.wxApi = InitApp.companion.initWxApi();

        try {
            Intent intent = this.getIntent();
            IWXAPI api = this.wxApi;
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the re-delivered intent rather than the one
        // that created the activity.
        this.setIntent(intent);
        IWXAPI api = this.wxApi;
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Both branches only log the request as JSON; requests are never acted on.
        if (req instanceof PayReq) {
            String json = JsonUtils.toJson(req);
            LogUtils.i("app_pay", json);
        } else {
            String json = JsonUtils.toJson(req);
            LogUtils.i("app_pay", json);
        }

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only type 5 responses are cast to PayResp; any other type is logged as a warning and the
        // activity still finishes.
        if (resp.getType() == 5) {
            PayResp payResp = (PayResp) resp;
            String json = JsonUtils.toJson(payResp);
            LogUtils.i("app_pay", "微信回调", json);
            // Error codes other than -2, -1 and 0 only log the JSON, with no toast or event.
            switch (resp.errCode) {
                case -2:
                    LogUtils.i("app_pay", "取消支付");
                    Toast.makeText(this, "取消微信支付", 0).show();
                    break;
                case -1:
                    LogUtils.i("app_pay", "支付失败");
                    Toast.makeText(this, "微信支付失败", 0).show();
                    break;
                case 0:
                    LogUtils.i("app_pay", "支付成功");
                    Toast.makeText(this, "微信支付成功", 0).show();
                    // Only the success branch posts an EmptyHolder through EventBus.
                    EventBus.getDefault().post(new EmptyHolder());
            }
        } else {
            String json = JsonUtils.toJson(resp);
            LogUtils.w("app_pay", "微信回调", json);
        }

        this.finish();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
