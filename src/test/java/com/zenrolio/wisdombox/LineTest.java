/*
 * Exercises a box line's and a socket's screens from the home grid. Each test seeds a new user, a
 * three-line box and a socket with box(), walks the UI to the screen under test, acts on it, and
 * checks both the screen and the device records in cloud.store that the server's handlers change.
 * The helpers build on each other: tapHome opens MainActivity and taps a tile, line goes through
 * the box's dashboard to one line's DeviceActivity, and loaded waits for its readings. shown and
 * answer search dialog views flattened by all. Because Robolectric only records started
 * activities, screens are opened by hand from those intents and returnTo hands their results back.
 */
package com.zenrolio.wisdombox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.zenrolio.wisdombox.bean.DeviceBean;

import com.zenrolio.wisdombox.ui.ChartsActivity;
import com.zenrolio.wisdombox.ui.DeviceActivity;
import com.zenrolio.wisdombox.ui.DeviceAllActivity;
import com.zenrolio.wisdombox.ui.DeviceSetActivity;
import com.zenrolio.wisdombox.ui.DeviceUpdateActivity;
import com.zenrolio.wisdombox.ui.GestureLoginActivity;
import com.zenrolio.wisdombox.ui.IconSetActivity;
import com.zenrolio.wisdombox.ui.InspectRecordActivity;
import com.zenrolio.wisdombox.ui.MainActivity;
import com.zenrolio.wisdombox.ui.PowerCalibrationActivity;
import com.zenrolio.wisdombox.ui.PowerSetActivity;
import com.zenrolio.wisdombox.ui.SelfInspectionActivity;
import com.zenrolio.wisdombox.ui.SocketSetActivity;
import com.zenrolio.wisdombox.ui.TempCheckActivity;
import com.zenrolio.wisdombox.ui.TimingActivity;
import com.zenrolio.wisdombox.ui.TimingActivity2;
import com.zenrolio.wisdombox.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.Request;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A line of a box and a socket: switching them on their screen (with the gesture lock too), their
 * settings, icon, temperature, power limit, calibration and the leakage self-test with its
 * history, from the home grid against the server stand-in.
 */
public class LineTest extends AppTest {

    /**
     * Only grows, so each box() call in this class gets its own phone number and MAC suffix.
     */
    private static int users = 0;

    /** A logged-in user with a box of three lines, then a socket: the home grid's tiles 0 and 1. */
    static Store.Device box() {
        // With users at 1, the number is "1370000" + "0001" = "13700000001", and the box MAC ends
        // in ":1".
        Store.User user = user("1370000" + String.format("%04d", ++users), "abc123");
        loggedIn(user);
        Store.Device box = cloud.store.addBox(user.id, "Box " + users, "AA:BB:CC:11:22:" + users, 3);
        // The socket is added after the box, so it is tile 1. It is switched on so its screen
        // opens checked.
        Store.Device socket = cloud.store.addDevice(user.id, "socket", 0, "Socket " + users);
        socket.mac = "AA:BB:CC:33:44:" + users;
        socket.on = true;
        return box;
    }

    static Store.Device socketOf(Store.Device box) {
        // box() adds exactly one socket for its owner, so the first one in the list is that
        // socket.
        return cloud.store.devices(box.ownerId, "socket").get(0);
    }

    /** The home grid's tile, tapped. */
    static MainActivity tapHome(int tile) {
        MainActivity main = open(MainActivity.class);
        RecyclerView grid = main.findViewById(R.id.index_equipment_recycler);
        // Waits until the grid holds more than tile items, so the row at that position exists.
        waitFor(() -> grid.getAdapter().getItemCount() > tile);
        click(row(grid, tile).findViewById(R.id.item_index_equipment_layout));
        return main;
    }

    /** A line's screen as the box's dashboard opens it, once its state has loaded. */
    static DeviceActivity line(Store.Device box, int index) {
        return line(tapHome(0), index);
    }

