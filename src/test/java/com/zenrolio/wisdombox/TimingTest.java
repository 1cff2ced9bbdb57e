/*
 * Drives the timer screens of a line and of a socket through their views and checks both what the
 * screens show and what the "timers" table of cloud.store holds for the device. timers opens the
 * list from the device screen and keeps its ActivityController, so a test can pause and resume it
 * to make the list show tasks added since. time and days fill the add screen through the latest
 * dialog, which dialog() reads, so each dialog must be confirmed before the next one opens. addTwo
 * and switchAndDelete serve both the line and the socket tests, which pass different list activity
 * classes.
 */
package com.zenrolio.wisdombox;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolio.wisdombox.ui.AddTimingActivity;
import com.zenrolio.wisdombox.ui.DeviceActivity;
import com.zenrolio.wisdombox.ui.TimingActivity;
import com.zenrolio.wisdombox.ui.TimingActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.Store;

import static com.zenrolio.wisdombox.LineTest.press;
import static com.zenrolio.wisdombox.LineTest.shown;
import static com.zenrolio.wisdombox.LineTest.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Timed tasks of a line and of a socket: the list with its switches and delete, and adding a task
 * with its time, action and days, from the device's screen against the server stand-in.
 */
public class TimingTest extends AppTest {

    /** The tasks the stand-in holds for the device. */
    static List<Map<String, Object>> tasks(Store.Device device) {
        // The lock covers only finding or creating the device's list, and callers read and poll
        // the returned list outside it. computeIfAbsent stores an empty list for a device with no
        // tasks, so a fresh device gives an empty list, not null.
        Map<Integer, List<Map<String, Object>>> all = cloud.store.table("timers", HashMap::new);
        synchronized (all) {
            return all.computeIfAbsent(device.id, k -> new ArrayList<>());
        }
    }

    /** The timer list the device's screen opens, kept under control to come back to it. */
    static <T extends Activity> ActivityController<T> timers(DeviceActivity device, Class<T> type) {
        click(device.findViewById(R.id.device_timing));
        // Rebuilds the activity from the intent the device screen started, so the test holds a
        // controller it can later pause and resume; setup() takes it through create, start and
        // resume.
        ActivityController<T> list = Robolectric.buildActivity(type, started(device, type)).setup();
        // Waits until either the recycler or the add layout is visible, so the call returns for a
        // device with tasks and for one without.
        waitFor(() -> list.get().findViewById(R.id.timing_recycler).getVisibility() == View.VISIBLE
                || list.get().findViewById(R.id.time_add_layout).getVisibility() == View.VISIBLE);
        return list;
    }

