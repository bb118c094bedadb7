/*
 * Shows the bus section's extra menu: three buttons, for bulletins, proposals and alarm settings,
 * that each open their own screen through one click handler that dispatches on view id.
 */
package com.syvezo.bus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.syvezo.bus.R;

public class BusMoreFragment extends Fragment implements View.OnClickListener {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bus_more_fragment, container,
				false);

		view.findViewById(R.id.bus_bulletin_btn).setOnClickListener(this);
		view.findViewById(R.id.bus_proposal_btn).setOnClickListener(this);
		((Button) view.findViewById(R.id.bus_alarm_btn))
				.setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View v) {
		// Other ids are ignored, and each tap starts a new activity without finishing the host.
		int viewId = v.getId();
		if (viewId == R.id.bus_bulletin_btn) {
			startActivity(new Intent(getActivity(), BusBulletinActivity.class));
		} else if (viewId == R.id.bus_proposal_btn) {
			startActivity(new Intent(getActivity(), BusProposalActivity.class));
		} else if (viewId == R.id.bus_alarm_btn) {
			startActivity(new Intent(getActivity(), BusAlarmSettingActivity.class));
		}
	}

}
