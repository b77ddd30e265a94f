/*
 * Shows a two-field report form and hands its contents to an email app. onCreate tints the status
 * bar, action bar and send button from ThemeUtils colors unless the dark theme is on, then wires
 * the send button. The click handler checks both fields and calls sendReport only when both have
 * text. sendReport builds an ACTION_SEND intent and launches it through safeStartActivity.
 */
package com.quavovik.clashofmaps;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.safedk.android.utils.Logger;

import theme.ThemeUtils;

public class ReportActivity extends AppCompatActivity {


    public EditText subjectField, messageField;
    public Button sendButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        Window window = getWindow();
        // The tint applies only outside the dark theme. Color.parseColor throws
        // IllegalArgumentException if the theme string is not a valid color.
        if (window != null) {
            if (!ThemeUtils.isDarkTheme(this))
                window.setStatusBarColor(Color.parseColor(ThemeUtils.statusBarColor(this)));

        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.show();
            if (!ThemeUtils.isDarkTheme(ReportActivity.this))
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(ThemeUtils.primaryColor(this))));

        }

        subjectField = findViewById(R.id.edit_text_subject);
        messageField = findViewById(R.id.edit_text_message);
        sendButton = findViewById(R.id.button_send);


        // mutate() gives this button its own drawable state, so the recolor does not spread to
        // other views that use the same background resource. The cast needs the layout's
        // background to be a GradientDrawable.
        GradientDrawable background = (GradientDrawable) sendButton.getBackground().mutate();
        background.setColor(Color.parseColor(ThemeUtils.primaryColor(ReportActivity.this)));


        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String subject = subjectField.getText().toString();
                String message = messageField.getText().toString();

                // Both checks run on their own, so when both fields are empty each shows its error
                // at once. Example: subject "Bug" with an empty message flags only the message and
                // sends nothing. Whitespace-only text counts as non-empty.
                if (TextUtils.isEmpty(subject)) {
                    subjectField.setError("Subject is required");
                }
                if (TextUtils.isEmpty(message)) {
                    messageField.setError("Message is required");
                } else if (!TextUtils.isEmpty(subject)) {
                    sendReport(ReportActivity.this);
                }
            }
        });
    }

    void sendReport(Context context) {


        // The resource holds a comma-separated list, and split keeps each segment untrimmed, so
        // "one, two" gives "one" and " two".
        String[] recipients = context.getResources().getString(R.string.email).split(",");
        String subject;
        String text;


        // The fields are read again here, so the values are whatever the EditTexts hold when this
        // runs.
        subject = subjectField.getText().toString();
        text = messageField.getText().toString();

        Intent emailIntent = new Intent(
                Intent.ACTION_SEND);

        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, text);

        safeStartActivity(context, emailIntent);
    }

    // Logs the call, then starts the activity; a null intent is ignored.
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
