/*
 * Toggles the order details panel when an expand or collapse animation finishes, using the
 * button's tag to hold the current state.
 */
package com.syvezo.taxi.passenger.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

import com.syvezo.taxi.R;

class AnimationEndListener implements Animation.AnimationListener {
    AnimationEndListener(TaxiTrackActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	final TaxiTrackActivity activity;

	private final Button button;

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The tag must already hold a Boolean. True means the panel is hidden, so this branch
        // shows it and flips the tag and label, and the else branch does the reverse.
        if ((Boolean) button.getTag()) {
            button.setTag(false);
            button.setText(R.string.map_pack);
            activity.orderInfoView.setVisibility(View.VISIBLE);
        } else {
            button.setTag(true);
            button.setText(R.string.map_expand);
            activity.orderInfoView.setVisibility(View.GONE);
        }

    }

}
