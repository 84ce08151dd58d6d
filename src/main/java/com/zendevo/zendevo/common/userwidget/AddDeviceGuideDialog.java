/*
 * Non-cancelable dialog that walks the user through three add-device guide pages in a ViewPager.
 * The constructor inflates the root layout, builds the pages and listeners in initViews, and sizes
 * the window to 320 dp wide. onPageSelected keeps currentPage and the three indicator dots in step
 * with the pager. The touch listener compares each move with the down position and dismisses when
 * the user swipes far enough left on the last page. The checkbox stores the user's choice in
 * AppPrefs, and the close icon dismisses the dialog.
 */
package com.zendevo.zendevo.common.userwidget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.g.dialog.AppPrefs;

import java.util.ArrayList;

public class AddDeviceGuideDialog extends Dialog implements View.OnClickListener, ViewPager.OnPageChangeListener {

    View rootView;
    private float downX;
    ViewPager viewPager;
    ArrayList<View> pages;
    /**
     * Page indicators; exactly one is selected, matching the current page index 0 to 2.
     */
    private ImageView radio1, radio2, radio3;

    View page1;
    View page2;
    View page3;
    CheckedTextView subscribeCheckBox;
    ImageView closeButton;
    /**
     * Index of the selected page, starting at 0 and updated only by onPageSelected; the
     * swipe-to-close check reads it.
     */
    int currentPage;
    public Context context;


    /**
     * context must be set before initViews, which inflates the pages with it; pagerAdapter is a
     * field initializer and already exists when initViews runs.
     */
    public AddDeviceGuideDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        rootView = View.inflate(getContext(), R.layout.dialog_add_guide, null);
        initViews();
        setCancelable(false);
        setContentView(rootView);

        Window win = getWindow();

        WindowManager.LayoutParams params = win.getAttributes();
        // The width is converted from dp to pixels; e.g. at density 2.0 the dialog is 640 px wide,
        // with height following the content.
        params.width = (int) (320 * getDensity(getContext()));
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);
        
    }

    /**
     * Indices outside 0 to 2 leave the indicators unchanged.
     */
    private void updateRadioButtons(int currentPage) {
        switch (currentPage) {
            case 0:
                radio1.setSelected(true);
                radio2.setSelected(false);
                radio3.setSelected(false);
                break;
            case 1:
                radio1.setSelected(false);
                radio2.setSelected(true);
                radio3.setSelected(false);
                break;
            case 2:
                radio1.setSelected(false);
                radio2.setSelected(false);
                radio3.setSelected(true);
                break;
        }
    }

    /**
     * Serves the prebuilt views in pages directly; each view is both the page and its key object,
     * which is why isViewFromObject compares identity.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    };

    private float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    private void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        subscribeCheckBox = (CheckedTextView) rootView.findViewById(R.id.chk_subscribe_email_agree);
        closeButton = (ImageView) rootView.findViewById(R.id.close);
        closeButton.setOnClickListener(this);
        subscribeCheckBox.setOnClickListener(this);
        radio1 = (ImageView) rootView.findViewById(R.id.guide_radio_1);
        radio2 = (ImageView) rootView.findViewById(R.id.guide_radio_2);
        radio3 = (ImageView) rootView.findViewById(R.id.guide_radio_3);
        RelativeLayout relativeLayout = rootView.findViewById(R.id.Re_Layout);
        TableRow tableRow = rootView.findViewById(R.id.tablerow);
        page1 = layoutInflater.inflate(R.layout.add_device_guide_view_1, null);
        page2 = layoutInflater.inflate(R.layout.add_device_guide_view_2, null);
        page3 = layoutInflater.inflate(R.layout.add_device_guide_view_3, null);

        // Page 0 is shown first, but onPageSelected is not called for it, so its indicator is
        // selected here.
        radio1.setSelected(true);

        // The list must be filled before the adapter is attached, since getCount reads its size.
        pages = new ArrayList<View>();
        pages.add(page1);
        pages.add(page2);
        pages.add(page3);


        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // 10 dp gap between pages, converted to pixels by the screen density.
        viewPager.setPageMargin((int) (context.getResources().getDisplayMetrics().density * 10));
        viewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // swiping left on the last page closes the guide
                        if (currentPage == 2) {
                            // Distances are in pixels: with a down at x=600, a move to x=250 is
                            // 350 px left and dismisses, while a move to x=400 does not. Returning
                            // false otherwise lets the ViewPager still handle the gesture.
                            if (event.getX() < downX && (downX - event.getX() > 300)) {
                                dismiss();
                                return true;
                            }
                        }
                        break;
                    default:
                        break;
                }

                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chk_subscribe_email_agree:
                // CheckedTextView does not toggle on click by itself, so the state is flipped here
                // and the new value saved as the add-device-guide preference.
                subscribeCheckBox.setChecked(!subscribeCheckBox.isChecked());
                if (subscribeCheckBox.isChecked()) {
                    new AppPrefs(context).setAddDeviceGuide(true);
                } else {
                    new AppPrefs(context).setAddDeviceGuide(false);
                }
                break;
            case R.id.close:
                dismiss();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int postion) {
        updateRadioButtons(postion);

        currentPage = postion;

    }

}
