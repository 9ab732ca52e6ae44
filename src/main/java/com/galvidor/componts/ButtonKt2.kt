/*
 * Jetpack Compose button components: four Debounced wrappers put a time-window click guard around
 * the Material3 IconButton, Button, TextButton and OutlinedButton. The other composables are
 * preset-styled buttons, and nearly all of them route their clicks through these wrappers.
 * GradientTextButton calls TextButton directly. ClickableIconLabel uses a click modifier instead.
 * Each wrapper call keeps its own remembered timestamp, so separate buttons never share a window.
 * The presets paint their fill with Modifier.background and size themselves to 48 dp high rows.
 * Colors, strings and icons come from the base module's resources.
 */
package com.galvidor.componts

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.annotation.DrawableRes
import com.galvidor.base.R

/**
 * Wraps IconButton so that onClick fires at most once per delay window in milliseconds. Every
 * other parameter goes to IconButton unchanged.
 */
@Composable
fun DebouncedIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    delay: Int = 1000,
    enabled: Boolean = true,
    colors: IconButtonColors = IconButtonDefaults.iconButtonColors(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable () -> Unit
) {
    // Wall-clock time of the last accepted click, remembered per call site so it survives
    // recomposition. It starts at 1, so with the default delay the first click always passes,
    // because the current epoch time minus 1000 is far above 1.
    var lastClickTime by remember { mutableLongStateOf(1L) }
    // Ignore clicks that arrive within [delay] ms of the last accepted one
    val onDebounceClick: () -> Unit = {
        val now = System.currentTimeMillis()
        if (now - delay >= lastClickTime) {
            onClick()
            // The timestamp is stored only after onClick returns. If onClick throws, no window
            // starts and the next click is accepted.
            lastClickTime = now
        }
    }
    IconButton(
        onClick = onDebounceClick,
        modifier = modifier,
        enabled = enabled,
        colors = colors,
        interactionSource = interactionSource,
        content = content
    )
}


/**
 * Filled Material3 Button with the same click window as DebouncedIconButton. delay is the only
 * parameter that Button itself does not take.
 */
@Composable
fun DebouncedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    delay: Int = 1000,
    enabled: Boolean = true,
    shape: Shape = ButtonDefaults.shape,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    elevation: ButtonElevation? = ButtonDefaults.buttonElevation(),
    border: BorderStroke? = null,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable RowScope.() -> Unit,
) {
    // Each DebouncedButton call site holds its own timestamp, so two buttons on one screen never
    // block each other's clicks.
    var lastClickTime by remember { mutableLongStateOf(1L) }
    // Ignore clicks that arrive within [delay] ms of the last accepted one
    val onDebounceClick: () -> Unit = {
        val now = System.currentTimeMillis()
        if (now - delay >= lastClickTime) {
            onClick()
            lastClickTime = now
        }
    }
    Button(
        onClick = onDebounceClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        elevation = elevation,
        border = border,
        contentPadding = contentPadding,
        interactionSource = interactionSource,
        content = content
    )
}

/**
 * DebouncedButton under the name its caller uses.
 */
@Composable
fun CommonButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    content: @Composable RowScope.() -> Unit,
) {
    // Only onClick, modifier and colors are forwarded. delay stays at 1000 ms, and shape,
    // elevation, border and padding take DebouncedButton's defaults.
    DebouncedButton(onClick = onClick, modifier = modifier, colors = colors, content = content)
}

/**
 * Text-style button with the click window. modifier comes first in the parameter list, so callers
 * pass onClick by name. elevation defaults to null, so there is no shadow unless a caller supplies
 * one.
 */
@Composable
fun DebouncedTextButton(
    modifier: Modifier = Modifier,
    delay: Int = 1000,
    onClick: () -> Unit,
    enabled: Boolean = true,
    shape: Shape = ButtonDefaults.textShape,
    colors: ButtonColors = ButtonDefaults.textButtonColors(),
    elevation: ButtonElevation? = null,
    border: BorderStroke? = null,
    contentPadding: PaddingValues = ButtonDefaults.TextButtonContentPadding,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable RowScope.() -> Unit,
) {
    var lastClickTime by remember { mutableLongStateOf(1L) }
    // Ignore clicks that arrive within [delay] ms of the last accepted one
    val onDebounceClick: () -> Unit = {
        val now = System.currentTimeMillis()
        if (now - delay >= lastClickTime) {
            onClick()
            lastClickTime = now
        }
    }
    TextButton(
        onClick = onDebounceClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        elevation = elevation,
        border = border,
        contentPadding = contentPadding,
        interactionSource = interactionSource,
        content = content
    )
}


/**
 * Outlined variant. border defaults to ButtonDefaults.outlinedButtonBorder, and passing null
 * removes the outline.
 */
