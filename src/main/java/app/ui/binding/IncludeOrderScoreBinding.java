/*
 * Inflates the include order-score layout and holds the ll_score container and the tv_score_money
 * text view. inflate defers to bind, which finds ll_score then tv_score_money and throws naming
 * the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;

public final class IncludeOrderScoreBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout llScore;

    @NonNull
    public final TextView tvScoreMoney;

    public IncludeOrderScoreBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llScore, @NonNull TextView tvScoreMoney) {
        this.rootView = rootView;
        this.llScore = llScore;
        this.tvScoreMoney = tvScoreMoney;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeOrderScoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeOrderScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.include_order_score, parent, false);
        if (attachToParent) {
            // Only reached with attachToParent true, which therefore needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeOrderScoreBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ll_score;
            // findViewById checks the root itself before its children, so if the root carried the
            // ll_score ID, llScore would be rootView.
            LinearLayout llScore = rootView.findViewById(id);
            if (llScore == null) break missingId;
            id = R.id.tv_score_money;
            TextView tvScoreMoney = rootView.findViewById(id);
            if (tvScoreMoney == null) break missingId;
            // Both the root and llScore are LinearLayouts; the root cast fails with
            // ClassCastException if the layout's top element is another class.
            return new IncludeOrderScoreBinding((LinearLayout) rootView, llScore, tvScoreMoney);
        }
        // id holds ll_score or tv_score_money, whichever lookup broke out.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
