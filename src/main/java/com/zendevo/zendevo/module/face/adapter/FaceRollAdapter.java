/*
 * Backs an expandable list in which each group is a Roll, shown as a month and day header parsed
 * from its title, and each child row is a FaceDetectMessage array shown in up to four square
 * frames. Thumbnails come from an in-memory LRU cache keyed by "picPath_messageId". When rows
 * first appear or scrolling stops, ThumbnailLoadTasks run on the thread pool for uncached items,
 * fill the cache and set the tagged ImageView; any scroll motion cancels them. Selection lives in
 * checkedKeys as "cb_picPath_messageId" strings, shared by the click handlers, deleteSelected and
 * getSelectedNames, and each change broadcasts whether share and delete are enabled. Views are
 * looked up by the "iv_" and "cb_" tags that bindMessages sets, so a row must be bound before
 * loading can find its image.
 */
package com.zendevo.zendevo.module.face.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.LruCache;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.entity.FaceDetectMessage;
import com.zendevo.zendevo.entity.Roll;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.MediaFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FaceRollAdapter extends BaseExpandableListAdapter implements AbsListView.OnScrollListener
{
	/**
	 * Static, so it is shared by every adapter instance; after the first onScroll with visible
	 * rows it stays false for later instances unless reset from outside.
	 */
	public static boolean initialLoad = true;
	/**
	 * Remembered on every onScroll so that onScrollStateChanged can reload exactly this range once
	 * scrolling stops.
	 */
	private int firstVisible; //可视item的第一个item
	private int visibleCount; //可见item的个数
      
    /**
     * Holds thumbnails under the key "picPath_messageId"; sizes are counted in bytes by the sizeOf
     * override below.
     */
    private LruCache<String, Bitmap> thumbnailCache;
	/**
	 * Tasks still in flight; each finished task removes itself in onPostExecute, and
	 * cancelLoadingTasks clears the whole set.
	 */
	private Set<ThumbnailLoadTask> loadingTasks;
	
	private List<Roll> rolls = new ArrayList<Roll>();
	int thumbWidth = 0;
	private Context context;
	private PinnedHeaderExpandableListView listView;
	/**
	 * Each entry is "cb_" + picPath + "_" + messageId, the same string as the checkbox tag, so a
	 * tag can be looked up here directly.
	 */
	public ArrayList<String> checkedKeys = null;
	/**
	 * When true, tapping an image toggles its selection instead of opening the message.
	 */
	private boolean selectMode = false;
	public boolean showCheckBoxes = false;
	
	private OnMessageClickListener messageClickListener;

	
	public FaceRollAdapter(Context context, ArrayList<Roll> rolls, PinnedHeaderExpandableListView listView) 
	{
		this.context = context;
		this.rolls = rolls;
		this.listView = listView;
		// AppGlobals.screenWidth minus 8 twice, split across four frames. For example, 1080
		// gives (1080 - 16) / 4 = 266.
		thumbWidth = (AppGlobals.screenWidth - 8 - 8) / 4;
		loadingTasks = new HashSet<ThumbnailLoadTask>();
		this.checkedKeys=new ArrayList<String>();
		 //缓存的内存大小，以byte为单位
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // Capacity is one sixth of the maximum heap in bytes; for example, a 268435456-byte heap
        // gives 44739242 bytes.
        int cacheSize = maxMemory / 6;
        //重写LruCache可重写方法
        thumbnailCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) 
            {
                // sizeOf must return bytes so that entry sizes and the capacity share one unit;
                // getByteCount exists from API 12, and older versions compute rows times height.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
                {
                    return value.getByteCount();
                }
                return value.getRowBytes() * value.getHeight();
            }
        };
  
		if(listView != null)
		{
			// Scroll callbacks drive all thumbnail loading, so without a list view no thumbnails
			// load on their own.
			listView.setOnScrollListener(this);
		} //end fi
	
	} //end Constructor
	
	
	private void sendSelectionBroadcast()
	{
		if(checkedKeys == null)
			return;
		
		// The test looks at the end of each key, which is its messageId part.
		boolean contains = false;
		
		for(String key : checkedKeys)
		{
			if(key.endsWith(".mp4"))
			{
				contains = true;
			}
		}
		Intent intent = new Intent("com.espsmart2k.espsmart2k.action_roll_share_del_enable_received");
		// With a matching key selected, sharing is allowed only for a single selection: one key
		// gives true and two give false. Otherwise any selection enables it.
		if(contains) 
		{
			intent.putExtra("ROLL_SHARE_ENABLE", 2 > checkedKeys.size());
		}
		else
		{
			intent.putExtra("ROLL_SHARE_ENABLE", checkedKeys.size() > 0);
		}
		intent.putExtra("ROLL_DELETE_ENABLE", checkedKeys.size() > 0);
		context.sendBroadcast(intent);
	}
	
	
	private void loadVisibleThumbnails(int firstVisibleItem, int visibleItemCount)
	{
		try
		{
			// Positions are flat list positions that include group headers; header items are not
			// FaceDetectMessage arrays, so the class check skips them.
			for(int i=firstVisibleItem;i<firstVisibleItem+visibleItemCount;i++)
			{
				Object obj = listView.getItemAtPosition(i);
				
				if(obj != null && obj.getClass().equals(FaceDetectMessage[].class))
				{
					FaceDetectMessage[] fileList = (FaceDetectMessage[])obj;
					for(int j=0;j<fileList.length;j++)
					{
						String picPath = fileList[j].getPicFilePath();
						String messageId = fileList[j].getMessageId();
						String cacheKey = picPath + "_" + messageId;
						Bitmap bitmap = getCachedBitmap(cacheKey);
						// This is null when the row is not currently bound; the task still runs
						// and only fills the cache.
						ImageView imgView = (ImageView) listView.findViewWithTag("iv_"+picPath+"_"+messageId);
						
						if(bitmap == null)
						{
							ThumbnailLoadTask task = new ThumbnailLoadTask(picPath, messageId, imgView);
							loadingTasks.add(task);
							// The cache key is passed as the task parameter, so doInBackground
							// stores the bitmap under the key this method reads.
							task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, picPath+"_"+messageId);
						}
						else
						{
							if(imgView != null)
							{
								imgView.setBackground(new BitmapDrawable(context.getResources(), bitmap));
							} //end fi
						} //end fi	
					} //end for
				} //end fi
			} //end for
		}
		catch(Exception e)
		{
			// An exception part-way through, for example from a stale position, stops loading for
			// the rest of the range.
			e.printStackTrace();
		} //end
		
	} //end loadVisibleThumbnails()
	
	
    /**
     * Checkbox click handler. A visible checkbox means selected, so hiding it removes its tag from
     * checkedKeys and showing it adds the tag. The message flag is kept in step so that rebinding
     * restores the state.
     */
    private void toggleChecked(View v, FaceDetectMessage message)
    {
		final ImageView chk = (ImageView) v;
		if(chk.isShown())
		{
			chk.setVisibility(View.GONE);
			if(checkedKeys.contains(chk.getTag().toString()))
			{
				checkedKeys.remove(chk.getTag().toString());
				message.set_isChecked(false);
			}
		}
		else
		{
			chk.setVisibility(View.VISIBLE);
			if(!checkedKeys.contains(chk.getTag().toString()))
			{
				checkedKeys.add(chk.getTag().toString());
				message.set_isChecked(true);
			}
		}
		sendSelectionBroadcast();
	}
	
	/**
	 * In select mode, toggles the checkbox that belongs to the tapped image. Otherwise it reports
	 * the message to the listener.
	 */
	private void onImageClick(View v, FaceDetectMessage message)
	{
		if(v.getTag() == null) return;
			
		if(selectMode)
		{
			// The checkbox tag is derived from the image tag, for example "iv_/a/b.jpg_7" becomes
			// "cb_/a/b.jpg_7".
			final ImageView chk = (ImageView) listView.findViewWithTag(v.getTag().toString().replace("iv", "cb"));
			if(chk.isShown())
			{
				chk.setVisibility(View.GONE);
				if(checkedKeys.contains(chk.getTag().toString()))
				{
					checkedKeys.remove(chk.getTag().toString());
					message.set_isChecked(false);
				}
			}
			else
			{
				chk.setVisibility(View.VISIBLE);
				if(!checkedKeys.contains(chk.getTag().toString()))
				{
					checkedKeys.add(chk.getTag().toString());
					message.set_isChecked(true);
				}
			}
			sendSelectionBroadcast();
		}
		else
		{
			String picPath = message.getPicFilePath();
			String messageId = message.getMessageId();
			String cacheKey = picPath + "_" + messageId;
			Bitmap bitmap = getCachedBitmap(cacheKey);
			// The click is forwarded only once the thumbnail is cached, so taps on images that are
			// still loading do nothing.
			if(bitmap != null)
			{
				if(messageClickListener != null)
				{
					messageClickListener.onMessageClick(message);
				}
			}
		}
	}
	
	/**
	 * Hides all four frames so that a recycled row with fewer messages leaves its extra frames
	 * blank; bindMessages re-shows the frames it fills. It must run before bindMessages, which
	 * overrides each filled checkbox from the message's own flag.
	 */
	private void updateChildCheckBoxes(ChildViewHolder holder)
	{
		holder.frame1.setVisibility(View.INVISIBLE);
		holder.frame2.setVisibility(View.INVISIBLE);
		holder.frame3.setVisibility(View.INVISIBLE);
		holder.frame4.setVisibility(View.INVISIBLE);
		
		if(showCheckBoxes)
		{
			holder.check1.setVisibility(View.VISIBLE);
			holder.check2.setVisibility(View.VISIBLE);
			holder.check3.setVisibility(View.VISIBLE);
			holder.check4.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.check1.setVisibility(View.GONE);
			holder.check2.setVisibility(View.GONE);
			holder.check3.setVisibility(View.GONE);
			holder.check4.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Message i goes into frame i of the row, so the array is expected to hold no more messages
	 * than the row layout has frames.
	 */
	private void bindMessages(LinearLayout parent, FaceDetectMessage[] fileList)
	{
		for(int i = 0; i < fileList.length; i ++)
		{
			final FaceDetectMessage message = fileList[i];
			final String picPath = message.getPicFilePath();
			final String messageId = message.getMessageId();
			final String cacheKey = picPath + "_" + messageId;
			Bitmap bitmap = getCachedBitmap(cacheKey);
			FrameLayout frame = (FrameLayout) parent.getChildAt(i);
			frame.setVisibility(View.VISIBLE);
			// The tags are rebuilt on every bind because recycled views carry the tags of their
			// previous item.
			frame.setTag("fl_"+picPath);
			ImageView imgView = (ImageView) frame.getChildAt(0);
			imgView.setTag("iv_"+picPath+"_"+messageId);
			imgView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					onImageClick(v, message);
				} 
			});
			
			// Each frame holds the image at index 0 and the checkbox overlay at index 1.
			final ImageView chkBox = (ImageView) frame.getChildAt(1);
			chkBox.setOnClickListener(new View.OnClickListener()
			{
					@Override
					public void onClick(View v)
					{
						toggleChecked(v, message);
					}
			});
				
			chkBox.setTag("cb_"+picPath+"_"+messageId);
			// Visibility comes from the message flag rather than from checkedKeys, so a selection
			// survives view recycling.
			if(message.is_isChecked()) chkBox.setVisibility(View.VISIBLE);
			else chkBox.setVisibility(View.GONE);
			
			if(bitmap != null)
			{
				imgView.setBackground(new BitmapDrawable(context.getResources(), bitmap));
			}
			else
			{
				// A plain colour stays in place until a ThumbnailLoadTask sets the real thumbnail.
				imgView.setBackgroundResource(R.color.tint_bg_text);
			} //end fi
		} //end for
	} //end bindMessages()
	
	
	@Override
	public Object getChild(int groupPosition, int childPosition) 
	{
		// Returns null when there are no rolls or the group has no rows.
		if(rolls.size() == 0 || rolls.get(groupPosition).getRollFiles().size() == 0)
			return null;
		
		return rolls.get(groupPosition).getRollFiles().get(childPosition);
	} //end getChild()

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return  childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild,  View convertView,ViewGroup parent)
	{
		ChildViewHolder holder = null;
		// Inflates once per recycled view and keeps the child references in the holder, stored as
		// the view's tag.
		if(convertView == null)
		{
			holder  = new ChildViewHolder();
			convertView = LayoutInflater.from(context).inflate( R.layout.face_item_view, null);
				
			holder.rollFileLayout = (LinearLayout) convertView.findViewById(R.id.ll_roll_file);
			holder.frame1 = (FrameLayout) convertView.findViewById(R.id.fl1);
			holder.frame2 = (FrameLayout) convertView.findViewById(R.id.fl2);
			holder.frame3 = (FrameLayout) convertView.findViewById(R.id.fl3);
			holder.frame4 = (FrameLayout) convertView.findViewById(R.id.fl4);
			holder.check1 = (ImageView) convertView.findViewById(R.id.chk1);
			holder.check2 = (ImageView) convertView.findViewById(R.id.chk2);
			holder.check3 = (ImageView) convertView.findViewById(R.id.chk3);
			holder.check4 = (ImageView) convertView.findViewById(R.id.chk4);
			
			// Square frames of thumbWidth with a margin of 1 on the left and right.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbWidth, thumbWidth);
			params.setMargins(1, 0, 1, 0);
			holder.frame1.setLayoutParams(params);
			holder.frame2.setLayoutParams(params);
			holder.frame3.setLayoutParams(params);
			holder.frame4.setLayoutParams(params);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ChildViewHolder) convertView.getTag();
		}//end fi
		
		// With no data, the inflated view is returned unbound.
		if(rolls.size() <= 0 || rolls.get(groupPosition).getRollFiles().size() <= 0)
			return convertView;
		
		Object obj = rolls.get(groupPosition).getRollFiles().get(childPosition);
		updateChildCheckBoxes(holder);
		bindMessages(holder.rollFileLayout, (FaceDetectMessage[]) obj);
		
		return  convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) 
	{
		// One child row for each FaceDetectMessage array in the roll.
		return rolls.get(groupPosition).getRollFiles().size();
	}

	@Override
	public Object getGroup(int groupPosition) 
	{		
		return rolls.get(groupPosition);
	}

	@Override
	public int getGroupCount()
	{
		return rolls.size();
	}

	@Override
	public long getGroupId(int groupPosition) 
	{
		return groupPosition;
	}
	
	@Override
	public int getGroupType(int groupPosition) 
	{
		return super.getGroupType(groupPosition);
	}

	@Override

	public View getGroupView(int groupPosition,boolean isExpand,View convertView, ViewGroup parent) 
	{		
         GroupViewHolder holder = null;
			
			if (convertView == null) {
				holder = new GroupViewHolder();
				convertView = LayoutInflater.from(context).inflate( R.layout.face_strangers_head, null);
				holder.monthText = (TextView) convertView.findViewById(R.id.tv_strangers_month);
				holder.dayText = (TextView) convertView.findViewById(R.id.tv_strangers_day);
				convertView.setTag(holder);
			}
			else {
				holder = (GroupViewHolder) convertView.getTag();
			}
			Roll roll = rolls.get(groupPosition);

			String strDate = roll.get_title();
			// The title must split on '-' into at least three parts: the second is the two-digit
			// month and the third is shown as the day. Fewer parts throws an
			// ArrayIndexOutOfBoundsException.
			String[] dates = strDate.split("-");

			setMonthText(dates[1], holder.monthText);
			holder.dayText.setText(dates[2]);
			holder.bind(roll);
			
			return convertView;
	}
	
	
	/**
	 * Only the zero-padded values "01" to "12" map to a string; anything else, such as "7", leaves
	 * the view's text unchanged, so a recycled header keeps its previous month.
	 */
	private void setMonthText(String month, TextView textView)
	{
		switch (month)
		{
			case "01":
				textView.setText(R.string.face_roll_date_month_1);
				break;
			case "02":
				textView.setText(R.string.face_roll_date_month_2);
				break;
			case "03":
				textView.setText(R.string.face_roll_date_month_3);
				break;
			case "04":
				textView.setText(R.string.face_roll_date_month_4);
				break;
			case "05":
				textView.setText(R.string.face_roll_date_month_5);
				break;
			case "06":
				textView.setText(R.string.face_roll_date_month_6);
				break;
			case "07":
				textView.setText(R.string.face_roll_date_month_7);
				break;
			case "08":
				textView.setText(R.string.face_roll_date_month_8);
				break;
			case "09":
				textView.setText(R.string.face_roll_date_month_9);
				break;
			case "10":
				textView.setText(R.string.face_roll_date_month_10);
				break;
			case "11":
				textView.setText(R.string.face_roll_date_month_11);
				break;
			case "12":
				textView.setText(R.string.face_roll_date_month_12);
				break;
			default:
				break;
		}
	}
	
	

	@Override
	public boolean hasStableIds()
	{
         return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		
		return false;
	}
	
	public void cacheBitmap(String key, Bitmap bitmap)
	{
    	// The first bitmap stored for a key is kept, and later loads of the same key are dropped.
    	if(getCachedBitmap(key) == null)
    	{
    		thumbnailCache.put(key, bitmap);
    	} //end fi
	} //end cacheBitmap() 
	
	/**
	 * cancel(false) does not interrupt a running load, so a cancelled task can still cache its
	 * bitmap in doInBackground. It skips onPostExecute, though, and so never removes itself, which
	 * is why the set is cleared here.
	 */
	public void cancelLoadingTasks()
	{
		if(loadingTasks != null)
		{
    		for(ThumbnailLoadTask task : loadingTasks)
    		{
    			task.cancel(false);  //如果在执行onPostExecute前调用了cancel(true)，则在后台任务返回执行结果后，不再调用onPostExecute方法。
    		} //end for
    		loadingTasks.clear();
		} //end fi
	} //end cancelLoadingTasks()
	
	/**
	 * Takes picPath out of the "cb_picPath_messageId" key: the text between the first and the
	 * last '_', so a path holding '_' stays whole.
	 */
	public void deleteSelected()
	{
		if(checkedKeys == null) return;
		for(String path : checkedKeys)
		{	
		    // For example, "cb_/sdcard/a_b.jpg_12" gives "/sdcard/a_b.jpg".
		    String filePath = path.substring(path.indexOf('_') + 1, path.lastIndexOf('_'));
		    File file = new File(filePath);
			// The result of delete is ignored, and every key is cleared whether or not its file
			// was removed.
			file.delete();
		} //end for
		
		if(checkedKeys != null)
		checkedKeys.clear();
		
		// With checkedKeys empty, the broadcast disables both share and delete.
		sendSelectionBroadcast();
		
	} //end
	
	/**
	 * Cancels tasks as cancelLoadingTasks does but leaves the set populated, then empties the
	 * thumbnail cache.
	 */
	public void releaseResources()
	{
		if(loadingTasks != null)
		{
			for(ThumbnailLoadTask task : loadingTasks)
			task.cancel(false);
		}//end fi
		
		if(thumbnailCache != null)
		{
			thumbnailCache.evictAll();
		}
	}
	
	public Bitmap getCachedBitmap(String key)
	{
	   return thumbnailCache.get(key);
	} 
	
	public boolean isShowCheckBoxes()
	{
	   return showCheckBoxes;
	}
	
	public boolean isSelectMode()
	{
	   return selectMode;
	}
	
	/**
	 * Returns the messageId, the text after the last '_' of each key.
	 */
	public List<String> getSelectedNames() 
	{
	    List<String> ret_val = new ArrayList<String>();
	    if(checkedKeys != null)
		for(String path : checkedKeys)
		{	
		    // For example, "cb_/p/x.jpg_42" gives "42".
		    String filePath = path.substring(path.lastIndexOf('_') + 1);
			ret_val.add(filePath);
		} //end for
	    
	   return ret_val;
	} //end getSelectedNames()
	
	/**
	 * Showing checkboxes selects every message in every roll and adds each key; hiding them
	 * unchecks all messages and leaves checkedKeys empty. It then broadcasts the new state and
	 * redraws.
	 */
	public void setCheckBoxesVisible(boolean showCheckBoxes)
	{
       this.showCheckBoxes = showCheckBoxes;
       this.checkedKeys.clear();
       
		for(int i = 0; i < rolls.size(); i ++)
		{
			for(Object obj : rolls.get(i).getRollFiles())
			{
				// Entries that are not FaceDetectMessage arrays are skipped.
				if(obj.getClass().equals(FaceDetectMessage[].class))
				{
					FaceDetectMessage[] fileList = (FaceDetectMessage[])obj;
					for(int j=0;j<fileList.length;j++)
					{
						final String checkTag = "cb_"+fileList[j].getPicFilePath()+"_"+fileList[j].getMessageId();
						if(this.showCheckBoxes)
						{
							this.checkedKeys.add(checkTag);
							fileList[j].set_isChecked(true);
						}
						if(!this.showCheckBoxes)
						{
							fileList[j].set_isChecked(false);
						}
					} //end for
				} //end fi
			} //end for
		} //end for
		
		sendSelectionBroadcast();
		
		notifyDataSetChanged();
	} //end setCheckBoxesVisible()
	
	 
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) 
	{
		firstVisible = firstVisibleItem;
		visibleCount = visibleItemCount;
		
		// The first display produces no idle state change, so the first onScroll with visible rows
		// triggers the initial load.
		if(initialLoad && visibleItemCount > 0)
		{		
			loadVisibleThumbnails(firstVisibleItem, visibleItemCount);
			initialLoad = false;
		}
		
	} //end onScroll()

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) 
	{
		// Idle loads the remembered range. Touch scrolling or flinging cancels tasks, so only the
		// rows visible after scrolling stops get loaded.
		if(scrollState == SCROLL_STATE_IDLE)
		{
			loadVisibleThumbnails(firstVisible, visibleCount);
		} 
		else 
		{
			cancelLoadingTasks();
		} //end fi
	}
		
	/**
	 * Replaces the groups only; checkedKeys and the thumbnail cache are left untouched.
	 */
	public void updateRolls(List<Roll> rolls)
	{
		this.rolls = rolls;
		notifyDataSetChanged();
	}
       
 	private class ChildViewHolder
	{
             LinearLayout  rollFileLayout;
		FrameLayout frame1, frame2, frame3, frame4; 
		ImageView check1, check2, check3, check4;
	}

	private class GroupViewHolder implements View.OnClickListener
	{
           TextView monthText,dayText;
		@Override
		public void onClick(View v) 
		{
			
		}
		
		public void bind(Roll roll) 
		{
		}
	}
	
	
	/**
	 * Flips the mode that onImageClick reads, then redraws.
	 */
	public void toggleSelectMode()
	{
		this.selectMode = !selectMode;
		notifyDataSetChanged();
	}
	
	
	public void setMessageClickListener(OnMessageClickListener listener)
	{
		this.messageClickListener = listener;
	}
	
	/**
	 * Receives a message tapped outside select mode, once its thumbnail is cached.
	 */
	public interface OnMessageClickListener
	{
		public void onMessageClick(FaceDetectMessage message);
	}


	/**
	 * Loads one thumbnail off the main thread, caches it and sets it on the image view that was
	 * captured when the task was created.
	 */
	class ThumbnailLoadTask extends AsyncTask<String, Void, Bitmap> 
	{
	
		private String picPath = null;
		private String messageId = null;
		private ImageView imageView = null; //获取相应位置的imageView用于显示图片
		
		ThumbnailLoadTask(String picPath, String messageId, ImageView imageView)
		{
			this.picPath = picPath;
			this.messageId = messageId;
			this.imageView = imageView;
		} //end Constructor
		
		private Bitmap loadBitmap(String picPath, String messageId)
		{
			// Tries the picture path first. When no thumbnail comes back, it looks up the alarm
			// record by message id and builds the bitmap from that.
			Bitmap bitmap = CameraUtils.loadThumbnail(picPath, 3);
			if(bitmap == null)
			{
				bitmap = MediaFileUtil.fetchAlarmBitmap(DatabaseQueries.queryAlarmById(messageId));
			} //end fi
			
			return bitmap;
		} //end loadBitmap()
		
		@Override
		protected Bitmap doInBackground(String... params)
		{
			String arg0 = params[0];
			Bitmap bitmap = loadBitmap(picPath, messageId);
			if(bitmap != null)
			{
				//将bitmap加载到内存缓存中
				cacheBitmap(params[0], bitmap);
			} //end fi

			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap)
		{
			super.onPostExecute(bitmap);
			// imageView is null when the row was not bound at load time; the cached bitmap is then
			// applied on the next bind.
			if(imageView != null && bitmap != null)
			{
				imageView.setBackground(new BitmapDrawable(context.getResources(), bitmap));
			} //end fi
			
			//任务完成，从任务列表中删除
			loadingTasks.remove(this);
		} //end onPostExecute()
		
	} //end class ThumbnailLoadTask 
	
} //end class
