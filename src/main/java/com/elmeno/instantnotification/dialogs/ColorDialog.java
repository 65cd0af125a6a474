/*
 * Dialog fragment that shows a color picker seeded with a starting color and position and reports
 * the user's choice through a ColorDialogListener. newInstance stores both values as fragment
 * arguments, which the system keeps when it recreates the fragment, and onCreateView reads them
 * back each time it builds the picker. The listener is a plain field, so it is lost on recreation
 * and the host must set it again through setColorListener.
 */
package com.elmeno.instantnotification.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.larswerkman.lobsterpicker.LobsterPicker;
import com.elmeno.instantnotification.R;

public class ColorDialog extends DialogFragment {

    // Notification
    private int mColor;
    private int mColorPosition;

    // Listeners
    private ColorDialogListener mColorDialogListener;

    // Widgets
    private LobsterPicker mLobsterPicker;

    /**
     * Use this instead of the constructor so the starting values travel in the arguments bundle
     * and survive recreation.
     */
    public static ColorDialog newInstance(int color, int colorPosition) {
        ColorDialog f = new ColorDialog();

        // Supply color and its position as arguments.
        Bundle args = new Bundle();
        args.putInt("color", color);
        args.putInt("colorPosition", colorPosition);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_color, container, false);

        mColor = getArguments().getInt("color");
        mColorPosition = getArguments().getInt("colorPosition");

        mLobsterPicker = (LobsterPicker) v.findViewById(R.id.lobsterpicker);
        mLobsterPicker.setColorHistoryEnabled(true);
        // The starting color is also placed in the picker's history so it stays available after
        // the user moves away from it.
        mLobsterPicker.setHistory(mColor);
        mLobsterPicker.setColor(mColor);
        mLobsterPicker.setColorPosition(mColorPosition);

        Button mButtonOk = (Button) v.findViewById(R.id.dialog_color_btn_ok);
        mButtonOk.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        mButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity sets the listener again when the system restores the dialog;
                // without one, OK only closes the dialog.
                if (mColorDialogListener != null) {
                    mColorDialogListener.OnColorClick(v, mLobsterPicker.getColor(), mLobsterPicker.getColorPosition());
                }
                // The dialog is dismissed whether or not a listener was called.
                ColorDialog.this.dismiss();
            }
        });

        Button mButtonCancel = (Button) v.findViewById(R.id.dialog_color_btn_cancel);
        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes without reporting, so the host keeps its previous color and
                // position.
                ColorDialog.this.dismiss();
            }
        });

        return v;
    }

    public void setColorListener(ColorDialogListener listener) {
        mColorDialogListener = listener;
    }
}
