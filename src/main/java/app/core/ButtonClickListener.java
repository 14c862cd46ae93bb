package app.core;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elteren.news.radar.R;
import com.lanbelor.ads.test.ui.TestConfigActivity;

/**
 * One listener class serves the three buttons of the ad SDK's test config screen: action 0 clears
 * the saved config (leaving test mode), 1 opens the help page, 2 picks another config file (the
 * document picker, whose result comes back to the screen with code 32).
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int action;
    public final TestConfigActivity host;

    public ButtonClickListener(TestConfigActivity host, int i) {
        this.action = i;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                WeatherUtils.getPreferencesEditor(host).remove("test_config_json_path").remove("test_config_content").apply();
                host.showPreviewFragment();
                return;
            case 1:
                host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(host.getString(R.string.ad_test_help_url))));
                return;
            default:
                Intent picker = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                picker.addCategory(Intent.CATEGORY_OPENABLE);
                picker.setType("application/json");
                host.startActivityForResult(picker, 32);
                return;
        }
    }
}
