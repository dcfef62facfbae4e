/*
 * Edits the member price of one membership level. showFor must run before the button is used,
 * because it stores the MemberInfo, prefills its current price and shows the level name. On
 * confirm the valid price is written into that same MemberInfo object, which is then passed to the
 * callback, so the caller sees the change on its own instance.
 */
package app.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.brabedex.sp.dialog.BaseDialog;
import com.brabedex.sp.model.ProjectInfo;

import org.jetbrains.annotations.NotNull;

import app.ui.binding.InputDialogBinding;
import app.util.AppUtilsKt;

import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;

/**
 * 设置会员价
 */
public final class VipPriceDialog2 extends BaseDialog {
    private final InputDialogBinding binding;
    private Function1<? super ProjectInfo.MemberInfo, Unit> onVipPriceConfirmed;
    private ProjectInfo.MemberInfo member;

    public VipPriceDialog2(@NotNull AppCompatActivity ctx) {
        super(ctx);
        this.binding = InputDialogBinding.inflate(ctx.getLayoutInflater());
        setContentView(binding.getRoot());
        setFullWidth();
        binding.button.setOnClickListener(view -> {
            String trim = StringsKt.trim(this.binding.input.getText()).toString();
            if (trim.length() == 0) {
                ToastUtils.showShort("请填写会员价格");
                return;
            } else if (StringsKt.toDoubleOrNull(trim) == null || Double.parseDouble(trim) <= 0.0) {
                ToastUtils.showShort("请输入大于0的数字");
                return;
            } else {
                dismiss();
                member.vip_price = Double.parseDouble(trim);
                if (onVipPriceConfirmed != null) {
                    onVipPriceConfirmed.invoke(member);
                }
            }
        });
    }

    public void showFor(@NotNull ProjectInfo.MemberInfo pro, Function1<? super ProjectInfo.MemberInfo, Unit> callback) {
        this.onVipPriceConfirmed = callback;
        this.member = pro;
        Double vip_price = pro.vip_price;
        // A level without a price opens with an empty input.
        if (vip_price == null) {
            binding.input.setText("");
        } else {
            binding.input.setText(AppUtilsKt.formatMoney(vip_price));
        }
        binding.valueText.setText(member != null ? member.member_level_name : null);

        super.show();
    }
}
