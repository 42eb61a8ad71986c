/*
 * Lets the user pick which installed calendar or clock app a widget tap should launch, or launches
 * the stored choice straight away. An int intent extra selects calendar or clock mode, and
 * onCreate resolves the matching activities. When the caller came from the widget and a stored
 * target is still installed, onCreate starts that app and finishes without showing a list.
 * Otherwise two background threads build a list of matching apps, plus a recommended app when it
 * is missing, and a list of other apps; both hand their results to the main-thread handler, which
 * appends them to the lists the two adapters display. Tapping a row stores its package in
 * preferences, then either opens the store page for the uninstalled recommendation or launches the
 * stored app, and closes the screen.
 */
package com.dorroto.multifunctionwidget.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorroto.multifunctionwidget.common.Preferences;
import com.dorroto.multifunctionwidget.common.R;

import java.util.ArrayList;
import java.util.List;

public class SettingCalendarAndClockAppListActivity extends Activity{
	
	/**
	 * Keys into the default shared preferences; the static getters below read the chosen calendar
	 * and clock package under the two package keys and return NOTSET when nothing is stored.
	 */
	public static final String CALENDAR_PACKAGE_NAME = "CalendarPackage2";
	public static final String CALENDAR_ACTIVITY_NAME = "CalendarActivity2";
	public static final String CLOCK_PACKAGE_NAME = "ClockPackage2";
	public static final String CLOCK_ACTIVITY_NAME = "ClockActivity2";
	public static final String CALENDAR_NAME = "CalendarName";
	public static final String CLOCK_NAME = "ClockName";
	public static final String WECAL_DOWNLOAD_PLAY_URL = "https://play.google.com/store/apps/details?id=im.ecloud.ecalendar&referrer=utm_source%3Damber%26utm_medium%3Dwidget%26utm_term%3D0%26utm_content%3D0%26utm_campaign%3D0";
	public static final String AMBERCLOCK_DOWNLOAD_PLAY_URL = "https://play.google.com/store/apps/details?id=com.dorroto.amberclock";
	private static final String ECALENDAR = "WeCal (Have a try)";
	private static final String AMBERCLOCK = "Amber Clock (Have a try)";
	private static final String ECALENDAR_PACKAGE_NAME = "im.ecloud.ecalendar";
	
	private static final String AMBER_CLOCK_PACKAGE_NAME = "com.dorroto.amberclock";
	public static final String INTENT_EXTRA_CALENDAR_OR_CLOCK = "calendarorclock";

	/**
	 * Values of the INTENT_EXTRA_CALENDAR_OR_CLOCK extra; clock is also the default when the extra
	 * is absent.
	 */
	public static final int INTENT_EXTRA_CLOCK = 0;
	public static final int INTENT_EXTRA_CALENDAR = 1;
	/**
	 * Message codes for the handler: one is sent per matching app as it is built, and one carries
	 * the whole other-app list.
	 */
	public static final int MSG_UPDATE_CAL_LIST = 17;
	public static final int MSG_UPDATE_LIST_MORE = 19;
	
	public final static String EXTRA_IS_CLICK_FROM_WIDGET = "is_click_from_widget";
	
	/**
	 * Boolean preference keys behind the direct-launch decision made in isOpenAppDirectly and
	 * isOldUserOpenApp.
	 */
	public static final String IS_FIRST_SET_WIDGET_TARGET_CLOCK = "is_first_set_target_clock";
	public static final String IS_FIRST_SET_WIDGET_TARGET_CALENDAR = "is_first_set_widget_target_calendar";
	public static final String IS_FIRST_TIME_CLICK_CALENDAR = "is_first_time_click_calendar";
	public static final String NOTSET = "Unknown";
	
	private LinearLayout cal_and_clock_app_layout,other_app_layout ;
	private ListView cal_or_clock_app_listview, other_app_listview;
	/**
	 * Backing data for the two adapters. onCreate replaces both before building the adapters, and
	 * only the handler appends to them, so they change only on the main thread.
	 */
	private List<AppInfo> appsList = new ArrayList<AppInfo>();
	private List<AppInfo> otherAppsList = new ArrayList<AppInfo>();
	private AllAppAdapter cal_or_clock_app_adapter = null,other_app_adapter = null;
	private Context context;
	/**
	 * Activities found for the current mode; set in onCreate before the direct-launch check and
	 * the list loader, both of which read it.
	 */
	private List<ResolveInfo> resolveInfos;
	private boolean isClickFromWidget = false;
	
