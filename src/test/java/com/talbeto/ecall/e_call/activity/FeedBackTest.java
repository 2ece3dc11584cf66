/*
 * Checks the feedback form opened from the help hub. An empty submit sends nothing, typed texts
 * reach the server and lead to the success page, and an edited text is sent as it stands after
 * editing. With no network the form is covered by a notice. sent() reads the server's recorded
 * forms. Since one server lives for the whole run, each test compares against the count taken
 * before it starts.
 */
package com.talbeto.ecall.e_call.activity;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FeedBackTest extends SignedInTestBase {

    private void openFeedback() {
        signInToHome();
        openSettings();
        host.tap("Feedback_layout");
        host.tap("help_feedback_feedback");
    }

    /**
     * Each entry is one submitted form, mapping field name to value; the text is under
     * "feedbackText".
     */
    private List<Map<String, String>> sent() {
        return server.feedback();
    }

    @Test
    public void textsReachTheServerAndTheSuccessPageFollows() {
        openFeedback();
        // Counting from the size before, not from zero, because earlier tests in the run may have
        // sent forms to the same server.
        int before = sent().size();
        host.tap("feedBack_submit");
        // The empty submit keeps the form open, and the unchanged count shows no request went out.
        host.advance(500);
        assertEquals(FeedBack.class, host.front().getClass());
        assertEquals(before, sent().size());

        // Two rounds show that the form works again after the success page returns to the hub.
        for (String text : new String[] {"The door closes too fast", "Lift 2 skipped my floor"}) {
            host.type("feedBackEdit", text);
            host.tap("feedBack_submit");
            waitForScreen(FeedbackSuccess.class);
            assertEquals(text, sent().get(sent().size() - 1).get("feedbackText"));
            host.tap("feedback_success_done");
            assertEquals(HelpFeedback.class, host.front().getClass());
            host.tap("help_feedback_feedback");
        }
        assertEquals(before + 2, sent().size());
    }

    @Test
    public void aTextShortenedWithBackspaceIsSent() {
        openFeedback();
        int before = sent().size();
        // Types a trailing x and deletes it through the Editable, as a backspace would. The submit
        // must therefore send the field's current text.
        host.type("feedBackEdit", "Lift 3 is slowx");
        Editable text = ((EditText) host.view("feedBackEdit")).getText();
        text.delete(text.length() - 1, text.length());
        host.tap("feedBack_submit");
        waitForScreen(FeedbackSuccess.class);
        assertEquals(before + 1, sent().size());
        assertEquals("Lift 3 is slow", sent().get(sent().size() - 1).get("feedbackText"));
    }

    @Test
    public void offlineTheFormIsCovered() {
        signInToHome();
        openSettings();
        host.tap("Feedback_layout");
        // The network is dropped after the hub is open but before the form opens.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        host.tap("help_feedback_feedback");
        assertEquals(View.VISIBLE, host.view("feedback_no_network").getVisibility());
        assertEquals(View.VISIBLE, host.view("feedback_no_network_sign").getVisibility());
        assertEquals(View.INVISIBLE, host.view("feedBackEdit").getVisibility());
        // The form is left and reopened after the network returns, so it reads the state anew when
        // it opens.
        host.back();

        shadowOf(connectivity()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        host.tap("help_feedback_feedback");
        assertEquals(View.INVISIBLE, host.view("feedback_no_network").getVisibility());
        assertEquals(View.VISIBLE, host.view("feedBackEdit").getVisibility());
    }
}
