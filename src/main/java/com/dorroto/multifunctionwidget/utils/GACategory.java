/*
 * Holds only string constants, with no methods or mutable state. Each nested class pairs one
 * category string with nested Action or Label classes whose strings belong to that category, and
 * callers reach a value through the nesting path, for example
 * GACategory.Widget.Action.GRID_REFRESH. Several labels are built by joining private tab names
 * with private position suffixes. Every field is a compile-time constant, so its value is fixed
 * when compiling and inlined into each class that reads it, and changing a value needs those
 * readers recompiled as well.
 */
package com.dorroto.multifunctionwidget.utils;

public class GACategory {
    /**
     * WeatherData and its two nested classes are static nested classes, while most sibling groups
     * are inner classes; either form works here because only constants are declared.
     */
    public static class WeatherData {
        public static final String CATEGORY = "weather_data";

        /**
         * Label declares no constants, so this group supplies a category and three actions but no
         * label values.
         */
        public static class Label {
        }

        public static class Action {
            public static final String CHANGE_DATA_SOURCE = "change_data_source";
            public static final String MANUAL_REFRESH = "manual_refresh";
            public static final String SETTING_UPDATE_INTERVAL = "setting_update_interval";
        }
    }

    /**
     * Card is an inner (non-static) class. Depending on the Java language level, such a class may
     * declare only static fields that are constant variables. Every field in this and the later
     * inner classes qualifies because each is a literal or a concatenation of constants, so adding
     * a static field computed at run time might not compile.
     */
    public class Card {
        /**
         * The category field's name differs between groups (Category, CATEGORY,
         * DIY_WIDGET_CATEGORY, STORE_TAG_CATEGORY, NEW_STORE_CATEGORY), so a caller must use the
         * exact name each group declares.
         */
        public static final String Category = "Card";

        public class Action {
            public static final String AQI = "AQI";
        }
    }

    /**
     * Keeps its values directly on the class, with no Action or Label nesting. Its Card member is
     * a String field, separate from the Card class above, though the field and Card.Category both
     * hold "Card".
     */
    public class EvaluationGuide {
        public static final String Category = "Evaluation Guide Category";
        public static final String Card = "Card";
        public static final String Dialog = "Dialog";
        public static final String Cancel = "Cancel";
        public static final String Confirm = "Confirm";

        public static final String Alert = "Alert";
    }

    public class DiyWidget {
        /**
         * Field names here do not always describe their values; FEATURE_BUTTON_CLICK_TITLE, for
         * instance, holds "developer account", so match on the value when comparing strings.
         */
        public static final String DIY_WIDGET_CATEGORY = "category redesign widget";
        public static final String SHOW_PAGE = "show page";
        public static final String FEATURE_BUTTON_CLICK_TITLE = "developer account";
        public static final String CONTACT_BUTTON_CLICK = "contact button click";
        public static final String PAGE_CONTRIBUTE = "page contribute";
        public static final String PAGE_FEATURE = "page feature";
    }

    public class CategoryRedeem {
        public static final String Category = "Category Redeem";

        public class Action {
            public static final String REDEEM_SUCCEED = "redeem succeed";
        }
    }

    public class StoreTagCategory {

        public static final String STORE_TAG_CATEGORY = "store_tag_category";

        public class TagAction {
            public static final String TAG_ALL_CLICK = "all_clik";
            /**
             * The value begins with a space, so it is the six characters " click", and an exact
             * comparison includes that leading space.
             */
            public static final String TAG_LOVE_CLICK = " click";
        }
    }

    /**
     * The private tab names and position suffixes below can be read by the nested label classes
     * because nested classes may access private members of their enclosing class. Code outside
     * NewStoreCategory sees only the finished labels.
     */
    public class NewStoreCategory {
        public static final String NEW_STORE_CATEGORY = "new store category";
        //tabs
        private static final String icon_tab = "icon tab";
        private static final String locker_tab = "locker tab";
        private static final String wallpaper_tab = "wallpaper tab";
        private static final String widget_tab = "widget tab";
        private static final String notification_tab = "notification tab";
        private static final String installed_tab = "installled tab";

        /**
         * Both suffixes have a space on each side, so appending one to a tab name keeps a trailing
         * space in the value: "widget tab" + " outside " gives "widget tab outside ".
         */
        private static final String INSIDE = " inside ";
        private static final String OUTSIDE = " outside ";


        public class StoreAction {

