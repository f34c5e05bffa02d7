package com.torletor.chat.android.messenger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torletor.chat.android.messenger.ads.internal.holder.report.AdManager;
import com.torletor.chat.android.messenger.ads.internal.service.AdCacheService;

/**
 * A grid of sites. Tapping a cell opens that site in FreeAppActivity, after an interstitial when
 * one is shown.
 */
public class FreeAppNavigationActivity extends BaseActivity {

  /**
   * logos, urls and names are parallel arrays: index i in each describes the same cell. getCount
   * uses names.length, so all three must have the same length, currently 48. The trailing numbers
   * mark 1-based positions.
   */
  public static final int[] logos = new int[]{
    R.mipmap.fp_facebook,
    R.mipmap.fp_twitter,
    R.mipmap.fp_instagram,
    R.mipmap.fp_snapchat,
    R.mipmap.fp_dailymotion, //5
    R.mipmap.fp_vk,
    R.mipmap.fp_pinterest,
    R.mipmap.fp_outlook,
    R.mipmap.fp_google_mail,
    R.mipmap.fp_quora, //10
    R.mipmap.fp_yahoo,
    R.mipmap.fp_aol,
    R.mipmap.fp_yandex,
    R.mipmap.fp_vine,
    R.mipmap.fp_badoo, //15
    R.mipmap.fp_flickr,
    R.mipmap.fp_9gag,
    R.mipmap.fp_google_plus,
    R.mipmap.fp_zoosk,
    R.mipmap.fp_vimeo, //20
    R.mipmap.fp_linkedin,
    R.mipmap.fp_flipboard,
    R.mipmap.fp_topface,
    R.mipmap.fp_myspace,
    R.mipmap.fp_mocospace, //25
    R.mipmap.fp_tumblr,
    R.mipmap.fp_reddit,
    R.mipmap.fp_mailru,
    R.mipmap.fp_aaeaaq,
    R.mipmap.fp_buzzfeed, //30
    R.mipmap.fp_weheartit,
    R.mipmap.fp_yelp,
    R.mipmap.fp_sound_cloud,
    R.mipmap.fp_fandango,
    R.mipmap.fp_cyworld, //35
    R.mipmap.fp_digg,
    R.mipmap.fp_classmates_media,
    R.mipmap.fp_136e5a,
    R.mipmap.fp_oyybaf,
    R.mipmap.fp_lastfm, //40
    R.mipmap.fp_pyybafil,
    R.mipmap.fp_boxlogo,
    R.mipmap.fp_q4ybaf,
    R.mipmap.fp_33890,
    R.mipmap.fp_slack, //45
    R.mipmap.fp_netflix,
    R.mipmap.fp_medium,
    R.mipmap.fp_meetup
  };

  /**
   * Each entry is passed unchanged to FreeAppActivity, which loads http and https pages alike.
   */
  public static final String[] urls = new String[]{
    "https://www.facebook.com/",
    "https://twitter.com/login",
    "https://www.instagram.com/?hl=en",
    "https://accounts.snapchat.com/accounts/login",
    "http://www.dailymotion.com", //5
    "https://vk.com/",
    "https://in.pinterest.com/",
    "https://outlook.live.com/owa/",
    "https://mail.google.com/mail/u/0/",
    "https://www.quora.com/", //10
    "https://messenger.yahoo.com/",
    "http://www.aol.in/",
    "https://mail.yandex.com/",
    "https://vine.co/",
    "https://badoo.com/", //15
    "https://www.flickr.com/",
    "http://9gag.com/",
    "https://plus.google.com/",
    "https://www.zoosk.com/",
    "https://vimeo.com/", //20
    "https://in.linkedin.com/",
    "https://flipboard.com/",
    "https://topface.com/",
    "https://myspace.com/signin",
    "http://www.mocospace.com/", //25
    "https://www.tumblr.com/",
    "https://www.reddit.com/",
    "https://mail.ru/",
    "http://www.pof.com/",
    "https://www.buzzfeed.com/?country=in", //30
    "http://weheartit.com/",
    "https://www.yelp.com/sf",
    "https://soundcloud.com/",
    "http://www.fandango.com/",
    "http://www.cyworld.com/cymain/?f=cymain", //35
    "http://digg.com/",
    "http://www.classmates.com/",
    "https://www.matchandtalk.com/en/",
    "https://www.meetme.com/",
    "https://www.last.fm/", //40
    "https://www.twoo.com/",
    "https://www.box.com/home",
    "https://ok.ru/",
    "http://www2.wayn.com/",
    "https://slack.com/", //45
    "https://www.netflix.com/in/",
    "https://medium.com/",
    "https://www.meetup.com/"
  };

