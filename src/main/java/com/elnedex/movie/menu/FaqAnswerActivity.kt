/*
 * Shows a single FAQ entry, with text from the "question" and "answer" intent extras set by
 * FaqActivity. A missing extra leaves its view with null text.
 */
package com.elnedex.movie.menu

import android.os.Bundle
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivityFaqAnswerBinding
import com.elnedex.movie.helper.BaseActivity

class FaqAnswerActivity : BaseActivity() {

    private lateinit var binding: ActivityFaqAnswerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFaqAnswerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The toolbar gets an empty title; the question is shown in questionTextView instead.
        setupToolbar(R.id.tb_faq_answer, "")
        binding.questionTextView.text = intent.getStringExtra("question")
        binding.answerTextView.text = intent.getStringExtra("answer")
    }
}
