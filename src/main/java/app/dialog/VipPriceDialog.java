/*
 * Edits the member price of one project in a membership level. showWithProject stores the project
 * and callback, and fills the price field, the project name and its sale price for reference. The
 * OK handler validates the price, assigns it to vip_price on that same project object and passes
 * the object on. The dialog must be opened through showWithProject before OK is pressed.
 */
package app.dialog;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.brabedex.sp.dialog.BaseDialog;
import com.brabedex.sp.model.MemberLevelInfo;

import app.ui.binding.DialogVipPriceBinding;
import app.util.AppUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class VipPriceDialog extends BaseDialog {

    public final DialogVipPriceBinding binding;
    public Function1<? super MemberLevelInfo.ProjectInfo, Unit> onConfirm = null;
    public MemberLevelInfo.ProjectInfo project = null;

    public VipPriceDialog(@NonNull AppCompatActivity ctx) {
        super(ctx);

        binding = DialogVipPriceBinding.inflate(ctx.getLayoutInflater());
        setContentView(binding.getRoot());
        setFullWidth();

        VipPriceDialog self = this;
        binding.okButton.setOnClickListener((view) -> {
            String vipPrice = StringsKt.trim(binding.etVipPrice.getText()).toString();
            if (vipPrice.length() == 0) {
                ToastUtils.showShort("请填写当前会员价格");
                return;
            }

            // 'abc' gives null and '0' fails the positive check, each showing a toast and keeping
            // the dialog open; '88.5' is stored as 88.5.
            Double parsedPrice = StringsKt.toDoubleOrNull(vipPrice);
            if (parsedPrice == null || parsedPrice <= 0) {
                ToastUtils.showShort("请输入大于0的数字");
                return;
            }

            self.dismiss();

            project.vip_price = Double.parseDouble(vipPrice);
            if (onConfirm != null) {
                onConfirm.invoke(project);
            }
        });
    }

    public void showWithProject(MemberLevelInfo.ProjectInfo pro, Function1<? super MemberLevelInfo.ProjectInfo, Unit> onConfirm) {
        this.onConfirm = onConfirm;
        this.project = pro;
        if (pro.vip_price == null) {
            binding.etVipPrice.setText("");
        } else {
            binding.etVipPrice.setText(AppUtilsKt.formatMoney(pro.vip_price));
        }
        binding.tvProjectName.setText(project != null ? project.project_name : null);
        // The sale price is for display only; a null project or sale_price leaves the label with
        // null text.
        binding.tvSalePrice.setText(project != null && project.sale_price != null ? AppUtilsKt.formatMoney(project.sale_price.doubleValue()) : null);

        super.show();
    }
}
