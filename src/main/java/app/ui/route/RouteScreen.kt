/*
 * Decides the start screen from the stored user: login when no user id is stored, otherwise main.
 */
package app.ui.route

import androidx.compose.runtime.Composable
import com.galvidor.base.database.DbHelper
import com.galvidor.bean.User
import com.galvidor.navigation.LoginRoute
import com.galvidor.navigation.MainRoute
import com.galvidor.navigation.Navigator

/**
 * 读取用户信息后根据登录状态跳转页面
 */
@Composable
fun RouteContent() {
    // The navigation happens in the DbHelper callback, not during composition.
    DbHelper.getUserCallback(::navigateByUser)
}

/**
 * 获取用户登录状态跳转页面
 */
fun navigateByUser(user: User) {
    // An empty or whitespace-only user id counts as logged out.
    if (user.userid.isBlank()) {
        Navigator.popTo(LoginRoute.path)
    } else {
        Navigator.popTo(MainRoute.path)
    }
}
