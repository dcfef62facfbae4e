/*
 * Binds users in four view types. Types 1 and 3 use the horizontal layout with name and a colored
 * line; types 2 and 4 use the vertical layout with name and phone. Every type first sets the admin
 * tag, which shows only when is_admin equals 1.
 */
package app.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brabedex.sp.R;
import com.brabedex.sp.model.UserInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class UserAdapter extends BaseMultiItemQuickAdapter<UserInfo, BaseViewHolder> {

    public static final Companion companion = new Companion(null);

    {
        addItemType(1, R.layout.item_user_horizontal);
        addItemType(2, R.layout.item_user_vertical);
        addItemType(3, R.layout.item_user_horizontal);
        addItemType(4, R.layout.item_user_vertical);
    }

    public UserAdapter(@Nullable List<UserInfo> data) {
        super(data);
    }

    public UserAdapter() {
        this(null);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, @NotNull UserInfo item) {
        // Any exception here is swallowed, so the rest of the row still binds.
        try {
            Integer is_admin = item.getIs_admin();
            if (is_admin != null && is_admin == 1) {
                holder.setText(R.id.tag_admin, "管理员");
            }
            Integer isAdminCheck = item.getIs_admin();
            // A null is_admin, or any value other than 1, hides the tag.
            holder.setGone(R.id.tag_admin, isAdminCheck == null || isAdminCheck != 1);
        } catch (Exception ignored) {
        }

        TextView textView;
        switch (holder.getItemViewType()) {
            // Types 1 and 3 differ only in color: item5 for type 1 and item6 for type 3, applied
            // to both the name text and the line.
            case 1:
                textView = holder.getView(R.id.name);
                int color = ContextCompat.getColor(getContext(), R.color.item5);
                holder.setText(R.id.name, item.getUsername());
                textView.setTextColor(color);
                holder.setBackgroundColor(R.id.line, color);
                break;
            case 2:
            // In the vertical layouts the role field shows the phone number.
            case 4:
                holder.setText(R.id.name, item.getUsername());
                holder.setText(R.id.role, item.getPhonenum());
                break;
            case 3:
                textView = holder.getView(R.id.name);
                int color2 = ContextCompat.getColor(getContext(), R.color.item6);
                holder.setText(R.id.name, item.getUsername());
                textView.setTextColor(color2);
                holder.setBackgroundColor(R.id.line, color2);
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
