/*
 * Binds home menu entries of two kinds: type 1 menu tiles with a name and icon, and type 2
 * headings. Each tile's data comes from a nested pair whose first part pairs the label text with
 * an image resource id.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brabedex.sp.R;
import com.brabedex.sp.model.HomeMenu;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class HomeMenuAdapter extends BaseMultiItemQuickAdapter<HomeMenu, BaseViewHolder> {
    public static final Companion companion = new Companion(null);

    {
        addItemType(1, R.layout.item_home_menu);
        addItemType(2, R.layout.item_head);
    }

    public HomeMenuAdapter(@Nullable List<HomeMenu> data) {
        super(data);
    }

    public HomeMenuAdapter() {
        this(null);
    }


    @Override
    protected void convert(@NotNull BaseViewHolder holder, @NotNull HomeMenu item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");

        switch (holder.getItemViewType()) {
            case 1: {
                Pair pair1 = item.getPair();
                // Throws if a type 1 item has no pair.
                Intrinsics.checkNotNull(pair1);
                // getPair().getFirst() is itself a pair: its first element is the label and its
                // second is the drawable id.
                holder.setText(R.id.name, (String) ((Pair)pair1.getFirst()).getFirst());
                holder.setImageResource(R.id.image, ((Number) ((Pair)(item.getPair().getFirst())).getSecond()).intValue());
                break;
            }
            case 2:
                // The heading at the top of the list hides its divider, so nothing is drawn above
                // the first section.
                if (holder.getLayoutPosition() == 0) {
                    holder.setGone(R.id.divider, true);
                }
                holder.setText(R.id.name, item.getHead());
                break;
            default:
                break;
        }
    }

    /**
     * Holds no members; only the static instance exists.
     */
    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
