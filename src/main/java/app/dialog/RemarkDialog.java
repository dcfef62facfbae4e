/*
 * Edits a remark in the same layout the card-name dialog uses, with the input capped at a length
 * taken from resources. showWithRemark stores the current remark as the baseline and prefills it.
 * The button handler calls back only when the trimmed text differs from that baseline, so both a
 * changed remark and the clearing of an existing one reach the callback.
 */
package app.dialog;

import android.text.Editable;
import android.text.InputFilter;

import androidx.appcompat.app.AppCompatActivity;

import com.brabedex.sp.R;
import com.brabedex.sp.dialog.BaseDialog;

import org.jetbrains.annotations.NotNull;

import app.ui.binding.DialogAdminNameBinding;

import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RemarkDialog extends BaseDialog {

    private DialogAdminNameBinding binding;
    private Function1<? super String, Unit> onConfirm;
    private String originalRemark = "";

    public RemarkDialog(@NotNull AppCompatActivity ctx, Function1<? super String, Unit> callback) {
        super(ctx);
        this.onConfirm = callback;
        this.binding = DialogAdminNameBinding.inflate(ctx.getLayoutInflater());
        setContentView(binding.getRoot());
        setFullWidth();

        this.binding.labelText.setText("编辑备注");
        this.binding.input.setHint("请输入备注");
        // The filter limits the input to general_remark_max_length characters.
        int maxLength = ctx.getResources().getInteger(R.integer.general_remark_max_length);
        this.binding.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        this.binding.button.setOnClickListener(view -> {
            Editable editable = this.binding.input.getText();
            CharSequence trimmed = StringsKt.trim(editable);
            String newRemark  = trimmed.toString();
            // Empty input closes without calling back when there is no existing remark to clear.
            if (newRemark.length() == 0 && this.originalRemark.length() == 0) {
                dismiss();
                return;
            }
            // Clearing a stored remark reaches here with empty text and calls back with "".
            // Newlines are removed only after the comparison, so text that differs just by line
            // breaks is still sent, with the breaks stripped.
            if (!Intrinsics.areEqual(newRemark, this.originalRemark)) {
                newRemark = newRemark.replace("\n", "");
                if (onConfirm != null) {
                    onConfirm.invoke(newRemark);
                }
            }

            dismiss();
        });
    }

    /**
     * A null remark is treated as empty, and the callback replaces the constructor's one.
     */
    public void showWithRemark(String remark, Function1<? super String, Unit> callback) {
        if(remark==null){
            remark = "";
        }
        this.originalRemark = remark;
        this.binding.input.setText(originalRemark);
        this.onConfirm = callback;
        super.show();
    }
}
