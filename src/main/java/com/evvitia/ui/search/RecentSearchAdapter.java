package com.evvitia.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvitia.ui.R;

import java.util.List;

/**
 * Adapter for the recent search keywords, newest first. It shows the caller's list itself rather
 * than a copy: the caller adds to or clears that list, calls notifyDataSetChanged, and maps click
 * positions back into it.
 */
public class RecentSearchAdapter extends BaseAdapter {
    private List<String> mKeywords;
    private Context mContext;

    public RecentSearchAdapter(Context context, List<String> keywords) {
        this.mContext = context;
        this.mKeywords = keywords;
    }

    /**
     * Shows another list, for example the one just reloaded from storage.
     */
    public void update(List<String> keywords) {
        this.mKeywords = keywords;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mKeywords == null ? 0 : mKeywords.size();
    }

    @Override
    public Object getItem(int position) {
        return mKeywords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_search_recent_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.keywordTxt.setText(mKeywords.get(position));
        return convertView;
    }

    static class ViewHolder {
        TextView keywordTxt;

        ViewHolder(View view) {
            keywordTxt = (TextView) view.findViewById(R.id.txt_recent_keyword);
        }
    }
}
