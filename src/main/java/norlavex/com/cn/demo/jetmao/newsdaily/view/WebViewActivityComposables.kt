/*
 * Holds composable lambdas for a web view screen: one fixed prompt text and four Material filled
 * icons tinted red. Callers invoke them inside their own composition. Because each is an internal
 * var, code in the same module can swap a lambda, and every later caller then draws the
 * replacement.
 */
package norlavex.com.cn.demo.jetmao.newsdaily.view

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.SpeakerPhone
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import norlavex.com.cn.demo.R

/** The web reader's hint text and red icons, each built once. */
object WebViewActivityComposables {
  /**
   * The text is a hard-coded literal, not a string resource, so it does not change with the device
   * locale.
   */
  internal var pasteHint: @Composable () -> Unit = {
    Text("粘贴需朗读的中文。")
  }

  /**
   * A null content description leaves this icon unlabeled for accessibility services, as with the
   * cancel and speaker icons.
   */
  internal var backIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.ArrowBack, null, tint = Color.Red)
  }

  internal var cancelIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.Cancel, null, tint = Color.Red)
  }

  /**
   * stringResource resolves during composition, so the label follows the current configuration.
   */
  internal var shareIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.Share, stringResource(R.string.cd_share), tint = Color.Red)
  }

  internal var speakerIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.SpeakerPhone, null, tint = Color.Red)
  }
}