@Composable
fun DebouncedOutlinedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    delay: Int = 1000,
    enabled: Boolean = true,
    shape: Shape = ButtonDefaults.outlinedShape,
    colors: ButtonColors = ButtonDefaults.outlinedButtonColors(),
    elevation: ButtonElevation? = null,
    border: BorderStroke? =  ButtonDefaults.outlinedButtonBorder,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable RowScope.() -> Unit,
) {
    var lastClickTime by remember { mutableLongStateOf(1L) }
    // Ignore clicks that arrive within [delay] ms of the last accepted one
    val onDebounceClick: () -> Unit = {
        val now = System.currentTimeMillis()
        if (now - delay >= lastClickTime) {
            onClick()
            lastClickTime = now
        }
    }
    OutlinedButton(
        onClick = onDebounceClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        elevation = elevation,
        border = border,
        contentPadding = contentPadding,
        interactionSource = interactionSource,
        content = content
    )
}

/**
 * Full-width, 48 dp high text button whose fill comes from a background modifier, because the
 * default text-button colors leave the container transparent.
 */
@Composable
fun CustomTextButton(
    modifier: Modifier = Modifier,
    text: String,
    backgroundColor: Color,
    textColor: Color,
    onClick: () -> Unit,
) {
    // The caller's modifier is applied first, so any width or padding it sets constrains the
    // fillMaxWidth and height that follow. The background is drawn with 8 dp corners, while the
    // button's own shape uses 12 dp.
    DebouncedTextButton(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(
                backgroundColor,
                RoundedCornerShape(8.dp),
            ),
        onClick = onClick,
        shape = RoundedCornerShape(12.dp),
    ) {
        Text(text = text, color = textColor, fontSize = 16.sp)
    }
}

/**
 * Like CustomTextButton, but with defaults: a white fill, and the R.color.FF333333 text color read
 * through colorResource when the caller omits textColor.
 */
@Composable
fun TextLabelButton(
    modifier: Modifier = Modifier,
    text: String = "",
    backgroundColor: Color = Color.White,
    textColor: Color = colorResource(id = R.color.FF333333),
    onClick: () -> Unit,
) {
    // RoundedCornerShape(percent = 12) scales with the smaller side. On a 48 dp high, wider button
    // each corner is 0.12 × 48 = 5.76 dp, unlike the fixed 12 dp button shape.
    DebouncedTextButton(
        modifier = modifier
            .height(48.dp)
            .fillMaxWidth()
            .background(color = backgroundColor, shape = RoundedCornerShape(percent = 12)),
        onClick = onClick,
        shape = RoundedCornerShape(12.dp),
    ) {
        Text(text = text, color = textColor, fontSize = 16.sp)
    }
}

/**
 * Fixed 156 × 48 dp text button with an 8 dp rounded fill. It takes no modifier, so callers cannot
 * resize or reposition it.
 */
@Composable
fun LabelButton(
    text: String,
    backgroundColor: Color,
    textColor: Color,
    onClick: () -> Unit,
) {
    DebouncedTextButton(
        onClick = { onClick() },
        modifier = Modifier
            .width(156.dp)
            .height(48.dp)
            .background(
                backgroundColor,
                RoundedCornerShape(8.dp),
            ),
    ) {
        Text(text = text, color = textColor, fontSize = 16.sp)
    }
}

/**
 * Toggle-style button with an icon and a label. The enabled flag only chooses the look and the
 * text. It is not forwarded to DebouncedButton, so the button stays clickable in both states.
 */
@Composable
fun SwitchButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    onClick: () -> Unit = {},
) {
    val shape = RoundedCornerShape(12.dp)
    // containerColor is made transparent so the background modifier shows through. contentColor
    // picks the icon and text color by the same flag, R.color.FF333333 when enabled and white
    // otherwise.
    DebouncedButton(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .then(
                if (enabled) {
                    // enabled = true: a flat R.color.FFF6F6F6 fill with 12-percent corners,
                    // together with the R.string.open label below.
                    Modifier.background(
                        colorResource(id = R.color.FFF6F6F6),
                        RoundedCornerShape(percent = 12)
                    )
                } else {
                    // enabled = false: a horizontal gradient between two color resources, paired
                    // with white content and the R.string.close label.
                    Modifier.background(
                        Brush.horizontalGradient(
                            colors = listOf(
                                colorResource(id = R.color.FFFCB772),
                                colorResource(id = R.color.FFFF8730),
                            )
                        ), RoundedCornerShape(percent = 12)
                    )
                }
            ),
        colors = ButtonDefaults.buttonColors().copy(
            containerColor = Color.Transparent,
            contentColor = if (enabled) colorResource(id = R.color.FF333333)
            else colorResource(id = R.color.white),
        ),
        onClick = onClick,
        shape = shape,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_switch),
            contentDescription = "",
            modifier = Modifier.size(20.dp),
        )
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = stringResource(id = if (enabled) R.string.open else R.string.close),
            fontSize = 16.sp
        )
    }
}

/**
 * Calls TextButton directly, so unlike the other presets here its clicks are not debounced and
 * every tap reaches onClick.
 */
