/*
 * Connects a ShareIpcActivity instance to its inflated layout, and later disconnects it. bind
 * creates a Binding. The Binding constructor looks up each required view by id, stores five of
 * them in the activity's fields and attaches click listeners to four views, each of which forwards
 * to the activity's onViewClicked. The Binding keeps its own references to the clicked views so
 * that unbind can detach their listeners. unbind works once only: a second call finds the target
 * cleared and throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class ShareIpcActivity$$ViewBinder<T extends com.zendevo.zendevo.module.setting.ShareIpcActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new Binding<T>(target, finder, source);
  }

  protected static class Binding<T extends com.zendevo.zendevo.module.setting.ShareIpcActivity> implements Unbinder {
    protected T target;

    private View viewCommentRight;

    private View viewNavigateLeft;

    private View viewShareFamily;

    private View viewShareInvitation;

    /**
     * Each lookup throws if its id is absent from source and uses the quoted description in the
     * error, so the layout must contain all eight ids.
     */
    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      // ly_comment_right is both a field and a click target. The view is fetched once untyped,
      // then cast for the field and reused for the listener.
      view = finder.findRequiredView(source, R.id.ly_comment_right, "field 'ly_comment_right' and method 'onViewClicked'");
      target.ly_comment_right = finder.castView(view, R.id.ly_comment_right, "field 'ly_comment_right'");
      viewCommentRight = view;
      // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
      // tap runs onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      target.img_comment_right = finder.findRequiredViewAsType(source, R.id.img_comment_right, "field 'img_comment_right'", ImageView.class);
      target.ll_no_contact = finder.findRequiredViewAsType(source, R.id.ll_no_contact, "field 'll_no_contact'", LinearLayout.class);
      target.lv_share_member_list = finder.findRequiredViewAsType(source, R.id.lv_share_member_list, "field 'lv_share_member_list'", ListView.class);
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      viewNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_share_ipc_family, "method 'onViewClicked'");
      viewShareFamily = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_share_ipc_invitation, "method 'onViewClicked'");
      viewShareInvitation = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // this.target is cleared at the end of unbind, so a repeat call throws here instead of
      // touching views that were already nulled.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.ly_comment_right = null;
      target.img_comment_right = null;
      target.ll_no_contact = null;
      target.lv_share_member_list = null;

      // Listeners are removed before the references are dropped, so the views stop holding
      // anonymous listeners that capture the activity.
      viewCommentRight.setOnClickListener(null);
      viewCommentRight = null;
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;
      viewShareFamily.setOnClickListener(null);
      viewShareFamily = null;
      viewShareInvitation.setOnClickListener(null);
      viewShareInvitation = null;

      this.target = null;
    }
  }
}
