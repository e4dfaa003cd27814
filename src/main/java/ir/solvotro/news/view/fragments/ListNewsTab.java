/*
 * Shows one of three news lists in a ListView, chosen by comparing the integer "tabNumber"
 * argument with tab indexes on NewsMainActivity. The list is loaded when the view is created and
 * again on every resume. Tapping a row opens NewsPage with that item's id.
 */
package ir.solvotro.news.view.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import ir.solvotro.news.R;
import ir.solvotro.news.model.news.News;
import ir.solvotro.news.view.activities.NewsMainActivity;
import ir.solvotro.news.view.activities.NewsPage;
import ir.solvotro.news.view.adapters.ListViewAdapter;

import java.util.ArrayList;

public class ListNewsTab extends Fragment
{
    View rootView;

    /**
     * Backs both the adapter and the click handler, so a tapped row position maps to the same News
     * the adapter showed.
     */
    ArrayList<News> newsList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.news_other_tab, container, false);

        loadNews();

        return rootView;
    }

    private void loadNews()
    {
        Bundle bundle = this.getArguments();
        // Requires fragment arguments holding "tabNumber"; onCreateView calls this before
        // returning the view, so the arguments must be set before the fragment is shown.
        int title = bundle.getInt("tabNumber");

        if (title == NewsMainActivity.tabVeryViewedIndex)
            newsList = News.getAllNewsesTypeViewed();
        else if (title == NewsMainActivity.tabVeryLikedIndex)
            newsList = News.getAllNewsesTypeLiked();
        else if (title == NewsMainActivity.tabFavoriteIndex)
            newsList = News.getAllNewsesTypeFavorite();

        ListView listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent(getActivity(), NewsPage.class);
                intent.putExtra("id", newsList.get(position).getId());
                getActivity().startActivity(intent);
            }
        });
        // A new adapter is built on each call instead of updating the old one, so every resume
        // shows the result of the latest query.
        ListViewAdapter newsListDataAdapter = new ListViewAdapter(getActivity(), newsList);
        listView.setAdapter(newsListDataAdapter);

    }

    @Override
    public void onResume()
    {
        super.onResume();
        loadNews();
    }
}