            /**
             * Actions come in outside/inside pairs whose names match the label classes below, for
             * example STORE_SETTING_OUTSIDE with SettingOutsideLabel and STORE_APPLY_TRIAL_INSIDE
             * with ApplyTrialInsideLabel. STORE_NO_ACTION has no matching label class.
             */
            public static final String STORE_SETTING_OUTSIDE = "store_setting_outside";
            public static final String STORE_SETTING_INSIDE = "store_setting_inside";

            public static final String STORE_DOWNLOAD_OUTSIDE = "store_download_outside";
            public static final String STORE_DOWNLOAD_INSIDE = "store_download_inside";

            public static final String STORE_APPLY_OUTSIDE = "store_apply_outside";
            public static final String STORE_APPLY_INSIDE = "store_apply_inside";

            public static final String STORE_APPLY_TRIAL_OUTSIDE = "store_apply_trial_outside";
            public static final String STORE_APPLY_TRIAL_INSIDE = "store_apply_trial_inside";

            //trial
            public static final String STORE_TRIAL_INSIDE = "store_trial_inside";
            public static final String STORE_TRIAL_OUTSIDE = "store_trial_outside";


            public static final String STORE_BUY_OUTSIDE = "store_buy_outside";
            public static final String STORE_BUY_INSIDE = "store_buy_inside";


            public static final String STORE_NO_ACTION = "store_no_action";
        }

        /**
         * The value "widget tab outside " also appears in TrialOutsideLabel and
         * DownloadOutsideLabel, so the label string alone does not show which of these classes it
         * came from.
         */
        public class BuyOutsideLabel {
            public static final String LABEL_WIDGET_TAB=widget_tab+OUTSIDE;
            public static final String LABEL_INSTALLED_TAB=installed_tab+OUTSIDE;
        }
        public class BuyInsideLabel {
            public static final String LABEL_WIDGET_TAB=widget_tab+INSIDE;
            public static final String LABEL_INSTALLED_TAB=installed_tab+INSIDE;
        }
        public class ApplyTrialOutsideLabel{
            /**
             * " Widget " followed by OUTSIDE puts two spaces between the words, giving "installled
             * tab Widget  outside ".
             */
            public static final String LABEL_APPLY_TRIAL=installed_tab+" Widget "+OUTSIDE;
        }
        public class ApplyTrialInsideLabel{
            public static final String LABEL_APPLY_TRIAL=installed_tab+" Widget "+INSIDE;
        }
        public class TrialOutsideLabel{
            public static final String LABEL_WIDGET_TAB=widget_tab+OUTSIDE;
        }
        public class TrialInsideLabel{
            public static final String LABEL_WIDGET_TAB=widget_tab+INSIDE;
        }

        public class SettingOutsideLabel {
            public static final String LABEL_WALLPAPER_TAB = wallpaper_tab + OUTSIDE;
            public static final String LABEL_NOTIFICATION_TAB = notification_tab + OUTSIDE;
            /**
             * " Widget" has no trailing space, so this gives "installled tab Widget outside " with
             * a single space. It does not equal ApplyTrialOutsideLabel.LABEL_APPLY_TRIAL.
             */
            public static final String LABEL_INSTALLED_TAB_WIDGET = installed_tab + " Widget" + OUTSIDE;
            public static final String LABEL_INSTALLED_TAB_ICON = installed_tab + " Icon" + OUTSIDE;

        }

        public class SettingInsideLabel {
            public static final String LABEL_WALLPAPER_TAB = wallpaper_tab + INSIDE;
            public static final String LABEL_NOTIFICATION_TAB = notification_tab + INSIDE;
            public static final String LABEL_INSTALLED_TAB_WIDGET = installed_tab + " Widget" + INSIDE;
            public static final String LABEL_INSTALLED_TAB_ICON = installed_tab + " Icon" + INSIDE;

        }

        /**
         * Unlike the setting labels, the apply labels include a locker tab value.
         */
        public class ApplyInsideLabel {
            public static final String LABEL_WALLPAPER_TAB = wallpaper_tab + INSIDE;
            public static final String LABEL_LOCKER_TAB = locker_tab + INSIDE;
            public static final String LABEL_NOTIFICATION_TAB = notification_tab + INSIDE;
            /**
             * Lower-case " widget " plus INSIDE yields "installled tab widget  inside ". That
             * differs in case and spacing from SettingInsideLabel.LABEL_INSTALLED_TAB_WIDGET, so
             * the two strings are not equal.
             */
            public static final String LABEL_INSTALLED_TAB_WIDGET = installed_tab + " widget "+INSIDE;
            public static final String LABEL_INSTALLED_TAB_ICON = installed_tab +" icon " +INSIDE;

        }

