/*
 * Shows a row of three images above a list, and choosing an image fills the list with demo
 * activities filed under one branch of a tree built from slash-separated labels. getData asks the
 * package manager for activities in a custom category and turns their labels into launch entries
 * or deduplicated browse entries for the level below a prefix. onItemSelected calls
 * updateVedioList, which points the shared path field at the chosen branch for a moment and then
 * restores it. onListItemClick passes a fixed text value to MainActivityKt based on the tapped
 * item's class name, then starts that item's intent.
 */
package norlavex.com.cn.demo;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.ViewSwitcher;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import norlavex.com.cn.demo.jetmao.ui.MainActivityKt;

public class SmartphoneAdemo extends ListActivity implements AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory {
    private ImageSwitcher mSwitcher;
    /**
     * Sorts entries by their "title" value with a Chinese-locale collator, so the order follows
     * that locale's collation rules rather than raw character codes.
     */
    private static final Comparator<Map> sDisplayNameComparator = new Comparator<Map>() {
        private final Collator collator = Collator.getInstance(Locale.CHINA);

        public int compare(Map map1, Map map2) {
            return collator.compare(map1.get("title"), map2.get("title"));
        }
    };
    /**
     * The three gallery images; their count sets the gallery size, and so the positions 0 to 2
     * that updateVedioList uses to index the sorted top-level entries.
     */
    private Integer[] mThumbIds = {
            R.drawable.jiaozhun,R.drawable.gongju,  R.drawable.youxi,
    };
    public List<Map> myListData;
    /**
     * The current label prefix. It is empty at the root and is only changed briefly inside
     * updateVedioList.
     */
    String path;
    public List<String> vedios = new ArrayList<String>();
    int MainPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_switcher_1);

        Intent intent = getIntent();
        // Browse intents built by browseIntent carry their prefix under this key; a launch without
        // the extra starts at the root.
        path = intent.getStringExtra("norlavex.com.cn.demo.Path");
        if (path == null) {
            path = "";
        }
        mSwitcher = findViewById(R.id.switcher);
        mSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,
                android.R.anim.fade_in));
        mSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
                android.R.anim.fade_out));

        Gallery g = findViewById(R.id.gallery);
        g.setAdapter(new ImageAdapter(this));
        g.setOnItemSelectedListener(this);

        updateVedioList(0);
    }

    /**
     * Builds the entries one level below prefix from labels such as "A/B/C". With prefix "" this
     * yields a browse entry "A". With prefix "A" it yields a browse entry whose path is "A/B".
     * With prefix "A/B" the depth 2 equals 3 - 1, so it yields a leaf entry "C" that launches the
     * activity.
     */
    protected List getData(String prefix) {
        List<Map> myData = new ArrayList<Map>();
        String[] temp = null;

        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory("android.intent.category.NORLAVEX_DEMO");

        PackageManager pm = getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(mainIntent, 0);

        // If the query gives no list, the result is an empty list.
        if (null == list) {
            return myData;
        }

        if (!prefix.equals("")) {
            temp = prefix.split("/");
        }
        int len = list.size();
        Map<String, Boolean> entries = new HashMap<String, Boolean>();
        for (int i = 0; i < len; i++) {
            ResolveInfo info = list.get(i);
            CharSequence labelCs = info.loadLabel(pm);
            // If an activity has no label, its class name is used as the label.
            String label = labelCs != null ? labelCs.toString() : info.activityInfo.name;

            // This is a plain string-prefix test, so prefix "A" also admits labels starting
            // "AB/...". For those labels, split gives a different segment at index temp.length.
            if (prefix.length() != 0 && !label.startsWith(prefix)) {
                continue;
            }

            String[] labelPath = label.split("/");

            String nextLabel = (temp == null ? labelPath[0] : labelPath[temp.length]);
            // The label is a leaf only when it has exactly one more segment than the prefix; any
            // deeper label becomes a browse entry for its next segment.
            if ((temp == null ? 0 : temp.length) == labelPath.length - 1) {
                addItem(
                        myData,
                        nextLabel,
                        activityIntent(
                                info.activityInfo.applicationInfo.packageName,
                                info.activityInfo.name),
                        info.activityInfo.icon);
            } else {
                // Several deeper labels can share the same next segment, so the entries map makes
                // sure each branch is added once, using the icon of the first activity that
                // reaches it.
                if (entries.get(nextLabel) == null) {
                    addItem(myData, nextLabel, browseIntent(prefix.equals("") ? nextLabel : (prefix + "/" + nextLabel)), info.activityInfo.icon);
                    entries.put(nextLabel, true);
                }
            }
        }

        Collections.sort(myData, sDisplayNameComparator);

        return myData;
    }

    /**
     * Builds an explicit intent that targets the resolved activity by package and class name.
     */
    protected Intent activityIntent(String pkg, String componentName) {
        Intent result = new Intent();
        result.setClassName(pkg, componentName);
        return result;
    }

    /**
     * Builds an intent that reopens this screen with the given path as the prefix extra read in
     * onCreate.
     */
    protected Intent browseIntent(String path) {
        Intent result = new Intent();
        result.setClass(this, SmartphoneAdemo.class);
        result.putExtra("norlavex.com.cn.demo.Path", path);

        return result;
    }

    protected void addItem(List<Map> data, String name, Intent intent, int itemImage) {
        Map<String, Object> temp = new HashMap<String, Object>();
        temp.put("title", name);
        temp.put("intent", intent);
        // The icon resource id that SimpleAdapter binds to item_image, next to "title", which is
        // bound to item_title.
        temp.put("ItemImage", itemImage);

        data.add(temp);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Map map = (Map) l.getItemAtPosition(position);
        Log.e("position", position + "");

        Intent intent2 = (Intent) map.get("intent");

        // intent1 keeps the tapped entry's intent, so the checks below still test its class name
        // after intent2 has been replaced.
        Intent intent1 = (Intent) map.get("intent");
        // Browse intents also have a component (this class), so getComponent is set for both kinds
        // of entry.
        if (intent2.getComponent().getClassName().contains("book")) {
            intent2 = activityIntent("norlavex.com.cn", "norlavex.com.cn.demo.jetmao.newsdaily.view.WebViewActivity");

            MainActivityKt.setOuttext("https://m.ppzuowen.com/book/");
        }

        // These checks can overlap and all run in order, so the last match wins. For example, a
        // class name containing "Fourteen" matches "Four" and then "Fourteen", and the second
        // call's value is the one kept.
        if (intent1.getComponent().getClassName().contains("One"))
            MainActivityKt.setOuttext("http://book.sbkk8.com/xiandai/laoshezuopinji/luotuoxiangzi/212957.html");
        if (intent1.getComponent().getClassName().contains("Two"))
            MainActivityKt.setOuttext("https://m.thn21.com/Article/chang/haidiniangwanli/1.html");
        if (intent1.getComponent().getClassName().contains("Three"))
            MainActivityKt.setOuttext("https://m.ppzuowen.com/book/diziguiyiwen/435102.html");
        if (intent1.getComponent().getClassName().contains("Four"))
            MainActivityKt.setOuttext("https://m.ppzuowen.com/book/zhonghuashangxiawuqiannian/8151.html");
        if (intent1.getComponent().getClassName().contains("Five"))
            MainActivityKt.setOuttext("https://m.ppzuowen.com/book/shijieshangxiawuqiannian/8779.html");
        if (intent1.getComponent().getClassName().contains("Six"))
            MainActivityKt.setOuttext("https://m.ppzuowen.com/book/yiqianlingyiyetonghuagushi/");
        if (intent1.getComponent().getClassName().contains("Serven"))
            MainActivityKt.setOuttext("http://www.newxue.com/xiaoshuo/141402645715099.html");
        if (intent1.getComponent().getClassName().contains("Eight"))
            MainActivityKt.setOuttext("https://m.ppzuowen.com/book/xiaofeixiabidepan/176708.html");
        if (intent1.getComponent().getClassName().contains("Nine"))
            MainActivityKt.setOuttext("https://m.ppzuowen.com/book/liulinfengsheng/9503.html");
        if (intent1.getComponent().getClassName().contains("Ten"))
            MainActivityKt.setOuttext("http://www.newxue.com/baike/12454043754803.html");
        if (intent1.getComponent().getClassName().contains("Eleven"))
            MainActivityKt.setOuttext("http://www.newxue.com/baike/12454027234683.html");
        if (intent1.getComponent().getClassName().contains("Twelve"))
            MainActivityKt.setOuttext("http://www.newxue.com/baike/12454202535044.html");
        if (intent1.getComponent().getClassName().contains("Thirteen"))
            MainActivityKt.setOuttext("http://www.newxue.com/baike/12454186994924.html");
        if (intent1.getComponent().getClassName().contains("Fourteen"))
            MainActivityKt.setOuttext("http://www.newxue.com/baike/12718077506322.html");
        if (intent1.getComponent().getClassName().contains("Fifteen"))
            MainActivityKt.setOuttext("https://m.ppzuowen.com/mingzhu/");
        if (intent1.getComponent().getClassName().contains("Sixteen"))
            MainActivityKt.setOuttext("https://m.ppzuowen.com/book/shanhaijing2/489959.html");
        if (intent1.getComponent().getClassName().contains("Serventeen"))
            MainActivityKt.setOuttext("https://m.ppzuowen.com/mingzhu/sufeideshijie/158518.html");


        // This starts either the entry's own intent or, for "book" classes, the replacement intent
        // built above.
        startActivity(intent2);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Left and right move focus to the gallery; up and down move it to the list.
        switch (keyCode) {

            /*The left or right arrow key. This can assume two roles:
                 Used to navigate between views in the user interface (arrow focus);
                 Used to seek backward or forward in media content, such as video or audio.
             */
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                Gallery g = findViewById(R.id.gallery);
                g.setFocusable(true);
                g.requestFocus();
                break;

            /*The up or down arrow key. This can assume two roles:
                Used to navigate between views in the user interface (arrow focus);
                Used to change the selected option in a pick‐list, such as a spinner.
             */
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                ListView lv = getListView();
                lv.setFocusable(true);
                lv.requestFocus();

                break;

            default:
                break;
        }
        // The key still reaches the default handling after focus has moved, so the focused view
        // can act on the same key press.
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public View getCurrentFocus() {
        return super.getCurrentFocus();
    }

    /**
     * Shows in the list the children of the pos-th sorted root entry. Because the path is restored
     * at the end, the next call again starts from the original level.
     */
    private void updateVedioList(int pos) {
        String tempPath = path;

        myListData = getData(path);
        // pos must be a valid index into the entries built for path; with a three-image gallery
        // this means at least three entries at that level.
        Map map = myListData.get(pos);
        Intent intent = (Intent) map.get("intent");
        path = intent.getStringExtra("norlavex.com.cn.demo.Path");

        // This is a second query, using the chosen entry's prefix, so the adapter shows the level
        // below that entry.
        SimpleAdapter adapter = new SimpleAdapter(this, getData(this.path),
                R.layout.list_item,
                new String[]{"title", "ItemImage"},
                new int[]{R.id.item_title, R.id.item_image});
        setListAdapter(adapter);

        ListView lv = getListView();
        lv.setTextFilterEnabled(true);
        // Restoring the saved prefix keeps getData's starting level fixed across gallery
        // selections.
        path = tempPath;
        myListData.clear();
    }

    public class ImageAdapter extends BaseAdapter {
        private Context mContext;

        public ImageAdapter(Context c) {
            mContext = c;
        }

        public float getAlpha(boolean focused, int offset) {
            // Opacity falls by 0.2 for each step away from the centre and never goes below 0.2.
            // For example, offset 2 gives 0.6, and offset 5 gives max(0.2, 0.0), which is 0.2.
            return Math.max(0.2f, 1.0f - (0.2f * Math.abs(offset)));
        }

        public float getScale(boolean focused, int offset) {
            // Returns 1.0 for the centred item and 0.6 for any other offset.
            return Math.max(0.0f, offset == 0 ? 1.0f : 0.6f);
        }

        public int getCount() {
            return mThumbIds.length;
        }

        public Object getItem(int position) {
            // Both the item and its id are just the position.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * A new framed ImageView is made on every call; convertView is not reused.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            ImageView i = new ImageView(mContext);
            i.setImageResource(mThumbIds[position]);
            i.setAdjustViewBounds(true);
            i.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            i.setBackgroundResource(android.R.drawable.picture_frame);
            return i;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        updateVedioList(position);
        // Records the gallery index after the list has been rebuilt for it.
        MainPosition = position;
    }

    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Builds a view with a black background that fills its parent and fits its image in the centre
     * without cropping.
     */
    public View makeView() {
        ImageView i = new ImageView(this);
        i.setBackgroundColor(Color.BLACK);
        i.setScaleType(ImageView.ScaleType.FIT_CENTER);
        i.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return i;
    }
}
