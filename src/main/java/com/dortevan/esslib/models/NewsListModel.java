/*
 * Gathers NewsItemModel entries in insertion order via addNews; unlike most models here it is not
 * Parcelable.
 */
package com.dortevan.esslib.models;

import java.util.ArrayList;
import java.util.List;

public class NewsListModel extends Model {

    public List<NewsItemModel> items = new ArrayList<>();

    public void addNews(NewsItemModel newsItemModel) {
        items.add(newsItemModel);
    }
}
