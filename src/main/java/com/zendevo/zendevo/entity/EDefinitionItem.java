/*
 * Lists, for each device profile, the ordered set of video resolutions it offers, and turns that
 * list into display strings. Each profile keeps an array of EResolutionMode values. Each mode
 * holds an Android string resource id, which getResolutionItem resolves through an Activity.
 */
package com.zendevo.zendevo.entity;

import android.app.Activity;

import com.espsmart2k.espsmart2k.R;

public enum EDefinitionItem {
	
	NORMAL( new EResolutionMode[]{
				EResolutionMode.FHD,
				EResolutionMode.HD,
				EResolutionMode.SD
			}
	),
	MSTAR_400W(new EResolutionMode[]{
			EResolutionMode.QHD,
			EResolutionMode.FHD,
			EResolutionMode.HD,
		}
	),
	MSTAR_313E(new EResolutionMode[]{
			EResolutionMode.FHD,
			EResolutionMode.HD,
		}
	),
	LOWEST( new EResolutionMode[]{
				EResolutionMode.FHD,
				EResolutionMode.SD
			}
	),
	IVY_R3(
			new EResolutionMode[]{
				EResolutionMode.FHD,
				EResolutionMode.HD,
			}
	),
	Mstar_337DE_400W(
			new EResolutionMode[]{
					EResolutionMode.QHD,
					EResolutionMode.FHD,
					EResolutionMode.HD,
			}
	),
	;
	
	public enum EResolutionMode {
		QHD(R.string.live_video_hd_qhd),
		FHD(R.string.live_video_hd_fhd),
		HD(R.string.live_video_hd_hd),
		SD(R.string.live_video_hd_sd)
		;
		private int _resId;
		EResolutionMode(int resId) {
			_resId = resId;
		}
		
		/**
		 * 获取语言资源Id
		 * @return
		 */
		public int getResId() {
			return _resId;
		}
	}


	private EResolutionMode[] _currRules;

	/**
	 * The array is stored as given. Its order defines the index used by getResolution and the
	 * position of each entry in getResolutionItem's result.
	 */
	private EDefinitionItem(EResolutionMode[] rules){
		_currRules = rules;
	}

	/**
	 * 获取下标数 所对应的枚举 no => enum;
	 * @param index
	 * @return
	 */
	public EResolutionMode getResolution(int index) {
		// The index must fall within this profile's array; LOWEST has two entries, so index 2
		// throws ArrayIndexOutOfBoundsException.
		return _currRules[index];
	}
	
	/**
	 * 获取各清晰度的显示文字, activity 为空时返回 null.
	 * @return array
	 */
	public String[] getResolutionItem(Activity activity) {
		String[] array = null;
		if(activity != null) {
			array = new String[_currRules.length];
			
			for(int i=0; i<_currRules.length; i++) {
				array[i] = activity.getString(getResolution(i).getResId());
			}
		}
		return array;
	}

}
