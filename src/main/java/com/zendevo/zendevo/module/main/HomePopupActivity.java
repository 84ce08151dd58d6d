/*
 * Shows a full-screen promotion popup. create binds the views and starts loadPopupImage. That
 * method reads the saved promotion image on the shared thread pool, posts the decoded bitmap to
 * popImage, deletes the image files and clears the stored popup URL. The URL is first copied into
 * popUrl, so konw_more can still hand it to ThirdWebActivity after the stored copy is cleared.
 * destroy resets MainActivity.isPopupShowing.
 */
package com.zendevo.zendevo.module.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.util.MediaFileUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class HomePopupActivity extends BaseActivity {

    @BindView(R.id.pop_image)
    ImageView popImage ;
    /**
     * Holds the URL read when loading starts; once the stored copy is cleared, this is the only
     * copy left.
     */
    String popUrl ;

    @Override
    public void create() {
        setContentView(R.layout.activity_home_popup);
        AppGlobals.foregroundActivities.add(this);
        ButterKnife.bind(this);
        initControl();

        loadPopupImage();
    }

    @Override
    public void destroy() {
        // Resets the shared flag on MainActivity when this popup is destroyed.
        MainActivity.isPopupShowing = false;
        AppGlobals.foregroundActivities.remove(this);
    }

    public void loadPopupImage(){

        popUrl = Account.getInstance().getHomePopupURL();
        // File reading and decoding run off the main thread; only setImageBitmap is posted back to
        // the view's thread.
        AppGlobals.threadPool.execute(new Runnable() {
            @Override
            public void run() {

                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(MediaFileUtil.getPromotionImageFile());
                    final Bitmap bitmap = BitmapFactory.decodeStream(fis);


                    // Skips posting when the field is null.
                    if (popImage != null){
                        popImage.post(new Runnable() {
                            @Override
                            public void run() {
                                popImage.setImageBitmap(bitmap);
                            }
                        });
                    }

                    // Runs after decoding, when the bitmap is already in memory and the file is no
                    // longer needed.
                    MediaFileUtil.deletePromotionImages();

                    // 取出链接后清空保存的链接
                    // The URL is consumed: it is cleared and persisted so it is not reused for a
                    // later popup.
                    Account.getInstance().setHomePopupURL("");

                    Account.getInstance().writeSharePreference(HomePopupActivity.this);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    // finally closes the stream on both the success and the failure path.
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }

    @OnClick({R.id.full_screen_ad_close, R.id.konw_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.full_screen_ad_close:
                finish();
                break;

            case R.id.konw_more:
                Intent i = new Intent();
                i.setClass(this, ThirdWebActivity.class);
                // popUrl is set before the background task starts. The popup closes after
                // handing the URL to ThirdWebActivity.
                i.putExtra("redirectUrl", popUrl);
                startActivity(i);

                // Closing the popup after the launch leaves the web page as the visible screen.
                finish();
                break;

        }
    }

    private void initControl() {

    }

}
