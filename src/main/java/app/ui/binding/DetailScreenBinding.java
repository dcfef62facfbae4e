/*
 * Inflates or binds a detail screen and gathers its toolbar, list, summary card and four text
 * views into one object. bind resolves them strictly in field order and delegates the toolbar and
 * the summary card to their own binding classes. The nested CheckableCardBinding therefore points
 * at views inside this same tree. The method either fills every field or throws before
 * construction, so a partly filled instance is never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brabedex.sp.R;

public final class DetailScreenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ActionBarBinding toolbar;
    @NonNull
    public final RecyclerView list;
    /**
     * Nested binding built by CheckableCardBinding.bind on the view found under its ID; its root
     * and cardBack are both that card view.
     */
    @NonNull
    public final CheckableCardBinding cardSummary;
    @NonNull
    public final TextView textA;
    @NonNull
    public final TextView textB;
    @NonNull
    public final TextView textC;
    @NonNull
    public final TextView textD;

    public DetailScreenBinding(@NonNull ConstraintLayout root,
            @NonNull ActionBarBinding toolbar,
            @NonNull RecyclerView list,
            @NonNull CheckableCardBinding cardSummary,
            @NonNull TextView textA,
            @NonNull TextView textB,
            @NonNull TextView textC,
            @NonNull TextView textD) {
        this.root = root;
        this.toolbar = toolbar;
        this.list = list;
        this.cardSummary = cardSummary;
        this.textA = textA;
        this.textB = textB;
        this.textC = textC;
        this.textD = textD;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and attaching below keeps the returned View the layout root even when a
        // parent is given.
        View root = inflater.inflate(2131427366, parent, false);
        // Requires a non-null parent when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailScreenBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID currently being sought, so the exception after this block names
        // the first missing view.
        missingId: {
            id = R.id.action_bar;
            View action_bar = rootView.findViewById(R.id.action_bar);
            if (action_bar != null) {
                // Runs before the remaining lookups, so any exception from ActionBarBinding.bind
                // leaves this method before a missing list could be reported.
                ActionBarBinding toolbar = ActionBarBinding.bind(action_bar);
                id = 2131231291;
                RecyclerView list = rootView.findViewById(2131231291);
                if (list != null) {
                    id = 2131231454;
                    View card_summary = rootView.findViewById(2131231454);
                    if (card_summary != null) {
                        // A failure inside this nested bind throws its own exception naming one of
                        // the card's check views, not the card's ID. The view under this ID must
                        // be a CardView holding all four check views.
                        CheckableCardBinding cardSummary = CheckableCardBinding.bind(card_summary);
                        id = 2131231500;
                        TextView text_a = rootView.findViewById(2131231500);
                        if (text_a != null) {
                            id = 2131231664;
                            TextView text_b = rootView.findViewById(2131231664);
                            if (text_b != null) {
                                id = 2131231688;
                                TextView text_c = rootView.findViewById(2131231688);
                                if (text_c != null) {
                                    id = 2131231689;
                                    TextView text_d = rootView.findViewById(2131231689);
                                    if (text_d != null) {
                                        // The cast assumes the layout root is a ConstraintLayout;
                                        // it runs only after all seven lookups succeeded.
                                        return new DetailScreenBinding(
                                                (ConstraintLayout) rootView,
                                                toolbar,
                                                list,
                                                cardSummary,
                                                text_a,
                                                text_b,
                                                text_c,
                                                text_d);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
