package norlavex.com.cn.demo.jetmao.ui.article

// Pads the modifier by the navigation bar insets on the selected edges (never the top): the same
// padding as the bottom bar's, so one class serves both names.
internal typealias ArticleScreenNavigationBarsPadding = ArticleScreenBottomBarNavigationBarsPadding
