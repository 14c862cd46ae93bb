/*
 * Screen for choosing, previewing and clearing the JSON test config. onCreate builds the layout in
 * code, attaches three buttons to ButtonClickListener, and opens the system document picker when
 * test mode is not yet enabled. The picked file comes back to onActivityResult, which saves its
 * path and name through ViewFinder and then shows or refreshes the preview fragment. onStart also
 * calls showPreviewFragment, so each start shows or refreshes the preview.
 */
package com.lanbelor.ads.test.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanbelor.ads.test.TestManagerImpl;

import java.io.IOException;

import app.core.ButtonClickListener;
import app.core.CloudConfigStore;
import app.core.PreviewConfigFragment;
import app.core.ViewFinder;

public class TestConfigActivity extends AppCompatActivity {

    /**
     * Null until the first showPreviewFragment call; after that the same fragment is refreshed,
     * never added again.
     */
    public PreviewConfigFragment previewFragment;

    public Button reselectConfigButton;

    public Button clearConfigButton;

    public Button helpButton;

    /**
     * Generated once when the class loads and given to the root FrameLayout, which doubles as the
     * fragment container.
     */
    public static final int containerId = View.generateViewId();

    public static final int themeColor = Color.parseColor("#9b95c9");

    /**
     * Adds the fragment on the first call and makes it the primary navigation fragment; later
     * calls, from onStart or after a file is picked, only refresh it.
     */
    public final void showPreviewFragment() {
        if (previewFragment == null) {
            previewFragment = new PreviewConfigFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(containerId, previewFragment, "PreviewConfigFragment");
            transaction.setPrimaryNavigationFragment(previewFragment);
            transaction.commit();
        } else {
            previewFragment.refresh();
        }
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Request code 32 is the one used when onCreate launches the document picker; other codes
        // and cancelled picks are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 32) {
            if (resultData != null && resultData.getData() != null) {
                Uri uri = resultData.getData();
                try {
                    // The display name comes from CloudConfigStore and the path from the URI
                    // itself; both are handed to ViewFinder.saveConfig.
                    String filename = CloudConfigStore.getFileName(this, uri);
                    String filePath = uri.getPath();
                    ViewFinder.saveConfig(this, filePath, filename);

                } catch (IOException e) {
                    e.printStackTrace();
                    String msg = e.getMessage();
                    Log.e("TestConfig ---->>>>" + "get_file", msg);
                }
                uri.toString();
                // Runs even when the save threw, since the catch only logs.
                showPreviewFragment();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Saved fragment state is not restored: the container id is generated per process, and
        // onStart adds the preview fragment again.
        super.onCreate(null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        FrameLayout layout = new FrameLayout(this);
        layout.setId(containerId);
        this.clearConfigButton = new Button(this);
        this.helpButton = new Button(this);
        this.reselectConfigButton = new Button(this);

        this.reselectConfigButton.setText("重选配置");
        this.reselectConfigButton.setTextColor(Color.WHITE);
        this.reselectConfigButton.setBackgroundColor(themeColor);

        this.clearConfigButton.setText("清除配置");
        this.clearConfigButton.setBackgroundColor(themeColor);
        this.clearConfigButton.setTextColor(Color.WHITE);

        this.helpButton.setText("查看帮助文档");
        this.helpButton.setBackgroundColor(themeColor);
        this.helpButton.setTextColor(Color.WHITE);

        // The three buttons share the bottom-right corner and are stacked by bottom margin: clear
        // at 20 px, help at 200 px and reselect at 380 px, each with a 30 px right margin.
        FrameLayout.LayoutParams buttonCloseParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonCloseParams.gravity = Gravity.END | Gravity.BOTTOM;
        buttonCloseParams.setMargins(0, 0, 30, 20);

        FrameLayout.LayoutParams buttonHelpParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonHelpParams.gravity = Gravity.END | Gravity.BOTTOM;
        buttonHelpParams.setMargins(0, 0, 30, 200);

        FrameLayout.LayoutParams createLoaderButtonParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        createLoaderButtonParams.gravity = Gravity.END | Gravity.BOTTOM;
        createLoaderButtonParams.setMargins(0, 0, 30, 380);

        // Hint text centred in the same FrameLayout that later holds the preview fragment.
        TextView empty = new TextView(this);
        empty.setText("未选中配置，请点击「重选配置」选择配置\n或「清除配置」退出测试模式");
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER;
        layout.addView(empty, textParams);

        layout.addView(this.clearConfigButton, buttonCloseParams);
        layout.addView(this.helpButton, buttonHelpParams);
        layout.addView(this.reselectConfigButton, createLoaderButtonParams);

        setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Each button gets a ButtonClickListener with this activity and its own index: 0 for
        // clear, 1 for help, 2 for reselect.
        this.clearConfigButton.setOnClickListener(new ButtonClickListener(this, 0));

        this.helpButton.setOnClickListener(new ButtonClickListener(this, 1));

        this.reselectConfigButton.setOnClickListener(new ButtonClickListener(this, 2));

        // With no saved path and content, the picker opens at once, limited to openable JSON
        // documents; its result returns with request code 32.
        if (!TestManagerImpl.getInnerInstance().isEnableTestMode()) {
            Intent libraryFileIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            libraryFileIntent.addCategory(Intent.CATEGORY_OPENABLE);
            libraryFileIntent.setType("application/json");
            startActivityForResult(libraryFileIntent, 32);
            Toast.makeText(this, "请点击选择您的测试配置", Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public final void onStart() {
        super.onStart();
        // Showing the preview here means a recreated or restarted activity gets the fragment even
        // though onCreate discards saved state.
        showPreviewFragment();
    }
}
