/*
 * Reports registration-flow steps to MobclickAgent. Each of the four methods builds a fresh
 * one-entry map whose name value marks its step (init, go, code or done) and sends it under the
 * event id um_event_regist with the shared InitApp.context. The instance holds no state.
 */
package app.util;

import com.brabedex.sp.InitApp;
import com.umeng.analytics.MobclickAgent;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.util.Map;

public final class RegistEventReporter {
    
    public static final RegistEventReporter instance = new RegistEventReporter();
    
    public final void sendRegistInit() {
        Map customEventMap = MapsKt.mutableMapOf(TuplesKt.to("name", "init"));
        MobclickAgent.onEvent(InitApp.context, "um_event_regist", customEventMap);
    }
    
    public final void sendRegistGo() {
        Map customEventMap = MapsKt.mutableMapOf(TuplesKt.to("name", "go"));
        MobclickAgent.onEvent(InitApp.context, "um_event_regist", customEventMap);
    }
    
    public final void sendRegistCode() {
        Map customEventMap = MapsKt.mutableMapOf(TuplesKt.to("name", "code"));
        MobclickAgent.onEvent(InitApp.context, "um_event_regist", customEventMap);
    }
    
    public final void sendRegistDone() {
        Map customEventMap = MapsKt.mutableMapOf(TuplesKt.to("name", "done"));
        MobclickAgent.onEvent(InitApp.context, "um_event_regist", customEventMap);
    }
}
