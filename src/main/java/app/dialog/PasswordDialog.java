/*
 * Asks for a new password in a two-button input dialog and hands the trimmed text to a callback;
 * cancel just closes the dialog.
 */
package app.dialog;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.brabedex.sp.dialog.BaseDialog;

import app.ui.binding.TwoButtonInputBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * 新密码输入对话框
 */
public final class PasswordDialog extends BaseDialog {

    public TwoButtonInputBinding binding;
    public Function1<? super String, Unit> onConfirm = null;

    public PasswordDialog(@NonNull AppCompatActivity ctx, Function1<? super String, Unit> onConfirm) {
        super(ctx);

        this.onConfirm = onConfirm;

        binding = TwoButtonInputBinding.inflate(ctx.getLayoutInflater());
        setContentView(binding.getRoot());
        setFullWidth();

        PasswordDialog self = this;
        binding.cancelButton.setOnClickListener((view) -> {
            self.dismiss();
        });

        // Whitespace-only input trims to empty and is refused with a toast, leaving the dialog
        // open. Otherwise the callback runs before dismiss.
        binding.okButton.setOnClickListener((view) -> {
            String newPw = StringsKt.trim(binding.input.getText()).toString();
            if (newPw.length() == 0) {
                ToastUtils.showShort("请输入新密码");
                return;
            }

            if (self.onConfirm != null) {
                self.onConfirm.invoke(newPw);
            }

            self.dismiss();
        });
    }

    /**
     * 显示对话框并设置回调
     */
    public void showWithCallback(Function1<? super String, Unit> onConfirm) {
        // Replaces the callback given to the constructor, so the most recent one receives the next
        // confirmation.
        this.onConfirm = onConfirm;
        super.show();
    }
}
