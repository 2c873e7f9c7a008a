// Stands in for the colour picker library com.flask.colorpicker (not served by any registry here):
// the positive button's listener, given the colour picked.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
