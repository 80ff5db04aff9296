/*
 * Shows a string array of picture addresses full screen in a ViewPager, one PhotoView per page
 * loaded with Glide. It starts at the index passed as a string extra, and tapping any page closes
 * the screen.
 */
package com.market.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.market.club.R;

/**
 * Full-screen preview of pictures, one page each, opening at the given index. A tap closes it.
 */
public class PicturePreViewActivity extends BaseActivity {
    private String[] mUrls;

    /**
     * Opens at the first picture by passing "0".
     */
    public static void StartPicturePreViewActivity(Activity activity, String[] urls) {
        StartPicturePreViewActivity(activity, urls, "0");
    }

    public static void StartPicturePreViewActivity(Activity activity, String[] urls, String position) {
        Intent intent = new Intent(activity, PicturePreViewActivity.class);
        intent.putExtra("urls", urls);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_preview);
        mUrls = getIntent().getStringArrayExtra("urls");
        String position = getIntent().getStringExtra("position");
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new PreviewAdapter());
        // A null or empty position opens page 0. A string that isn't a number makes parseInt
        // throw, and ViewPager clamps an index past the end to the last page.
        viewPager.setCurrentItem(TextUtils.isEmpty(position) ? 0 : Integer.parseInt(position));
    }

    private class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Without the urls extra, the pager has no pages.
            return mUrls == null ? 0 : mUrls.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is the PhotoView that instantiateItem returns.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(PicturePreViewActivity.this, null);
            Glide.with(PicturePreViewActivity.this).load(mUrls[position]).into(photoView);
            photoView.setOnClickListener(v -> finish());
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view when the pager drops its page.
            container.removeView((View) object);
        }
    }
}
