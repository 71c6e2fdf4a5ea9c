/*
 * Inflates the video layout through its binding, attaches the ResultAdapter to the results list,
 * and can schedule a later redraw of that list.
 */
package com.fongmi.android.tv.ui.activity;

import adapter.ResultAdapter;

import android.app.Activity;
import android.os.Bundle;

import com.aaa.android.tv.databinding.ActivityVideoBinding;

/** Video screen with the episode search results. */
public class VideoActivity extends Activity {
    public ActivityVideoBinding binding;
    public final ResultAdapter resultAdapter = new ResultAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVideoBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        binding.results.setAdapter(resultAdapter);
    }

    public void scheduleRefresh(long delayMs) {
        // Posting on the list view runs the redraw on the main thread after delayMs; binding is
        // null until onCreate has run.
        binding.results.postDelayed(resultAdapter::notifyDataSetChanged, delayMs);
    }
}
