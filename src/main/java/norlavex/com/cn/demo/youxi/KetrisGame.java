/*
 * Builds a full-screen title menu as a list of three localized entries and maps a tap on each
 * entry to an action. The start and intro entries launch implicit intents named by the action
 * strings. Each action must resolve to an activity, or startActivity throws. The sound helper is
 * initialized here, before the menu can start a game that plays sounds.
 */
package norlavex.com.cn.demo.youxi;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import norlavex.com.cn.demo.R;
import norlavex.com.cn.demo.youxi.keris.utils.SoundUtil;

public class KetrisGame extends ListActivity {
  public static final String VIEW_INTRO = "norlavex.com.cn.demo.youxi.VIEW_INTRO";
  public static final String PLAY_KERIS_GAME =
      "norlavex.com.cn.demo.youxi.PLAY_KERIS_GAME";
  public static final int RC_VIEW_INTRO = 1;
  public static final int RC_PLAY_KERIS_GAME = 2;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    
    List<String> values = new ArrayList<String>();
    values.add(getResources().getString(R.string.main_menu_startGame));
    values.add(getResources().getString(R.string.main_menu_introGame));
    values.add(getResources().getString(R.string.main_menu_exitGame));
    
    // Initialized before the list is shown, so the game screen opened from it can play sounds.
    SoundUtil.INSTANCE.init(this);

    setListAdapter(new ArrayAdapter<String>(this, R.layout.main_menu, values));
  }

  @Override
  protected void onListItemClick(ListView l, View v, int position, long id) {
    super.onListItemClick(l, v, position, id);
    // Positions follow the order the entries were added: 0 start, 1 intro, 2 exit.
    if (position == 1) {
      startActivity(new Intent(VIEW_INTRO));
    } else if (position == 2) {
      finish();
    } else if (position == 0) {
      startActivity(new Intent(PLAY_KERIS_GAME));
    }
  }
}
