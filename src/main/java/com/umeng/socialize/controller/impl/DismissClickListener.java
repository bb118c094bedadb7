/*
 * Closes the controller's share board whenever the view it is attached to is clicked.
 */
package com.umeng.socialize.controller.impl;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final SocializeController dialog;

        DismissClickListener(SocializeController dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.shareBoard.dismiss();
        }
}