	/**
	 * Created with the activity on the main thread, so its messages run there. Background loaders
	 * post results here because the adapters' lists must be changed on that thread before
	 * notifyDataSetChanged.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_UPDATE_CAL_LIST:
				// Each calendar or clock app arrives as its own message, so the list fills one row
				// at a time in the order the loader sent them.
				appsList.add((AppInfo) msg.obj);
				cal_or_clock_app_adapter.notifyDataSetChanged();
				break;
			case MSG_UPDATE_LIST_MORE:
				List<AppInfo> list = (List<AppInfo>) msg.obj;
				otherAppsList.addAll(list);
				other_app_adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};
	
	
	private int clockOrCalendar= INTENT_EXTRA_CLOCK;
	private GA mGA;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		
		super.onCreate(savedInstanceState);
		context = this;
		// Read before bindView, which uses the mode to pick the header text.
		clockOrCalendar = getIntent().getIntExtra(INTENT_EXTRA_CALENDAR_OR_CLOCK, INTENT_EXTRA_CLOCK);
		setContentView(R.layout.setting_calendar_listview);
		mGA = new GA(this);
		
		initSystemBar();
		 
		
		bindView();

		// Fresh lists bound to the adapters by reference; the handler adds to these exact
		// instances.
		appsList = new ArrayList<AppInfo>();
		otherAppsList = new ArrayList<AppInfo>();
		cal_or_clock_app_adapter = new AllAppAdapter(context, appsList);
		cal_or_clock_app_listview.setAdapter(cal_or_clock_app_adapter);
		cal_or_clock_app_listview.setOnItemClickListener(new ListViewItemClickListener(cal_or_clock_app_adapter));
		
		other_app_adapter = new AllAppAdapter(context, otherAppsList);
		other_app_listview.setAdapter(other_app_adapter);
		other_app_listview.setOnItemClickListener(new ListViewItemClickListener(other_app_adapter));

		// Must run before isOpenAppDirectly, because the old-user rule counts these results.
		if(clockOrCalendar == INTENT_EXTRA_CALENDAR){
			resolveInfos = SettingUtilsLibrary.getCalendarResolveInfos(context);
		} 
		else{
			resolveInfos = SettingUtilsLibrary.getClockResolveInfos(context);
		}
		isClickFromWidget = getIntent().getBooleanExtra(EXTRA_IS_CLICK_FROM_WIDGET, false);
		// Only a launch from the widget may skip the list; returning here means no loader thread
		// is started.
		if (isClickFromWidget && isOpenAppDirectly()) {
			openAppDirectly();
			return;
		}
		
	
		
		// report when the system has only one matching app
		if (resolveInfos != null && resolveInfos.size() == 1) {
			mGA.sendEvent("Category_Page", clockOrCalendar == INTENT_EXTRA_CALENDAR?"SettingCalendarAppListActivity":"SettingClockAppListActivity",  clockOrCalendar == INTENT_EXTRA_CLOCK? "only one clock app in system":"only one calendar app in system",0L);
		}
		
		// Both loaders run in parallel. The matching-app list starts visible and the other-app
		// list stays hidden until its header is tapped. Passing false removes the recommended
		// package from the other-app list.
		loadAPPList();
		loadOtherAppList(false);
		other_app_listview.setVisibility(View.GONE);
		cal_or_clock_app_listview.setVisibility(View.VISIBLE);
		
		cal_and_clock_app_layout.setOnClickListener(mOnClickListener);
		other_app_layout.setOnClickListener(mOnClickListener);
		
	}
	
	/**
	 * Decides whether to skip the list. When the mode's flag is true, it opens only if the stored
	 * package is still installed; otherwise it resets the flag to false and shows the list. When
	 * the flag is false, the old-user rule decides. Example: the calendar flag is true but the
	 * stored package was uninstalled, so isAppInstalled returns false, the flag is cleared and
	 * false is returned; the next widget tap then falls through to isOldUserOpenApp.
	 */
	private boolean isOpenAppDirectly(){
		boolean isOpen = false;
		boolean isSettedTargetApp;
		if (clockOrCalendar == INTENT_EXTRA_CALENDAR) {
			isSettedTargetApp = SettingCalendarAndClockAppListActivity.isSettedTargetCalendar(context);
		}
		else{
			// The clock check reads a key whose default is true, so with nothing stored the clock
			// branch goes on to the installed check of the stored package.
			isSettedTargetApp = SettingCalendarAndClockAppListActivity.isFirstSetTargetClock(context);
		}
		if (isSettedTargetApp) {
			String appPkg;
			if (clockOrCalendar == INTENT_EXTRA_CALENDAR) {
				appPkg = SettingCalendarAndClockAppListActivity.getCalendarPackageName(context);
			}
			else{
				appPkg = SettingCalendarAndClockAppListActivity.getClockPackageName(context);
			}
			boolean isContain = isAppInstalled(context, appPkg);
			if (!isContain) {
				if (clockOrCalendar == INTENT_EXTRA_CALENDAR) {
					SettingCalendarAndClockAppListActivity.setIsFirstSetTargetCalendar(context, false);
				}
				else{
					SettingCalendarAndClockAppListActivity.setIsFirstSetTargetClock(context, false);
				}
			}
			else{
				isOpen = true;
			}
		}
		else{
			isOpen = isOldUserOpenApp();
		}
		return isOpen;
	}
	
