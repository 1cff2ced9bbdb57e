/*
 * Tests one box from its home tile down: box() makes a logged-in user who owns a box of three
 * lines, and home(), dashboard() and menu() chain by following each screen's started intent,
 * waiting at each step until the server's data appears; AddDeviceTest reuses these helpers. The
 * expected figures are recomputed from the store's readings table with held() and rounded the way
 * the screens round them, then compared with the screen text. press() and pull() produce the touch
 * input that the switch and refresh listeners react to.
 */
package com.zenrolio.wisdombox;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.robinhood.ticker.TickerView;
import com.zenrolio.wisdombox.ui.BatteryLeftActivity;
import com.zenrolio.wisdombox.ui.ChangeWifiActivity;
import com.zenrolio.wisdombox.ui.ChartsActivity;
import com.zenrolio.wisdombox.ui.DeviceActivity;
import com.zenrolio.wisdombox.ui.DeviceAllActivity;
import com.zenrolio.wisdombox.ui.DeviceAllMenuActivity;
import com.zenrolio.wisdombox.ui.DeviceUpdateActivity;
import com.zenrolio.wisdombox.ui.FaultFeedbackActivity;
import com.zenrolio.wisdombox.ui.MainActivity;
import com.zenrolio.wisdombox.util.SpUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One box: its dashboard, its settings menu, its power use by line and its firmware update, from
 * the home grid's tile against the server stand-in.
 */
public class BoxTest extends AppTest {

    /**
     * Numbers this class's users, giving each box a distinct mobile and MAC.
     */
    private static int users = 0;

    /** A logged-in user with a box of three lines. */
    static Store.Device box(String name) {
        // The first call gives mobile 13712000001 and MAC "AA:BB:CC:00:11:1"; the MAC suffix is
        // the counter without padding.
        Store.User user = user("1371200" + String.format("%04d", ++users), "abc123");
        loggedIn(user);
        return cloud.store.addBox(user.id, name, "AA:BB:CC:00:11:" + users, 3);
    }

    /** The home grid once it shows the user's devices. */
    static RecyclerView home() {
        // A new MainActivity on each call; its grid fills only after the server answers, hence the
        // wait.
        MainActivity main = open(MainActivity.class);
        RecyclerView grid = main.findViewById(R.id.index_equipment_recycler);
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        return grid;
    }

    /** The dashboard as the box's tile on the home grid opens it, once its lines are shown. */
    static DeviceAllActivity dashboard(Store.Device box) {
        RecyclerView grid = home();
        // The user owns one box, so it is tile 0; the grid's context is the MainActivity that
        // inflated it, which started the dashboard.
        click(row(grid, 0).findViewById(R.id.item_index_equipment_layout));
        DeviceAllActivity dashboard = next((Activity) grid.getContext(), DeviceAllActivity.class);
        RecyclerView lines = dashboard.findViewById(R.id.deviceall_recycler);
        // Waits for a row for every stored line and for the total cost to replace its "--" text,
        // so all figures are loaded.
        waitFor(() -> lines.getAdapter().getItemCount() == cloud.store.lines(box.id).size()
                && !"--".equals(text(dashboard, R.id.cost_all)));
        return dashboard;
    }

    /** The box's settings menu, from its dashboard. */
    static DeviceAllMenuActivity menu(Store.Device box) {
        DeviceAllActivity dashboard = dashboard(box);
        click(dashboard.findViewById(R.id.right_menu));
        return next(dashboard, DeviceAllMenuActivity.class);
    }

