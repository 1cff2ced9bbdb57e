/*
 * Walks the add-device and change-Wi-Fi screens end to end. Each test makes a fresh logged-in
 * user, plugs a device into the shared box object and sets the phone's Wi-Fi through Robolectric
 * shadows, then follows screen to screen with next(), so each screen is built from the intent its
 * predecessor started. Waiting goes through until(), which moves the app's clock on while replies
 * arrive. returns110 closes each successful flow by checking the success dialog, result code 110
 * and the parent screen closing on that result. Outcomes are read on both sides: what the box
 * received (ssid, password, secret) and what cloud.store holds.
 */
package com.zenrolio.wisdombox;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.hmsscankit.ScanStandInActivity;
import com.zenrolio.wisdombox.ui.AddDeviceActivity;
import com.zenrolio.wisdombox.ui.CanLinkActivity;
import com.zenrolio.wisdombox.ui.CannotLinkActivity;
import com.zenrolio.wisdombox.ui.ChangeWifiActivity;
import com.zenrolio.wisdombox.ui.DeviceAllMenuActivity;
import com.zenrolio.wisdombox.ui.EspTouchActivity;
import com.zenrolio.wisdombox.ui.MainActivity;
import com.zenrolio.wisdombox.ui.ScanAddActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.function.BooleanSupplier;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a box, socket or gas sensor over Wi-Fi (ESPTouch and UDP) or by QR code, and moving a
 * device to another Wi-Fi, against the server and box stand-ins, with Robolectric's Wi-Fi and
 * connectivity shadows as the phone.
 */
public class AddDeviceTest extends AppTest {

    /**
     * Counts the users made in this class so each gets its own mobile number; being static, it
     * keeps counting across tests in the same run.
     */
    private static int users = 0;

    /** A new user, logged in, who allows the location and camera the screens ask for. */
    private static Store.User newUser() {
        // The first call gives mobile 13900007001, the second 13900007002; user() reuses an
        // already registered user with the same mobile, so a repeated number would not fail.
        Store.User user = user("1390000" + String.format("%04d", 7000 + ++users), "abc123");
        loggedIn(user);
        // Granted up front so screens that request these permissions proceed instead of stopping
        // at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        return user;
    }

