/*
 * Lets the user change a notification passed in by the calling intent and post it again under its
 * own id, or cancel it. onCreate fills the title, description and importance fields and the color
 * state from the model. On Lollipop and later the color button opens ColorDialog, whose listener
 * writes the picked color and position back into mColor and mColorPosition and retints the button.
 * The save button validates the text, hands the fields and color state to NotificationUtils and
 * returns to MainActivity; the menu can also cancel the notification by id or open a blank new
 * one.
 */
package com.elmeno.instantnotification.activities;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.Toast;

import com.elmeno.instantnotification.R;
import com.elmeno.instantnotification.dialogs.ColorDialog;
import com.elmeno.instantnotification.dialogs.ColorDialogListener;
import com.elmeno.instantnotification.model.InstantNotificationModel;
import com.elmeno.instantnotification.utils.NotificationUtils;
import com.elmeno.instantnotification.utils.ValidationUtils;

public class EditActivity extends AppCompatActivity {

    // Notification
    private InstantNotificationModel mInstantNotification;
    private int mColor;
    private int mColorPosition;
    /**
     * Read from the model once in onCreate; saving and deleting both use it, so they act on the
     * notification that was opened.
     */
    private int notificationId;

    // Widgets
    private FloatingActionButton mFloatingActionButtonColor;
    private RelativeLayout mRelativeLayoutColor;
    private TextInputEditText mEditTextTitle;
    private TextInputEditText mEditTextDescription;
    private Switch mSwitchImportant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit);

        // Create toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Parse arguments
        mInstantNotification = (InstantNotificationModel)getIntent().getSerializableExtra("INSTANT_NOTIFICATION_OBJECT");
        notificationId = mInstantNotification.getId();
        mColor = mInstantNotification.getColor();
        mColorPosition = mInstantNotification.getColorPosition();

        mEditTextTitle = (TextInputEditText) findViewById(R.id.edt_title);
        mEditTextTitle.setText(mInstantNotification.getTitle());

        mEditTextDescription = (TextInputEditText) findViewById(R.id.edt_desc);
        mEditTextDescription.setText(mInstantNotification.getDescription());

        mSwitchImportant = (Switch) findViewById(R.id.switch_important);
        mSwitchImportant.setChecked(mInstantNotification.isImportant());

        mRelativeLayoutColor = (RelativeLayout) findViewById(R.id.content_main_relative_layout);
        // Below Lollipop the color row is hidden and the color button never gets a click listener,
        // so mColor and mColorPosition keep the model's values and are saved unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            assert mRelativeLayoutColor != null;
            mRelativeLayoutColor.setVisibility(View.GONE);
        }
        else {
            mFloatingActionButtonColor = (FloatingActionButton) findViewById(R.id.fab_color);
            assert mFloatingActionButtonColor != null;
            mFloatingActionButtonColor.setCompatElevation(0f);
            // Tints the button with the current color so it previews what will be saved.
            mFloatingActionButtonColor.setBackgroundTintList(ColorStateList.valueOf(mColor));
            // One listener serves both a newly opened dialog and one the system restores, so a
            // pick in either updates the same fields and retints the same button.
            final ColorDialogListener colorListener = new ColorDialogListener() {
                @Override
                public void OnColorClick(View v, int color, int colorPosition) {
                    mColor = color;
                    mColorPosition = colorPosition;
                    mFloatingActionButtonColor.setBackgroundTintList(ColorStateList.valueOf(mColor));
                }
            };
            // A dialog restored with the recreated screen, as on rotation, gets the listener again.
            ColorDialog restoredDialog = (ColorDialog) getSupportFragmentManager().findFragmentByTag("ColorDialog");
            if (restoredDialog != null) {
                restoredDialog.setColorListener(colorListener);
            }
            mFloatingActionButtonColor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passing the current color and position makes the picker open on the last
                    // choice, including one picked earlier in this screen.
                    ColorDialog newFragment = ColorDialog.newInstance(mColor, mColorPosition);
                    newFragment.setColorListener(colorListener);
                    newFragment.show(getSupportFragmentManager(), "ColorDialog");
                }
            });
        }

        // Edit the instant notification
        FloatingActionButton mFloatingActionButtonEdit = (FloatingActionButton) findViewById(R.id.fab);
        assert mFloatingActionButtonEdit != null;
        mFloatingActionButtonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // If validation fails nothing is posted and the screen stays open so the text can
                // be corrected.
                if (ValidationUtils.validateNotificationContent(getApplicationContext(), mEditTextTitle, mEditTextDescription)) {
                    // Unlike MainActivity, this passes the stored notificationId rather than a new
                    // one, so the edited content is posted under the id of the notification that
                    // was opened.
                    NotificationUtils.showNotification(getApplicationContext(), notificationId, mEditTextTitle.getText().toString(), mEditTextDescription.getText().toString(), mSwitchImportant.isChecked(), mColor, mColorPosition);
                    Toast.makeText(getApplicationContext(), getString(R.string.notification_edited), Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    // Finishing removes the edit screen, so Back from MainActivity does not return
                    // to this form.
                    finish();
                }

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        if (id == R.id.action_new) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return true;
        }
        else if (id == R.id.action_delete) {
            // cancel removes whatever notification is currently posted under notificationId and
            // has no effect if it is already gone.
            NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(notificationId);

            startActivity(new Intent(this, MainActivity.class));
            finish();
            return true;
        }

        // Any other item, including Home/Up, falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
