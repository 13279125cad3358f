/*
 * Keeps items in one SQLite table keyed by config_id and id. Each row holds the wishlist flag and
 * the item serialised to JSON with Jackson. AppDataBase creates the table and, on any version
 * change, drops and recreates it; ItemDao reads and writes through it. The list and count queries
 * take the collection from Config.configId, while save, delete and replaceAll take it as an
 * argument.
 */
package com.elnedex.movie.helper

import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

/** One stored item: its id, the list it is on and the item itself as JSON. */
class ItemRow(val id: Int, val wishlist: Boolean, val jsonString: String)

/**
 * The local store of the user's items, one JSON row per item and collection (config_id), through
 * the framework's SQLite. [getInstance] keeps one per application.
 */
class AppDataBase private constructor(private val app: Context) :
    SQLiteOpenHelper(app, "items.db", null, 1) {

    /**
     * The single ItemDao shares this helper; itemDao returns it instead of making a new one.
     */
    private val dao = ItemDao(this)

    fun itemDao() = dao

    override fun onCreate(db: SQLiteDatabase) {
        // The composite key lets the same item id exist in several collections; saving an existing
        // (config_id, id) pair replaces that row.
        db.execSQL(
            "CREATE TABLE items (config_id INTEGER NOT NULL, id INTEGER NOT NULL, " +
                    "wishlist INTEGER NOT NULL, json TEXT NOT NULL, PRIMARY KEY (config_id, id))"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // An upgrade discards all stored items instead of migrating them.
        db.execSQL("DROP TABLE IF EXISTS items")
        onCreate(db)
    }

    companion object {
        /** The open store, once any screen has asked for it. */
        @Volatile
        var instance: AppDataBase? = null
            private set

        /**
         * Synchronized so that two threads cannot build separate helpers at the same moment.
         */
        @Synchronized
        fun getInstance(context: Context): AppDataBase {
            // The application context is held so the helper does not keep an activity alive; a
            // context without one is used as it is.
            val app = context.applicationContext ?: context
            // The stored instance is reused only when it was built for the same application
            // context object; otherwise a new helper replaces it.
            return instance?.takeIf { it.app === app } ?: AppDataBase(app).also { instance = it }
        }
    }
}

/** Queries on [AppDataBase]. The list queries are for the current collection (Config.configId). */
class ItemDao(private val helper: SQLiteOpenHelper) {
    private val mapper = jacksonObjectMapper()

    fun getCollection(): List<ItemRow> = rows(false)

    fun getWishlist(): List<ItemRow> = rows(true)

    /**
     * Example: with configId 3, the wishlist count runs with the arguments "3" and the converted
     * true flag.
     */
    fun count(wishlist: Boolean): Int = DatabaseUtils.queryNumEntries(
        helper.readableDatabase, "items", "config_id = ? AND wishlist = ?", args(wishlist)
    ).toInt()

    /**
     * The flag argument matches the stored wishlist column, which rows reads back as true only
     * when it is 1.
     */
    private fun args(wishlist: Boolean) = arrayOf(Config.configId.toString(), wishlist.toInt().toString())

    private fun rows(wishlist: Boolean): List<ItemRow> = helper.readableDatabase.query(
        "items", arrayOf("id", "wishlist", "json"), "config_id = ? AND wishlist = ?", args(wishlist),
        null, null, null
    ).use { c ->
        generateSequence { if (c.moveToNext()) ItemRow(c.getInt(0), c.getInt(1) == 1, c.getString(2)) else null }.toList()
    }

    /** Inserts or replaces the item (by its "id") in collection [configId]. */
    fun save(configId: Int, item: Map<String, Any?>) {
        // CONFLICT_REPLACE turns a second save of the same (config_id, id) into an overwrite.
        helper.writableDatabase.insertWithOnConflict("items", null, values(configId, item), SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun delete(configId: Int, id: Int) {
        helper.writableDatabase.delete("items", "config_id = ? AND id = ?", arrayOf(configId.toString(), id.toString()))
    }

    /** Makes [items] the whole content of collection [configId]. */
    fun replaceAll(configId: Int, items: List<Map<String, Any?>>) {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            // The delete and the inserts run in one transaction, so a failure partway through
            // leaves the collection's previous items in place.
            db.delete("items", "config_id = ?", arrayOf(configId.toString()))
            items.forEach { db.insertWithOnConflict("items", null, values(configId, it), SQLiteDatabase.CONFLICT_REPLACE) }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /** Removes every item of every collection (log out, account deleted). */
    fun clear() {
        // There is no where clause, so every collection is emptied.
        helper.writableDatabase.delete("items", null, null)
    }

    private fun values(configId: Int, item: Map<String, Any?>) = ContentValues().apply {
        put("config_id", configId)
        put("id", item["id"].asInt())
        put("wishlist", item["wishlist"].asBool().toInt())
        // The whole map is stored, including the id and wishlist values that also have their own
        // columns.
        put("json", mapper.writeValueAsString(item))
    }
}
