/*
 * Holds direct references to the views of the activity_shop_info layout, so screen code can read
 * and set the shop's name, address, phone, level, run days and expiry and handle the three buttons
 * without repeated lookups. bind checks each required id under the given root in a fixed order and
 * stops at the first missing one with a NullPointerException that names that resource. The inflate
 * variants create the layout and then always go through bind. The included action bar is wrapped
 * in its own ActionBarBinding.
 */
package com.shop.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.ActionBarBinding;
import com.brabedex.sp.R;

public final class ActivityShopInfoBinding implements ViewBinding {
   /**
    * The layout's root view, which getRoot returns as the ViewBinding contract requires.
    */
   @NonNull
   public final LinearLayout rootView;

   /**
    * Bound from the view with id action_bar, not from an id named after this field.
    */
   @NonNull
   public final ActionBarBinding titleBar;

   /**
    * Shop name, address and phone are EditTexts and so can be edited in place, unlike the three
    * TextViews below, which only display values.
    */
   @NonNull
   public final EditText tvShopName;

   @NonNull
   public final EditText tvAddress;

   @NonNull
   public final EditText tvTel;

   @NonNull
   public final TextView levelName;

   @NonNull
   public final TextView runDays;

   @NonNull
   public final TextView expireTime;

   @NonNull
   public final Button levelButton;

   @NonNull
   public final Button saveButton;

   @NonNull
   public final Button supportButton;

   public ActivityShopInfoBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding titleBar, @NonNull EditText tvShopName, @NonNull EditText tvAddress, @NonNull EditText tvTel, @NonNull TextView levelName, @NonNull TextView runDays, @NonNull TextView expireTime, @NonNull Button levelButton, @NonNull Button saveButton, @NonNull Button supportButton) {
      this.rootView = rootView;
      this.titleBar = titleBar;
      this.tvShopName = tvShopName;
      this.tvAddress = tvAddress;
      this.tvTel = tvTel;
      this.levelName = levelName;
      this.runDays = runDays;
      this.expireTime = expireTime;
      this.levelButton = levelButton;
      this.saveButton = saveButton;
      this.supportButton = supportButton;
   }

   @NonNull
   public static ActivityShopInfoBinding bind(@NonNull View rootView) {
      // id is set just before each lookup, so after a break it still holds the id that was not
      // found. For example, a missing tv_tel leaves R.id.tv_tel here, and the message names that
      // resource.
      int id;
      // Labeled block: every failed lookup breaks out to the throw below, while full success
      // returns from inside the block.
      missingId: {
         id = R.id.action_bar;
         View titleBarView = rootView.findViewById(id);
         if (titleBarView == null) {
            break missingId;
         }
         // The found action bar view is bound through ActionBarBinding, so its own required
         // children are checked there.
         ActionBarBinding titleBar = ActionBarBinding.bind(titleBarView);
         id = R.id.tv_shop_name;
         EditText tvShopName = (EditText)rootView.findViewById(id);
         if (tvShopName == null) {
            break missingId;
         }
         id = R.id.tv_address;
         EditText tvAddress = (EditText)rootView.findViewById(id);
         if (tvAddress == null) {
            break missingId;
         }
         id = R.id.tv_tel;
         EditText tvTel = (EditText)rootView.findViewById(id);
         if (tvTel == null) {
            break missingId;
         }
         id = R.id.level_name;
         TextView levelName = (TextView)rootView.findViewById(id);
         if (levelName == null) {
            break missingId;
         }
         id = R.id.run_days;
         TextView runDays = (TextView)rootView.findViewById(id);
         if (runDays == null) {
            break missingId;
         }
         id = R.id.expire_time;
         TextView expireTime = (TextView)rootView.findViewById(id);
         if (expireTime == null) {
            break missingId;
         }
         id = R.id.level_button;
         Button levelButton = (Button)rootView.findViewById(id);
         if (levelButton == null) {
            break missingId;
         }
         id = R.id.save_button;
         Button saveButton = (Button)rootView.findViewById(id);
         if (saveButton == null) {
            break missingId;
         }
         id = R.id.support_button;
         Button supportButton = (Button)rootView.findViewById(id);
         if (supportButton == null) {
            break missingId;
         }
         // The cast requires the layout root to be a LinearLayout; any other root type throws
         // ClassCastException here.
         return new ActivityShopInfoBinding((LinearLayout)rootView, titleBar, tvShopName, tvAddress, tvTel, levelName, runDays, expireTime, levelButton, saveButton, supportButton);
      }
      // getResourceName turns the numeric id into its full resource name for the error message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static ActivityShopInfoBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent and no attaching, so the caller must add the root to a view
      // hierarchy itself.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityShopInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // A given parent is used only for layout parameters, because attaching stays false here;
      // attaching is done by addView below, so attachToParent true needs a non-null parent.
      View root = inflater.inflate(R.layout.activity_shop_info, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      // bind runs after any attach, so a missing view throws only after the root may already be
      // inside the parent.
      return bind(root);
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }
}
