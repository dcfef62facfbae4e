/*
 * Provides typed access to the views of the info layout: a LinearLayout root and five TextViews
 * looked up by ID. Callers get an instance from inflate, which creates and optionally attaches the
 * layout, or from bind on a view that is already inflated. Both routes verify every child before
 * constructing, and a missing child throws instead of leaving a null field.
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

public final class InfoBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView textStoreConsume;

    @NonNull
    public final TextView textPackConsume;

    @NonNull
    public final TextView textProjectConsume;

    @NonNull
    public final TextView textFastConsume;

    public InfoBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView textStoreConsume, @NonNull TextView textPackConsume, @NonNull TextView textProjectConsume, @NonNull TextView textFastConsume) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.textStoreConsume = textStoreConsume;
        this.textPackConsume = textPackConsume;
        this.textProjectConsume = textProjectConsume;
        this.textFastConsume = textFastConsume;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached so that bind receives the layout's own root. If attachToParent is true
        // with a null parent, the next line throws.
        View root = inflater.inflate(R.layout.info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InfoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // These IDs use camelCase resource names. The view under R.id.titleText must be a
            // TextView, because the generic findViewById result is cast at this assignment.
            id = R.id.titleText;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.textStoreConsume;
            TextView textStoreConsume = rootView.findViewById(id);
            if (textStoreConsume == null) {
                break missingId;
            }
            id = R.id.textPackConsume;
            TextView textPackConsume = rootView.findViewById(id);
            if (textPackConsume == null) {
                break missingId;
            }
            id = R.id.textProjectConsume;
            TextView textProjectConsume = rootView.findViewById(id);
            if (textProjectConsume == null) {
                break missingId;
            }
            id = R.id.textFastConsume;
            TextView textFastConsume = rootView.findViewById(id);
            if (textFastConsume == null) {
                break missingId;
            }
            // Reached only when all five lookups returned non-null.
            return new InfoBinding((LinearLayout) rootView, titleText, textStoreConsume, textPackConsume, textProjectConsume, textFastConsume);
        }
        // Builds the message inline from the ID of the failed lookup, for example one ending in
        // id/textPackConsume when only that view is missing. The exception propagates to whoever
        // called bind or inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
