/*
 * Asks for the amount to pay with one payment type, capped by a limit fixed at construction.
 * showPayAmount stores the payment type and callback, prefills the amount and shows the dialog.
 * The confirm button validates the entry, then hands a CombinePayItemInfo of the type and amount
 * to the callback before dismissing.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.brabedex.sp.dialog.BaseDialog;
import com.brabedex.sp.model.CombinePayItemInfo;
import com.brabedex.sp.model.PayTypeListInfo;

import app.ui.binding.PayAmountBinding;
import app.util.AppUtilsKt;

import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PayAmountDialog extends BaseDialog {
    public final PayAmountBinding binding;
    /**
     * Upper bound for any entered amount; an amount equal to it is allowed.
     */
    public final double maxPayAmount;
    public Function1<? super CombinePayItemInfo, Unit> onConfirm;
    public PayTypeListInfo.PayBean selectedPayBean;

    /**
     * Empty input and text that fails to parse are both rejected with the same toast, and the
     * dialog stays open.
     */
    public static final void onConfirmClick(PayAmountDialog dialog, View view) {
        Intrinsics.checkNotNullParameter((Object) dialog, "this$0");
        String input = StringsKt.trim((CharSequence) dialog.binding.etPrice.getText()).toString();
        if (input.length() == 0) {
            ToastUtils.showShort("请填写金额");
            return;
        }
        double newPrice;
        try {
            // The amount compared and passed on is the formatMoney result parsed back, not the raw
            // input; a parse failure at either step lands in the catch.
            newPrice = Double.parseDouble(AppUtilsKt.formatMoney(Double.parseDouble(input)));
        } catch (NumberFormatException e) {
            ToastUtils.showShort("请填写金额");
            return;
        }
        if (newPrice > dialog.maxPayAmount) {
            ToastUtils.showShort("不可超过应付金额");
            return;
        }
        // showPayAmount must run before confirm, since a null payment type fails here.
        Intrinsics.checkNotNull(dialog.selectedPayBean);
        CombinePayItemInfo item = new CombinePayItemInfo(dialog.selectedPayBean, newPrice);
        Function1<? super CombinePayItemInfo, Unit> callback = dialog.onConfirm;
        if (callback != null) {
            callback.invoke(item);
        }
        dialog.dismiss();
    }

    public final void showPayAmount(double price, PayTypeListInfo.PayBean payBean, Function1<? super CombinePayItemInfo, Unit> callback) {
        Intrinsics.checkNotNullParameter((Object) payBean, "payBean");
        this.onConfirm = callback;
        this.selectedPayBean = payBean;
        this.binding.payTypeName.setText(payBean.getName());
        // The prefilled price is not checked against maxPayAmount until confirm.
        this.binding.etPrice.setText(AppUtilsKt.formatMoney(Double.valueOf(price)));
        super.show();
    }

    public PayAmountDialog(AppCompatActivity ctx, double maxPayAmount) {
        super(ctx);
        Intrinsics.checkNotNullParameter((Object) ctx, "ctx");
        this.maxPayAmount = maxPayAmount;
        PayAmountBinding inflate = PayAmountBinding.inflate(ctx.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(ctx.layoutInflater)");
        this.binding = inflate;
        setContentView(inflate.getRoot());
        setFullWidth();
        PayAmountDialog dialog = this;
        this.binding.confirmButton.setOnClickListener(view -> onConfirmClick(dialog, view));
    }
}