	/**
	 * Launches the package held in preferences rather than any row object, logs the choice and
	 * closes the activity.
	 */
	private void openAppDirectly(){
		String packageName;
		if (clockOrCalendar == INTENT_EXTRA_CALENDAR) {
			packageName = getCalendarPackageName(context);
			mGA.sendEvent("Category_Page", "SettingCalendarAppListActivity", "Customize target calendar:"+packageName,0L);
		}
		else{
			packageName = getClockPackageName(context);
			mGA.sendEvent("Category_Page", "SettingClockAppListActivity", "Customize target clock:"+packageName,0L);
		}
		CommonUtils.startApplicationWithPackageName(context, packageName);
		finish();
	}
	/**
	 * Opens directly only when the system has exactly one matching activity and the first-click
	 * flag is true; the same flag is read in both modes. Example: two calendar apps resolve, so
	 * the size is 2 and the list is shown whatever the flag holds.
	 */
	private boolean isOldUserOpenApp(){
		boolean isOpen = false;
		boolean isFirstTimeClick = isFirstTimeClickCalendar(context);
		if(resolveInfos != null && resolveInfos.size() == 1 && !isFirstTimeClick){
			isOpen = true;
		}
		return isOpen;
	}

	/**
	 * Builds the other-app list off the main thread and posts it in a single message, so that list
	 * appears all at once. When the argument is false, the first entry whose package equals the
	 * mode's recommended package is removed. The loop stops after that one entry, and null entries
	 * are skipped.
	 */
	public void loadOtherAppList(final boolean isShowRecommendAppInOtherAppList) {
		
		new Thread(new Runnable() {

			public void run() {
				List<AppInfo> otherAppInfos;
				if (clockOrCalendar == INTENT_EXTRA_CALENDAR) {
					 otherAppInfos = SettingUtilsLibrary.getAllAppListExceptCalendar(context);
				}
				else{
					 otherAppInfos = SettingUtilsLibrary.getAllAppListExceptClock(context);
				}
				
				if (!isShowRecommendAppInOtherAppList) {
					String recommendPkg;
					if (clockOrCalendar == INTENT_EXTRA_CALENDAR) {
						recommendPkg = ECALENDAR_PACKAGE_NAME;
					}
					else {
						recommendPkg = AMBER_CLOCK_PACKAGE_NAME;
					}
					for (int i = 0; i < otherAppInfos.size(); i++) {
						AppInfo info = otherAppInfos.get(i);
						if (info != null  && info.getPkgName().equals(recommendPkg)) {
							otherAppInfos.remove(i);
							break;
						}
					}
				}
				
				Message msg = new Message();
				msg.obj = otherAppInfos;
				msg.what = MSG_UPDATE_LIST_MORE;
				handler.sendMessage(msg);
			}
		}).start();
		
	}
	
