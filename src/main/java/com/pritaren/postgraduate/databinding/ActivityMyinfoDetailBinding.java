/*
 * Holds typed references to the eight named children of the user info detail layout, whose root is
 * a LinearLayout. Both inflate methods inflate the layout and pass its root to bind. bind looks up
 * each child by id in field order and constructs the binding only after all eight are found. The
 * first missing id stops the search and is reported by resource name in a NullPointerException, so
 * a returned binding never holds a null field.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.obdera.baseui.widget.CircleImageView;
import com.pritaren.postgraduate.R;

public final class ActivityMyinfoDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView closeImg;

    @NonNull
    public final ImageView isShowImg;

    @NonNull
    public final CircleImageView ivUserTouxiang;

    @NonNull
    public final TextView mydetailTv;

    @NonNull
    public final TextView myhomeTv;

    /**
     * The lookup result is assigned to a ViewPager variable, so the view with id myinfo_vp must be
     * a ViewPager or a subclass. A view of another type fails with ClassCastException at its
     * lookup in bind.
     */
    @NonNull
    public final ViewPager myinfoVp;

    @NonNull
    public final TextView tvSign;

    @NonNull
    public final TextView userNameTv;

    private ActivityMyinfoDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeImg,
                                        @NonNull ImageView isShowImg, @NonNull CircleImageView ivUserTouxiang,
                                        @NonNull TextView mydetailTv, @NonNull TextView myhomeTv, @NonNull ViewPager myinfoVp,
                                        @NonNull TextView tvSign, @NonNull TextView userNameTv) {
        this.rootView = rootView;
        this.closeImg = closeImg;
        this.isShowImg = isShowImg;
        this.ivUserTouxiang = ivUserTouxiang;
        this.mydetailTv = mydetailTv;
        this.myhomeTv = myhomeTv;
        this.myinfoVp = myinfoVp;
        this.tvSign = tvSign;
        this.userNameTv = userNameTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMyinfoDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and no attachment, so the caller must add getRoot() to
        // a window or parent itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyinfoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Passing the parent with attach false lets the inflater create layout params from it
        // without adding the view, so bind always sees the layout root. addView then attaches the
        // root when asked, which requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_myinfo_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMyinfoDetailBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // The search order matches the constructor's argument order. If close_img and isShow_img
        // are found but iv_user_touxiang is not, id still holds iv_user_touxiang when the break
        // runs, and the remaining five lookups are skipped.
        missingId: {
            id = R.id.close_img;
            ImageView closeImg = rootView.findViewById(id);
            if (closeImg == null) {
                break missingId;
            }

            id = R.id.isShow_img;
            ImageView isShowImg = rootView.findViewById(id);
            if (isShowImg == null) {
                break missingId;
            }

            id = R.id.iv_user_touxiang;
            CircleImageView ivUserTouxiang = rootView.findViewById(id);
            if (ivUserTouxiang == null) {
                break missingId;
            }

            id = R.id.mydetail_tv;
            TextView mydetailTv = rootView.findViewById(id);
            if (mydetailTv == null) {
                break missingId;
            }

            id = R.id.myhome_tv;
            TextView myhomeTv = rootView.findViewById(id);
            if (myhomeTv == null) {
                break missingId;
            }

            id = R.id.myinfo_vp;
            ViewPager myinfoVp = rootView.findViewById(id);
            if (myinfoVp == null) {
                break missingId;
            }

            id = R.id.tv_sign;
            TextView tvSign = rootView.findViewById(id);
            if (tvSign == null) {
                break missingId;
            }

            id = R.id.user_name_tv;
            TextView userNameTv = rootView.findViewById(id);
            if (userNameTv == null) {
                break missingId;
            }

            return new ActivityMyinfoDetailBinding((LinearLayout) rootView, closeImg, isShowImg,
                    ivUserTouxiang, mydetailTv, myhomeTv, myinfoVp, tvSign, userNameTv);
        }
        // This line is reached only through a break, so id always holds the failed lookup. The
        // message gets the resource name, not the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
