package com.zenrolio.wisdombox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sunfusheng.marqueeview.MarqueeView;
import com.zenrolio.wisdombox.ui.ChangeWifiActivity;
import com.zenrolio.wisdombox.ui.DeviceUpdateActivity;
import com.zenrolio.wisdombox.ui.FaultContentActivity;
import com.zenrolio.wisdombox.ui.FaultFeedbackActivity;
import com.zenrolio.wisdombox.ui.GasActivity;
import com.zenrolio.wisdombox.ui.GasMenuActivity;
import com.zenrolio.wisdombox.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import standin.FaultRoutes;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Fault messages and gas sensors, from the home screen's marquee of unconfirmed messages: the
 * message list with read, confirm and delete, and a gas sensor's screen and settings.
 */
public class FaultGasTest extends AppTest {

    @Test
    public void faultMessagesOpenReadAndDelete() {
        Store.User user = owner("13900001201");
        Store.Device box = cloud.store.addBox(user.id, "Hall box", "AABBCCDDEE01", 1);
        FaultRoutes.Message overload = FaultRoutes.report(cloud, box, "Overload", "Line 1 overloaded", 0);
        FaultRoutes.Message leak = FaultRoutes.report(cloud, box, "Leakage", "Line 1 leaks", 0);
        // The leak is given status 3 before any screen opens, so the overload is the only message
        // still unhandled.
        leak.status = 3;
        FaultFeedbackActivity faults = fromMarquee(FaultFeedbackActivity.class);
        RecyclerView list = faults.findViewById(R.id.faultfeedback_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // The asserts rely on the list order: overload is row 1 and leak is row 0.
        View unread = row(list, 1);
        assertEquals("Overload", text(unread, R.id.item_faultfeedback_name));
        assertEquals("Hall box", text(unread, R.id.item_faultfeedback_tag));
        // A visible info marker means the message is still unread.
        assertEquals(View.VISIBLE, unread.findViewById(R.id.item_faultfeedback_info).getVisibility());
        click(unread.findViewById(R.id.item_faultfeedback_layout));
        // Tapping the row marks the message read in the store and hides the marker. The marker
        // becomes INVISIBLE, not GONE.
        waitFor(() -> row(list, 1).findViewById(R.id.item_faultfeedback_info).getVisibility() == View.INVISIBLE);
        assertTrue(overload.readed);
        // The dialog option labelled with error_feedback starts FaultContentActivity, which gets
        // the message id as the "id" extra.
        click(inDialog(faults.getString(R.string.error_feedback)));
        assertEquals(overload.id, started(faults, FaultContentActivity.class).getIntExtra("id", 0));

        // Deleting row 0 removes the leak from the store's messages table and from the list; the
        // overload stays.
        click(row(list, 0).findViewById(R.id.item_faultfeedback_btnDelete));
        waitFor(() -> list.getAdapter().getItemCount() == 1 && !messages().contains(leak));
        assertTrue(messages().contains(overload));
    }

    @Test
    public void confirmFaultReturnsPositionToTheList() {
        Store.User user = owner("13900001202");
        Store.Device box = cloud.store.addBox(user.id, "Hall box", "AABBCCDDEE02", 1);
        FaultRoutes.Message overload = FaultRoutes.report(cloud, box, "Overload", "Line 1 overloaded", 0);
        FaultFeedbackActivity faults = fromMarquee(FaultFeedbackActivity.class);
        RecyclerView list = faults.findViewById(R.id.faultfeedback_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // An unconfirmed message's error text is orange; once the result below comes back it turns
        // black.
        assertEquals(color(faults, R.color.orange), textColor(row(list, 0)));
        click(row(list, 0).findViewById(R.id.item_faultfeedback_layout));
        click(inDialog(faults.getString(R.string.error_feedback)));
        Intent request = started(faults, FaultContentActivity.class);
        // Robolectric only records the started intent, so the content screen is opened here from
        // that same intent.
        FaultContentActivity content = open(FaultContentActivity.class, request);
        assertEquals("Line 1 overloaded", text(content.getWindow().getDecorView(), R.id.faultcontent_msg));

        // Submitting with no choice only brings up the select_faultcontent prompt and sends
        // nothing.
        click(content.findViewById(R.id.faultcontent_submit));
        inDialog(content.getString(R.string.select_faultcontent));
        ((RadioButton) content.findViewById(R.id.faultcontent_overerror)).setChecked(true);
        click(content.findViewById(R.id.faultcontent_submit));
        // The clock moves 100 ms on each poll, so work the screen posts with a delay can run and
        // finish it.
        waitFor(() -> {
            advance(100);
            return content.isFinishing();
        });
        // The overerror choice stores status 3. The screen then finishes with result code 101 and
        // the list position 0.
        assertEquals(3, overload.status);
        assertEquals(101, shadowOf(content).getResultCode());
        assertEquals(0, shadowOf(content).getResultIntent().getIntExtra("position", -1));

        // Robolectric does not route results between activities itself, so the result is handed to
        // the list by hand. The row is then recoloured black.
        shadowOf(faults).receiveResult(request, 101, shadowOf(content).getResultIntent());
        assertEquals(color(faults, R.color.black), textColor(row(list, 0)));
    }

    @Test
    public void faultListBranches() {
        // A device shared by a friend: its messages come from getShare; the dialog's confirm sends status 2.
        Store.User friend = user("13900001203", "abc123");
        Store.Device box = cloud.store.addBox(friend.id, "Friend box", "AABBCCDDEE03", 1);
        Store.User user = owner("13900001204");
        // Sharing the friend's box with the user makes its messages reach the user. The marquee
        // then opens the list with the "share" extra set to true.
        box.sharedWith.add(user.id);
        FaultRoutes.Message overload = FaultRoutes.report(cloud, box, "Overload", "Line 1 overloaded", 0);
        FaultFeedbackActivity faults = fromMarquee(FaultFeedbackActivity.class);
        assertTrue(faults.getIntent().getBooleanExtra("share", false));
        RecyclerView list = faults.findViewById(R.id.faultfeedback_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        click(row(list, 0).findViewById(R.id.item_faultfeedback_layout));
        click(inDialog(faults.getString(R.string.confirm)));
        // The status and the row colour change at different times, so the test waits for each one
        // separately.
        waitFor(() -> overload.status == 2);
        waitFor(() -> textColor(row(list, 0)) == color(faults, R.color.black));
    }

    @Test
    public void gasSensorShowsLevelHistoryAlarmsAndRename() {
        Store.User user = owner("13900001205");
        Store.Device gas = gasSensor(user);
        // The alarm's reading of 300 is at the same scale as the measurements, in which 125 shows
        // as 12.5% LEL.
        FaultRoutes.Message alarm = FaultRoutes.report(cloud, gas, "Gas alarm", "Gas leak", 300);
        GasActivity screen = fromMarquee(GasActivity.class);
        TextView info = screen.findViewById(R.id.gas_info);
        // The info line ends with the latest reading, 30.0% LEL.
        waitFor(() -> info.getText().toString().endsWith("30.0% LEL"));
        RecyclerView history = screen.findViewById(R.id.gas_history_recycler);
        assertEquals(2, history.getAdapter().getItemCount());
        // Row 1 of the history holds the first reading, 12.5.
        assertEquals("12.5% LEL", text(row(history, 1), R.id.item_gas_histroy_lel));

        RecyclerView alarms = screen.findViewById(R.id.gas_alarm_recycler);
        assertEquals("Gas leak", text(row(alarms, 0), R.id.item_gas_alarm_content));
        click(row(alarms, 0).findViewById(R.id.item_gas_alarm_layout));
        Intent content = started(screen, FaultContentActivity.class);
        assertEquals(alarm.id, content.getIntExtra("id", 0));
        // The alarm row opens FaultContentActivity with the alarm's id and the sensor's name as
        // its title.
        assertEquals("Kitchen gas", content.getStringExtra("title"));

        click(screen.findViewById(R.id.right_menu));
        GasMenuActivity menu = next(screen, GasMenuActivity.class);
        // The new name must reach both the store and the sensor screen's title.
        rename(menu, "Boiler room");
        TextView title = screen.findViewById(R.id.title);
        waitFor(() -> "Boiler room".equals(title.getText().toString()));
        assertEquals("Boiler room", gas.name);
    }

    @Test
    public void gasSettingsBindAndUnbindBoxes() {
        Store.User user = owner("13900001206");
        Store.Device box = cloud.store.addBox(user.id, "B1", "AABBCCDDEE06", 1);
        Store.Device socket = cloud.store.addDevice(user.id, "socket", 0, "S1");
        Store.Device gas = gasSensor(user);
        // The "bound" prop is a list of device ids that the app reads and rewrites.
        gas.props.put("bound", Arrays.asList(box.id));
        GasMenuActivity menu = gasMenu(gas);
        TextView bound = menu.findViewById(R.id.gasmenu_bundle);
        // The bound devices' names are shown joined by commas without spaces.
        waitFor(() -> "B1".equals(bound.getText().toString()));

        View bind = menu.findViewById(R.id.gasmenu_bundle_layout);
        // The layout is clicked again on each poll until the latest dialog holds the choice list.
        waitFor(() -> {
            click(bind);
            return ShadowDialog.getLatestDialog().findViewById(R.id.dialog_recycler) != null;
        });
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_recycler);
        // Row 0 is the already bound box, so it starts checked; row 1, the socket, does not.
        assertTrue(check(row(choices, 0)).isChecked());
        assertFalse(check(row(choices, 1)).isChecked());
        click(check(row(choices, 1)));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm));
        waitFor(() -> "B1,S1".equals(bound.getText().toString()));
        // After the socket is checked and confirmed, the ids are stored in row order: box, then
        // socket.
        assertEquals(Arrays.asList(box.id, socket.id), gas.props.get("bound"));

        // The unbind dialog lists the bound devices; a checked one is dropped, the rest are sent again.
        click(menu.findViewById(R.id.unbundle_box_layout));
        RecyclerView keep = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_recycler);
        // Row 0 is B1; checking it drops it, and only S1 is sent back.
        click(check(row(keep, 0)));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm));
        waitFor(() -> "S1".equals(bound.getText().toString()));
        assertEquals(Arrays.asList(socket.id), gas.props.get("bound"));
    }

    @Test
    public void gasSettingsRenameRefusalScreensAndUnbind() {
        Store.User user = owner("13900001207");
        Store.Device gas = gasSensor(user);
        // These props give the update screen its version_last extra.
        gas.props.put("version", "1.0");
        gas.props.put("version_last", "1.1");
        GasMenuActivity menu = gasMenu(gas);

        // A blank name is not sent.
        rename(menu, "   ");
        // The blank name leaves the stored name unchanged.
        assertEquals("Kitchen gas", gas.name);

        click(menu.findViewById(R.id.change_wifi_layout));
        // The Wi-Fi screen is started with a "type" extra of 4 for this sensor.
        assertEquals(4, started(menu, ChangeWifiActivity.class).getIntExtra("type", 0));
        click(menu.findViewById(R.id.online_update_layout));
        assertEquals("1.1", started(menu, DeviceUpdateActivity.class).getStringExtra("version_last"));

        click(menu.findViewById(R.id.unbundle_gas_layout));
        click(inDialog(menu.getString(R.string.confirm)));
        // Confirming the unbind removes the sensor from the store, and then another activity is
        // started.
        waitForTimed(() -> shadowOf(menu).peekNextStartedActivity() != null);
        assertFalse(cloud.store.devices.containsKey(gas.id));
        // The activity started after the unbind is MainActivity.
        started(menu, MainActivity.class);
        // None of the dialogs shown during this test, including the one from the blank rename,
        // holds the text "the name is empty".
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertNull(find(dialog.getWindow().getDecorView(), "the name is empty"));
        }
    }

    private static Store.User owner(String mobile) {
        Store.User user = user(mobile, "abc123");
        loggedIn(user);
        return user;
    }

    /** A gas sensor of the user that has read 12.5 then 30.0 % LEL. */
    private static Store.Device gasSensor(Store.User user) {
        Store.Device gas = cloud.store.addDevice(user.id, "gas", 0, "Kitchen gas");
        // Values are stored in tenths of a percent, so 125 and 300 show as 12.5 and 30.0 % LEL.
        FaultRoutes.measure(cloud, gas, 125);
        FaultRoutes.measure(cloud, gas, 300);
        return gas;
    }

    /** The sensor's settings, from its alarm on the marquee and its screen's menu. */
    private static GasMenuActivity gasMenu(Store.Device gas) {
        // Without this alarm the marquee would have no line to tap.
        FaultRoutes.report(cloud, gas, "Gas alarm", "Gas leak", 300);
        GasActivity screen = fromMarquee(GasActivity.class);
        TextView info = screen.findViewById(R.id.gas_info);
        // Waiting for the latest reading ensures the screen has finished loading before its menu
        // is opened.
        waitFor(() -> info.getText().toString().endsWith("30.0% LEL"));
        click(screen.findViewById(R.id.right_menu));
        return next(screen, GasMenuActivity.class);
    }

    /** Types the name into the menu's rename dialog and confirms. */
    private static void rename(GasMenuActivity menu, String name) {
        click(menu.findViewById(R.id.gasmenu_changname_layout));
        // Takes the first EditText in the rename dialog, found depth-first.
        EditText edit = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class);
        edit.setText(name);
        click(inDialog(menu.getString(R.string.confirm)));
    }

    /** The home screen as the app starts logged in; its marquee's first line tapped opens the next screen. */
    private static <T extends Activity> T fromMarquee(Class<T> type) {
        MainActivity main = open(MainActivity.class);
        MarqueeView marquee = main.findViewById(R.id.index_error);
        // The marquee fills asynchronously, so the tap waits until it has at least one child.
        waitFor(() -> marquee.getChildCount() > 0);
        click(marquee.getChildAt(0));
        return next(main, type);
    }

    @SuppressWarnings("unchecked")
    private static List<FaultRoutes.Message> messages() {
        // The store keeps its tables untyped; this one holds the reported messages as
        // FaultRoutes.Message.
        return (List<FaultRoutes.Message>) cloud.store.tables.get("messages");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int textColor(View row) {
        // Each row's error text changes colour when its message is confirmed.
        return ((TextView) row.findViewById(R.id.item_faultfeedback_error)).getCurrentTextColor();
    }

    private static int color(Activity activity, int id) {
        return ContextCompat.getColor(activity, id);
    }

    private static CheckBox check(View row) {
        return row.findViewById(R.id.item_dialog_bindbox_check);
    }

    /**
     * Depth-first search that returns the view itself when it matches, or null when nothing under
     * it matches.
     */
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
