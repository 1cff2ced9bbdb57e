/*
 * Tests sharing a user's devices and scenes with friends, and adding and deleting those friends,
 * with every screen reading and writing the Store held by cloud. Each test seeds users,
 * friendships, devices and scenes straight into the Store, opens ShowDeviceActivity from the main
 * screen's fourth tab, then drives ShowDeviceToActivity, ShowSceneToActivity or AddFriendActivity.
 * The assertions cover both the lists the screens show and the sharedWith and friends lists left
 * in the Store. friends() waits for a friend list to load and checks every row's checkbox against
 * whom the item is shared with, and Contacts answers the contact-picker query so a picked contact
 * can fill the phone field. Scene rows, banners and dialogs are read with helpers from SceneTest.
 */
package com.zenrolio.wisdombox;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolio.wisdombox.ui.AddFriendActivity;
import com.zenrolio.wisdombox.ui.MainActivity;
import com.zenrolio.wisdombox.ui.ShowDeviceActivity;
import com.zenrolio.wisdombox.ui.ShowDeviceToActivity;
import com.zenrolio.wisdombox.ui.ShowSceneToActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import standin.SceneRoutes;
import standin.Store;

import static com.zenrolio.wisdombox.SceneTest.banner;
import static com.zenrolio.wisdombox.SceneTest.dialog;
import static com.zenrolio.wisdombox.SceneTest.pull;
import static com.zenrolio.wisdombox.SceneTest.rows;
import static com.zenrolio.wisdombox.SceneTest.scene;
import static com.zenrolio.wisdombox.SceneTest.sceneTab;
import static com.zenrolio.wisdombox.SceneTest.sceneView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing devices and scenes with friends (MyFragment → ShowDeviceActivity), and adding and
 * deleting friends.
 */
public class ShareTest extends AppTest {

