/*
 * Shows one group of menu entries in a four-column grid, filled from a sticky HomeMenuHolder
 * event. onMenuData uses the head of the list's first entry as the title and drops that entry.
 * addMenuItems then appends the fixed entries for a known group name before the adapter gets the
 * list. Tapping an item runs the Function0 stored with it; for fixed entries these are the
 * Start*Action objects, which call back through the static invokeStart* methods into the start*
 * methods. Registering in onResume and unregistering in onStop limit delivery to the time the
 * screen is showing, and the sticky flag still delivers an event posted before registration.
 */
package com.brabedex.sp.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabedex.sp.activity.statistics.EmployeePerformanceActivity;
import com.brabedex.sp.activity.statistics.RechargeStatisticsActivity;
import com.brabedex.sp.activity.statistics.VipPoolActivity;
import com.brabedex.sp.activity.statistics.VipStatisticsActivity;
import com.brabedex.sp.R;
import com.brabedex.sp.base.BaseActivity;
import com.brabedex.sp.model.HomeMenu;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.adapter.HomeMenuAdapter;
import app.model.holder.HomeMenuHolder;
import app.ui.binding.HomeMenuGroupBinding;
import app.util.AppUtilsKt;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public final class HomeMenuGroupActivity extends BaseActivity {
  public static final HomeMenuGroupActivity.Companion Companion = new HomeMenuGroupActivity.Companion();

  /**
   * Created empty and filled only by onMenuData. The span-size lookup reads it through getAdapter
   * to find full-row items.
   */
  public final HomeMenuAdapter adapter = new HomeMenuAdapter(null);

  /**
   * Set in onCreate; each read throws if it is still null.
   */
  public HomeMenuGroupBinding binding;

  public static final HomeMenuAdapter getAdapter(HomeMenuGroupActivity activity) {
    return activity.adapter;
  }

  // Entry points used by the menu action classes
  public static final void invokeStartEmployeePerformance(HomeMenuGroupActivity activity) {
    activity.startEmployeePerformance();
  }

  public static final void invokeStartFastEntry(HomeMenuGroupActivity activity) {
    activity.startFastEntry();
  }

  public static final void invokeStartOrderConfig(HomeMenuGroupActivity activity) {
    activity.startOrderConfig();
  }

  public static final void invokeStartRecharge(HomeMenuGroupActivity activity) {
    activity.startRecharge();
  }

  public static final void invokeStartScoreRecord(HomeMenuGroupActivity activity) {
    activity.startScoreRecord();
  }

  public static final void invokeStartVipPool(HomeMenuGroupActivity activity) {
    activity.startVipPool();
  }

  public static final void invokeStartVipStatistics(HomeMenuGroupActivity activity) {
    activity.startVipStatistics();
  }

  public static final void invokeStartDataBackup(HomeMenuGroupActivity activity) {
    activity.startDataBackup();
  }

  /**
   * Looks up the tapped HomeMenu, takes the second half of its pair as the action and invokes it.
   * An entry with no pair or no action does nothing. For example, tapping 会员汇总 runs
   * StartVipPoolAction, which ends in startVipPool.
   */
  public static final void onMenuItemClick(HomeMenuGroupActivity this$0, BaseQuickAdapter baseQuickAdapter, View view, int position) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    Intrinsics.checkNotNullParameter(baseQuickAdapter, "<anonymous parameter 0>");
    Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
    Pair<Pair<String, Integer>, Function0<Unit>> pair = ((HomeMenu)this$0.adapter.getItem(position)).getPair();
    if (pair != null) {
      Function0<Unit> action = pair.getSecond();
      if (action != null) {
        action.invoke();
      }
    }
  }

  /**
   * Appends the fixed entries for a known group name, after the entries from the event. The order
   * of the adds is the order shown in the grid. An unknown name adds nothing. Each case label is
   * the String.hashCode of a label, and the equals check rejects other names with the same hash.
   * Each entry pairs a title and a drawable resource with an action bound to this activity.
   */
  public final void addMenuItems(List<HomeMenu> menus, String rootName) {
    String otherName;
    switch(rootName.hashCode()) {
      case 649342:
        if (!rootName.equals("会员")) {
          return;
        }

        menus.add(new HomeMenu(TuplesKt.to(TuplesKt.to("会员汇总", Integer.valueOf(2131165322)),
                new StartVipPoolAction(this)), 1, null));
        menus.add(new HomeMenu(TuplesKt.to(TuplesKt.to("充值收入", Integer.valueOf(2131165314)),
                new StartRechargeAction(this)), 1, null));
        menus.add(new HomeMenu(TuplesKt.to(TuplesKt.to("消费统计", Integer.valueOf(2131165338)),
                new StartVipStatisticsAction(this)), 1, null));
        // This entry and 消费统计 both end in startVipStatistics, so both open VipStatisticsActivity.
        menus.add(new HomeMenu(TuplesKt.to(TuplesKt.to("充值统计", Integer.valueOf(2131165315)),
                new StartVipStatisticsAltAction(this)), 1, null));
        menus.add(new HomeMenu(TuplesKt.to(TuplesKt.to("老会员录入", Integer.valueOf(2131165333)),
                new StartFastEntryAction(this)), 1, null));
        menus.add(new HomeMenu(TuplesKt.to(TuplesKt.to("会员备份", Integer.valueOf(2131165321)),
                new StartDataBackupAction(this)), 1, null));
        return;
      case 693389:
        if (!rootName.equals("员工")) {
          return;
        }

        menus.add(new HomeMenu(TuplesKt.to(TuplesKt.to("员工业绩", Integer.valueOf(2131165346)),
                new StartEmployeePerformanceAction(this)), 1, null));
        return;
      case 988663:
        if (!rootName.equals("积分")) {
          return;
        }

        menus.add(new HomeMenu(TuplesKt.to(TuplesKt.to("积分统计", Integer.valueOf(2131165330)),
                new StartScoreRecordAction(this)), 1, null));
        return;
      case 1042594:
        // This case and the 设置 case break out to the comparison after the switch instead of
        // returning early.
        otherName = "统计";
        break;
      case 1129459:
        if (!rootName.equals("订单")) {
          return;
        }

        menus.add(new HomeMenu(TuplesKt.to(TuplesKt.to("订单配置", Integer.valueOf(2131165318)),
                new StartOrderConfigAction(this)), 1, null));
        return;
      case 1141616:
        otherName = "设置";
        break;
      default:
        return;
    }
    // These groups add no extra entries
    rootName.equals(otherName);
  }

  /**
   * Sets an empty title, which onMenuData later replaces with the group name. It routes item taps
   * to onMenuItemClick and attaches a grid whose span lookup asks the adapter for each position's
   * view type.
   */
  public final void initRecyclerView() {
    this.initActionBar("");
    HomeMenuGroupActivity activity = this;
    this.adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onMenuItemClick(activity, baseQuickAdapter, view, position));
    HomeMenuGroupBinding homeMenuGroupBinding = this.binding;
    if (homeMenuGroupBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      homeMenuGroupBinding = null;
    }

    RecyclerView recyclerView = homeMenuGroupBinding.recyclerView;
    // Four columns. The 4 that getSpanSize returns for full-row items must match this count; every
    // other item takes one column.
    GridLayoutManager lm = new GridLayoutManager(this, 4);
    lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        // Items of view type 2 take the whole row
        if (HomeMenuGroupActivity.getAdapter(HomeMenuGroupActivity.this).getItemViewType(position) == 2) {
          return 4;
        }
        return 1;
      }
    });
    recyclerView.setLayoutManager(lm);
    recyclerView.setAdapter(this.adapter);
  }

  /**
   * Each start method below except startOrderConfig and startScoreRecord first cancels a
   * notification by id. Each then opens its screen with the right-transfer animation.
   */
  public final void startDataBackup() {
    AppUtilsKt.cancelNotify(this, 85);
    this.startActivityByRightTransferAnim(new Intent(this, DataBackupActivity.class));
  }

  public final void startEmployeePerformance() {
    AppUtilsKt.cancelNotify(this, 15);
    this.startActivityByRightTransferAnim(new Intent(this, EmployeePerformanceActivity.class));
  }

  public final void startFastEntry() {
    AppUtilsKt.cancelNotify(this, 84);
    this.startActivityByRightTransferAnim(new Intent(this, FastEntryMemberActivity.class));
  }

  public final void startOrderConfig() {
    this.startActivityByRightTransferAnim(new Intent(this, OrderConfigActivity.class));
  }

  public final void startRecharge() {
    AppUtilsKt.cancelNotify(this, 11);
    this.startActivityByRightTransferAnim(new Intent(this, RechargeStatisticsActivity.class));
  }

  public final void startScoreRecord() {
    Intent intent = new Intent(this, MemberListByScoreActivity.class);
    intent.putExtra("EXTRA_ACTION", 3);
    this.startActivityByRightTransferAnim(intent);
  }

  /**
   * Cancels the same notification id, 15, as startEmployeePerformance.
   */
  public final void startVipPool() {
    AppUtilsKt.cancelNotify(this, 15);
    this.startActivityByRightTransferAnim(new Intent(this, VipPoolActivity.class));
  }

  public final void startVipStatistics() {
    AppUtilsKt.cancelNotify(this, 13);
    this.startActivityByRightTransferAnim(new Intent(this, VipStatisticsActivity.class));
  }

  /**
   * The binding must be set before initRecyclerView, which reads it. The event handler runs only
   * later, once onResume registers.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    HomeMenuGroupBinding inflated = HomeMenuGroupBinding.inflate(this.getLayoutInflater());
    Intrinsics.checkNotNullExpressionValue(inflated, "inflate(layoutInflater)");
    this.binding = inflated;
    HomeMenuGroupBinding homeMenuGroupBinding = this.binding;
    if (homeMenuGroupBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      homeMenuGroupBinding = null;
    }

    this.setContentView(homeMenuGroupBinding.getRoot());
    this.initRecyclerView();
  }

  @Subscribe(
          sticky = true
  )
  public final void onMenuData(HomeMenuHolder event) {
    Intrinsics.checkNotNullParameter(event, "event");
    List<HomeMenu> data = event.getMenus();
    // Removing the sticky event stops it from being delivered again when onResume re-registers
    // after onStop.
    EventBus.getDefault().removeStickyEvent(event);
    // A new mutable list, so removing the head and appending entries leaves the event's own list
    // unchanged.
    List items = CollectionsKt.toMutableList(data);
    HomeMenu root = (HomeMenu)CollectionsKt.firstOrNull(items);
    if (root != null) {
      String rootMenuName = root.getHead();
      if (rootMenuName != null) {
        HomeMenuGroupBinding homeMenuGroupBinding = this.binding;
        if (homeMenuGroupBinding == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          homeMenuGroupBinding = null;
        }

        homeMenuGroupBinding.actionBar.tvTitle.setText((CharSequence)rootMenuName);
        items.remove(root);
        this.addMenuItems(items, rootMenuName);
      }
    }

    this.adapter.setList(items);
  }

  @Override
  public void onResume() {
    super.onResume();
    // EventBus throws when the same subscriber registers twice, which would happen when onResume
    // follows onPause without an onStop in between.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

  }

  @Override
  public void onStop() {
    super.onStop();
    // No events arrive from here until the next onResume. A sticky event posted in the meantime
    // arrives on re-registration.
    EventBus.getDefault().unregister(this);
  }

  public static final class Companion {
    public Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