  public static final String[] names = new String[]{
    "Facebook",
    "Twitter",
    "Instagram",
    "Snapchat",
    "Dailymotion",//5
    "VK",
    "Pinterest",
    "Outlook",
    "Gmail",
    "Quora",//10
    "Yahoo Messenger",
    "Aol",
    "Yandex mail",
    "Vine",
    "Badoo",//15
    "Flickr",
    "9gag",
    "Google+",
    "Zoosk",
    "Vimeo",//20
    "Linkedin",
    "Flipboard",
    "Topface",
    "My space",
    "Mocospace",//25
    "Tumblr",
    "Reddit",
    "Mail.ru",
    "Plenty of fish",
    "Buzzfeed",//30
    "Weheartit",
    "Yelp",
    "Soundcloud",
    "Fandango",
    "Cyworld",//35
    "Digg",
    "Classmates",
    "Matchandtalk",
    "Meetme",
    "Last.fm",//40
    "Twoo",
    "Box",
    "Ok",
    "Wayn",
    "Slack",//45
    "Netflix",
    "Medium",
    "Meetup"
  };

  private ViewGroup adBannerContainer;

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;
      default:
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Slot 8 is the interstitial for cell taps and slot 30 is the banner. Both start loading
    // before the layout is set.
    AdCacheService.loadAd(8);
    AdCacheService.loadAd(30);

    setContentView(R.layout.activity_free_app);

    adBannerContainer = (ViewGroup) findViewById(R.id.adbanner_container);

    StatisticActivity.setupNavTabs(this);

    GridView wvGrid = (GridView) findViewById(R.id.web_app_grid);
    // Three columns: 48 entries fill 16 full rows.
    wvGrid.setNumColumns(3);
    wvGrid.setAdapter(new BaseAdapter() {

      @Override
      public int getCount() {
        return names.length;
      }

      @Override
      public Object getItem(int position) {
        // The item is the site name. Clicks read the arrays by position, not through this.
        return names[position];
      }

      @Override
      public long getItemId(int position) {
        return position;
      }

      @Override
      public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are recycled, so a new one is inflated only when none is passed in. Every field
        // and the click listener are rebound, since a reused view still carries its previous
        // position.
        if (convertView == null) {
          convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_watched_app, parent, false);
        }

        ImageView logoIv = (ImageView) convertView.findViewById(R.id.logo);
        TextView appNameTv = (TextView) convertView.findViewById(R.id.app_name);

        logoIv.setImageResource(logos[position]);
        appNameTv.setText(names[position]);

        convertView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(final View v) {
            // Open the page after the interstitial, or right away when no ad is shown
            boolean showingAd = AdCacheService.requestAd(8, getApplicationContext(), new AdManager.ShowListener() {
              @Override
              public void onShow() {
                // position and v are final captures, so the page that opens is the one for the
                // cell bound here.
                FreeAppActivity.start(v.getContext(), urls[position], names[position], logos[position]);
                // After each shown interstitial, slot 8 is released and loaded again so a later
                // tap has a fresh ad.
                AdCacheService.releaseAd(8);
                AdCacheService.loadAd(8);
              }
            });
            if (!showingAd) {
              FreeAppActivity.start(v.getContext(), urls[position], names[position], logos[position]);
            }
          }
        });

        return convertView;
      }
    });

  }

  @Override
  protected void onResume() {
    super.onResume();
     // The banner is shown on each resume, so it is filled again after returning from a site.
     AdCacheService.showAd(30, adBannerContainer);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    AdCacheService.releaseAd(30);
  }
}
