package com.zenrolio.wisdombox;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.zenrolio.wisdombox.ui.CustomerServiceActivity;
import com.zenrolio.wisdombox.ui.FaqActivity;
import com.zenrolio.wisdombox.ui.FaqFragment;
import com.zenrolio.wisdombox.ui.HelpCentActivity;
import com.zenrolio.wisdombox.ui.MainActivity;
import com.zenrolio.wisdombox.ui.MyFeedbackActivity;
import com.zenrolio.wisdombox.ui.MyFeedbackFragment;
import com.zenrolio.wisdombox.ui.ProblemFBFragment;
import com.zenrolio.wisdombox.ui.QuestionWebActivity;
import com.zenrolio.wisdombox.ui.WebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import standin.Store;

import static com.zenrolio.wisdombox.SecurityTest.tap;
import static com.zenrolio.wisdombox.SecurityTest.tip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Help centre (MyFragment → HelpCentActivity): documents, the common questions, feedback, the
 * user's feedback and the customer service chat, against the server stand-in's questions.
 */
public class HelpTest extends AppTest {

    private static HelpCentActivity helpCent(Store.User user) {
        // Logs in first, because the main screen is opened logged in.
        loggedIn(user);
        MainActivity main = open(MainActivity.class);
        tap(main, R.id.main_radiobutton4);
        tap(main, R.id.document_center_layout);
        return next(main, HelpCentActivity.class);
    }

