/*
 * Shows a full-width dialog at the bottom of the screen with a price, an optional discount row and
 * two payment choices. showPrice opens it, fills the amounts and stores a callback; a tap on
 * either choice passes that callback an integer code (1 for the aliPay view, 2 for the wechatPay
 * view), logs the choice and dismisses.
 */
package app.dialog;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.brabedex.sp.R;
import com.brabedex.sp.dialog.BaseDialog;

import app.ui.binding.PayTypeDialogBinding;
import app.util.AppUtilsKt;
import com.blankj.utilcode.util.LogUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PayTypeDialog extends BaseDialog {

    public static final Companion Companion = new Companion(null);
    public PayTypeDialogBinding binding;
    /**
     * Holds the callback from the latest showPrice; null until then.
     */
    public Function1<? super Integer, Unit> onPayCallback;

    public PayTypeDialog(AppCompatActivity appCompatActivity) {
        super(appCompatActivity);
        Intrinsics.checkNotNullParameter(appCompatActivity, "ctx");
        PayTypeDialogBinding inflate = PayTypeDialogBinding.inflate(appCompatActivity.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(ctx.layoutInflater)");
        this.binding = inflate;
        setContentView(inflate.getRoot());
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window == null ? null : window.getAttributes();
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
        if (attributes != null) {
            attributes.width = -1;
        }
        if (attributes != null) {
            attributes.height = -2;
        }
        if (attributes != null) {
            // 80 is Gravity.BOTTOM, so the dialog sits at the bottom edge.
            attributes.gravity = 80;
            // The window animation is set only inside this branch, so a dialog without attributes
            // gets neither placement nor animation.
            Window animWindow = getWindow();
            if (animWindow != null) {
                animWindow.setWindowAnimations(2131755012);
            }
        }
        this.binding.aliPay.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                PayTypeDialog.onAliPayClick(PayTypeDialog.this, view);
            }
        });
        this.binding.wechatPay.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                PayTypeDialog.onWechatPayClick(PayTypeDialog.this, view);
            }
        });
    }

    public static final void onAliPayClick(PayTypeDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Function1<? super Integer, Unit> callback = this$0.onPayCallback;
        if (callback != null) {
            // The callback runs before the log line and dismiss(). With no callback set, the tap still
            // logs and closes the dialog.
            callback.invoke(1);
        }
        LogUtils.i("ALI_PAY");
        this$0.dismiss();
    }

    public static final void onWechatPayClick(PayTypeDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Function1<? super Integer, Unit> callback = this$0.onPayCallback;
        if (callback != null) {
            // Code 2 marks the wechatPay choice; callback, log and dismiss run in the same order
            // as in onAliPayClick.
            callback.invoke(2);
        }
        LogUtils.i("WECHAT_PAY");
        this$0.dismiss();
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final void showPrice(double price, Double discount, Function1<? super Integer, Unit> callback) {
        // show() runs first, and the texts and callback are set later in this same call, before
        // any tap can arrive.
        super.show();
        this.binding.priceText.setText("￥" + AppUtilsKt.formatMoney(Double.valueOf(price)));
        Unit unit = null;
        if (discount != null) {
            double doubleValue = discount.doubleValue();
            this.binding.discountRow.setVisibility(0);
            this.binding.discountText.setText("￥" + AppUtilsKt.formatMoney(Double.valueOf(doubleValue)));
            // With a discount the main price shows the difference: price 50 and discount 5 put ￥
            // plus formatMoney(5) in the discount row and ￥ plus formatMoney(45) as the price.
            this.binding.priceText.setText("￥" + AppUtilsKt.formatMoney(Double.valueOf(price - doubleValue)));
            unit = Unit.INSTANCE;
        }
        // unit stays null only when discount is null; the row is then hidden with 8 (GONE), so a
        // reused dialog drops an earlier discount.
        if (unit == null) {
            this.binding.discountRow.setVisibility(8);
        }
        this.onPayCallback = callback;
    }

    /**
     * discount omitted: no discount row.
     */
    public final void showPrice(double price, Function1<? super Integer, Unit> callback) {
        showPrice(price, null, callback);
    }
}
