/*
 * Collects an administrator name in a full-width dialog and reports it through a callback only
 * when it differs from the name the dialog was opened with. showWithName puts that starting name
 * into initialName and the input field, then replaces the callback. The confirm button compares
 * the trimmed input against initialName before invoking onConfirm, and then closes the dialog.
 */
package app.dialog;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.brabedex.sp.dialog.BaseDialog;

import app.ui.binding.DialogAdminNameBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AdminNameDialog extends BaseDialog {

    public DialogAdminNameBinding binding;
    public Function1<? super String, Unit> onConfirm = null;
    /**
     * Defaults to empty, so a dialog shown without showWithName treats any non-blank entry as a
     * change.
     */
    public String initialName = "";

    public AdminNameDialog(@NonNull AppCompatActivity ctx, Function1<? super String, Unit> onConfirm) {
        super(ctx);

        this.onConfirm = onConfirm;

        binding = DialogAdminNameBinding.inflate(ctx.getLayoutInflater());
        setContentView(binding.getRoot());
        setFullWidth();

        AdminNameDialog self = this;
        binding.button.setOnClickListener((view) -> {
            // Trimming first means spaces-only input counts as empty. Input such as ' abc ' with
            // initialName 'abc' counts as unchanged and closes without a callback.
            String name = StringsKt.trim(binding.input.getText()).toString();
            if (name.length() == 0) {
                ToastUtils.showShort("请输入管理员姓名");
                return;
            }

            // 姓名未改变时不回调
            if (!Intrinsics.areEqual(name, initialName)) {
                if (self.onConfirm != null) {
                    self.onConfirm.invoke(name);
                }
            }

            self.dismiss();
        });
    }

    /**
     * 显示对话框并设置初始姓名
     */
    public void showWithName(String name, Function1<? super String, Unit> onConfirm) {
        initialName = name != null ? name : "";
        binding.input.setText(initialName);
        this.onConfirm = onConfirm;
        super.show();
    }
}
