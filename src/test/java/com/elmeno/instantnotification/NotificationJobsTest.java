/*
 * Drives the main and edit activities as a user does: typing, clicking the save and colour
 * buttons, tapping the posted notification and choosing toolbar items. Results are read from
 * Robolectric's shadow notification manager, the latest toast and the recorded activity starts.
 * The helpers build on each other: postOne saves from a fresh main screen, and openFromShade sends
 * that notification's tap intent and builds the edit screen from it. Each test starts with nothing
 * posted.
 */
package com.elmeno.instantnotification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.elmeno.instantnotification.activities.EditActivity;
import com.elmeno.instantnotification.activities.MainActivity;
import com.elmeno.instantnotification.model.InstantNotificationModel;
import com.larswerkman.lobsterpicker.LobsterPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each job of the main and edit screens, run through the activities as a user runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Robolectric's shadow of the system notification manager keeps each posted notification so
     * the tests can read it back.
     */
    private final ShadowNotificationManager shade = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

    private static void fillAndSave(Activity activity, String title, String description) {
        ((EditText) activity.findViewById(R.id.edt_title)).setText(title);
        ((EditText) activity.findViewById(R.id.edt_desc)).setText(description);
        // On both screens, fab is the save button: one click validates both fields and posts or
        // reposts the notification.
        activity.findViewById(R.id.fab).performClick();
    }

    private static LobsterPicker openColorDialog(FragmentActivity activity) {
        activity.findViewById(R.id.fab_color).performClick();
        // Showing a DialogFragment commits its transaction later on the main looper, so the looper
        // is run before the fragment is looked up by its tag.
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ColorDialog");
        return (LobsterPicker) dialog.getView().findViewById(R.id.lobsterpicker);
    }

    private Notification postOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((Switch) main.findViewById(R.id.switch_important)).setChecked(true);
        // With the important switch on, the notification comes out ongoing, as
        // createPostsTheNotification checks.
        fillAndSave(main, "Milk", "Buy two litres");
        return shade.getAllNotifications().get(0);
    }

    private EditActivity openFromShade() throws Exception {
        postOne().contentIntent.send();
        // Sending the PendingIntent only records the activity start, so the edit screen is built
        // by hand from the recorded intent, which carries the saved model.
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(EditActivity.class, tap).setup().get();
    }

    private static Class<?> startedBy(Activity activity) throws ClassNotFoundException {
        // Throws a NullPointerException when the activity started nothing.
        return Class.forName(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void createPostsTheNotification() {
        Notification notification = postOne();

        assertEquals(1, shade.size());
        assertEquals("Milk", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Buy two litres", notification.extras.getString(Notification.EXTRA_TEXT));
        // The important switch set in postOne maps to the ongoing flag, and with no colour picked
        // the notification is black.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(Color.BLACK, notification.color);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(EditActivity.class.getName(), tap.getComponent().getClassName());
        // The tap intent carries the whole model as a serializable extra under this key, and the
        // edit screen fills its fields from it.
        InstantNotificationModel model = (InstantNotificationModel) tap.getSerializableExtra("INSTANT_NOTIFICATION_OBJECT");
        assertEquals("Milk", model.getTitle());
        assertEquals(context.getString(R.string.notification_created), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void createRefusesEmptyOrBlankFields() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A title of three spaces is refused just like an empty description, so whitespace-only
        // text counts as empty.
        fillAndSave(main, "   ", "");

        assertEquals(context.getString(R.string.error_title), ((EditText) main.findViewById(R.id.edt_title)).getError().toString());
        assertEquals(context.getString(R.string.error_desc), ((EditText) main.findViewById(R.id.edt_desc)).getError().toString());
        assertEquals(0, shade.size());
    }

    @Test
    public void pickedColourTintsTheButtonAndTheNotification() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LobsterPicker picker = openColorDialog(main);
        // A fresh picker starts at black, position 0. Position 3 only has to give a colour other
        // than black, so a kept choice can be told from a dropped one.
        assertEquals(Color.BLACK, picker.getHistory());
        assertEquals(0, picker.getColorPosition());

        picker.setColorPosition(3);
        int picked = picker.getColor();
        assertNotEquals(Color.BLACK, picked);
        ((View) picker.getParent()).findViewById(R.id.dialog_color_btn_cancel).performClick();
        // Cancel leaves the button tint black even though the picker was moved.
        assertEquals(Color.BLACK, main.findViewById(R.id.fab_color).getBackgroundTintList().getDefaultColor());

        picker = openColorDialog(main);
        picker.setColorPosition(3);
        ((View) picker.getParent()).findViewById(R.id.dialog_color_btn_ok).performClick();
        assertEquals(picked, main.findViewById(R.id.fab_color).getBackgroundTintList().getDefaultColor());
        // Reopening starts at position 3, so the choice confirmed with OK is kept for the next
        // opening as well as on the button.
        assertEquals(3, openColorDialog(main).getColorPosition());

        fillAndSave(main, "Milk", "Buy two litres");
        // The saved colour reaches the posted notification's color field.
        assertEquals(picked, shade.getAllNotifications().get(0).color);
    }

    @Test
    public void tapOpensTheNotificationForEditing() throws Exception {
        EditActivity edit = openFromShade();

        assertEquals("Milk", ((EditText) edit.findViewById(R.id.edt_title)).getText().toString());
        assertEquals("Buy two litres", ((EditText) edit.findViewById(R.id.edt_desc)).getText().toString());
        assertTrue(((Switch) edit.findViewById(R.id.switch_important)).isChecked());
        // The edit screen fills every field from the model, including the switch and the black
        // colour.
        assertEquals(Color.BLACK, edit.findViewById(R.id.fab_color).getBackgroundTintList().getDefaultColor());
    }

    @Test
    public void saveRepostsUnderTheSameId() throws Exception {
        EditActivity edit = openFromShade();
        // Ids are made from the second, so a fresh id would now differ from the posted one.
        Thread.sleep(1000);
        // A one-space description is refused: the error shows, the posted text stays unchanged and
        // the screen stays open.
        fillAndSave(edit, "Milk", " ");
        assertEquals(context.getString(R.string.error_desc), ((EditText) edit.findViewById(R.id.edt_desc)).getError().toString());
        assertEquals("Buy two litres", shade.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        assertFalse(edit.isFinishing());

        fillAndSave(edit, "Milk", "Buy one litre");
        // There is still one notification, now with the new text, so reposting replaced the old
        // one under its id instead of adding a second.
        assertEquals(1, shade.size());
        assertEquals("Buy one litre", shade.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(context.getString(R.string.notification_edited), ShadowToast.getTextOfLatestToast());
        // A valid save shows a toast, opens the main screen and finishes the edit screen.
        assertEquals(MainActivity.class, startedBy(edit));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void deleteCancelsTheNotification() throws Exception {
        EditActivity edit = openFromShade();
        ((Toolbar) edit.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_delete, 0);

        // Delete removes the notification from the shade, then returns to the main screen the way
        // save does.
        assertEquals(0, shade.size());
        assertEquals(MainActivity.class, startedBy(edit));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void newOpensTheMainScreen() throws Exception {
        EditActivity edit = openFromShade();
        ((Toolbar) edit.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_new, 0);

        // New leaves the posted notification in place and only switches to the main screen.
        assertEquals(1, shade.size());
        assertEquals(MainActivity.class, startedBy(edit));
        assertTrue(edit.isFinishing());
    }
}
