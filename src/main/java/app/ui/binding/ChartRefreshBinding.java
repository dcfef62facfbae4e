/*
 * Binds a layout rooted in a ConstraintLayout that holds a toolbar sub-binding, a LineChart, a
 * RecyclerView, a SwipeRefreshLayout, two plain Views and a CheckableCardBinding built from one
 * more child. inflate passes the inflated root to bind, which checks seven ids in a fixed order
 * and either returns the binding or throws a NullPointerException naming the first id it could not
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.brabedex.sp.R;
import com.github.mikephil.charting.charts.LineChart;

public final class ChartRefreshBinding implements ViewBinding {
   @NonNull
   public final ToolbarBinding actionBar;

   @NonNull
   public final LineChart chartView;

   @NonNull
   public final View emptyView;

   /**
    * A nested binding rather than a view; bind wraps the child under the last checked id with
    * CheckableCardBinding.bind, and that raw child is not kept.
    */
   @NonNull
   public final CheckableCardBinding itemBinding;

   @NonNull
   public final View mispView;

   @NonNull
   public final ConstraintLayout rootView;

   @NonNull
   public final RecyclerView recyclerView;

   @NonNull
   public final SwipeRefreshLayout refreshLayout;

   /**
    * Stores arguments as given with no null checks; parameter order differs from field order, and
    * emptyView and mispView are both plain Views, so only their positions keep them apart.
    */
   public ChartRefreshBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding actionBar,
      @NonNull View emptyView,
      @NonNull LineChart chartView,
      @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull View mispView,
      @NonNull CheckableCardBinding itemBinding
   ) {
      this.rootView = rootView;
      this.actionBar = actionBar;
      this.emptyView = emptyView;
      this.chartView = chartView;
      this.recyclerView = recyclerView;
      this.refreshLayout = refreshLayout;
      this.mispView = mispView;
      this.itemBinding = itemBinding;
   }

   @NonNull
   public static ChartRefreshBinding bind(@NonNull View rootView) {
      int id = R.id.action_bar;
      View actionBar = rootView.findViewById(id);
      if (actionBar != null) {
         ToolbarBinding toolbarBinding = ToolbarBinding.bind(actionBar);
         id = 2131231086;
         View emptyView = rootView.findViewById(id);
         if (emptyView != null) {
            id = 2131231153;
            // Requires a LineChart, or a subclass, under this id; another widget type throws
            // ClassCastException instead of the missing-view error.
            LineChart chartView = (LineChart)rootView.findViewById(id);
            if (chartView != null) {
               id = 2131231299;
               RecyclerView recyclerView = (RecyclerView)rootView.findViewById(id);
               if (recyclerView != null) {
                  id = 2131231395;
                  SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)rootView.findViewById(id);
                  if (refreshLayout != null) {
                     id = 2131231453;
                     View mispView = rootView.findViewById(id);
                     if (mispView != null) {
                        id = 2131231454;
                        View itemView = rootView.findViewById(id);
                        if (itemView != null) {
                           // Created only after the six other lookups succeed, as the last step
                           // before construction, so an exception from CheckableCardBinding.bind
                           // leaves no binding object built.
                           CheckableCardBinding itemBinding = CheckableCardBinding.bind(itemView);
                           return new ChartRefreshBinding(
                              (ConstraintLayout)rootView,
                              toolbarBinding,
                              emptyView,
                              chartView,
                              recyclerView,
                              refreshLayout,
                              mispView,
                              itemBinding
                           );
                        }
                     }
                  }
               }
            }
         }
      }

      // id still holds the value from the lookup that failed, which getResourceName turns into the
      // name used in the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static ChartRefreshBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ChartRefreshBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent only supplies layout parameters here; attachment, when requested, is the
      // addView below, which needs a non-null parent.
      View root = inflater.inflate(2131427448, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
