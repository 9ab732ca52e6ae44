package com.galvidor.componts

import java.util.Locale

/**
 * Language tag of the current locale, e.g. zh-CN or en-US, sent to the server as the language.
 */
fun getLanguageTag(): String = Locale.getDefault().toLanguageTag()

fun isChineseLocale(): Boolean = Locale.getDefault().language == Locale.CHINESE.language
