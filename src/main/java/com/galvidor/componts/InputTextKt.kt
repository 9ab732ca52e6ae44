/*
 * Provides Compose text-input composables that wrap either BasicTextField or Material3 TextField
 * with fixed colours, borders, indicator lines and placeholder or icon layouts. Every field takes
 * its text from value and reports edits through onValueChange, so a caller that does not feed the
 * new text back sees no change on screen. SearchTextField also measures its text to size itself
 * and swaps its visual transformation on focus. ClearableTextField adds a clear icon on top of
 * IndicatorTextField's underlined layout. The other fields differ only in decoration.
 */
package com.galvidor.componts

import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galvidor.base.R
import com.galvidor.utils.pxToDp

/**
 * Single-line field whose width follows its text up to [maxWidth];
 * the text is truncated while the field is not focused.
 */
@Composable
fun SearchTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    maxWidth: Int = 180,
    style: TextStyle = TextStyle.Default,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    focusLoseListener: () -> Unit = {}
) {
    // Kept across recompositions because it drives the visualTransformation choice below. It
    // starts false, so a newly composed field renders with the truncating transformation until it
    // gains focus.
    var isFocused by remember {
        mutableStateOf(false)
    }
    val density = LocalDensity.current
    val textMeasurer = rememberTextMeasurer()
    // Pixel size of value laid out on one line with the field's style. Keying on value limits
    // re-measuring to recompositions where the caller passes different text.
    val result = remember(value) {
        textMeasurer.measure(
            text = value,
            style = style,
            maxLines = 1
        )
    }
    // Measured width in pixels. Because remember is keyed on value, a new value discards the width
    // written in onValueChange and re-seeds it from result. Once the caller applies an edit, the
    // width therefore follows the single-line measurement.
    var textFieldWidth by remember(value) { mutableIntStateOf(result.size.width) }
    // Despite its name, this is the Context, used only to convert the pixel width into dp.
    val text = LocalContext.current
    // Keeps the caret and selection from the last edit; the text always follows value.
    var textFieldValueState by remember {
        mutableStateOf(TextFieldValue(text = value, selection = TextRange(value.length)))
    }
    // Merges the remembered caret and selection with the caller's current text. If the caller
    // rejects or rewrites an edit, the displayed text still matches value.
    val textFieldValue = textFieldValueState.copy(text = value)
    // Width is the measured text converted to dp, capped at maxWidth. For example, with maxWidth
    // 180, text converting to 250 is held at 180 dp, while text converting to 90 gives 90 dp.
    // widthIn repeats the same cap as an upper bound.
    BasicTextField(
        value = textFieldValue,
        onValueChange = { v ->
            textFieldValueState = v
            onValueChange(v.text)
            textFieldWidth =
                textMeasurer.measure(text = v.text, style = style).size.width
        },
        modifier = modifier
            .width(text.pxToDp(textFieldWidth.toFloat()).coerceAtMost(maxWidth.toFloat()).dp)
            .widthIn(max = maxWidth.toFloat().dp)
            .onFocusChanged { focusState ->
                val wasFocused = isFocused
                // Updated before the listener runs, so the recomposition it triggers already uses
                // the new transformation.
                isFocused = focusState.isFocused
                // onFocusChanged also reports the initial unfocused state when attached, so
                // focusLoseListener runs only when the field actually had focus before.
                if (wasFocused && !focusState.isFocused) {
                    focusLoseListener()
                }
            },
        textStyle = style,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        visualTransformation =
        if (isFocused) {
            // While focused, the raw text is shown unchanged, so caret positions map one to one
            // onto value.
            VisualTransformation.None
        } else {
            // A new transformation instance is built on each recomposition while unfocused. It
            // receives maxWidth as dp together with the style, density and measurer used for
            // sizing.
            TruncatingTransformation(
                maxWidth.toFloat().dp, style, density, textMeasurer
            )
        }
    )
}

/**
 * Whether [c] is a printable ASCII character.
 */
fun isPrintableAscii(c: Char): Boolean = ' ' <= c && c < '\u007f'

/**
 * custom text input field
 */
@Composable
fun IconTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    trailingIcon: (@Composable () -> Unit)? = null,
    placeholder: (@Composable () -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    focusLoseListener: () -> Unit = {}
) {
    // Material TextField with transparent container and indicator colours, so only the text,
    // placeholder and trailing icon show. The text is right-aligned at 13 sp in a fixed colour.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.onFocusChanged { focusState ->
            if (!focusState.isFocused) {
                // Runs whenever a focus event reports unfocused, without checking the previous
                // state, so it also runs on any unfocused report received before the field was
                // ever focused.
                focusLoseListener()
            }
        },
        textStyle = TextStyle.Default.copy(
            color = colorResource(R.color.FF333333),
            fontSize = 13.sp,
            textAlign = TextAlign.End
        ),
        placeholder = placeholder,
        trailingIcon = trailingIcon,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        colors = TextFieldDefaults.colors().copy(
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent
        )
    )
}

/**
 * Single-line search field with a 12 dp rounded 1 dp border, a leading search icon and a built-in
 * hint string shown while the value is blank. The default textStyle reads a colour resource, which
 * works only because defaults of a composable are evaluated in composition.
 */
