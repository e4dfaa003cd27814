/*
 * Shows one place decoded from the "data" intent extra: onCreate stores it in the static place
 * field and closes the page if decoding fails, then showContent appends one view per item kind to
 * the main layout. Text items are styled from the parallel contentTypes and contentStyles tables,
 * and links open PrayPage. Images are sized to the screen, resolved against the PlacesPage images
 * item's base path, and open PlacePhotoPage.
 */
package ir.solvotro.view.place;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.R;
import ir.solvotro.model.place.PlaceData;
import ir.solvotro.model.place.PlaceItem;
import ir.solvotro.view.pray.PrayPage;

import net.belnetro.helper.util.EncodingUtils;
import net.belnetro.helper.util.NetworkUtils;
import net.belnetro.helper.util.ResourceUtils;
import net.belnetro.helper.util.ViewUtils;
import net.belnetro.helper.ImageLoader;
import net.belnetro.helper.ui.base.UiBaseActivity;

public class PlacePage extends UiBaseActivity {

    /**
     * Static, so it holds the place of the most recently created page; a failed load sets it to
     * null.
     */
    public static PlaceData place;

    /**
     * Entry i pairs with row i of contentStyles, and a row is applied only when the item's style
     * matches the entry exactly.
     */
    static final String[] contentTypes =
            {"text", "pray", "pray_description", "pray_translate"};
    // Per content type: text color, text size, gravity, bold flag, bottom padding multiplier
    static final int[][] contentStyles =
            {
                    {0xff202020, 18, 5, 0, 0},
                    {0xff202020, 18, 5, 1, 0},
                    {0xffdb2626, 18, 5, 0, 1},
                    {0xff2637db, 18, 5, 0, 1},
            };

    /**
     * When no type matches, the layout's own styling stays and only the line spacing and text are
     * set.
     */
    private View createTextView(PlaceItem item) {
        TextView textView = (TextView) ViewUtils.inflate(this, R.layout.layout_content_text);
        textView.setLineSpacing(1.2f, 1.2f);
        for (int i = 0; i < contentTypes.length; i++) {
            if (contentTypes[i].equals(item.getStyle())) {
                textView.setGravity(contentStyles[i][2]);
                textView.setTextSize(contentStyles[i][1]);
                textView.setTextColor(contentStyles[i][0]);
                textView.setTypeface(contentStyles[i][3] == 1 ? ViewUtils.boldFont : ViewUtils.regularFont);
                // A multiplier of 1 adds dpToPx(10.0), that is 10dp, below the block, while 0 adds
                // nothing.
                textView.setPadding(textView.getPaddingLeft(),
                        textView.getPaddingTop(),
                        textView.getPaddingRight(),
                        textView.getPaddingBottom() + contentStyles[i][4] * ResourceUtils.dpToPx(10.0));
            }
        }
        textView.setText(item.getText());
        return textView;
    }

    /**
     * PrayPage receives the string form of the item's prayer reference as its "data" extra.
     */
    private View createLinkView(PlaceItem item) {
        View linkView = ViewUtils.inflate(this, R.layout.layout_place_link);
        TextView textView = (TextView) linkView.findViewById(R.id.text_view);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logEvent("place.content.link.click");
                startActivity(new Intent(PlacePage.this, PrayPage.class)
                        .putExtra("data", item.getPrayRef().getValue().toString()));
            }
        });
        textView.setText(item.getPrayText());
        return linkView;
    }

    /**
     * Any exception, such as absent extras or a bad payload, ends in a null place, so callers only
     * check the returned flag.
     */
    private boolean loadPlace() {
        try {
            place = PlaceData.from(EncodingUtils.parseData(getIntent().getExtras().getString("data")));
        } catch (Exception e) {
            place = null;
        }
        return place != null;
    }

    private View createImageView(final PlaceItem item) {
        View imageView = ViewUtils.inflate(this, R.layout.layout_place_image);
        ImageView imageItemView = (ImageView) imageView.findViewById(R.id.image_view);
        ImageLoader.load(imageItemView,
                PlacesPage.getImagesItem().getBasePath() + "/" + item.getImagePath(),
                item.getUrl(), item.getWidth(), item.getHeight());
        // The width is the screen width less 80dp, times the ratio: a 1080px screen where 80dp is
        // 240px, with ratio 0.5, gives (1080 - 240) * 0.5 = 420px.
        int width = (int) ((NetworkUtils.getScreenWidth() - ResourceUtils.dpToPx(80.0)) * item.getRatio());
        imageItemView.getLayoutParams().width = width;
        // Keeps the image's aspect ratio in integer math: width 420 for an 800x600 image gives 420
        // * 600 / 800 = 315px.
        imageItemView.getLayoutParams().height = width * item.getHeight() / item.getWidth();
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logEvent("place.content.image.click");
                startActivity(new Intent(PlacePage.this, PlacePhotoPage.class)
                        .putExtra("image_url", item.getUrl())
                        .putExtra("image_path", PlacesPage.getImagesItem().getBasePath() + "/" + item.getImagePath()));
            }
        });
        return imageView;
    }

    private void showContent() {
        if (shouldSkipSetup())
            return;

        showTitle(place.getTitle(), true);
        LinearLayout layout = (LinearLayout) findViewById(R.id.main_layout);
        layout.setPadding(0, ResourceUtils.dpToPx(30.0), 0, ResourceUtils.dpToPx(30.0));
        layout.setGravity(Gravity.CENTER);
        // The three checks are independent, so an item of more than one kind adds one view per
        // kind, in text, link, image order.
        for (PlaceItem item : place.getItems()) {
            if (item.isText())
                layout.addView(createTextView(item));
            if (item.isLink())
                layout.addView(createLinkView(item));
            if (item.isImage())
                layout.addView(createImageView(item));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        // Loading first closes the page before showContent can touch a null place.
        if (!loadPlace()) {
            finish();
            return;
        }
        showContent();
    }
}
