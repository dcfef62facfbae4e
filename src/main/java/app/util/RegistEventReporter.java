package app.util;

import com.brabedex.sp.InitApp;
import com.umeng.analytics.MobclickAgent;

import e.n;
import e.s.c0;

import java.util.Map;

/**
 * All four methods send the same event id, um_event_regist. Only the name value (init, go, code,
 * done) tells the registration steps apart.
 */
public final class RegistEventReporter {
    
    public static final RegistEventReporter instance = new RegistEventReporter();
    
    public final void sendRegistInit() {
        Map customEventMap = c0.c(n.a("name", "init"));
        MobclickAgent.onEvent(InitApp.companion.getContext(), "um_event_regist", customEventMap);
    }
    
    public final void sendRegistGo() {
        Map customEventMap = c0.c(n.a("name", "go"));
        MobclickAgent.onEvent(InitApp.companion.getContext(), "um_event_regist", customEventMap);
    }
    
    public final void sendRegistCode() {
        Map customEventMap = c0.c(n.a("name", "code"));
        MobclickAgent.onEvent(InitApp.companion.getContext(), "um_event_regist", customEventMap);
    }
    
    public final void sendRegistDone() {
        Map customEventMap = c0.c(n.a("name", "done"));
        MobclickAgent.onEvent(InitApp.companion.getContext(), "um_event_regist", customEventMap);
    }
}
