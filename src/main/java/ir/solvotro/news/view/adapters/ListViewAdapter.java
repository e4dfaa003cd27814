/*
 * Binds a list of News objects to ListView rows. Each row is inflated once and its views are
 * cached in a ViewHolder stored as the row's tag, so recycled rows skip the lookups. getView fills
 * likes, liked icon, title, time, source and thumbnail from the item at the position. The adapter
 * keeps the list it was given, so changes to that list appear when the list view next refreshes.
 */
package ir.solvotro.news.view.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ir.solvotro.news.R;
import ir.solvotro.news.model.news.News;

import java.util.ArrayList;

import net.belnetro.helper.resource.ImageHelper;

public class ListViewAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<News> newsList;

    public ListViewAdapter(Context context, ArrayList<News> newsList) {
        this.context = context;
        this.newsList = newsList;
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public Object getItem(int i) {
        return newsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change if the list is reordered.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available for reuse; otherwise the holder saved in
        // its tag is reused.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.news_item_type_two, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // init views
        holder.likesText.setText(String.valueOf(newsList.get(position).getLikes()));
        // The like icon is looked up with findViewById on every bind rather than held in the
        // ViewHolder; both branches set an icon, so a recycled row never keeps the previous item's
        // state.
        if (newsList.get(position).isUserLikedThis())
            ((ImageView) convertView.findViewById(R.id.news_like_image))
                    .setImageResource(R.drawable.liked_outside);
        else
            ((ImageView) convertView.findViewById(R.id.news_like_image))
                    .setImageResource(R.drawable.non_liked_outside);
        holder.summaryText.setText(newsList.get(position).getTitle());
        holder.dateText.setText(newsList.get(position).getFormattedTime());
        holder.sourceText.setText(newsList.get(position).getSource());
        String image = newsList.get(position).getThumbnail();
        // Only thumbnails containing "http" are loaded; null, empty or other values clear the
        // bitmap and show the default color, so a recycled row never keeps an old thumbnail.
        if (!TextUtils.isEmpty(image) && image.contains("http")) {
            ImageHelper.loadImageWithFallback(null, holder.thumbnailImage, image);
        } else {
            holder.thumbnailImage.setImageBitmap(null);
            holder.thumbnailImage.setImageResource(R.color.newsDefault);
        }

        return convertView;
    }

    public class ViewHolder {
        TextView likesText;
        TextView summaryText;
        TextView sourceText;
        TextView dateText;
        ImageView thumbnailImage;

        public ViewHolder(View rootView) {
            likesText = (TextView) rootView.findViewById(R.id.news_likes);
            summaryText = (TextView) rootView.findViewById(R.id.news_summery);
            sourceText = (TextView) rootView.findViewById(R.id.news_source);
            dateText = (TextView) rootView.findViewById(R.id.news_date);
            thumbnailImage = (ImageView) rootView.findViewById(R.id.news_Image);
        }
    }
}
