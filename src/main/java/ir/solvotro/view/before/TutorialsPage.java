/*
 * Lists the tutorials from ContentRepository, giving each one a header image by position. Tapping
 * one opens TutorialPage with the tutorial's JSON and its image id as extras. This page reuses the
 * activity_tutorial layout and fills only its main_layout container.
 */
package ir.solvotro.view.before;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.R;
import ir.solvotro.model.before.Tutorial;
import ir.solvotro.controller.content.ContentRepository;

import net.belnetro.helper.util.ViewUtils;
import net.belnetro.helper.ui.activity.UiBaseActivity;

public class TutorialsPage extends UiBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);

        setupPage();
    }

    private void setupPage() {
        setPageTitle(R.string.tutorials);
        toolbar.setBackgroundColor(0);

        loadTutorials();
    }

    private void loadTutorials() {
        ((LinearLayout) findViewById(R.id.main_layout)).removeAllViews();

        int i = 0;
        // Images pair with tutorials by index: the first tutorial gets image_amood, the third gets
        // image_backpack and the seventh gets image_money.
        int[] images = new int[]{
                R.drawable.image_amood,
                R.drawable.image_health,
                R.drawable.image_backpack,
                R.drawable.image_phone,
                R.drawable.image_family,
                R.drawable.image_police,
                R.drawable.image_money
        };

        // i advances once per tutorial, so each tutorial takes the next image in the array.
        for (final Tutorial tutorial : ContentRepository.getTutorials()) {
            final int imageId = images[i];

            ((LinearLayout) findViewById(R.id.main_layout)).addView(createTutorialView(tutorial, imageId));

            i++;
        }
    }

    private View createTutorialView(final Tutorial tutorial, final int imageId) {
        View view = ViewUtils.inflate(this, R.layout.layout_tutorial_item);
        ((TextView) view.findViewById(R.id.title_text_view)).setText(tutorial.getTitle());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tutorial is passed as the string form of its data, which TutorialPage parses
                // back with JsonUtils.parse. imageId is final so the listener captures this row's
                // value.
                startActivity(
                        new Intent(TutorialsPage.this, TutorialPage.class)
                                .putExtra("data", tutorial.getData().toString())
                                .putExtra("image_id", imageId)
                );
            }
        });

        return view;
    }

}
