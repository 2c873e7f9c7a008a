// Stands in for the colour picker library com.flask.colorpicker (not served by any registry here):
// the listener told of each colour picked on the wheel.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
