/*
 * Wraps an already-inflated card view and exposes its four checkable text views. It has no inflate
 * methods, so it is built only from a view another layout has produced, as DetailScreenBinding
 * does for its summary card. bind finds the four children in order and throws an exception naming
 * the first one it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CheckableCardBinding implements ViewBinding {
    @NonNull
    public final CardView root;

    @NonNull
    public final CheckedTextView checkA;
    @NonNull
    public final CheckedTextView checkB;
    @NonNull
    public final CheckedTextView checkC;
    @NonNull
    public final CheckedTextView checkD;
    /**
     * Refers to the same CardView instance as root, since bind passes the one cast view for both
     * parameters.
     */
    @NonNull
    public final CardView cardBack;

    public CheckableCardBinding(@NonNull CardView root,
            @NonNull CheckedTextView checkA,
            @NonNull CheckedTextView checkB,
            @NonNull CheckedTextView checkC,
            @NonNull CheckedTextView checkD,
            @NonNull CardView cardBack) {
        this.root = root;
        this.checkA = checkA;
        this.checkB = checkB;
        this.checkC = checkC;
        this.checkD = checkD;
        this.cardBack = cardBack;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static CheckableCardBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run from A to D, with id updated before each, so the message names the first
        // absent check view.
        missingId: {
            id = 2131231397;
            CheckedTextView checkA = rootView.findViewById(2131231397);
            if (checkA != null) {
                id = 2131231398;
                CheckedTextView checkB = rootView.findViewById(2131231398);
                if (checkB != null) {
                    id = 2131231399;
                    CheckedTextView checkC = rootView.findViewById(2131231399);
                    if (checkC != null) {
                        id = 2131231400;
                        CheckedTextView checkD = rootView.findViewById(2131231400);
                        if (checkD != null) {
                            // The passed view must itself be a CardView; otherwise bind fails here
                            // with ClassCastException, after all four children were already found.
                            CardView cardView = (CardView) rootView;
                            return new CheckableCardBinding(cardView, checkA, checkB, checkC, checkD, cardView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
