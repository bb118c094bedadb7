/*
 * Stands in for android-wheel's obfuscated text adapter (kankan.wheel.widget.a.b): a wheel text adapter whose
 * subclasses give the item count as b() and the item texts as c(int), one plain text view per item.
 */
package kankan.wheel.widget.a;

import android.content.Context;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public abstract class b extends AbstractWheelTextAdapter {

    protected b(Context context) {
        super(context, 0, 0);
    }

    /** The text of item index. */
    public abstract CharSequence c(int index);

    @Override
    protected CharSequence getItemText(int index) {
        return c(index);
    }
}
