// The screen of the ad network stand-ins' full-screen ads (Google Mobile Ads, and the others that
// use it): a plain placeholder that names the ad, with the ad's click area and its close button.
// It tells the ad's events to the stand-in that showed it.
package standin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public final class PlaceholderAdActivity extends Activity {
    public interface Events {
        void onShown();

        void onClicked();

        void onClosed();
    }

    private static final Map<Integer, Events> pending = new HashMap<>();
    private static int next = 1;

    /** The placeholder on screen now, if any (for tests and the stand-ins). */
    public static PlaceholderAdActivity current;

    private Events events;

    public static synchronized void show(Activity from, String label, Events events) {
        int id = next++;
        pending.put(id, events);
        Intent intent = new Intent(from, PlaceholderAdActivity.class)
                .putExtra("id", id)
                .putExtra("label", label);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        synchronized (PlaceholderAdActivity.class) {
            events = pending.remove(getIntent().getIntExtra("id", 0));
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.DKGRAY);
        TextView label = new TextView(this);
        label.setText("Ad (stand-in)\n" + getIntent().getStringExtra("label"));
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setOnClickListener(v -> {
            if (events != null) events.onClicked();
        });
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        layout.addView(label);
        layout.addView(close);
        setContentView(layout);
        current = this;
        if (events != null) events.onShown();
    }

    /** Clicks the ad. */
    public void click() {
        if (events != null) events.onClicked();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (current == this) current = null;
        if (events != null) {
            Events e = events;
            events = null;
            e.onClosed();
        }
    }
}
