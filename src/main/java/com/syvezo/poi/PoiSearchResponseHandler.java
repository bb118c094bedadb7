/*
 * Handles the reply to a request made by searchPoi and updates the shared state of
 * PoiSearchNearbyActivity. The overload without a Throwable closes any dialog and restores the
 * "more" text. It then parses the body into a PoiResponse and, on status 0, appends the results,
 * advances pageNum and decides whether more pages remain. The overload with a Throwable restores
 * the footer or closes the dialog, then shows a failure toast.
 */
package com.syvezo.poi;

import android.app.ProgressDialog;
import android.view.View;

import com.b.a.a.au;
import com.syvezo.common.utils.JsonUtils;
import com.syvezo.common.utils.ToastUtils;

import org.apache.http.Header;

class PoiSearchResponseHandler extends au {

    final PoiSearchNearbyActivity activity;

    /**
     * Null when the request came from the footer rather than from a first page.
     */
    private final ProgressDialog progressDialog;

    PoiSearchResponseHandler(PoiSearchNearbyActivity activity, ProgressDialog dialog) {
        super();
        this.activity = activity;
        this.progressDialog = dialog;
    }

    @Override
    public void a(int statusCode, Header[] headers, String responseBody) {
        if(progressDialog != null) {
            progressDialog.cancel();
        }
        // Reset before parsing, so the footer never stays in its loading state, even when the body
        // cannot be parsed.
        this.activity.moreText.setVisibility(View.VISIBLE);
        this.activity.loadLayout.setVisibility(View.GONE);
        PoiResponse poiResponse = (PoiResponse) JsonUtils.fromJsonString(responseBody, PoiResponse.class);
        // A null PoiResponse leaves poiList and pageNum untouched and shows no message.
        if(poiResponse != null) {
            if(poiResponse.status != 0) {
                ToastUtils.showShortToast(poiResponse.message);
            } else {
                this.activity.poiList.addAll(poiResponse.results);
                this.activity.pageNum++;
                // More pages remain while fewer results are held than total; e.g. with total 25
                // the footer shows after 10 and 20 items and hides at 25.
                if(this.activity.poiList.size() < poiResponse.total) {
                    this.activity.showFooter();
                } else {
                    this.activity.hideFooter();
                }
                this.activity.poiAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void a(int statusCode, Header[] headers, String responseBody, Throwable error) {
        // pageNum above 0 means a page has already loaded, so only the footer needs restoring;
        // otherwise the first-page dialog, if any, is closed.
        if(this.activity.pageNum > 0) {
            this.activity.moreText.setVisibility(View.VISIBLE);
            this.activity.loadLayout.setVisibility(View.GONE);
        } else if(progressDialog != null) {
            progressDialog.cancel();
        }
        ToastUtils.showShortToast(R.string.toast_get_poi_result_fail);
    }
}
