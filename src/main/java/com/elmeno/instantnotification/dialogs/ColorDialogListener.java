/*
 * Callback through which ColorDialog hands back the picked color and position.
 */
package com.elmeno.instantnotification.dialogs;

import android.view.View;

public interface ColorDialogListener {
    void OnColorClick(View v, int color, int colorPosition);
}