    /** The view of the page shown now, of that type. */
    private static View page(HelpCentActivity help, Class<? extends Fragment> type) {
        // Idling the main looper applies pending fragment transactions before the fragments are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : help.getSupportFragmentManager().getFragments()) {
            // Several tab pages can exist at once, so only one that is not hidden counts as shown.
            if (type.isInstance(fragment) && !fragment.isHidden()) {
                return fragment.getView();
            }
        }
        // fail throws, so the return below never runs.
        fail(type.getSimpleName() + " is not shown");
        return null;
    }

    /** The rows a list shows, laid out on a tall screen. */
    private static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        for (int pass = 0; pass < 2; pass++) {
            // An exact 480 by 4000 pixel size gives every row room, so the children are all the
            // rows and not only those a small window would bind.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The common questions as the stand-in holds them. */
    private static Map<String, Map<String, Object>> questions() {
        // The table is a LinkedHashMap, so insertion order is kept. group2 and the chat's default
        // reply rely on that order.
        return cloud.store.table("commonQuestions", LinkedHashMap::new);
    }

    private static List<String> group2() {
        List<String> texts = new ArrayList<>();
        for (Map<String, Object> question : questions().values()) {
            // The group is stored as the string "2", not as a number.
            if ("2".equals(question.get("questionGroup"))) {
                texts.add((String) question.get("question"));
            }
        }
        return texts;
    }

    private static Map<String, Object> question(String text) {
        for (Map<String, Object> question : questions().values()) {
            if (text.equals(question.get("question"))) {
                return question;
            }
        }
        // An AssertionError carrying the missing text fails the test at once.
        throw new AssertionError(text);
    }

    private static String lastUrl(QuestionWebActivity web) {
        // Returns the last URL the WebView shadow recorded as loaded.
        return shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void documentsOpenTheServedPages() throws Exception {
        HelpCentActivity help = helpCent(user("13800160001", "abc123"));
        tap(help, R.id.user_privacy_agreement_layout);
        WebActivity agreement = next(help, WebActivity.class);
        assertTrue(shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl()
                .endsWith("/download/contract/ServiceAgreement.html"));

        int[] entries = {R.id.app_instruction_layout, R.id.box_instruction_layout, R.id.socket_instruction_layout};
        int[] titles = {R.string.app_instruction, R.string.box_instruction, R.string.socket_instruction};
        for (int i = 0; i < entries.length; i++) {
            tap(help, entries[i]);
            QuestionWebActivity web = next(help, QuestionWebActivity.class);
            assertEquals(help.getString(titles[i]), text(web, R.id.title));
            // Fetches the page with the app's own OkGo OkHttp client, so it goes wherever the
            // app's requests go. The served body must have the screen's title as its h1.
            try (okhttp3.Response page = OkGo.getInstance().getOkHttpClient()
                    .newCall(new Request.Builder().url(lastUrl(web)).build()).execute()) {
                assertEquals(200, page.code());
                assertTrue(page.body().string().contains("<h1>" + help.getString(titles[i]) + "</h1>"));
            }
        }
    }

    /** Drags the list down past the header and lets go, as a finger does. */
    private static void pull(View layout) {
        long now = SystemClock.uptimeMillis();
        // Down at y 10, then moves to 40 and 400, then up at 400, all at x 100 and 50 ms apart.
        // The 390-pixel drag is what triggers the refresh.
        float[] ys = {10, 40, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent event = MotionEvent.obtain(now, now + i * 50, actions[i], 100, ys[i], 0);
            layout.dispatchTouchEvent(event);
            // Each obtained event is recycled once dispatched.
            event.recycle();
        }
    }

    @Test
    public void faqListsGroupTwoRefreshesAndOpensAnswers() {
        HelpCentActivity help = helpCent(user("13800160011", "abc123"));
        tap(help, R.id.help_radiobutton2);
        assertEquals(help.getString(R.string.faq), text(help, R.id.title));
        View faq = page(help, FaqFragment.class);
        RecyclerView list = faq.findViewById(R.id.faq_recycler);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The list shows exactly the group-2 questions, in stored order.
        assertEquals(group2(), texts(list, R.id.item_faq_content));

        // The service adds a question; a pull shows it.
        Map<String, Object> added = new LinkedHashMap<>(question("如何添加设备？"));
        added.put("id", String.valueOf(cloud.store.nextId()));
        added.put("question", "插座如何设置定时？");
        questions().put((String) added.get("id"), added);
        pull(faq.findViewById(R.id.faq_refreshLayout));
        // The pull must reload the list until its count matches the store's group-2 questions
        // again.
        waitFor(() -> list.getAdapter().getItemCount() == group2().size());
        assertEquals(group2(), texts(list, R.id.item_faq_content));

        Map<String, Object> question = question("电箱无法联网怎么办？");
        // Rows follow group2 order, so the question's index there picks its row.
        click(rows(list).get(group2().indexOf("电箱无法联网怎么办？")));
        FaqActivity answer = next(help, FaqActivity.class);
        waitFor(() -> text(answer, R.id.faq_answer).equals(question.get("answer")));
        assertEquals("电箱无法联网怎么办？", text(answer, R.id.faq_question));
        RecyclerView links = answer.findViewById(R.id.faq_recycler);
        // The answer screen lists the question's two links by these names.
        assertEquals(Arrays.asList("智能电箱说明", "APP说明"), texts(links, R.id.item_faq2_content));
        click(rows(links).get(0).findViewById(R.id.item_faq2_content));
        QuestionWebActivity web = next(answer, QuestionWebActivity.class);
        assertEquals("智能电箱说明", text(web, R.id.title));
        assertTrue(lastUrl(web).endsWith("/download/static/productbox.html"));
    }

    @Test
    public void feedbackIsPostedAndListedInMyFeedback() {
        Store.User user = user("13800160021", "abc123");
        HelpCentActivity help = helpCent(user);
        tap(help, R.id.help_radiobutton3);
        View form = page(help, ProblemFBFragment.class);
        // Submitting with no problem type only shows the choise_problem_types_d tip.
        click(form.findViewById(R.id.problemfb_submit));
        assertEquals(help.getString(R.string.choise_problem_types_d), tip());

        click(form.findViewById(R.id.problem_types));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Picker value 2 is shown as this type label and posted as questionType "3".
        findPicker(picker).setValue(2);
        click(picker.findViewWithTag("submit"));
        assertEquals("插座", ((TextView) form.findViewById(R.id.problem_types)).getText().toString());
        click(form.findViewById(R.id.problemfb_submit));
        // With a type set but no text, the tip changes to feedback_hint_d.
        assertEquals(help.getString(R.string.feedback_hint_d), tip());

        ((EditText) form.findViewById(R.id.problemfb_content)).setText("插座指示灯不亮");
        click(form.findViewById(R.id.problemfb_submit));
        // A successful post switches the page title to my_feedback and clears both fields.
        waitFor(() -> text(help, R.id.title).equals(help.getString(R.string.my_feedback)));
        assertEquals("", ((TextView) form.findViewById(R.id.problem_types)).getText().toString());
        assertEquals("", ((TextView) form.findViewById(R.id.problemfb_content)).getText().toString());
        List<Map<String, Object>> posted = feedback(user);
        assertEquals(1, posted.size());
        assertEquals("3", posted.get(0).get("questionType"));

        RecyclerView list = page(help, MyFeedbackFragment.class).findViewById(R.id.faq_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("插座指示灯不亮"), texts(list, R.id.item_faq_content));
    }

    private static NumberPicker findPicker(View view) {
        // Returns the first NumberPicker found depth-first, or null if there is none.
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = findPicker(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The user's questions as the stand-in holds them. */
    private static List<Map<String, Object>> feedback(Store.User user) {
        List<Map<String, Object>> mine = new ArrayList<>();
        // The type argument is given because table is generic in what it returns.
        for (Map<String, Object> item : cloud.store.<List<Map<String, Object>>>table("userQuestions", ArrayList::new)) {
            if (item.get("userId").equals(user.id)) {
                mine.add(item);
            }
        }
        return mine;
    }

    @Test
    public void myFeedbackShowsAnswersAndTheProcessingOnes() {
        Store.User empty = user("13800160031", "abc123");
        HelpCentActivity none = helpCent(empty);
        tap(none, R.id.help_radiobutton4);
        View mine = page(none, MyFeedbackFragment.class);
        // A user with no questions gets the empty-state view instead of rows.
        waitFor(() -> mine.findViewById(R.id.faq_box_null).getVisibility() == View.VISIBLE);

        // The server holds two questions of the user; the service staff answered the first.
        Store.User user = user("13800160032", "abc123");
        Map<String, Object> common = question("电箱无法联网怎么办？");
        String[] asked = {"电箱跳闸后无法合闸", "燃气报警器一直响"};
        List<Map<String, Object>> all = cloud.store.table("userQuestions", ArrayList::new);
        for (String text : asked) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("userId", user.id);
            item.put("question", text);
            item.put("questionType", "2");
            // Status "1" marks the answered question, which carries the common answer and its URL.
            // Status "2" has a null answer and an empty URL.
            item.put("questionStatus", text.equals(asked[0]) ? "1" : "2");
            item.put("answer", text.equals(asked[0]) ? common.get("answer") : null);
            item.put("answerUrl", text.equals(asked[0]) ? common.get("answerUrl") : "");
            // Adds under the list's own lock, the same lock other code using the list may hold.
            synchronized (all) {
                all.add(item);
            }
        }
        HelpCentActivity help = helpCent(user);
        tap(help, R.id.help_radiobutton4);
        RecyclerView list = page(help, MyFeedbackFragment.class).findViewById(R.id.faq_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Rows appear in the order the questions were added.
        assertEquals(Arrays.asList(asked), texts(list, R.id.item_faq_content));

        click(rows(list).get(0));
        MyFeedbackActivity first = next(help, MyFeedbackActivity.class);
        assertEquals(asked[0], text(first, R.id.faq_question));
        assertEquals(common.get("answer"), text(first, R.id.faq_answer));
        assertEquals(Arrays.asList("智能电箱说明", "APP说明"),
                texts(first.findViewById(R.id.faq_recycler), R.id.item_faq2_content));
        click(rows(list).get(1));
        MyFeedbackActivity second = next(help, MyFeedbackActivity.class);
        // An unanswered question shows the in_processing text where the answer goes.
        assertEquals(help.getString(R.string.in_processing), text(second, R.id.faq_answer));
    }

    /** The chat's rows: for each, the bubble's text and the names of its links. */
    private static List<String> chat(CustomerServiceActivity chat) {
        List<String> lines = new ArrayList<>();
        for (View row : rows(chat.findViewById(R.id.customerservice_msglist))) {
            // A row whose to_layout is visible is the user's own message and gets the prefix "> ".
            // The service's replies get "< ".
            boolean user = row.findViewById(R.id.to_layout).getVisibility() == View.VISIBLE;
            String line = user ? "> " + ((TextView) row.findViewById(R.id.to_content)).getText()
                    : "< " + ((TextView) row.findViewById(R.id.from_content)).getText();
            // Link names are added only when the service bubble's list has an adapter. They print
            // as List.toString does, as "[a, b]".
            if (!user && ((RecyclerView) row.findViewById(R.id.from_recycler)).getAdapter() != null) {
                line += " " + texts(row.findViewById(R.id.from_recycler), R.id.item_customer_from_content);
            }
            lines.add(line);
        }
        return lines;
    }

    @Test
    public void customerServiceAnswersFromTheCommonQuestions() {
        HelpCentActivity help = helpCent(user("13800160041", "abc123"));
        tap(help, R.id.right_menu);
        CustomerServiceActivity chat = next(help, CustomerServiceActivity.class);
        // A connectivity-change broadcast is sent before anything is typed.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        EditText input = chat.findViewById(R.id.input_text);
        RecyclerView suggestions = chat.findViewById(R.id.customerservice_inputlist);
        // The text is set again on each poll until the suggestion list fills.
        waitFor(() -> {
            input.setText("联网");
            return suggestions.getAdapter().getItemCount() > 0;
        });
        assertEquals(Arrays.asList("电箱无法联网怎么办？", "插座无法联网怎么办？"),
                texts(suggestions, R.id.item_customer_input_content));

        // Tapping the second suggestion adds two rows: the question and the service's answer with
        // one link.
        click(rows(suggestions).get(1));
        Map<String, Object> socket = question("插座无法联网怎么办？");
        waitFor(() -> chat.findViewById(R.id.customerservice_msglist) != null
                && ((RecyclerView) chat.findViewById(R.id.customerservice_msglist)).getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("> 插座无法联网怎么办？", "< " + socket.get("answer") + " [智能插座说明]"), chat(chat));

        // A question the service does not know gets its default reply; a known word, suggestions.
        input.setText("你好");
        tap(chat, R.id.send);
        input.setText("联网");
        tap(chat, R.id.send);
        // The default reply is the text of the first stored question, by the table's insertion
        // order.
        String fallback = (String) questions().values().iterator().next().get("question");
        // Rows 2 to 5 follow the first exchange. An unknown text gets the default reply, and a
        // known word gets the input_text prompt with both matching questions as links.
        assertEquals(Arrays.asList("> 你好", "< " + fallback, "> 联网",
                "< " + chat.getString(R.string.input_text) + " [电箱无法联网怎么办？, 插座无法联网怎么办？]"),
                chat(chat).subList(2, 6));

        // Row 1 is the service's answer to the socket question; its first link opens the socket
        // page.
        View message = rows(chat.findViewById(R.id.customerservice_msglist)).get(1);
        click(rows(message.findViewById(R.id.from_recycler)).get(0));
        QuestionWebActivity web = next(chat, QuestionWebActivity.class);
        assertTrue(lastUrl(web).endsWith("/download/static/productsocket.html"));
    }
}
