/*
 * Builds a help-center screen in Compose from a search field, a row of four document categories,
 * and a pull-to-refresh list of common questions. HelpCenterContent holds no list data of its own:
 * the caller supplies the questions and loading flags, and gets back search text, a category's
 * type number, and refresh or load-more requests through callbacks. DocumentTypeRow lays out four
 * DocumentTypeItem tiles that report their category, and QuestionList hands paging state to
 * SwipeRefresh. QuestionItem and DocumentTypeItem each keep a last-click time so that taps less
 * than a second apart trigger their callback only once.
 */
package com.galvidor.common.help

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galvidor.base.R
import com.galvidor.bean.DocumentType
import com.galvidor.bean.UserGuideBean
import com.galvidor.componts.SearchBorderedTextField
import com.galvidor.componts.alignedBodyText
import com.galvidor.componts.titleText
import com.galvidor.refresh.SwipeRefresh

@Composable
fun HelpCenterContent(
    questionList: List<UserGuideBean>,
    isRefreshing: Boolean,
    hasMore: Boolean,
    isLoading: Boolean,
    onRefresh: () -> Unit,
    onLoad: () -> Unit,
    toQuestionList: (Int) -> Unit,
    onSearchList: (String) -> Unit
) {
    // The typed query lives only in this composition; it is read when the keyboard's search action
    // fires, not on each keystroke.
    val searchText = remember { mutableStateOf("") }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        horizontalAlignment = Alignment.Start
    ) {
        SearchBorderedTextField(
            value = searchText.value,
            onValueChange = { searchText.value = it },
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .height(48.dp),
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Search
            ),
            keyboardActions = KeyboardActions(
                onSearch = {
                    if (searchText.value.isNotEmpty()) {
                        // Only non-empty text is sent, so pressing search on an empty field does
                        // nothing, while text made only of spaces is still passed on.
                        onSearchList(searchText.value)
                    }
                }
            ))

        Spacer(modifier = Modifier.height(8.dp))
        // The row's Int is the chosen category's type value, forwarded unchanged to the caller.
        DocumentTypeRow(
            onClick =
                toQuestionList
        )
        // A 24dp gap is followed by a full-width 16dp band in a grey colour, which separates the
        // categories from the question list.
        Spacer(modifier = Modifier.height(24.dp))
        Spacer(
            modifier = Modifier
                .height(16.dp)
                .fillMaxWidth()
                .background(colorResource(R.color.F7F7F7))
        )
        alignedBodyText(
            modifier = Modifier.padding(16.dp),
            text = stringResource(R.string.normal_question)
        )
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = colorResource(id = R.color.FFF2F2F2)
        )
        // The indicator flag is fixed to false here, so this screen never asks SwipeRefresh to
        // show its load-more footer.
        QuestionList(
            questionList = questionList,
            isRefreshing = isRefreshing,
            hasMore = hasMore,
            isLoading = isLoading,
            showIndicator = false,
            onRefresh = onRefresh,
            onLoad = onLoad
        )
    }
}

@Composable
fun QuestionList(
    questionList: List<UserGuideBean>,
    isRefreshing: Boolean,
    hasMore: Boolean,
    isLoading: Boolean,
    showIndicator: Boolean,
    onRefresh: () -> Unit,
    onLoad: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Load-more is only enabled while hasMore is true, and a load counts as finished when
    // isLoading is false. Items are keyed by their list position, not by any field of the bean,
    // and their content comes from HelpCenterComposableSingletons.
    SwipeRefresh(
        items = questionList,
        refreshing = isRefreshing,
        autoLoad = hasMore,
        loadCompleted = !isLoading,
        showLoadMore = showIndicator,
        onRefresh = onRefresh,
        onLoad = onLoad,
        modifier = modifier.navigationBarsPadding(),
        key = { index, _ ->
            index
        },
        itemContent = HelpCenterComposableSingletons.`lambda-1`
    )
}

@Composable
fun QuestionItem(userGuideBean: UserGuideBean, toQuestionDetail: () -> Unit) {
    // Time of the last accepted click, used to ignore clicks within one second
    val lastClickTime = remember { mutableLongStateOf(1L) }
    // The tap ignores repeats: lastClickTime starts at 1, so the first real tap always passes. For
    // example, a tap at 5000 ms is accepted and stored, a tap at 5600 fails because 4600 is less
    // than 5000, and a tap at 6000 passes because 5000 >= 5000.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(horizontal = 16.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - 1000 >= lastClickTime.longValue) {
                        toQuestionDetail()
                        // The time is stored only after an accepted tap, so ignored taps do not
                        // push the one-second window forward.
                        lastClickTime.longValue = currentTimeMillis
                    }
                }
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The leading icon depends on the bean's content type, so different kinds of guide show
        // different icons.
        Image(
            painter = painterResource(id = userGuideBean.contentTypeEnum.iconRes),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 8.dp)
                .size(20.dp)
        )
        titleText(text = userGuideBean.title)
        // The weighted spacer takes all leftover width, which pushes the arrow to the row's end
        // whatever the title length.
        Spacer(modifier = Modifier.weight(1f))
        Icon(
            modifier = Modifier.size(8.dp),
            painter = painterResource(id = R.drawable.ic_arrow_to),
            contentDescription = null,
            tint = colorResource(R.color.FF666666)
        )
    }
}

@Composable
fun DocumentTypeRow(onClick: (Int) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // One weight(1f) modifier is shared by all four tiles, so they split equally the width
        // left after the three 12dp spacers.
        val itemModifier = Modifier.weight(1f)
        DocumentTypeItem(
            modifier = itemModifier,
            iconRes = R.mipmap.ic_help_center_production,
            documentType = DocumentType.ProductIntroduction,
            onClick = onClick
        )
        Spacer(modifier = Modifier.width(12.dp))
        DocumentTypeItem(
            modifier = itemModifier,
            iconRes = R.mipmap.ic_help_center_operation_usage,
            documentType = DocumentType.OperationUsage,
            onClick = onClick
        )
        Spacer(modifier = Modifier.width(12.dp))
        DocumentTypeItem(
            modifier = itemModifier,
            iconRes = R.mipmap.ic_help_center_daily_manage,
            documentType = DocumentType.DailyCare,
            onClick = onClick
        )
        Spacer(modifier = Modifier.width(12.dp))
        DocumentTypeItem(
            modifier = itemModifier,
            iconRes = R.mipmap.ic_help_center_troubleshooting,
            documentType = DocumentType.Troubleshooting,
            onClick = onClick
        )

    }
}


@Composable
fun DocumentTypeItem(
    modifier: Modifier,
    iconRes: Int,
    documentType: DocumentType,
    onClick: (Int) -> Unit
) {
    // Time of the last accepted click, used to ignore clicks within one second
    val lastClickTime = remember { mutableLongStateOf(1L) }
    // Taps use the same one-second filter as QuestionItem, and each tile keeps its own
    // lastClickTime. Quick taps on two different tiles are therefore not filtered against each
    // other.
    Column(
        modifier = modifier
            .wrapContentHeight()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - 1000 >= lastClickTime.longValue) {
                        // The category's type number is reported rather than the enum itself,
                        // which is why callers take an Int.
                        onClick(documentType.type)
                        lastClickTime.longValue = currentTimeMillis
                    }
                }
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(
                id = iconRes
            ),
            contentDescription = null,
            modifier = Modifier.size(40.dp)
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Titles are centred and cut off with an ellipsis after two lines, so a long label cannot
        // make one tile taller than the others by more than two lines.
        titleText(
            text = documentType.desContent,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}
