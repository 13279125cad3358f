/*
 * Lets the signed-in user change their password. The Save button checks the entry on the device
 * first: the current password is present, the new one is at least 6 characters and both new fields
 * match. It shows the first failure in an alert. A passing entry goes to the change_password
 * endpoint in a main-thread coroutine behind a loading dialog, and the screen closes after a
 * confirmed SUCCESS. On any other result the server's message is shown and the user can try again.
 */
package com.elnedex.movie.menu.account

import android.os.Bundle
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivityChangePasswordBinding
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
 * Changes the account's password on the server; the current password confirms it.
 */
class ChangePasswordActivity : BaseActivity() {
    private lateinit var binding: ActivityChangePasswordBinding
    private val loadingDialog = LoadingDialog(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(R.id.tb_change_password, getString(R.string.acct_change_password))

        binding.btnSave.setOnClickListener {
            val current = binding.etCurrentPassword.text.toString()
            val password = binding.etNewPassword.text.toString()
            val problem = when {
                current.isEmpty() -> "Enter your current password."
                // Length is counted in characters: "abc" (3) fails, while "secret9" (7) passes.
                password.length < 6 -> "Your new password must be at least 6 characters long."
                // Only the new password is compared with the confirmation field; the current
                // password is checked by the server alone.
                password != binding.etConfirmPassword.text.toString() -> "The new passwords do not match."
                else -> null
            }
            if (problem != null) {
                Helper.showSimpleAlert("Check Your Entry", problem, this)
                return@setOnClickListener
            }

            // Runs on the main dispatcher so the loading dialog and alerts can be shown straight
            // from the coroutine.
            CoroutineScope(Dispatchers.Main).launch {
                if (!Network.onlineCheck(this@ChangePasswordActivity))
                    return@launch
                loadingDialog.showLoadingDialog("Saving...")
                // The current password goes under the key "password" and the new one under
                // "new_password".
                val data = mapOf("user_id" to User.user_id, "password" to current, "new_password" to password)
                val answer = Network.callServer(Network.endpoint("change_password"), data)
                loadingDialog.dismissDialog()
                // Nothing is stored locally on success, unlike the e-mail change, because no
                // screen keeps the password.
                if (answer["result"].asString() == "SUCCESS")
                    Helper.showDialog("Password Changed", "Your password has been changed.", "OK", null, this@ChangePasswordActivity) { finish() }
                else
                    Helper.showSimpleAlert("Error", answer["message"].asString("Something went wrong. Please try again."), this@ChangePasswordActivity)
            }
        }
    }
}
