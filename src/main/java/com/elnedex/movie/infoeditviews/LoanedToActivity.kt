/*
 * Lets the user choose who an item is loaned to, either from a sorted list of device contact names
 * or by typing into a field prefilled from workingItem. Contacts are read only after READ_CONTACTS
 * is granted. Otherwise a request with code 1001 is made, and a refusal shows a view whose button
 * opens this app's system settings. Tapping a contact, pressing back and the returned button each
 * call onFinished before closing. onFinished sets an OK result that carries the text, the field
 * item and the request number 2036.
 */
package com.elnedex.movie.infoeditviews

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivityLoanedToBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.FieldItem
import com.elnedex.movie.helper.addDivider
import com.elnedex.movie.helper.asString
import com.elnedex.movie.helper.workingItem

class LoanedToActivity : BaseActivity() {

    private lateinit var binding: ActivityLoanedToBinding
    var fieldItem = FieldItem()
    /**
     * This list is shared with the adapter. getContacts appends to it in place, so the adapter
     * sees the names without being given a new list.
     */
    private var listItems = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoanedToBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The fieldItem extra must be present. A missing extra makes this cast throw.
        fieldItem = intent.extras?.getSerializable("fieldItem") as FieldItem

        setupToolbar(R.id.tb_loaned_to, fieldItem.fieldName)

        binding.etLoanedToName.setText(workingItem[fieldItem.columnName].asString())

        val permissionState =
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
        // Without the permission, the contact list stays empty until onRequestPermissionsResult
        // loads it.
        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            //Request Permission
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.READ_CONTACTS),
                1001
            )
        } else {
            binding.enableContactsView.visibility = View.GONE
            // When permission is already granted, contacts load before the adapter is created, so
            // no change notification is needed here.
            getContacts()
        }

        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter =
            LoanedToAdapter(listItems, object : LoanedToTouchListener {
                override fun itemSelected(name: String) {
                    onFinished(name)
                    finish()
                }
            })

        recyclerView.addDivider()

        binding.btnLoanedToReturned.setOnClickListener { returnSelected() }
        binding.btnLoanedToSettings.setOnClickListener { openSettings() }
    }


    override fun onBackPressed() {
        // Back keeps whatever is typed in the name field, even an empty string.
        onFinished(binding.etLoanedToName.text.toString())
        super.onBackPressed()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1001) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                binding.enableContactsView.visibility = View.GONE
                getContacts()
                // The contacts arrive after the adapter is attached, so the whole list must be
                // redrawn.
                binding.recyclerView.adapter!!.notifyDataSetChanged()
            } else {
                // A refused request, or a cancelled one with empty grantResults, leaves the list
                // empty and shows the settings view.
                binding.enableContactsView.visibility = View.VISIBLE
            }
        }
    }

    private fun getContacts() {
        // Queries every contact with the default columns and order. Only the display name is read
        // from each row.
        val cursor = contentResolver.query(
            ContactsContract.Contacts.CONTENT_URI, null, null, null,
            null
        )

        while (cursor!!.moveToNext()) {
            val name =
                cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
            listItems.add(name)
        }

        cursor.close()
        // Uses natural String order, which is case-sensitive, so "Zoe" sorts before "adam".
        listItems.sort()
    }

    private fun openSettings() {
        val intent = Intent()
        // The "package:" URI selects this app's own details page in system settings.
        val uri = Uri.parse("package:" + applicationContext.packageName)
        //noinspection SpellCheckingInspection
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.data = uri
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY) // Should not remember the Activity
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS) // When user look in recent window, it should not show here
        startActivity(intent)
        // Closes without calling onFinished, so no result is set on this path.
        finish()
    }

    private fun returnSelected() {
        // Sends an empty string as the result, which clears the stored loaned-to value.
        onFinished("")
        finish()
    }

    /**
     * Only builds the result; callers call finish themselves. It uses the same extra keys and the
     * 2036 number as MultiLineActivity.
     */
    fun onFinished(value: String) {
        val resultIntent = Intent()
        resultIntent.putExtra("data", value)
        resultIntent.putExtra("fieldItem", fieldItem)
        resultIntent.putExtra("request", 2036)
        setResult(RESULT_OK, resultIntent)
    }
}
