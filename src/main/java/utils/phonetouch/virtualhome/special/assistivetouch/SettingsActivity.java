/*
 * List screen of quick-setting actions. onCreate builds ActionItem entries by pairing each string
 * in R.array.settings with the icon at the same index in icAction and an id of index plus 200,
 * shows them in a vertical RecyclerView, and registers itself for item clicks. A click posts a
 * SETTING_EVENT MessageEvent on EventBus with the position and that item's id, then closes the
 * screen.
 */
package utils.phonetouch.virtualhome.special.assistivetouch;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import utils.phonetouch.virtualhome.special.assistivetouch.adapter.SettingAdapter;
import utils.phonetouch.virtualhome.special.assistivetouch.adapter.model.ActionItem;
import utils.phonetouch.virtualhome.special.assistivetouch.bus.MessageEvent;

public class SettingsActivity extends AppCompatActivity implements SettingAdapter.OnItemClickListen {

    private RecyclerView recyclerView;
    private List<ActionItem> actionItems;
    private SettingAdapter adapter;

    /**
     * Order must match R.array.settings; initData indexes this array by each string's position, so
     * it needs at least as many entries as strings, nine here.
     */
    int[] icAction = {
            R.drawable.st_set_display,
            R.drawable.st_set_volume,
            R.drawable.st_set_rotation_off,
            R.drawable.st_set_bluetooth_off,
            R.drawable.st_set_wifi_on,
            R.drawable.st_set_gps_off,
            R.drawable.st_set_ringer_normal,
            R.drawable.st_set_air_plane_off,
            R.drawable.st_set_battery
    };
    int result = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.action_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.setting_title);

        // Runs before the adapter is created because the adapter receives actionItems.
        initData();

        recyclerView = findViewById(R.id.recycle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new SettingAdapter(this, actionItems);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListen(this);

    }

    private void initData() {
        actionItems = new ArrayList<>();
        String[] strings = getResources().getStringArray(R.array.settings);
        for (int i = 0; i < strings.length; i++) {
            // Ids start at 200: the first string gets 200, the fourth 203.
            actionItems.add(new ActionItem(i + 200, icAction[i], strings[i]));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(int position) {
        // With the list built in initData, the id is always the position plus 200.
        EventBus.getDefault().post(new MessageEvent("SETTING_EVENT", position, actionItems.get(position).getId()));
        // Closes right after posting, so the screen handles one selection per opening.
        finish();
    }

}
