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
        if (id == R.id.by_phone) {
            activity.phoneLayout.setVisibility(View.VISIBLE);
            activity.emailLayout.setVisibility(View.GONE);
        } else {
            activity.phoneLayout.setVisibility(View.GONE);
            activity.emailLayout.setVisibility(View.VISIBLE);
        }
    }

}
