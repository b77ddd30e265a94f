/*
 * Drives ReportActivity through Robolectric by filling its subject and message fields, clicking
 * send and reading the activity's started-intent queue. The first test checks that one send intent
 * carries the comma-split recipient resource, the subject and the body. The second checks that an
 * empty subject sets a field error and starts nothing.
 */
package com.quavovik.clashofmaps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    @Test
    public void sendStartsOneEmailIntentToEveryRecipient() {
        ReportActivity activity = Robolectric.setupActivity(ReportActivity.class);
        activity.subjectField.setText("Broken link");
        activity.messageField.setText("The base link does not open");
        activity.sendButton.performClick();

        Intent sent = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("message/rfc822", sent.getType());
        // The recipients are the email string resource split on commas, and the next line pins the
        // result to two entries, so that resource must hold exactly one comma.
        assertArrayEquals(activity.getString(R.string.email).split(","), sent.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(2, sent.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
        assertEquals("Broken link", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("The base link does not open", sent.getStringExtra(Intent.EXTRA_TEXT));
        // A second poll that returns null proves one click starts only one intent.
        assertNull(org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptySubjectShowsErrorAndSendsNothing() {
        ReportActivity activity = Robolectric.setupActivity(ReportActivity.class);
        // Only the message is filled, so the subject is the single missing input.
        activity.messageField.setText("text");
        activity.sendButton.performClick();

        assertEquals("Subject is required", activity.subjectField.getError().toString());
        assertNull(org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
