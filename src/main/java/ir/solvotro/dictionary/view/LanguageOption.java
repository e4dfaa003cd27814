/*
 * Lets the user choose which of Arabic, Farsi and English are enabled, stored as the preference
 * flags "ar", "fa" and "en". loadSelections reads the flags and counts the selected ones before
 * setUpCheckBoxes runs, since the boxes' starting state and the last-language check depend on
 * both. Each box's listener keeps its boolean and the shared count in step with the box, refuses
 * to clear the last selected language and writes the flag after every change.
 */
package ir.solvotro.dictionary.view;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import ir.solvotro.dictionary.R;
import ir.solvotro.dictionary.controller.client.SharedPreferenceHandler;

import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.elements.dynamic.SimpleActionbar;
import net.belnetro.helper.simple.elements.xml.MyCheckBox;
import net.belnetro.helper.simple.helper.Helper;

public class LanguageOption extends SimplePage {

    SimpleActionbar actionBar;
    MyCheckBox arabicCheckBox;
    MyCheckBox farsiCheckBox;
    MyCheckBox englishCheckBox;
    boolean arabicChecked;
    boolean farsiChecked;
    boolean englishChecked;
    /**
     * Number of the three booleans that are true, from 0 to 3; canDeselect decides by it alone.
     */
    int selectedCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_option);
        // Must precede setUpCheckBoxes so the boxes start from the stored flags.
        loadSelections();
        setUpActionBar();
        setUpCheckBoxes();
    }


    private void setUpActionBar() {
        actionBar = new SimpleActionbar(this, R.id.action_bar);
        actionBar.setBackgroundColor(Helper.getColor2(R.color.application_color));

        actionBar.setTitleText(getString(R.string.conversation_lang));

        actionBar.addRightAction(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setUpCheckBoxes() {

        arabicCheckBox = (MyCheckBox) findViewById(R.id.arabicCheckBox);
        farsiCheckBox = (MyCheckBox) findViewById(R.id.farsiCheckBox);
        englishCheckBox = (MyCheckBox) findViewById(R.id.englishCheckBox);

        arabicCheckBox.setChecked(arabicChecked);
        farsiCheckBox.setChecked(farsiChecked);
        englishCheckBox.setChecked(englishChecked);


        // Listeners are attached after the setChecked calls above, so restoring the stored state
        // does not trigger them.
        arabicCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Equal values occur when the listener re-checks its own box after a refused
                // deselect; that nested call returns without touching the count or the flag.
                if (isChecked == arabicChecked)
                    return;
                // Example: Arabic and English selected (count 2); unchecking Arabic drops the
                // count to 1, and unchecking English next shows the warning and re-checks the box.
                if (arabicChecked) {
                    if (canDeselect()) {
                        arabicChecked = false;
                        selectedCount --;
                    }
                    else
                        arabicCheckBox.setChecked(true);
                }
                else {
                    arabicChecked = true;
                    selectedCount++;
                }
                // Written on refusal too, then with the unchanged value true.
                SharedPreferenceHandler.putFlag("ar", arabicChecked);
            }
        });


        // Same logic as the Arabic listener, for Farsi and its "fa" flag.
        farsiCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == farsiChecked)
                    return;
                if (farsiChecked) {
                    if (canDeselect()) {
                        farsiChecked = false;
                        selectedCount --;
                    }
                    else
                        farsiCheckBox.setChecked(true);
                }
                else {
                    farsiChecked = true;
                    selectedCount++;
                }
                SharedPreferenceHandler.putFlag("fa", farsiChecked);
            }
        });


        // Same logic as the Arabic listener, for English and its "en" flag.
        englishCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == englishChecked)
                    return;
                if (englishChecked) {
                    if (canDeselect()) {
                        englishChecked = false;
                        selectedCount --;
                    }
                    else
                        englishCheckBox.setChecked(true);
                }
                else {
                    englishChecked = true;
                    selectedCount++;
                }
                SharedPreferenceHandler.putFlag("en", englishChecked);
            }
        });

    }

    private void loadSelections() {
        arabicChecked = SharedPreferenceHandler.getFlag("ar");
        farsiChecked = SharedPreferenceHandler.getFlag("fa");
        englishChecked = SharedPreferenceHandler.getFlag("en");

        // Rebuilt from the flags, so it is 0 when none is set.
        selectedCount = 0;
        if (arabicChecked)
            selectedCount ++;
        if (farsiChecked)
            selectedCount ++;
        if (englishChecked)
            selectedCount ++;
    }

    // At least one language must stay selected
    private boolean canDeselect() {
        // Only a count of exactly 1 refuses, showing the warning and returning false; any other
        // count allows it.
        boolean result = false;
        if (selectedCount == 1)
            Toast.makeText(this, R.string.options_warning, Toast.LENGTH_SHORT).show();
        else
            result = true;

        return result;
    }
}
