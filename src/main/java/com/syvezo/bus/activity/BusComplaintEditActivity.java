/*
 * Lets the user write a complaint about the line currently selected in BusManager and submit it.
 * doSubmit rejects blank text with an inline error. Otherwise it shows a progress dialog and calls
 * submitComplaint with the last known location, the line id and the trimmed text.
 * ComplaintSubmitCallback receives the result.
 */
package com.syvezo.bus.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.syvezo.bus.R;
import com.syvezo.bus.data.BusManager;
import com.syvezo.common.utils.LocationService;

public class BusComplaintEditActivity extends Activity {
    private EditText contentEdit;
    private BusManager busManager;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_complaint_edit);
        busManager = BusManager.getInstance();
        ((TextView) findViewById(R.id.bus_complaint_title)).setText(busManager.getSelectedLine().getLineName());
        contentEdit = (EditText) findViewById(R.id.bus_complaint_content);
    }

    public void doSubmit(View v) {
        // Clears an earlier error so a corrected field does not keep the old message.
        contentEdit.setError(null);
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            contentEdit.setError(getString(R.string.error_field_required));
            contentEdit.requestFocus();
        } else {
            // Cancelable is false, so the user cannot dismiss the dialog; the field keeps the
            // reference to it.
            progressDialog = ProgressDialog.show(this, null, getString(R.string.bus_progress_complaint_submitting), false, false);
            BDLocation location = LocationService.getInstance().getLastLocation();
            // With no location yet, both coordinates are sent as 0.0.
            busManager.submitComplaint(location == null ? 0.0 : location.getLongitude(), location == null ? 0.0 : location.getLatitude(),
                    busManager.getSelectedLine().getId(), content, new ComplaintSubmitCallback(this));
        }
    }

    public void back(View view) {
        onBackPressed();
    }
}
