/*
 * Asks for a points amount and an optional remark, titled for granting when type is 1 and for
 * deducting when type is 2. Submit validates the amount, formats it with formatMoney and passes it
 * with the trimmed remark to the two-argument callback, then closes. Cancel closes without calling
 * back.
 */
package app.dialog;

import android.text.Editable;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.brabedex.sp.dialog.BaseDialog;

import org.jetbrains.annotations.NotNull;

import app.ui.binding.PointsDialogBinding;
import app.util.AppUtilsKt;

import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function2;

/**
 * 积分赠送或扣除
 */
public final class PointsDialog extends BaseDialog {
    private final int type;
    private PointsDialogBinding binding;
    private Function2<? super String, ? super String, Unit> onSubmit;

    public PointsDialog(@NotNull AppCompatActivity ctx, int type, Function2<? super String, ? super String, Unit> callback) {
        super(ctx);
        this.type = type;
        this.onSubmit = callback;
        this.binding = PointsDialogBinding.inflate(ctx.getLayoutInflater());
        setContentView(binding.getRoot());
        setFullWidth();
        // Types other than 1 and 2 leave the title and submit label as the layout defines them.
        switch (type) {
            case 1: {
                binding.titleText.setText("赠送积分");
                binding.submitLabel.setText("赠送积分");
                // 赠送
                break;
            }
            case 2:
                binding.titleText.setText("积分扣除");
                binding.submitLabel.setText("扣除积分");
                // 扣除
                break;
        }
        binding.cancelButton.setOnClickListener(view -> {
            dismiss();
        });

        binding.submitButton.setOnClickListener(view -> {
            Editable editable = binding.scoreInput.getText();
            CharSequence trimmed = StringsKt.trim(editable);
            String score = trimmed.toString();
            // Blank, unparsable and zero amounts each show a toast and keep the dialog open;
            // "0.00" also parses to 0.0 and is rejected.
            if (score.length() == 0) {
                ToastUtils.showShort("请填写积分");
                return;
            }
            double scoreValue;
            try {
                scoreValue = Double.parseDouble(score);
            } catch (NumberFormatException e) {
                ToastUtils.showShort("请填写积分");
                return;
            }
            if (scoreValue == 0.0) {
                ToastUtils.showShort("积分不可为0");
                return;
            }

            // The remark is optional and may reach the callback as an empty string.
            editable = binding.remarkInput.getText();
            trimmed = StringsKt.trim(editable);
            String remark = trimmed.toString();
            if (onSubmit != null) {
                // The callback receives the formatted amount text, not the text as typed.
                onSubmit.invoke(AppUtilsKt.formatMoney(scoreValue), remark);
            }
            dismiss();
        });
    }

    /**
     * Replaces the constructor's callback.
     */
    public void showWithCallback(Function2<? super String, ? super String, Unit> callback) {
        this.onSubmit = callback;
        super.show();
    }
}
