/*
 * Builds the main news screen by stacking sections into the LinearLayout with id main: a selected
 * news item, up to three main news items, the most liked item and the most viewed item, each under
 * a header. Sections whose data is missing are left out. fillLayout clears and rebuilds the whole
 * layout on creation and on each resume. createNewsItemView turns one News into a sized, clickable
 * card whose type number chooses its layout, width and margins, and tapping a card opens NewsPage
 * with the item's id.
 */
package ir.solvotro.news.view.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.news.R;
import ir.solvotro.news.model.news.News;
import ir.solvotro.news.view.activities.NewsPage;

import java.util.ArrayList;

import net.belnetro.helper.resource.ImageHelper;
import net.belnetro.helper.simple.helper.Device;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;

public class MainNewsTab extends Fragment
{
    private View rootView;
    /**
     * Kept from onCreateView so later card inflations can use it as the parent for layout
     * parameters without attaching the card to it.
     */
    private ViewGroup container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup c, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.news_main_tab, c, false);
        container = c;

        fillLayout(rootView);

        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Rebuilding here means like counts and liked state on the cards are current after
        // returning to this screen.
        fillLayout(rootView);
    }

    private void fillLayout(View view)
    {
        LinearLayout main = (LinearLayout) view.findViewById(R.id.main);
        // Clearing first keeps repeated calls from stacking duplicate sections.
        main.removeAllViews();
        if (News.getOneSelectedNews() != null)
        {
            News news = News.getOneSelectedNews();
            main.addView(createTitleView(R.string.news_selected_title));
            main.addView(createNewsItemView(news, 0));
        }

        ArrayList<News> threeMainNews = News.getThreeMainNews();
        if (threeMainNews != null)
        {
            // The first main item gets a full-width card under the header; the second and third
            // share one horizontal row as half-width cards.
            if (threeMainNews.size() > 0)
            {
                main.addView(createTitleView(R.string.news_main_title));
                main.addView(createNewsItemView(News.getThreeMainNews().get(0), 1));
            }

            // The row is added even when the list has fewer than two items, in which case it stays
            // empty.
            LinearLayout row = GUI.createLinearLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            main.addView(row);
            if (threeMainNews.size() > 1)
                row.addView(createNewsItemView(News.getThreeMainNews().get(1), 3));
            if (threeMainNews.size() > 2)
                row.addView(createNewsItemView(News.getThreeMainNews().get(2), 2));

        }

        if (News.getMostLikedNews() != null)
        {
            main.addView(createTitleView(R.string.news_most_like_title));
            main.addView(createNewsItemView(News.getMostLikedNews(), 4));
        }

        if (News.getMostViewedNews() != null)
        {
            main.addView(createTitleView(R.string.news_most_viewed_title));
            main.addView(createNewsItemView(News.getMostViewedNews(), 5));
        }
    }

    private View createNewsItemView(final News news, int type)
    {
        // An unlisted type keeps this view, but its width and height stay 0; every listed case
        // inflates again.
        View smallView = getActivity().getLayoutInflater().inflate(R.layout.news_item_type_one, container, false);

        int width = 0;
        int height = 0;
        int rightMargin = 0;
        int leftMargin = 0;
        // Types 0 and 1 use the first layout at full screen width, 2 and 3 use the first layout at
        // half width with side margins, and 4 and 5 use the second layout at full width.
        switch (type)
        {
            case 3:
                smallView = getActivity().getLayoutInflater().inflate(R.layout.news_item_type_one, container, false);
                rightMargin = Helper.dpToPx(5.0);
                leftMargin = Helper.dpToPx(5.0);
                // Half-width cards subtract 20dp so that two of them, each with 5dp on both sides,
                // fit in one row; if dpToPx(20.0) gives 60px, a 1080px screen yields 1080 / 2 - 60
                // = 480px per card.
                width = Device.getScreenWidth() / 2 - Helper.dpToPx(20.0);
                height = LinearLayout.LayoutParams.WRAP_CONTENT;
                break;
            case 2:
                smallView = getActivity().getLayoutInflater().inflate(R.layout.news_item_type_one, container, false);
                rightMargin = Helper.dpToPx(5.0);
                leftMargin = Helper.dpToPx(5.0);
                width = Device.getScreenWidth() / 2 - Helper.dpToPx(20.0);
                height = LinearLayout.LayoutParams.WRAP_CONTENT;
                break;
            case 1:
                smallView = getActivity().getLayoutInflater().inflate(R.layout.news_item_type_one, container, false);
                width = Device.getScreenWidth();
                height = LinearLayout.LayoutParams.WRAP_CONTENT;
                leftMargin = 0;
                rightMargin = 0;
                break;
            case 0:
                smallView = getActivity().getLayoutInflater().inflate(R.layout.news_item_type_one, container, false);
                width = Device.getScreenWidth();
                height = LinearLayout.LayoutParams.WRAP_CONTENT;
                leftMargin = 0;
                rightMargin = 0;
                break;
            case 4:
                smallView = getActivity().getLayoutInflater().inflate(R.layout.news_item_type_two, container, false);
                width = Device.getScreenWidth();
                height = LinearLayout.LayoutParams.WRAP_CONTENT;
                leftMargin = 0;
                rightMargin = 0;
                break;
            case 5:
                smallView = getActivity().getLayoutInflater().inflate(R.layout.news_item_type_two, container, false);
                width = Device.getScreenWidth();
                height = LinearLayout.LayoutParams.WRAP_CONTENT;
                leftMargin = 0;
                rightMargin = 0;
                break;
        }


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        // setMargins takes left, top, right, bottom, so rightMargin lands on the left side; in
        // every case both values are equal, so the spacing is symmetric.
        params.setMargins(rightMargin, 0, leftMargin, 0);
        smallView.setLayoutParams(params);

        ImageView imageView = (ImageView) smallView.findViewById(R.id.news_Image);
        TextView likes = (TextView) smallView.findViewById(R.id.news_likes);
        TextView date = (TextView) smallView.findViewById(R.id.news_date);
        TextView title = (TextView) smallView.findViewById(R.id.news_summery);
        TextView source = (TextView) smallView.findViewById(R.id.news_source);

        // The like icon reflects whether the current user liked this item.
        if (news.isUserLikedThis())
        {
            ImageView likesImage = (ImageView) smallView.findViewById(R.id.news_like_image);
            likesImage.setImageResource(R.drawable.liked_outside);
        }
        else
        {
            ImageView likesImage = (ImageView) smallView.findViewById(R.id.news_like_image);
            likesImage.setImageResource(R.drawable.non_liked_outside);
        }

        likes.setText(String.valueOf(news.getLikes()));
        date.setText(news.getFormattedTime());
        title.setText(news.getTitle());
        source.setText(news.getSource());
        String imagePath = news.getThumbnail();
        // Only paths containing "http" are loaded remotely; anything else, including null or
        // empty, clears any earlier bitmap and shows the default news color.
        if (!TextUtils.isEmpty(imagePath) && imagePath.contains("http"))
            ImageHelper.loadImageWithFallback(null, imageView, imagePath);
        else
        {
            imageView.setImageBitmap(null);
            imageView.setImageResource(R.color.newsDefault);
        }


        // The news parameter is final so this handler can capture it and open NewsPage with its
        // id.
        smallView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getActivity(), NewsPage.class);
                intent.putExtra("id", news.getId());
                getActivity().startActivity(intent);
            }
        });

        return smallView;
    }


    public TextView createTitleView(int title)
    {
        // Makes a full-width 35dp header with white, centered, size-15 text in the shared default
        // typeface, on a fixed color argument.
        return GUI.createTextView(title, GUI.MATCH, Helper.dpToPx(35.0), 15.0, GUI.defaultTypeface, Color.WHITE, Gravity.CENTER, -4053203);
    }
}
