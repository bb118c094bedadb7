/*
 * Stands in for the QuickAction library's action item under its obfuscated name (net.londatiga.android.a,
 * ActionItem): the item's own view in the popup, a text with an optional icon; selected items are marked by
 * their colour, and a disabled one can't be clicked.
 */
package net.londatiga.android;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class a extends TextView {

    final int actionId;

    public a(Context context, int actionId, int icon, String title) {
        super(context);
        this.actionId = actionId;
        setText(title);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(24, 16, 24, 16);
        if (icon != 0) {
            setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        }
    }

    public void setTitleColor(int color) {
        setTextColor(color);
    }

    /** setTextSize */
    public void a(int unit, float size) {
        setTextSize(unit, size);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setBackgroundColor(selected ? 0xFFCCE4FF : Color.TRANSPARENT);
    }
}
