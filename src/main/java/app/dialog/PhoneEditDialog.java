/*
 * Edits a phone number in a full-width dialog and reports the trimmed result through onConfirm.
 * showWithPhone records the starting number and fills the field. The save button refuses an
 * unchanged value with a toast and otherwise invokes the callback, if set, and closes.
 */
package app.dialog;

import android.text.Editable;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.brabedex.sp.dialog.BaseDialog;

import app.ui.binding.PhoneEditBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PhoneEditDialog extends BaseDialog {

    public @NotNull PhoneEditBinding binding;
    @NotNull
    public String originalPhone;
    public @Nullable Function1<? super String, Unit> onConfirm;

    // cb omitted
    public PhoneEditDialog(AppCompatActivity activity) {
        this(activity, null);
    }

    public PhoneEditDialog(final @NotNull AppCompatActivity ctx,
                           final @Nullable Function1<? super String, Unit> cb) {
        super(ctx);
        Intrinsics.checkNotNullParameter(ctx, "ctx");

        this.onConfirm = cb;
        // Empty until showWithPhone runs, so on a dialog shown any other way an empty field counts
        // as unchanged.
        this.originalPhone = "";

        PhoneEditBinding binding = PhoneEditBinding.inflate(ctx.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(ctx.layoutInflater)");
        this.binding = binding;

        this.setContentView(this.binding.getRoot());
        this.setFullWidth();

        this.binding.tvTitle.setText("编辑并恢复会员");

        this.binding.btnConfirm.setOnClickListener(view -> PhoneEditDialog.onSaveClick(this, view));
    }

    public static final void onSaveClick(final PhoneEditDialog this$0, final View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        Editable editable = this$0.binding.etName.getText();
        Intrinsics.checkNotNullExpressionValue(editable, "binding.etName.text");
        // Surrounding whitespace is removed before comparing and before reporting.
        String phone = StringsKt.trim((CharSequence) editable).toString();

        // An unchanged number keeps the dialog open; no format check is made here, so any text
        // that differs from the original is passed on.
        if (Intrinsics.areEqual(phone, this$0.originalPhone)) {
            ToastUtils.showShort("请修改手机号");
            return;
        }

        Function1<? super String, Unit> cb = this$0.onConfirm;
        if (cb != null) {
            cb.invoke(phone);
        }

        this$0.dismiss();
    }

    public final void showWithPhone(@Nullable String phone,
                                    @Nullable Function1<? super String, Unit> cb) {
        // Null becomes an empty string, which is both the comparison baseline and the field's
        // starting text.
        this.originalPhone = phone == null ? "" : phone;
        this.binding.etName.setText(this.originalPhone);
        // Replaces any callback given to the constructor.
        this.onConfirm = cb;
        super.show();
    }
}
