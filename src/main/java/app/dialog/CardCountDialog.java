/*
 * Edits the numeric count of a card rule project. showWithProject stores the project and callback,
 * and fills the count field and the name label. The OK handler validates the entry, writes it onto
 * that same project object and passes the object to the callback. The dialog must be opened
 * through showWithProject, since the handler dereferences project.
 */
package app.dialog;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.brabedex.sp.dialog.BaseDialog;
import com.brabedex.sp.model.CardRuleInfo;

import app.ui.binding.DialogCardCountBinding;
import app.util.AppUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class CardCountDialog extends BaseDialog {

    public final DialogCardCountBinding binding;
    public Function1<? super CardRuleInfo.Project, Unit> onConfirm = null;
    public CardRuleInfo.Project project = null;

    public CardCountDialog(@NonNull AppCompatActivity ctx) {
        super(ctx);

        binding = DialogCardCountBinding.inflate(ctx.getLayoutInflater());
        setContentView(binding.getRoot());
        setFullWidth();

        CardCountDialog self = this;
        binding.okButton.setOnClickListener((view) -> {
            String count = StringsKt.trim(binding.etCount.getText()).toString();
            if (count.length() == 0) {
                ToastUtils.showShort("请填写数量");
                return;
            }

            // Blank input was already rejected above. Here 'abc' yields null, and '0' or '-2' fail
            // the positive check, so only values like '1.5' reach the update.
            Double value = StringsKt.toDoubleOrNull(count);
            if (value == null || value <= 0) {
                ToastUtils.showShort("请输入大于0的数字");
                return;
            }

            // The dialog closes before the count is stored and the callback runs, so the callback
            // sees it already dismissed.
            self.dismiss();

            project.setCount(Double.parseDouble(count));
            if (onConfirm != null) {
                onConfirm.invoke(project);
            }
        });
    }

    public void showWithProject(CardRuleInfo.Project pro, Function1<? super CardRuleInfo.Project, Unit> onConfirm) {
        this.onConfirm = onConfirm;
        this.project = pro;
        if (pro.getCount() == null) {
            binding.etCount.setText("");
        } else {
            // Shown through formatMoney like counts elsewhere, so 2.0 appears as "2" and 2.7 as "2.7".
            binding.etCount.setText(AppUtilsKt.formatMoney(pro.getCount()));
        }
        binding.tvProjectName.setText(project != null ? project.getName() : null);

        super.show();
    }
}
