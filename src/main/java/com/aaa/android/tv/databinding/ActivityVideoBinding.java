/*
 * Inflates activity_video with no parent and looks up its results ListView once, so callers reach
 * that view through the results field instead of searching again.
 */
package com.aaa.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.aaa.android.tv.R;

/** The views of activity_video. */
public final class ActivityVideoBinding {
    public final View root;
    public final ListView results;

    private ActivityVideoBinding(View root) {
        this.root = root;
        this.results = root.findViewById(R.id.results);
    }

    public static ActivityVideoBinding inflate(LayoutInflater inflater) {
        return new ActivityVideoBinding(inflater.inflate(R.layout.activity_video, null, false));
    }
}