        public class ApplyOutsideLabel {
            public static final String LABEL_WALLPAPER_TAB = wallpaper_tab + OUTSIDE;
            public static final String LABEL_LOCKER_TAB = locker_tab + OUTSIDE;
            public static final String LABEL_NOTIFICATION_TAB = notification_tab + OUTSIDE;
            public static final String LABEL_INSTALLED_TAB_WIDGET = installed_tab + " widget "+OUTSIDE;
            public static final String LABEL_INSTALLED_TAB_ICON = installed_tab + " icon "+OUTSIDE;
        }

        /**
         * Download labels cover the icon, widget, locker and wallpaper tabs, but not the installed
         * or notification tabs.
         */
        public class DownloadInsideLabel {
            public static final String LABEL_WALLPAPER_TAB = wallpaper_tab + INSIDE;
            public static final String LABEL_WIDGET_TAB = widget_tab + INSIDE;
            public static final String LABEL_LOCKER_TAB = locker_tab + INSIDE;
            public static final String LABEL_ICON_TAB = icon_tab + INSIDE;
        }

        public class DownloadOutsideLabel {
            public static final String LABEL_WALLPAPER_TAB = wallpaper_tab + OUTSIDE;
            public static final String LABEL_WIDGET_TAB = widget_tab + OUTSIDE;
            public static final String LABEL_LOCKER_TAB = locker_tab + OUTSIDE;
            public static final String LABEL_ICON_TAB = icon_tab + OUTSIDE;
        }
    }


    public class Share {

        public static final String CATEGORY = "Category_Share";

        public class Action {
            public static final String ENTER_SELECT_PAGE_FROM_LEFT_DRAWER = "enter_select_page_from_left_drawer";
            public static final String ENTER_HOURLY_PAGE_FROM_SMART_ALERT = "enter_hourly_page_from_smart_alert";
            public static final String ENTER_DAILY_PAGE_FROM_SMART_ALERT = "enter_daily_page_from_smart_alert";

        }
    }

    public class Subscribe {

        public static final String CATEGORY = "Category_Subscribe";

        public class Action {
            public static final String SKIN_ONE_MONTH_FOR_ALL = "skin one month for all";
            public static final String SKIN_ONE_YEAR_FOR_ALL = "skin one year for all";
        }
    }


    public class Feature{

        public static final String CATEGORY = "App_Promotion(Featrue)";

        public class Action{
            public static final String DOWNLOAD = "Download";
        }
    }


    public class LeftDrawer{

        public static final String CATEGORY = "Category_Left_Drawer";

        public class Action{

            public static final String LOCATION = "Location";
            public static final String CUSTOMIZE = "Customize";
            public static final String SETTINGS = "Settings";
            public static final String COMMUNITY = "Community";
            public static final String FEATURE = "Feature";
            public static final String REMOVE_AD = "Remove Ad";
            public static final String WHATS_NEW = "Whats New";
            public static final String HELP = "Help";
            public static final String SHARE = "Share";
            public static final String LIKE_US = "Like us";
            public static final String FEEDBACK = "Feedback";
            public static final String LABS = "Labs";
            public static final String PALETTE = "Palette";
        }

    }

    public class StoreNew{

        public static final String CATEGORY = "Store(new)";

        public class Action{
            public static final String STORE_ACTIVITY = "StoreActivity";
            public static final String GALLERY_ACTIVITY = "GalleryActivity";
            public static final String SUBSCRIPTION = "Subscription";
            public static final String REDEEM = "Redeem";
            public static final String PROMOTION = "Promotion";
        }
    }

    public class Entrance{

        public static final String CATEGORY = "Category_Entrance";

        public class Action{
            public static final String BROWSE = "Browse";
            public static final String SUBSCRIPTION = "Subscription";
            public static final String BUY_ITEM = "Buy_Item";
        }
    }

    public class Page{

        public static final String CATEGORY = "Category_Page";

