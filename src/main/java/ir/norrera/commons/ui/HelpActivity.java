/*
 * Shows a swipeable series of help images, whose drawable ids come from the "help_images" int
 * array extra, above a row of dot indicators with one dot per image. onCreate builds the pager and
 * the dots, and a page-change listener recolors the dots and closes the screen when the user keeps
 * scrolling on the last page. The next and previous handlers move one page, and next on the last
 * page finishes instead.
 */
package ir.norrera.commons.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ir.norrera.commons.R;

import java.util.ArrayList;

public class HelpActivity extends Activity {

    ViewPager myPager;

    ArrayList<ImageView> indicatorsArra;

    LinearLayout indicatorLayout;

    int selectedIndex = 0;

    boolean mPageEnd = false;
    boolean callHappened;

    int currentItem = 0;

    /**
     * Set once in onCreate; its length fixes both the page count and the dot count, so page i and
     * dot i share an index.
     */
    private int[] imageArra;

    /**
     * Marks exactly one dot, brown at position and black everywhere else; a position outside the
     * list leaves all dots black.
     */
    private void setIndicatorsResourceImage(int position) {
        int size = indicatorsArra.size();
        for (int i = 0; i < size; i++) {
            if (i == position)
                indicatorsArra.get(i).setImageResource(R.drawable.brown_circle);
            else
                indicatorsArra.get(i).setImageResource(R.drawable.black_circle);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        // getting help image ids from intent
        imageArra = getIntent().getIntArrayExtra("help_images");

        ViewPagerAdapter adapter = new ViewPagerAdapter(this, imageArra);
        myPager = (ViewPager) findViewById(R.id.myfivepanelpager);
        myPager.setAdapter(adapter);
        myPager.setCurrentItem(0);

        indicatorLayout = (LinearLayout) findViewById(R.id.indicator_layout);
        indicatorsArra = new ArrayList<ImageView>();
        createIndicators();
        // Must follow createIndicators, because before that call the list is empty and nothing
        // would be marked.
        setIndicatorsResourceImage(0);
        myPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            int prevPosition = -1;

            @Override
            public void onPageSelected(int position) {
                setIndicatorsResourceImage(position);

                selectedIndex = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // scrolling past the last page closes the help
                if (position == imageArra.length - 1 && prevPosition == imageArra.length - 1)
                    finish();
                // With 3 images the last index is 2: the callback that lands on page 2 stores 2,
                // and a later callback still reporting 2 finishes the activity.
                prevPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * this method called from xml
     *
     * @param v
     */
    public void nextOnClick(View v) {
        // The last valid index comes from the dot count. With 3 dots it is 2, so next on page 2
        // finishes, while on page 0 or 1 it advances.
        int arrSize = indicatorsArra.size() - 1;
        int currentItem = myPager.getCurrentItem();
        if (currentItem >= arrSize) {
            finish();
        }
        else
            myPager.setCurrentItem(myPager.getCurrentItem() + 1);
    }

    /**
     * this method called from xml
     *
     * @param v
     */
    public void prevOnClick(View v) {
        // On the first page this requests -1, which ViewPager clamps to 0, so the pager stays put.
        myPager.setCurrentItem(myPager.getCurrentItem() - 1);
    }

    private void createIndicators() {

        for (int i = 0; i < imageArra.length; i++) {
            ImageView indicatorImage = new ImageView(this);

            indicatorImage.setImageResource(R.drawable.black_circle);
            indicatorImage.setPadding(5, 0, 0, 0);

            indicatorImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

            indicatorLayout.addView(indicatorImage);
            indicatorsArra.add(indicatorImage);
        }

    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }

}
