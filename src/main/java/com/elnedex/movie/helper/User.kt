package com.elnedex.movie.helper

import android.content.Context
import com.fasterxml.jackson.databind.ObjectMapper
import io.paperdb.Paper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * The account in use, kept with Paper across restarts: a real one, or a temporary
 * `...@random.com` one made by [createAccount] so that items can be saved before signing up.
 */
object User {
    var user: String
        get() = Paper.book().read("user", "") ?: ""
        set(value) {
            Paper.book().write("user", value)
        }

    /** The account id on the server; 0 when there is none. */
    var user_id: Int
        get() = Paper.book().read("user_id", 0) ?: 0
        set(value) {
            Paper.book().write("user_id", value)
        }

    /** The unlocked tiers as JSON object text, e.g. {"movie": 1}. */
    @set:JvmName("putPurchases")
    var purchases: String
        get() = Paper.book().read("purchases", "{}") ?: "{}"
        set(value) {
            Paper.book().write("purchases", value)
        }

    fun setPurchases(text: String) {
        purchases = text
    }

    @set:JvmName("putUnlimited")
    var unlimited: Boolean
        get() = Paper.book().read("unlimited", false) ?: false
        set(value) {
            Paper.book().write("unlimited", value)
        }

    fun setUnlimited(value: Boolean) {
        unlimited = value
    }

    /** When the items were last taken from the server. */
    var dataTimeStamp: String
        get() = Paper.book().read("data_time_stamp", "") ?: ""
        set(value) {
            Paper.book().write("data_time_stamp", value)
        }

    /** True only for a real account, not a temporary one. */
    fun isLoggedIn() = user_id != 0 && user.isNotBlank() && !user.endsWith("@random.com")

    /** Takes the account from a create_account or login answer. */
    private fun take(answer: Map<String, Any?>) {
        user_id = answer["user_id"].asInt()
        user = answer["user"].asString()
        val bought = answer["purchases"]
        purchases = if (bought is Map<*, *>) ObjectMapper().writeValueAsString(bought) else bought.asString("{}")
        unlimited = answer["unlimited"].asBool()
    }

    /**
     * Makes a temporary account on the server when there is none. True when an account exists
     * or was made.
     */
    suspend fun createAccount(context: Context): Boolean {
        if (user_id != 0) return true
        if (!Network.onlineCheck(context)) return false
        val email = UUID.randomUUID().toString().replace("-", "").take(20) + "@random.com"
        val data = mapOf("email" to email, "password" to UUID.randomUUID().toString(), "temporary" to true)
        val answer = Network.callServer(Network.endpoint("create_account"), data)
        if (answer["result"] != "SUCCESS") {
            Network.showAlert(context, "Error", answer["message"].asString("Your account could not be created. Please try again."))
            return false
        }
        take(answer + ("user" to answer["user"].asString(email)))
        return true
    }

    /** Deletes the account and its items on the server, then logs out. False (after an alert) on failure. */
    suspend fun deleteAccount(password: String, context: Context): Boolean {
        if (!Network.onlineCheck(context)) return false
        val answer = Network.callServer(Network.endpoint("delete_account"), mapOf("user_id" to user_id, "password" to password))
        if (answer["result"] != "SUCCESS") {
            Network.showAlert(context, "Error", answer["message"].asString("Your account could not be deleted. Please check your password and try again."))
            return false
        }
        logout(context)
        return true
    }

    /**
     * Forgets the account, its collections and the items stored on this device; the next start
     * makes a new temporary account.
     */
    suspend fun logout(context: Context) {
        user_id = 0
        user = ""
        purchases = "{}"
        unlimited = false
        dataTimeStamp = ""
        Config.allConfigs = emptyList()
        withContext(Dispatchers.IO) {
            AppDataBase.getInstance(context).itemDao().clear()
            CollectionData.reload(context)
        }
    }
}
