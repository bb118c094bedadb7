/*
 * Lists the user's proposals in a pull-to-refresh list and loads them through BusManager when the
 * screen opens and on every pull. Tapping a row opens that proposal's detail screen. Proposals in
 * state "2" first have their replies fetched behind a modal progress dialog, and the prepared
 * intent goes to the reply callback. A proposal created in BusProposalEditActivity comes back
 * through onActivityResult and is inserted at the top.
 */
package com.syvezo.bus.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syvezo.bus.R;
import com.syvezo.bus.data.BusManager;
import com.syvezo.bus.model.BusProposal;
import com.syvezo.common.utils.ToastUtils;
import com.syvezo.user.utils.AccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户反馈
 */
public class BusProposalActivity extends Activity implements PullToRefreshBase.OnRefreshListener<ListView>,
		AdapterView.OnItemClickListener {
	private AccountManager userUtils;
	private BusManager proposalService;
	/**
	 * Proposals in display order; after each change here, notifyDataSetChanged is called on the
	 * adapter so the list redraws.
	 */
	List<BusProposal> proposals = new ArrayList<BusProposal>();
	BaseAdapter adapter = new ProposalListAdapter(this);
	PullToRefreshListView pullToRefreshList;
	ProgressDialog progressDialog;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_proposal);
		userUtils = AccountManager.getInstance();
		proposalService = BusManager.getInstance();
		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.bus_proposal_list);
		listView = pullToRefreshList.getRefreshableView();
		pullToRefreshList.setAdapter(adapter);
		pullToRefreshList.setOnRefreshListener(this);
		pullToRefreshList.setOnItemClickListener(this);
		// The refresh handler is called directly so the first load happens without the user
		// pulling.
		onRefresh(pullToRefreshList);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		proposalService.queryProposals(new ProposalLoadCallback(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Click positions include the pull-to-refresh list's header rows, so the header count is
		// subtracted to index proposals; e.g. one header and position 3 gives proposals.get(2).
		int i = listView.getHeaderViewsCount();
		BusProposal bp = proposals.get(position - i);
		Intent intent = new Intent(this, BusProposalDetailActivity.class);
		intent.putExtra("proposal", bp);
		if ("2".equalsIgnoreCase(bp.getState())) {
			// The dialog cannot be cancelled, so it blocks input until something dismisses it; the
			// detail intent is handed to the reply callback instead of being started here.
			progressDialog = ProgressDialog.show(BusProposalActivity.this,
					null, getString(R.string.bus_progress_loading), false,
					false);
			proposalService.queryProposalReplies(bp.getId(), new ProposalReplyCallback(this, intent));
		} else {
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			BusProposal proposal = (BusProposal) data
					.getSerializableExtra("proposal");
			// Index 0 puts the new proposal first without reloading the list from BusManager.
			proposals.add(0, proposal);
			adapter.notifyDataSetChanged();
			ToastUtils.show(R.string.toast_bus_proposal_create);
		}
	}

	public void toEditBusProposal(View view) {
		startActivityForResult(
				new Intent(BusProposalActivity.this,
						BusProposalEditActivity.class), 0);
	}

	public void back(View view) {
		onBackPressed();
	}
}