    static View dialog() {
        // This is always the most recently shown dialog, so it must be read after the click that
        // opens it; time and days call it again for each dialog.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Picks the time in the add screen's picker for the open (or close) action. */
    static void time(AddTimingActivity add, int id, int hour, int minute) {
        // The button passed in, open or close, decides which time the dialog sets. For example, 7
        // and 30 on the open button give "07:30" in open_info.
        click(add.findViewById(id));
        TimePicker picker = dialog().findViewById(R.id.dialog_timepicker);
        picker.setHour(hour);
        picker.setMinute(minute);
        click(dialog().findViewById(R.id.dialog_confirm));
    }

    /** Chooses the repeat (once or weekly) and then the days. */
    static void days(AddTimingActivity add, int repeat, int... checks) {
        // The repeat is chosen before the days. Opening the days first only shows the
        // choise_repeat message, as addRefusesMissingRepeatDaysAndTime checks.
        click(add.findViewById(R.id.timingadd_repet));
        click(dialog().findViewById(repeat));
        click(add.findViewById(R.id.timingadd_day));
        // With no checks, the days dialog is confirmed empty, and the add screen then refuses it
        // on save.
        for (int check : checks) {
            ((CheckBox) dialog().findViewById(check)).setChecked(true);
        }
        click(dialog().findViewById(R.id.dialog_confirm));
    }

    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void addingALineTimerShowsItInTheList() {
        Store.Device box = LineTest.box();
        Store.Device line = cloud.store.lines(box.id).get(1);
        ActivityController<TimingActivity> list = timers(LineTest.line(box, 1), TimingActivity.class);
        click(list.get().findViewById(R.id.right));
        AddTimingActivity add = next(list.get(), AddTimingActivity.class);

        time(add, R.id.timingadd_open, 7, 30);
        assertEquals("07:30", text(add, R.id.open_info));
        // Days ticked in any order show Monday first and Sunday last, and they are stored as
        // "1-3-7", so Sunday is 7.
        days(add, R.id.dialog_do_custom, R.id.sunday_check, R.id.monday_check, R.id.wednesday_check);
        assertEquals(string(R.string.do_custom), text(add, R.id.repet_info));
        assertEquals("周一,周三,周日", text(add, R.id.repet_day));
        click(add.findViewById(R.id.right));
        waitFor(() -> shown(string(R.string.addsuccess)));
        assertEquals(1, tasks(line).size());
        Map<String, Object> task = tasks(line).get(0);
        assertEquals("1-3-7", task.get("week"));
        assertEquals("07:30:00", task.get("openTime"));
        // Only an open time was picked, so closeTime is stored empty and the row hides its close
        // time.
        assertEquals("", task.get("closeTime"));
        // A custom repeat stores "1"; the socket test shows a one-time task stored as "0".
        assertEquals("1", task.get("Repeat"));
        // The add screen closes only after a delay following success, so the clock is advanced
        // before checking that it is finishing.
        advance(1000);
        assertTrue(add.isFinishing());

        // Pausing and resuming the kept controller makes the list show the task added meanwhile;
        // the wait then allows for the reload.
        list.pause().resume();
        RecyclerView rows = list.get().findViewById(R.id.timing_recycler);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("07:30", rowText(rows, 0, R.id.item_timing_opentiming));
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.item_timing_closetiming).getVisibility());
        assertEquals("周一,周三,周日", rowText(rows, 0, R.id.item_timing_content));
        // A new task starts enabled.
        assertTrue(((Switch) row(rows, 0).findViewById(R.id.item_timing_switch)).isChecked());
    }

    /** Two tasks added on the add screen for the device, as its list screen opens it. */
    static void addTwo(Activity list, Store.Device device) {
        // Each row holds the button, hour, minute, repeat and day: 06:00 on open, once, on Friday;
        // then 23:05 on close, custom, on Saturday.
        int[][] made = {{R.id.timingadd_open, 6, 0, R.id.dialog_do_once, R.id.friday_check},
                {R.id.timingadd_close, 23, 5, R.id.dialog_do_custom, R.id.saturday_check}};
        for (int i = 0; i < made.length; i++) {
            int[] m = made[i];
            int count = i + 1;
            click(list.findViewById(R.id.right));
            AddTimingActivity add = next(list, AddTimingActivity.class);
            time(add, m[0], m[1], m[2]);
            days(add, m[3], m[4]);
            click(add.findViewById(R.id.right));
            // The add screen must finish before the next pass clicks the list's right button
            // again.
            waitForTimed(add::isFinishing);
            // The table grows by one task per pass, so it holds 1 after the first pass and 2 after
            // the second.
            assertEquals(count, tasks(device).size());
        }
    }

    /** Turns the first task off and deletes the second, through the list's rows. */
    static void switchAndDelete(ActivityController<? extends Activity> list, Store.Device device) {
        addTwo(list.get(), device);
        list.pause().resume();
        RecyclerView rows = list.get().findViewById(R.id.timing_recycler);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // Rows follow the order in which tasks were added, so row 1 is the close-only 23:05 task
        // and hides its open time.
        assertEquals("23:05", rowText(rows, 1, R.id.item_timing_closetiming));
        assertEquals(View.GONE, row(rows, 1).findViewById(R.id.item_timing_opentiming).getVisibility());

        press(row(rows, 0).findViewById(R.id.item_timing_switch));
        // Comparing through Integer.valueOf(0) makes the wait simply keep polling, rather than
        // throw, while a task has no enable value.
        waitFor(() -> Integer.valueOf(0).equals(tasks(device).get(0).get("enable")));
        waitFor(() -> !((Switch) row(rows, 0).findViewById(R.id.item_timing_switch)).isChecked());
        // Only the pressed task changes; the other one stays enabled.
        assertEquals(1, tasks(device).get(1).get("enable"));

        // Remembers the second task's group, so the check after the delete proves that this task,
        // not the other, was removed.
        String deleted = (String) tasks(device).get(1).get("group");
        click(row(rows, 1).findViewById(R.id.item_timing_btnDelete));
        waitFor(() -> tasks(device).size() == 1);
        assertFalse(deleted.equals(tasks(device).get(0).get("group")));
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("06:00", rowText(rows, 0, R.id.item_timing_opentiming));
    }

    @Test
    public void lineTimersSwitchAndDelete() {
        Store.Device box = LineTest.box();
        Store.Device line = cloud.store.lines(box.id).get(2);
        switchAndDelete(timers(LineTest.line(box, 2), TimingActivity.class), line);
    }

    @Test
    public void socketTimersAddSwitchAndDelete() {
        Store.Device socket = LineTest.socketOf(LineTest.box());
        ActivityController<TimingActivity2> list = timers(LineTest.socket(), TimingActivity2.class);
        // A socket with no tasks first shows the timing_null view, before addTwo fills the list.
        waitFor(() -> list.get().findViewById(R.id.timing_null).getVisibility() == View.VISIBLE);
        switchAndDelete(list, socket);
        // The remaining task is the first one from addTwo: once (Repeat "0") on Friday (week "5").
        assertEquals("0", tasks(socket).get(0).get("Repeat"));
        assertEquals("5", tasks(socket).get(0).get("week"));
    }

    @Test
    public void addRefusesMissingRepeatDaysAndTime() {
        Store.Device box = LineTest.box();
        Store.Device line = cloud.store.lines(box.id).get(1);
        ActivityController<TimingActivity> list = timers(LineTest.line(box, 1), TimingActivity.class);
        // Here the add screen is opened from the add layout rather than from the right button.
        click(list.get().findViewById(R.id.time_add_layout));
        AddTimingActivity add = next(list.get(), AddTimingActivity.class);

        // Saving checks the repeat first, then the days, then a time, and each has its own
        // message. Each step below fills in one more of them and sees the next message.
        click(add.findViewById(R.id.right));
        assertTrue(shown(string(R.string.choise_timing_frequency)));
        click(add.findViewById(R.id.timingadd_day));
        assertTrue(shown(string(R.string.choise_repeat)));
        // Once with no day ticked passes the repeat check but fails the days check.
        days(add, R.id.dialog_do_once);
        click(add.findViewById(R.id.right));
        assertTrue(shown(string(R.string.choise_week_frequency)));
        days(add, R.id.dialog_do_once, R.id.tuesday_check);
        click(add.findViewById(R.id.right));
        assertTrue(shown(string(R.string.choise_timing_open_close)));
        // None of the refusals closes the screen or writes a task.
        assertFalse(add.isFinishing());
        assertTrue(tasks(line).isEmpty());
    }
}
