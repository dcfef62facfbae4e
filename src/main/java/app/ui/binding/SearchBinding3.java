/*
 * Binds a search layout: an included action bar wrapped in its own binding, a text input, the
 * RelativeLayout container around it and a result list. inflate builds the tree and delegates to
 * bind. bind looks up four ids in order and returns a populated instance, or throws naming the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brabedex.sp.R;

public final class SearchBinding3 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Nested binding for the included action bar, built from that subtree inside bind.
     */
    @NonNull
    public final ActionBarBinding actionBar;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final RelativeLayout searchContainer;

    @NonNull
    public final RecyclerView resultList;

    public SearchBinding3(@NonNull ConstraintLayout rootView, @NonNull ActionBarBinding actionBar,
            @NonNull EditText searchInput, @NonNull RelativeLayout searchContainer,
            @NonNull RecyclerView resultList) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.searchInput = searchInput;
        this.searchContainer = searchContainer;
        this.resultList = resultList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchBinding3 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Calling with attachToParent true and a null parent calls addView on null, so a parent is
     * required in that case.
     */
    @NonNull
    public static SearchBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(2131427379, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchBinding3 bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The R field gives this id a readable name; a missing action bar is reported with the
            // id/action_bar entry.
            id = R.id.action_bar;
            View actionBar = rootView.findViewById(id);
            if (actionBar == null) {
                break missingId;
            }
            ActionBarBinding actionBarBinding = ActionBarBinding.bind(actionBar);
            id = 2131231012;
            // Typed as EditText, so the view under this id must be an EditText or a subclass;
            // anything else throws ClassCastException at this assignment.
            EditText searchInput = rootView.findViewById(id);
            if (searchInput == null) {
                break missingId;
            }
            id = 2131231232;
            RelativeLayout searchContainer = rootView.findViewById(id);
            if (searchContainer == null) {
                break missingId;
            }
            id = 2131231298;
            RecyclerView resultList = rootView.findViewById(id);
            if (resultList == null) {
                break missingId;
            }
            // The root cast to ConstraintLayout must hold, or bind throws after all four lookups
            // succeed.
            return new SearchBinding3((ConstraintLayout) rootView, actionBarBinding, searchInput,
                    searchContainer, resultList);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
