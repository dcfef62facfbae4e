/*
 * Inflates or wraps a chart screen layout and holds its toolbar, pie chart, list, tabs and
 * empty-state text in final fields, so callers reach each widget without repeated lookups. Both
 * inflate overloads build the view tree and hand it to bind. bind looks up each required view by
 * resource ID in a fixed order. It either returns a fully populated instance or throws an
 * exception naming the first view it could not find. The toolbar is wrapped in a nested
 * ActionBarBinding rather than held as a raw view.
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
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.tabs.TabLayout;

public final class ChartScreenBinding implements ViewBinding {
    /**
     * Top-level view of the layout; bind casts the passed view to ConstraintLayout, so a layout
     * with another root type fails there with ClassCastException.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * Built by ActionBarBinding.bind from the view found under the action_bar ID, so it refers to
     * a subtree of root.
     */
    @NonNull
    public final ActionBarBinding toolbar;
    @NonNull
    public final PieChart chart;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final TextView textEmpty;

    public ChartScreenBinding(@NonNull ConstraintLayout root,
            @NonNull ActionBarBinding toolbar,
            @NonNull PieChart chart,
            @NonNull RecyclerView list,
            @NonNull TabLayout tabs,
            @NonNull TextView textEmpty) {
        this.root = root;
        this.toolbar = toolbar;
        this.chart = chart;
        this.list = list;
        this.tabs = tabs;
        this.textEmpty = textEmpty;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ChartScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no parent layout params and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChartScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params that suit it;
        // attaching is done below by hand because inflate with true returns the parent rather than
        // the layout root, and bind needs the layout root.
        View root = inflater.inflate(2131427446, parent, false);
        // A true attachToParent with a null parent throws NullPointerException at addView, so true
        // must come with a real parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChartScreenBinding bind(@NonNull View rootView) {
        int id;
        // id is set to each view's ID just before that view is sought, so when a lookup returns
        // null and control falls out of this block, id names that view; e.g. if chart is found but
        // list is not, id still holds the list ID at the throw.
        missingId: {
            id = R.id.action_bar;
            View action_bar = rootView.findViewById(R.id.action_bar);
            if (action_bar != null) {
                ActionBarBinding toolbar = ActionBarBinding.bind(action_bar);
                id = 2131231262;
                PieChart chart = rootView.findViewById(2131231262);
                if (chart != null) {
                    id = 2131231314;
                    RecyclerView list = rootView.findViewById(2131231314);
                    if (list != null) {
                        id = 2131231396;
                        TabLayout tabs = rootView.findViewById(2131231396);
                        if (tabs != null) {
                            id = 2131231684;
                            TextView text_empty = rootView.findViewById(2131231684);
                            if (text_empty != null) {
                                return new ChartScreenBinding(
                                        (ConstraintLayout) rootView,
                                        toolbar,
                                        chart,
                                        list,
                                        tabs,
                                        text_empty);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric ID into its
        // package:type/name string for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
