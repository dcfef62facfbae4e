/*
 * Wraps the activity_video layout, whose LinearLayout root must contain a VideoView with id
 * video_view. bind checks for it and throws if it is absent, and both inflate overloads end in
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;

public final class ActivityVideoBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final VideoView videoView;

   public ActivityVideoBinding(@NonNull LinearLayout rootView, @NonNull VideoView videoView) {
      this.rootView = rootView;
      this.videoView = videoView;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // false keeps the return value the layout root; a true attachToParent then needs a non-null
      // parent, or addView throws NullPointerException.
      View root = inflater.inflate(R.layout.activity_video, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static ActivityVideoBinding bind(@NonNull View rootView) {
      int id;
      // With a single lookup, id at the break can only be video_view; the root cast throws
      // ClassCastException for a root that is not a LinearLayout.
      missingId: {
         id = R.id.video_view;
         VideoView videoView = rootView.findViewById(id);
         if (videoView == null) {
            break missingId;
         }

         return new ActivityVideoBinding((LinearLayout) rootView, videoView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
