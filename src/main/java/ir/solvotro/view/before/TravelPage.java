/*
 * A menu page whose two buttons open the backpack checklist and the tutorials list; it keeps no
 * state and returns no result.
 */
package ir.solvotro.view.before;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ir.solvotro.R;

import net.belnetro.helper.ui.activity.UiBaseActivity;

public class TravelPage extends UiBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_before_travel);

        setupPage();
    }

    private void setupPage() {
        setPageTitle(R.string.before_travel);

        setupButtons();
    }

    /**
     * Each button starts its page on top of this one, so back returns here.
     */
    private void setupButtons() {
        findViewById(R.id.back_pack_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(TravelPage.this, BackPackPage.class));
            }
        });

        findViewById(R.id.before_travel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(TravelPage.this, TutorialsPage.class));
            }
        });
    }
}
