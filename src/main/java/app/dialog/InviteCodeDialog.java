/*
 * Collects an invite code in a full-width dialog with cancel and submit buttons. Submit trims the
 * input and keeps the dialog open with a toast when it is blank; otherwise it passes the trimmed
 * code to the current callback and closes. Cancel closes without calling back.
 */
package app.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.brabedex.sp.dialog.BaseDialog;

import org.jetbrains.annotations.NotNull;

import app.ui.binding.InviteCodeDialogBinding;

import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;

public final class InviteCodeDialog extends BaseDialog {
    private InviteCodeDialogBinding binding;
    private Function1<? super String, Unit> onConfirm;

    public InviteCodeDialog(@NotNull AppCompatActivity ctx, Function1<? super String, Unit> callback) {
        super(ctx);
        this.onConfirm = callback;
        this.binding = InviteCodeDialogBinding.inflate(ctx.getLayoutInflater());
        setContentView(binding.getRoot());
        setFullWidth();
        binding.cancelButton.setOnClickListener(view -> {
            dismiss();
        });
        binding.submitButton.setOnClickListener(view -> {
            // Only leading and trailing whitespace is removed, so inner spaces reach the callback
            // unchanged.
            CharSequence trimmed = StringsKt.trim(String.valueOf(binding.input.getText()));
            String pw = trimmed.toString();
            if (pw.length() == 0) {
                ToastUtils.showShort("请填写邀请码");
                return;
            }

            if (onConfirm != null) {
                onConfirm.invoke(pw);
            }
            dismiss();
        });

    }

    public final InviteCodeDialogBinding getBinding() {
        return binding;
    }

    /**
     * Replaces the callback given to the constructor for this and later submits.
     */
    public void showWithCallback(@NotNull Function1<? super String, Unit> callback) {
        this.onConfirm = callback;
        super.show();
    }
}
