package com.zenrolio.wisdombox;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.zenrolio.wisdombox.ui.BatteryLeftActivity;
import com.zenrolio.wisdombox.ui.ChartsActivity;
import com.zenrolio.wisdombox.ui.ChartsDayFragment;
import com.zenrolio.wisdombox.ui.ChartsMonthFragment;
import com.zenrolio.wisdombox.ui.ChartsYearFragment;
import com.zenrolio.wisdombox.ui.DeviceActivity;
import com.zenrolio.wisdombox.ui.DeviceAllMenuActivity;
import com.zenrolio.wisdombox.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Energy charts of a box line (from the box's power list) and of a socket (from its screen),
 * checked against the readings that the server stand-in holds for the device.
 */
public class ChartsTest extends AppTest {

    /** The stand-in's quarter-hour readings of the device on that day (none after today). */
    private static double[] held(Store.Device device, LocalDate date) {
        // The key joins the device id and LocalDate.toString, which is ISO yyyy-MM-dd, with a
        // slash. So each device and day has its own array.
        Map<String, double[]> readings = cloud.store.table("readings", HashMap::new);
        double[] day = readings.get(device.id + "/" + date);
        // A day with no stored readings counts as 96 zeros, so future days add nothing to a sum.
        return day == null ? new double[96] : day;
    }

    private static double sum(Store.Device device, LocalDate from, LocalDate to) {
        double sum = 0;
        // Both ends are included, so from equal to to sums exactly one day.
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            for (double v : held(device, d)) {
                sum += v;
            }
        }
        return sum;
    }

    private static String kwh(double value) {
        // Locale.US keeps a decimal point whatever the default locale is. Three places match the
        // screen's text, so 1.23456 becomes "1.235".
        return String.format(Locale.US, "%.3f", value);
    }

    /** The bar heights of the chart a fragment put in this layout. */
    private static List<Float> bars(View layout) {
        List<Float> bars = new ArrayList<>();
        // The list stays empty until the fragment has added its chart. This lets waitFor poll on
        // the size without a cast or null failure.
        if (((ViewGroup) layout).getChildCount() > 0) {
            // Only the first child, taken as a BarChart, and its first data set are read.
            IBarDataSet set = ((BarChart) ((ViewGroup) layout).getChildAt(0)).getData().getDataSetByIndex(0);
            for (int i = 0; i < set.getEntryCount(); i++) {
                bars.add(set.getEntryForIndex(i).getY());
            }
        }
        return bars;
    }

    /**
     * Returns the first fragment of that type the manager holds, or null if there is none.
     */
    private static <T extends Fragment> T fragment(ChartsActivity charts, Class<T> type) {
        for (Fragment fragment : charts.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The day view's bars at 15 min and 1 h equal the day's readings, and its total their sum. */
    private static void assertDay(View day, Store.Device device, LocalDate date) {
        double[] held = held(device, date);
        // layout3 holds the quarter-hour chart with 96 bars and layout1 the hourly one with 24. Of
        // layout2 only its 48 bars are counted.
        List<Float> quarters = bars(day.findViewById(R.id.layout3));
        List<Float> hours = bars(day.findViewById(R.id.layout1));
        assertEquals(96, quarters.size());
        assertEquals(24, hours.size());
        assertEquals(48, bars(day.findViewById(R.id.layout2)).size());
        double total = 0;
        for (int i = 0; i < 96; i++) {
            // Each bar is a float made from a double reading, so a small tolerance is needed.
            assertEquals(held[i], quarters.get(i), 0.0001);
            total += held[i];
        }
        // One hour is spot-checked. Hour bar 2 must equal quarters 8 to 11, the four readings of
        // that hour. The tolerance is looser because it sums four float roundings.
        assertEquals(held[8] + held[9] + held[10] + held[11], hours.get(2), 0.001);
        // The info line is the date, a fixed label, the day's total in kwh form, then the unit.
        assertEquals(date + " 总用电量 " + kwh(total) + " kW·h",
                ((TextView) day.findViewById(R.id.charts_day_info)).getText().toString());
    }

    @Test
    public void lineChartsShowHeldReadingsByDayAndMonthAndReloadForAPickedDate() {
        Store.Device box = BoxTest.box("Charts box");
        // The test follows the line at index 1 of the box's lines, not the first one.
        Store.Device line = cloud.store.lines(box.id).get(1);
        DeviceAllMenuActivity menu = BoxTest.menu(box);
        click(menu.findViewById(R.id.battery_left_layout));
        BatteryLeftActivity power = next(menu, BatteryLeftActivity.class);
        RecyclerView list = power.findViewById(R.id.batterleft_recycler);
        // The four adapter items must exist before any row is searched by name.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // The name search starts at row 1, so row 0 is never compared.
        int row = 1;
        while (!line.name.equals(((TextView) row(list, row).findViewById(R.id.item_batteryleft_name)).getText().toString())) {
            row++;
        }
        click(row(list, row).findViewById(R.id.item_batterleft_layout));
        ChartsActivity charts = next(power, ChartsActivity.class);
        assertEquals(line.name, ((TextView) charts.findViewById(R.id.title)).getText().toString());

        View day = fragment(charts, ChartsDayFragment.class).getView();
        LocalDate today = LocalDate.now();
        // The day view's data is only in place once all 96 quarter bars are drawn.
        waitFor(() -> bars(day.findViewById(R.id.layout3)).size() == 96);
        assertDay(day, line, today);
        // Picking the 15-minute option must show the quarter chart and hide the hourly one.
        click(day.findViewById(R.id.day_group_15));
        assertEquals(View.VISIBLE, day.findViewById(R.id.layout3).getVisibility());
        assertEquals(View.GONE, day.findViewById(R.id.layout1).getVisibility());

        // Another date from the picker: the first of this month a year ago.
        click(day.findViewById(R.id.charts_day));
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        // Wheel 0 is taken as the year and wheel 2 as the day; the month wheel is left alone. The
        // picked date is therefore the first of this month one year back, as computed below.
        wheels.get(0).setValue(today.getYear() - 1);
        wheels.get(2).setValue(1);
        picker.getWindow().getDecorView().findViewWithTag("submit").performClick();
        LocalDate picked = today.minusYears(1).withDayOfMonth(1);
        // The info line starts with the new date only once the reload for that date has finished.
        waitFor(() -> ((TextView) day.findViewById(R.id.charts_day_info)).getText().toString().startsWith(picked.toString()));
        assertDay(day, line, picked);
        // The two days must hold different readings. Otherwise the assertDay call above would also
        // pass on bars left over from today.
        assertFalse(Arrays.equals(held(line, today), held(line, picked)));

        // The month view: one bar a day, the month's total; the day view is kept.
        ViewGroup tabs = charts.findViewById(R.id.charts_radiogroup);
        click(tabs.findViewById(R.id.charts_month));
        View month = fragment(charts, ChartsMonthFragment.class).getView();
        // There is one bar for each day of the current month, including days still to come, whose
        // readings are all zero.
        waitFor(() -> bars(month.findViewById(R.id.charts_layout)).size() == today.lengthOfMonth());
        List<Float> days = bars(month.findViewById(R.id.charts_layout));
        for (int d = 1; d <= today.lengthOfMonth(); d++) {
            LocalDate date = today.withDayOfMonth(d);
            // Each bar is compared with the three-place rounded daily sum, the same rounding the
            // screen applies.
            assertEquals(Float.parseFloat(kwh(sum(line, date, date))), days.get(d - 1), 0.0001);
        }
        // The month total is summed only up to today; later days would add only zeros anyway.
        assertTrue(((TextView) month.findViewById(R.id.charts_month_info)).getText().toString()
                .endsWith(kwh(sum(line, today.withDayOfMonth(1), today)) + " kW·h"));
        click(tabs.findViewById(R.id.charts_day));
        // Going back to the day tab gives the very same view object, so the fragment was kept. It
        // must still show the picked date rather than today.
        assertSame(day, fragment(charts, ChartsDayFragment.class).getView());
        assertTrue(((TextView) day.findViewById(R.id.charts_day_info)).getText().toString().startsWith(picked.toString()));
    }

    @Test
    public void socketChartsAskTheSocketPathById() {
        Store.User user = user("13712009001", "abc123");
        // The socket is the user's only device, so it becomes row 0 of the home grid below.
        Store.Device socket = cloud.store.addDevice(user.id, "socket", 0, "Desk socket");
        loggedIn(user);
        RecyclerView grid = BoxTest.home();
        click(row(grid, 0).findViewById(R.id.item_index_equipment_layout));
        DeviceActivity device = next((MainActivity) grid.getContext(), DeviceActivity.class);
        click(device.findViewById(R.id.device_charts));
        ChartsActivity charts = next(device, ChartsActivity.class);
        View day = fragment(charts, ChartsDayFragment.class).getView();
        waitFor(() -> bars(day.findViewById(R.id.layout3)).size() == 96);
        assertDay(day, socket, LocalDate.now());

        // The year view: twelve bars, one a month, and the year's total.
        click(((ViewGroup) charts.findViewById(R.id.charts_radiogroup)).findViewById(R.id.charts_year));
        View year = fragment(charts, ChartsYearFragment.class).getView();
        waitFor(() -> bars(year.findViewById(R.id.charts_layout)).size() == 12);
        // Month m runs from its first day to plusMonths(1).minusDays(1). For a leap-year February
        // that range is 29 days.
        LocalDate first = LocalDate.now().withDayOfYear(1);
        for (int m = 0; m < 12; m++) {
            LocalDate from = first.plusMonths(m);
            assertEquals(Float.parseFloat(kwh(sum(socket, from, from.plusMonths(1).minusDays(1)))),
                    bars(year.findViewById(R.id.charts_layout)).get(m), 0.0001);
        }
    }

    /**
     * Collects pickers depth-first in child order and does not descend into a picker. So the list
     * index follows the dialog's layout order.
     */
    private static void collect(View view, List<NumberPicker> into) {
        if (view instanceof NumberPicker) {
            into.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
