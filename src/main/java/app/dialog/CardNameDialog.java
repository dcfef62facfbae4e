/*
 * Shows a full-width dialog for editing a card name, with its label and hint set for that purpose.
 * The caller passes the current name through showWithName, which stores it as the baseline and
 * prefills the input. The button handler later compares the trimmed input with that baseline and
 * calls the callback only when the name really changed.
 */
package app.dialog;

import android.text.Editable;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.brabedex.sp.dialog.BaseDialog;

import org.jetbrains.annotations.NotNull;

import app.ui.binding.DialogAdminNameBinding;

import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * 设置次卡名称
 */
public final class CardNameDialog extends BaseDialog {
    private DialogAdminNameBinding binding;
    private String originalName = "";
    private Function1<? super String, Unit> onConfirm;

    public CardNameDialog(@NotNull AppCompatActivity ctx, Function1<? super String, Unit> callback) {
        super(ctx);
        this.onConfirm = callback;
        this.binding = DialogAdminNameBinding.inflate(ctx.getLayoutInflater());
        setContentView(binding.getRoot());
        setFullWidth();

        this.binding.labelText.setText("编辑次卡名称");
        this.binding.input.setHint("请输入次卡名称");
        this.binding.button.setOnClickListener(view -> {
            Editable editable = this.binding.input.getText();
            CharSequence trimmed = StringsKt.trim(editable);
            String newName  = trimmed.toString();
            // Blank or whitespace-only input shows a toast and leaves the dialog open.
            if (newName.length() == 0) {
                ToastUtils.showShort("请输入次卡名称");
                return;
            }
            // An unchanged name, such as baseline "A" and input " A ", closes the dialog without
            // calling back.
            if (!Intrinsics.areEqual(newName, this.originalName)) {
                if (onConfirm != null) {
                    onConfirm.invoke(newName);
                }
            }

            dismiss();
        });
    }

    /**
     * Replaces the constructor's callback; a null name is treated as empty, so any non-blank input
     * then counts as a change.
     */
    public void showWithName(String name, Function1<? super String, Unit> callback) {
        if(name==null){
            name = "";
        }
        this.originalName = name;
        this.binding.input.setText(originalName);
        this.onConfirm = callback;
        super.show();
    }
}
