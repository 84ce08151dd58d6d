/*
 * Wires the detail screen's views into a MessagePicDetailActivity with ButterKnife's Finder and
 * sends its taps back to the activity. bind creates a Binding. The Binding constructor looks up
 * each required view by id and stores it in the target's field. For eight clickable views it also
 * installs a debouncing listener that forwards to target.onClick. Binding keeps its own references
 * to those eight views so that unbind can detach their listeners after nulling the target's
 * fields. Each Binding can be unbound once; a second unbind throws because target is already null.
 */
package com.zendevo.zendevo.module.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.CircleImageView;
import com.zendevo.zendevo.photo.PhotoBrowserViewPager;

/**
 * bind is the entry point; the returned Unbinder is what later undoes the binding.
 */
public class MessagePicDetailActivity$$ViewBinder<T extends MessagePicDetailActivity> implements ViewBinder<T> {
	@Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new MessagePicDetailActivity$$ViewBinder.Binding<T>(target, finder, source);
  }

  /**
   * Every lookup happens in the constructor, so a required id missing from the layout makes the
   * Finder fail during binding rather than on first use.
   */
  protected static class Binding<T extends MessagePicDetailActivity> implements Unbinder {
    protected T target;

    /**
     * These eight fields each hold one view that got a click listener. unbind needs them to clear
     * the listeners, including the download and back buttons, which have no field on the target.
     */
    private View shareClickView;

    private View expiredTipView;

    private View seeVideoView;

    private View misidentificationView;

    private View markView;

    private View sharedLayoutView;

    private View downloadView;

    private View backView;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      // The quoted description only goes into the error the Finder raises when the id is missing
      // or the view has the wrong type.
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.navigate_assistant_title = finder.findRequiredViewAsType(source, R.id.navigate_assistant_title, "field 'navigate_assistant_title'", TextView.class);
      // The share button is both a target field and clickable, so its description names both the
      // field and onClick.
      View shareButton = finder.findRequiredView(source, R.id.ly_navigate_rightshare, "field 'ly_navigate_rightshare' and method 'onClick'");
      target.ly_navigate_rightshare = shareButton;
      shareClickView = shareButton;
      // DebouncingOnClickListener drops a click that comes too soon after another, so a double tap
      // does not start two saves or two screens. Every listener here passes the tapped view to the
      // same onClick, which switches on its id.
      shareButton.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
      target.nv_bar = finder.findRequiredView(source, R.id.nv_bar, "field 'nv_bar'");
      target.vp_photo_album = finder.findRequiredViewAsType(source, R.id.vp_photo_album, "field 'vp_photo_album'", PhotoBrowserViewPager.class);
      View expiredTip = finder.findRequiredView(source, R.id.tv_video_expired_tip, "field 'tv_video_expired_tip' and method 'onClick'");
      // castView checks the type and reports the field name on a mismatch. Its return value is
      // discarded and the plain cast below does the assignment.
      finder.castView(expiredTip, R.id.tv_video_expired_tip, "field 'tv_video_expired_tip'");
      target.tv_video_expired_tip = (TextView) expiredTip;
      expiredTipView = expiredTip;
      expiredTip.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.linear_vp = finder.findRequiredViewAsType(source, R.id.linear_vp, "field 'linear_vp'", LinearLayout.class);
      target.photo_count = finder.findRequiredViewAsType(source, R.id.photo_count, "field 'photo_count'", TextView.class);
      target.alarmType = finder.findRequiredViewAsType(source, R.id.alarm_type, "field 'alarmType'", TextView.class);
      target.specificDate = finder.findRequiredViewAsType(source, R.id.specific_date, "field 'specificDate'", TextView.class);
      target.minutesSeconds = finder.findRequiredViewAsType(source, R.id.minutes_seconds, "field 'minutesSeconds'", TextView.class);
      target.comeFromDevice = finder.findRequiredViewAsType(source, R.id.come_from_device, "field 'comeFromDevice'", TextView.class);
      // The view with id download_video is stored in the field named UpdateGallery.
      target.UpdateGallery = finder.findRequiredViewAsType(source, R.id.download_video, "field 'UpdateGallery'", TextView.class);
      View seeVideo = finder.findRequiredView(source, R.id.see_video, "field 'seeVideo' and method 'onClick'");
      finder.castView(seeVideo, R.id.see_video, "field 'seeVideo'");
      target.seeVideo = (TextView) seeVideo;
      seeVideoView = seeVideo;
      seeVideo.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.facePic = finder.findRequiredViewAsType(source, R.id.face_pic, "field 'facePic'", CircleImageView.class);
      View misidentification = finder.findRequiredView(source, R.id.tv_misidentification, "field 'tvMisidentification' and method 'onClick'");
      finder.castView(misidentification, R.id.tv_misidentification, "field 'tvMisidentification'");
      target.tvMisidentification = (TextView) misidentification;
      misidentificationView = misidentification;
      misidentification.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      View mark = finder.findRequiredView(source, R.id.ly_mark, "field 'lyMark' and method 'onClick'");
      finder.castView(mark, R.id.ly_mark, "field 'lyMark'");
      target.lyMark = (LinearLayout) mark;
      markView = mark;
      mark.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.ly_1 = finder.findRequiredViewAsType(source, R.id.ly_1, "field 'ly_1'", LinearLayout.class);
      // ly_2 is clickable while ly_1 is not; the activity handles a tap on ly_2 the same way as
      // the download button.
      View sharedLayout = finder.findRequiredView(source, R.id.ly_2, "field 'ly_2' and method 'onClick'");
      finder.castView(sharedLayout, R.id.ly_2, "field 'ly_2'");
      target.ly_2 = (LinearLayout) sharedLayout;
      sharedLayoutView = sharedLayout;
      sharedLayout.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // These last two views exist only for their click handlers and have no target field.
      // Binding's own references are the only way unbind can reach them.
      View downloadButton = finder.findRequiredView(source, R.id.lv_download_video, "method 'onClick'");
      downloadView = downloadButton;
      downloadButton.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      View backButton = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      backView = backButton;
      backButton.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Copying target to a local and checking it makes a second unbind fail at once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // After this, the activity's view fields are null. Activity code that can still run later
      // has to check for that, as showPhotoAt and the scan's onPostExecute do.
      target.navigate_title = null;
      target.navigate_assistant_title = null;
      target.ly_navigate_rightshare = null;
      target.btn_navigate_right = null;
      target.nv_bar = null;
      target.vp_photo_album = null;
      target.tv_video_expired_tip = null;
      target.linear_vp = null;
      target.photo_count = null;
      target.alarmType = null;
      target.specificDate = null;
      target.minutesSeconds = null;
      target.comeFromDevice = null;
      target.UpdateGallery = null;
      target.seeVideo = null;
      target.facePic = null;
      target.tvMisidentification = null;
      target.lyMark = null;
      target.ly_1 = null;
      target.ly_2 = null;

      // Clearing each listener cuts the link from the view back to the target through the
      // anonymous listener.
      shareClickView.setOnClickListener(null);
      shareClickView = null;
      expiredTipView.setOnClickListener(null);
      expiredTipView = null;
      seeVideoView.setOnClickListener(null);
      seeVideoView = null;
      misidentificationView.setOnClickListener(null);
      misidentificationView = null;
      markView.setOnClickListener(null);
      markView = null;
      sharedLayoutView.setOnClickListener(null);
      sharedLayoutView = null;
      downloadView.setOnClickListener(null);
      downloadView = null;
      backView.setOnClickListener(null);
      backView = null;

      // Clearing target last is what marks this Binding as used for the check at the top.
      this.target = null;
    }
  }
}
