/*
 * Wraps a loading label and progress bar that already exist in the given activity's layout,
 * finding them by resource name. Both start hidden, and show and hide always switch them together.
 */
package com.mk.sdk.ui.views;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mk.sdk.utils.MKResourceHelper;

public class MKLoadingView {

    private TextView textView;
    private ProgressBar progressBar;

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * The activity's content view must already contain both ids, since findViewById searches it
     * and the results are used without checks.
     */
    public MKLoadingView(Activity context) {
        textView = context.findViewById(
                MKResourceHelper.getResourcesByIdentifier(context, MKResourceHelper.ResourceType.ID, "mk_loading_textview")
        );

        progressBar = context.findViewById(
                MKResourceHelper.getResourcesByIdentifier(context, MKResourceHelper.ResourceType.ID, "mk_loading_pregressbar")
        );

        textView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Changes only the text, not its visibility.
     */
    public void setText(String text) {
        textView.setText(text);
    }

    public void show() {
        textView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hide() {
        textView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

}
