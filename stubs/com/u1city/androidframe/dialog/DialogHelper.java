/*
 * Stand-in for the maker's dialog helper (not served): material-dialogs builders with the
 * confirm and cancel buttons named.
 */
package com.u1city.androidframe.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

public class DialogHelper {
    private static final DialogHelper INSTANCE = new DialogHelper();

    public static DialogHelper getInstance() {
        return INSTANCE;
    }

    public Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder extends MaterialDialog.Builder {

        Builder(Context context) {
            super(context);
            positiveText("确定");
            negativeText("取消");
        }

        @Override
        public Builder title(@NonNull CharSequence title) {
            super.title(title);
            return this;
        }

        @Override
        public Builder adapter(@NonNull RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
            super.adapter(adapter, layoutManager);
            return this;
        }

        /**
         * The only button: confirm.
         */
        public Builder onConfirm(@NonNull MaterialDialog.SingleButtonCallback callback) {
            negativeText = null;
            onPositive(callback);
            return this;
        }
    }
}
