package norlavex.com.cn.demo.jetmao.ui

import android.util.Log
import androidx.navigation.NavHostController

/**
 * Functions used for navigation within the app.
 */
class MainActions(navController: NavHostController) {
    /**
     * Navigates to an article and saves the navigation event into the back stack
     */

    val navigateToArticle: (String) -> Unit = { postId: String ->
        navController
            .navigate("post/$postId")
    }

    /**
     * Navigates "up" the back stack
     */
    val upPress: () -> Unit = {
        Log.e("MainActions Tag","upPress")
        navController.navigateUp()
    }
}
