/*
 * Signs a user in from an e-mail and password form. The login button trims the e-mail and checks
 * the entry with checkAccountEntry. Only when that check passes does it hand the fields to signIn,
 * which calls the server under the given endpoint name. signIn fills the User fields from the
 * answer before it reloads the config and items, and it finishes with RESULT_OK only after all of
 * that has run. The loading dialog stays up for the whole call.
 */
package com.elnedex.movie.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivityLoginBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.CollectionData
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.Helper
import com.elnedex.movie.helper.LoadingDialog
import com.elnedex.movie.helper.Network
import com.elnedex.movie.helper.User
import com.elnedex.movie.helper.asBool
import com.elnedex.movie.helper.asInt
import com.elnedex.movie.helper.asString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Signs in to an existing account. On success the user's items are reloaded and RESULT_OK is
 * returned.
 */
class LoginActivity : BaseActivity() {
    private lateinit var binding: ActivityLoginBinding
    private val loadingDialog = LoadingDialog(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(R.id.tb_login, getString(R.string.acct_log_in))

        binding.tvForgot.setOnClickListener { startActivity(Intent(this, ForgotLoginActivity::class.java)) }
        binding.btnLogin.setOnClickListener {
            // Only the e-mail is trimmed; spaces in the password count toward its length and are
            // sent as typed.
            val email = binding.etEmail.text.toString().trim()
            val password = binding.etPassword.text.toString()
            // The password is passed as its own confirmation, so on this screen only the e-mail
            // and length rules can fail.
            if (checkAccountEntry(email, password, password, this))
                signIn("login", mapOf("email" to email, "password" to password), this, loadingDialog)
        }
    }
}

/**
 * Alerts about the first problem of an e-mail / password entry; true when there is none.
 */
fun checkAccountEntry(email: String, password: String, confirm: String, activity: BaseActivity): Boolean {
    val problem = when {
        email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> "Enter a valid e-mail address."
        password.length < 6 -> "Your password must be at least 6 characters long."
        password != confirm -> "The passwords do not match."
        else -> return true
    }
    Helper.showSimpleAlert("Check Your Entry", problem, activity)
    return false
}

/**
 * Calls the login or create_account endpoint, stores the answered account in User, reloads the
 * items and closes the screen with RESULT_OK; alerts the server's message on failure.
 */
fun signIn(endpoint: String, data: Map<String, Any?>, activity: BaseActivity, loadingDialog: LoadingDialog) {
    CoroutineScope(Dispatchers.Main).launch {
        // When offline the coroutine ends before the loading dialog is shown, so there is nothing
        // to dismiss.
        if (!Network.onlineCheck(activity))
            return@launch
        loadingDialog.showLoadingDialog("Signing In...")
        val answer = Network.callServer(Network.endpoint(endpoint), data)
        if (answer["result"].asString() == "SUCCESS") {
            User.user_id = answer["user_id"].asInt()
            User.user = answer["user"].asString()
            // A missing purchases value becomes "{}", so code that parses User.purchases as a JSON
            // object gets an empty one.
            User.purchases = answer["purchases"].asString("{}")
            User.unlimited = answer["unlimited"].asBool()
            Config.getAppConfig(activity)
            Config.setupApp(activity)
            CollectionData.loadFromServer(activity)
            // The dialog is dismissed only after the config and item calls above have returned.
            loadingDialog.dismissDialog()
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        } else {
            loadingDialog.dismissDialog()
            // The server's message is shown when present, otherwise the fallback text; the screen
            // stays open for another try.
            Helper.showSimpleAlert("Error", answer["message"].asString("Something went wrong. Please try again."), activity)
        }
    }
}
