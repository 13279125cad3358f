/*
 * Lets the signed-in user change their e-mail address. The Save button first checks the entry on
 * the device and shows the first problem in an alert; only an entry that passes reaches the
 * server. The server call runs in a main-thread coroutine between showing and dismissing a loading
 * dialog. It sends the user id, password and new address to the change_email endpoint. On SUCCESS
 * the address kept in User is replaced and the screen closes once the confirmation is dismissed;
 * on any other result the server's message is shown and the screen stays open.
 */
package com.elnedex.movie.menu.account

import android.os.Bundle
import android.util.Patterns
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivityChangeEmailBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.Helper
import com.elnedex.movie.helper.LoadingDialog
import com.elnedex.movie.helper.Network
import com.elnedex.movie.helper.User
import com.elnedex.movie.helper.asString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Changes the account's e-mail address on the server; the current password confirms it.
 */
class ChangeEmailActivity : BaseActivity() {
    private lateinit var binding: ActivityChangeEmailBinding
    private val loadingDialog = LoadingDialog(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangeEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(R.id.tb_change_email, getString(R.string.acct_change_email))
        // Shows the address currently kept in User, read once when the screen opens.
        binding.tvCurrentEmail.text = User.user

        binding.btnSave.setOnClickListener {
            // Only the address is trimmed, and the password is sent exactly as typed.
            val email = binding.etNewEmail.text.toString().trim()
            val password = binding.etPassword.text.toString()
            // Checks run in order and only the first failure is shown, so a bad address hides a
            // missing password.
            val problem = when {
                email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> "Enter a valid e-mail address."
                password.isEmpty() -> "Enter your password."
                else -> null
            }
            if (problem != null) {
                Helper.showSimpleAlert("Check Your Entry", problem, this)
                return@setOnClickListener
            }

            // The coroutine uses the main dispatcher, so the dialogs and views can be touched
            // directly before and after the server call.
            CoroutineScope(Dispatchers.Main).launch {
                // When offline, the method returns before the loading dialog appears, so there is
                // nothing to dismiss.
                if (!Network.onlineCheck(this@ChangeEmailActivity))
                    return@launch
                loadingDialog.showLoadingDialog("Saving...")
                val data = mapOf("user_id" to User.user_id, "password" to password, "new_email" to email)
                val answer = Network.callServer(Network.endpoint("change_email"), data)
                loadingDialog.dismissDialog()
                // Only the exact string SUCCESS counts, and any other result, or none at all,
                // takes the error branch.
                if (answer["result"].asString() == "SUCCESS") {
                    // The local copy changes only after the server accepts, so screens that read
                    // User.user keep the old address if the change fails.
                    User.user = email
                    Helper.showDialog("E-mail Changed", "Your e-mail address is now $email.", "OK", null, this@ChangeEmailActivity) { finish() }
                } else {
                    Helper.showSimpleAlert("Error", answer["message"].asString("Something went wrong. Please try again."), this@ChangeEmailActivity)
                }
            }
        }
    }
}
