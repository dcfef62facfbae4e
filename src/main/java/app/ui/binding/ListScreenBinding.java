/*
 * Inflates or binds a list screen with two lists, two buttons, spacer and divider views and two
 * text views. Unlike the other screens here, it holds no toolbar binding. bind looks each required
 * view up by ID in field order. It returns an instance only when all eight are present and
 * otherwise throws an exception naming the first absent one.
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

import com.google.android.material.button.MaterialButton;

public final class ListScreenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Plain View, so bind accepts any widget type under this ID; spacer is typed the same way.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final MaterialButton buttonLeft;
    @NonNull
    public final MaterialButton buttonRight;
    /**
     * Two independent RecyclerViews; each needs its own adapter and layout manager before it shows
     * rows, and this class sets neither.
     */
    @NonNull
    public final RecyclerView listTop;
    @NonNull
    public final RecyclerView listBottom;
    @NonNull
    public final View spacer;
    @NonNull
    public final TextView textA;
    @NonNull
    public final TextView textB;

    public ListScreenBinding(@NonNull ConstraintLayout root,
            @NonNull View divider,
            @NonNull MaterialButton buttonLeft,
            @NonNull MaterialButton buttonRight,
            @NonNull RecyclerView listTop,
            @NonNull RecyclerView listBottom,
            @NonNull View spacer,
            @NonNull TextView textA,
            @NonNull TextView textB) {
        this.root = root;
        this.divider = divider;
        this.buttonLeft = buttonLeft;
        this.buttonRight = buttonRight;
        this.listTop = listTop;
        this.listBottom = listBottom;
        this.spacer = spacer;
        this.textA = textA;
        this.textB = textB;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, so the caller is responsible for placing the returned root in a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build layout params; attaching here would make inflate return
        // the parent instead of the layout root that bind expects.
        View root = inflater.inflate(2131427491, parent, false);
        // attachToParent true requires a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListScreenBinding bind(@NonNull View rootView) {
        int id;
        // Starts with the divider because this layout has no toolbar to bind first; as in the
        // other bindings, id is reassigned before each lookup so the exception names the view that
        // was missing.
        missingId: {
            id = 2131230826;
            View divider = rootView.findViewById(2131230826);
            if (divider != null) {
                id = 2131230872;
                MaterialButton button_left = rootView.findViewById(2131230872);
                if (button_left != null) {
                    id = 2131230873;
                    MaterialButton button_right = rootView.findViewById(2131230873);
                    if (button_right != null) {
                        id = 2131231303;
                        RecyclerView list_top = rootView.findViewById(2131231303);
                        if (list_top != null) {
                            id = 2131231316;
                            RecyclerView list_bottom = rootView.findViewById(2131231316);
                            if (list_bottom != null) {
                                id = 2131231453;
                                View spacer = rootView.findViewById(2131231453);
                                if (spacer != null) {
                                    id = 2131231566;
                                    TextView text_a = rootView.findViewById(2131231566);
                                    if (text_a != null) {
                                        id = 2131231663;
                                        TextView text_b = rootView.findViewById(2131231663);
                                        if (text_b != null) {
                                            // Cast of the root to ConstraintLayout happens only
                                            // here, after all eight lookups, so a wrong root type
                                            // is reported as ClassCastException, not as a missing
                                            // view.
                                            return new ListScreenBinding(
                                                    (ConstraintLayout) rootView,
                                                    divider,
                                                    button_left,
                                                    button_right,
                                                    list_top,
                                                    list_bottom,
                                                    spacer,
                                                    text_a,
                                                    text_b);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the numeric id into a package:type/name string so the message
        // identifies the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
