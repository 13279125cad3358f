/*
 * Validates the entered email and passwords, then calls signIn with "create_account" and a request
 * map.
 */
package com.elnedex.movie.login

import android.os.Bundle
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivityCreateUserBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.LoadingDialog
import com.elnedex.movie.helper.User

/**
 * Creates a real account. The current temporary account is passed along, so its items stay.
 */
class CreateUserActivity : BaseActivity() {
    private lateinit var binding: ActivityCreateUserBinding
    private val loadingDialog = LoadingDialog(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreateUserBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(R.id.tb_create_user, getString(R.string.acct_create_account))

        binding.btnCreate.setOnClickListener {
            // Only the email is trimmed; the password is sent exactly as typed.
            val email = binding.etEmail.text.toString().trim()
            val password = binding.etPassword.text.toString()
            // checkAccountEntry decides whether to go on; when it returns false nothing is sent.
            if (!checkAccountEntry(email, password, binding.etConfirmPassword.text.toString(), this))
                return@setOnClickListener
            val data = mutableMapOf<String, Any?>("email" to email, "password" to password, "temporary" to false)
            // Only when the current user name ends with this suffix is the existing user_id added
            // to the request; for any other user the request carries no user_id.
            if (User.user.endsWith("@random.com"))
                data["user_id"] = User.user_id
            signIn("create_account", data, this, loadingDialog)
        }
    }
}
