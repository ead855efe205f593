/*
 * Wraps AlertDialog.Builder in a fluent builder whose dialogs ignore back presses and outside
 * touches, and adds an optional custom layout. layout() only records the resource id and installs
 * an empty FrameLayout as the dialog's view. After the AlertDialog is created, configureDlg
 * inflates the resource into that frame and then hands the frame to the init listener. A positive
 * button built with an OnLayoutListener receives the same frame, so its handler can read the
 * inflated views.
 */
package hr.talravo.xspark.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.util.List;

public class XDialog {

    public static interface OnSelectListener<T> {
        /**
         * XSelectionDialog passes -1 and an empty string here when nothing is checked.
         */
        public void onSelect(int item, T value);
    }

    public static interface OnMultiSelectListener<T> {
        public void onSelect(List<T> items);
    }

    public static interface OnLayoutListener {
        public void onLayoutAction(FrameLayout layoutFrameView);
    }

    public static interface OnActionListener {
        public void onAction();
    }

    public static class Builder {
        private AlertDialog.Builder builder;
        private FrameLayout frameView;
        /**
         * Used by configureDlg, and only when frameView has been set by layout().
         */
        private int layoutId;
        private OnLayoutListener initLayoutListener;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            builder = new AlertDialog.Builder(context);
        }

        public Builder icon(@DrawableRes int iconId) {
            builder.setIcon(iconId);
            return this;
        }

        public Builder iconTinted(@DrawableRes int iconId, int color) {
            Drawable drawable = builder.getContext().getResources().getDrawable(iconId);

            if (drawable != null) {
                // mutate() gives this drawable its own state, so the color filter does not tint
                // other users of the same cached drawable.
                drawable.mutate();
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }

            builder.setIcon(drawable);
            return this;
        }

        public Builder title(String text) {
            builder.setTitle(text);
            return this;
        }

        public Builder message(String text) {
            builder.setMessage(text);
            return this;
        }

        /**
         * Calling this again replaces both the id and the frame. The button handler reads
         * frameView when clicked, so layout() can be called before or after positiveButton().
         */
        public Builder layout(int layoutId) {
            this.layoutId = layoutId;
            frameView = new FrameLayout(builder.getContext());
            builder.setView(frameView);
            return this;
        }

        public Builder layout(int layoutId, OnLayoutListener onLayout) {
            layout(layoutId);
            // The listener runs after the layout is inflated, once each time build() or show() is
            // called.
            initLayoutListener = onLayout;
            return this;
        }

        public Builder positiveButton(String text, final OnActionListener listener) {
            builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onAction();
                    }
                }
            });
            return this;
        }

        public Builder positiveButton(String text, final OnLayoutListener listener) {
            builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Does nothing when layout() was never called.
                    if (listener != null && frameView != null) {
                        listener.onLayoutAction(frameView);
                    }
                }
            });
            return this;
        }


        public Builder negativeButton(String text, final OnActionListener listener) {
            builder.setNegativeButton(text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onAction();
                    }
                }
            });
            return this;
        }

        public Builder negativeButton(String text) {
            // With a null listener, the button only dismisses the dialog.
            builder.setNegativeButton(text, null);
            return this;
        }

        /**
         * Uses the created dialog's inflater, so it can only run after create(). build() and
         * show() both call it before the dialog is displayed.
         */
        protected void configureDlg(AlertDialog dlg) {
            if (frameView != null) {
                LayoutInflater inflater = dlg.getLayoutInflater();
                inflater.inflate(layoutId, frameView);

                if (initLayoutListener != null) {
                    initLayoutListener.onLayoutAction(frameView);
                }
            }
        }

        public AlertDialog build() {
            AlertDialog dlg = builder.create();

            dlg.setCanceledOnTouchOutside(false);
            dlg.setCancelable(false);

            configureDlg(dlg);

            return dlg;
        }

        /**
         * Same steps as build(), followed by show().
         */
        public AlertDialog show() {
            AlertDialog dlg = builder.create();

            dlg.setCanceledOnTouchOutside(false);
            dlg.setCancelable(false);

            configureDlg(dlg);

            dlg.show();
            return dlg;
        }
    }
}
