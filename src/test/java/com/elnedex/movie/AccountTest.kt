/*
 * Drives the account and purchase screens end to end under Robolectric, through real views,
 * dialogs and activity results. Small helpers fill fields, tap views, lay out RecyclerViews so
 * rows can be clicked, and read the latest alert's message. signUp builds the common start: movies
 * chosen, one item saved under a temporary user, then a new account created through the LearnMore
 * and create screens. Each test checks state in User and CollectionData and the request codes
 * returned, 2026 and 2032. tearDown turns the movie entitlement back off so one test's purchase
 * can't leak into the next.
 */
package com.elnedex.movie

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.movie.helper.CollectionData
import com.elnedex.movie.helper.User
import com.elnedex.movie.helper.workingItem
import com.elnedex.movie.inapp.UnlockUnlimitedActivity
import com.elnedex.movie.login.CollectionSelectActivity
import com.elnedex.movie.login.CreateUserActivity
import com.elnedex.movie.login.LearnMoreActivity
import com.elnedex.movie.login.LoginActivity
import com.elnedex.movie.main.MainActivity
import com.elnedex.movie.menu.InAppListActivity
import com.elnedex.movie.menu.account.AccountInfoActivity
import com.revenuecat.purchases.Purchases
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Sign-up, log in and out, password recovery, account actions, the unlock screen and purchases list. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * The nanoTime suffix makes each run sign up an address the server has not seen.
     */
    private val E = "a${System.nanoTime()}@mail.example"
    /**
     * Seven characters, so it passes the create and change screens' 6-character minimum.
     */
    private val P = "secret1"
    private var temp = 0

    @Before fun setUp() = freshApp()

    @After fun tearDown() = Purchases.testSetEntitlementActive("movie", false)

    private fun dlg() = ShadowDialog.getLatestDialog() as AlertDialog?
    private fun msg() = dlg()?.findViewById<TextView>(android.R.id.message)?.text?.toString().orEmpty()

    /**
     * Dialogs are reset first so a message left by an earlier step is not read. The method returns
     * the new message, or "" if none appears within ms.
     */
    private fun said(ms: Long = 5000, act: () -> Unit = {}): String {
        ShadowDialog.reset()
        act()
        settle(ms) { msg().isNotEmpty() }
        return msg()
    }

    private fun ok() {
        dlg()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle(100)
    }
    private fun put(a: Activity, id: Int, s: String) = a.findViewById<EditText>(id).setText(s)
    private fun tap(a: Activity, id: Int) = a.findViewById<View>(id).performClick()

    /**
     * The list is measured and laid out at 1000 by 5000 so holders exist for
     * findViewHolderForAdapterPosition. Every call also clicks the row it returns.
     */
    private fun row(a: Activity, rv: Int, i: Int): View {
        val r = a.findViewById<RecyclerView>(rv)
        r.measure(makeMeasureSpec(1000, EXACTLY), makeMeasureSpec(5000, EXACTLY))
        r.layout(0, 0, 1000, 5000)
        return r.findViewHolderForAdapterPosition(i)!!.itemView.also { it.performClick() }
    }

    private fun titles() = CollectionData.items.map { it["title"] }

    private fun save(t: String, w: Boolean = false) {
        workingItem = mutableMapOf("title" to t, "wishlist" to w)
        runBlocking { CollectionData.saveItemToServer(context) }
    }

    /**
     * The temporary user id is saved before sign-up so the test can check the new account keeps
     * it.
     */
    private fun signUp(): Pair<Activity, Activity> {
        chooseMovies()
        temp = User.user_id
        save("Alien")
        val l = launch(LearnMoreActivity::class.java)
        tap(l, R.id.btn_create)
        return l to create(follow(l))
    }

    private fun create(c: Activity): Activity {
        put(c, R.id.et_email, E); put(c, R.id.et_password, P); put(c, R.id.et_confirm_password, P)
        tap(c, R.id.btn_create)
        settle { c.isFinishing }
        return c
    }

    /**
     * A finishing login screen means success; one left open with a message means the login was
     * refused.
     */
    private fun logIn(e: String, p: String): Activity {
        val l = launch(LoginActivity::class.java)
        put(l, R.id.et_email, e); put(l, R.id.et_password, p)
        ShadowDialog.reset()
        tap(l, R.id.btn_login)
        settle { l.isFinishing || msg().isNotEmpty() }
        return l
    }

    private fun footer(m: Activity): TextView =
        row(m, R.id.rv_main_drawer, m.findViewById<RecyclerView>(R.id.rv_main_drawer).adapter!!.itemCount - 1).findViewById(R.id.tv_user)

    private fun account(i: Int): Activity = launch(AccountInfoActivity::class.java).also { row(it, R.id.rv_account, i) }

    /**
     * The saved item must survive a reload from the server, and LearnMore must pass on request
     * 2026 once the create screen returns RESULT_OK.
     */
    @Test fun createAccountKeepsTemporaryItems() {
        val (l, c) = signUp()
        assertEquals(temp, User.user_id)
        assertEquals(Activity.RESULT_OK, shadowOf(c).resultCode)
        assertTrue(User.isLoggedIn())
        assertEquals(E, User.user)
        assertEquals(listOf("Alien"), titles())
        runBlocking { CollectionData.loadFromServer(context) }
        assertEquals(listOf("Alien"), titles())
        shadowOf(l).receiveResult(Intent(l, CreateUserActivity::class.java), Activity.RESULT_OK, null)
        assertTrue(l.isFinishing)
        assertEquals(2026, shadowOf(l).resultIntent.getIntExtra("request", 0))
    }

    @Test fun createAccountRejectsBadEntries() {
        chooseMovies()
        val c = launch(CreateUserActivity::class.java)
        // Each entry is address, password, confirmation and a piece of the expected message; the
        // screen must stay open and logged out after all three.
        for ((e, p, q, m) in listOf(
            listOf("ann@", P, P, "valid e-mail"), listOf(E, "abc", "abc", "at least 6"), listOf(E, P, "secret2", "do not match")
        )) {
            put(c, R.id.et_email, e); put(c, R.id.et_password, p); put(c, R.id.et_confirm_password, q)
            assertTrue(said { tap(c, R.id.btn_create) }.contains(m))
        }
        assertFalse(c.isFinishing || User.isLoggedIn())
    }

    @Test fun logOutAndLogInAgain() {
        signUp()
        val id = User.user_id
        val m = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle(500)
        assertEquals("Logged in as $E", footer(m.get()).text.toString())
        // Account row 4 is log out, and it asks MainActivity for request 2032.
        val go = shadowOf(account(4)).nextStartedActivity
        assertEquals(2032, go.getIntExtra("request", 0))
        // Feeding that intent back must clear the items and login, hide the footer and open
        // collection selection; logging in again must restore the same id and items.
        m.newIntent(go)
        settle { shadowOf(m.get()).peekNextStartedActivity() != null }
        assertTrue(titles().isEmpty() && !User.isLoggedIn())
        assertEquals(View.GONE, footer(m.get()).visibility)
        assertEquals(CollectionSelectActivity::class.java.name, shadowOf(m.get()).nextStartedActivity.component!!.className)
        chooseMovies()
        assertTrue(logIn(E, P).isFinishing)
        assertEquals(id, User.user_id)
        assertEquals(listOf("Alien"), titles())
    }

    @Test fun drawerFooterNamesWhoSignedUp() {
        chooseMovies()
        val m = launch(MainActivity::class.java)
        assertEquals(View.GONE, footer(m).visibility)
        m.menuItemSelected("account")
        val l = follow(m)
        tap(l, R.id.btn_create)
        create(follow(l))
        shadowOf(l).receiveResult(Intent(l, CreateUserActivity::class.java), Activity.RESULT_OK, null)
        // The create result is passed back by hand through LearnMore to MainActivity, which should
        // then show the address in the drawer footer.
        shadowOf(m).receiveResult(l.intent, Activity.RESULT_OK, shadowOf(l).resultIntent)
        settle(1000)
        assertEquals(View.VISIBLE to "Logged in as $E", footer(m).let { it.visibility to it.text.toString() })
    }

    @Test fun forgotPasswordSaysWhetherTheAddressIsKnown() {
        signUp()
        val l = launch(LoginActivity::class.java)
        tap(l, R.id.tv_forgot)
        val f = follow(l)
        put(f, R.id.et_email, E)
        assertTrue(said { tap(f, R.id.btn_submit) }.contains("receive an e-mail"))
        put(f, R.id.et_email, "bob@mail.example")
        assertTrue(said { tap(f, R.id.btn_submit) }.contains("can't find that e-mail"))
        put(f, R.id.et_email, "bob")
        // A malformed address gets no dialog within the short wait; the error shows on the field
        // instead.
        assertEquals("", said(300) { tap(f, R.id.btn_submit) })
        assertNotNull(f.findViewById<EditText>(R.id.et_email).error)
    }

    @Test fun changeEmailAndPassword() {
        signUp()
        val e = follow(account(1))
        assertEquals(E, e.findViewById<TextView>(R.id.tv_current_email).text.toString())
        // The address check runs before the password is sent, so the wrong password is only
        // reported once the address is valid.
        put(e, R.id.et_new_email, "n$E@"); put(e, R.id.et_password, "wrong1")
        assertTrue(said { tap(e, R.id.btn_save) }.contains("valid e-mail"))
        put(e, R.id.et_new_email, "n$E")
        assertTrue(said { tap(e, R.id.btn_save) }.contains("wrong"))
        put(e, R.id.et_password, P)
        said { tap(e, R.id.btn_save) }
        ok()
        assertTrue(e.isFinishing)
        assertEquals("n$E", User.user)
        val p = follow(account(2))
        put(p, R.id.et_current_password, "wrong1"); put(p, R.id.et_new_password, "abc")
        assertTrue(said { tap(p, R.id.btn_save) }.contains("at least 6"))
        put(p, R.id.et_new_password, "secret9"); put(p, R.id.et_confirm_password, "secret9")
        assertTrue(said { tap(p, R.id.btn_save) }.contains("wrong"))
        put(p, R.id.et_current_password, P)
        said { tap(p, R.id.btn_save) }
        ok()
        assertTrue(p.isFinishing)
        // After the change the old password must be refused and the new one accepted.
        assertFalse(logIn("n$E", P).isFinishing)
        assertTrue(logIn("n$E", "secret9").isFinishing)
    }

    /**
     * Opens the account row and types into its confirm dialog, whose positive button starts
     * disabled. It is clicked only if the text enabled it.
     */
    private fun delete(row: Int, text: String): Activity {
        val a = account(row)
        val d = dlg()!!
        val t = d.findViewById<FrameLayout>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as EditText
        val b = d.getButton(AlertDialog.BUTTON_POSITIVE)
        assertFalse(b.isEnabled)
        t.setText(text)
        if (b.isEnabled) b.performClick()
        return a
    }

    @Test fun deleteCollectionThenWishlist() {
        signUp()
        save("Heat", true)
        val r = { runBlocking { CollectionData.loadFromServer(context) }; CollectionData.collectionCount to CollectionData.wishlistCount }
        assertEquals(1 to 1, r())
        // Lowercase "delete" leaves the button disabled, so nothing starts.
        assertNull(shadowOf(delete(6, "delete")).nextStartedActivity)
        // Row 6 clears the collection and row 7 the wishlist; each pair is the expected collection
        // and wishlist counts after a reload.
        for ((i, left) in listOf(6 to (0 to 1), 7 to (0 to 0))) {
            val a = delete(i, "DELETE")
            settle { shadowOf(a).peekNextStartedActivity() != null }
            assertEquals(2026, shadowOf(a).nextStartedActivity.getIntExtra("request", 0))
            assertEquals(left, r())
        }
    }

    @Test fun deleteAccountNeedsThePassword() {
        signUp()
        // For row 8 the typed text is the password, checked by the server, so a wrong one leaves
        // the user logged in.
        delete(8, "wrong1")
        assertTrue(said().contains("wrong"))
        assertTrue(User.isLoggedIn())
        val a = delete(8, P)
        assertTrue(said().contains("has been deleted"))
        ok()
        // A deleted account sends request 2032, resets the user id to 0 and can no longer log in.
        assertEquals(2032, shadowOf(a).nextStartedActivity.getIntExtra("request", 0))
        assertEquals(0, User.user_id)
        assertFalse(logIn(E, P).isFinishing)
    }

    @Test fun unlockUnpaidFailsAndRestoreFindsNothing() {
        chooseMovies()
        val u = launch(UnlockUnlimitedActivity::class.java)
        assertTrue(u.findViewById<TextView>(R.id.btn_purchase_single).text.contains("$4.99"))
        assertEquals(6, u.findViewById<RecyclerView>(R.id.rv_unlock_unlimited).adapter!!.itemCount)
        // Without payment, both purchase and restore fail, and User keeps no tier and no
        // purchases.
        assertTrue(said { tap(u, R.id.btn_purchase_single) }.contains("no payment"))
        assertTrue(said { shadowOf(u).clickMenuItem(R.id.menu_restore) }.contains("no purchases"))
        assertFalse(User.unlimited)
        assertEquals("{}", User.purchases)
    }

    @Test fun restoreSavesTierShownInPurchaseList() {
        chooseMovies()
        val i = launch(InAppListActivity::class.java)
        assertTrue(said { row(i, R.id.rv_in_app_list, 4) }.contains("no purchases"))
        // With the entitlement active, restore records the movie tier but does not turn on
        // unlimited, and it asks for a Cloud Sync account.
        Purchases.testSetEntitlementActive("movie")
        val u = launch(UnlockUnlimitedActivity::class.java)
        assertTrue(said { shadowOf(u).clickMenuItem(R.id.menu_restore) }.contains("create a free Cloud Sync"))
        assertEquals("{\"movie\":1}", User.purchases)
        assertFalse(User.unlimited)
        ok()
        // The recorded purchase must survive account creation and show in the in-app list, where
        // row 3 opens the unlock screen.
        create(follow(u))
        assertTrue(User.isLoggedIn())
        assertEquals("{\"movie\":1}", User.purchases)
        val j = launch(InAppListActivity::class.java)
        assertEquals("Movies", row(j, R.id.rv_in_app_list, 1).findViewById<TextView>(R.id.tv_title_info_subtitle).text.toString())
        row(j, R.id.rv_in_app_list, 3)
        assertEquals(UnlockUnlimitedActivity::class.java.name, shadowOf(j).nextStartedActivity.component!!.className)
    }
}
