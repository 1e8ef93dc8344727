/*
 * Shows newspaper items in a RecyclerView, each with its date formatted by DateFormatHelper and
 * its text. The list is held by reference and can be swapped with updateNewspaperNewsList. The
 * count and every bind read the current list, which must not be null.
 */
package com.garvavo.alternativehistory20tgcentury.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.models.NewspaperNews;
import com.garvavo.alternativehistory20tgcentury.utils.DateFormatHelper;

import java.util.List;

/**
 * Newspaper items, each with its date and text.
 */
public class NewspaperAdapter extends RecyclerView.Adapter<NewspaperAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Not final, so the list can be replaced. Items are not copied, so changes to the caller's
     * list show after a notify.
     */
    private List<NewspaperNews> news;

    public NewspaperAdapter(Context context, List<NewspaperNews> news) {
        this.inflater = LayoutInflater.from(context);
        this.news = news;
    }

    /**
     * Replaces the shown items; the caller notifies.
     */
    public void updateNewspaperNewsList(List<NewspaperNews> news) {
        // Without a notify afterwards, rows already on screen keep the old items while the count
        // reads the new list.
        this.news = news;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.rv_item_newspaper, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NewspaperNews item = news.get(position);
        holder.date.setText(DateFormatHelper.formatDate(item.getDate()));
        holder.text.setText(item.getText());
    }

    @Override
    public int getItemCount() {
        return news.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView date;
        final TextView text;

        ViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.newsDate);
            text = view.findViewById(R.id.newsText);
        }
    }
}
