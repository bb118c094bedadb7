/*
 * Shows the proposal passed in the "proposal" intent extra, then appends one inflated row per
 * reply in the optional "reply" extra. The proposal and reply dates use the medium date-time
 * format in the China locale.
 */
package com.syvezo.bus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvezo.bus.R;
import com.syvezo.bus.model.BusProposal;
import com.syvezo.bus.model.BusProposalReply;
import com.syvezo.user.utils.AccountManager;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BusProposalDetailActivity extends Activity {
	private AccountManager userUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_proposal_detail);
		userUtils = AccountManager.getInstance();
		fillProposal();
		showReplies();
	}

	private void fillProposal() {
		BusProposal proposal = (BusProposal) getIntent().getSerializableExtra(
				"proposal");
		TextView person = (TextView) findViewById(R.id.bus_proposal_person);
		// The author field shows the name of the account currently held by AccountManager, not a
		// value read from the proposal.
		person.setText(userUtils.getCurrentUser().getUserName());
		TextView title = (TextView) findViewById(R.id.bus_proposal_title);
		title.setText(proposal.getTitle());
		// Fake bold makes the paint draw the title heavier without needing a bold typeface.
		title.getPaint().setFakeBoldText(true);
		TextView content = (TextView) findViewById(R.id.bus_proposal_content);
		content.setText(proposal.getContent());
		TextView time = (TextView) findViewById(R.id.bus_proposal_time);
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
				DateFormat.MEDIUM, Locale.CHINA);

		time.setText(df.format(proposal.getUpdateTime()));
	}

	private void showReplies() {
		@SuppressWarnings("unchecked")
		List<BusProposalReply> replies = (ArrayList<BusProposalReply>) getIntent()
				.getSerializableExtra("reply");
		// Without a "reply" extra, no reply rows are added and the layout shows only the proposal.
		if (replies != null) {
			LinearLayout layout = (LinearLayout) findViewById(R.id.bus_proposal_layout);
			LayoutInflater inflater = null;
			for (BusProposalReply reply : replies) {
				inflater = LayoutInflater.from(this);
				// The row is inflated with no parent, so its root layout params are not applied;
				// addView below appends rows to the layout in the order of the list.
				View view = inflater.inflate(R.layout.bus_proposal_reply, null);
				TextView replyer = (TextView) view
						.findViewById(R.id.bus_proposal_replier);
				replyer.setText(reply.getReplyPersonName());
				TextView content = (TextView) view
						.findViewById(R.id.bus_proposal_reply_content);
				content.setText(reply.getContent());
				TextView time = (TextView) view
						.findViewById(R.id.bus_proposal_reply_time);
				DateFormat df = DateFormat.getDateTimeInstance(
						DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.CHINA);
				time.setText(df.format(reply.getUpdateTime()));
				layout.addView(view);
			}
		}
	}

	public void back(View view) {
		onBackPressed();
	}
}
