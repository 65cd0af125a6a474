/*
 * Composes a new notification: the user types a title and description, toggles importance and, on
 * Lollipop and later, picks a color through ColorDialog. The color state lives in mColor and
 * mColorPosition, and the dialog's listener overwrites both and retints the color button. Each
 * press of the send button validates the text and posts with an id from createUniqueNotificationId
 * rather than reusing one. The screen stays open after sending, and its fields are not cleared, so
 * the same content can be posted again or changed.
 */
package com.elmeno.instantnotification.activities;

import android.content.res.ColorStateList;
import android.graphics.Color;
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
import com.elmeno.instantnotification.utils.NotificationUtils;
import com.elmeno.instantnotification.utils.ValidationUtils;

public class MainActivity extends AppCompatActivity {

    // Notification
    private int mColor = Color.BLACK;
    private int mColorPosition = 0;

    // Widgets
    private FloatingActionButton mFloatingActionButtonColor;
    private RelativeLayout mRelativeLayoutColor;
    private TextInputEditText mEditTextTitle;
    private TextInputEditText mEditTextDescription;
    private Switch mSwitchImportant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton mFloatingActionButton = (FloatingActionButton) findViewById(R.id.fab);
        mEditTextTitle = (TextInputEditText) findViewById(R.id.edt_title);
        mEditTextDescription = (TextInputEditText) findViewById(R.id.edt_desc);
        mSwitchImportant = (Switch) findViewById(R.id.switch_important);
        mRelativeLayoutColor = (RelativeLayout) findViewById(R.id.content_main_relative_layout);

        // Below Lollipop the color row is hidden and the color button is never looked up or given
        // a listener, so the default color is never changed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            assert mRelativeLayoutColor != null;
            mRelativeLayoutColor.setVisibility(View.GONE);
        }
        else {
            mFloatingActionButtonColor = (FloatingActionButton) findViewById(R.id.fab_color);
            assert mFloatingActionButtonColor != null;
            mFloatingActionButtonColor.setCompatElevation(0f);
            mFloatingActionButtonColor.setBackgroundTintList(ColorStateList.valueOf(mColor));
            // Shared by a newly opened dialog and one the system restores, so a pick from either
            // updates these fields and the button tint.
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
                    // The dialog opens on the current choice, e.g. black at position 0 until the
                    // user picks something else.
                    ColorDialog newFragment = ColorDialog.newInstance(mColor, mColorPosition);
                    newFragment.setColorListener(colorListener);
                    newFragment.show(getSupportFragmentManager(), "ColorDialog");
                }
            });
        }

        assert mFloatingActionButton != null;
        mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On failed validation nothing is posted and no toast is shown.
                if (ValidationUtils.validateNotificationContent(getApplicationContext(), mEditTextTitle, mEditTextDescription)) {
                    // A new id is requested on every press instead of reusing one, unlike
                    // EditActivity.
                    NotificationUtils.showNotification(getApplicationContext(), NotificationUtils.createUniqueNotificationId(), mEditTextTitle.getText().toString(), mEditTextDescription.getText().toString(), mSwitchImportant.isChecked(), mColor, mColorPosition);
                    Toast.makeText(getApplicationContext(), getString(R.string.notification_created), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning false keeps the menu from being displayed although it was inflated, so the
        // settings item is not reachable from the action bar.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings click is consumed without doing anything.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
