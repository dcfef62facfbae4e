/*
 * Turns an order, and optionally a member, into the byte stream for a thermal receipt printer.
 * buildReceipt creates a fresh ThermalReceiptPrinter and calls appendHeader for the shop title,
 * order number, date and operator. It then writes a body chosen by the integer order type, calls
 * appendFooter for the member and shop contact lines, and returns the bytes from finish. Header
 * and footer read the shop name, phone and address from the app preference store through
 * InitApp.context on every call. The class has no fields besides the shared instance, so calls
 * share nothing beyond the printer each one creates.
 */
package app.util;

import com.brabedex.sp.InitApp;
import com.brabedex.sp.model.MemberInfo;
import com.brabedex.sp.model.OrderDetail;
import com.brabedex.sp.model.PackOrderDetail;

import app.printer.ThermalReceiptPrinter;

import com.blankj.utilcode.util.TimeUtils;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class ReceiptBuilder {

    /**
     * Shared instance; since the class keeps no per-receipt state, one instance can serve every
     * call.
     */
    public static final ReceiptBuilder instance = new ReceiptBuilder();

    /**
     * Builds the full receipt for one order; the body chosen here for an orderType sits under the
     * title appendHeader picks for the same value. If any printer call throws IOException, the
     * trace is printed and an empty array is returned: dataStream is only replaced after finish
     * succeeds, so partial output never leaves this method. Other exceptions, such as iterating a
     * null list from the order getters, are not caught here.
     */
    public final byte[] buildReceipt(int orderType, OrderDetail order, MemberInfo member) {
        byte[] dataStream = new byte[0];
        try {
            ThermalReceiptPrinter printer = new ThermalReceiptPrinter();
            this.appendHeader(printer, orderType, order);

            // Types 2 and 5 share one layout. Any type without a case, for example 0 or 8, falls
            // to the empty default, so its receipt has only header and footer, and appendHeader
            // titles it 退款单.
            switch (orderType) {
                case 1: {
                    printer.printText("消费项目");
                    for (OrderDetail.OrderProject item : order.getProject_info()) {
                        printer.feedLine();
                        printer.printText(item.getProject_name() + "×" + AppUtilsKt.formatMoney(item.getCount()) + ", " + AppUtilsKt.formatMoney(item.getConsume_price()));
                    }
                    printer.feedLine();
                    printer.feedLine();
                    printer.printText("合计金额: " + AppUtilsKt.formatMoney(order.getConsume_price()));
                    printer.feedLine();
                    printer.printText("整单优惠: " + AppUtilsKt.formatMoney(order.getGift_price()));
                    printer.feedLine();
                    // The deduction line is printed only for a positive amount_score; zero or a
                    // negative value leaves the line out entirely.
                    if (order.getAmount_score() > 0) {
                        printer.printText("积分抵扣: " + AppUtilsKt.formatMoney(order.getAmount_score()));
                        printer.feedLine();
                    }
                    printer.printText("应付金额: " + AppUtilsKt.formatMoney(order.getPay_price()));
                    printer.feedLine();
                    printer.feedLine();
                    printer.printText("支付方式");
                    // One line per payment entry, with mapPayTypeName showing 会员余额 as 会员卡; an
                    // empty pay_info prints only the 支付方式 heading.
                    for (OrderDetail.OrderPay item : order.getPay_info()) {
                        printer.feedLine();
                        printer.printText(" " + mapPayTypeName(item.getPay_type_name()) + "    " + AppUtilsKt.formatMoney(item.getPay_price()));
                    }

                    printer.feedLine();
                    printer.feedLine();

                    // As with the deduction, the earned-points line appears only when gen_score is
                    // positive.
                    if (order.getGen_score() > 0) {
                        printer.printText("获得积分: " + AppUtilsKt.formatMoney(order.getGen_score()));
                        printer.feedLine();
                    }
                    printer.printText("备注: " + order.getRemark());
                    break;
                }
                case 2:
                case 5: {
                    // Like the other amounts, this one is passed through formatMoney.
                    printer.printText("消费金额: " + AppUtilsKt.formatMoney(order.getPay_price()));
                    printer.feedLine();
                    printer.feedLine();
                    if (order.getAmount_score() > 0) {
                        printer.printText("积分抵扣: " + AppUtilsKt.formatMoney(order.getAmount_score()));
                        printer.feedLine();
                    }
                    printer.printText("支付方式");
                    for (OrderDetail.OrderPay item : order.getPay_info()) {
                        printer.feedLine();
                        printer.printText(" " + mapPayTypeName(item.getPay_type_name()) + "    " + AppUtilsKt.formatMoney(item.getPay_price()));
                    }

                    // Unlike type 1, the line break comes before the points line here, so this
                    // body ends on the last payment or points text and relies on the footer's own
                    // opening feedLine.
                    if (order.getGen_score() > 0) {
                        printer.feedLine();
                        printer.printText("获得积分: " + AppUtilsKt.formatMoney(order.getGen_score()));
                    }
                    break;
                }
                case 3: {
                    // The store card name is printed as a heading, and the top-up amount is taken
                    // from the order's pay_price rather than summed from pay_info.
                    printer.printText(order.getStore_card_name());
                    printer.feedLine();
                    printer.printText(" 充值金额:     " + AppUtilsKt.formatMoney(order.getPay_price()));
                    printer.feedLine();
                    printer.feedLine();
                    printer.printText("支付方式");
                    for (OrderDetail.OrderPay item : order.getPay_info()) {
                        printer.feedLine();
                        printer.printText(" " + mapPayTypeName(item.getPay_type_name()) + "    " + AppUtilsKt.formatMoney(item.getPay_price()));
                    }
                    break;
                }
                case 4: {
                    order.getPay_type_name();
                    // Only the first payment entry is used. If pay_info is empty, firstOrNull
                    // returns null and the card name and 退款金额 lines are skipped, while the 退款方式
                    // block below still prints.
                    OrderDetail.OrderPay orderPay = CollectionsKt.firstOrNull(order.getPay_info());
                    if (orderPay != null) {
                        printer.printText(order.getStore_card_name());
                        printer.feedLine();
                        printer.printText(" 退款金额" + "    " + AppUtilsKt.formatMoney(orderPay.getPay_price()));
                        printer.feedLine();
                    }
                    printer.feedLine();
                    printer.printText("退款方式");
                    printer.feedLine();
                    // This line uses the order-level pay type name and price directly, without
                    // mapPayTypeName, so a 会员余额 value appears unchanged here.
                    printer.printText(" " + order.getPay_type_name() + "    " + AppUtilsKt.formatMoney(order.getPay_price()));

                    printer.feedLine();
                    printer.feedLine();
                    printer.printText("备注: " + order.getRemark());
                    break;
                }
                case 6: {
                    // Types 6 and 7 print a body only when the order is a PackOrderDetail; a plain
                    // OrderDetail gets header and footer only.
                    if (order instanceof PackOrderDetail) {
                        // Only the first card in card_list is shown, with one line per flow item;
                        // an empty card list skips the card block but still prints the payment
                        // section.
                        PackOrderDetail.CardFlow primCardFlow = CollectionsKt.firstOrNull(((PackOrderDetail) order).getCard_list());
                        if (primCardFlow != null) {
                            printer.feedLine();
                            printer.printText(primCardFlow.getCard_name());
                            for (OrderDetail.CardFlowInfo flow : primCardFlow.getItem_list()) {
                                printer.feedLine();
                                printer.printText(" " + flow.getFlow_item_name() + "    " + AppUtilsKt.formatMoney(flow.getFlow_value()));
                            }
                        }
                        printer.feedLine();
                        printer.feedLine();
                        printer.printText("支付方式");
                        printer.feedLine();
                        for (OrderDetail.OrderPay item : ((PackOrderDetail) order).getPay_info()) {
                            printer.feedLine();
                            printer.printText(" " + mapPayTypeName(item.getPay_type_name()) + "    " + AppUtilsKt.formatMoney(item.getPay_price()));
                        }
                    }
                    break;
                }
                case 7: {
                    if (order instanceof PackOrderDetail) {
                        // Unlike type 6, every card in card_list is printed, each followed by its
                        // flow items, and this layout has no payment section.
                        for (PackOrderDetail.CardFlow cardFlow : ((PackOrderDetail) order).getCard_list()) {
                            printer.feedLine();
                            printer.printText(cardFlow.getCard_name());
                            for (OrderDetail.CardFlowInfo flow : cardFlow.getItem_list()) {
                                printer.feedLine();
                                printer.printText(" " + flow.getFlow_item_name() + "    " + AppUtilsKt.formatMoney(flow.getFlow_value()));
                            }
                        }
                        printer.feedLine();
                        printer.feedLine();
                        printer.printText("备注: " + ((PackOrderDetail) order).getRemark());
                    }
                    break;
                }
                case 101: {
                    printer.printText("消费项目");
                    for (OrderDetail.OrderProject item : order.getProject_info()) {
                        printer.feedLine();
                        printer.printText(item.getProject_name() + "×" + AppUtilsKt.formatMoney(item.getCount()) + ", " + AppUtilsKt.formatMoney(item.getConsume_price()));
                    }
                    printer.feedLine();
                    printer.feedLine();
                    printer.printText("合计金额: " + AppUtilsKt.formatMoney(order.getConsume_price()));
                    printer.feedLine();
                    printer.printText("整单优惠: " + AppUtilsKt.formatMoney(order.getGift_price()));
                    printer.feedLine();
                    if (order.getAmount_score() > 0) {
                        printer.printText("积分抵扣: " + AppUtilsKt.formatMoney(order.getAmount_score()));
                        printer.feedLine();
                    }
                    // The amount here is derived rather than read from the order: consume_price
                    // minus gift_price, so 120 and 20 print formatMoney(100).
                    printer.printText("挂账金额: " + AppUtilsKt.formatMoney((order.getConsume_price() - order.getGift_price())));
                    printer.feedLine();
                    printer.feedLine();
                    printer.printText("备注: " + order.getRemark());
                    break;
                }
                default:
            }

            // Footer and finish run for every type, including ones without a case, and finish
            // comes last, after all text has been written.
            this.appendFooter(printer, member);
            dataStream = printer.finish();

        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return dataStream;
    }

    /**
     * Renames only the exact value 会员余额 to 会员卡 and passes every other value through unchanged;
     * areEqual is null-safe, so a null name returns null.
     */
    public final String mapPayTypeName(String payTypeName) {
        return Intrinsics.areEqual(payTypeName, "会员余额") ? "会员卡" : payTypeName;
    }

    // 打印小票头
    public final void appendHeader(ThermalReceiptPrinter printer, int orderType, OrderDetail order) throws IOException {
        // The shop name is read from the preference store on each call, with null as the default
        // value.
        String shopName = (String) AppUtilsKt.getPreference(AppUtilsKt.getDataStore(InitApp.context), AppUtilsKt.getShopNameKey(), null);
        String strTitle;
        long timeStamp;
        // Picks title and timestamp together: type 1 uses record_ts, 101 uses debt_ts, and all
        // others use create_ts. Types 1, 2, 5 and 7 are titled 消费单, 3 and 6 充值单, 101 挂账单, and 4
        // and any unlisted type 退款单.
        switch (orderType) {
            case 1: {
                strTitle = "消费单";
                // Each timestamp getter returns a boxed value, so a null one makes longValue throw
                // NullPointerException, which buildReceipt does not catch.
                timeStamp = order.getRecord_ts().longValue();
                break;
            }
            case 4: {
                strTitle = "退款单";
                timeStamp = order.getCreate_ts().longValue();
                break;
            }
            case 6: {
                strTitle = "充值单";
                timeStamp = order.getCreate_ts().longValue();
                break;
            }
            case 2:
            case 5: {
                strTitle = "消费单";
                timeStamp = order.getCreate_ts().longValue();
                break;
            }
            case 7: {
                strTitle = "消费单";
                timeStamp = order.getCreate_ts().longValue();
                break;
            }
            case 3: {
                strTitle = "充值单";
                timeStamp = order.getCreate_ts().longValue();
                break;
            }
            case 101: {
                strTitle = "挂账单";
                timeStamp = order.getDebt_ts().longValue();
                break;
            }
            default: {
                strTitle = "退款单";
                timeStamp = order.getCreate_ts().longValue();
            }
        }
        printer.feedLine();
        // The centring, underline and size set here are meant for the title line alone; the calls
        // after it reset size and font, and alignLeft below restores left alignment before the
        // order details.
        printer.alignCenter();
        printer.setUnderline();
        printer.setCharSize(1);
        printer.printText(shopName + "-" + strTitle);
        printer.setFontDefault();
        printer.setCharSize(0);
        printer.resetFont();
        printer.feedLine();
        printer.feedLine();
        printer.alignLeft();
        printer.printText("单号: " + order.getOrder_num());
        printer.feedLine();
        // The stored timestamp is multiplied by 1000 because millis2String takes milliseconds, so
        // 90 becomes 90000 ms; the pattern stops at minutes, so seconds are dropped.
        printer.printText("日期: " + TimeUtils.millis2String(timeStamp * 1000L, "yyyy/MM/dd HH:mm"));
        printer.feedLine();
        printer.printText("操作员: " + order.getCreator_name());
        printer.feedLine();
        // This divider separates the header from the body that buildReceipt writes next.
        printer.printDivider();
        printer.feedLine();
    }

    // 小票尾
    public final void appendFooter(ThermalReceiptPrinter printer, MemberInfo memberInfo) throws IOException {
        // The member block prints only for a non-null memberInfo and opens with its own divider,
        // so a member receipt has dividers above and below it; without a member only the divider
        // after the block is printed.
        printer.feedLine();

        // 小票尾部顶部
        if (memberInfo != null) {
            printer.printDivider();
            printer.printText("会员姓名: " + memberInfo.getName());
            printer.feedLine();
            printer.printText("会员卡余额: " + AppUtilsKt.formatMoney(memberInfo.getTotal_price()));
            printer.feedLine();
            printer.printText("联系方式: " + memberInfo.getPhonenum());
            printer.feedLine();
            printer.feedLine();
        }
        printer.printDivider();

        // 小票尾部底部
        printer.printText("联系电话: " + AppUtilsKt.getPreference(AppUtilsKt.getDataStore(InitApp.context), AppUtilsKt.getShopTelKey(), null));
        printer.feedLine();
        printer.printText("门店地址: " + AppUtilsKt.getPreference(AppUtilsKt.getDataStore(InitApp.context), AppUtilsKt.getShopAddrKey(), null));
        printer.feedLine();
        printer.feedLine();
        printer.alignCenter();
        printer.printText("谢谢惠顾,欢迎下次光临");
        // These feeds after the closing message are the last output before buildReceipt calls
        // finish.
        printer.feedLine();
        printer.feedLine();
        printer.feedLine();
        printer.feedLine();
        printer.feedLine();
        printer.feedLine();
    }


}
