/*
 * Presents a drop-down filter with two three-column grids, member levels on top and fixed statuses
 * below, plus reset, confirm and spacer controls. setData loads the levels, prepends a "全部" entry,
 * selects the saved or given choice and reports it as an id. showFilter stores a callback, pulls
 * the grids back to the last confirmed choice and opens below an anchor. onClick stores and
 * reports a reset or confirmed choice as a level object, then closes. selectedLevelId and
 * selectedStatus persist between openings, while the adapters' selected sets hold what the grids
 * show; reset needs setData to have filled the level grid first.
 */
package app.dialog;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.button.MaterialButton;
import com.brabedex.sp.model.MemberLevelInfo;

import app.adapter.SelectableAdapter;
import app.ui.binding.ListScreenBinding;
import app.util.AppUtilsKt;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brabedex.sp.R;

import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class MemberFilterPopup extends PopupWindow implements View.OnClickListener {

    public static final Companion Companion = new Companion(null);
    public ListScreenBinding binding;
    public SelectableAdapter<MemberLevelInfo, BaseViewHolder> levelAdapter;
    public SelectableAdapter<String, BaseViewHolder> statusAdapter;
    /**
     * Both fields start non-null and are written only by onClick; setData reads them on later
     * calls and showFilter restores the grids from them.
     */
    public String selectedStatus;
    public Long selectedLevelId;
    /**
     * Replaced by each showFilter call; receives the chosen level object and status on reset or
     * confirm.
     */
    public Function2<? super MemberLevelInfo, ? super String, Unit> onSelectCallback;

    public MemberFilterPopup(AppCompatActivity appCompatActivity) {
        super(appCompatActivity);
        Intrinsics.checkNotNullParameter(appCompatActivity, "ctx");
        ListScreenBinding inflate = ListScreenBinding.inflate(appCompatActivity.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(ctx.layoutInflater)");
        this.binding = inflate;
        setContentView(inflate.getRoot());
        setAnimationStyle(2131756039);
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
        setWidth(-1);
        setHeight(-2);
        // Outside-touchable and focusable, together with the transparent ColorDrawable(0)
        // background, let a tap outside the popup close it.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        // The defaults line up with what setData inserts and preselects: -1 is the id given to the
        // "全部" entry, and "正常" is the first status.
        this.selectedLevelId = -1L;
        this.selectedStatus = "正常";
        this.levelAdapter = new LevelAdapter();
        this.levelAdapter.setOnItemClickListener((adapter, view, position) -> MemberFilterPopup.onLevelItemClick(adapter, view, position));
        // The status choices are fixed here; the first one is preselected so the bottom grid shows
        // a selection before any level data arrives.
        final List statusList = CollectionsKt.listOf(new String[]{"正常", "已删除"});
        this.statusAdapter = new StatusAdapter(statusList);
        this.statusAdapter.setOnItemClickListener((adapter, view, position) -> MemberFilterPopup.onStatusItemClick(adapter, view, position));
        Set<String> selectedStatuses = this.statusAdapter.getSelectedItems();
        selectedStatuses.add((String) CollectionsKt.first(statusList));
        this.binding.listTop.setLayoutManager(new GridLayoutManager(appCompatActivity, 3));
        this.binding.listTop.setAdapter(this.levelAdapter);
        this.binding.listBottom.setLayoutManager(new GridLayoutManager(appCompatActivity, 3));
        this.binding.listBottom.setAdapter(this.statusAdapter);
        MaterialButton resetButton = this.binding.buttonLeft;
        Intrinsics.checkNotNullExpressionValue(resetButton, "binding.buttonLeft");
        // The reset, confirm and spacer views all route to onClick, which tells them apart by
        // identity.
        AppUtilsKt.setClickListener(this, resetButton);
        MaterialButton rightButton = this.binding.buttonRight;
        Intrinsics.checkNotNullExpressionValue(rightButton, "binding.buttonRight");
        AppUtilsKt.setClickListener(this, rightButton);
        View view = this.binding.spacer;
        Intrinsics.checkNotNullExpressionValue(view, "binding.spacer");
        AppUtilsKt.setClickListener(this, view);
    }

    public static final void onLevelItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intrinsics.checkNotNullParameter(adapter, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
    }

    public static final void onStatusItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intrinsics.checkNotNullParameter(adapter, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
    }

    /**
     * When levelAdapter.getData() is already non-empty, the saved level id and status override the
     * passed currentState. The caller's list is modified: a "全部" entry with id -1 is inserted at
     * index 0. Passing the same list twice inserts it twice.
     */
    public final void setData(List<MemberLevelInfo> list, String currentState, Function2<? super Long, ? super String, Unit> callback) {
        MemberLevelInfo memberLevelInfo;
        Object found;
        Intrinsics.checkNotNullParameter(currentState, "currentState");
        // First-call trace, while the level grid is still empty: levelId stays -1 and the passed
        // currentState is used; [A id 3, B id 5] becomes [全部 -1, A, B], the search finds 全部, and
        // the callback gets (-1, currentState).
        long levelId = -1;
        if (!this.levelAdapter.getData().isEmpty()) {
            Long savedId = this.selectedLevelId;
            if (savedId != null) {
                levelId = savedId.longValue();
            }
            // On later calls the saved choice wins: with selectedLevelId 5 the search lands on B,
            // and a null saved status falls back to "正常".
            currentState = this.selectedStatus;
            if (currentState == null) {
                currentState = "正常";
            }
        }
        if (list != null) {
            MemberLevelInfo allLevel = new MemberLevelInfo();
            allLevel.setName("全部");
            allLevel.setId(-1L);
            Unit unit = Unit.INSTANCE;
            list.add(0, allLevel);
            // Linear search for the first entry whose id equals levelId; entries with a null id
            // never match.
            Iterator<MemberLevelInfo> it = list.iterator();
            while (true) {
                if (it.hasNext()) {
                    found = it.next();
                    Long id = ((MemberLevelInfo) found).getId();
                    if (id != null && id.longValue() == levelId) {
                        break;
                    }
                } else {
                    found = null;
                    break;
                }
            }
            memberLevelInfo = (MemberLevelInfo) found;
            // If no id matches, CollectionsKt.first(list) is selected instead, and its id replaces levelId. The
            // callback then reports the level actually shown.
            if (memberLevelInfo == null) {
                memberLevelInfo = (MemberLevelInfo) CollectionsKt.first(list);
                Long targetId = memberLevelInfo.getId();
                Intrinsics.checkNotNullExpressionValue(targetId, "targetLevel!!.id");
                levelId = targetId.longValue();
            }
        } else {
            memberLevelInfo = null;
        }
        // The grid's selection is replaced before the new list is set, so the rebind draws the
        // found entry as selected.
        Set<MemberLevelInfo> selectedLevels = this.levelAdapter.getSelectedItems();
        selectedLevels.clear();
        Intrinsics.checkNotNull(memberLevelInfo);
        selectedLevels.add(memberLevelInfo);
        this.levelAdapter.setList(list);
        Set<String> selectedStatuses = this.statusAdapter.getSelectedItems();
        selectedStatuses.clear();
        // The status grid keeps its fixed data; only its selected entry is swapped and redrawn.
        selectedStatuses.add(currentState);
        this.statusAdapter.notifyDataSetChanged();
        // This callback gets the level id rather than the object, unlike onSelectCallback; setData
        // itself never writes selectedLevelId or selectedStatus.
        if (callback != null) {
            callback.invoke(Long.valueOf(levelId), currentState);
        }
    }

    public final void showFilter(View view, Function2<? super MemberLevelInfo, ? super String, Unit> callback) {
        Intrinsics.checkNotNullParameter(view, "anchor");
        // Only the latest caller hears a later reset or confirm.
        this.onSelectCallback = callback;
        MemberLevelInfo memberLevelInfo = null;
        // Before showing, the grids are brought back to the saved choice, dropping any selection
        // they hold that differs from it.
        if (this.selectedStatus != null || this.selectedLevelId != null) {
            // Exceptions thrown while re-syncing are dropped, so the popup still opens.
            try {
                Set<MemberLevelInfo> selectedLevels = this.levelAdapter.getSelectedItems();
                MemberLevelInfo currentLevel = (MemberLevelInfo) CollectionsKt.firstOrNull(selectedLevels);
                // Example: saved id 5 while the grid shows 全部 (-1): the set is cleared, B with id
                // 5 is found and selected, and the grid redraws; if no entry has id 5 the set
                // stays empty.
                if (this.selectedLevelId != null && !Intrinsics.areEqual(currentLevel == null ? null : currentLevel.getId(), this.selectedLevelId)) {
                    selectedLevels.clear();
                    // the last level with a matching id wins
                    Iterator<MemberLevelInfo> it = this.levelAdapter.getData().iterator();
                    while (it.hasNext()) {
                        MemberLevelInfo next = it.next();
                        if (Intrinsics.areEqual(next.getId(), this.selectedLevelId)) {
                            memberLevelInfo = next;
                        }
                    }
                    if (memberLevelInfo != null) {
                        selectedLevels.add(memberLevelInfo);
                    }
                    this.levelAdapter.notifyDataSetChanged();
                }
                Set<String> selectedStatuses = this.statusAdapter.getSelectedItems();
                if (this.selectedStatus != null && !Intrinsics.areEqual(CollectionsKt.firstOrNull(selectedStatuses), this.selectedStatus)) {
                    selectedStatuses.clear();
                    String status = this.selectedStatus;
                    Intrinsics.checkNotNull(status);
                    selectedStatuses.add(status);
                    this.statusAdapter.notifyDataSetChanged();
                }
            } catch (Exception ignored) {
            }
        }
        // Opens anchored below the given view.
        super.showAsDropDown(view);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (Intrinsics.areEqual(view, this.binding.buttonLeft)) {
            // Reset uses the first entry of each grid's data. It stores and reports that choice at once, with
            // no confirm tap needed.
            MemberLevelInfo firstLevel = (MemberLevelInfo) CollectionsKt.first(this.levelAdapter.getData());
            this.selectedLevelId = firstLevel.getId();
            Set<MemberLevelInfo> selectedLevels = this.levelAdapter.getSelectedItems();
            selectedLevels.clear();
            selectedLevels.add(firstLevel);
            this.levelAdapter.notifyDataSetChanged();
            Set<String> selectedStatuses = this.statusAdapter.getSelectedItems();
            selectedStatuses.clear();
            selectedStatuses.add((String) CollectionsKt.first(this.statusAdapter.getData()));
            this.statusAdapter.notifyDataSetChanged();
            String firstStatus = (String) CollectionsKt.first(this.statusAdapter.getData());
            this.selectedStatus = firstStatus;
            Function2<? super MemberLevelInfo, ? super String, Unit> callback = this.onSelectCallback;
            if (callback != null) {
                Intrinsics.checkNotNull(firstStatus);
                callback.invoke(firstLevel, firstStatus);
            }
        } else if (Intrinsics.areEqual(view, this.binding.buttonRight)) {
            // Confirm reads the first entry of each selected set; an empty set shows a toast and
            // returns before dismiss(), so the popup stays open.
            MemberLevelInfo selectedLevel = (MemberLevelInfo) CollectionsKt.firstOrNull(this.levelAdapter.getSelectedItems());
            if (selectedLevel == null) {
                ToastUtils.showShort("请选择会员类型");
                return;
            }
            String selectedState = (String) CollectionsKt.firstOrNull(this.statusAdapter.getSelectedItems());
            if (selectedState == null) {
                ToastUtils.showShort("请选择会员状态");
                return;
            }
            // Only confirm and reset write the saved fields that showFilter and setData read back.
            this.selectedLevelId = selectedLevel.getId();
            this.selectedStatus = selectedState;
            Function2<? super MemberLevelInfo, ? super String, Unit> callback = this.onSelectCallback;
            if (callback != null) {
                Intrinsics.checkNotNull(selectedState);
                callback.invoke(selectedLevel, selectedState);
            }
        } else {
            // A tap on the spacer, or on any other view, falls through to dismiss() without
            // storing or reporting anything.
            Intrinsics.areEqual(view, this.binding.spacer);
        }
        dismiss();
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
