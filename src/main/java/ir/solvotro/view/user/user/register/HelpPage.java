package ir.solvotro.view.user.user.register;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.R;

import java.util.ArrayList;

import net.belnetro.helper.util.ResourceUtils;
import net.belnetro.helper.util.ViewUtils;
import net.belnetro.helper.ui.base.UiBaseActivity;

/**
 * Registration help page.
 *
 * <p>Content comes from the {@code login_help_description} string array
 * in the resources. The array alternates "title, body, title, body, ..."
 * strings — the loop below builds them into
 * {@code layout_settings_title} or {@code layout_settings_descroption}
 * views depending on position.
 */
public class HelpPage extends UiBaseActivity {

    private void setupViews() {
        setHeaderTitle(R.string.register_help);
        populateHelp();
    }

    private void populateHelp() {
        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.main);
        mainLayout.removeAllViews();

        ArrayList<String> descriptions = ResourceUtils.getStringArray(R.array.login_help_description);
        // Even indices become titles and odd indices bodies. A 5-entry array gives titles at 0, 2
        // and 4, and the last one has no body.
        for (int i = 0; i < descriptions.size(); i++) {
            TextView view = (TextView) ViewUtils.inflate(this,
                    (i % 2 == 0) ? R.layout.layout_settings_title
                            : R.layout.layout_settings_descroption);
            view.setText(descriptions.get(i));
            mainLayout.addView(view);
        }
        // A 10 dp spacer follows the last entry.
        mainLayout.addView(ViewUtils.createSpacer(ResourceUtils.dpToPx(10.0)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setupViews();
    }
}
