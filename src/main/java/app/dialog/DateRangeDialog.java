/*
 * Lets the user change the end of a date range while the start stays fixed. The constructor shows
 * both dates. Tapping the end date opens DatePickerDialog2 seeded with the current text and writes
 * the picked value back into the label. OK validates that label before reporting it.
 * showWithCallback sets the callback, which fires only when the end date changed and passes the
 * check.
 */
package app.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.brabedex.sp.dialog.BaseDialog;

import app.core.util.DateUtils;
import app.ui.binding.DialogDateRangeBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DateRangeDialog extends BaseDialog {

    public DialogDateRangeBinding binding;
    public final String startDate;
    public final String endDate;
    public Function1<? super String, Unit> onDateSelected = null;

    public DateRangeDialog(AppCompatActivity ctx, String startDt, String endDt) {
        super(ctx);

        this.startDate = startDt;
        this.endDate = endDt;

        binding = DialogDateRangeBinding.inflate(ctx.getLayoutInflater());
        setContentView(binding.getRoot());
        setFullWidth();

        binding.tvStartDt.setText(startDt);
        binding.tvEndDt.setText(endDt);

        DateRangeDialog self = this;
        binding.tvEndDt.setOnClickListener((view) -> {
            // The picker's callback only updates the label; nothing is reported until OK is
            // pressed.
            new DatePickerDialog2(ctx).showDateString(StringsKt.trim(binding.tvEndDt.getText()).toString(), (dt) -> {
                binding.tvEndDt.setText(dt);
                return Unit.INSTANCE;
            });
        });

        binding.cancelButton.setOnClickListener((view) -> self.dismiss());

        binding.okButton.setOnClickListener((view) -> {
            String newEndDt = StringsKt.trim(binding.tvEndDt.getText()).toString();

            // Comparing with the end date given at construction means re-picking the same date
            // closes the dialog silently, without a callback.
            if (Intrinsics.areEqual(endDate, newEndDt)) {
                self.dismiss();
                return;
            }

            // 永久有效时不校验日期先后
            if (!Intrinsics.areEqual(newEndDt, "永久有效")
                    && DateUtils.parseDate(newEndDt, "yyyy/MM/dd") < DateUtils.parseDate(binding.tvStartDt.getText().toString(), "yyyy/MM/dd")) {
                ToastUtils.showShort("到期时间不可在开始时间之前");
                return;
            }

            if (onDateSelected != null) {
                onDateSelected.invoke(newEndDt);
            }

            self.dismiss();
        });
    }

    public void showWithCallback(Function1<? super String, Unit> onDateSelected) {
        this.onDateSelected = onDateSelected;
        super.show();
    }
}
