/*
 * Builds one row per News item with its title, its time text and a "new" dot that stays visible
 * until the item is marked read. Read state is a boolean in the default SharedPreferences, keyed
 * by the KEY_READ_NEWS string followed by the news id. getView runs private steps that share
 * fields: updateNewsItem sets news, setupComponents binds the row's views, and the later steps
 * read both, so their order matters. Tapping a row opens DetailNewsFragment in R.id.frame on the
 * back stack under KEY_NEWS_DETAIL and then records the item as read.
 */
package edu.elnotor.framework.eventapp.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.activities.MainAppActivity;
import edu.elnotor.framework.eventapp.fragments.DetailNewsFragment;
import edu.elnotor.framework.eventapp.models.jsonmodels.News;
import edu.elnotor.framework.eventapp.utils.Settings;
import edu.elnotor.framework.eventapp.utils.Utils;

import java.util.List;

/**
 * <p>
 * Links the news list with the view layout for each news row.
 * </p>
 */
public class NewsAdapter extends ArrayAdapter<News> {

    private Context context;
    private List<News> newsList;
    /**
     * Item of the row most recently built by getView; each call overwrites it.
     */
    private News news;
    private SharedPreferences sharedPrefs;
    /**
     * Views of the row most recently built; only valid until the next getView call.
     */
    private ImageView ivMore, ivNew;
    private TextView tvNews, tvDesc;

    public NewsAdapter(Context context, List<News> newsList) {
        super(context, R.layout.news_lv, newsList);
        this.context = context;
        this.newsList = newsList;
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call inflates a fresh row.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.news_lv, parent,
                false);

        // Must run first, since every later step reads the news field it sets.
        updateNewsItem(position);
        setupComponents(view);
        setupContent(news);
        setupVisibility(news);
        // news is passed as a parameter so the lambda captures this row's item, not the field that
        // the next getView call replaces.
        setupListener(view, news);
        setupImageDrawable();

        return view;
    }

    private void updateNewsItem(int position) {
        news = newsList.get(position);
    }

    private void setupComponents(View view) {
        tvNews = view.findViewById(R.id.tvTitleNews);
        ivNew = view.findViewById(R.id.ivNewNews);
        ivMore = view.findViewById(R.id.ivMoreNews);
        tvDesc = view.findViewById(R.id.tvDescriptionNews);
    }

    private void setupContent(News news) {
        tvNews.setText(news.getTitle());
        tvDesc.setText(news.getTime());
    }

    private void setupVisibility(News news) {
        // A missing key reads as false, so items never opened show the dot.
        if (!isNewsRead(news)){
            ivNew.setVisibility(View.VISIBLE);
        }
        else {
            ivNew.setVisibility(View.INVISIBLE);
        }
    }

    private void setupListener(View view, News news) {
        view.setOnClickListener(v -> {
            Utils.hideKeyboard(v);
            Utils.reportEvent(context, "Open News", news.getTitle());
            ((MainAppActivity)context).getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame, DetailNewsFragment.newInstance(news),
                            context.getResources().getString(R.string.KEY_NEWS_DETAIL))
                    .addToBackStack(context.getResources().getString(R.string.KEY_NEWS_DETAIL)).commit();
            // The flag is saved after the fragment transaction, but this row's dot only changes
            // when the list is redrawn, for example through update().
            markAsRead(news);
        });

    }

    private void setupImageDrawable() {
        ivNew.setImageDrawable(getContext().getResources().getDrawable(R.drawable.circle));

    }

    public void setNewsList(List<News> newsList) {
        // Does not notify observers; call update() afterwards to redraw.
        this.newsList = newsList;
    }

    public void update() {
        if (Settings.verbose) Log.d("NewsAdapter", "update()");
        notifyDataSetChanged();
    }

    private boolean isNewsRead(News news) {
        // The key concatenates the prefix and the id, so a prefix P and id 42 give key P42.
        return sharedPrefs.getBoolean(context.getString(R.string.KEY_READ_NEWS) + news.getId(), false);
    }

    private void markAsRead(News news) {
        // Skips the write when the item is already read.
        if (!isNewsRead(news)) {
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putBoolean(context.getString(R.string.KEY_READ_NEWS) + news.getId(), true);
            // commit writes synchronously, so the flag is stored before this method returns.
            editor.commit();
        }
    }
}
