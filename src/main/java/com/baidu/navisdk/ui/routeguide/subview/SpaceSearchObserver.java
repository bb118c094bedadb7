/*
 * Reacts to catalog space search results for the route-guidance space search view. Only events 258
 * and 259 of type 3 are handled. On 258, logged as a success, it passes the POI list to the view,
 * dismisses the loading indicator and resets the refresh icon. It also marks the search as
 * started, makes the refresh button clickable again and increments the view's search counter. On
 * 259, logged as a failure, it either shows an error toast or, when the failed search had net mode
 * 0 and a network is available, reissues the search with the view's current catalog id and search
 * circle.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.comapi.poisearch.BNPoiSearcher;
import com.baidu.navisdk.comapi.poisearch.BNPoiSearcherObserver;
import com.baidu.navisdk.ui.routeguide.control.RGViewController;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.jar.JarUtils;

class SpaceSearchObserver implements BNPoiSearcherObserver {
	final RGSpaceSearchView rgSpaceSearchView;

	SpaceSearchObserver(RGSpaceSearchView view) {
		this.rgSpaceSearchView = view;
	}

	@Override
	public void update(BNSubject subject, int type, int event, Object arg) {
		LogUtil.e("RouteGuide", "event:" + event);
		// Any other type, and any event besides 258 and 259, does nothing beyond the log line
		// above.
		if(3 == type) {
			switch(event) {
			case 258:
				LogUtil.e("RouteGuide", "searchSpace. asynSpaceSearchByCatalog success, netmode = " + ((BNPoiSearcherObserver.SearchArg)arg).mNetMode);
				String tipText = "";
				// A non-empty list gives the head string, then the count, then the tail string, so
				// 5 results give head + "5" + tail. An empty list uses the no-result string.
				if(((BNPoiSearcherObserver.SearchArg)arg).mPoiList.size() > 0) {
					tipText = JarUtils.getResources().getString(R.string.nsdk_string_rg_space_search_result_tip_head) + ((BNPoiSearcherObserver.SearchArg)arg).mPoiList.size() + JarUtils.getResources().getString(R.string.nsdk_string_rg_space_search_result_tip_tail);
				} else {
					tipText = JarUtils.getResources().getString(R.string.nsdk_string_rg_space_search_no_result);
				}

				// The POI list is handed to the view before the button is re-enabled, so a refresh
				// cannot be clicked while the previous result is still being applied.
				this.rgSpaceSearchView.updateBkgLayer(((BNPoiSearcherObserver.SearchArg)arg).mPoiList);
				RGViewController.getInstance().dismissLoading();
				this.rgSpaceSearchView.setSearchRefreshIcon(R.drawable.nsdk_drawable_rg_space_search_refresh_normal);
				this.rgSpaceSearchView.mbSearchStarted = true;
				this.rgSpaceSearchView.mSearchRefreshBtn.setClickable(true);
				this.rgSpaceSearchView.mSearchCnt++;
				break;
			case 259:
				LogUtil.e("RouteGuide", "searchSpace. asynSpaceSearchByCatalog failed, netmode = " + ((BNPoiSearcherObserver.SearchArg)arg).mNetMode);
				// When the network is down, the toast is shown and loading ends. Otherwise loading
				// stays visible for the reissued search.
				if(((BNPoiSearcherObserver.SearchArg)arg).mNetMode == 0) {
					if(!NetworkUtils.isNetworkAvailable(this.rgSpaceSearchView.mActivity)) {
						TipTool.onCreateToastDialog(this.rgSpaceSearchView.mActivity, JarUtils.getResources().getString(R.string.nsdk_string_rg_space_search_network_error));
						RGViewController.getInstance().dismissLoading();
					} else {
						// offline search failed, retry online
						LogUtil.e("RouteGuide", "searchSpace. asynSpaceSearchByCatalog try ONLINE");
						boolean started = false;
						started = BNPoiSearcher.getInstance().asynSpaceSearchByCatalog(this.rgSpaceSearchView.mCurrentCatalogID, this.rgSpaceSearchView.mSearchCircle, 20, 1);
						// A retry that did not start is treated as the end of the search, so the
						// loading indicator is dismissed here instead of being left to a later
						// event.
						if(!started) {
							RGViewController.getInstance().dismissLoading();
						}
					}
				} else {
					// Any other net mode ends the search with the failure toast.
					LogUtil.e("RouteGuide", "searchSpace. asynSpaceSearchByCatalog failed when ONLINE");
					TipTool.onCreateToastDialog(this.rgSpaceSearchView.mActivity, JarUtils.getResources().getString(R.string.nsdk_string_rg_space_search_failed));
					RGViewController.getInstance().dismissLoading();
				}
			}
		}

	}
}
