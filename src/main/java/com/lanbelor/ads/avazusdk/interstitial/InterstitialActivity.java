/*
 * Full-screen screen that shows one interstitial ad from the SimpleAdData in its launch intent and
 * reports what the user does by local broadcast. onCreate reads the data and a broadcast
 * identifier from the intent, wires the click handlers, builds the views with populateViews and
 * announces SHOW. finish announces CLOSE. A tap on the background or on the action button opens
 * the click URL and announces CLICK. Every broadcast carries the identifier passed in at launch,
 * so receivers can tell which launch an event came from.
 */
package com.lanbelor.ads.avazusdk.interstitial;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanbelor.ads.avazusdk.R;
import com.lanbelor.ads.avazusdk.data.SimpleAdData;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.content.ContextCompat;
import app.core.ContextHolder;
import app.core.InterstitialPicFragment;
import app.core.InterstitialTextFragment;
import app.core.CommonUtils;
import app.core.ImageOptions;
import app.core.ViewTouchListener;

public class InterstitialActivity extends AppCompatActivity implements View.OnClickListener
{
     public static final int DEFAULT_CODE = 0;
     public String broadcastIdentifier;
     public FrameLayout rootLayout;
     public ImageView bgImage;
     public ImageView closeImage;
     public TextView actionButton;
     public SimpleAdData adData;
     public InterstitialActivity() { }
     @Override
     public final void onCreate(Bundle savedInstanceState)
     {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.activity_interstitial);
          // Both extras use the keys InterstitialAd writes when it starts this activity. adData is
          // dereferenced in populateViews, so the screen relies on KEY_DATA being present.
          adData = getIntent().getParcelableExtra("KEY_DATA");
          broadcastIdentifier = getIntent().getStringExtra("KEY_BROADCAST_IDENTIFIER");
          rootLayout = findViewById(R.id.rootView);
          bgImage = findViewById(R.id.bgView);
          closeImage = findViewById(R.id.closeView);
          actionButton = findViewById(R.id.actionView);
          rootLayout.setOnClickListener(this);
          closeImage.setOnClickListener(this);
          actionButton.setOnClickListener(this);
          closeImage.setOnTouchListener(new ViewTouchListener(this, 0));
          // The views must be looked up before populateViews runs, because it writes to
          // actionButton and bgImage.
          populateViews();
          broadcastAction(InterstitialAd.ACTION_INTERSTITIAL_SHOW);
     }
     @Override
     public final void onNewIntent(Intent intent)
     {
          super.onNewIntent(intent);
          // Rebuilds the views from the adData field set in onCreate. The replace in populateViews
          // swaps the fragment rather than adding a second one.
          populateViews();
     }
     @Override
     public final void finish()
     {
          // CLOSE is sent after the normal finish, so every explicit finish call, the close
          // button's included, reports it.
          super.finish();
          broadcastAction(InterstitialAd.ACTION_INTERSTITIAL_CLOSE);
     }
     public final void broadcastAction(String action)
     {
          final Intent intent = new Intent(action);
          // Tags each event with the identifier the launching InterstitialAd put in the intent.
          intent.putExtra(InterstitialAd.BROADCAST_IDENTIFIER_KEY, broadcastIdentifier);
          LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
     }
     public final void populateViews()
     {
          actionButton.setText(this.adData.getActionText());
          Fragment fragment;
          // Picture ads get a blue button with white text over a picture background. Text-only ads
          // get a white button with black text over a solid color.
          if(this.adData.hasPic())
          {
               actionButton.setBackgroundResource(R.drawable.bg_btn_blue_selector);
               actionButton.setTextColor(ContextCompat.getColor(this, R.color.white));
               final String largePic = this.adData.getAdLargePic();
               // With no large picture, the small picture is drawn behind the ad, blurred with
               // radius 25 at sampling 1.
               if(TextUtils.isEmpty(largePic))
               {
                    final ImageOptions options = new ImageOptions();
                    options.blurRadius = 25;
                    options.sampling = 1;
                    options.flags |= 8;
                    ContextHolder.loadImageWithOptions(this, this.bgImage, this.adData.getAdSmallPic(), options);
               }
               else
               {
                    largePic.toLowerCase().endsWith(".gif");
                    ContextHolder.loadImage(this, this.bgImage, largePic);
               }
               // Both branches hand the same adData to the fragment under KEY_DATA so it can draw
               // the ad body.
               final Bundle bundle = new Bundle();
               bundle.putParcelable("KEY_DATA", this.adData);
               fragment = new InterstitialPicFragment();
               fragment.setArguments(bundle);
          }
          else
          {
               actionButton.setBackgroundResource(R.drawable.bg_btn_white_selector);
               actionButton.setTextColor(ContextCompat.getColor(this, R.color.black));
               bgImage.setBackgroundColor(-14341074);
               final Bundle bundle = new Bundle();
               bundle.putParcelable("KEY_DATA", this.adData);
               fragment = new InterstitialTextFragment();
               fragment.setArguments(bundle);
          }
          final FragmentManager supportFragmentManager = getSupportFragmentManager();
          final FragmentTransaction transaction = supportFragmentManager.beginTransaction();
          final int containerView = R.id.containerView;
          if(containerView == 0)
          {
               throw new IllegalArgumentException("Must use non-zero containerViewId");
          }
          // replace removes whatever fragment the container already holds, so repeated
          // populateViews calls leave exactly one.
          transaction.replace(containerView, fragment, null);
          transaction.commit();
     }
     @Override
     public void onClick(View view)
     {
          // The close icon only finishes. Root and action taps open the click URL first, then
          // report CLICK, and the screen stays open.
          if(view.getId() == R.id.closeView)
          {
               finish();
          }
          else if(view.getId() == R.id.rootView || view.getId() == R.id.actionView)
          {
               CommonUtils.openInBrowser(this, this.adData.getClickUrl());
               broadcastAction(InterstitialAd.ACTION_INTERSTITIAL_CLICK);
          }
     }
}
