/*
 * Defines a repeatable annotation that records a deprecation level, message, error code and the
 * version it applies from. Only version must be given.
 */
package app.compat

import kotlin.annotation.AnnotationRetention.SOURCE
import kotlin.annotation.AnnotationTarget.CLASS
import kotlin.annotation.AnnotationTarget.CONSTRUCTOR
import kotlin.annotation.AnnotationTarget.FUNCTION
import kotlin.annotation.AnnotationTarget.PROPERTY
import kotlin.annotation.AnnotationTarget.TYPEALIAS

import kotlin.SinceKotlin
import kotlin.DeprecationLevel

/**
 * SOURCE retention keeps the annotation out of compiled class files, so reflection cannot see it.
 */
@Target(CLASS, FUNCTION, PROPERTY, CONSTRUCTOR, TYPEALIAS)
@Repeatable
@SinceKotlin(version = "1.2")
@Retention(SOURCE)
annotation class ApiDeprecation(
    val errorCode: Int = -1,
    val level: DeprecationLevel = DeprecationLevel.ERROR,
    val message: String = "",
    val version: String,
    val versionKind: VersionKind = VersionKind.LANGUAGE_VERSION,
)
