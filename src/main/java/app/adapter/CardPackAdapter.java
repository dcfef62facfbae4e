/*
 * Shows each pack card with its projects in a nested list, where add and remove buttons change a
 * per-project quantity held in that row's cost field. Quantities above zero go into one selections
 * map shared by every card in the adapter and keyed by project id. Each change recomputes the
 * total over that map and passes it to onTotalChanged. toJsonString and buildSummaryText read the
 * same map, so they reflect whatever the buttons have set so far.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fondesa.recyclerviewdivider.DividerDecoration;
import com.blankj.utilcode.util.GsonUtils;
import com.brabedex.sp.R;
import com.brabedex.sp.model.CardProjectInfo;
import com.brabedex.sp.model.ConsumePackCard;
import com.brabedex.sp.model.PackCard;

import app.util.AppUtilsKt;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CardPackAdapter extends BaseQuickAdapter<PackCard, BaseViewHolder> {
    /**
     * When false, the card name and its line are hidden.
     */
    public boolean editable;
    public final Function1<Double, Unit> onTotalChanged;
    /**
     * Maps project id to a pair of name and quantity. The map keeps insertion order, so JSON and
     * summary list projects in the order they were first selected. An entry removed at zero moves
     * to the end when it is selected again.
     */
    public final Map<Long, Pair<String, Double>> selections;

    public CardPackAdapter(@Nullable List<PackCard> data, boolean editable, @Nullable Function1<? super Double, Unit> onTotalChanged) {
        super(R.layout.item_pack_card, data);
        this.editable = editable;
        this.onTotalChanged = (Function1<Double, Unit>) onTotalChanged;
        selections = new LinkedHashMap();
    }

    public CardPackAdapter(@Nullable List<PackCard> data, @Nullable Function1<? super Double, Unit> onTotalChanged) {
        this(data, true, onTotalChanged);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, @NotNull PackCard item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");

        holder.setText(R.id.name, item.getName());
        holder.setText(R.id.expire, item.getExpireStr());

        holder.setGone(R.id.name, !editable);
        holder.setGone(R.id.line, !editable);
        holder.setBackgroundResource(R.id.line, R.color.item5);
        RecyclerView recyclerView = holder.getView(R.id.project_list);
        List<CardProjectInfo> projectList = item.getProject_list();
        // A new ProjectAdapter is created on every bind. Its childViews map gives the click
        // handler the cost field for the clicked row.
        ProjectAdapter mAdapter = new ProjectAdapter(projectList);
        mAdapter.setOnItemChildClickListener((adapter, view, pos) -> {
            CardProjectInfo model = mAdapter.getItem(pos);
            View childView = null;
            // The last childViews entry whose key equals the clicked position wins; with no such
            // entry the click is ignored.
            for (Map.Entry entry : mAdapter.getChildViews().entrySet()) {
                if (((Number) entry.getKey()).intValue() == pos) {
                    childView = (View) entry.getValue();
                }
            }
            if (childView == null) {
                return;
            }
            EditText editText = (EditText) childView;
            // An empty field counts as 0; other text must parse as a number, or parseDouble throws.
            String text = editText.getText().toString().trim();
            double d = text.isEmpty() ? 0. : Double.parseDouble(text);
            int id = view.getId();
            // Add raises the quantity by 1 only while at least 1 more remains: with remain 3 and
            // quantity 2 it goes to 3, then stops. Remove lowers it only from 1 or more, so it
            // never goes below 0.
            if (id != R.id.add) {
                if (id == R.id.remove && d >= 1.) {
                    d -= 1.;
                }
            } else if (model.getRemain_value() - d >= 1.) {
                d += 1;
            }

            editText.setText(AppUtilsKt.formatMoney(d));
            // A quantity of 0 drops the project from selections, so only positive quantities reach
            // the total, the JSON and the summary.
            if (d <= 0.) {
                selections.remove(model.getCard_project_id());
            } else {
                Map map = selections;
                Long card_project_id = model.getCard_project_id();
                Intrinsics.checkNotNullExpressionValue(card_project_id, "project.card_project_id");
                map.put(card_project_id, TuplesKt.to(model.getName(), d));
            }

            // The total spans all pack cards, not just the one clicked, because selections is
            // shared across the adapter.
            double sum = 0.;
            for (Map.Entry entry : selections.entrySet()) {
                sum += ((Number) ((Pair) entry.getValue()).getSecond()).doubleValue();
            }
            final Function1<Double, Unit> callback = onTotalChanged;
            if (callback != null) {
                callback.invoke(sum);
            }
        });
        Context context = recyclerView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // Recycled holders keep their decoration, so it is added only when none is present.
        if (recyclerView.getItemDecorationCount() == 0) {
            DividerDecoration.builder(context)
                    .colorRes(R.color.item10)
                    .size(1, 1)
                    .build()
                    .addTo(recyclerView);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(mAdapter);
    }

    @Nullable
    public final String toJsonString() {
        // Returns null when nothing is selected. Otherwise it returns a JSON array with one
        // ConsumePackCard per selected project, built from its id and quantity.
        if (selections.isEmpty()) {
            return null;
        } else {
            List itemList = new ArrayList();
            for (Map.Entry<Long, Pair<String, Double>> entry : selections.entrySet()) {
                itemList.add(new ConsumePackCard(entry.getKey(), entry.getValue().getSecond()));
            }
            return GsonUtils.toJson(itemList);
        }
    }

    @Nullable
    public final String buildSummaryText() {
        if (selections.isEmpty()) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (Object item : selections.entrySet()) {
            // Guards the running index against integer overflow.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            Map.Entry entry = (Map.Entry) item;
            // Entries are joined by newlines, each written as name, then "*", then the formatted
            // quantity. For example, A with 2 and B with 1 give two lines, A* and B*, each
            // followed by its formatted count.
            if (i != 0) {
                sb.append("\n");
            }
            sb.append((String) ((Pair) entry.getValue()).getFirst());
            sb.append("*");
            sb.append(AppUtilsKt.formatMoney((Number) ((Pair) entry.getValue()).getSecond()));
            i++;
        }
        return sb.toString();
    }
}
