/*
 * Asks the user to accept the privacy policy before the host activity continues. Back and outside
 * touches cannot cancel it, so it closes only through its two buttons. Disagree dismisses and
 * finishes the host activity. Agree stores the acceptance flag, runs the InitApp companion init
 * call, dismisses, and then runs the callback given at construction. The message embeds a tappable
 * policy title that opens the policy screen.
 */
package app.dialog;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import com.brabedex.sp.InitApp;
import com.brabedex.sp.R;
import com.brabedex.sp.activity.setting.PrivacyPolicyActivity;
import com.brabedex.sp.base.BaseActivity;
import com.brabedex.sp.dialog.BaseDialog;

import app.core.util.AppInfoUtils;
import app.ui.binding.PrivacyDialogBinding;
import app.util.AppUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PrivacyPolicyDialog extends BaseDialog {
    public final BaseActivity activity;
    public PrivacyDialogBinding binding;
    /**
     * Required non-null at construction and invoked unconditionally on agree.
     */
    public Function0<Unit> onAgree;

    public static final void onDisagreeClick(PrivacyPolicyDialog dialog, View view) {
        Intrinsics.checkNotNullParameter((Object) dialog, "this$0");
        dialog.dismiss();
        dialog.activity.finish();
    }

    public static final void onAgreeClick(PrivacyPolicyDialog dialog, View view) {
        Intrinsics.checkNotNullParameter((Object) dialog, "this$0");
        // remember that the user accepted the privacy policy
        AppUtilsKt.putPreference(AppUtilsKt.getDataStore(dialog.activity), AppUtilsKt.getAgreePrivacyKey(), true);
        // Runs after the flag is written and before the callback, so by the time the callback runs
        // both steps are done.
        InitApp.companion.initUmeng();
        dialog.dismiss();
        dialog.onAgree.invoke();
    }

    public PrivacyPolicyDialog(BaseActivity ctx, Function0<Unit> callback) {
        super(ctx);
        Intrinsics.checkNotNullParameter((Object) ctx, "ctx");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.activity = ctx;
        this.onAgree = callback;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        PrivacyDialogBinding inflate = PrivacyDialogBinding.inflate(ctx.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(ctx.layoutInflater)");
        this.binding = inflate;
        setContentView(inflate.getRoot());
        setFullWidth();
        String appName = AppInfoUtils.getAppName();
        Intrinsics.checkNotNullExpressionValue(appName, "getAppName()");
        // The format takes the app name twice and then the policy title; the resulting text must
        // contain that title, since the span below is placed at its first occurrence.
        String message = ctx.getString(R.string.policy_and_privacy_hint_statement, new Object[]{appName, appName, "隐私政策"});
        Intrinsics.checkNotNullExpressionValue(message, "ctx.getString(R.string.p\u2026           privacyPolicy)");
        SpannableStringBuilder spannableString = new SpannableStringBuilder(message);
        int startIndex = message.indexOf("隐私政策");
        // the policy title inside the message opens the privacy policy page
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intrinsics.checkNotNullParameter((Object) widget, "widget");
                Intent intent = new Intent(PrivacyPolicyDialog.this.getActivity(), PrivacyPolicyActivity.class);
                PrivacyPolicyDialog.this.getActivity().startActivityByRightTransferAnim(intent);
            }
        }, startIndex, startIndex + 4, 33);
        this.binding.policyText.setText(spannableString);
        // Without LinkMovementMethod, the TextView would not route taps to the ClickableSpan.
        this.binding.policyText.setMovementMethod(LinkMovementMethod.getInstance());
        PrivacyPolicyDialog dialog = this;
        this.binding.disagreeButton.setOnClickListener(view -> onDisagreeClick(dialog, view));
        this.binding.agreeButton.setOnClickListener(view -> onAgreeClick(dialog, view));
    }


    public final BaseActivity getActivity() {
        return this.activity;
    }
}