@Composable
fun GradientTextButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean = true,
    contentPadding: PaddingValues = ButtonDefaults.TextButtonContentPadding,
    text: String = "",
) {
    // When disabled, both gradient stops use the same color resource, so the fill is uniform. When
    // enabled, it blends into a second color. enabled is also passed to TextButton, so a disabled
    // button ignores taps.
    TextButton(
        onClick = onClick,
        enabled = enabled,
        shape = RoundedCornerShape(12.dp),
        contentPadding = contentPadding,
        modifier = modifier
            .height(48.dp)
            .fillMaxWidth()
            .background(
                brush = Brush.horizontalGradient(
                    colors = listOf(
                        colorResource(id = R.color.FFFCB772),
                        if (enabled) colorResource(id = R.color.FFFF8730)
                        else colorResource(id = R.color.FFFCB772),
                    )
                ),
                shape = RoundedCornerShape(percent = 12)
            ),
    ) {
        Text(text = text, color = colorResource(id = R.color.white), fontSize = 16.sp)
    }
}

/**
 * Gradient call-to-action with an image and a label. text defaults to the R.string.start_clean
 * resource, resolved in the caller's composition.
 */
@Composable
fun StartCleanButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    icon: Int = R.drawable.ic_start_clean,
    text: String = stringResource(id = R.string.start_clean)
){
    // Modifier order matters here. Height is set first and the 16 dp horizontal padding next, so
    // the gradient is drawn inside that inset rather than edge to edge. contentPadding is 0, so
    // the icon and the 13 sp text sit without the default button padding.
    DebouncedButton(
        modifier = modifier
            .height(48.dp)
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .background(
            Brush.horizontalGradient(
                colors = listOf(
                    colorResource(id = R.color.FFFCB772),
                    colorResource(id = R.color.FFFF8730)
                )
            ), RoundedCornerShape(12.dp)
        ),
        colors = ButtonDefaults.buttonColors().copy(
            containerColor = Color.Transparent
        ),
        shape = RoundedCornerShape(12.dp), onClick = onClick, contentPadding = PaddingValues(0.dp)
    ) {
        // icon goes straight to painterResource, so it must be a drawable resource id even though
        // the parameter is a plain Int.
        Image(painter = painterResource(id = icon), contentDescription = "")
        Spacer(modifier = Modifier.width(2.dp))
        Text(text = text, color = colorResource(id = R.color.white), fontSize = 13.sp)
    }
}

/**
 * 弹框顶部栏：左侧取消、中间标题、右侧确定。
 */
@Composable
fun DualButtonBar(
    title: String,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
) {
    // 50 dp white bar. weight(1f) gives the title all the width left after both buttons take their
    // natural size, so the centred title stays between them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .background(colorResource(R.color.white)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both buttons keep the DebouncedTextButton defaults apart from contentColor. Their
        // RowScope content lambdas come from DialogButtons.
        DebouncedTextButton(
            onClick = onCancel,
            colors = ButtonDefaults.textButtonColors(contentColor = colorResource(R.color.FF999999)),
            content = DialogButtons.cancelButton,
        )
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = colorResource(R.color.FF333333),
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
        )
        DebouncedTextButton(
            onClick = onConfirm,
            colors = ButtonDefaults.textButtonColors(contentColor = colorResource(R.color.FFFF8730)),
            content = DialogButtons.sureButton,
        )
    }
}

/**
 * The debounced Button under the name its callers use.
 */
@Composable
fun MyButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = ButtonDefaults.shape,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    content: @Composable RowScope.() -> Unit,
) {
    // Forwards shape as well as onClick, modifier and colors. delay stays at 1000 ms.
    DebouncedButton(onClick = onClick, modifier = modifier, shape = shape, colors = colors, content = content)
}

/**
 * The debounced TextButton under the name its callers use.
 */
@Composable
fun MyTextButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean = true,
    shape: Shape = ButtonDefaults.textShape,
    colors: ButtonColors = ButtonDefaults.textButtonColors(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable RowScope.() -> Unit,
) {
    // enabled and interactionSource are forwarded. elevation, border, contentPadding and delay
    // fall back to DebouncedTextButton's defaults.
    DebouncedTextButton(
        modifier = modifier,
        onClick = onClick,
        enabled = enabled,
        shape = shape,
        colors = colors,
        interactionSource = interactionSource,
        content = content,
    )
}

/**
 * 图标在上、文字在下的可点击项
 */
@Composable
fun ClickableIconLabel(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    title: String,
    onClick: () -> Unit,
) {
    // Click handling comes from the click modifier applied after the caller's modifier, so the
    // whole column, icon and title together, is the tap target.
    Column(
        modifier = modifier.click(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null contentDescription marks the 24 dp icon as decorative for accessibility, leaving
        // the title text to carry the meaning.
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(text = title, color = colorResource(R.color.FF333333), fontSize = 13.sp)
    }
}
