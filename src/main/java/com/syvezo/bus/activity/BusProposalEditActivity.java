/*
 * Collects a title and content, checks that both are non-blank, then submits them through
 * BusManager while a modal progress dialog is shown; the callback built with this activity handles
 * the result.
 */
package com.syvezo.bus.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.syvezo.bus.R;
import com.syvezo.bus.data.BusManager;

/**
 * 意见反馈编辑界面，提交用户输入的标题和内容
 */
public class BusProposalEditActivity extends Activity {
	private BusManager proposalService;
	private EditText titleEdit;
	private EditText contentEdit;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_proposal_edit);
		proposalService = BusManager.getInstance();
		titleEdit = (EditText) findViewById(R.id.bus_proposal_title);
		contentEdit = (EditText) findViewById(R.id.bus_proposal_content);
	}

	public void doSubmit(View view) {
		// Errors from a previous attempt are cleared so that only the fields still failing are
		// marked.
		titleEdit.setError(null);
		contentEdit.setError(null);
		String title = titleEdit.getText().toString().trim();
		String content = contentEdit.getText().toString().trim();
		boolean cancel = false;
		View focusView = null;
		// The text is trimmed before this check, so a field holding only spaces counts as empty.
		if (TextUtils.isEmpty(title)) {
			titleEdit.setError(getString(R.string.error_field_required));
			focusView = titleEdit;
			cancel = true;
		}
		if (TextUtils.isEmpty(content)) {
			contentEdit.setError(getString(R.string.error_field_required));
			// Content is checked second, so when both fields are empty, focus goes to the content
			// field.
			focusView = contentEdit;
			cancel = true;
		}
		if (cancel) {
			focusView.requestFocus();
		} else {
			submitProposal(title, content);
		}
	}

	/**
	 * 校验通过后提交意见反馈并显示进度框
	 */
	private void submitProposal(String title, String content) {
		progressDialog = ProgressDialog.show(BusProposalEditActivity.this,
				null, getString(R.string.bus_progress_proposal_submitting),
				false, false);
		proposalService.submitProposal(title, content, new ProposalEditCallback(this));
	}
	public void back(View view) {
		onBackPressed();
	}
}
