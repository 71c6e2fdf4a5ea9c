/*
 * Loads the saved keyword history from the "keyword" setting as a JSON array of strings and shows
 * it in a list. The list is hidden when the history is empty.
 */
package com.fongmi.android.tv.ui.activity;

import adapter.KeywordAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.aaa.android.tv.R;
import com.fongmi.android.tv.App;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import prefs.Setting;

/** Search screen with the keyword history. */
public class SearchActivity extends Activity implements KeywordAdapter.Listener {
    public KeywordAdapter keywordAdapter;
    private ListView keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        keyword = findViewById(R.id.keyword);
        // The default "[]" gives an empty list when nothing is saved, and the parsed list becomes
        // the adapter's backing list.
        List<String> items = App.instance.gson.fromJson(Setting.getString("keyword", "[]"), new TypeToken<List<String>>() {}.getType());
        keywordAdapter = new KeywordAdapter(items, this);
        keyword.setAdapter(keywordAdapter);
        // Sets the starting visibility, so with no saved keywords the list begins as GONE.
        onKeywordCount(keywordAdapter.itemCount());
    }

    @Override
    public void onKeywordCount(int count) {
        // GONE rather than INVISIBLE, so an empty history takes up no space in the layout.
        keyword.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
