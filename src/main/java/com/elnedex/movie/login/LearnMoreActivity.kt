/*
 * Intro screen that offers either creating an account or logging in. It inverts its illustration
 * in dark mode. Both buttons open their screen through the same launcher. If either screen returns
 * RESULT_OK, this screen passes RESULT_OK back with a "request" extra of 2026 and closes. Any
 * other result leaves it open.
 */
package com.elnedex.movie.login

import android.content.Intent
import android.content.res.Configuration
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivityLearnMoreBinding
import com.elnedex.movie.helper.BaseActivity

class LearnMoreActivity : BaseActivity() {

	private lateinit var binding: ActivityLearnMoreBinding
	/**
	 * Color matrix that sets each of red, green and blue to 255 minus its input and leaves alpha
	 * unchanged. For example, a red value of 200 becomes 55.
	 */
	private val negative = floatArrayOf(
		-1.0f, 0.0f, 0.0f, 0.0f, 255.0f,
		0.0f, -1.0f, 0.0f, 0.0f, 255.0f,
		0.0f, 0.0f, -1.0f, 0.0f, 255.0f,
		0.0f, 0.0f, 0.0f, 1.0f, 0.0f
	)

	/**
	 * Registered as a field initializer, so the launcher exists before the activity starts, as the
	 * result API requires.
	 */
	private val startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
		if (result.resultCode == RESULT_OK) {
			val intent = Intent()
			intent.putExtra("request", 2026)
			setResult(RESULT_OK, intent)
			finish()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = ActivityLearnMoreBinding.inflate(layoutInflater)
		val view = binding.root
		setContentView(view)

		setupToolbar(R.id.tb_learn_more, getString(R.string.toolbar_learn_more))

		val ivCloudSync = findViewById<ImageView>(R.id.iv_cloud_sync)
		// invert the image in dark mode
		val currentNightMode = resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
		// Only the night-yes mode applies the filter. Day and undefined modes show the image
		// unchanged.
		when (currentNightMode) {
			Configuration.UI_MODE_NIGHT_NO -> {}
			Configuration.UI_MODE_NIGHT_YES -> {
				ivCloudSync.colorFilter = ColorMatrixColorFilter(negative)
			}
		}

		binding.btnCreate.setOnClickListener {
			val intent = Intent(this, CreateUserActivity::class.java)
			startForResult.launch(intent)
		}

		binding.tvLogin.setOnClickListener {
			val intent = Intent(this, LoginActivity::class.java)
			startForResult.launch(intent)
		}
	}

}