    /** The phone joins this Wi-Fi (null: none); the system's sticky broadcasts tell the screens. */
    private static void phoneOnWifi(String ssid) {
        Application app = RuntimeEnvironment.getApplication();
        // With a null ssid the info keeps no SSID, BSSID or network id, which is how "not on
        // Wi-Fi" looks to the app.
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (ssid != null) {
            shadowOf(info).setSSID(ssid);
            shadowOf(info).setBSSID("0a:0b:0c:0d:0e:0f");
            shadowOf(info).setNetworkId(1);
        }
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // Without Wi-Fi the active network is still connected but of mobile type, so the app sees
        // a connection that is not Wi-Fi.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ssid == null ? ConnectivityManager.TYPE_MOBILE : ConnectivityManager.TYPE_WIFI,
                        0, true, NetworkInfo.State.CONNECTED));
        // Sticky broadcasts are kept, so a screen that registers its receiver after this call
        // still gets the latest state.
        app.sendStickyBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Delivers the broadcasts to receivers that are already registered before the test goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass, 100 ms a step, while the stand-ins answer, until the condition holds. */
    private static void until(BooleanSupplier condition) {
        // Keeps waitFor's 30 s wall-clock limit; each poll also moves the app's clock 100 ms, so
        // delayed posts and count-downs run while replies come in.
        waitFor(() -> {
            advance(100);
            return condition.getAsBoolean();
        });
    }

    /** True when the dialog shown last holds this text. */
    private static boolean shows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is searched, so text from an earlier dialog no longer matches
        // once another has been shown.
        return dialog != null && find(dialog.getWindow().getDecorView(), text) != null;
    }

    /** The screen's result, handed back to the screen that started it for result 110 (if any). */
    private static void returns110(Activity screen, Activity to, Class<? extends Activity> type) {
        // Accepting either success text lets the add flows and the change-Wi-Fi flows share this
        // helper.
        until(() -> shows(screen.getString(R.string.adddevices_success)) || shows(screen.getString(R.string.change_wifi_success)));
        // The screen sets result 110 and finishes only after its success dialog is confirmed,
        // which the next two assertions check.
        clickInDialog(screen.getString(R.string.confirm));
        assertTrue(screen.isFinishing());
        assertEquals(110, shadowOf(screen).getResultCode());
        if (to != null) {
            // Robolectric does not pass results between activities built separately, so the result
            // is delivered by hand; the parent is expected to finish when it gets 110.
            shadowOf(to).receiveResult(new Intent(to, type), 110, null);
            assertTrue(to.isFinishing());
        }
    }

    /** EspTouchActivity with the password typed and confirmed. */
    private static EspTouchActivity espTouch(Activity from, String password) {
        // With no parent the screen is opened directly, and its result goes nowhere (returns110 is
        // then called with null).
        EspTouchActivity esp = from == null ? open(EspTouchActivity.class) : next(from, EspTouchActivity.class);
        type(esp, R.id.ap_password_edit, password);
        click(esp.findViewById(R.id.confirm_btn));
        return esp;
    }

    @Test
    public void boxAddedByWifiShowsOnTheHomeGrid() {
        Store.User user = newUser();
        // plugIn's argument picks the device kind: the assertions in this class find 5 under
        // "box", 6 under "socket" and 7 under "gas"; it returns the device's MAC.
        String mac = box.plugIn(5);
        // The phone must be on Wi-Fi before the screens open, since EspTouchActivity reads the
        // current SSID for the box.
        phoneOnWifi("home");
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.index_add_layout));
        AddDeviceActivity add = next(main, AddDeviceActivity.class);
        click(add.findViewById(R.id.adddevice_wifi));
        EspTouchActivity esp = espTouch(add, "homepass1");
        returns110(esp, add, EspTouchActivity.class);

        // The box received the phone's SSID and the typed password, and later the same secret the
        // server stored for the binding.
        assertEquals("home", box.ssid());
        assertEquals("homepass1", box.password());
        Store.Device bound = cloud.store.devices(user.id, "box").get(0);
        assertEquals(mac, bound.mac);
        assertEquals(bound.props.get("deviceSecret"), box.secret());
        // A box bound through the app leaves two lines in the store.
        assertEquals(2, cloud.store.lines(bound.id).size());
        // Opens a new home screen and waits until its grid has loaded the bound box.
        RecyclerView grid = BoxTest.home();
        assertEquals(bound.name, ((TextView) row(grid, 0).findViewById(R.id.item_index_equipment_name)).getText().toString());
    }

    @Test
    public void socketAndGasSensorAddedByWifi() {
        Store.User user = newUser();
        phoneOnWifi("home");
        String socket = box.plugIn(6);
        returns110(espTouch(null, "homepass1"), null, null);
        assertEquals(socket, cloud.store.devices(user.id, "socket").get(0).mac);
        assertEquals(cloud.store.devices(user.id, "socket").get(0).props.get("deviceSecret"), box.secret());

        // Plugging in the next device replaces the previous one, so box.secret() below is the one
        // given to the gas sensor.
        String gas = box.plugIn(7);
        returns110(espTouch(null, "homepass1"), null, null);
        assertEquals(gas, cloud.store.devices(user.id, "gas").get(0).mac);
        assertEquals(cloud.store.devices(user.id, "gas").get(0).props.get("deviceSecret"), box.secret());
    }

    @Test
    public void espTouchRefusesWithoutWifiPasswordBoxOrWhenBoundElsewhere() {
        newUser();
        String mac = box.plugIn(5);
        phoneOnWifi(null);
        EspTouchActivity esp = open(EspTouchActivity.class);
        // With no Wi-Fi the confirm button stays disabled and the message shows the no-connection
        // text.
        assertFalse(esp.findViewById(R.id.confirm_btn).isEnabled());
        assertEquals(esp.getString(R.string.no_wifi_connection), text(esp, R.id.message));

        phoneOnWifi("home");
        // An empty password is stopped by a dialog before anything reaches the box, so the box
        // still has no SSID.
        assertTrue(shows(espTouch(null, "").getString(R.string.password_isnull)));
        assertNull(box.ssid());

        // Binds the same MAC to another user first, so the app's binding is refused by the server.
        cloud.store.addBox(user("13900007999", "abc123").id, "Other box", mac, 1);
        EspTouchActivity taken = espTouch(null, "homepass1");
        until(() -> text(taken, R.id.message).contains("bound to another account"));
        // The refusal must read as a message, not as an exception's class name.
        assertFalse(text(taken, R.id.message).contains("java.lang.Exception"));
        assertNull(box.secret());

        // With the box unplugged the configuration never gets an answer and the screen reports
        // failure.
        box.unplug();
        try {
            EspTouchActivity lost = espTouch(null, "homepass1");
            waitFor(() -> shows(lost.getString(R.string.configure_result_failed)));
        } finally {
            // The box object is shared by all tests, so it is plugged in again even if the wait
            // above fails.
            box.plugIn(5);
        }
    }

    @Test
    public void boxAddedByQrCode() {
        Store.User user = newUser();
        phoneOnWifi("home");
        String mac = box.plugIn(5);
        AddDeviceActivity add = open(AddDeviceActivity.class);
        click(add.findViewById(R.id.adddevice_scan));
        ScanAddActivity scanAdd = next(add, ScanAddActivity.class);
        // A code of "2" followed by the plugged-in box's MAC is accepted and the MAC is shown for
        // confirmation.
        scan(scanAdd, "2" + mac);
        assertEquals(mac, text(scanAdd, R.id.scanadd_devicemac));
        click(scanAdd.findViewById(R.id.scanadd_confirm));
        returns110(scanAdd, add, ScanAddActivity.class);
        Store.Device bound = cloud.store.devices(user.id, "box").get(0);
        assertEquals(mac, bound.mac);
        assertEquals(bound.props.get("deviceSecret"), box.secret());
    }

    @Test
    public void qrCodeOfABoxOnItsOwnNetworkBindsItDirectlyAndAWrongCodeIsRefused() {
        Store.User user = newUser();
        ScanAddActivity scanAdd = open(ScanAddActivity.class);
        // A code whose MAC part is too short is refused with a dialog and leaves the MAC field
        // empty.
        scan(scanAdd, "2ABC");
        assertTrue(shows(scanAdd.getString(R.string.error_input_mac)));
        assertEquals("", text(scanAdd, R.id.scanadd_devicemac));

        // This test never puts the phone on Wi-Fi; this code still binds after confirm, and the
        // screen finishes with 110 without a success dialog.
        scan(scanAdd, "5A1B2C3D4E5F6");
        click(scanAdd.findViewById(R.id.scanadd_confirm));
        waitFor(scanAdd::isFinishing);
        assertEquals(110, shadowOf(scanAdd).getResultCode());
        assertEquals("A1B2C3D4E5F6", cloud.store.devices(user.id, "box").get(0).mac);
    }

    /** Scans the code with the scan stand-in opened by the screen's scan button. */
    private static void scan(ScanAddActivity scanAdd, String code) {
        // The scan button must start the scan screen; started() asserts that and returns its
        // intent.
        click(scanAdd.findViewById(R.id.right));
        Intent request = started(scanAdd, ScanStandInActivity.class);
        // The scan screen is opened with the requesting intent so it sees what the request
        // carried; its first EditText takes the code and its OK button returns it.
        ScanStandInActivity scan = open(ScanStandInActivity.class, request);
        BoxTest.editText(scan.getWindow().getDecorView()).setText(code);
        click(find(scan.getWindow().getDecorView(), scan.getString(android.R.string.ok)));
        // Feeds the scan screen's result back as RESULT_OK by hand, as activities built separately
        // do not exchange results.
        shadowOf(scanAdd).receiveResult(request, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
    }

    /** ChangeWifiActivity from the box's menu, with the option ticked and Next pressed. */
    private static ChangeWifiActivity changeWifi(Store.Device device, int option) {
        // Goes home → dashboard → menu through the first tile, so the device must be the user's
        // first device.
        DeviceAllMenuActivity menu = BoxTest.menu(device);
        click(menu.findViewById(R.id.change_wifi_layout));
        ChangeWifiActivity change = next(menu, ChangeWifiActivity.class);
        // An option of 0 leaves both choices unticked, for the test that expects a refusal.
        if (option != 0) {
            ((RadioButton) change.findViewById(option)).setChecked(true);
        }
        click(change.findViewById(R.id.change_next));
        return change;
    }

    @Test
    public void offlineBoxMovedToThePhonesWifiByEspTouch() {
        Store.User user = newUser();
        String mac = box.plugIn(5);
        phoneOnWifi("office");
        Store.Device device = cloud.store.addBox(user.id, "Hall box", mac, 1);
        // Choosing changewifi_overerror leads to CannotLinkActivity, which sends the phone's Wi-Fi
        // name and the typed password straight to the box.
        ChangeWifiActivity change = changeWifi(device, R.id.changewifi_overerror);
        CannotLinkActivity cannotLink = next(change, CannotLinkActivity.class);
        assertEquals("office", text(cannotLink, R.id.ap_ssid_text));
        type(cannotLink, R.id.ap_password_edit, "officepass");
        click(cannotLink.findViewById(R.id.confirm_btn));
        returns110(cannotLink, change, CannotLinkActivity.class);
        assertEquals("office", box.ssid());
        assertEquals("officepass", box.password());
    }

    @Test
    public void onlineBoxMovedToAnotherWifiThroughTheServer() {
        Store.User user = newUser();
        String mac = box.plugIn(5);
        phoneOnWifi("office");
        Store.Device device = cloud.store.addBox(user.id, "Hall box", mac, 1);
        // Choosing changewifi_noerror leads to CanLinkActivity, whose SSID field starts with the
        // phone's Wi-Fi but can be edited; the new network goes through the server.
        ChangeWifiActivity change = changeWifi(device, R.id.changewifi_noerror);
        CanLinkActivity canLink = next(change, CanLinkActivity.class);
        assertEquals("office", text(canLink, R.id.canlink_ssid));
        type(canLink, R.id.canlink_ssid, "upstairs");
        type(canLink, R.id.ap_password_edit, "upstairs1");
        click(canLink.findViewById(R.id.confirm_btn));
        returns110(canLink, change, CanLinkActivity.class);
        // Both the stored device and the box itself end up with the new network, not the phone's.
        assertEquals("upstairs", device.props.get("ssid"));
        assertEquals("upstairs", box.ssid());
        assertEquals("upstairs1", box.password());
    }

    @Test
    public void changeWifiNeedsAnOptionAndThePhoneOnWifiAndAnOnlineDevice() {
        Store.User user = newUser();
        phoneOnWifi(null);
        Store.Device device = cloud.store.addBox(user.id, "Hall box", box.plugIn(5), 1);
        ChangeWifiActivity change = changeWifi(device, 0);
        // Next with no option ticked only shows a dialog asking for one.
        assertTrue(shows(change.getString(R.string.select_wifi_info)));
        ((RadioButton) change.findViewById(R.id.changewifi_noerror)).setChecked(true);
        click(change.findViewById(R.id.change_next));
        assertTrue(shows(change.getString(R.string.nowifi_tishi)));
        // With an option but no Wi-Fi, Next shows a dialog and starts no screen.
        assertNull(shadowOf(change).getNextStartedActivity());

        phoneOnWifi("office");
        // The server answers with an offline message for this device, and nothing is sent to the
        // box, which keeps no SSID.
        device.props.put("online", false);
        CanLinkActivity canLink = next(changeWifi(device, R.id.changewifi_noerror), CanLinkActivity.class);
        type(canLink, R.id.ap_password_edit, "officepass");
        click(canLink.findViewById(R.id.confirm_btn));
        waitFor(() -> text(canLink, R.id.message).equals("the device is offline"));
        assertNull(box.ssid());
    }
}
