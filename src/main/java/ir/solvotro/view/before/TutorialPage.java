/*
 * Shows one tutorial sent by TutorialsPage: the "data" extra holds the tutorial as a JSON string,
 * and "image_id" holds a drawable id for the header image. readIntent fills both fields before any
 * view work, and the page closes at once if the tutorial cannot be built. Each content entry
 * becomes a row, and a row whose button has the "phone_call" action opens the dialer with its
 * number.
 */
package ir.solvotro.view.before;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.R;
import ir.solvotro.model.before.Tutorial;
import ir.solvotro.model.before.TutorialContent;

import net.belnetro.helper.util.JsonUtils;
import net.belnetro.helper.util.PhoneFormatter;
import net.belnetro.helper.util.ViewUtils;
import net.belnetro.helper.ui.activity.UiBaseActivity;

public class TutorialPage extends UiBaseActivity {

    private Tutorial tutorial;
    private int imageId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);

        readIntent();

        // finish only schedules the close, so the else is what stops setupPage from using a null
        // tutorial.
        if (tutorial == null)
            finish();
        else
            setupPage();
    }

    private void readIntent() {
        try {
            // A missing "image_id" leaves -1. Any exception while parsing, such as a missing or
            // malformed "data" string, is swallowed and leaves tutorial null, and onCreate then
            // finishes the page.
            imageId = getIntent().getIntExtra("image_id", -1);
            tutorial = Tutorial.fromJson(
                    JsonUtils.parse(
                            getIntent().getStringExtra("data")
                    )
            );
        } catch (Exception ignored) {
        }
    }

    private void setupPage() {
        setPageTitle(tutorial.getTitle());
        toolbar.setBackgroundColor(0);

        showContents();
    }

    private void showContents() {
        ((ImageView) findViewById(R.id.image_view)).setImageResource(imageId);

        LinearLayout layout = ((LinearLayout) findViewById(R.id.main_layout));
        layout.removeAllViews();

        // The rows are rebuilt in the tutorial's content order after the layout is cleared.
        for (final TutorialContent content : tutorial.getContents()) {
            layout.addView(createContentView(content));
        }
    }

    private View createContentView(final TutorialContent content) {
        View view = ViewUtils.inflate(this, R.layout.layout_tutorial_content_item);
        ((TextView) view.findViewById(R.id.title_text_view)).setText(PhoneFormatter.formatDigits(content.getTitle()));

        // The button keeps its layout-default state unless the content has one.
        if (content.getButton() != null) {
            TextView button = ((TextView) view.findViewById(R.id.button));
            button.setText(content.getButton().getText());
            button.setVisibility(View.VISIBLE);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The action is read at click time; only "phone_call" is handled, and any
                    // other action does nothing.
                    String action = content.getButton().getAction();
                    switch (action) {
                        case "phone_call":
                            // '#' has to be escaped inside a tel: URI
                            String escapedPos = Uri.encode("#");
                            // For example "*123#" becomes "*123%23" before it is put into the tel:
                            // URI.
                            String finalClue = content.getButton().getNumber().replaceAll("#", escapedPos);
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + finalClue)));
                            break;
                    }
                }
            });
        }

        return view;
    }
}
