/*
 * A linear layout that inflates the boot-done message layout into itself and fills in its message
 * text. Tapping anywhere on it asks the shared TouchView instance to run showBootDoneOK. Both
 * constructors go through the same init.
 */
package utils.phonetouch.virtualhome.special.assistivetouch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import utils.phonetouch.virtualhome.special.assistivetouch.R;

public class BootDoneView extends LinearLayout {
    private static final String TAG = "BootDoneView";
    private Context context;
    private View root;

    public BootDoneView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BootDoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // With this view passed as parent, inflate attaches the layout and returns this view, so
        // the click listener covers the whole view.
        root = inflate(context, R.layout.boot_done_layout, this);
        root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TouchView.getInstance(context).showBootDoneOK();
            }
        });
        TextView message = root.findViewById(R.id.message);
        // The fixed string is passed as the format argument of the boot_done_message resource.
        message.setText(context.getString(R.string.boot_done_message, "643"));
    }
}
