/*
 * Shows each device's name in a RecyclerView row and lets the user reorder rows by dragging. A
 * long press on a row's icon or name calls startDrag on the ItemTouchHelper that the constructor
 * attaches, because the helper's own long-press drag is turned off. During a drag,
 * SettingTouchCallback passes each swap of adapter positions to the optional ItemMoveListener and
 * calls onDragFinished on release. The adapter itself neither reorders the list nor notifies any
 * change. The row being dragged gets a theme-dependent background, which clearView resets to
 * transparent.
 */
package com.zendevo.zendevo.module.about.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseDevice;

import java.util.ArrayList;

/**
 * 集合设置界面适配器
 */

public class ListSettingAdapter extends
		RecyclerView.Adapter {

	private Context context;
	/**
	 * The caller's list, held as given without a copy; getItemCount treats null as empty.
	 */
	private ArrayList<BaseDevice> list;

	private LayoutInflater inflater;

	private RecyclerView mView;
	private final SettingTouchCallback callback;
	/**
	 * Drags start only for holders of the RecyclerView passed to the constructor, because that is
	 * where this helper is attached.
	 */
	private final ItemTouchHelper mTouchHelper;

	/**
	 * Receives drag events from SettingTouchCallback: onItemMoved with the source and target
	 * adapter positions at each swap, then onDragFinished once the dragged row is released.
	 */
	public interface ItemMoveListener {

		void onItemMoved(int srcPosition, int targetPosition);

		void onDragFinished();
	}

	/**
	 * The helper is attached here, so touch handling is live as soon as the adapter exists, even
	 * before it is set on the RecyclerView.
	 */
	public ListSettingAdapter(RecyclerView recyclerView,
			ArrayList<BaseDevice> list, Context context) {
		this.mView = recyclerView;
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
		callback = new SettingTouchCallback();
		mTouchHelper = new ItemTouchHelper(callback);
		mTouchHelper.attachToRecyclerView(mView);
	}

	/**
	 * Called from the icon's long-click listener; returning false reports the long click as not
	 * consumed.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private boolean onHandleLongPress(RecyclerView.ViewHolder holder, View v) {

		// 执行长按出发拖动
		mTouchHelper.startDrag(holder);
		return false;
	}

	/**
	 * Starts the same drag as onHandleLongPress, but is wired to the name view instead of the
	 * icon.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private boolean onNameLongPress(RecyclerView.ViewHolder holder, View v) {
		// 执行长按出发拖动
		mTouchHelper.startDrag(holder);
		return false;
	}

	/**
	 * callback is final and built in the constructor, so this check always passes. Passing null
	 * clears the listener, and drags then report nothing.
	 */
	public void setMoveListener(ItemMoveListener listener) {
		if (callback != null) {
			callback.setMoveListener(listener);
		}
	}

	@Override
	public int getItemCount() {
		int size = 0;
		if (list != null) {
			size = list.size();
		}
		return size;
	}

	/**
	 * The listeners capture the holder rather than the position, so startDrag always gets the
	 * holder the pressed view belongs to now, even after a rebind.
	 */
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder,
			@SuppressLint("RecyclerView") final int position) {
		ViewHolder mHolder = (ViewHolder) holder;
		mHolder.nameView.setText(list.get(position).getDeviceName());
		// 长按图片
		mHolder.iconView.setOnLongClickListener(v -> onHandleLongPress(holder, v));
		// 长按item
		mHolder.nameView.setOnLongClickListener(v -> onNameLongPress(holder, v));

	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new ViewHolder(inflater.inflate(R.layout.item_list_setting,
				parent, false));
	}

	/**
	 * The item layout must contain both ids; otherwise findViewById gives null and binding fails.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {

		TextView nameView;
		ImageView iconView;

		public ViewHolder(View view) {
			super(view);
			nameView = (TextView) view.findViewById(R.id.tv_list_setting_name);
			iconView = (ImageView) view.findViewById(R.id.iv_list_setting);

		}
	}

	class SettingTouchCallback extends ItemTouchHelper.Callback {
		private ItemMoveListener listener;

		private SettingTouchCallback() {
			super();
		}

		public void setMoveListener(ItemMoveListener listener) {
			this.listener = listener;
		}

		/**
		 * With false here, drags begin only through the startDrag calls from the two long-click
		 * handlers.
		 */
		@Override
		public boolean isLongPressDragEnabled() {
			// 不支持长按拖拽
			return false;
		}

		/**
		 * swipeFlags is zero in both branches of getMovementFlags, so no swipe starts and nothing
		 * reaches this method.
		 */
		@Override
		public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

		}

		/**
		 * Runs when the dragged row is dropped or the drag is cancelled. It undoes the highlight
		 * set in onSelectedChanged before telling the listener.
		 */
		@Override
		public void clearView(@NonNull RecyclerView recyclerView,
				@NonNull RecyclerView.ViewHolder viewHolder) {
			super.clearView(recyclerView, viewHolder);
			viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
			if (listener != null) {
				listener.onDragFinished();
			}
		}

		// 是否处理滑动事件 以及拖拽和滑动的方向 如果是列表类型的RecyclerView的只存在 UP和DOWN，如果是网格类
		// 的则应该还有LEFT和RIGHT
		@Override
		public int getMovementFlags(@NonNull RecyclerView recyclerView,
				@NonNull RecyclerView.ViewHolder viewHolder) {
			// A grid can drop an item into the cell beside it, so LEFT and RIGHT are also allowed.
			// For example, a LinearLayoutManager falls to the else branch, with UP and DOWN only.
			if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
				final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
						| ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
				final int swipeFlags = 0;
				return makeMovementFlags(dragFlags, swipeFlags);
			} else {
				// 列表方向
				final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
				final int swipeFlags = 0;
				return makeMovementFlags(dragFlags, swipeFlags);

			}
		}

		// 拖动切换位置的时候回调
		@Override
		public boolean onMove(@NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
			// Positions come from the holders as they stand now. For example, dragging the row at
			// 2 over the row at 1 reports onItemMoved(2, 1). Returning true tells ItemTouchHelper
			// the move was accepted, even when no listener is set.
			if (listener != null) {
				listener.onItemMoved(viewHolder.getAdapterPosition(),
						target.getAdapterPosition());
			}
			return true;
		}

		@Override
		public void onSelectedChanged(RecyclerView.ViewHolder viewHolder,
                                      int actionState) {
			// 当长按拖拽效果开始或结束时调用该方法
			if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
				// Only non-idle states set the highlight. A themeStyle of 0 picks the light
				// colour; any other value picks the dark one.
				viewHolder.itemView.setBackgroundColor(context.getResources()
						.getColor(
								AppGlobals.appSetting.themeStyle == 0 ?
										R.color.light_list_setting_item_bg
										: R.color.dark_list_setting_item_bg));
			}
			super.onSelectedChanged(viewHolder, actionState);
		}
	}
}
