package com.dortevan.esslib.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects NewsArticleModel entries in insertion order through addNews; it is not Parcelable.
 */
public class NewsModuleList extends Model {

    public final List<NewsArticleModel> items = new ArrayList<>();

    public void addNews(NewsArticleModel news) {
        items.add(news);
    }
}
