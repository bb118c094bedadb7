/*
 * Stands in for android-wheel's adapter interface (kankan.wheel.widget.adapters.WheelViewAdapter): the items a
 * WheelView shows; the supertype of all the wheel adapters.
 */
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

    /** getItemsCount */
    int b();

    /** The view of item index, reusing convertView when it is given. */
    View getItem(int index, View convertView, ViewGroup parent);
}
