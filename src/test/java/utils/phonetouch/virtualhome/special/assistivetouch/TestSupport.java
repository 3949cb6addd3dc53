package utils.phonetouch.virtualhome.special.assistivetouch;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import utils.phonetouch.virtualhome.special.assistivetouch.bus.MessageEvent;

/**
 * What the tests share: a user's touches, and a listener that records what is posted on the bus.
 */
public class TestSupport {

    /** The windows on screen, once the main looper has run what is due. */
    public static List<View> windows() {
        shadowOf(Looper.getMainLooper()).idle();
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    /** The cell at position of a panel's grid. */
    public static View cell(View panel, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = panel.findViewById(R.id.recycle);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Touches a TickSeekBar at its far end (or start), as a user's tap-seek there. */
    public static void slide(View tickSeekBar, boolean toEnd) {
        View bar = ((ViewGroup) tickSeekBar).getChildAt(0);
        float x = toEnd ? bar.getWidth() + 50 : -50;
        touch(bar, MotionEvent.ACTION_DOWN, x, 1);
        touch(bar, MotionEvent.ACTION_UP, x, 1);
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Records every MessageEvent posted from its making until stop. */
    public static class Events {
        public final List<MessageEvent> posted = new ArrayList<>();

        public Events() {
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void onEvent(MessageEvent event) {
            posted.add(event);
        }

        /** Stops recording and gives the messages posted. */
        public List<String> stop() {
            List<String> messages = new ArrayList<>();
            for (MessageEvent event : posted) {
                messages.add(event.message);
            }
            EventBus.getDefault().unregister(this);
            return messages;
        }
    }
}
