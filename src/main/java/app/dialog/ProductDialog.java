/*
 * Collects a product name and sale price and passes both, trimmed, to a callback set by
 * showWithCallback.
 */
package app.dialog;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.brabedex.sp.dialog.BaseDialog;

import app.ui.binding.DialogProductBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class ProductDialog extends BaseDialog {

    public final DialogProductBinding binding;
    public Function2<? super String, ? super String, Unit> onConfirm = null;

    public ProductDialog(@NonNull AppCompatActivity ctx) {
        super(ctx);

        binding = DialogProductBinding.inflate(ctx.getLayoutInflater());
        setContentView(binding.getRoot());
        setFullWidth();

        binding.okButton.setOnClickListener((view) -> {
            String name = StringsKt.trim(binding.etName.getText()).toString();
            if (name.length() == 0) {
                ToastUtils.showShort("请填写名称");
                return;
            }

            // Price is only checked for being non-blank and is forwarded as text, so any number
            // parsing is left to the callback.
            String price = StringsKt.trim(binding.etPrice.getText()).toString();
            if (price.length() == 0) {
                ToastUtils.showShort("请填写售价");
                return;
            }

            // Closing comes before the callback. Because the name is checked first, a form missing
            // both fields shows only the name prompt.
            dismiss();

            if (onConfirm != null) {
                onConfirm.invoke(name, price);
            }
        });
    }

    public void showWithCallback(Function2<? super String, ? super String, Unit> onConfirm) {
        this.onConfirm = onConfirm;
        super.show();
    }
}
