/*
 * Stands in for android-wheel's AbstractWheelTextAdapter (kankan.wheel.widget.adapters), obfuscated member names
 * where the app uses them: an item is a view inflated from a layout (or a plain TextView when the layout is 0)
 * whose text view shows getItemText.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected Context context;
    private final int itemResource;
    private int itemTextResource;

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
    }

    /** setItemTextResource: the id of the text view inside the item layout */
    public void g(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= b()) {
            return null;
        }
        View view = convertView;
        if (view == null) {
            view = itemResource == 0 ? new TextView(context)
                    : LayoutInflater.from(context).inflate(itemResource, parent, false);
        }
        TextView text = (TextView) (itemTextResource == 0 ? view : view.findViewById(itemTextResource));
        text.setText(getItemText(index));
        if (itemResource == 0) {
            text.setGravity(Gravity.CENTER);
            text.setTextSize(20);
            text.setPadding(0, 12, 0, 12);
        }
        return view;
    }
}
