/*
 * Binds the feedback screen's back image, title text, content editor, character count and commit
 * button into FeedBackActivity. Taps on the back image and on the commit text both go to
 * target.onClick(p0), and unbind nulls all five fields.
 */
package com.qualeza.tool.geswork.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualeza.tool.geswork.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The back and commit views share one handler, and the clicked view is passed so that the
        // activity can switch on its id.
        view = finder.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
        target.imageViewBack = finder.castView(view, R.id.imageView_back, "field 'imageViewBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.textView_title, "field 'textViewTitle'");
        target.textViewTitle = finder.castView(view, R.id.textView_title, "field 'textViewTitle'");

        // The editor gets no listener here. The activity registers itself as the text watcher in
        // initView, after binding.
        view = finder.findRequiredView(source, R.id.edit_feedback_content, "field 'editFeedbackContent'");
        target.editFeedbackContent = finder.castView(view, R.id.edit_feedback_content, "field 'editFeedbackContent'");

        // tvCount is only bound here. Its text is set by the activity each time the content
        // changes.
        view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
        target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");

        // The debounced listener keeps a quick double tap on commit from sending two requests.
        view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
        target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // These are the same five fields that bind set; any field added there must be cleared here
        // as well.
        target.imageViewBack = null;
        target.textViewTitle = null;
        target.editFeedbackContent = null;
        target.tvCount = null;
        target.tvCommit = null;
    }
}
