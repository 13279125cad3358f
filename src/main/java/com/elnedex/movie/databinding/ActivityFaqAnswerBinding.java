package com.elnedex.movie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.movie.R;

/**
 * Holds the views of activity_faq_answer. The root must be a LinearLayout holding the views with
 * the IDs answer_text_view, question_text_view, tb_faq_answer.
 */
public final class ActivityFaqAnswerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView answerTextView;

  @NonNull
  public final TextView questionTextView;

  @NonNull
  public final Toolbar tbFaqAnswer;

  private ActivityFaqAnswerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView answerTextView, @NonNull TextView questionTextView,
      @NonNull Toolbar tbFaqAnswer) {
    this.rootView = rootView;
    this.answerTextView = answerTextView;
    this.questionTextView = questionTextView;
    this.tbFaqAnswer = tbFaqAnswer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaqAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaqAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply the layout params without attaching the view. Attaching
    // happens only in the branch below.
    View root = inflater.inflate(R.layout.activity_faq_answer, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaqAnswerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in ID order; the first one that returns null breaks out with its ID still in
    // id, so the exception names that view.
    missingId: {
      id = R.id.answer_text_view;
      TextView answerTextView = ViewBindings.findChildViewById(rootView, id);
      if (answerTextView == null) {
        break missingId;
      }

      id = R.id.question_text_view;
      TextView questionTextView = ViewBindings.findChildViewById(rootView, id);
      if (questionTextView == null) {
        break missingId;
      }

      id = R.id.tb_faq_answer;
      Toolbar tbFaqAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tbFaqAnswer == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new ActivityFaqAnswerBinding((LinearLayout) rootView, answerTextView,
          questionTextView, tbFaqAnswer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
