/*
 * A focusable, full-width popup with two single-choice lists. The left list shows the provinces
 * from RegionManager, and tapping a province reloads the right list with that province's cities.
 * Tapping a city records it as the choice. The confirm button reports the province and city to the
 * listener, but only once a city has been picked. Either button dismisses the popup, and
 * setSelectedCity can check both lists before the popup is shown.
 */
package com.syvezo.common.views;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syvezo.common.R;
import com.syvezo.common.utils.RegionManager;
import com.syvezo.common.views.city.CitySelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择弹出框：左列省份，右列所选省份的城市，确定后通知所选的省份和城市.
 * 
 */
public class CityPickerPopup extends PopupWindow implements AdapterView.OnItemClickListener, View.OnClickListener {

	private final Activity activity;
	private final ListView provinceList;
	private final ListView cityList;
	private final List<String> provinces;
	/**
	 * Replaced on every showCities call. City clicks index into it, so it must always be the list
	 * behind the current city adapter.
	 */
	private List<String> cities = new ArrayList<String>();

	private String selectedProvince;
	private String selectedCity;

	private CitySelectListener listener;

	public CityPickerPopup(Activity activity) {
		super(activity.getLayoutInflater().inflate(R.layout.city_select_view, null), LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		this.activity = activity;
		View view = getContentView();
		provinceList = (ListView) view.findViewById(R.id.province);
		cityList = (ListView) view.findViewById(R.id.city);
		provinces = RegionManager.getInstance().getProvinces();
		provinceList.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice,
				provinces));
		provinceList.setOnItemClickListener(this);
		cityList.setOnItemClickListener(this);
		view.findViewById(R.id.confirm_btn).setOnClickListener(this);
		view.findViewById(R.id.cancel_btn).setOnClickListener(this);
	}

	public void setOnCitySelectListener(CitySelectListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置当前选中的城市.
	 */
	public void setSelectedCity(String province, String city) {
		// showCities clears selectedCity, so the city has to be assigned after this call and not
		// before it.
		showCities(province);
		provinceList.setItemChecked(provinces.indexOf(province), true);
		cityList.setItemChecked(cities.indexOf(city), true);
		selectedCity = city;
	}

	private void showCities(String province) {
		selectedProvince = province;
		// Switching province drops the earlier city, so confirm can never report a city that
		// belongs to a different province.
		selectedCity = null;
		cities = RegionManager.getInstance().getCitiesOf(province);
		cityList.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice, cities));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both lists share this listener, and the parent view tells which list was tapped.
		if (parent == provinceList) {
			showCities(provinces.get(position));
		} else {
			selectedCity = cities.get(position);
		}
	}

	@Override
	public void onClick(View view) {
		// Cancel, or confirm with no city picked, only dismisses the popup and notifies no one.
		if (view.getId() == R.id.confirm_btn && selectedCity != null && listener != null) {
			listener.onCitySelected(selectedProvince, selectedCity);
		}
		dismiss();
	}
}
