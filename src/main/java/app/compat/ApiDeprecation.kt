package app.compat

import kotlin.annotation.AnnotationRetention.SOURCE
import kotlin.annotation.AnnotationTarget.CLASS
import kotlin.annotation.AnnotationTarget.CONSTRUCTOR
import kotlin.annotation.AnnotationTarget.FUNCTION
import kotlin.annotation.AnnotationTarget.PROPERTY
import kotlin.annotation.AnnotationTarget.TYPEALIAS

import u5ed6.u67f3_2
import u5ed6.u6c88

/**
 * Source retention keeps these marks for the compiler and tools only, never at runtime;
 * repeatable, so one declaration can carry several.
 */
@Target(CLASS, FUNCTION, PROPERTY, CONSTRUCTOR, TYPEALIAS)
@Repeatable
@u67f3_2(version = "1.2")
@Retention(SOURCE)
annotation class ApiDeprecation(
    val errorCode: Int = -1,
    val level: u6c88 = u6c88.ERROR,
    val message: String = "",
    val version: String,
    val versionKind: VersionKind = VersionKind.LANGUAGE_VERSION,
)
