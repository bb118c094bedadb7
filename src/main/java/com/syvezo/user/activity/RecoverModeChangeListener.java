/*
 * Switches the password recovery form between phone and email input when the radio choice changes,
 * so only one of the two fields is visible at a time.
 */
package com.syvezo.user.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.syvezo.user.R;

class RecoverModeChangeListener implements RadioGroup.OnCheckedChangeListener {

    final RecoverPasswordActivity activity;

    RecoverModeChangeListener(RecoverPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Hides the parent of each edit field rather than the field itself, so its whole container
        // goes. GONE also frees its layout space. Any id other than by_phone shows the email
        // field.
        if (id == R.id.by_phone) {
            ((View) activity.phoneEdit.getParent()).setVisibility(View.VISIBLE);
            ((View) activity.emailEdit.getParent()).setVisibility(View.GONE);
        } else {
            ((View) activity.phoneEdit.getParent()).setVisibility(View.GONE);
            ((View) activity.emailEdit.getParent()).setVisibility(View.VISIBLE);
        }
    }

}
