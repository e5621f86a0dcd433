// Replacement for the styled-dialog library (not served here): the title stands in a header of
// the given colour above the description or custom view, in a dialog built by the served
// material-dialogs.
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;

public class MaterialStyledDialog {
    public static class Builder {
        private final Context context;
        private final MaterialDialog.Builder dialog;
        private String title = "";
        private String description;
        private View customView;
        private int headerColor;

        public Builder(Context context) {
            this.context = context;
            this.dialog = new MaterialDialog.Builder(context);
        }

        /** Styles only the original's dialog. */
        public Builder m(boolean flag) {
            return this;
        }

        /** Styles only the original's dialog. */
        public Builder n(boolean flag) {
            return this;
        }

        /**
         * The style is ignored here; in the library, setStyle chooses the header's layout.
         */
        public Builder setStyle(Style style) {
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setHeaderColor(int colorRes) {
            headerColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.cancelable(cancelable);
            return this;
        }

        public Builder setPositiveText(String text) {
            dialog.positiveText(text);
            return this;
        }

        public Builder onPositive(MaterialDialog.SingleButtonCallback callback) {
            dialog.onPositive(callback);
            return this;
        }

        public Builder setNegativeText(String text) {
            dialog.negativeText(text);
            return this;
        }

        public Builder onNegative(MaterialDialog.SingleButtonCallback callback) {
            dialog.onNegative(callback);
            return this;
        }

        public MaterialDialog show() {
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            TextView header = new TextView(context);
            header.setText(title);
            header.setTextSize(20);
            header.setTextColor(0xFFFFFFFF);
            header.setBackgroundColor(headerColor);
            header.setPadding(48, 48, 48, 48);
            content.addView(header);
            if (description != null) {
                TextView text = new TextView(context);
                text.setText(description);
                text.setPadding(48, 32, 48, 0);
                content.addView(text);
            }
            if (customView != null) content.addView(customView);
            return dialog.customView(content, true).show();
        }
    }
}
