/*
 * Sets up the app's navigation host inside a scaffold whose drawer is AppDrawer. The nav
 * controller, the scaffold state and a coroutine scope are remembered for the composition and
 * shared by every route. Opening and closing the drawer are suspend calls, so they are launched in
 * that scope. The drawer learns the current route from the back stack. The article route builds an
 * ArticleViewModel from its postId argument and the container's repository.
 */
package norlavex.com.cn.demo.jetmao.ui

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.launch
import norlavex.com.cn.demo.jetmao.AppContainer
import norlavex.com.cn.demo.jetmao.ui.article.ArticleScreen
import norlavex.com.cn.demo.jetmao.ui.article.ArticleViewModel
import norlavex.com.cn.demo.jetmao.ui.home.HomeScreen
import norlavex.com.cn.demo.jetmao.ui.interests.InterestsScreen

/** The app: AppDrawer as the drawer, and navigation between home, 书签 and an article. */
@OptIn(ExperimentalAnimationApi::class, ExperimentalMaterialApi::class)
@Composable
fun JetnewsApp(appContainer: AppContainer) {
    MaterialTheme {
        val navController = rememberNavController()
        // Keyed on the controller, so the actions are built again only if the controller changes.
        val actions = remember(navController) { MainActions(navController) }
        val scaffoldState = rememberScaffoldState()
        val scope = rememberCoroutineScope()
        val openDrawer: () -> Unit = { scope.launch { scaffoldState.drawerState.open() } }
        val closeDrawer: () -> Unit = { scope.launch { scaffoldState.drawerState.close() } }
        val navigateToInterests: () -> Unit = { navController.navigate(MainDestinations.INTERESTS_ROUTE) }
        // Reading the back stack as state recomposes the drawer whenever the route changes. Before
        // the first entry exists, home is assumed.
        val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route ?: MainDestinations.HOME_ROUTE
        Scaffold(scaffoldState = scaffoldState, drawerContent = {
            AppDrawer(currentRoute, { navController.navigate(MainDestinations.HOME_ROUTE) }, navigateToInterests,
                actions.navigateToArticle, closeDrawer)
        }) {
            // No cross-fade: the article screen goes back as soon as it is composed, which must not
            // land in the middle of its entering transition.
            NavHost(navController, startDestination = MainDestinations.HOME_ROUTE,
                enterTransition = { EnterTransition.None }, exitTransition = { ExitTransition.None }) {
                composable(MainDestinations.HOME_ROUTE) { HomeScreen(actions.navigateToArticle, openDrawer) }
                composable(MainDestinations.INTERESTS_ROUTE) { InterestsScreen(actions.upPress) }
                composable("${MainDestinations.ARTICLE_ROUTE}/{postId}") { entry ->
                    val postId = entry.arguments?.getString("postId") ?: ""
                    // Keyed on the back stack entry, so each visit to an article gets its own view
                    // model, kept across recompositions of that visit.
                    val viewModel = remember(entry) { ArticleViewModel(postId, appContainer.postsRepository) }
                    // The article screen goes back as soon as it is composed: the step back waits for
                    // the composition to end.
                    ArticleScreen(closeDrawer, navigateToInterests, viewModel, openDrawer, { scope.launch { actions.upPress() } }, scaffoldState)
                }
            }
        }
    }
}
