/*
 * Drives MainActivity's scene tab and the scene screens under Robolectric, against scenes kept in
 * the cloud store's "scenes" table, and checks both the shown rows and the stored state after each
 * action. The helpers create scenes owned by a user, open the tab and find views inside its
 * SceneFragment. Other helpers read a RecyclerView, a view tree or the latest dialog as "|"-joined
 * text, so assertions compare whole rows. Each test seeds the store first, then acts with clicks,
 * simulated pulls and gestures, and waits for the store or the views to change. Results of child
 * activities are handed back by hand with receiveResult.
 */
package com.zenrolio.wisdombox;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zenrolio.wisdombox.ui.AddSceneBoxActivity;
import com.zenrolio.wisdombox.ui.AddSceneIconActivity;
import com.zenrolio.wisdombox.ui.DeviceActivity;
import com.zenrolio.wisdombox.ui.EditSceneActivity;
import com.zenrolio.wisdombox.ui.GestureLoginActivity;
import com.zenrolio.wisdombox.ui.MainActivity;
import com.zenrolio.wisdombox.ui.SceneFragment;
import com.zenrolio.wisdombox.util.SpUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.SceneRoutes;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scenes (MainActivity's scene tab): the list with each scene's devices, running a scene with and
 * without the gesture lock, creating and renaming one, editing its devices and deleting it.
 */
public class SceneTest extends AppTest {

    /** A scene of the owner with these lines and sockets, as the server stand-in holds it. */
    static SceneRoutes.Scene scene(Store.User owner, String name, String icon, Store.Device... devices) {
        SceneRoutes.Scene scene = new SceneRoutes.Scene();
        scene.id = cloud.store.nextId();
        scene.ownerId = owner.id;
        scene.name = name;
        scene.iconUrl = icon;
        for (Store.Device device : devices) {
            // Devices are kept by id only; a box's lines are added the same way as sockets.
            scene.devices.add(device.id);
        }
        // The same object is stored and returned, so tests read the app's later changes to its
        // name, icon and devices straight from it.
        scenes().put(scene.id, scene);
        return scene;
    }

    static Map<Integer, SceneRoutes.Scene> scenes() {
        // The map factory is LinkedHashMap, so the table keeps scenes in the order they were
        // added.
        return cloud.store.table("scenes", LinkedHashMap::new);
    }

    /** The main screen of the logged-in user on its scene tab. */
    static MainActivity sceneTab(Store.User user) {
        // The login is set up before the activity opens; the second radio button switches to the
        // scene tab.
        loggedIn(user);
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.main_radiobutton2));
        return main;
    }

    static View sceneView(MainActivity main, int id) {
        // The scene views live in the fragment's own view, so each fragment is searched and the
        // first SceneFragment found is used.
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SceneFragment) {
                return fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError("no scene tab");
    }

    /** The banner's pages (scene names) once loaded. */
    static RecyclerView banner(MainActivity main) {
        // The banner is a ViewPager2 whose first child is its internal RecyclerView; reading that
        // gives one row per scene page.
        return (RecyclerView) ((ViewGroup) sceneView(main, R.id.banner)).getChildAt(0);
    }

    /** The texts of each row of the list, laid out: each row's TextViews joined by "|". */
    static List<String> rows(RecyclerView list) {
        // Laying the list out first binds view holders for the rows that fit in the 8000-pixel
        // height; findViewHolderForAdapterPosition returns null for rows not laid out.
        lay(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(texts(list.findViewHolderForAdapterPosition(i).itemView));
        }
        return rows;
    }

    private static void lay(View list) {
        // Exact specs of 1080 by 8000 pixels give one tall area, so the few rows these tests
        // expect are all laid out at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
    }

    /** The shown texts under the view, joined by "|". */
    static String texts(View view) {
        // Hidden or gone views add nothing, so a label that is switched off drops out of the row
        // text.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        } else if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder words = new StringBuilder();
        // A view that is neither a TextView nor a group leaves the loop at once and gives an empty
        // string. Empty child texts are skipped, so a row of "Work" and two button labels reads
        // "Work|关闭|打开" with no doubled separators.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) {
                words.append(words.length() > 0 ? "|" : "").append(text);
            }
        }
        return words.toString();
    }

    /** The words of the dialog shown last. */
    static String dialog() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // If no dialog has been shown yet, an empty string is returned instead of failing.
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
    }

    /** Pulls the layout down as a finger does. */
    static void pull(View layout) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Four events 50 ms apart on one down time at x 100: down at y 10, a small move to 60, a
        // long move to 610 and the release there, which is a 600-pixel drag downwards.
        float[] ys = {10, 60, 610, 610};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0);
            layout.dispatchTouchEvent(event);
            // Each event from obtain is recycled after it is dispatched.
            event.recycle();
        }
    }

    @Test
    public void sceneListShowsEmptyStateThenScenesWithTheirDevicesAfterPull() {
        Store.User user = user("13900013001", "abc123");
        MainActivity main = sceneTab(user);
        // With no scenes, the tab shows its add layout, and the add button opens
        // AddSceneIconActivity.
        waitFor(() -> sceneView(main, R.id.scene_add_layout).getVisibility() == View.VISIBLE);
        click(sceneView(main, R.id.scene_add));
        started(main, AddSceneIconActivity.class);

        // These scenes are added after the tab has loaded, so they appear only after the pull
        // below.
        Store.Device box = cloud.store.addBox(user.id, "Hall box", "AABBCC130001", 2);
        Store.Device socket = cloud.store.addDevice(user.id, "socket", 0, "Desk socket");
        // A warning on the box's second line is shown after that line's name in the device list.
        cloud.store.lines(box.id).get(1).props.put("warning", "过载");
        scene(user, "Work", "1", cloud.store.lines(box.id).get(1), socket);
        SceneRoutes.Scene rest = scene(user, "Rest", "6", socket);
        pull(sceneView(main, R.id.refreshLayout));
        RecyclerView info = (RecyclerView) sceneView(main, R.id.scene_info_recycler);
        // Work comes first, giving four rows: the box header, the warned line, a socket section
        // header and the switched-off socket.
        waitFor(() -> info.getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, sceneView(main, R.id.scene_add_layout).getVisibility());
        assertEquals(Arrays.asList("Work|关闭|打开", "Rest|关闭|打开"), rows(banner(main)));
        assertEquals(Arrays.asList("Hall box", "Hall box line 2|过载", "插座", "Desk socket|已关闭"), rows(info));

        // The list comes back shorter than the page on screen: the remaining scene's devices load.
        long settled = System.currentTimeMillis() + 500;
        // This waits on the wall clock, not the scheduler, so half a second of real time passes
        // before the swipe.
        waitFor(() -> System.currentTimeMillis() > settled);
        ((ViewPager2) sceneView(main, R.id.banner)).setCurrentItem(1, false);
        // Rest has only the socket, so its page shows two rows.
        waitFor(() -> info.getAdapter().getItemCount() == 2);
        // Rest is removed from the store while its page is on screen, and the clock is moved on
        // before the pull.
        scenes().remove(rest.id);
        advance(1000);
        pull(sceneView(main, R.id.refreshLayout));
        // Four rows again means that Work's devices are shown.
        waitFor(() -> info.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("Work|关闭|打开"), rows(banner(main)));
    }

    @Test
    public void runningASceneSwitchesItsDevicesButNotManualOnes() {
        Store.User user = user("13900013002", "abc123");
        Store.Device box = cloud.store.addBox(user.id, "Hall box", "AABBCC130002", 2);
        Store.Device socket = cloud.store.addDevice(user.id, "socket", 0, "Desk socket");
        // The socket starts on, so closing the scene visibly switches it off.
        socket.on = true;
        List<Store.Device> lines = cloud.store.lines(box.id);
        lines.get(1).props.put("autoflag", "1");
        scene(user, "Leave", "4", lines.get(0), lines.get(1), socket);
        scene(user, "Home", "1", lines.get(0), socket);
        MainActivity main = sceneTab(user);
        RecyclerView info = (RecyclerView) sceneView(main, R.id.scene_info_recycler);
        // Leave comes first, giving five rows: the box header, two lines, the socket header and
        // the socket.
        waitFor(() -> info.getAdapter().getItemCount() == 5);

        // The close button on the first banner page asks for a confirmation that names the scene.
        click(row(banner(main), 0).findViewById(R.id.item_scenebanner_closed));
        assertTrue(dialog().contains("确定关闭场景“Leave”中的设备吗？|取消|确定"));
        clickInDialog("确定");
        waitFor(() -> !socket.on);
        assertFalse(lines.get(0).on);
        assertTrue(lines.get(1).on);
        waitFor(() -> rows(info).get(1).endsWith("已关闭"));
        assertEquals("Hall box line 2|手动模式|已打开", rows(info).get(2));
        // Swiped to the next scene before the delayed reload: its header row shows no manual-mode
        // label, and the reload keeps the page on screen.
        ((ViewPager2) sceneView(main, R.id.banner)).setCurrentItem(1, false);
        waitFor(() -> rows(info).size() == 4);
        assertEquals(Arrays.asList("Hall box", "Hall box line 1|已关闭", "插座", "Desk socket|已关闭"), rows(info));
        lines.get(0).on = true;
        advance(5000);
        waitFor(() -> rows(info).get(1).endsWith("已打开"));
        assertEquals(4, rows(info).size());

        // A fresh MainActivity lists both devices in its home grid; the device screen of the
        // second tile shows its switch unchecked.
        MainActivity home = open(MainActivity.class);
        RecyclerView grid = home.findViewById(R.id.index_equipment_recycler);
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        click(row(grid, 1).findViewById(R.id.item_index_equipment_layout));
        DeviceActivity device = next(home, DeviceActivity.class);
        assertFalse(((Switch) device.findViewById(R.id.device_switch)).isChecked());
    }

    @Test
    public void withTheGestureLockASceneRunsOnlyAfterTheRightGesture() {
        Store.User user = user("13900013003", "abc123");
        // The gesture lock is turned on in the user's record with the dot sequence 1, 5, 9, 3.
        user.startGesture = true;
        user.gesturePwd = "1593";
        Store.Device socket = cloud.store.addDevice(user.id, "socket", 0, "Desk socket");
        SceneRoutes.Scene scene = scene(user, "Wake", "5", socket);
        loggedIn(user);
        MainActivity main = open(MainActivity.class);
        // The tab is used only once the app has stored the gesture flag, so running a scene goes
        // through the gesture screen.
        waitFor(() -> SpUtil.getBoolean(main, "isIsStartGesture"));
        click(main.findViewById(R.id.main_radiobutton2));
        waitFor(() -> banner(main).getAdapter().getItemCount() == 1);

        // Dots 1, 2, 3 do not match, so an error dialog shows and the socket stays off.
        gesture(main, scene.id, 1, 2, 3);
        waitFor(() -> dialog().equals("手势密码错误"));
        assertFalse(socket.on);
        // Dots 1, 5, 9, 3 match, so the scene runs and the socket switches on.
        gesture(main, scene.id, 1, 5, 9, 3);
        waitFor(() -> socket.on);
        waitFor(() -> dialog().equals("操作成功"));
    }

    /** Taps "open all", enters the gesture on GestureLoginActivity and hands its result back. */
    private static void gesture(MainActivity main, int sceneId, int... dots) {
        click(row(banner(main), 0).findViewById(R.id.item_scenebanner_opened));
        // "Open all" must start GestureLoginActivity with the scene id in the "id" extra.
        Intent intent = started(main, GestureLoginActivity.class);
        assertEquals(sceneId, intent.getIntExtra("id", 0));
        GestureLoginActivity gesture = open(GestureLoginActivity.class, intent);
        int[] ids = {R.id.gesture_dot1, R.id.gesture_dot2, R.id.gesture_dot3, R.id.gesture_dot4,
                R.id.gesture_dot5, R.id.gesture_dot6, R.id.gesture_dot7, R.id.gesture_dot8, R.id.gesture_dot9};
        for (int dot : dots) {
            // Dots are numbered 1 to 9 and map to view ids at index dot minus 1.
            click(gesture.findViewById(ids[dot - 1]));
        }
        click(gesture.findViewById(R.id.gesture_confirm));
        waitFor(gesture::isFinishing);
        // The gesture screen's result code and intent are passed to MainActivity by hand, as the
        // result for the starting intent.
        shadowOf(main).receiveResult(intent, shadowOf(gesture).getResultCode(), shadowOf(gesture).getResultIntent());
    }

    @Test
    public void aSceneIsCreatedNamedAndRenamedWithItsIcon() {
        Store.User user = user("13900013004", "abc123");
        MainActivity main = sceneTab(user);
        click(sceneView(main, R.id.right_menu));
        AddSceneIconActivity add = next(main, AddSceneIconActivity.class);
        // Confirming with no name shows a prompt and creates nothing.
        click(add.findViewById(R.id.right));
        assertEquals("请输入场景名称", dialog());
        // The name is typed with spaces around it; the stored name is trimmed.
        type(add, R.id.addscene_name, " Cooking ");
        // Icon position 2 is stored as icon "3": positions count from 0 and stored icons from 1.
        click(row(add.findViewById(R.id.addscene_recycler), 2).findViewById(R.id.layout1));
        click(add.findViewById(R.id.right));
        waitFor(add::isFinishing);
        // Creating the scene finishes this screen and starts EditSceneActivity with the new
        // scene's id in sceneId.
        Intent opened = started(add, EditSceneActivity.class);
        SceneRoutes.Scene scene = scenes().get(opened.getIntExtra("sceneId", 0));
        assertEquals(user.id, scene.ownerId);
        assertEquals("Cooking|3", scene.name + "|" + scene.iconUrl);
        // The name and icon row shows once the scene has a device.
        scene.devices.add(cloud.store.addDevice(user.id, "socket", 0, "Desk socket").id);
        EditSceneActivity edit = open(EditSceneActivity.class, opened);
        waitFor(() -> edit.findViewById(R.id.scene_icon_edit_layout).getVisibility() == View.VISIBLE);

        // Renamed with a new icon, then renamed again: the new icon is kept.
        for (String name : new String[] {"Dinner", "Supper"}) {
            click(edit.findViewById(R.id.scene_icon));
            Intent intent = started(edit, AddSceneIconActivity.class);
            AddSceneIconActivity rename = open(AddSceneIconActivity.class, intent);
            type(rename, R.id.addscene_name, name);
            if (name.equals("Dinner")) {
                // The rename screen opens with the current name and icon as extras; only this
                // first pass picks a new icon, position 5, stored as "6".
                assertEquals("Cooking|3", intent.getStringExtra("name") + "|" + intent.getStringExtra("icon"));
                click(row(rename.findViewById(R.id.addscene_recycler), 5).findViewById(R.id.layout1));
            }
            click(rename.findViewById(R.id.right));
            waitFor(rename::isFinishing);
            // The store already holds the new name before the result is handed back.
            assertEquals(name + "|6", scene.name + "|" + scene.iconUrl);
            // The rename result is given to the edit screen by hand, and the edit screen then
            // shows the new name.
            shadowOf(edit).receiveResult(intent, shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
            assertEquals(name, ((TextView) edit.findViewById(R.id.scene_name)).getText().toString());
        }

        // A pull reloads the tab, which shows only the renamed scene.
        pull(sceneView(main, R.id.refreshLayout));
        waitFor(() -> banner(main).getAdapter().getItemCount() == 1);
        assertEquals("Supper|关闭|打开", rows(banner(main)).get(0));
    }

    @Test
    public void aScenesDevicesAreAddedAndRemoved() {
        Store.User user = user("13900013005", "abc123");
        Store.Device box = cloud.store.addBox(user.id, "Hall box", "AABBCC130005", 2);
        Store.Device socket = cloud.store.addDevice(user.id, "socket", 0, "Desk socket");
        List<Store.Device> lines = cloud.store.lines(box.id);
        SceneRoutes.Scene scene = scene(user, "Work", "1", lines.get(0));
        MainActivity main = sceneTab(user);
        waitFor(() -> banner(main).getAdapter().getItemCount() == 1);
        // Tapping a banner page's image opens EditSceneActivity for that scene.
        click(row(banner(main), 0).findViewById(R.id.item_scenebanner_image));
        EditSceneActivity edit = next(main, EditSceneActivity.class);
        ExpandableListView list = edit.findViewById(R.id.editscenebox_list);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));

        click(edit.findViewById(R.id.add_device));
        Intent intent = started(edit, AddSceneBoxActivity.class);
        AddSceneBoxActivity add = open(AddSceneBoxActivity.class, intent);
        ExpandableListView choices = add.findViewById(R.id.addscenebox_list);
        // Two groups are offered: the box with its lines, and a second group holding the socket.
        waitFor(() -> choices.getExpandableListAdapter().getGroupCount() == 2);
        assertTrue(checked(child(choices, 0, 0, R.id.chidren_check)));
        assertFalse(checked(child(choices, 0, 1, R.id.chidren_check)));
        click(child(choices, 0, 1, R.id.chidren_check));
        click(group(choices, 1, R.id.parent_check));
        click(add.findViewById(R.id.right));
        waitFor(() -> scene.devices.size() == 3);
        assertEquals(Set.of(lines.get(0).id, lines.get(1).id, socket.id), scene.devices);
        waitFor(() -> dialog().equals(add.getString(R.string.adddevices_success)));
        advance(1000);
        // After 1 s the add screen has set result code 110; handing that to the edit screen makes
        // it reload into two groups.
        assertEquals(110, shadowOf(add).getResultCode());
        shadowOf(edit).receiveResult(intent, 110, null);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));

        // Deleting a child removes only that line; deleting the group then removes the box's
        // remaining line, which leaves just the socket.
        click(child(list, 0, 1, R.id.chidren_btnDelete));
        waitFor(() -> !scene.devices.contains(lines.get(1).id));
        click(group(list, 0, R.id.parent_btnDelete));
        waitFor(() -> scene.devices.equals(Set.of(socket.id)));
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
    }

    private static boolean checked(View box) {
        return ((android.widget.CompoundButton) box).isChecked();
    }

    /** A view of the group's row as the list shows it. */
    private static View group(ExpandableListView list, int group, int id) {
        // The view is built straight from the adapter, with no recycled view, so the list needs no
        // layout.
        return list.getExpandableListAdapter().getGroupView(group, false, null, list).findViewById(id);
    }

    private static View child(ExpandableListView list, int group, int child, int id) {
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list).findViewById(id);
    }

    @Test
    public void aLongPressDeletesTheScene() {
        Store.User user = user("13900013006", "abc123");
        // This scene has no devices.
        SceneRoutes.Scene scene = scene(user, "Work", "1");
        MainActivity main = sceneTab(user);
        waitFor(() -> banner(main).getAdapter().getItemCount() == 1);
        // Run just before it is deleted: the reload 5 s later finds no scene.
        click(row(banner(main), 0).findViewById(R.id.item_scenebanner_opened));
        clickInDialog("确定");
        waitFor(() -> dialog().equals("操作成功"));
        // Held and released as a finger does: the release opens no edit screen.
        View image = row(banner(main), 0).findViewById(R.id.item_scenebanner_image);
        long t = SystemClock.uptimeMillis();
        // Down and up are 1000 ms apart, with the scheduler moved on between them, so the long
        // press fires before the release.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        advance(1000);
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, 10, 0));
        advance(100);
        // The long press asks whether to delete the scene, and the release has started no
        // activity.
        assertEquals("确定删除该场景吗？|取消|确定", dialog());
        assertNull(shadowOf(main).getNextStartedActivity());
        clickInDialog("确定");
        // Confirming removes the scene from the store, and the tab falls back to its empty add
        // layout with no banner pages.
        waitFor(() -> !scenes().containsKey(scene.id));
        waitFor(() -> sceneView(main, R.id.scene_add_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, banner(main).getAdapter().getItemCount());
        // Moving on 5 s lets the pending reload run against the emptied list; the test passes only
        // if nothing throws.
        advance(5000);
    }
}
