/*
 * Pages through a list of roll files in a ViewPager, one PhotoImageView per page, showing a frame
 * for .mp4 files and a decoded image for the rest. Each page's bitmap is loaded synchronously when
 * the page is instantiated, and recycle is called on the view when the page is destroyed.
 */
package com.zendevo.zendevo.module.roll.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.zendevo.zendevo.entity.RollFile;
import com.zendevo.zendevo.photo.PhotoImageView;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.MediaFileUtil;

import java.util.ArrayList;

public class RollBrowserAdapter extends PagerAdapter {
    private ArrayList<RollFile> rollFiles;

    public RollBrowserAdapter(ArrayList<RollFile> rollFiles) {
        this.rollFiles = rollFiles;
    }

    private Bitmap loadBitmap(String filePath) {
        // The suffix test is case-sensitive, so a name ending in .MP4 goes to the image decoder.
        if (filePath.endsWith(".mp4")) {
            return MediaFileUtil.getVideoFrame(filePath);
        } else {
            return BitmapUtils.decodeSampledFile(filePath, 1);
        }
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        PhotoImageView photoImageView = new PhotoImageView(container.getContext());
        if (rollFiles != null) {
            Bitmap bitmap = loadBitmap(rollFiles.get(position).get_filePath());
            photoImageView.setImageBitmap(bitmap);
        }
        // The view itself serves as the page key, which isViewFromObject compares by identity.
        container.addView(photoImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoImageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((PhotoImageView) object).recycle();
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (rollFiles == null) {
            return 0;
        }
        return rollFiles.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // With a list present every page counts as changed, so notifyDataSetChanged rebuilds the
        // pages and reloads their bitmaps.
        return rollFiles != null ? POSITION_NONE : super.getItemPosition(object);
    }
}
