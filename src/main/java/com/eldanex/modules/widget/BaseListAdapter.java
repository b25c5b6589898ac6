/*
 * An abstract list adapter: subclasses supply the row views, while the count, items and ids come
 * from one ArrayList reached through three aliasing fields. setList replaces that list and
 * addItems appends to it, and each notifies the views.
 */
package com.eldanex.modules.widget;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter over a list of items. {@code items}, {@code list} and {@code dataList} name the same
 * list.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

   public Context context;
   public ArrayList<T> items = new ArrayList<T>();
   /**
    * These initializers only alias the same object, so setList must re-point all three or they
    * would keep showing the old list.
    */
   public ArrayList<T> list = items;
   public ArrayList<T> dataList = items;
   public ListView listView;

   public BaseListAdapter(Context context) {
      this.context = context;
   }

   public void setList(ArrayList<T> newList) {
      // A null list becomes an empty one; any other list is held as given, so later changes to it
      // by the caller show here too.
      items = newList == null ? new ArrayList<T>() : newList;
      list = items;
      dataList = items;
      notifyDataSetChanged();
   }

   public ArrayList<T> getList() {
      return items;
   }

   /**
    * A null argument throws from addAll; the items join whatever list was last passed to setList.
    */
   public void addItems(List<T> more) {
      items.addAll(more);
      notifyDataSetChanged();
   }

   public void setListView(ListView listView) {
      this.listView = listView;
   }

   @Override
   public int getCount() {
      return items.size();
   }

   @Override
   public Object getItem(int position) {
      return items.get(position);
   }

   @Override
   public long getItemId(int position) {
      // The id is just the position, so it moves when items are added or removed.
      return position;
   }
}