        public class Action{
            public static final String INFOCENTER_VIEW = "InfoCenter_View";
            public static final String WEATHER_DETAIL_ACTIVITY = "WeatherDetailActivity(Main Page:Give me five)";
            /**
             * The constant name and value differ: DETAIL_INFO_PAGE holds
             * "ForecastsDetailActivity".
             */
            public static final String DETAIL_INFO_PAGE = "ForecastsDetailActivity";
            public static final String WIDGET_SETTING = "WidgetSettingActivity";
            public static final String SETTING_CLOCK_APP_LIST = "SettingClockAppListActivity";
            public static final String SETTING_CALENDAR_APP_LIST = "SettingCalendarAppListActivity";
            public static final String FOTOR_ACTIVITY = "HandleFotorActivity";
            public static final String GALLERY_THUMBNIALS_ACTIVITY = "ThumbnailsActivity(Gallery)";
        }

    }

    public class Customer{

        public static final String CATEGORY = "Category_Customer";

        public class BrowseLabel{

            /**
             * BrowseLabel.BROWSE, Action.BROWSE and Entrance.Action.BROWSE all hold "Browse".
             * "Subscription" is likewise shared with the Entrance and StoreNew actions, so these
             * values do not show which group they came from.
             */
            public static final String BROWSE = "Browse";
            public static final String SUBSCRIPTION = "Subscription";
            public static final String INSTALLED = "installed";
            public static final String DOWNLOAD = "Download";
            public static final String APPLY = "Apply";
            public static final String BUY = "Buy";
        }

        public class Action{

            public static final String BROWSE = "Browse";
        }
    }

    public class Widget{

        public static final String CATEGORY = "Category_Widget";

        public class Action{

            /**
             * The prefix is private and declared before the constants that use it. A static
             * initializer that names a later static field by its simple name is an illegal forward
             * reference, so moving the prefix below them would not compile. GRID_WEATHER, for
             * example, becomes "Click_Grid_Weather(Enter Main Page)".
             */
            private static final String CLICK_GRID_PREFIX = "Click_Grid_";

            public static final String GRID_WEATHER = CLICK_GRID_PREFIX + "Weather(Enter Main Page)";
            public static final String GRID_REFRESH = CLICK_GRID_PREFIX + "Refresh";
            public static final String GRID_NEXT_CITY = CLICK_GRID_PREFIX + "Next_City";
            public static final String GRID_ALARM = CLICK_GRID_PREFIX + "Alarm";
            public static final String GRID_CALENDAR = CLICK_GRID_PREFIX + "Calendar";
            public static final String GRID_SKINS = CLICK_GRID_PREFIX + "Skins";
            public static final String GRID_BACK = CLICK_GRID_PREFIX + "Back";
            public static final String GRID_DAY_HOUR_SWITCH = CLICK_GRID_PREFIX + "Day/Hour";
            public static final String GRID_SETTINGS = CLICK_GRID_PREFIX + "Settings";
            public static final String GRID_GAME = CLICK_GRID_PREFIX + "Game";
            public static final String GRID_AD = CLICK_GRID_PREFIX + "AD";

            /**
             * The same ordering rule applies here. WIDGET_REFRESH becomes "Click_Widget_Refresh",
             * distinct from GRID_REFRESH, "Click_Grid_Refresh", although both end in Refresh.
             */
            private static final String CLICK_WIDGET_PREFIX = "Click_Widget_";

            public static final String WIDGET_DAY_HOUR_SWITCH = CLICK_WIDGET_PREFIX + "Day/Hour(switch)";
            public static final String WIDGET_WEATHER = CLICK_WIDGET_PREFIX + "Weather(Enter Main Page)";
            public static final String WIDGET_REFRESH = CLICK_WIDGET_PREFIX + "Refresh";
            public static final String WIDGET_SETTINGS = CLICK_WIDGET_PREFIX + "Settings";
            public static final String WIDGET_CALENDAR = CLICK_WIDGET_PREFIX + "Calendar";
            public static final String WIDGET_ALARM = CLICK_WIDGET_PREFIX + "Alarm";
            public static final String TRIAL_MASK_BUY_WIDGET = CLICK_WIDGET_PREFIX + "Trial to buy widget";

        }
    }

    public class ActiveUser{

        public static final String CATEGORY = "Active_User";

        public class Action{

            public static final String WIDGET = "Widget";
            public static final String NOTIFICATION = "Notification";
            public static final String REQUEST_AD_COUNT = "Request AD Count per day";
            public static final String LAST_BROWSE_CARD = "last_browse_card";

        }
    }

    /**
     * WeatherInstall and WidgetDownloads declare only a category, with no Action or Label classes.
     */
    public class WeatherInstall{

        public static final String CATEGORY = "Category_Download weather from widget";

    }

    public class WidgetDownloads{

        public static final String CATEGORY = "Category_Widgets downloads without app_v2";


    }
}
