/*
 * Keeps fourteen notification topics in step with fourteen switches, eight for town halls and six
 * for builder halls, plus one switch that sets them all. onCreate loads each stored boolean from
 * the "sharedPrefs" file and sets the switches before it registers this activity as their
 * listener. onCheckedChanged turns a toggle into subscribe or unsubscribe for that switch's topic.
 * Each call runs as a continuation on a Firebase Messaging task and, only on success, shows a
 * toast and calls saveSettings. saveSettings writes the current state of all switches back to
 * preferences.
 */
package com.quavovik.clashofmaps;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import callbacks.TaskCallback;

import topics.UnsubscribeContinuation;

public class SettingsActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * The switch fields are null until onCreate looks them up, so saveSettings and subscribe only
     * work after that.
     */
    public Switch townHall6Switch, townHall7Switch, townHall8Switch, townHall9Switch, townHall10Switch, townHall11Switch, townHall12Switch, townHall13Switch, builderHall4Switch, builderHall5Switch, builderHall6Switch, builderHall7Switch, builderHall8Switch, builderHall9Switch;
    public Switch allSwitch;
    /**
     * Snapshot of the stored values read in onCreate. They are copied into the switches once and
     * not updated later.
     */
    public boolean townHall6Checked, townHall7Checked, townHall8Checked, townHall9Checked, townHall10Checked, townHall11Checked, townHall12Checked, townHall13Checked;
    public boolean builderHall4Checked, builderHall5Checked, builderHall6Checked, builderHall7Checked, builderHall8Checked, builderHall9Checked;
    /**
     * These are evaluated when the object is built, while every switch field is still null, so the
     * array starts as fourteen nulls. onCreate then fills slots 0 to 13. The switchAll loop
     * depends on that order and on every slot being filled.
     */
    public Switch[] switches = new Switch[]{townHall6Switch, townHall7Switch, townHall8Switch, townHall9Switch, townHall10Switch, townHall11Switch, townHall12Switch, townHall13Switch, builderHall4Switch, builderHall5Switch, builderHall6Switch, builderHall7Switch, builderHall8Switch, builderHall9Switch};


    /**
     * Writes every switch's state, not only the one that changed, under the keys onCreate reads:
     * "switch6" to "switch13" and "switchb4" to "switchb9". Renaming a key here without changing
     * it in onCreate would make that switch load as false.
     */
    public final void saveSettings() {
        SharedPreferences sharedPreferences = getSharedPreferences("sharedPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("switch6", townHall6Switch.isChecked());
        editor.putBoolean("switch7", townHall7Switch.isChecked());
        editor.putBoolean("switch8", townHall8Switch.isChecked());
        editor.putBoolean("switch9", townHall9Switch.isChecked());
        editor.putBoolean("switch10", townHall10Switch.isChecked());
        editor.putBoolean("switch11", townHall11Switch.isChecked());
        editor.putBoolean("switch12", townHall12Switch.isChecked());
        editor.putBoolean("switch13", townHall13Switch.isChecked());

        editor.putBoolean("switchb4", builderHall4Switch.isChecked());
        editor.putBoolean("switchb5", builderHall5Switch.isChecked());
        editor.putBoolean("switchb6", builderHall6Switch.isChecked());
        editor.putBoolean("switchb7", builderHall7Switch.isChecked());
        editor.putBoolean("switchb8", builderHall8Switch.isChecked());
        editor.putBoolean("switchb9", builderHall9Switch.isChecked());


        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a quick reopen of the screen still sees the new values.
        editor.apply();
    }

    /**
     * The continuation built from the topic runs only after the source task succeeds. The listener
     * then fires on either outcome. title is used only in the toast text.
     */
    public final void subscribe(String topic, final String title) {
        FirebaseMessaging.getInstance().k.onSuccessTask(new TaskCallback(topic)).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                // Preferences are written only after success, so a failed call writes nothing,
                // though the switch stays in the position the user set.
                if (task.isSuccessful()) {
                    Toast.makeText(SettingsActivity.this, "You will be notified when new bases are available for " + title, Toast.LENGTH_LONG).show();
                    saveSettings();
                } else {
                    Toast.makeText(SettingsActivity.this, "Failed to subscribe", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Mirrors subscribe, using an UnsubscribeContinuation for the topic. Success saves all switch
     * states and failure only shows a toast.
     */
    public final void unsubscribe(String topic, final String title) {
        FirebaseMessaging.getInstance().k.onSuccessTask(new UnsubscribeContinuation(topic, 6)).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    Toast.makeText(SettingsActivity.this, "You will not be notified when new bases are available for " + title, Toast.LENGTH_LONG).show();
                    saveSettings();
                } else {
                    Toast.makeText(SettingsActivity.this, "Failed to unsubscribe", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        setTitle("Settings");
        allSwitch = findViewById(R.id.switchAll);

        townHall6Switch = findViewById(R.id.th6);
        townHall7Switch = findViewById(R.id.th7);
        townHall8Switch = findViewById(R.id.th8);
        townHall9Switch = findViewById(R.id.th9);
        townHall10Switch = findViewById(R.id.th10);
        townHall11Switch = findViewById(R.id.th11);
        townHall12Switch = findViewById(R.id.th12);
        townHall13Switch = findViewById(R.id.th13);

        builderHall4Switch = findViewById(R.id.bh4);
        builderHall5Switch = findViewById(R.id.bh5);
        builderHall6Switch = findViewById(R.id.bh6);
        builderHall7Switch = findViewById(R.id.bh7);
        builderHall8Switch = findViewById(R.id.bh8);
        builderHall9Switch = findViewById(R.id.bh9);

        // Every key defaults to false, so on a first launch all switches start unchecked and no
        // topic is treated as subscribed.
        SharedPreferences sharedPreferences = getSharedPreferences("sharedPrefs", MODE_PRIVATE);
        townHall6Checked = sharedPreferences.getBoolean("switch6", false);
        townHall7Checked = sharedPreferences.getBoolean("switch7", false);
        townHall8Checked = sharedPreferences.getBoolean("switch8", false);
        townHall9Checked = sharedPreferences.getBoolean("switch9", false);
        townHall10Checked = sharedPreferences.getBoolean("switch10", false);
        townHall11Checked = sharedPreferences.getBoolean("switch11", false);
        townHall12Checked = sharedPreferences.getBoolean("switch12", false);
        townHall13Checked = sharedPreferences.getBoolean("switch13", false);

        builderHall4Checked = sharedPreferences.getBoolean("switchb4", false);
        builderHall5Checked = sharedPreferences.getBoolean("switchb5", false);
        builderHall6Checked = sharedPreferences.getBoolean("switchb6", false);
        builderHall7Checked = sharedPreferences.getBoolean("switchb7", false);
        builderHall8Checked = sharedPreferences.getBoolean("switchb8", false);
        builderHall9Checked = sharedPreferences.getBoolean("switchb9", false);

        // The stored states are set before any listener is attached, so restoring them does not
        // start subscribe or unsubscribe calls.
        townHall6Switch.setChecked(townHall6Checked);
        townHall7Switch.setChecked(townHall7Checked);
        townHall8Switch.setChecked(townHall8Checked);
        townHall9Switch.setChecked(townHall9Checked);
        townHall10Switch.setChecked(townHall10Checked);
        townHall11Switch.setChecked(townHall11Checked);
        townHall12Switch.setChecked(townHall12Checked);
        townHall13Switch.setChecked(townHall13Checked);

        builderHall4Switch.setChecked(builderHall4Checked);
        builderHall5Switch.setChecked(builderHall5Checked);
        builderHall6Switch.setChecked(builderHall6Checked);
        builderHall7Switch.setChecked(builderHall7Checked);
        builderHall8Switch.setChecked(builderHall8Checked);
        builderHall9Switch.setChecked(builderHall9Checked);


        // Registration comes after the restore above. Any setChecked from here on that changes a
        // state calls onCheckedChanged.
        allSwitch.setOnCheckedChangeListener(this);
        townHall6Switch.setOnCheckedChangeListener(this);
        townHall7Switch.setOnCheckedChangeListener(this);
        townHall8Switch.setOnCheckedChangeListener(this);
        townHall9Switch.setOnCheckedChangeListener(this);
        townHall10Switch.setOnCheckedChangeListener(this);
        townHall11Switch.setOnCheckedChangeListener(this);
        townHall12Switch.setOnCheckedChangeListener(this);
        townHall13Switch.setOnCheckedChangeListener(this);

        builderHall4Switch.setOnCheckedChangeListener(this);
        builderHall5Switch.setOnCheckedChangeListener(this);
        builderHall6Switch.setOnCheckedChangeListener(this);
        builderHall7Switch.setOnCheckedChangeListener(this);
        builderHall8Switch.setOnCheckedChangeListener(this);
        builderHall9Switch.setOnCheckedChangeListener(this);

        // Slot order follows the field order: town halls 6 to 13 in slots 0 to 7, builder halls 4
        // to 9 in slots 8 to 13.
        switches[0] = townHall6Switch;
        switches[1] = townHall7Switch;
        switches[2] = townHall8Switch;
        switches[3] = townHall9Switch;
        switches[4] = townHall10Switch;
        switches[5] = townHall11Switch;
        switches[6] = townHall12Switch;
        switches[7] = townHall13Switch;
        switches[8] = builderHall4Switch;
        switches[9] = builderHall5Switch;
        switches[10] = builderHall6Switch;
        switches[11] = builderHall7Switch;
        switches[12] = builderHall8Switch;
        switches[13] = builderHall9Switch;

        // The all switch shows on only when all fourteen restored switches are on. Its listener is
        // already attached, so if this call changes its state, the switchAll case pushes the new
        // value to every switch. Each switch that flips then starts its own subscribe or
        // unsubscribe.
        allSwitch.setChecked(switches[0].isChecked() && townHall7Switch.isChecked() && townHall8Switch.isChecked() && townHall9Switch.isChecked() && townHall10Switch.isChecked() && townHall11Switch.isChecked() && townHall12Switch.isChecked() && townHall13Switch.isChecked() && builderHall4Switch.isChecked() && builderHall5Switch.isChecked() && builderHall6Switch.isChecked() && builderHall7Switch.isChecked() && builderHall8Switch.isChecked() && builderHall9Switch.isChecked());


    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Each hall switch maps to a fixed topic name and a display title, for example R.id.th9
        // gives topic "th9" and title "Town Hall 9". isChecked picks the subscribe or unsubscribe
        // direction.
        switch (compoundButton.getId()) {
            case R.id.th6:
                if (isChecked)
                    subscribe("th6", "Town Hall 6");
                else
                    unsubscribe("th6", "Town Hall 6");
                break;
            case R.id.th7:
                if (isChecked)
                    subscribe("th7", "Town Hall 7");
                else
                    unsubscribe("th7", "Town Hall 7");
                break;
            case R.id.th8:
                if (isChecked)
                    subscribe("th8", "Town Hall 8");
                else
                    unsubscribe("th8", "Town Hall 8");
                break;
            case R.id.th9:
                if (isChecked)
                    subscribe("th9", "Town Hall 9");
                else
                    unsubscribe("th9", "Town Hall 9");
                break;
            case R.id.th10:
                if (isChecked)
                    subscribe("th10", "Town Hall 10");
                else
                    unsubscribe("th10", "Town Hall 10");
                break;
            case R.id.th11:
                if (isChecked)
                    subscribe("th11", "Town Hall 11");
                else
                    unsubscribe("th11", "Town Hall 11");
                break;
            case R.id.th12:
                if (isChecked)
                    subscribe("th12", "Town Hall 12");
                else
                    unsubscribe("th12", "Town Hall 12");
                break;
            case R.id.th13:
                if (isChecked)
                    subscribe("th13", "Town Hall 13");
                else
                    unsubscribe("th13", "Town Hall 13");
                break;
            case R.id.bh4:
                if (isChecked)
                    subscribe("bh4", "Builder Hall 4");
                else
                    unsubscribe("bh4", "Builder Hall 4");
                break;
            case R.id.bh5:
                if (isChecked)
                    subscribe("bh5", "Builder Hall 5");
                else
                    unsubscribe("bh5", "Builder Hall 5");
                break;
            case R.id.bh6:
                if (isChecked)
                    subscribe("bh6", "Builder Hall 6");
                else
                    unsubscribe("bh6", "Builder Hall 6");
                break;
            case R.id.bh7:
                if (isChecked)
                    subscribe("bh7", "Builder Hall 7");
                else
                    unsubscribe("bh7", "Builder Hall 7");
                break;
            case R.id.bh8:
                if (isChecked)
                    subscribe("bh8", "Builder Hall 8");
                else
                    unsubscribe("bh8", "Builder Hall 8");
                break;
            case R.id.bh9:
                if (isChecked)
                    subscribe("bh9", "Builder Hall 9");
                else
                    unsubscribe("bh9", "Builder Hall 9");
                break;
            // Setting each switch here calls onCheckedChanged again for that switch, but only if
            // its state changes. Example: turning the all switch on while three are already on
            // starts eleven subscribe calls, each with its own toast and saveSettings.
            case R.id.switchAll:
                for (Switch aSwitch : switches) {
                    if (allSwitch.isChecked())
                        aSwitch.setChecked(true);
                    else
                        aSwitch.setChecked(false);
                }
                break;

        }
    }


}
