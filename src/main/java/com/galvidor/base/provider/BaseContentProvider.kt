/*
 * A content provider whose data operations are empty stubs; its one job is to keep a reference to
 * itself once the system creates it, so that the static appContext getter can hand out its Context
 * anywhere in the process.
 */
package com.galvidor.base.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

@Suppress("MatchingDeclarationName")
class BaseContentProvider : ContentProvider() {
    companion object {
        /**
         * This is set only in onCreate, so reading appContext before the provider has been created
         * throws UninitializedPropertyAccessException.
         */
        private lateinit var contentProvider: ContentProvider

        val appContext: Context
            /**
             * The !! throws if the stored provider has no Context attached.
             */
            @JvmStatic get() = contentProvider.context!!
    }

    override fun onCreate(): Boolean {
        contentProvider = this
        return false
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }
}
