/*
 * Right-hand sliding-menu fragment that lists selectable cities, grouped by province, in an
 * ExpandableListView. onCreate fills two parallel lists, provinces and cities. Index 0 is a
 * location group holding the selected city or an unknown label, and later indexes come from the
 * service_city XML resource. The adapter and ChildClickListener index both lists together, so the
 * lists must keep the same order and length. A child tap ends in selectCity, which asks
 * RegionManager for the new city's server info while a non-cancelable progress dialog is shown.
 */
package com.syvezo.activity;

import android.app.ProgressDialog;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.syvezo.common.utils.RegionManager;

import insigma.waybook.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public class HomePageRightSlidingMenu extends Fragment {

    RegionManager cityManager;
    /**
     * Group titles; the title at index i names the group whose cities are at index i of cities.
     */
    List<String> provinces = new ArrayList<String>();
    List<List<String>> cities = new ArrayList<List<String>>();
    /**
     * Set by selectCity and left showing; nothing in this class dismisses it.
     */
    ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cityManager = RegionManager.getInstance();
        loadCities();
    }

    /**
     * Called once from onCreate. The lists are never cleared, so a second call would append
     * duplicate groups.
     */
    public void loadCities() {
        provinces.add(getString(R.string.location_info));
        List<String> gps = new ArrayList<String>();
        if (cityManager.isSelectionMade()) {
            gps.add(cityManager.getSelectedCity());
        } else {
            gps.add(getString(R.string.unknown));
        }
        cities.add(gps);
        // Reads province elements that contain city elements; only the first attribute of each is
        // used, whatever its name.
        XmlResourceParser parser = getResources().getXml(R.xml.service_city);
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // Other start tags, such as the root element, are passed over by the outer
                        // loop's next call.
                        if (parser.getName().equals("province")) {
                            String province = parser.getAttributeValue(0);
                            List<String> cityList = new ArrayList<String>();
                            eventType = parser.next();
                            // Consumes events up to the matching province end tag and collects the
                            // city start tags along the way.
                            while (!(eventType == XmlPullParser.END_TAG && parser.getName().equals("province"))) {
                                if (eventType == XmlPullParser.START_TAG && parser.getName().equals("city")) {
                                    String city = parser.getAttributeValue(0);
                                    cityList.add(city);
                                }
                                eventType = parser.next();
                            }
                            // Each province is appended together with its cities, which keeps the
                            // two lists aligned.
                            provinces.add(province);
                            cities.add(cityList);
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_menu_fragment_right, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ExpandableListView listView = (ExpandableListView) getView().findViewById(R.id.city_list);
        listView.setAdapter(new CityListAdapter());
        // All groups are expanded up front, and GroupClickListener then blocks collapsing them.
        for (int i = 0; i < provinces.size(); i++) {
            listView.expandGroup(i);
        }
        listView.setGroupIndicator(null);
        listView.setDivider(null);
        listView.setOnGroupClickListener(new GroupClickListener(this));
        listView.setOnChildClickListener(new ChildClickListener(this));
    }

    public void selectCity(String province, String city) {
        // Choosing the city already in use skips the server request and only runs the activity's
        // back handling.
        if (city.equalsIgnoreCase(cityManager.getCurrentCity())) {
            getActivity().onBackPressed();
            return;
        }
        // The final false makes the dialog non-cancelable, so the user has to wait for the switch.
        progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.progress_updating_server), false, false);
        // CitySwitchCallback receives this fragment and the chosen city name.
        cityManager.requestServerInfo(province, city, new CitySwitchCallback(this, city));
    }

    class CityListAdapter extends BaseExpandableListAdapter {

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return cities.get(groupPosition).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are positions and hasStableIds returns true. This class never changes the lists
            // after onCreate, so a position keeps naming the same entry.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                // Inflated without a parent, so layout params on the row root are ignored.
                // Recycled rows are reused and only their text is reset.
                view = LayoutInflater.from(getActivity()).inflate(R.layout.child_view, null);
            }
            TextView textView = (TextView) view.findViewById(R.id.child_text);
            textView.setText(getChild(groupPosition, childPosition).toString());
            return view;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return cities.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return provinces.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return provinces.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            View view = convertView;

            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.group_view, null);
            }
            TextView textView = (TextView) view.findViewById(R.id.group_text);
            textView.setText(getGroup(groupPosition).toString());
            return view;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    }

}