    /** The user's share screen as the "my" tab opens it. */
    private static ShowDeviceActivity shares(Store.User user) {
        loggedIn(user);
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.main_radiobutton4));
        click(main.findViewById(R.id.show_device_layout));
        return next(main, ShowDeviceActivity.class);
    }

    private static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** The friend list of a share screen once it shows the friends and whom it is shared with. */
    private static RecyclerView friends(Activity to, int count, Store.User... sharedWith) {
        // count is how many friend rows must show and sharedWith whom the item is already shared
        // with; the wait needs both the row count and the number of ticked boxes, then each row
        // must be ticked exactly when its shown mobile belongs to one of sharedWith, and that
        // mobile is the assert message so a failure names the row.
        RecyclerView friends = list(to, R.id.showdeviceto_recycler);
        waitFor(() -> friends.getAdapter().getItemCount() == count && checked(friends) == sharedWith.length);
        for (int i = 0; i < count; i++) {
            String mobile = ((TextView) row(friends, i).findViewById(R.id.item_friend_name)).getText().toString();
            boolean shared = Arrays.stream(sharedWith).anyMatch(user -> user.mobile.equals(mobile));
            assertEquals(mobile, shared, check(friends, i).isChecked());
        }
        return friends;
    }

    private static long checked(RecyclerView friends) {
        // Counts ticked rows by scanning every adapter position.
        return java.util.stream.IntStream.range(0, friends.getAdapter().getItemCount())
                .filter(i -> check(friends, i).isChecked()).count();
    }

    private static android.widget.CheckBox check(RecyclerView friends, int position) {
        return row(friends, position).findViewById(R.id.item_friend_check);
    }

    private static Store.User friendOf(Store.User user, String mobile) {
        // The friend gets password abc123, and the friendship is recorded only on the user's side.
        Store.User friend = user(mobile, "abc123");
        user.friends.add(friend.id);
        return friend;
    }

    @Test
    public void myDevicesAndScenesShowWithWhomEachIsShared() {
        Store.User user = user("13900014001", "abc123");
        Store.User friend = friendOf(user, "13900014101");
        Store.Device box = cloud.store.addBox(user.id, "Hall box", "AABBCC140001", 2);
        // Sharing the box with one friend and the socket with none gives counts of 1 and 0 on the
        // two device rows.
        box.sharedWith.add(friend.id);
        cloud.store.addDevice(user.id, "socket", 0, "Desk socket");
        SceneRoutes.Scene scene = scene(user, "Work", "2");
        scene.sharedWith.add(friend.id);
        ShowDeviceActivity shares = shares(user);
        RecyclerView devices = list(shares, R.id.showdevice_recycler);
        waitFor(() -> devices.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Hall box|已共享1人，最多10人", "Desk socket|已共享0人，最多10人"), rows(devices));

        click(row(devices, 0));
        // A box row opens ShowDeviceToActivity with the device id and deviceType 1.
        Intent intent = started(shares, ShowDeviceToActivity.class);
        assertEquals(box.id, intent.getIntExtra("deviceId", 0));
        assertEquals("1", intent.getStringExtra("deviceType"));

        // The second radio button switches the screen to the scene list.
        click(shares.findViewById(R.id.showdevice_rad02));
        RecyclerView scenes = list(shares, R.id.showscene_recycler);
        waitFor(() -> scenes.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("Work|已共享1人，最多10人"), rows(scenes));
        click(row(scenes, 0));
        assertEquals(scene.id, started(shares, ShowSceneToActivity.class).getIntExtra("deviceId", 0));
    }

    @Test
    public void aDeviceSharedWithAFriendShowsOnTheFriendsHomeGrid() {
        Store.User user = user("13900014002", "abc123");
        Store.User first = friendOf(user, "13900014102");
        Store.User second = friendOf(user, "13900014202");
        Store.Device socket = cloud.store.addDevice(user.id, "socket", 0, "Desk socket");
        socket.sharedWith.add(first.id);
        ShowDeviceActivity shares = shares(user);
        RecyclerView devices = list(shares, R.id.showdevice_recycler);
        waitFor(() -> devices.getAdapter().getItemCount() == 1);
        click(row(devices, 0));
        ShowDeviceToActivity to = next(shares, ShowDeviceToActivity.class);
        RecyclerView friends = friends(to, 2, first);

        // Each click toggles a box: the first friend is un-shared and the second shared, so saving
        // with the right-hand button leaves only the second friend in sharedWith.
        click(check(friends, 0));
        click(check(friends, 1));
        click(to.findViewById(R.id.right));
        waitFor(() -> socket.sharedWith.equals(List.of(second.id)));
        waitFor(() -> dialog().equals("共享设置成功"));
        advance(1000);
        assertTrue(to.isFinishing());

        // Logged in as the second friend, the home grid holds just the shared socket, with
        // item_index_show visible on its row.
        loggedIn(second);
        MainActivity home = open(MainActivity.class);
        RecyclerView grid = home.findViewById(R.id.index_equipment_recycler);
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, row(grid, 0).findViewById(R.id.item_index_show).getVisibility());
        assertTrue(SceneTest.texts(row(grid, 0)).contains("Desk socket"));
    }

    @Test
    public void aSceneSharedWithAFriendShowsInTheFriendsScenesReadOnly() {
        Store.User user = user("13900014003", "abc123");
        Store.User friend = friendOf(user, "13900014103");
        Store.Device socket = cloud.store.addDevice(user.id, "socket", 0, "Desk socket");
        SceneRoutes.Scene scene = scene(user, "Work", "3", socket);
        ShowDeviceActivity shares = shares(user);
        click(shares.findViewById(R.id.showdevice_rad02));
        RecyclerView scenes = list(shares, R.id.showscene_recycler);
        waitFor(() -> scenes.getAdapter().getItemCount() == 1);
        click(row(scenes, 0));
        ShowSceneToActivity to = next(shares, ShowSceneToActivity.class);
        // One friend and no shares yet, so the wait expects no ticked box.
        RecyclerView friends = friends(to, 1);
        click(check(friends, 0));
        click(to.findViewById(R.id.right));
        waitFor(() -> scene.sharedWith.equals(List.of(friend.id)));

        // The friend's scene tab lists the shared scene and its one socket, but tapping the banner
        // image only raises a dialog and starts no activity.
        MainActivity main = sceneTab(friend);
        RecyclerView info = (RecyclerView) sceneView(main, R.id.scene_info_recycler);
        waitFor(() -> info.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Work|共享|关闭|打开"), rows(banner(main)));
        assertEquals(Arrays.asList("插座", "Desk socket|已关闭"), rows(info));
        click(row(banner(main), 0).findViewById(R.id.item_scenebanner_image));
        assertEquals("没有权限", dialog());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Answers a query for a picked phone with one contact. */
    public static class Contacts extends ContentProvider {
        /**
         * Every query gets a one-row cursor over the caller's projection, holding a formatted
         * phone number then a name, whatever URI or selection is given; insert, update and delete
         * change nothing.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The row has two values, so the caller's projection has to name exactly two columns
            // or addRow throws IllegalArgumentException.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"+86 139-0001-4104", "Li Lei"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aFriendIsAddedWithTheirSmsCodeAndDeletedWithTheirShares() {
        Store.User user = user("13900014004", "abc123");
        Store.User friend = user("13900014104", "abc123");
        Store.Device socket = cloud.store.addDevice(user.id, "socket", 0, "Desk socket");
        SceneRoutes.Scene scene = scene(user, "Work", "1", socket);
        ShowDeviceActivity shares = shares(user);
        RecyclerView devices = list(shares, R.id.showdevice_recycler);
        waitFor(() -> devices.getAdapter().getItemCount() == 1);
        click(row(devices, 0));
        ShowDeviceToActivity to = next(shares, ShowDeviceToActivity.class);
        // With no friends yet, the empty view showdeviceto_null is shown.
        waitFor(() -> to.findViewById(R.id.showdeviceto_null).getVisibility() == View.VISIBLE);
        click(to.findViewById(R.id.showdeviceto_add));
        AddFriendActivity add = next(to, AddFriendActivity.class);
        TextView error = add.findViewById(R.id.add_error);

        // An empty number is caught on the screen without a wait; an unregistered number with any
        // code is refused through a dialog after a wait.
        click(add.findViewById(R.id.addfriend_complete));
        assertEquals("请输入手机号", error.getText().toString());
        type(add, R.id.add_mobile, "13900014999");
        type(add, R.id.add_msg, "123456");
        click(add.findViewById(R.id.addfriend_complete));
        waitFor(() -> dialog().equals("该用户未注册"));

        // The first tap on the right-hand button asks for READ_CONTACTS; once that is granted, the
        // same tap starts a phone picker.
        click(add.findViewById(R.id.right));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(add).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        click(add.findViewById(R.id.right));
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK + " vnd.android.cursor.dir/phone_v2", pick.getAction() + " " + pick.getType());
        // Registering Contacts under the contacts authority lets the screen resolve the returned
        // data URI.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/phones/1")));
        // The contact's +86 139-0001-4104 shows as 13900014104, the friend's mobile, so the
        // country code, spaces and dashes are dropped.
        assertEquals(friend.mobile, ((TextView) add.findViewById(R.id.add_mobile)).getText().toString());

        click(add.findViewById(R.id.add_verification));
        waitFor(() -> "发送成功".equals(error.getText().toString()));
        // A five-digit code is refused; the code last sent to the friend's number is accepted and
        // adds them to user.friends.
        type(add, R.id.add_msg, "12345");
        click(add.findViewById(R.id.addfriend_complete));
        waitFor(() -> dialog().equals("验证码错误"));
        type(add, R.id.add_msg, cloud.lastSms(friend.mobile));
        click(add.findViewById(R.id.addfriend_complete));
        waitFor(() -> dialog().equals("添加成功"));
        assertEquals(List.of(friend.id), user.friends);
        // The add screen closes two seconds after success.
        advance(2000);
        assertTrue(add.isFinishing());

        // Shares are written straight into the Store, then a pull-to-refresh reloads the list,
        // which must show the friend ticked.
        socket.sharedWith.add(friend.id);
        scene.sharedWith.add(friend.id);
        pull(to.findViewById(R.id.refreshLayout));
        RecyclerView friends = friends(to, 1, friend);
        // Deleting the friend empties the friend list and also removes them from the sharedWith
        // lists of the user's socket and scene.
        click(row(friends, 0).findViewById(R.id.item_friend_btnDelete));
        waitFor(() -> friends.getAdapter().getItemCount() == 0);
        assertTrue(user.friends.isEmpty() && socket.sharedWith.isEmpty() && scene.sharedWith.isEmpty());
    }
}
