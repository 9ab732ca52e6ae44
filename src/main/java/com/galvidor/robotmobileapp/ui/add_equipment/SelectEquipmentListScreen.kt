/*
 * Shows a pull-to-refresh list of equipment types under a title bar whose back action navigates
 * up. Each row is a card with a cropped image and a name. The screen takes its view model from the
 * composition's owner and collects its state flow, so each new state recomposes the scaffold and
 * the list. Pulling to refresh calls the view model's loader, and tapping a row opens the
 * add-equipment route through the shared navigator.
 */
package com.galvidor.robotmobileapp.ui.add_equipment

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.galvidor.bean.EquipmentDetail
import com.galvidor.componts.ActionTitleBar
import com.galvidor.componts.ScreenScaffold
import com.galvidor.pocketDoni.R
import com.galvidor.refresh.SwipeRefresh
import com.galvidor.navigation.Navigator

@Composable
fun SelectEquipmentListScreen() {
    // viewModel() returns the instance held by the current ViewModelStoreOwner, so the same view
    // model and its state survive recomposition.
    val viewModel = viewModel<EquipmentViewModel>()
    // Collection pauses while the lifecycle is below STARTED, so updates that arrive in the
    // background do not recompose the screen.
    val uiState = viewModel.getUiState().collectAsStateWithLifecycle()

    // isLoading drives both the scaffold's loading indicator and the list's autoLoad. finishing
    // starts as true in EquipmentUiState and is passed as loadCompleted. Only pull-to-refresh
    // triggers a reload here, through loadEquipList(true).
    ScreenScaffold(
        topBar = {
            ActionTitleBar(
                onClick = {
                    Navigator.navigateUp()
                },
                title = stringResource(R.string.choose_equipment_type),
            )
        },
        isLoading = uiState.value.isLoading,
        content = { innerPadding ->
            val equipList = uiState.value.equipList
            val isRefreshing = uiState.value.refreshing
            val isLoading = uiState.value.isLoading
            val isFinishing = uiState.value.finishing
            SwipeRefresh (
                items = equipList,
                refreshing = isRefreshing,
                autoLoad = isLoading,
                loadCompleted = isFinishing,
                onRefresh = {
                    viewModel.loadEquipList(true)
                },
                onLoad = {

                },
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(id = R.color.F7F7F7)),
                contentPadding = PaddingValues(top = 10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                itemContent = { index, item ->
                    Spacer(modifier = Modifier.height(10.dp))
                    EquipmentItem(item) {
                        // Every row opens the same add-equipment route, and the id passed to
                        // onCheck is not read here.
                        Navigator.navigateTo(com.galvidor.navigation.AddEquipmentRoute.path)
                    }
                },
            )
        },
    )
}

/**
 * Renders one 96 dp white rounded card and passes the item's id to onCheck when any part of the
 * row is tapped.
 */
@Composable
fun EquipmentItem(item: EquipmentDetail, onCheck: (id: Int) -> Unit) {
    // Padding comes before the background, so the white card is inset 16 dp on each side instead
    // of filling the full width.
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .height(96.dp)
            .fillMaxWidth()
            .background(
                color = colorResource(id = R.color.white),
                shape = RoundedCornerShape(12.dp)
            )
            .clickable { onCheck(item.id) },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Loads the image asynchronously from item.url and crops it to fill an 80 dp square. It
        // has no content description, so accessibility services skip it.
        AsyncImage(
            model = item.url,
            contentDescription = null,
            modifier = Modifier.size(80.dp),
            contentScale = ContentScale.Crop,
        )

        // Keeps a 16 dp gap between the image and the name.
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = item.name,
            color = colorResource(id = R.color.FF333333),
            fontSize = 16.sp,
        )
    }
}