@Composable
fun SearchBorderedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = TextStyle(
        fontSize = 16.sp,
        color = colorResource(R.color.FF333333)
    ),
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions()
) {
    val shape = RoundedCornerShape(12.dp)
    // The border is appended after the caller's modifier chain. Padding in the caller's modifier
    // therefore sits outside the border, while the caller's size bounds it.
    val border = modifier.border(1.dp, colorResource(id = R.color.FFEBEBEB), shape)
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = border,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        visualTransformation = visualTransformation,
        cursorBrush = SolidColor(colorResource(R.color.FFE8E8E8)),
        decorationBox = {
            Row(
                Modifier,
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                content = {
                    Icon(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .size(16.dp),
                        imageVector = Icons.Outlined.Search,
                        contentDescription = null,
                        tint = if (value.isBlank()) {
                            // Uses isBlank, so a whitespace-only value keeps the dimmer tint just
                            // as the empty value does; any visible character switches to the
                            // darker colour.
                            colorResource(id = R.color.FF999999)
                        } else {
                            colorResource(id = R.color.FF333333)
                        }
                    )
                    Box(contentAlignment = Alignment.CenterStart) {
                        if (value.isBlank()) {
                            // A blank value, including whitespace only, shows the hint beneath the
                            // inner text field, which is always composed.
                            hintText(
                                text = stringResource(id = R.string.searchTip),
                            )
                        }
                        // The inner text field is composed after the hint, so it draws on top of
                        // it and keeps receiving input while the hint is visible.
                        it()
                    }
                }
            )
        }
    )
}

/**
 * custom text input field
 * @param value text value
 * @param enabled enabled or not
 * @param readOnly read only or not
 * @param interactionSource interaction source driving the indicator line
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IndicatorTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = TextStyle.Default,
    placeholder: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    interactionSource: MutableInteractionSource = remember {
        // A single source is shared by indicatorLine and BasicTextField, so the indicator reacts
        // to this field's own focus and press interactions.
        MutableInteractionSource()
    },
    trailingIcon: @Composable (() -> Unit)? = null
) {
    // Both indicator colours are identical, so focus does not change the line colour. Disabled and
    // error states still take their colours from the defaults.
    val colors = TextFieldDefaults.colors(
        focusedIndicatorColor = colorResource(R.color.FFE8E8E8),
        unfocusedIndicatorColor = colorResource(R.color.FFE8E8E8)
    )
    val indicatorBoxModifier = with(TextFieldDefaults) {
        // indicatorLine is an experimental API, hence the opt-in above. It is appended after the
        // caller's modifier, so the line is drawn at the bottom of the area left after the
        // caller's padding.
        modifier.indicatorLine(
            enabled,
            isError,
            interactionSource,
            colors
        )
    }
    val brush = SolidColor(colorResource(R.color.FFE8E8E8))
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = indicatorBoxModifier,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        visualTransformation = visualTransformation,
        interactionSource = interactionSource,
        cursorBrush = brush,
        decorationBox = { innerTextfield ->
            Row(
                Modifier,
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                content = {
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.CenterStart,
                        content = {
                            if (value.isBlank() && placeholder != null) {
                                // The placeholder and inner field share a box weighted to fill the
                                // remaining row width, so the trailing icon keeps its natural
                                // width at the row's end.
                                placeholder()
                            }
                            innerTextfield()
                        }
                    )
                    trailingIcon?.invoke()
                }
            )
        }
    )
}

/**
 * Bare BasicTextField that is multi-line by default, with its placeholder and inner field stacked
 * in a Box. alignment is passed to that Box, and the cursor uses a fixed resource colour.
 */
@Composable
fun BoxAlignedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    singleLine: Boolean = false,
    alignment: Alignment = Alignment.TopStart,
    textStyle: TextStyle = TextStyle.Default,
    placeholder: @Composable (() -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions()
) {
    BasicTextField(
        value = value,
        onValueChange = { onValueChange(it) },
        modifier = modifier,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        visualTransformation = visualTransformation,
        cursorBrush = SolidColor(colorResource(R.color.FFE8E8E8)),
        decorationBox = {
            Box(
                Modifier,
                contentAlignment = alignment,
                content = {
                    if (value.isBlank() && placeholder != null) {
                        // Shown only when a placeholder was supplied and the value is blank; the
                        // inner field below is always composed over it.
                        placeholder()
                    }
                    it()
                }
            )
        }
    )
}

/**
 * Underlined single-line field with a clear button that shows while there is text, followed by
 * an optional trailing icon.
 */
@Composable
fun ClearableTextField(
    value: String,
    onValueChange: (String) -> Unit,
    onClear: () -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = TextStyle.Default,
    placeholder: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
) {
    // Delegates to IndicatorTextField, so enabled, readOnly, isError and interactionSource always
    // take that function's defaults here.
    IndicatorTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = textStyle,
        placeholder = placeholder,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        trailingIcon = {
            if (value.isNotEmpty()) {
                // Shown when value is non-empty, whereas the placeholder depends on isBlank. For
                // value "  ", both the placeholder and this clear icon appear. Tapping only calls
                // onClear; the text empties only if the caller resets value there.
                Icon(
                    imageVector = Icons.Default.Clear,
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                        .click(onClick = onClear),
                    tint = colorResource(R.color.FF999999),
                )
            }
            trailingIcon?.invoke()
        },
    )
}
