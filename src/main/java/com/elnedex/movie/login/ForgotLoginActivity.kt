/*
 * Sends a password recovery request for the e-mail typed on this screen and shows an alert
 * describing the server's answer. Tapping submit runs validate first, then builds a one-key
 * request map. A main-thread coroutine checks connectivity, calls the recovery endpoint and picks
 * one of three alerts from the "result" value.
 */
package com.elnedex.movie.login

import android.os.Bundle
import android.util.Patterns
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivityForgotLoginBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.Helper
import com.elnedex.movie.helper.Network
import com.elnedex.movie.helper.asString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ForgotLoginActivity : BaseActivity() {

	private lateinit var binding: ActivityForgotLoginBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = ActivityForgotLoginBinding.inflate(layoutInflater)
		val view = binding.root
		setContentView(view)

		setupToolbar(R.id.tb_forgot_log_in)

		// An invalid address stops here, with the field error set by validate still showing, so no
		// request is sent.
		binding.btnSubmit.setOnClickListener {
			if (!validate())
				return@setOnClickListener

			val inputs = mutableMapOf<String, Any>()
			// The raw field text is sent under "user"; validate has already checked this same
			// text.
			inputs["user"] = binding.etEmail.text.toString()

			// Because this runs on the main dispatcher, the alerts can be shown directly. If the
			// online check fails, none of the alerts below appear.
			CoroutineScope(Dispatchers.Main).launch {
				if (!Network.onlineCheck(this@ForgotLoginActivity))
					return@launch

				val data = Network.callServer(
					"https://www.appserver.example/mobile/password_recovery_step_1.php",
					inputs
				)
				val result = data["result"].asString()
				// "SUCCESS" means the link was sent and "NO" means the address is unknown; any
				// other value gets the generic error alert.
				if (result == "SUCCESS")
					Helper.showSimpleAlert(
						"Password Reset Link Sent",
						"You should receive an e-mail to reset your password within the next 5 minutes. If you don't get one, please check your Junk/Spam folders.",
						this@ForgotLoginActivity
					)
				else if (result == "NO")
					Helper.showSimpleAlert(
						"Email Not Found",
						"We can't find that e-mail address in our system. Please double check that you have typed it correctly.",
						this@ForgotLoginActivity
					)
				else
					Helper.showSimpleAlert(
						"Error",
						"Something went wrong. Please contact support@appserver.example with error code: PWR1",
						this@ForgotLoginActivity
					)
			}
		}
	}

	private fun validate(): Boolean {
		val email = binding.etEmail.text.toString()
		if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			binding.etEmail.error = "Enter a valid email address."
			return false
		}

		// Clears any message left by an earlier failed attempt.
		binding.etEmail.error = null
		return true
	}

}
