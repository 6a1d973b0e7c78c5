// Stand-in for com.timmy.tdialog.TDialog (TDialog 2.x, not served): a DialogFragment built from a layout by
// its Builder, with bind and click listeners. Obfuscated names kept: TDialog.a_2 = Builder, g() = getTag,
// l() = show; Builder a(layout), b(width px), c(height px), d(gravity), a(tag), a(cancel outside),
// a(dim amount), a(ids...) = addOnClickListener, a(listener) = set*Listener, a() = create.
package com.timmy.tdialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

public class TDialog extends DialogFragment {
    private FragmentManager fragmentManager;
    private int layoutRes;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int gravity = Gravity.CENTER;
    private float dimAmount = 0.2f;
    private boolean cancelableOutside = true;
    private String tag = "TDialog";
    private int[] clickIds = new int[0];
    private OnBindViewListener bindViewListener;
    private OnViewClickListener viewClickListener;
    private DialogInterface.OnDismissListener dismissListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        final View view = inflater.inflate(layoutRes, container, false);
        final BindViewHolder holder = new BindViewHolder(view, this);
        if (bindViewListener != null) {
            bindViewListener.bindView(holder);
        }
        for (int id : clickIds) {
            View clickable = view.findViewById(id);
            if (clickable != null) {
                clickable.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewClickListener != null) {
                            viewClickListener.onViewClick(holder, v, TDialog.this);
                        }
                    }
                });
            }
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancelableOutside);
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = width;
                params.height = height;
                params.gravity = gravity;
                params.dimAmount = dimAmount;
                window.setAttributes(params);
            }
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    public String getDialogTag() {
        return tag;
    }

    public String g() {
        return getDialogTag();
    }

    public TDialog show() {
        fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        return this;
    }

    public TDialog l() {
        return show();
    }

    /**
     * This Builder only writes fields of one held TDialog; the library's Builder also offers
     * setScreenWidthAspect, setScreenHeightAspect and setDialogView, which are absent here.
     */
    public static class Builder {
        private final TDialog dialog = new TDialog();

        public Builder(FragmentManager fragmentManager) {
            dialog.fragmentManager = fragmentManager;
        }

        public Builder setLayoutRes(int layoutRes) {
            dialog.layoutRes = layoutRes;
            return this;
        }

        public Builder a(int layoutRes) {
            return setLayoutRes(layoutRes);
        }

        public Builder setWidth(int widthPx) {
            dialog.width = widthPx;
            return this;
        }

        public Builder b(int widthPx) {
            return setWidth(widthPx);
        }

        public Builder setHeight(int heightPx) {
            dialog.height = heightPx;
            return this;
        }

        public Builder c(int heightPx) {
            return setHeight(heightPx);
        }

        public Builder setGravity(int gravity) {
            dialog.gravity = gravity;
            return this;
        }

        public Builder d(int gravity) {
            return setGravity(gravity);
        }

        public Builder setTag(String tag) {
            dialog.tag = tag;
            return this;
        }

        public Builder a(String tag) {
            return setTag(tag);
        }

        public Builder setCancelableOutside(boolean cancel) {
            dialog.cancelableOutside = cancel;
            return this;
        }

        public Builder a(boolean cancel) {
            return setCancelableOutside(cancel);
        }

        public Builder setDimAmount(float dim) {
            dialog.dimAmount = dim;
            return this;
        }

        public Builder a(float dim) {
            return setDimAmount(dim);
        }

        public Builder addOnClickListener(int... ids) {
            dialog.clickIds = ids;
            return this;
        }

        public Builder a(int... ids) {
            return addOnClickListener(ids);
        }

        public Builder setOnBindViewListener(OnBindViewListener listener) {
            dialog.bindViewListener = listener;
            return this;
        }

        public Builder a(OnBindViewListener listener) {
            return setOnBindViewListener(listener);
        }

        public Builder a(final com.timmy.tdialog.a.a_2 listener) {
            return setOnBindViewListener(new OnBindViewListener() {
                @Override
                public void bindView(BindViewHolder viewHolder) {
                    listener.a(viewHolder);
                }
            });
        }

        public Builder setOnViewClickListener(OnViewClickListener listener) {
            dialog.viewClickListener = listener;
            return this;
        }

        public Builder a(final com.timmy.tdialog.a.b_2 listener) {
            return setOnViewClickListener(new OnViewClickListener() {
                @Override
                public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                    listener.a(viewHolder, view, tDialog);
                }
            });
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dialog.dismissListener = listener;
            return this;
        }

        public Builder a(DialogInterface.OnDismissListener listener) {
            return setOnDismissListener(listener);
        }

        public TDialog create() {
            return dialog;
        }

        public TDialog a() {
            return create();
        }
    }

    /** The Builder under the obfuscated name the code uses. */
    public static class a_2 extends Builder {
        public a_2(FragmentManager fragmentManager) {
            super(fragmentManager);
        }
    }
}
