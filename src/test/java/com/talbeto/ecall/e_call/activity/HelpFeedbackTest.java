/*
 * Opens the help hub from settings and visits each topic page, the cannot-call page and the
 * feedback form. It checks each screen's class or a topic title, and that unused question slots
 * stay invisible. Navigation uses both host.back and the screens' own back images.
 */
package com.talbeto.ecall.e_call.activity;

import android.view.View;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class HelpFeedbackTest extends SignedInTestBase {

    private int visibility(String id) {
        return host.view(id).getVisibility();
    }

    @Test
    public void hubOpensEachTopicTheCannotCallPageAndFeedback() {
        signInToHome();
        openSettings();
        host.tap("Feedback_layout");
        assertEquals(HelpFeedback.class, host.front().getClass());

        host.tap("help_feedback_calling");
        assertEquals("Does it work with the phone in my pocket?", text("help_content_title_5"));
        host.back();
        host.tap("help_feedback_account");
        assertEquals("How do I log out?", text("help_content_title_2"));
        // Topics show different numbers of questions: the account topic hides slot 3 and the usage
        // topic hides slot 2.
        assertEquals(View.INVISIBLE, visibility("help_content_3_layout"));
        host.back();
        host.tap("help_feedback_usage");
        assertEquals("How do I add a building?", text("help_content_title_1"));
        assertEquals(View.INVISIBLE, visibility("help_content_2_layout"));
        host.tap("help_content_back_img");

        host.tap("help_feedback_cannot_call");
        assertEquals(HelpCallingFailed.class, host.front().getClass());
        host.tap("help_calling_feedback");
        assertEquals(FeedBack.class, host.front().getClass());
        // Back from the form opened through the cannot-call page lands on the hub, so the
        // cannot-call page is no longer on the stack.
        host.back();
        assertEquals(HelpFeedback.class, host.front().getClass());
        host.tap("help_feedback_feedback");
        assertEquals(FeedBack.class, host.front().getClass());
    }
}