    /**
     * Depth-first search for the first EditText under the view, null if there is none; used on
     * dialogs and on the scan screen.
     */
    static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Energy the stand-in holds for these devices over the days, both included. */
    static double held(List<Store.Device> devices, LocalDate from, LocalDate to) {
        // Readings are keyed "deviceId/date" with an array of values per day; every device and day
        // in the range must have an entry.
        Map<String, double[]> readings = cloud.store.table("readings", HashMap::new);
        double sum = 0;
        for (Store.Device device : devices) {
            // Both ends are included: with from equal to to, exactly one day is summed.
            for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
                for (double v : readings.get(device.id + "/" + d)) {
                    sum += v;
                }
            }
        }
        return sum;
    }

    /** A user's tap on the switch: pressed while it toggles. */
    private static void press(Switch view) {
        // Marked pressed during the click so a listener that checks isPressed treats the change as
        // a user's tap.
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
    }

    private static void pull(View layout) {
        // A drag of 400 px downward at x 100: down at y 10, moves to 400 and 410, up at 410, 50 ms
        // apart, which a pull-to-refresh layout takes as a refresh.
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 400, 410, 410};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0));
        }
    }

    @Test
    public void dashboardShowsLinesAndFiguresAndRefreshes() {
        Store.Device box = box("Kitchen box");
        List<Store.Device> lines = cloud.store.lines(box.id);
        lines.get(1).on = false;
        lines.get(2).props.put("online", false);
        DeviceAllActivity dashboard = dashboard(box);
        // Lets 1.5 s of the screen's delayed work run before the figures are read.
        advance(1500);
        RecyclerView grid = dashboard.findViewById(R.id.deviceall_recycler);
        assertEquals(lines.get(0).name, ((TextView) row(grid, 0).findViewById(R.id.item_device_name)).getText().toString());
        assertEquals("在线", ((TextView) row(grid, 1).findViewById(R.id.item_boxall_online_info)).getText().toString());
        assertEquals("离线", ((TextView) row(grid, 2).findViewById(R.id.item_boxall_online_info)).getText().toString());
        LocalDate today = LocalDate.now();
        double yesterday = held(lines, today.minusDays(1), today.minusDays(1));
        // Rounded to three places first, then to one: yesterday 12.3456 gives "12.346", then
        // 12.346 and "12.3".
        assertEquals(String.format("%.1f", Double.parseDouble(String.format(Locale.US, "%.3f", yesterday))),
                text(dashboard, R.id.cost_day));
        // For a month total of 45.68 the formatted text is "45.7"; deviceall_ge must show its last
        // character "7" and deviceall_shi the "5" two places before it.
        String month = new DecimalFormat(".0").format(Double.parseDouble(
                String.format(Locale.US, "%.3f", held(lines, today.withDayOfMonth(1), today))));
        assertEquals(month.substring(month.length() - 1),
                ((TickerView) dashboard.findViewById(R.id.deviceall_ge)).getText());
        assertEquals(month.substring(month.length() - 3, month.length() - 2),
                ((TickerView) dashboard.findViewById(R.id.deviceall_shi)).getText());
        assertTrue(text(dashboard, R.id.deviceall_volt).endsWith("V"));
        // Only the line that is on and online draws current; an offline box draws none.
        Map<String, double[]> readings = cloud.store.table("readings", HashMap::new);
        // Today's readings hold one value per 900 s (15 minutes); the value for the current slot
        // times 4 is the kW. With 1.0 kW the current is 1000 / 228 = 4.386, shown "4.4A".
        double kw = readings.get(lines.get(0).id + "/" + today)[LocalTime.now().toSecondOfDay() / 900] * 4;
        assertEquals(String.format("%.1fA", kw * 1000 / (230 - 2 * kw)), text(dashboard, R.id.deviceall_elec));

        // An offline line does not open; an online one opens its screen; the menu opens the menu.
        click(row(grid, 2).findViewById(R.id.item_device_layout));
        // Tapping the offline row starts nothing.
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        click(row(grid, 1).findViewById(R.id.item_device_layout));
        Intent line = started(dashboard, DeviceActivity.class);
        // The line's screen gets the line's id and a switchstate extra of 1.
        assertEquals(lines.get(1).id, line.getIntExtra("id", 0));
        assertEquals(1, line.getIntExtra("switchstate", 0));
        click(dashboard.findViewById(R.id.right_menu));
        assertEquals("1.0.0", started(dashboard, DeviceAllMenuActivity.class).getStringExtra("version"));

        // A line renamed elsewhere, and the box gone offline, show after a pull.
        lines.get(0).name = "Oven";
        box.props.put("online", false);
        pull(dashboard.findViewById(R.id.deviceall_refreshLayout));
        waitFor(() -> "Oven".equals(((TextView) row(grid, 0).findViewById(R.id.item_device_name)).getText().toString()));
        waitFor(() -> String.format("%.1fA", 0.0).equals(text(dashboard, R.id.deviceall_elec)));
    }

    @Test
    public void menuRenamesSwitchesBeepLinksAndUnbinds() {
        Store.Device box = box("Hall box");
        // The menu copies the box's beep setting into the audibleAlarm preference, which is
        // awaited before the switch is checked.
        box.props.put("beepWarn", "0");
        DeviceAllActivity dashboard = dashboard(box);
        click(dashboard.findViewById(R.id.right_menu));
        DeviceAllMenuActivity menu = next(dashboard, DeviceAllMenuActivity.class);
        assertEquals(box.mac, text(menu, R.id.deviceallmenu_mac));
        Switch beep = menu.findViewById(R.id.audible_alarm);
        waitFor(() -> "0".equals(SpUtil.getString(menu, "audibleAlarm")));
        assertFalse(beep.isChecked());

        // An empty name is not sent; a new one renames the box, the menu and the dashboard.
        click(menu.findViewById(R.id.change_name_layout));
        // The empty name is confirmed without waiting; the next rename's result is what shows it
        // was not sent.
        editText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("");
        clickInDialog("确定");
        click(menu.findViewById(R.id.change_name_layout));
        // The padded name is stored and shown trimmed.
        editText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText(" Garage box ");
        clickInDialog("确定");
        waitFor(() -> "Garage box".equals(box.name));
        waitFor(() -> "Garage box".equals(text(dashboard, R.id.title)));
        assertEquals("Garage box", text(menu, R.id.title));
        // A freshly opened home grid also shows the new name.
        assertEquals("Garage box", ((TextView) row(home(), 0).findViewById(R.id.item_index_equipment_name)).getText().toString());

        // The beep switch is kept by the box and shown so on the next opening.
        press(beep);
        waitFor(() -> "1".equals(box.props.get("beepWarn")));
        // A whole new chain of screens reads the setting back from the box.
        DeviceAllMenuActivity again = menu(box);
        waitFor(() -> ((Switch) again.findViewById(R.id.audible_alarm)).isChecked());

        // The links carry what their screens read.
        click(menu.findViewById(R.id.change_wifi_layout));
        assertEquals(box.id, started(menu, ChangeWifiActivity.class).getIntExtra("id", 0));
        click(menu.findViewById(R.id.fault_feedback_layout));
        assertEquals("2", started(menu, FaultFeedbackActivity.class).getStringExtra("type"));
        click(menu.findViewById(R.id.battery_left_layout));
        assertEquals(box.id, started(menu, BatteryLeftActivity.class).getIntExtra("id", 0));
        click(menu.findViewById(R.id.online_update_layout));
        Intent update = started(menu, DeviceUpdateActivity.class);
        assertEquals("1.0.1", update.getStringExtra("version_last"));
        assertEquals(1, update.getIntExtra("type", 0));

        click(menu.findViewById(R.id.unbind_layout));
        clickInDialog("确定");
        // The move home comes after a delay, so the app's clock must run; peek leaves the intent
        // for started() to check below.
        waitForTimed(() -> shadowOf(menu).peekNextStartedActivity() != null);
        // Unbinding removes both the box and all its lines from the store.
        assertFalse(cloud.store.devices.containsKey(box.id));
        assertTrue(cloud.store.lines(box.id).isEmpty());
        started(menu, MainActivity.class);
    }

    @Test
    public void beepRefusedByAnOfflineBoxSwitchesBack() {
        Store.Device box = box("Shed box");
        box.props.put("beepWarn", "1");
        box.props.put("online", false);
        DeviceAllMenuActivity menu = menu(box);
        Switch beep = menu.findViewById(R.id.audible_alarm);
        waitFor(beep::isChecked);
        press(beep);
        // The switch flips at once on the tap, then returns once the offline box's refusal
        // arrives, and the stored setting stays "1".
        assertFalse(beep.isChecked());
        waitFor(beep::isChecked);
        assertEquals("1", box.props.get("beepWarn"));
    }

    @Test
    public void powerByLineListsAndChartsEachLine() {
        Store.Device box = box("Office box");
        List<Store.Device> lines = cloud.store.lines(box.id);
        DeviceAllMenuActivity menu = menu(box);
        click(menu.findViewById(R.id.battery_left_layout));
        BatteryLeftActivity power = next(menu, BatteryLeftActivity.class);
        RecyclerView list = power.findViewById(R.id.batterleft_recycler);
        // Three lines plus one more row; row 0 shows the total of all lines.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        LocalDate today = LocalDate.now();
        double sum = 0;
        double[] each = new double[3];
        for (int i = 0; i < 3; i++) {
            each[i] = held(List.of(lines.get(i)), today.withDayOfMonth(1), today);
            sum += each[i];
        }
        // For a sum of 12.34567: 12345.67 rounds to 12346, /10 is 1234.6, rounds to 1235, /100
        // gives "12.35kW·h".
        assertEquals(String.format("%.2f", Math.round(Math.round(sum * 1000) / 10.0) / 100.0) + "kW·h",
                ((TextView) row(list, 0).findViewById(R.id.item_batteryleft_power)).getText().toString());
        PieChart pie = power.findViewById(R.id.batterleft_chart);
        assertEquals(3, pie.getData().getDataSet().getEntryCount());
        for (int i = 0; i < 3; i++) {
            float slice = pie.getData().getDataSet().getEntryForIndex(i).getValue();
            String label = pie.getData().getDataSet().getEntryForIndex(i).getLabel();
            int line = 0;
            // Slices need not follow line order, so each is matched to its line by the name at the
            // start of its label.
            while (!label.startsWith(lines.get(line).name + " ")) {
                line++;
            }
            // Each slice is that line's share of the month's total, within 0.001.
            assertEquals(each[line] / sum, slice, 0.001);
        }
        String name = ((TextView) row(list, 2).findViewById(R.id.item_batteryleft_name)).getText().toString();
        click(row(list, 2).findViewById(R.id.item_batterleft_layout));
        Intent charts = started(power, ChartsActivity.class);
        assertEquals(name, charts.getStringExtra("name"));
        // The charts screen gets the tapped row's name, and its id belongs to the device with that
        // name.
        assertEquals(name, cloud.store.devices.get(charts.getIntExtra("id", 0)).name);
    }

    /**
     * Opens the update screen from the box's menu, starts the update and confirms its dialog.
     */
    private static DeviceUpdateActivity update(Store.Device box) {
        DeviceAllMenuActivity menu = menu(box);
        click(menu.findViewById(R.id.online_update_layout));
        DeviceUpdateActivity update = next(menu, DeviceUpdateActivity.class);
        click(update.findViewById(R.id.deviceupdate_btn));
        clickInDialog("确定");
        return update;
    }

    @Test
    public void firmwareUpdateReportsDone() {
        Store.Device box = box("Porch box");
        DeviceUpdateActivity update = update(box);
        // The upgraded version is stored on the box, and confirming the dialog closes the screen
        // with result 110.
        dialogAfterPolls("“Porch box”固件升级成功");
        assertEquals("1.0.1", box.props.get("Version"));
        clickInDialog("确定");
        assertEquals(110, shadowOf(update).getResultCode());
        assertTrue(update.isFinishing());
    }

    @Test
    public void firmwareUpdateOfAnOfflineBoxReportsFailed() {
        Store.Device box = box("Attic box");
        box.props.put("online", false);
        DeviceUpdateActivity update = update(box);
        dialogAfterPolls("升级失败，请稍后重试");
        // The box may have no Version entry at all, so the default covers that; the screen stays
        // open after the failure.
        assertEquals("1.0.0", String.valueOf(box.props.getOrDefault("Version", "1.0.0")));
        assertFalse(update.isFinishing());
    }

    /** Lets the screen's delayed result polls run until its dialog shows the text. */
    private static void dialogAfterPolls(String text) {
        // Each poll moves the app's clock by 900 ms here plus 100 ms in waitForTimed, one second
        // in all, so the screen's delayed status checks run.
        waitForTimed(() -> {
            advance(900);
            return ShadowDialog.getLatestDialog() != null
                    && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null;
        });
    }
}