	/**
	 * Looks up the views the rest of the activity uses; it must run after setContentView and after
	 * clockOrCalendar is read.
	 */
	private void bindView() {
		other_app_listview = (ListView) findViewById(R.id.other_app_listView);
		cal_or_clock_app_listview = (ListView) findViewById(R.id.my_app_listView);
		cal_and_clock_app_layout = (LinearLayout) findViewById(R.id.cal_and_clock_app_layout);
		other_app_layout = (LinearLayout) findViewById(R.id.other_app_layout);
		TextView name_calendar_or_clock = (TextView) findViewById(R.id.name_calendar_or_clock);
		name_calendar_or_clock.setText(clockOrCalendar == INTENT_EXTRA_CLOCK?R.string.clock_installed_app: R.string.cal_installed_app);
	}

	/**
	 * Tapping the matching-app header toggles only while the other list is showing, so it can only
	 * lead back to the matching list. Tapping the other-app header toggles either way.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		
		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			if (viewId == R.id.cal_and_clock_app_layout) {
				if (other_app_listview.getVisibility() == View.VISIBLE) {
					toggleListView();
				}
			}else if(viewId == R.id.other_app_layout){
				toggleListView();
			}
		}
	};

	/**
	 * From API 19 on, the status and navigation bars are made translucent so the layout can draw
	 * behind them.
	 */
	private void initSystemBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setFlags(
					WindowManager.LayoutParams. FLAG_TRANSLUCENT_NAVIGATION,
					WindowManager.LayoutParams. FLAG_TRANSLUCENT_NAVIGATION);

		}
	}

	/**
	 * Loads the label and icon of each resolved activity on a worker thread and posts each one
	 * separately. It reads resolveInfos, so it must run after onCreate has set that field.
	 */
	public void loadAPPList() {

		new Thread(new Runnable() {
			public void run() {
				// Dimension converted to pixels and truncated to int; it is used for both the
				// width and the height of every icon.
				int iconSize = (int) context.getResources().getDimension(
						android.R.dimen.app_icon_size);
				PackageManager pm = context.getPackageManager();
				for (ResolveInfo rInfo : resolveInfos) {
					String pkgName = rInfo.activityInfo.packageName;
					String className = rInfo.activityInfo.name;
					String appLabel = rInfo.loadLabel(pm).toString();
					Drawable drawable = rInfo.loadIcon(pm);
					drawable = SettingUtilsLibrary.resizeDrawable(drawable,
							iconSize, iconSize);
				
					AppInfo appInfo = new AppInfo();
					// The resized drawable is cast to BitmapDrawable so its bitmap can be stored
					// for the row.
					appInfo.setAppIcon(((BitmapDrawable) drawable).getBitmap());
					appInfo.setAppLabel(appLabel);
					appInfo.setPkgName(pkgName);
					appInfo.setClassName(className);
					add2List(appInfo);
				}
			
				// append the recommended app as the last item when it is not installed
				 AppInfo appInfo = new AppInfo();
				
				String appPkg;
				if (clockOrCalendar == INTENT_EXTRA_CALENDAR) {
					appPkg = ECALENDAR_PACKAGE_NAME;
				}
				else{
					appPkg = AMBER_CLOCK_PACKAGE_NAME;
				}
			
				// The recommendation row is added last, after every installed app, and only when
				// the recommended package is missing; it gets no class name.
				boolean isInstall = isAppInstalled(context,appPkg);
				if (!isInstall) {
					if (clockOrCalendar == INTENT_EXTRA_CALENDAR) {
						Drawable drawableCal = getResources().getDrawable(R.drawable.ic_calendar_down);
						appInfo.setAppIcon(((BitmapDrawable) SettingUtilsLibrary.resizeDrawable(drawableCal,
								iconSize, iconSize)).getBitmap());
						appInfo.setAppLabel(ECALENDAR);
						appInfo.setPkgName(ECALENDAR_PACKAGE_NAME);
					}
					else{
						 Drawable drawableClock = getResources().getDrawable(R.drawable.icon_amber_clock);
						 appInfo.setAppIcon(((BitmapDrawable) SettingUtilsLibrary.resizeDrawable(drawableClock,
									iconSize, iconSize)).getBitmap());
						 appInfo.setAppLabel(AMBERCLOCK);
						 appInfo.setPkgName(AMBER_CLOCK_PACKAGE_NAME);
					}
					add2List(appInfo);
				}
			}

			// Wraps one row in a message so the main thread adds it to appsList.
			private void add2List(AppInfo appInfo) {
				Message msg = new Message();
				msg.what = MSG_UPDATE_CAL_LIST;
				msg.obj = appInfo;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Holds a row's child views so recycled rows skip the findViewById lookups.
	 */
	public class ViewHolder {
		public TextView title,tryTv;
		public ImageView icon,downloadImg;
		public View featureImg;

	}


	/**
	 * Flips which of the two lists is visible, using the other list's current visibility as the
	 * state. The matching-app header gets the selector background while the other list shows, and
	 * none while its own list shows.
	 */
	private void toggleListView() {
		boolean showCalListView;
		if (other_app_listview.getVisibility() == View.VISIBLE) {
			showCalListView = true;
		} else {
			showCalListView = false;
		}
		cal_or_clock_app_listview.setVisibility(showCalListView?View.VISIBLE: View.GONE);
		other_app_listview.setVisibility(showCalListView?View.GONE :View.VISIBLE);
		if (showCalListView){
			cal_and_clock_app_layout.setBackgroundDrawable(null);
			
		}
		else{
			cal_and_clock_app_layout.setBackgroundResource(R.drawable.drawer_btn_selector);
		}
		
	}

	/**
	 * 开启googlePlay商店
	 */
	public void findApp(String packName) {

		Uri marketUri;
		try {
			// The market scheme is resolved by whatever store app is installed. When none can
			// handle it, the exception is printed and passed on, so the caller opens the web store.
			marketUri = Uri.parse("market://details?id=" + packName);
			Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Adapter over a list it holds by reference, so items the handler appends show up after
	 * notifyDataSetChanged. Positions double as item ids.
	 */
	class AllAppAdapter extends BaseAdapter {
		Object object = new Object();
		private LayoutInflater mInflater;
		List<AppInfo> showList;

		public AllAppAdapter(Context context, List<AppInfo> listItem) {
			mInflater = LayoutInflater.from(context);
			showList = listItem;
		}

		/**
		 * Swaps in a new list and refreshes the view.
		 */
		public void setList(List<AppInfo> list) {
			showList = list;
			notifyDataSetChanged();
		}

		public int getCount() {
			return showList.size();
		}

		public Object getItem(int position) {
			return showList.get(position);
		}

		public long getItemId(int position) {
			
			return position;
		}

		/**
		 * Reuses the holder stored in a recycled row's tag, or inflates a new row and creates a
		 * holder for it.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			final AppInfo info = (AppInfo) getItem(position);
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.setting_calendar_listitem, null);
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				holder.downloadImg = (ImageView) convertView.findViewById(R.id.cal_download);
				holder.featureImg =  convertView
						.findViewById(R.id.ic_cal_feature_img);
				holder.tryTv = (TextView) convertView.findViewById(R.id.ic_cal_try_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Only the calendar recommendation gets the extra download, feature and try views, and
			// only while that package is not installed. Every other row resets them to GONE,
			// because a recycled row may still show them.
			if (info.getPkgName().equals(ECALENDAR_PACKAGE_NAME)) {
					if (!isAppInstalled(context,ECALENDAR_PACKAGE_NAME)) {
						setExtraViewVisibility(holder, View.VISIBLE);
					}else {
						setExtraViewVisibility(holder, View.GONE);
					}
						
			}else{
				setExtraViewVisibility(holder,View.GONE);
			}
			
			holder.title.setText(info.getAppLabel());
			holder.icon.setImageBitmap(info.getAppIcon());
			
			return convertView;
		}
		
		private void setExtraViewVisibility(ViewHolder holder, int visibility) {
			holder.downloadImg.setVisibility(visibility);
			holder.featureImg.setVisibility(visibility);
			holder.tryTv.setVisibility(visibility);
			
		}
	}

	/**
	 * Each list gets its own listener bound to its own adapter, so a click position is looked up
	 * in the list that was tapped.
	 */
	class ListViewItemClickListener implements AdapterView.OnItemClickListener {
		private AllAppAdapter allAppAdapter;
		
		public ListViewItemClickListener(AllAppAdapter allAppAdapter) {
			this.allAppAdapter = allAppAdapter;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			final AppInfo appInfo = (AppInfo) allAppAdapter.getItem(position);
			dealOnItemClickEvent(appInfo);
		}

		/**
		 * Stores the chosen package first in both cases. The uninstalled recommended app goes to
		 * the store: the market scheme is tried, and if findApp throws, the mode's web store URL
		 * is opened instead. Any other app is launched through openAppDirectly, which reads the
		 * stored package. The activity is then finished.
		 */
		private void dealOnItemClickEvent(AppInfo appInfo) {
			
			if (clockOrCalendar == INTENT_EXTRA_CALENDAR) {
				 Preferences.setCalendarPackageName(context, appInfo.getPkgName());
			}else {
				Preferences.setClockPackageName(context, appInfo.getPkgName());
			}
			String recommendPkg;
			if (clockOrCalendar == INTENT_EXTRA_CLOCK) {
				recommendPkg = AMBER_CLOCK_PACKAGE_NAME;
			}
			else {
				recommendPkg = ECALENDAR_PACKAGE_NAME;
			}
			if (appInfo.getPkgName().equals(recommendPkg) && !isAppInstalled(context,recommendPkg)) {
				try {
					findApp(recommendPkg);
				} catch (Exception e) {
					e.printStackTrace();
					Uri marketUri;
					try {
						marketUri = Uri.parse(clockOrCalendar == INTENT_EXTRA_CLOCK?AMBERCLOCK_DOWNLOAD_PLAY_URL:WECAL_DOWNLOAD_PLAY_URL);
						Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
						context.startActivity(intent);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			}else{
				openAppDirectly();
			}
			finish();
		}

	}
	
	/**
	 * Reads the clock flag with a default of true, unlike the calendar flag below, which defaults
	 * to false.
	 */
	public static boolean isFirstSetTargetClock(Context context) {
		SharedPreferences personalSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		return personalSharedPreferences.getBoolean(
				IS_FIRST_SET_WIDGET_TARGET_CLOCK,true);
	}
	
	/**
	 * commit writes the value synchronously before returning.
	 */
	public static void setIsFirstSetTargetClock(Context context,boolean is) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		sp.edit().putBoolean(SettingCalendarAndClockAppListActivity.IS_FIRST_SET_WIDGET_TARGET_CLOCK, is)
				.commit();
	}
	

	public static boolean isSettedTargetCalendar(Context context) {
		SharedPreferences personalSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		return personalSharedPreferences.getBoolean(
				IS_FIRST_SET_WIDGET_TARGET_CALENDAR,false);
	}
	
	public static String getCalendarPackageName(Context context) {
		SharedPreferences personalSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Returns NOTSET when no calendar has been stored.
		return personalSharedPreferences.getString(CALENDAR_PACKAGE_NAME,NOTSET);
	}

	public static void setIsFirstSetTargetCalendar(Context context,boolean is) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		sp.edit().putBoolean(SettingCalendarAndClockAppListActivity.IS_FIRST_SET_WIDGET_TARGET_CALENDAR, is)
				.commit();
	}
	
	public static String getClockPackageName(Context context) {
		SharedPreferences personalSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		return personalSharedPreferences.getString(CLOCK_PACKAGE_NAME,NOTSET);
	}
	
	public static boolean isFirstTimeClickCalendar(Context context) {
		SharedPreferences personalSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Defaults to false, so the old-user shortcut stays off until this key is stored as true.
		return personalSharedPreferences.getBoolean(IS_FIRST_TIME_CLICK_CALENDAR,false);
		
	}
	

	/**
	 * Returns true when the package manager knows the package. An unknown name throws
	 * NameNotFoundException, which leaves packageInfo null and yields false.
	 */
	public static boolean isAppInstalled(Context context, String pkgName) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					pkgName, PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return packageInfo != null;
	}
	

}
