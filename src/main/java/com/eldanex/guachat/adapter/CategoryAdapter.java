/*
 * Binds a list of tab configurations to category rows, each showing the tab name and an icon, and
 * gives each row container a click listener carrying its tab so a tap opens that category. Rows
 * are recycled through a view holder stored in the view's tag.
 */
package com.eldanex.guachat.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.model.TabConfig;
import com.eldanex.modules.widget.BaseListAdapter;

import java.util.ArrayList;

public final class CategoryAdapter extends BaseListAdapter<TabConfig> {
    public CategoryAdapter(Activity context) {
        super(context);

        // Starts with an empty list so the list is non-null before any data is set.
        items = new ArrayList<TabConfig>();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TabConfig tabItem = items.get(position);
        CategoryViewHolder holder;
        if (convertView == null) {
            holder = new CategoryViewHolder();
            convertView = View.inflate(context, R.layout.list_item_category, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.category_name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.category_icon);
            holder.container = (LinearLayout) convertView.findViewById(R.id.category_container);

            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }

        holder.nameView.setText(tabItem.getName());
        RoomCategoryAdapter.loadCategoryImage(holder.iconView, tabItem.getMaxTabs(), "c.png");
        // A fresh listener on every bind keeps a recycled row from opening the tab it showed
        // before.
        holder.container.setOnClickListener(new CategoryClickListener(this, tabItem));

        return convertView;
    }
}
