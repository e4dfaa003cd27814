/*
 * Shows the four media categories as square cards in two rows. Tapping a card logs an event and
 * opens MediaListPage with the card's category id as the "type" extra.
 */
package ir.solvotro.view.media;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.R;

import net.belnetro.helper.util.NetworkUtils;
import net.belnetro.helper.util.ResourceUtils;
import net.belnetro.helper.util.ViewUtils;
import net.belnetro.helper.ui.activity.UiBaseActivity;

public class MultiMediaPage extends UiBaseActivity {

    private View createTypeCard(final int type, int title, int imageResId) {
        // Each card is square, with a side of half the screen width after 90 dp are taken off. On
        // a 1080 px screen at 3 px per dp this is (1080 - 270) / 2 = 405 px.
        int cardSize = (NetworkUtils.getScreenWidth() - ResourceUtils.dpToPx(90.0)) / 2;
        View card = ViewUtils.inflate(this, R.layout.layout_media_type_card);
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event name ends with the category id, for example
                // "multimedia.type_card.click.2".
                logEvent("multimedia.type_card.click." + type);
                startActivity(new Intent(MultiMediaPage.this, MediaListPage.class).putExtra("type", type));
            }
        });

        ImageView imageView = (ImageView) card.findViewById(R.id.image_view);
        imageView.setImageResource(imageResId);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(cardSize, cardSize));
        ((TextView) card.findViewById(R.id.text_view)).setText(title);
        return card;
    }

    private void setupToolbar() {
        setToolbarTitle(R.string.multimedia);
        populateCards();
    }

    private void populateCards() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.main_layout);
        layout.removeAllViews();

        LinearLayout row1 = ViewUtils.createLinearLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Right gravity pushes each row's cards to the right edge.
        row1.setGravity(Gravity.RIGHT);
        row1.addView(createTypeCard(1, R.string.roze, R.drawable.image_roze));
        row1.addView(createTypeCard(2, R.string.sokhanrani, R.drawable.image_sokhanrani));
        layout.addView(row1);

        LinearLayout row2 = ViewUtils.createLinearLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        row2.setGravity(Gravity.RIGHT);
        // Ids are not added in order: this row adds 4 before 3. Each id must match the category
        // ids that MediaListPage filters on.
        row2.addView(createTypeCard(4, R.string.tutorials, R.drawable.image_family));
        row2.addView(createTypeCard(3, R.string.maddahi, R.drawable.image_maddahi));
        layout.addView(row2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media);

        setupToolbar();
    }

}
