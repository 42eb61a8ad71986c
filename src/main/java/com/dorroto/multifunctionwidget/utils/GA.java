/*
 * Sends Google Analytics event, ecommerce item and transaction hits, and reports activity start
 * and stop. Each public send method hands its arguments to a private track method that builds the
 * matching HitBuilders map and sends it through getTracker. The tracker is built lazily on first
 * use from the stored context and a tracking ID string resource, then cached in this instance.
 * Activity start and stop bypass the tracker and go straight to the GoogleAnalytics singleton for
 * the given activity. Nested Category classes hold string constants for category, action and label
 * names.
 */
package com.dorroto.multifunctionwidget.utils;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

import com.dorroto.multifunctionwidget.common.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GA {
	public static final String TAG = "GA";

	private static final boolean ENABLE_LOG = false;
	private static final boolean DBG = false;

	public static final String STORE_ENTER_SOURCE = "STORE_ENTER_SOURCE";
	public static final String STORE_ITEM_CLICK = "STORE_ITEM_CLICK";
	public static final String STORE_ITEM_CLICK_DETAIL = "STORE_ITEM_CLICK_DETAIL";
	public static final String LOTTERY_ACTIVITY = "LOTTERY ACTIVITY";

	/**
	 * Stays null until the first send or advertising ID call, which makes getTracker build and
	 * keep it.
	 */
	private Tracker mTracker = null;

	/**
	 * Read only when the tracker is first built; the activity start and stop methods use their own
	 * argument instead.
	 */
	private Context context;

	public GA(Context context) {
		this.context = context;
	}

	public void sendEvent(String category, String action, String label, Long value) {
		trackEvent(category, action, label, value);
	}

	public void sendItem(String transactionId, String name, String sku, String category, double price,
			long quantity, String currencyCode) {
		trackItem(transactionId, name, sku, category, price, quantity, currencyCode);
	}

	public void sendTransaction(String transactionId, String affiliation, double revenue, double tax,
			double shipping, String currencyCode) {
		trackTransaction(transactionId, affiliation, revenue, tax, shipping, currencyCode);
	}

	public void activityStart(Activity activity) {
		GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
	}

	public void activityStop(Activity activity) {
		GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
	}

	/**
	 * Builds the tracker first if needed, then replaces whatever setting createTracker chose from
	 * preferences.
	 */
	public void enableAdvertisingIdCollection(boolean enable) {
		getTracker().enableAdvertisingIdCollection(enable);
	}

	/**
	 * Category, action, label and value go into one event hit, sent on the shared cached tracker.
	 */
	private void trackEvent(String category, String action, String label, Long value) {
		getTracker().send(
				new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label)
						.setValue(value).build());
	}

	/**
	 * Item and transaction hits share a transaction ID, so the caller passes the same ID to both
	 * to tie them together.
	 */
	private void trackItem(String transactionId, String name, String sku, String category, double price,
			long quantity, String currencyCode) {
		getTracker().send(
				new HitBuilders.ItemBuilder().setTransactionId(transactionId).setName(name).setSku(sku)
						.setCategory(category).setPrice(price).setQuantity(quantity)
						.setCurrencyCode(currencyCode).build());
	}

	private void trackTransaction(String transactionId, String affiliation, double revenue, double tax,
			double shipping, String currencyCode) {
		getTracker().send(
				new HitBuilders.TransactionBuilder().setTransactionId(transactionId)
						.setAffiliation(affiliation).setRevenue(revenue).setTax(tax).setShipping(shipping)
						.setCurrencyCode(currencyCode).build());
	}

	private void printLog(String msg) {
	}

	private Tracker createTracker(Context context) {
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
		String trackingId = getTrackingId(context);
		Tracker t = analytics.newTracker(trackingId);
		// The preference default is true, so advertising ID collection is on when the key has
		// never been written, for example on a fresh install.
		if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
				"has_shown_ga_confirm_dialog", true)) {
			t.enableAdvertisingIdCollection(true);
		}
		// Automatic screen tracking is off, so screen reporting only happens through activityStart
		// and activityStop.
		t.enableAutoActivityTracking(false);
		// The sample rate is a percentage, so 100 keeps every hit.
		t.setSampleRate(100);
		return t;
	}

	private String getTrackingId(Context context) {
		return context.getResources().getString(R.string.ga_trackingId_widget);
	}

	/**
	 * Every send path and enableAdvertisingIdCollection come through here, so the tracker is
	 * created at most once per instance on this single-threaded path.
	 */
	private Tracker getTracker() {
		if (mTracker == null) {
			mTracker = createTracker(context);
		}
		return mTracker;
	}

	/**
	 * Groups event names by category: each nested class pairs a CATEGORY value with its action
	 * names, and Customer also has label names.
	 */
	public class Category {
		public static final String AMBER_AD_SDK_INTERSTITIAL = "AMBER AD SDK INTERSTITIAL";

		public static final String STORE_ENTER_SOURCE = "STORE_ENTER_SOURCE";
		public static final String STORE_ITEM_CLICK = "STORE_ITEM_CLICK";
		public static final String STORE_ITEM_CLICK_DETAIL = "STORE_ITEM_CLICK_DETAIL";
		public static final String LOTTERY_ACTIVITY = "LOTTERY ACTIVITY";

		public class Store {
			public static final String CATEGORY = "Category_Store";

			public class Action {
			}
		}

		public class Entrance {
			public static final String CATEGORY = "Category_Entrance";

			public class Action {
				public static final String BROWSE = "Browse";
				public static final String SUBSCRIPTION = "Subscription";
				public static final String BUY_ITEM = "Buy_Item";
			}
		}

		public class Customer {
			public static final String CATEGORY = "Category_Customer";

			/**
			 * Label values for Customer events, kept apart from the Action names even where the
			 * strings match.
			 */
			public class BrowseLabel {
				public static final String APPLY = "Apply";
				public static final String BROWSE = "Browse";
				public static final String DOWNLOAD = "Download";
				public static final String BUY = "Buy";
				public static final String SUBSCRIPTION = "Subscription";
			}

			public class Action {
				public static final String BROWSE = "Browse";
				public static final String CONVERSIONS = "Conversions";
			}
		}

		public class Promotion {
			public static final String CATEGORY = "Category_Promotion";

			public class Action {
				public static final String INVITATION = "invitation";
			}
		}
	}
}
