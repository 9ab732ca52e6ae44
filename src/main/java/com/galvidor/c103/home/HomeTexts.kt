package com.galvidor.c103.home

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.galvidor.base.R

/**
 * The text styles of the home page: Material's headline, large body and body type scales.
 */
@Composable
fun headlineMediumText(modifier: Modifier = Modifier, text: String) {
    Text(text, modifier, colorResource(R.color.FF333333), style = MaterialTheme.typography.headlineMedium)
}

@Composable
fun secondaryLargeText(modifier: Modifier = Modifier, text: String) {
    Text(text, modifier, colorResource(R.color.FF999999), style = MaterialTheme.typography.bodyLarge)
}

@Composable
fun bodyLargeText(modifier: Modifier = Modifier, text: String) {
    Text(text, modifier, style = MaterialTheme.typography.bodyLarge)
}

/**
 * The device picture of a product model (upper case), or 0 for a model that has none.
 */
fun deviceImageRes(productModel: String): Int = when (productModel) {
    "C103" -> com.galvidor.c103.R.mipmap.c103_icon
    "A102" -> com.galvidor.c103.R.mipmap.a102_icon
    "F139" -> com.galvidor.c103.R.mipmap.f139_icon
    "C203" -> com.galvidor.c103.R.mipmap.c203_icon
    "X221" -> com.galvidor.c103.R.mipmap.x221_icon
    else -> 0
}
