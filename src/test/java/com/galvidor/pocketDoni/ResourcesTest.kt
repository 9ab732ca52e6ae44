/*
 * Reflects over the string, color, drawable and mipmap classes nested in the listed R classes and
 * checks every id through the app's Resources. ids collects pairs of qualified name and id, check
 * runs one resolver per id and gathers the failures, and a single assertion reports them all
 * together.
 */
package com.galvidor.pocketDoni

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Every string, colour, drawable and mipmap id of the five checked-in R classes resolves through
 * the app's resources: a missing resource or an id that aapt gave another number fails here.
 */
@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private val rClasses = listOf(
        "com.galvidor.pocketDoni.R", "com.galvidor.base.R", "com.galvidor.routes2.R",
        "com.galvidor.c103.R", "com.galvidor.a102.R"
    )

    /**
     * A missing nested type yields no ids, but a missing R class makes Class.forName throw.
     */
    private fun ids(type: String): List<Pair<String, Int>> = rClasses.flatMap { r ->
        val inner = Class.forName(r).declaredClasses.firstOrNull { it.simpleName == type }
        inner?.fields?.map { "$r.$type.${it.name}" to it.getInt(null) } ?: emptyList()
    }

    @Test
    fun everyDeclaredResourceResolves() {
        val res = context.resources
        val failures = mutableListOf<String>()
        fun check(type: String, resolve: (Int, String) -> Boolean) = ids(type).forEach { (name, id) ->
            val entry = name.substringAfterLast('.')
            // Any exception counts as a failure, so one bad id cannot stop the rest from being
            // checked.
            val ok = try {
                resolve(id, entry)
            } catch (e: Exception) {
                false
            }
            if (!ok) failures += name
        }
        // Strings must also be non-empty and drawables and mipmaps must load, while colours are
        // checked by entry name alone.
        check("string") { id, entry -> res.getResourceEntryName(id) == entry && res.getString(id).isNotEmpty() }
        check("color") { id, entry -> res.getResourceEntryName(id) == entry }
        check("drawable") { id, entry -> res.getResourceEntryName(id) == entry && res.getDrawable(id, null) != null }
        check("mipmap") { id, entry -> res.getResourceEntryName(id) == entry && res.getDrawable(id, null) != null }
        assertTrue("unresolved: $failures", failures.isEmpty())
    }
}
