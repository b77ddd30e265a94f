/*
 * Collects a clan's details and a screenshot, uploads the screenshot and, optionally, a custom
 * badge through B2Client, and hands the results to listeners that fill and save the clan record.
 * onCreate wires the dropdowns, trophy buttons and pickers, and the chosen values sit in public
 * fields that the listener classes read. onActivityResult stores the picked screenshot in
 * pendingBitmap and a custom badge in badgeBitmap, which clears useDefaultBadge. startUpload runs
 * the screenshot and badge requests on a shared executor; each authorizes, gets an upload URL and
 * uploads. handleUploadError turns failures into a retry, a dismissed dialog or a closed screen.
 */
package com.quavovik.clashofmaps.clanpromo;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import com.quavovik.clashofmaps.R;
import com.applovin.exoplayer2.d.c0_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.FirebaseMessaging;

import app.backblaze.AuthSession;
import app.backblaze.B2Auth;
import app.backblaze.B2Client;
import app.backblaze.B2Exception;

import ixmevio.CountRemoveClickListener;
import ixmevio.ItemClickListener;
import app.ixmevio.UploadCountClickListener;

import callbacks.BadgeClickListener;
import callbacks.BuilderAddClickListener;
import callbacks.HelpClickListener;

import clanform.ClanTagFilter;
import clanform.ClanTagFocusListener;
import clanform.SubmitClickListener;
import clanform.TokenCompleteListener;
import clanform.UploadClickListener;

