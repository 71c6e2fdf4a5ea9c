/*
 * Shows the CollectAdapter in a GridView whose column count is read from the static columnCount in
 * onCreate. getKeyword reads the "keyword" string extra of the launching intent.
 */
package com.fongmi.android.tv.ui.activity;

import adapter.CollectAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.aaa.android.tv.R;

/** Grid of the search results collected for the intent's keyword. */
public class CollectActivity extends Activity {
    /**
     * Static and read only in onCreate, so a change affects grids created later, not existing
     * ones.
     */
    public static int columnCount = 5;
    public final CollectAdapter collectAdapter = new CollectAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        GridView grid = findViewById(R.id.collect);
        grid.setNumColumns(columnCount);
        grid.setAdapter(collectAdapter);
    }

    public String getKeyword() {
        return getIntent().getStringExtra("keyword");
    }
}