    static DeviceActivity line(MainActivity home, int index) {
        DeviceAllActivity dashboard = next(home, DeviceAllActivity.class);
        RecyclerView lines = dashboard.findViewById(R.id.deviceall_recycler);
        // The dashboard lists the box's three lines; index 0 is the main line, which the tests
        // treat differently.
        waitFor(() -> lines.getAdapter().getItemCount() == 3);
        click(row(lines, index).findViewById(R.id.item_device_layout));
        return loaded(next(dashboard, DeviceActivity.class));
    }

    /** The socket's screen as its home tile opens it. */
    static DeviceActivity socket() {
        return loaded(next(tapHome(1), DeviceActivity.class));
    }

    static DeviceActivity loaded(DeviceActivity device) {
        // this_month stays empty until the state reply fills it, so non-empty text means the
        // readings have arrived.
        waitFor(() -> !text(device, R.id.this_month).isEmpty());
        return device;
    }

    /** A user's tap on a switch: pressed while it toggles. */
    static void press(Switch view) {
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        // Idling the main looper runs whatever the click posted before the caller goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static List<View> all(View view, List<View> into) {
        into.add(view);
        // Depth first, with each parent added before its children; the list is filled in place and
        // returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    /** True when a dialog on screen shows the text. */
    static boolean shown(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs stay in getShownDialogs, so only those still showing are searched.
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) {
                return true;
            }
        }
        return false;
    }

    static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** Types into the latest dialog's text field and clicks its action. */
    static void answer(String typed, String action) {
        // Every EditText in the latest dialog gets the text; then the button labelled action is
        // clicked.
        View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (View view : all(decor, new ArrayList<>())) {
            if (view instanceof EditText) {
                ((EditText) view).setText(typed);
            }
        }
        clickInDialog(action);
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    static void returnTo(Activity from, Activity finished, Intent started) {
        assertTrue(finished.isFinishing());
        // Passes the finished screen's result code and intent, together with the intent that
        // started it, to from's onActivityResult.
        shadowOf(from).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    static DeviceSetActivity settings(DeviceActivity device) {
        click(device.findViewById(R.id.right_menu));
        return next(device, DeviceSetActivity.class);
    }

    @Test
    public void switchingALineIsKeptAndShownAndItsLinksOpen() throws Exception {
        Store.Device box = box();
        Store.Device line = cloud.store.lines(box.id).get(1);
        DeviceActivity device = line(box, 1);
        Switch toggle = device.findViewById(R.id.device_switch);
        // Lines start on, so the switch opens checked and the title is the line's name.
        assertTrue(toggle.isChecked());
        assertEquals(line.name, text(device, R.id.title));
        // The reactive power row shows the stand-in's reactive power.
        Request info = new Request.Builder().url(cloud.url() + "/mobile/boxLine/info/" + line.id)
                .header("token", SpUtil.getString(device, "token")).build();
        try (okhttp3.Response reply = OkGo.getInstance().getOkHttpClient().newCall(info).execute()) {
            View reactive = ((ViewGroup) find(device.getWindow().getDecorView(), "无功功率").getParent()).getChildAt(0);
            assertEquals(new Gson().fromJson(reply.body().string(), DeviceBean.class).getData().getPreact() + "W",
                    ((TextView) reactive).getText().toString());
        }

        // Switching off changes line.on on the server first. The screen shows 0.0W and an
        // unchecked switch only after its timed reload.
        press(toggle);
        // The server takes the command before the screen's timed reload is let run.
        waitFor(() -> !line.on);
        waitForTimed(() -> "0.0W".equals(text(device, R.id.power_no)));
        assertFalse(toggle.isChecked());
        // device_offandontime reads "1" once the line has been switched off.
        assertEquals("1", text(device, R.id.device_offandontime));

        click(device.findViewById(R.id.device_timing));
        // The timing screen gets the line id and the charts screen the line name.
        assertEquals(line.id, started(device, TimingActivity.class).getIntExtra("id", 0));
        click(device.findViewById(R.id.device_charts));
        assertEquals(line.name, started(device, ChartsActivity.class).getStringExtra("name"));
        click(device.findViewById(R.id.right_menu));
        Intent set = started(device, DeviceSetActivity.class);
        // The settings intent carries deviceType "2" for a line and its rated power of 4400.
        assertEquals("2", set.getStringExtra("deviceType"));
        assertEquals(4400, set.getIntExtra("retePower", 0));
    }

    @Test
    public void switchingASocketIsKeptAndItsLinksOpen() {
        Store.Device socket = socketOf(box());
        DeviceActivity device = socket();
        Switch toggle = device.findViewById(R.id.device_switch);
        // The socket was created on, so the switch becomes checked once its state loads.
        waitFor(toggle::isChecked);
        press(toggle);
        waitFor(() -> !socket.on);
        waitForTimed(() -> !toggle.isChecked());

        click(device.findViewById(R.id.device_timing));
        // A socket's timing opens TimingActivity2 with type 3, and its menu opens
        // SocketSetActivity instead of DeviceSetActivity.
        assertEquals(3, started(device, TimingActivity2.class).getIntExtra("type", 0));
        click(device.findViewById(R.id.right_menu));
        assertEquals(socket.id, started(device, SocketSetActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void switchRefusalsMainLineAndManualMode() {
        Store.Device box = box();
        List<Store.Device> lines = cloud.store.lines(box.id);
        // The main line asks before it is switched off; cancel keeps it on.
        DeviceActivity main = line(box, 0);
        Switch toggle = main.findViewById(R.id.device_switch);
        // Pressing the main line's switch shows main_closed_error and waits for an answer.
        press(toggle);
        assertTrue(shown(string(R.string.main_closed_error)));
        clickInDialog(string(R.string.cancel));
        // Cancel leaves the switch checked and sends no command.
        assertTrue(toggle.isChecked());
        press(toggle);
        clickInDialog(string(R.string.confirm));
        waitFor(() -> !lines.get(0).on);

        // A line in manual mode takes no command.
        lines.get(2).props.put("autoflag", "1");
        // The line screen is opened after autoflag is set, so it loads the manual state.
        DeviceActivity manual = line(box, 2);
        Switch manualToggle = manual.findViewById(R.id.device_switch);
        press(manualToggle);
        // In manual mode the switch stays checked, model_manul_nodo is shown, and the server's
        // line stays on.
        assertTrue(manualToggle.isChecked());
        assertTrue(shown(string(R.string.model_manul_nodo)));
        assertTrue(lines.get(2).on);
    }

    @Test
    public void gestureLockGuardsTheSwitch() {
        Store.Device box = box();
        Store.Device line = cloud.store.lines(box.id).get(1);
        // The gesture lock is set on the server's user before the home screen loads, so the app
        // picks it up from the reply.
        Store.User user = cloud.store.users.get(box.ownerId);
        user.gesturePwd = "1593";
        user.startGesture = true;
        MainActivity home = tapHome(0);
        waitFor(() -> SpUtil.getBoolean(home, "isIsStartGesture", false));
        DeviceActivity device = line(home, 1);
        Switch toggle = device.findViewById(R.id.device_switch);

        // The wrong gesture 1594 comes first: the switch and the line stay on and gesture_error
        // shows. The right one, 1593, then lets the off command through.
        for (String gesture : new String[]{"1594", "1593"}) {
            press(toggle);
            drawGesture(device, gesture);
            if (gesture.equals("1594")) {
                assertTrue(toggle.isChecked());
                assertTrue(shown(string(R.string.gesture_error)));
                assertTrue(line.on);
            }
        }
        waitFor(() -> !line.on && !toggle.isChecked());

        // The main line still asks before it is switched off after the right gesture.
        DeviceActivity main = line(box, 0);
        // On the main line, even the right gesture leads to the main_closed_error confirmation,
        // and the line stays on until it is answered.
        press(main.findViewById(R.id.device_switch));
        drawGesture(main, "1593");
        assertTrue(shown(string(R.string.main_closed_error)));
        assertTrue(cloud.store.lines(box.id).get(0).on);
    }

    /** Draws the gesture on the lock screen that the line's screen opened, and hands its answer back. */
    static void drawGesture(DeviceActivity device, String gesture) {
        // The lock screen is opened by hand from the intent the line's screen started.
        Intent intent = started(device, GestureLoginActivity.class);
        GestureLoginActivity lock = open(GestureLoginActivity.class, intent);
        // Each digit d taps gesture_dotd through index dot - '1'; for example, "1593" taps dots 1,
        // 5, 9 and 3.
        for (char dot : gesture.toCharArray()) {
            click(lock.findViewById(new int[]{R.id.gesture_dot1, R.id.gesture_dot2, R.id.gesture_dot3,
                    R.id.gesture_dot4, R.id.gesture_dot5, R.id.gesture_dot6, R.id.gesture_dot7,
                    R.id.gesture_dot8, R.id.gesture_dot9}[dot - '1']));
        }
        click(lock.findViewById(R.id.gesture_confirm));
        // Waits until the lock screen finishes itself, so its result is set before it is handed
        // back.
        waitFor(lock::isFinishing);
        returnTo(device, lock, intent);
    }

    @Test
    public void lineSettingsRenameIconTemperatureAndLinks() {
        Store.Device box = box();
        Store.Device line = cloud.store.lines(box.id).get(1);
        // The line is off before its screen opens.
        line.on = false;
        DeviceActivity device = line(box, 1);
        DeviceSetActivity set = settings(device);
        assertEquals(View.GONE, set.findViewById(R.id.device_self_inspection_layout).getVisibility());
        // A line's settings show its box's MAC, not a MAC of its own.
        assertEquals(box.mac, text(set, R.id.deviceset_mac));

        // An empty name is not sent; a new one is kept and titles the line's screen.
        String old = line.name;
        click(set.findViewById(R.id.device_set_name_layout));
        // An empty name and a blank name are both dropped without a request, so line.name is
        // unchanged after the two tries.
        answer("", string(R.string.confirm));
        click(set.findViewById(R.id.device_set_name_layout));
        answer("  ", string(R.string.confirm));
        assertEquals(old, line.name);
        click(set.findViewById(R.id.device_set_name_layout));
        answer("Fridge", string(R.string.confirm));
        waitFor(() -> "Fridge".equals(text(set, R.id.device_set_name)));
        // The error text checked here must not be showing once a valid name has been accepted.
        assertFalse(shown("名称不能为空"));
        assertEquals("Fridge", line.name);
        // The rename also reaches the line screen that is still open beneath.
        assertEquals("Fridge", text(device, R.id.title));

        // The icon chosen is kept and shown on the settings screen.
        click(set.findViewById(R.id.device_set_icon_layout));
        Intent iconIntent = started(set, IconSetActivity.class);
        IconSetActivity icons = open(IconSetActivity.class, iconIntent);
        // Tapping the third icon (position 2) stores iconUrl "3", so the server numbers icons from
        // 1. After the result comes back, the settings icon is mz0119_b.
        click(row(icons.findViewById(R.id.iconset_recycler), 2).findViewById(R.id.layout1));
        click(icons.findViewById(R.id.right));
        waitFor(icons::isFinishing);
        assertEquals("3", line.props.get("iconUrl"));
        returnTo(set, icons, iconIntent);
        assertEquals(R.drawable.mz0119_b, shadowOf(((android.widget.ImageView) set.findViewById(R.id.device_set_icon))
                .getDrawable()).getCreatedFromResId());

        // Temperature: one row per point of this single-phase line, read with no load.
        click(set.findViewById(R.id.device_set_temperature_layout));
        TempCheckActivity temp = next(set, TempCheckActivity.class);
        RecyclerView points = temp.findViewById(R.id.temp_recycler);
        // A single-phase line has two temperature points, so two rows appear; the first reads
        // 24.5℃.
        waitFor(() -> points.getAdapter().getItemCount() == 2);
        assertEquals("24.5℃", ((TextView) row(points, 0).findViewById(R.id.item_deviceinfo_content)).getText().toString());
        assertEquals(string(R.string.temp_point, 2), ((TextView) row(points, 1).findViewById(R.id.item_deviceinfo_info)).getText().toString());

        click(set.findViewById(R.id.device_max_function_layout));
        // Power limit opens with the rated power of 4400, and online update opens with type 2.
        assertEquals(4400, started(set, PowerSetActivity.class).getIntExtra("retePower", 0));
        click(set.findViewById(R.id.online_update_layout));
        assertEquals(2, started(set, DeviceUpdateActivity.class).getIntExtra("type", 0));
    }

    @Test
    public void socketSettingsRenameLimitCalibrateAndUnbind() {
        Store.Device socket = socketOf(box());
        DeviceActivity device = socket();
        click(device.findViewById(R.id.right_menu));
        SocketSetActivity set = next(device, SocketSetActivity.class);
        // A socket's settings show the socket's own MAC.
        assertEquals(socket.mac, text(set, R.id.socketmenu_mac));
        click(set.findViewById(R.id.socket_set_name_layout));
        answer("Desk lamp", string(R.string.confirm));
        waitFor(() -> "Desk lamp".equals(text(set, R.id.socket_set_name)));
        assertEquals("Desk lamp", socket.name);

        // The limit goes to the socket's own path.
        click(set.findViewById(R.id.socket_max_function_layout));
        PowerSetActivity power = next(set, PowerSetActivity.class);
        // The threshold shows 2200W before anything is chosen.
        assertEquals("2200W", text(power, R.id.powerset_threshold));
        // The rad01 preset is saved as MaxP 1000, MaxPwarn 50 and MaxPFlag 0 in the socket's
        // MaxPower prop.
        click(power.findViewById(R.id.powerset_rad01));
        click(power.findViewById(R.id.right));
        waitFor(() -> socket.props.containsKey("MaxPower"));
        assertEquals("{\"MaxP\":1000,\"MaxPwarn\":50,\"MaxPFlag\":0}", socket.props.get("MaxPower"));

        // Calibration: empty fields are refused on the screen, values out of range by the server.
        click(set.findViewById(R.id.power_calibration_layout));
        PowerCalibrationActivity calibration = next(set, PowerCalibrationActivity.class);
        // Submitting with no voltage shows the voltage prompt. With a voltage of 500 but no
        // current, it shows the current prompt. With both filled, the server refuses 500.
        click(calibration.findViewById(R.id.calibration_submit));
        assertEquals(string(R.string.input_calibration_voltage), text(calibration, R.id.calibration_error));
        ((EditText) calibration.findViewById(R.id.calibration_voltage)).setText("500");
        click(calibration.findViewById(R.id.calibration_submit));
        assertEquals(string(R.string.input_calibration_electr), text(calibration, R.id.calibration_error));
        ((EditText) calibration.findViewById(R.id.calibration_electr)).setText("1.5");
        click(calibration.findViewById(R.id.calibration_submit));
        waitFor(() -> "校准值超出范围".equals(text(calibration, R.id.calibration_error)));
        // Left before the reply: nothing is shown on the closed screen.
        ActivityController<PowerCalibrationActivity> left =
                Robolectric.buildActivity(PowerCalibrationActivity.class, calibration.getIntent()).setup();
        type(left.get(), R.id.calibration_voltage, "221");
        type(left.get(), R.id.calibration_electr, "1.5");
        int dialogs = ShadowDialog.getShownDialogs().size();
        synchronized (cloud.store) { // the reply waits until the screen is gone
            click(left.get().findViewById(R.id.calibration_submit));
            left.pause().stop().destroy();
        }
        // A full second of real time passes, so a late reply has time to arrive; the dialog count
        // staying the same shows it was dropped.
        long until = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        ((EditText) calibration.findViewById(R.id.calibration_voltage)).setText("221");
        // With 221 the server stores vGain, and confirming the op_success dialog finishes the
        // screen.
        click(calibration.findViewById(R.id.calibration_submit));
        waitFor(() -> shown(string(R.string.op_success)));
        assertTrue(socket.props.containsKey("vGain"));
        clickInDialog(string(R.string.confirm));
        assertTrue(calibration.isFinishing());

        // Unbinding removes the device from the server and goes back to MainActivity after a timed
        // step.
        click(set.findViewById(R.id.socket_unbind_socket_layout));
        clickInDialog(string(R.string.confirm));
        waitForTimed(() -> shadowOf(set).peekNextStartedActivity() != null);
        assertFalse(cloud.store.devices.containsKey(socket.id));
        started(set, MainActivity.class);
    }

    @Test
    public void powerLimitIsSavedAndReadBackAndTooHighIsRefused() {
        Store.Device box = box();
        Store.Device line = cloud.store.lines(box.id).get(1);
        DeviceActivity device = line(box, 1);
        DeviceSetActivity set = settings(device);
        click(set.findViewById(R.id.device_max_function_layout));
        Intent intent = started(set, PowerSetActivity.class);
        PowerSetActivity power = open(PowerSetActivity.class, intent);

        // A custom value above the rated power is refused, in the dialog and on Save.
        click(power.findViewById(R.id.powerset_rad04));
        answer("5000", string(R.string.confirm));
        assertTrue(shown(string(R.string.error_number_error, 4400)));
        click(power.findViewById(R.id.right));
        assertFalse(line.props.containsKey("MaxPower"));
        // So is one too long to be a number.
        advance(2000);
        click(power.findViewById(R.id.powerset_rad04));
        // 99999999999 is beyond Integer.MAX_VALUE (2147483647) and gets the same
        // error_number_error message.
        answer("99999999999", string(R.string.confirm));
        assertTrue(shown(string(R.string.error_number_error, 4400)));

        // rad02, the seek bar at 60 and the switch on are saved as MaxP 2000, MaxPwarn 80 and
        // MaxPFlag 1.
        click(power.findViewById(R.id.powerset_rad02));
        ((SeekBar) power.findViewById(R.id.powerset_seekbar)).setProgress(60);
        press(power.findViewById(R.id.powerset_switch));
        click(power.findViewById(R.id.right));
        waitForTimed(power::isFinishing);
        assertEquals("{\"MaxP\":2000,\"MaxPwarn\":80,\"MaxPFlag\":1}", line.props.get("MaxPower"));
        returnTo(set, power, intent);
        // Handing the saved result back to the settings screen makes it finish as well.
        assertTrue(set.isFinishing());

        // The line's screen reloads, and the next visit shows what was saved.
        Intent[] again = new Intent[1];
        // The line screen reloads its data asynchronously, so the menu is tapped again until its
        // intent carries maxP 2000.
        waitFor(() -> {
            click(device.findViewById(R.id.right_menu));
            again[0] = started(device, DeviceSetActivity.class);
            return again[0].getIntExtra("maxP", 0) == 2000;
        });
        DeviceSetActivity set2 = open(DeviceSetActivity.class, again[0]);
        click(set2.findViewById(R.id.device_max_function_layout));
        PowerSetActivity next = next(set2, PowerSetActivity.class);
        // The next visit reads back the saved values: 2000W, 80% and the switch on.
        assertEquals("2000W", text(next, R.id.powerset_threshold));
        assertEquals("80%", text(next, R.id.powerset_warning));
        assertTrue(((Switch) next.findViewById(R.id.powerset_switch)).isChecked());
    }

    @Test
    public void leakageSelfTestSettingsAndHistory() {
        Store.Device box = box();
        Store.Device line = cloud.store.lines(box.id).get(0);
        // Reclose_Flag "1" makes the reclose switch load checked.
        line.props.put("Reclose_Flag", "1");
        DeviceSetActivity set = settings(line(box, 0));
        click(set.findViewById(R.id.device_self_inspection_layout));
        SelfInspectionActivity inspect = next(set, SelfInspectionActivity.class);
        Switch auto = inspect.findViewById(R.id.selfinspec_autoinspection);
        Switch reclose = inspect.findViewById(R.id.selfinspec_autoinclose);
        waitFor(reclose::isChecked);
        // The time row stays hidden until the monthly test is switched on.
        assertEquals(View.GONE, inspect.findViewById(R.id.ipspection_time_layout).getVisibility());

        // The monthly test: on, then a day and time from the picker.
        press(auto);
        click(inspect.findViewById(R.id.ipspection_time_layout));
        List<NumberPicker> pickers = new ArrayList<>();
        for (View view : all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>())) {
            if (view instanceof NumberPicker) {
                pickers.add((NumberPicker) view);
            }
        }
        // The pickers are day, hour and minute, found in layout order; the button tagged "submit"
        // applies them.
        pickers.get(0).setValue(15);
        pickers.get(1).setValue(3);
        pickers.get(2).setValue(30);
        for (View view : all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>())) {
            if ("submit".equals(view.getTag())) {
                click(view);
            }
        }
        assertEquals("每月15日 03:30", text(inspect, R.id.ipspection_time));
        // The server receives Day 15, Enable 1, Hour 3 and Min 30.
        waitFor(() -> "15".equals(line.props.get("Day")));
        assertEquals("1", line.props.get("Enable"));
        assertEquals("3", line.props.get("Hour"));
        assertEquals("30", line.props.get("Min"));

        press(reclose);
        // Turning reclose off sets Reclose_Flag to "0" on the server.
        waitFor(() -> "0".equals(line.props.get("Reclose_Flag")));

        // Two tests by hand, the second failing; the history lists them newest first.
        press(inspect.findViewById(R.id.selfinspec_manualinspection));
        click(inspect.findViewById(R.id.self_inspection_submit));
        waitFor(() -> shown(string(R.string.inspection_success)));
        clickInDialog(string(R.string.confirm));
        // leakFault makes the server record the second manual test as failed.
        line.props.put("leakFault", true);
        click(inspect.findViewById(R.id.self_inspection_submit));
        Map<Integer, List<?>> tests = cloud.store.table("selfTests", HashMap::new);
        // selfTests is keyed by line id and holds each test run.
        waitFor(() -> tests.get(line.id).size() == 2);
        click(inspect.findViewById(R.id.right));
        InspectRecordActivity record = next(inspect, InspectRecordActivity.class);
        RecyclerView list = record.findViewById(R.id.inspect_record_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The history is newest first: the failed test in row 0, the passed manual test in row 1.
        assertEquals(string(R.string.inspect_fail), ((TextView) row(list, 0).findViewById(R.id.item_inspect_result)).getText().toString());
        assertEquals(string(R.string.inspect_pass), ((TextView) row(list, 1).findViewById(R.id.item_inspect_result)).getText().toString());
        assertEquals(string(R.string.inspect_manual), ((TextView) row(list, 1).findViewById(R.id.item_inspect_type)).getText().toString());

        // The settings come back on the next visit.
        SelfInspectionActivity again = open(SelfInspectionActivity.class, new Intent(inspect.getIntent()));
        waitFor(() -> "每月15日 03:30".equals(text(again, R.id.ipspection_time)));
        assertFalse(((Switch) again.findViewById(R.id.selfinspec_autoinclose)).isChecked());
    }
}