import model.ClanModel;
import theme.ThemeManager;
import ui.BackPressHandler;
import app.upload.UploadSession;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class UploadActivity extends AppCompatActivity {
    public TextView selectText, helpText, trophyTownText, trophyBuilderText;
    public Dialog progressDialog;
    /**
     * pendingBitmap is the picked screenshot and badgeBitmap the custom badge; each goes to its
     * own upload.
     */
    public Bitmap pendingBitmap, badgeBitmap;
    public ImageView imageView, clanBadgeView;
    public TextInputLayout clanLayout;
    public TextInputEditText nameInput, clanTagInput;
    /**
     * Defaults used when the user picks nothing from the matching dropdown; each dropdown's item
     * listener overwrites its field.
     */
    public String clanTag, clanName, level = "1", type = "Not Specified", language = "English", minTown = "7";
    /**
     * Copied into the clan record by UploadCompletionListener along with the other form values.
     */
    public int trophyTown = 200, trophyBuilder = 400;
    public AutoCompleteTextView typeInput, levelInput, languageInput, minTownInput;
    public AppCompatButton townRemoveButton, townAddButton, builderRemoveButton, builderAddButton;
    /**
     * A raw type, but onCreate adds only the strings 1 to 25.
     */
    public final ArrayList levelOptions = new ArrayList<>();
    public final ArrayList<String> minTownOptions = new ArrayList<>();
    /**
     * One auth and one upload session per image; each request method clears its pair before
     * building new ones, so a retry starts fresh.
     */
    public B2Auth screenshotAuth, badgeAuth;
    public UploadSession screenshotUploadSession, badgeUploadSession;
    /**
     * Created in startUpload on first use, shared by the retries in handleUploadError and shut
     * down in onDestroy.
     */
    public ExecutorService executor;
    public BackPressHandler backPressHandler;
    public ClanModel clan;
    public boolean flagUnused = false;
    /** Written and read by the screenshot and badge upload threads, so each sees the other's. */
    public volatile boolean uploadFinished = false;
    /**
     * Set at once in startUpload when the default badge is used, since no badge upload has to
     * finish first.
     */
    public volatile boolean badgeReady = false;
    /**
     * Counts failed upload-URL requests for both images together; handleUploadError stops retrying
     * once it reaches 2.
     */
    public int retryCount = 0;
    /**
     * Cleared only when a custom badge comes back in onActivityResult; while true, no badge
     * request runs and the clan gets the default badge URL.
     */
    public boolean useDefaultBadge=true;

    /**
     * Shows the progress dialog and queues the upload-URL requests on a cached pool, so the
     * screenshot and badge requests can run at the same time and finish in either order. With the
     * default badge no badge request runs, so badgeReady is set at once. The completion listener
     * only saves the record when badgeReady is true.
     */
    public final void startUpload() {
        // The dialog is built only on the first call and shown on every call. Later calls, such
        // as the 401 restart or a new try after a 408, reuse the same instance.
        if (progressDialog == null) {
            progressDialog = new Dialog(this);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setCancelable(false);
            progressDialog.setContentView(R.layout.progress_dialog);
            // A transparent window background lets only the progress_dialog layout show.
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        progressDialog.show();
        // Created once; later startUpload calls and the retries reuse it.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }

        executor.execute(this::requestScreenshotUpload);
        if (!useDefaultBadge){
            executor.execute(this::requestBadgeUpload);
        }
        else{
            badgeReady = true;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below, or those lookups return null.
        setContentView(R.layout.activity_upload);

        // Each colour step here runs only for a non-default theme; the default theme keeps the
        // colours from the layouts.
        Window window = getWindow();
        if (window != null) {
            if (!ThemeManager.isDefaultTheme(this)) {
                window.setStatusBarColor(Color.parseColor(ThemeManager.getDarkColor(this)));
            }
        }
        if (getSupportActionBar() != null) {
            if (!ThemeManager.isDefaultTheme(this)) {
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(ThemeManager.getPrimaryColor(this))));
            }
        }
        if (!ThemeManager.isDefaultTheme(this)) {
            findViewById(R.id.background).setBackgroundColor(Color.parseColor(ThemeManager.getDarkColor(this)));
        }

        // True when no messaging token is stored under ClanSubmission; only then is a token
        // requested.
        boolean contain = (getSharedPreferences("ClanSubmission", MODE_PRIVATE).getString("token", null) == null);

        if (contain) {
            FirebaseMessaging messaging = FirebaseMessaging.c();
            fb.a_2 tokenProvider = messaging.b;
            Task task;
            // When the provider object is present, its task gives the token; otherwise the fetch
            // is queued on the messaging executor with a completion source, and that source's task
            // is listened to instead.
            if (tokenProvider != null) {
                task = tokenProvider.b();
            } else {
                TaskCompletionSource source = new TaskCompletionSource<>();
                messaging.h.execute(new c0_2(messaging, source, 2));
                task = source.getTask();
            }
            // UploadCompletionListener later reads the stored token from ClanSubmission for the
            // clan record.
            task.addOnCompleteListener(new TokenCompleteListener(this));
        }

        /* EXPOSED_DROPDOWN_MENU */
        languageInput = findViewById(R.id.language);
        // One entry per ISO language code, shown by its display name in the device locale and
        // sorted alphabetically; the chosen name, not the code, becomes language. On an English
        // device the code en is listed as English.
        ArrayList<String> languages = new ArrayList<>();
        String[] locales = Locale.getISOLanguages();
        for (String lang : locales) {
            Locale locale = new Locale(lang);
            languages.add(locale.getDisplayLanguage());
        }
        Collections.sort(languages);
        ArrayAdapter<String> languageAdapter = new ArrayAdapter<>(UploadActivity.this, R.layout.item_drop_down, languages);
        languageInput.setAdapter(languageAdapter);
        languageInput.setOnItemClickListener((parent, view, position, id) -> {
            // The field keeps its default until an item is picked; text typed into the box is
            // never read here.
            String selectedItem = (String) parent.getItemAtPosition(position);
            language = selectedItem;
        });

        typeInput = findViewById(R.id.type);
        ArrayList<String> types = new ArrayList<>();
        // Stored as shown into type; the default Not Specified is not among these choices.
        types.add("Invite only");
        types.add("Anyone");
        types.add("Closed");
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(UploadActivity.this, R.layout.item_drop_down, types);
        typeInput.setAdapter(typeAdapter);
        typeInput.setOnItemClickListener((parent, view, position, id) -> {
            String selectedItem = (String) parent.getItemAtPosition(position);
            type = selectedItem;
        });

        levelInput = findViewById(R.id.level);
        // Adds 1 to 25 as strings; the upper bound is exclusive.
        for (int i = 1; i < 26; i++) {
            levelOptions.add(String.valueOf(i));
        }
        ArrayAdapter<String> levelAdapter = new ArrayAdapter<>(UploadActivity.this, R.layout.item_drop_down, levelOptions);
        levelInput.setAdapter(levelAdapter);
        levelInput.setOnItemClickListener((parent, view, position, id) -> {
            String selectedItem = (String) parent.getItemAtPosition(position);
            level = selectedItem;
        });

        minTownInput = findViewById(R.id.minTown);
        // Adds 1 to 15; here the upper bound is inclusive.
        for (int i = 1; i <= 15; i++) {
            minTownOptions.add(String.valueOf(i));
        }
        ArrayAdapter<String> minTownAdapter = new ArrayAdapter<>(UploadActivity.this, R.layout.item_drop_down, minTownOptions);
        minTownInput.setAdapter(minTownAdapter);
        minTownInput.setOnItemClickListener((parent, view, position, id) -> {
            String selectedItem = (String) parent.getItemAtPosition(position);
            minTown = selectedItem;
        });

        townRemoveButton = findViewById(R.id.town_remove);
        townAddButton = findViewById(R.id.town_add);
        trophyTownText = findViewById(R.id.trophy_town);
        // Each trophy button gets its own listener class built with this activity and an int; the
        // trophy fields and labels they work on are public.
        townAddButton.setOnClickListener(new UploadCountClickListener(UploadActivity.this, 1));
        townRemoveButton.setOnClickListener(new UploadClickListener(UploadActivity.this,1));

        builderRemoveButton = findViewById(R.id.builder_remove);
        builderAddButton = findViewById(R.id.builder_add);
        trophyBuilderText = findViewById(R.id.trophy_builder);
        builderAddButton.setOnClickListener(new BuilderAddClickListener(UploadActivity.this,5));
        builderRemoveButton.setOnClickListener(new CountRemoveClickListener(UploadActivity.this,1));

        helpText = findViewById(R.id.txt_help);
        imageView = findViewById(R.id.imageView);
        selectText = findViewById(R.id.tvSelect);
        nameInput = findViewById(R.id.mName);
        clanTagInput = findViewById(R.id.mClanTag);
        AppCompatButton submit = findViewById(R.id.button_submit);

        clanTagInput.setOnFocusChangeListener(new ClanTagFocusListener(UploadActivity.this));

        TextInputLayout nameLayout = findViewById(R.id.nameLayout);
        clanLayout = findViewById(R.id.clanLayout);
        TextInputLayout typeLayout = findViewById(R.id.typeLayout);
        TextInputLayout levelLayout = findViewById(R.id.levelLayout);
        TextInputLayout languageLayout = findViewById(R.id.languageLayout);
        TextInputLayout minTownLayout = findViewById(R.id.minTownLayout);
        CardView townCard = findViewById(R.id.card_town);
        CardView builderCard = findViewById(R.id.card_builder);

        // Recolours every input box, card, trophy label and button for a non-default theme.
        if (!ThemeManager.isDefaultTheme(this)) {
            int primaryColor = Color.parseColor(ThemeManager.getPrimaryColor(this));
            TextInputLayout[] layouts = {nameLayout, clanLayout, typeLayout, levelLayout, languageLayout, minTownLayout};

            for (TextInputLayout layout : layouts) {
                layout.setBoxStrokeColor(Color.parseColor(ThemeManager.getPrimaryColor(this)));
                layout.setBoxBackgroundColor(Color.parseColor(ThemeManager.getPrimaryColor(this)));
                layout.setStartIconTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorOffWhite)));

                int color = Color.parseColor("#FFFFFF");

                // The hint colours have no public setter, so they are set through the layout's private fields
                try {
                    // If the library renames these fields or the method, the lookup throws; the
                    // catch logs it and the loop goes on to the next layout, whose hint colours
                    // are left unchanged.
                    Field focusedTextColorField = layout.getClass().getDeclaredField("focusedTextColor");
                    Field defaultHintTextColorField = layout.getClass().getDeclaredField("defaultHintTextColor");

                    focusedTextColorField.setAccessible(true);
                    defaultHintTextColorField.setAccessible(true);

                    // A single empty state set matches every state, so the hint is white whether
                    // focused or not.
                    ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{}}, new int[]{color});

                    focusedTextColorField.set(layout, colorStateList);
                    defaultHintTextColorField.set(layout, colorStateList);

                    Method updateLabelStateMethod = layout.getClass().getDeclaredMethod("updateLabelState", boolean.class);
                    updateLabelStateMethod.setAccessible(true);
                    // Re-runs the label update so the new colours take effect now rather than on
                    // the next focus change.
                    updateLabelStateMethod.invoke(layout, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            EditText[] editTexts = {nameInput, clanTagInput, languageInput, typeInput, levelInput, minTownInput};

            for (EditText editText : editTexts) {
                editText.setTextColor(Color.parseColor("#FFFFFF"));
            }

            townCard.setCardBackgroundColor(primaryColor);
            builderCard.setCardBackgroundColor(primaryColor);

            trophyTownText.setTextColor(getResources().getColor(R.color.colorWhite));
            trophyBuilderText.setTextColor(getResources().getColor(R.color.colorWhite));
            // Index 0 is the start drawable; each trophy label must have one in the layout, or
            // setTint is called on null.
            trophyTownText.getCompoundDrawablesRelative()[0].setTint(getResources().getColor(R.color.colorOffWhite));
            trophyBuilderText.getCompoundDrawablesRelative()[0].setTint(getResources().getColor(R.color.colorOffWhite));

            AppCompatButton[] buttons = {townRemoveButton, townAddButton, builderRemoveButton, builderAddButton, submit};

            for (AppCompatButton button : buttons) {
                GradientDrawable gradientDrawable;
                // Backgrounds that are neither a GradientDrawable nor a LayerDrawable are skipped.
                if (button.getBackground() instanceof GradientDrawable) {
                    gradientDrawable = (GradientDrawable) button.getBackground();
                    gradientDrawable.mutate();  // Excludes the GradientDrawable from a shared ConstantState
                    // ensures that the properties of GradientDrawables are not shared across all instances of the same drawable resource used in your app.

                } else if (button.getBackground() instanceof LayerDrawable) {
                    LayerDrawable layerDrawable = (LayerDrawable) button.getBackground();
                    // Only the layer with id background is tinted, and it must be a
                    // GradientDrawable or the cast throws.
                    gradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.background);

                } else {
                    continue;
                }

                gradientDrawable.setColor(Color.parseColor(ThemeManager.getDarkColor(this)));
            }

            clanLayout.setCounterTextColor(ColorStateList.valueOf(getResources().getColor(R.color.colorOffWhite)));
        }

        // setFilters replaces any filters the layout set, so ClanTagFilter is the only one left.
        clanTagInput.setFilters(new InputFilter[]{ClanTagFilter.INSTANCE});

        RelativeLayout imageLayout = findViewById(R.id.imageLayout);
        // UploadClickListener serves both the background (0) and the town remove button (1); only
        // the int differs.
        findViewById(R.id.background).setOnClickListener(new UploadClickListener(this, 0));
        imageLayout.setOnClickListener(new ItemClickListener(UploadActivity.this, 2));

        submit.setOnClickListener(new SubmitClickListener(this,2));

        clanBadgeView = findViewById(R.id.clanBadge);
        clanBadgeView.setOnClickListener(new BadgeClickListener(this,1));

        helpText.setOnClickListener(new HelpClickListener(this,3));
    }

    /**
     * Runs on the executor: authorizes, gets an upload URL, then uploads badgeBitmap, with
     * BadgeUploadListener receiving the upload result. Only a failed URL request counts toward
     * retryCount and goes to handleUploadError; a failed authorization shows a toast and closes
     * the screen.
     */
    public final void requestBadgeUpload() {

        // Both are cleared first so that a retry from handleUploadError builds new ones.
        if (badgeAuth != null) {
            badgeAuth = null;
        }
        if (badgeUploadSession != null) {
            badgeUploadSession = null;
        }

        AuthSession badgeAuthSession = new AuthSession() {
            @Override
            public void onError(B2Exception error) {
                // runOnUiThread lets this callback run from the worker thread while the toast and
                // finish run on the UI thread.
                runOnUiThread(() -> {
                    Toast.makeText(UploadActivity.this,
                            "Couldn't connect to the server. Please update the application",
                            Toast.LENGTH_LONG).show();
                    finish();
                });
            }

            @Override
            public void onSuccess() {
                Log.d("TESTING", "Upload request received for clanBadge!");

            }
        };

        AuthSession badgeUploadUrlSession = new AuthSession() {
            @Override
            public void onError(B2Exception error) {
                // Incremented before the handler is posted, so handleUploadError sees the new
                // count.
                retryCount++;
                runOnUiThread(() -> handleUploadError(UploadActivity.this, error, "upload_request_badge"));
            }

            @Override
            public void onSuccess() {
                Log.d("TESTING", "Upload request received for clanBadge!");
            }
        };

        try {
            // Each step's outcome goes to its session; the upload result goes to
            // BadgeUploadListener.
            badgeAuth = B2Client
                    .authorize(badgeAuthSession);
            badgeUploadSession = B2Client
                    .getUploadUrl(badgeAuth, badgeUploadUrlSession);
            B2Client.uploadImage(badgeUploadSession, badgeAuth, badgeBitmap, new BadgeUploadListener(this));
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same three steps as requestBadgeUpload but for pendingBitmap; UploadCompletionListener takes
     * the file URL and fills the clan record.
     */
    public final void requestScreenshotUpload() {

        if (screenshotAuth != null) {
            screenshotAuth = null;
        }
        if (screenshotUploadSession != null) {
            screenshotUploadSession = null;
        }

        AuthSession authSession = new AuthSession() {
            @Override
            public void onError(B2Exception error) {
                runOnUiThread(() -> {
                    Toast.makeText(UploadActivity.this,
                            "Couldn't connect to the server. Please update the application",
                            Toast.LENGTH_LONG).show();
                    finish();
                });
            }

            @Override
            public void onSuccess() {
                Log.d("TESTING", "Auth received!");
            }
        };

        AuthSession screenshotUploadUrlSession = new AuthSession() {
            @Override
            public void onError(B2Exception error) {
                retryCount++;
                // This source name selects the screenshot retry branch in handleUploadError.
                runOnUiThread(() -> handleUploadError(UploadActivity.this, error, "upload_request_screenshot"));
            }

            @Override
            public void onSuccess() {
                Log.d("TESTING", "Upload request received for screenshot!");
            }
        };

        try {
            screenshotAuth = B2Client
                    .authorize(authSession);
            screenshotUploadSession = B2Client
                    .getUploadUrl(screenshotAuth, screenshotUploadUrlSession);
            B2Client.uploadImage(screenshotUploadSession, screenshotAuth, pendingBitmap, new UploadCompletionListener(this));
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }

    /** Reacts to a failed upload step; 400 and 503 close the screen. */
    public static void handleUploadError(UploadActivity uploadActivity, B2Exception error, String source) {
        // Toasts here need the UI thread, where the URL-request callbacks and
        // UploadCompletionListener post this call. The source switch may retry or dismiss; the
        // status switch then finishes the screen for 400 and 503 from any source and returns for
        // every other status.
        int statusCode = error.status;
        switch (source) {
            // Arrow cases don't fall through, so at most one source branch runs.
            case "upload_file_badge" -> {
                if (statusCode == 401) {
                    Toast.makeText(uploadActivity, "Session expired. Please wait until we create a new session", Toast.LENGTH_LONG).show();
                    // A 401 on the badge file retries only the badge request, leaving the
                    // screenshot upload alone.
                    uploadActivity.executor.execute(() -> uploadActivity.requestBadgeUpload());
                } else if (statusCode == 408) {
                    // A 408 only dismisses the dialog; the screen stays open so the user can
                    // submit again.
                    Toast.makeText(uploadActivity, "Request time out. Please try again", Toast.LENGTH_LONG).show();
                    if (uploadActivity.progressDialog!=null){
                        uploadActivity.progressDialog.dismiss();
                    }
                }
            }
            case "upload_file_screenshot" -> {
                if (statusCode == 401) {
                    Toast.makeText(uploadActivity, "Session expired. Please wait until we create a new session", Toast.LENGTH_LONG).show();
                    // A 401 on the screenshot file calls startUpload, which shows the dialog again
                    // and re-queues the screenshot request and, for a custom badge, the badge
                    // request too.
                    uploadActivity.startUpload();
                } else if (statusCode == 408) {
                    Toast.makeText(uploadActivity, "Request time out. Please try again", Toast.LENGTH_LONG).show();
                    if (uploadActivity.progressDialog!=null){
                        uploadActivity.progressDialog.dismiss();
                    }
                }
            }
            case "upload_request_screenshot" -> {
                // Retries only for a 401 whose code is not "unauthorized"; error.code must be
                // non-null here. retryCount rises before this runs: the first failure makes it 1
                // and retries, the second makes it 2, closes the progress dialog and stops. The
                // return also skips the status switch, so the screen stays open.
                if (statusCode == 401 && (!error.code.equals("unauthorized"))) {
                    if(uploadActivity.retryCount>=2){
                        Toast.makeText(uploadActivity, "Unable to connect to our service. Please try again after some time", Toast.LENGTH_LONG).show();
                        if (uploadActivity.progressDialog!=null) uploadActivity.progressDialog.dismiss();
                        return;
                    }
                    Toast.makeText(uploadActivity, "Session expired. Please wait until we create a new session", Toast.LENGTH_LONG).show();
                    uploadActivity.executor.execute(() -> uploadActivity.requestScreenshotUpload());
                }
            }
            case "upload_request_badge" -> {
                // Same rule as the screenshot case. retryCount is shared, so one failure from each
                // request already reaches 2 and stops the second retry.
                if (statusCode == 401 && (!error.code.equals("unauthorized"))) {
                    if(uploadActivity.retryCount>=2){
                        Toast.makeText(uploadActivity, "Unable to connect to our service. Please try again after some time", Toast.LENGTH_LONG).show();
                        if (uploadActivity.progressDialog!=null) uploadActivity.progressDialog.dismiss();
                        return;
                    }
                    Toast.makeText(uploadActivity, "Session expired. Please wait until we create a new session", Toast.LENGTH_LONG).show();
                    uploadActivity.executor.execute(() -> uploadActivity.requestBadgeUpload());
                }
            }
        }
        // Example: a 401 that was retried falls to default and returns, so the screen stays open;
        // a 503 from any source shows its toast and then finishes.
        switch (statusCode) {
            case 503 ->
                    Toast.makeText(uploadActivity, "An unexpected error occurred. Try again after sometime", Toast.LENGTH_LONG).show();
            case 400 ->
                    Toast.makeText(uploadActivity, "Couldn't connect to the server. Please update the application", Toast.LENGTH_LONG).show();
            default -> {
                return;
            }
        }
        uploadActivity.finish();
    }

    /**
     * Decodes clanBadge.webp from the external cache, where the custom badge is saved; returns
     * null when the file can't be opened or decoded.
     */
    public final Bitmap loadBadgeFromCache() {
        File badge = new File(getExternalCacheDir(), "clanBadge.webp");
        Bitmap bitmap = null;
        try {
            InputStream in = getContentResolver().openInputStream(Uri.fromFile(badge));
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked screenshot image
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {

                if (data != null) {

                    // The compressed copy goes to cache.webp in the external images folder at
                    // quality 70, overwriting any earlier pick.
                    File file = new File(getExternalFilesDir("images"),"cache.webp");
                    // The output file is opened before the picked image is read. A
                    // FileNotFoundException from either one shows the same "does not exist"
                    // message. Both streams are closed however the pick ends.
                    try (OutputStream fOut = new FileOutputStream(file)) {

                        Uri selectedImage = data.getData();
                        try (InputStream in = getContentResolver().openInputStream(selectedImage)) {
                            pendingBitmap = BitmapFactory.decodeStream(in);
                        }

                        // A file that is no image decodes to null and counts as a failed pick.
                        boolean success = pendingBitmap != null && pendingBitmap.compress(Bitmap.CompressFormat.WEBP, 70, fOut);
                        fOut.flush();
                        fOut.close();

                        if (success) {
                            // The preview replaces the select hint; pendingBitmap is what
                            // startUpload will send.
                            imageView.setImageBitmap(pendingBitmap);
                            selectText.setVisibility(View.GONE);
                        } else {
                            Toast.makeText(this, "Something went wrong, try again", Toast.LENGTH_LONG).show();
                        }

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "This image do not exist. Try another image", Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Custom badge saved to the cache
        if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // Unless the badge extra is true, the result is ignored and the default badge
                    // stays.
                    boolean badge = data.getBooleanExtra("badge", false);
                    if (badge) {
                        findViewById(R.id.clanBadgeAdd).setVisibility(View.GONE);
                        clanBadgeView.setBackground(null);
                        // The file is decoded twice, so the view and badgeBitmap get separate
                        // bitmaps.
                        clanBadgeView.setImageBitmap(loadBadgeFromCache());

                        badgeBitmap = loadBadgeFromCache();
                        // From now on startUpload queues the badge request as well.
                        useDefaultBadge = false;
                    }
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // When backPressHandler is set, it gets the press instead of the default close.
        if (backPressHandler != null) {
            backPressHandler.handle();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        if (executor != null) {
            // shutdown lets running and queued requests finish but accepts no new tasks.
            executor.shutdown();
        }
        super.onDestroy();
    }
}
