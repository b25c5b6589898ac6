/*
 * Shows search results as rows of name, ID and info, coloring the first case-insensitive match of
 * the search keyword in the name and in the ID line. The keyword is lowercased once in setKeyword
 * and each text is lowercased before searching, so matches ignore case while the displayed text
 * keeps its own case.
 */
package com.eldanex.guachat.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.model.SearchRoomItem;
import com.eldanex.modules.widget.BaseListAdapter;

import java.util.Locale;

public final class SearchResultAdapter extends BaseListAdapter<SearchRoomItem> {
    /** 搜索关键字 */
    private String keyword;

    public SearchResultAdapter(Activity context, String keyword) {
        super(context);
        setKeyword(keyword);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SearchViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_search_result, null);
            holder = new SearchViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.idView = (TextView) convertView.findViewById(R.id.room_id);
            holder.infoView = (TextView) convertView.findViewById(R.id.room_info);
            convertView.setTag(holder);
        } else {
            holder = (SearchViewHolder) convertView.getTag();
        }

        SearchRoomItem entry = items.get(position);

        String nameString = entry.getName();

        CharSequence charSequence = nameString;
        // Example: keyword "ab" and name "XAbc" lower to "xabc", which matches at 1, so the span
        // covers 1 to 3 and colors "Ab".
        int start = nameString.toLowerCase(Locale.getDefault()).indexOf(keyword);
        if (start >= 0 && start < nameString.length()) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(nameString);
            // The span is inclusive-exclusive: text inserted at its start takes the color, text at
            // its end does not.
            ssb.setSpan(new ForegroundColorSpan(0xffe0148c), start, start + keyword.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            charSequence = ssb;
        }
        holder.nameView.setText(charSequence);

        String id = entry.getId();

        // The match runs on the whole formatted line, so a keyword like "id" colors the ID label
        // itself.
        nameString = String.format(Locale.getDefault(), "ID：%s", id);

        charSequence = nameString;
        start = nameString.toLowerCase(Locale.getDefault()).indexOf(keyword);
        if (start >= 0 && start < nameString.length()) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(nameString);
            ssb.setSpan(new ForegroundColorSpan(0xffe0148c), start, start + keyword.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            charSequence = ssb;
        }
        holder.idView.setText(charSequence);

        holder.infoView.setText(entry.getInfo());

        return convertView;
    }

    public final void setKeyword(String keyword) {
        // The keyword must be non-null; getView searches for this lowercased copy.
        this.keyword = keyword.toLowerCase(Locale.getDefault());
    }
}
