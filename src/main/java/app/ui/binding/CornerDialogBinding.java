/*
 * Binds the corner_dialog layout: a LinearLayout root with nine TextViews for recharge record,
 * consume record, QR code, edit member, delete member, VIP score, VIP remark, score record and
 * call phone. inflate builds the tree from the layout and delegates to bind. bind resolves the
 * nine IDs one after another and constructs the holder only if each is present. Callers then reach
 * each entry through its final field.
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

/**
 * Each field is final and assigned once in the constructor, so a binding always refers to the
 * views of the single tree it was created from; a fresh copy needs another inflate.
 */
public final class CornerDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView textRechargeRecord;

    @NonNull
    public final TextView textConsumeRecord;

    @NonNull
    public final TextView textQrCode;

    @NonNull
    public final TextView textEditMember;

    @NonNull
    public final TextView textDeleteMember;

    @NonNull
    public final TextView textVipScore;

    @NonNull
    public final TextView textVipRemark;

    @NonNull
    public final TextView textScoreRecord;

    @NonNull
    public final TextView textCallPhone;

    /**
     * Stores the arguments as given and performs no checks of its own, so code calling it directly
     * rather than through bind must supply non-null views.
     */
    public CornerDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView textRechargeRecord, @NonNull TextView textConsumeRecord, @NonNull TextView textQrCode, @NonNull TextView textEditMember, @NonNull TextView textDeleteMember, @NonNull TextView textVipScore, @NonNull TextView textVipRemark, @NonNull TextView textScoreRecord, @NonNull TextView textCallPhone) {
        this.rootView = rootView;
        this.textRechargeRecord = textRechargeRecord;
        this.textConsumeRecord = textConsumeRecord;
        this.textQrCode = textQrCode;
        this.textEditMember = textEditMember;
        this.textDeleteMember = textDeleteMember;
        this.textVipScore = textVipScore;
        this.textVipRemark = textVipRemark;
        this.textScoreRecord = textScoreRecord;
        this.textCallPhone = textCallPhone;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CornerDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater receives parent only as a source of layout parameters, because attachment is
     * handled below. Passing true there would make inflate return the parent rather than the
     * layout root.
     */
    @NonNull
    public static CornerDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.corner_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CornerDialogBinding bind(@NonNull View rootView) {
        // Nine lookups share this one variable, and after any break it names the entry that
        // failed. If textVipScore is missing, the first five lookups succeed, the sixth sets id to
        // R.id.textVipScore and breaks, and the remaining three are never tried.
        int id;
        missingId: {
            id = R.id.textRechargeRecord;
            TextView textRechargeRecord = rootView.findViewById(id);
            if (textRechargeRecord == null) {
                break missingId;
            }
            id = R.id.textConsumeRecord;
            TextView textConsumeRecord = rootView.findViewById(id);
            if (textConsumeRecord == null) {
                break missingId;
            }
            id = R.id.textQrCode;
            TextView textQrCode = rootView.findViewById(id);
            if (textQrCode == null) {
                break missingId;
            }
            id = R.id.textEditMember;
            TextView textEditMember = rootView.findViewById(id);
            if (textEditMember == null) {
                break missingId;
            }
            id = R.id.textDeleteMember;
            TextView textDeleteMember = rootView.findViewById(id);
            if (textDeleteMember == null) {
                break missingId;
            }
            id = R.id.textVipScore;
            TextView textVipScore = rootView.findViewById(id);
            if (textVipScore == null) {
                break missingId;
            }
            id = R.id.textVipRemark;
            TextView textVipRemark = rootView.findViewById(id);
            if (textVipRemark == null) {
                break missingId;
            }
            id = R.id.textScoreRecord;
            TextView textScoreRecord = rootView.findViewById(id);
            if (textScoreRecord == null) {
                break missingId;
            }
            id = R.id.textCallPhone;
            TextView textCallPhone = rootView.findViewById(id);
            if (textCallPhone == null) {
                break missingId;
            }
            return new CornerDialogBinding((LinearLayout) rootView, textRechargeRecord, textConsumeRecord, textQrCode, textEditMember, textDeleteMember, textVipScore, textVipRemark, textScoreRecord, textCallPhone);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
