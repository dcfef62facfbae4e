/*
 * Binds the include_record layout: a LinearLayout root whose one required child is the TextView
 * tv_record_time. inflate inflates the layout detached, optionally adds it to the parent and
 * passes the root to bind. bind either returns the binding or throws naming the missing ID.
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

public final class IncludeRecordBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvRecordTime;

    public IncludeRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRecordTime) {
        this.rootView = rootView;
        this.tvRecordTime = tvRecordTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.include_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeRecordBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_record_time;
            TextView tvRecordTime = rootView.findViewById(id);
            if (tvRecordTime == null) break missingId;
            // The root itself must be a LinearLayout. Any other root type fails this cast with
            // ClassCastException rather than the missing-view exception.
            return new IncludeRecordBinding((LinearLayout) rootView, tvRecordTime);
        }
        // Reached only through break, so id is R.id.tv_record_time here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
