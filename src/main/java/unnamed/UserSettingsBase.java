/*
 * Keeps one process-wide user settings model and many single-value options stored through
 * PrefHelper keys. The model is loaded from JSON when the class initializes and written back by
 * saveUserModel. The nested Companion holds the logic, and it reads the model through
 * getUserModel, which returns the static userSettings field, so every call through
 * UserSettingsHolder.Companion sees and changes the same object. Checkbox state is kept in nested
 * maps keyed by category code, then big code, then small code, and each category's order state (1
 * for unit, 2 for year) decides which map a query or toggle uses. Changes to the model stay in
 * memory until saveUserModel runs, while option setters call PrefHelper directly.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenvono.R;
import com.zenvono.datas.Constants;
import com.zenvono.datas.DataModelKt;
import com.zenvono.datas.ItemModel;
import com.zenvono.datas.UnitYearModel;
import com.zenvono.datas.UserSettingsModel;
import com.zenvono.model.db.DBUtils;

import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import org.greenrobot.eventbus.EventBus;

/**
 * Holds the user's settings model and the preference-backed options of the app. Callers reach it
 * through UserSettingsHolder, whose companion object is this class's Companion.
 */
public class UserSettingsBase {
    /**
     * Process-wide flag that starts as true and changes only through setReady or setReadyFlag.
     * isLocked returns it, and logFirebaseEvent uses it to choose the "_lock" or "_icon" suffix
     * for every event name.
     */
    public static boolean isReady = true;
    /**
     * The single shared model that every Companion method reads and changes through getUserModel.
     * The static initializer sets it, and setUserModel can replace it.
     */
    public static UserSettingsModel userSettings;

    // Restores the saved user settings, or starts with defaults
    static {
        Gson gson = new GsonBuilder().create();
        String userInfoJson = PrefHelper.instance.getString("USER_INFO");
        // An absent value, an empty value or the literal text "null" (which Gson writes for a null
        // object) starts from a default model instead of parsing.
        if (userInfoJson != null && userInfoJson.length() != 0 && !"null".equals(userInfoJson)) {
            // Reads the same key that saveUserModel writes, so in-memory changes survive a restart
            // only if saveUserModel ran after them.
            userSettings = gson.fromJson(userInfoJson, UserSettingsModel.class);
        } else {
            userSettings = new UserSettingsModel();
        }
    }

    public static final boolean isReady() {
        return isReady;
    }

    public static final UserSettingsModel getUserSettings() {
        return userSettings;
    }

    public static final void setReady(boolean ready) {
        isReady = ready;
    }

    public static final void setUserSettings(UserSettingsModel model) {
        userSettings = model;
    }

    /**
     * Static shortcut that hands off to the Companion, so the event name gets the same lock or
     * icon suffix as a direct Companion call.
     */
    public static final void logEvent(Context context, String eventName, Bundle params) {
        UserSettingsHolder.Companion.logFirebaseEvent(context, eventName, params);
    }

    /**
     * Has no fields. Every method works on the static model or on PrefHelper, so all Companion
     * instances behave the same.
     */
    public static class Companion {
        public Companion() {
        }

        public final void logFirebaseEvent(Context context, String eventName) {
            // Passes a null bundle, so the event carries no parameters. The suffix rule of the
            // three-argument overload still applies.
            this.logFirebaseEvent(context, eventName, null);
        }

        /**
         * Logs a study action of the app with the app's name as its "app_name" parameter.
         */
        public final void sendEvent(String appName, String eventName) {
            Bundle params = new Bundle();
            params.putString("app_name", appName);
            // Uses the application context from AppGlobals, so code that has no Context of its own
            // can log a study action.
            this.logFirebaseEvent(AppGlobals.instance.getContext(), eventName, params);
        }

        /**
         * Marks the user data as changed since the last backup.
         */
        public final void setDataChanged(boolean changed) {
            // Stored as a preference rather than in the model, so it persists without a
            // saveUserModel call.
            PrefHelper.instance.putBoolean("key_data_changed", changed);
        }

        // Default-argument bridge: bit 2 of the mask means "not temporary"
        public static List getCheckedList$default(Companion companion, int categoryCode, boolean isTemp, int mask, Object marker) {
            // The marker argument is not read. When mask has bit 2 set, a true isTemp is replaced
            // by false, so the call reads the permanent order map. With mask 0, the caller's value
            // passes through.
            return companion.getCheckedList(categoryCode, (mask & 2) != 0 ? false : isTemp);
        }

        /**
         * Builds the label that says when screen-off mode ends. A stored expiry in the future is
         * formatted as month, day, AM/PM marker and 24-hour time, then placed into a localized
         * template. An expiry that has passed gives the first title of the expire-time array. For
         * a stored index of 7 or more, the timer is first renewed from now and the method runs
         * again.
         */
        public final String getExpireTimeText(Context context) {
            long timeout = this.getScreenOffApp();
            long currentTime = System.currentTimeMillis();
            int screenOffIndex = this.getScreenOffAppIndex();
            String expireTime;
            // Example: an expiry stored ten minutes ahead takes this branch. A stored 0, the
            // default, never does, because the current time is always larger.
            if (timeout > currentTime) {
                SimpleDateFormat format = new SimpleDateFormat();
                Date date = new Date(timeout);
                String dateString;
                // On API 26 and above, the java.time formatter uses the app locale for the AM/PM
                // text. Older devices use SimpleDateFormat and choose a separate pattern when the
                // app language is "ko".
                if (Build.VERSION.SDK_INT >= 26) {
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("MM. dd. a HH:mm", AppGlobals.instance.getLocale());
                    // The conversion goes through the system default time zone, so the label shows
                    // local wall-clock time rather than UTC.
                    dateString = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime().format(formatter);
                } else {
                    if ("ko".equals(AppGlobals.instance.getLocale().getLanguage())) {
                        format.applyLocalizedPattern("MM\uc6d4 dd\uc77c a HH:mm");
                    } else {
                        format.applyLocalizedPattern("MM. dd. a HH:mm");
                    }
                    dateString = format.format(date);
                }
                String template = context.getResources().getString(R.string.format_guide_message_for_relative_time);
                // The template is expected to hold one format specifier for the date text.
                // Arrays.copyOf only builds the one-element argument array.
                expireTime = String.format(template, Arrays.copyOf(new Object[]{dateString}, 1));
            } else {
                // For indices 7 and 8, scheduleScreenOff stores a time 10 or 30 minutes ahead. The
                // recursive call then finds a future expiry and formats it instead of recursing
                // again.
                if (screenOffIndex >= 7) {
                    this.scheduleScreenOff(screenOffIndex);
                    return this.getExpireTimeText(context);
                }
                // Index 0 of the titles array is the label used when no expiry is pending.
                expireTime = context.getResources().getStringArray(R.array.setting_onscreen_expire_time_titles)[0];
            }
            return expireTime;
        }

        public final boolean isUnitChanged() {
            // Reads the in-memory flag set by setUnitChanged. It persists only after
            // saveUserModel.
            return this.getUserModel().isUnitChanged;
        }

        /**
         * Returns the stored "start~end" range only while off-for-alarm is on. Otherwise it
         * returns an empty string, which callers can treat as "disabled".
         */
        public final String getAlarmValue() {
            String alarmValue = this.getAlarmValueString();
            if (!this.isOffForAlarm()) {
                alarmValue = "";
            }
            return alarmValue;
        }

        public final boolean isVideoVisible() {
            return PrefHelper.instance.getBoolean("key_video_visible", true);
        }

        public final int getStudyLayout() {
            // Plain preference read. The layout value has no meaning in this class beyond the
            // stored integer, and it defaults to 0.
            return PrefHelper.instance.getInt("key_study_layout", 0);
        }

        /**
         * Clears one checkbox, in the unit map for order state 1 or the year map for order state
         * 2. Any other state, or a missing category, big code or small code, leaves everything
         * unchanged and creates no entries.
         */
        public final void uncheckItem(int categoryCode, int bigCode, int smallCode) {
            Integer order = this.getUserModel().getCategoryOrderStateMap().get(categoryCode);
            if (order == null || order != 1) {
                if (order != null && order == 2) { // year
                    HashMap<Integer, HashMap<Integer, UnitYearModel>> bigMap = this.getUserModel().getYearCheckMap().get(categoryCode);
                    if (bigMap != null) {
                        HashMap<Integer, UnitYearModel> map = bigMap.get(bigCode);
                        if (map != null) {
                            UnitYearModel model = map.get(smallCode);
                            if (model != null) {
                                model.setChecked(false);
                            }
                        }
                    }
                }
            } else { // unit
                HashMap<Integer, HashMap<Integer, UnitYearModel>> bigMap = this.getUserModel().getUnitCheckMap().get(categoryCode);
                if (bigMap != null) {
                    HashMap<Integer, UnitYearModel> map = bigMap.get(bigCode);
                    if (map != null) {
                        UnitYearModel model = map.get(smallCode);
                        if (model != null) {
                            model.setChecked(false);
                        }
                    }
                }
            }
        }

        public final boolean isSubmitAnalytics() {
            return PrefHelper.instance.getBoolean("key_submit_analytics", false);
        }

        /**
         * Removes the first equal entry. A list built only through addSearchHistory holds each
         * keyword once, so nothing else is left behind.
         */
        public final void removeSearchHistory(String keyword) {
            this.ensureInitialized();
            ArrayList<String> searchHistory = this.getUserModel().getSearchHistory();
            searchHistory.remove(keyword);
        }

        public final long getSubmitAnalyticsInterval() {
            return PrefHelper.instance.getLong("key_submit_analytics_interval", 10L);
        }

        // Categories ordered by unit switch to year order unless their item has no year code
        public final void migrateCategoryOrder() {
            // Walks the permanent order map. A null value is skipped, and a value other than 1 is
            // left as it is.
            Map<Integer, Integer> map = this.getUserModel().getCategoryOrderStateMap();
            for (Map.Entry<Integer, Integer> it : map.entrySet()) {
                Integer order = it.getValue();
                if (order == null) {
                    continue;
                }
                if (order == 1) {
                    ItemModel item = DBUtils.INSTANCE.findItemByCategory(it.getKey());
                    // hasNoYearCode is true only when an item is found and its big year code
                    // equals the invalid marker. A category whose item is not found counts as
                    // having a year code, so it also switches to 2.
                    boolean hasNoYearCode = item != null && item.getBig_year_code() == DataModelKt.getINVALID_POSITIION();
                    if (!hasNoYearCode) {
                        // The key is already in the map, so put replaces its value rather than
                        // adding an entry during the loop.
                        map = UserSettingsHolder.Companion.getUserModel().getCategoryOrderStateMap();
                        map.put(it.getKey(), 2);
                    }
                }
            }
        }

        public final int getTab() {
            return PrefHelper.instance.getInt("key_tab", 0);
        }

        /**
         * Resets the selection to a single category. Both selection lists are cleared and both
         * current markers are invalidated. Then the database's current category becomes the
         * current category and the only selected one. The clear must run first because
         * setSelectedCategories appends rather than replaces.
         */
        public final void resetSelection() {
            AppLog.instance.info("Warning!!!!@@@@1111");
            this.getUserModel().getSelectedCategories().clear();
            this.getUserModel().getSelectedMyList().clear();
            this.getUserModel().crrCategory = DataModelKt.getINVALID_POSITIION();
            this.getUserModel().crrType = DataModelKt.getINVALID_POSITIION();
            int categoryCode = DBUtils.INSTANCE.getCurrentCategoryCode();
            // Goes through setCurrentCategory, so an active repeat event also moves to this
            // category and restarts from its bookmarked index.
            UserSettingsHolder.Companion.setCurrentCategory(categoryCode);
            UserSettingsHolder.Companion.setSelectedCategories(CollectionsKt.listOf(categoryCode));
        }

        public final int getTempCategoryOrderState(int categoryCode) {
            Integer order = this.getUserModel().getTempCategoryOrderStateMap().get(categoryCode);
            // 0 means no temporary order is stored for the category. Every dispatch here treats 0
            // as neither unit nor year.
            return order == null ? 0 : order;
        }

        public final void resetToday() {
            // Random card mode is cleared only when the card mode is 3, the mode that setCardMode
            // logs as the random event. Today's counter then returns to 0 in every case.
            if (this.getCardMode() == 3) {
                this.setRandomCardMode(-1);
            }

            PrefHelper.instance.putInt("key_today", 0);
        }

        /**
         * Finds the smallest small code across all unit entries of the category, using 0 for "none
         * seen". Example: small codes 5, 3 and 8 give 5 after the seed step, then 3. A category
         * with no unit map, or with only empty inner maps, returns 0.
         */
        public final int getMinUnitId(int categoryCode) {
            HashMap<Integer, HashMap<Integer, UnitYearModel>> bigUnitMap = this.getUserModel().getUnitCheckMap().get(categoryCode);
            int min = 0;
            if (bigUnitMap != null) {
                for (Integer bigUnitCode : bigUnitMap.keySet()) {
                    HashMap<Integer, UnitYearModel> unitMap = bigUnitMap.get(bigUnitCode);
                    if (unitMap != null) {
                        Collection<UnitYearModel> values = unitMap.values();
                        if (values != null) {
                            for (UnitYearModel model : values) {
                                // The first value seeds min. If min stayed at 0, no positive code
                                // could ever be smaller, and the result would stay 0.
                                if (min == 0) {
                                    min = model.getSmallCode();
                                }
                                if (model.getSmallCode() < min) {
                                    min = model.getSmallCode();
                                }
                            }
                        }
                    }
                }
            }
            return min;
        }

        public final void resetStudyOrder() {
            this.getUserModel().currentStudyOrder = UserSettingsModel.STUDY_ORDER_STANDARD;
        }

        /**
         * Flattens every small-code entry of every big code in the category into one list of the
         * same model objects, checked or not. The order follows HashMap iteration, so callers
         * should not rely on it. An unknown category gives an empty list.
         */
        public final List<UnitYearModel> getUnitList(int categoryCode) {
            List<UnitYearModel> unitList = new ArrayList<>();
            HashMap<Integer, HashMap<Integer, UnitYearModel>> unitMap = this.getUserModel().getUnitCheckMap().get(categoryCode);
            if (unitMap != null) {
                for (Integer bigCode : unitMap.keySet()) {
                    HashMap<Integer, UnitYearModel> smallMap = unitMap.get(bigCode);
                    if (smallMap != null) {
                        Collection<UnitYearModel> smallMapList = smallMap.values();
                        if (smallMapList != null) {
                            List<UnitYearModel> list = CollectionsKt.toList(smallMapList);
                            if (list != null) {
                                unitList.addAll(list);
                            }
                        }
                    }
                }
            }
            return unitList;
        }

        public final void resetSubjectCheckMap() {
            this.getUserModel().resetSubjectCheckMap();
        }

        public final long getUpdateInterval() {
            // 43200000 ms is 12 hours. This default is used until setUpdateInterval stores another
            // value.
            return PrefHelper.instance.getLong("key_update_interval", 43200000L);
        }

        public final void resetUnitCheckMap() {
            this.getUserModel().resetUnitCheckMap();
        }

        /**
         * Every Companion query and toggle reads the model through here, so replacing it with
         * setUserModel redirects all of them at once.
         */
        public final UserSettingsModel getUserModel() {
            return UserSettingsBase.getUserSettings();
        }

        /**
         * Serializes the whole in-memory model to JSON under USER_INFO, the key the static
         * initializer reads. Model changes made by the other methods are lost on restart unless
         * this runs afterwards.
         */
        public final void saveUserModel() {
            this.ensureInitialized();
            Gson gson = new GsonBuilder().create();

            PrefHelper.instance.putString("USER_INFO", gson.toJson(this.getUserModel()));
        }

        public final long getVerticalScrollPower() {
            return PrefHelper.instance.getLong("key_vertical_scroll_power", 100L);
        }

        public final void setAlarmRange(String start, String end) {
            // Stored as one "start~end" string, the same shape as the "07:00~08:00" default that
            // initPreferences writes. getAlarmValueString returns it as stored.
            PrefHelper.instance.putString("key_for_alarm_value", start + "~" + end);
        }

        public final float getVideoHeightPower(Context context) {
            // The is_tablet boolean resource chooses between the tablet key and the phone key.
            // Both default to 1.0, and setVideoPower writes the same two keys based on its isTab
            // flag.
            return context.getResources().getBoolean(R.bool.is_tablet) ? PrefHelper.instance.getFloat("key_youtube_video_tablet_height_power", 1.0F) : PrefHelper.instance.getFloat("key_youtube_video_height_power", 1.0F);
        }

        public final void setAutoExpand(boolean isAutoExpand) {
            this.getUserModel().isAutoExpand = isAutoExpand;
        }

        public final String getVideoControlType() {
            // The default is a string of URL query parameters that begins with "&". The setter
            // stores any replacement string as given.
            return PrefHelper.instance.getString("key_youtube_video_control_type", "&controls=0&autoplay=0&showinfo=0&modestbranding=1");
        }

        /**
         * Stores the mode in the model, then logs one analytics event for each of modes 0 to 3
         * (quiz, study, cover and random, going by the event constants). Any other mode is stored
         * without an event. The change persists only after saveUserModel.
         */
        public final void setCardMode(int mode) {
            AppLog.instance.debug("DEVLOG", "CHANGE MODE!! :: " + mode);
            this.ensureInitialized();
            this.getUserModel().cardMode = mode;
            switch (mode) {
                case 0:
                    logFirebaseEvent(AppGlobals.instance.getContext(), Constants.EVENT_CARD_MODE_QUIZ, null);
                    break;
                case 1:
                    logFirebaseEvent(AppGlobals.instance.getContext(), Constants.EVENT_CARD_MODE_STUDY, null);
                    break;
                case 2:
                    logFirebaseEvent(AppGlobals.instance.getContext(), Constants.EVENT_CARD_MODE_COVER, null);
                    break;
                case 3:
                    logFirebaseEvent(AppGlobals.instance.getContext(), Constants.EVENT_CARD_MODE_RANDOM, null);
            }

        }

        /**
         * Same scan as getMinUnitId, run over the year map. 0 means no entry was seen, and the
         * first value seeds the minimum.
         */
        public final int getMinYearId(int categoryCode) {
            int minId = 0;
            HashMap<Integer, HashMap<Integer, UnitYearModel>> bigYearMap = this.getUserModel().getYearCheckMap().get(categoryCode);
            if (bigYearMap != null) {
                for (Integer bigYearCode : bigYearMap.keySet()) {
                    HashMap<Integer, UnitYearModel> yearMap = bigYearMap.get(bigYearCode);
                    if (yearMap != null) {
                        Collection<UnitYearModel> values = yearMap.values();
                        if (values != null) {
                            for (UnitYearModel model : values) {
                                if (minId == 0) {
                                    minId = model.getSmallCode();
                                }

                                if (model.getSmallCode() < minId) {
                                    minId = model.getSmallCode();
                                }
                            }
                        }
                    }
                }
            }

            return minId;
        }

        public final void setRefresh(boolean isRefresh) {
            this.getUserModel().isRefresh = isRefresh;
        }

        /**
         * Year-map version of getUnitList. It flattens all entries of the category, checked or
         * not, into a new list in HashMap order, or returns an empty list for an unknown category.
         */
        public final List<UnitYearModel> getYearList(int categoryCode) {
            List<UnitYearModel> unitList = new ArrayList<>();
            HashMap<Integer, HashMap<Integer, UnitYearModel>> yearMap = this.getUserModel().getYearCheckMap().get(categoryCode);
            if (yearMap != null) {
                for (Integer bigCode : yearMap.keySet()) {
                    HashMap<Integer, UnitYearModel> smallMap = yearMap.get(bigCode);
                    if (smallMap != null) {
                        Collection<UnitYearModel> smallMapList = smallMap.values();
                        if (smallMapList != null) {
                            List<UnitYearModel> list = CollectionsKt.toList(smallMapList);
                            if (list != null) {
                                unitList.addAll(list);
                            }
                        }
                    }
                }
            }
            return unitList;
        }

        public final void setCategoryLayout(int layout) {
            PrefHelper.instance.putInt("key_category_layout", layout);
        }

        public final boolean isNextSlide() {
            return PrefHelper.instance.getBoolean("key_next_slide", false);
        }

        /**
         * Adds each code to the model's selected categories and does not clear them first. Callers
         * that want a fresh selection clear the list beforehand, as resetSelection does.
         */
        public final void setSelectedCategories(List<Integer> selectedCategories) {
            Iterator<Integer> iterator = selectedCategories.iterator();

            while (iterator.hasNext()) {
                int categoryCode = iterator.next().intValue();
                UserSettingsHolder.Companion.getUserModel().getSelectedCategories().add(Integer.valueOf(categoryCode));
            }
        }

        public final void setCountComplete(int count) {
            PrefHelper.instance.putInt("key_count_complete", count);
        }

        public final void putCategoryOrder(int categoryCode, int order) {
            // Changes only the in-memory permanent order. That order decides which map every later
            // check, toggle and list call uses for this category.
            this.getUserModel().getCategoryOrderStateMap().put(categoryCode, order);
        }

        //카운팅 하기
        public final void countComplete(int result, int itemId) {
            // The complete count is set to -1 on every call, before the result is examined.
            this.setCountComplete(-1);
            AppLog.instance.verbose("@@@@@ \ud0c4\ub2e4\uc544\uc544\uc544\uc544\uc544\uc544\uc544\uc544 : " + result);
            // A zero result counts nothing. A nonzero result raises today's counter once for each
            // new item id. The last counted id is remembered, so the same id twice in a row adds
            // only once, while alternating ids each count.
            if (result != 0) {
                if (PrefHelper.instance.getInt("key_last_count_id", -1) != itemId) {
                    PrefHelper.instance.putInt("key_last_count_id", itemId);
                    // A missing key defaults to 1, so the first count gives 2. When 0 is stored,
                    // as initPreferences and resetToday write, the first count gives 1.
                    int today = PrefHelper.instance.getInt("key_today", 1) + 1;
                    AppLog.instance.info("Count : " + today);
                    PrefHelper.instance.putInt("key_today", today);
                    // Posts the string to EventBus's default bus only after the new count is
                    // stored, so subscribers see the updated value.
                    EventBus.getDefault().post("COUNTING_ANIM");
                }
            }
        }

        public final void putTempCategoryOrder(int categoryCode, int order) {
            // Temporary orders are a separate map that migrateTempOrder rebuilds from the
            // permanent one. The isTemp paths of isTabChecked and getCheckedList read it.
            this.getUserModel().getTempCategoryOrderStateMap().put(categoryCode, order);
        }

        /**
         * Choosing a category invalidates the current type, so at most one of the two markers is
         * valid afterwards. setCurrentType does the reverse.
         */
        public final void setCurrentCategory(int crrCategory) {
            AppLog.instance.info("Warn curentCategory : " + crrCategory);
            this.getUserModel().crrCategory = crrCategory;
            this.getUserModel().crrType = DataModelKt.getINVALID_POSITIION();
            RepeatEvent repeatEvent = this.getUserModel().getRepeatEvent();
            // Only an active repeat event is retargeted. Its type is invalidated, its category is
            // set, its start index is recomputed, and its view count goes back to 0.
            if (repeatEvent != null && repeatEvent.isRepeat()) {
                repeatEvent.setStudyType(DataModelKt.getINVALID_POSITIION());
                repeatEvent.setCategoryId(crrCategory);
                // A position of -1 means the category has no bookmarked item. In that case, or
                // when the item is missing, the repeat starts at item index 0.
                int position = new DdayRepository().orderIndexByCategory(crrCategory);
                int itemIndex;
                ItemModel model;
                if (position != DataModelKt.getINVALID_POSITIION() && (model = DBUtils.INSTANCE.findItemById(position)) != null) {
                    itemIndex = model.getItem_index();
                } else {
                    itemIndex = 0;
                }
                // The start index is an item index from the database, not the bookmark's item id
                // stored in position.
                repeatEvent.setStartIndex(itemIndex);
                repeatEvent.setViewCount(0);
            }
        }

        /**
         * Dispatches on the order state. Unit order checks the unit map and year order checks the
         * year map. Any other state answers false even if the category has entries.
         */
        public final boolean isAllChecked(int categoryCode) {
            int order = this.getCategoryOrderState(categoryCode);
            switch (order) {
                case 1:
                    return this.isBigUnitAllChecked(categoryCode);
                case 2:
                    return this.isBigYearAllChecked(categoryCode);
                default:
                    return false;
            }
        }

        /**
         * Mirror of setCurrentCategory: the type becomes current and the category marker is
         * invalidated. An active repeat event gets the type, but on this path its start index and
         * view count stay as they are.
         */
        public final void setCurrentType(int crrType) {
            AppLog.instance.info("Warning!!!!@@@@2222");
            this.getUserModel().crrType = crrType;
            this.getUserModel().crrCategory = DataModelKt.getINVALID_POSITIION();
            RepeatEvent repeatEvent = this.getUserModel().getRepeatEvent();
            if (repeatEvent != null && repeatEvent.isRepeat()) {
                repeatEvent.setStudyType(crrType);
                repeatEvent.setCategoryId(DataModelKt.getINVALID_POSITIION());
            }
        }

        /**
         * Order state 1 asks whether any unit entry is checked, and 2 whether any year entry is.
         * Other states answer false. A missing map also answers false, through the called helpers.
         */
        public final boolean hasAnyChecked(int categoryCode) {
            int order = this.getCategoryOrderState(categoryCode);
            switch (order) {
                case 1:
                    return this.hasCheckedUnit(categoryCode);
                case 2:
                    return this.hasCheckedYear(categoryCode);
                default:
                    return false;
            }
        }

        public final void setReadyFlag(boolean ready) {
            UserSettingsBase.setReady(ready);
        }

        public final boolean isAutoExpand() {
            return this.getUserModel().isAutoExpand;
        }

        public final void setLandscape(boolean landscape) {
            PrefHelper.instance.putBoolean("key_landscape", landscape);
        }

        /**
         * Tells whether every small entry under one big code is checked, in the map chosen by the
         * order state. A missing map, a missing big code or an empty one answers true. Order
         * states other than 1 and 2 answer false.
         */
        public final boolean isCheckedItem(int categoryCode, int bigCode) {
            Integer order = this.getUserModel().getCategoryOrderStateMap().get(categoryCode);
            if (order == null || order != 1) {
                if (order == null || order != 2) {
                    return false;
                }
                // year
                HashMap<Integer, HashMap<Integer, UnitYearModel>> yearMap = this.getUserModel().getYearCheckMap().get(categoryCode);
                if (yearMap != null) {
                    HashMap<Integer, UnitYearModel> smallMap = yearMap.get(bigCode);
                    if (smallMap != null) {
                        for (Map.Entry<Integer, UnitYearModel> entry : smallMap.entrySet()) {
                            // Each entry is looked up again from the current model instead of
                            // using entry.getValue(). The result matches unless the model is
                            // replaced during the loop.
                            HashMap<Integer, HashMap<Integer, UnitYearModel>> currentYearMap = UserSettingsHolder.Companion.getUserModel().getYearCheckMap().get(categoryCode);
                            HashMap<Integer, UnitYearModel> currentSmallMap;
                            UnitYearModel model;
                            if (currentYearMap != null && (currentSmallMap = currentYearMap.get(bigCode)) != null
                                    && (model = currentSmallMap.get(entry.getKey())) != null && !model.isChecked()) {
                                return false;
                            }
                        }
                    }
                }
                return true;
            }
            // unit
            HashMap<Integer, HashMap<Integer, UnitYearModel>> unitMap = this.getUserModel().getUnitCheckMap().get(categoryCode);
            if (unitMap != null) {
                HashMap<Integer, UnitYearModel> smallMap = unitMap.get(bigCode);
                if (smallMap != null) {
                    for (Map.Entry<Integer, UnitYearModel> entry : smallMap.entrySet()) {
                        HashMap<Integer, HashMap<Integer, UnitYearModel>> currentUnitMap = UserSettingsHolder.Companion.getUserModel().getUnitCheckMap().get(categoryCode);
                        HashMap<Integer, UnitYearModel> currentSmallMap;
                        UnitYearModel model;
                        if (currentUnitMap != null && (currentSmallMap = currentUnitMap.get(bigCode)) != null
                                && (model = currentSmallMap.get(entry.getKey())) != null && !model.isChecked()) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }

        public final void setSelectedMyList(List<Integer> mySelection) {
            this.getUserModel().setSelectedMyList(mySelection);
        }

        public final boolean isRefresh() {
            return this.getUserModel().isRefresh;
        }

        public final void setNextSlide(boolean nextSlide) {
            PrefHelper.instance.putBoolean("key_next_slide", nextSlide);
        }

        /**
         * Here an item counts as checked unless a lookup says otherwise. Order state 0 returns
         * true without a lookup, and so does an item whose codes are missing from the map.
         */
        public final boolean isItemChecked(ItemModel itemModel) {
            boolean isChecked = true;
            int state = this.getCategoryOrderState(itemModel.getCategory_code());
            if (state != 0) {
                Integer order = this.getUserModel().getCategoryOrderStateMap().get(itemModel.getCategory_code());
                if (order != null) {
                    // Unit order looks up the item's unit codes and year order its year codes. A
                    // nonzero state other than 1 or 2 keeps the default of true.
                    if (order == 1) { // unit
                        isChecked = this.isItemCheckedById(itemModel.getCategory_code(), itemModel.getBig_unit_code(), itemModel.getSmall_unit_code());
                    } else if (order == 2) { // year
                        isChecked = this.isItemCheckedById(itemModel.getCategory_code(), itemModel.getBig_year_code(), itemModel.getSmall_year_code());
                    }
                }
            }
            return isChecked;
        }

        public final void setScreenOffAppIndex(int index) {
            PrefHelper.instance.putInt("key_screen_off_app_index", index);
        }

        public final void addCombo() {
            // Adds one to the current value, which defaults to 0, so the first call after
            // resetCombo stores 1.
            PrefHelper.instance.putInt("key_combo", this.getCombo() + 1);
        }

        public final boolean isDdayNoti() {
            return PrefHelper.instance.getBoolean("d_day_noti", true);
        }

        public final void setScreenOffApp(long timeout) {
            AppLog.instance.info("timeout n : " + timeout);
            // Stores an absolute time in epoch milliseconds, not a duration. getExpireTimeText
            // compares it with the current time.
            PrefHelper.instance.putLong("key_screen_off_app", timeout);
        }

        /**
         * Mirror of uncheckItem that sets the flag instead of clearing it. It never creates a
         * missing category, big code or small code entry.
         */
        public final void checkItem(int categoryCode, int bigCode, int smallCode) {
            Integer order = this.getUserModel().getCategoryOrderStateMap().get(categoryCode);
            if (order == null || order != 1) {
                if (order != null && order == 2) { //year
                    HashMap<Integer, HashMap<Integer, UnitYearModel>> bigMap = this.getUserModel().getYearCheckMap().get(categoryCode);
                    if (bigMap != null) {
                        HashMap<Integer, UnitYearModel> map = bigMap.get(bigCode);
                        if (map != null) {
                            UnitYearModel model = map.get(smallCode);
                            if (model != null) {
                                model.setChecked(true);
                            }
                        }
                    }
                }
            } else { //unit
                HashMap<Integer, HashMap<Integer, UnitYearModel>> bigMap = this.getUserModel().getUnitCheckMap().get(categoryCode);
                if (bigMap != null) {
                    HashMap<Integer, UnitYearModel> map = bigMap.get(bigCode);
                    if (map != null) {
                        UnitYearModel model = map.get(smallCode);
                        if (model != null) {
                            model.setChecked(true);
                        }
                    }
                }
            }
        }

        public final boolean isDday() {
            return PrefHelper.instance.getBoolean("key_d_day", true);
        }

        // Stores the chosen timeout index and its expiry time; true only for "now"
        public final boolean scheduleScreenOff(int index) {
            this.setScreenOffAppIndex(index);
            // Offsets are in milliseconds. Indices 1 and 7 add 10 minutes, 2 adds one hour, 3 adds
            // three hours, 4 adds six hours, 6 adds one day and 8 adds thirty minutes. Index 5 and
            // any unlisted index store only the index and leave the previous expiry time
            // unchanged.
            switch (index) {
                case 0:
                    // Index 0 stores the current time, which getExpireTimeText already treats as
                    // expired, and it is the only case that returns true.
                    this.setScreenOffApp(System.currentTimeMillis());
                    return true;
                case 1:
                    this.setScreenOffApp(System.currentTimeMillis() + 600000L);
                    break;
                case 2:
                    this.setScreenOffApp(System.currentTimeMillis() + 3600000L);
                    break;
                case 3:
                    this.setScreenOffApp(System.currentTimeMillis() + 10800000L);
                    break;
                case 4:
                    this.setScreenOffApp(System.currentTimeMillis() + 21600000L);
                    break;
                case 6:
                    this.setScreenOffApp(System.currentTimeMillis() + 86400000L);
                    break;
                case 7:
                    this.setScreenOffApp(System.currentTimeMillis() + 600000L);
                    break;
                case 8:
                    this.setScreenOffApp(System.currentTimeMillis() + 1800000L);
                    break;
                default:
                    break;
            }
            return false;
        }

        /**
         * The keyword is removed before it is put at index 0, so a repeated search appears once,
         * at the front. Then, at 30 entries, the last one, the oldest, is dropped, which keeps the
         * list from growing past 30.
         */
        public final void addSearchHistory(String keyword) {
            this.ensureInitialized();
            ArrayList<String> searchHistory = this.getUserModel().getSearchHistory();
            this.getUserModel().getSearchHistory().remove(keyword);

            // The size is read after the removal, so adding a keyword that is already in a full
            // list does not drop another entry.
            if (searchHistory.size() == Constants.MAX_SEARCH_KEYWORD_COUNT) {
                CollectionsKt.removeLast(this.getUserModel().getSearchHistory());
            }

            this.getUserModel().getSearchHistory().add(0, keyword);
        }

        public final boolean isDdayPopup() {
            return PrefHelper.instance.getBoolean("d_day_popup", true);
        }

        public final void setOffForAlarm(boolean offForAlarm) {
            PrefHelper.instance.putBoolean("key_off_for_alarm", offForAlarm);
        }

        /**
         * Writes a default for each listed key only when the package-named SharedPreferences file
         * lacks it, so running it on every launch keeps the user's values. Some stored defaults
         * differ from the getters' own fallbacks. For example, the tab is stored as 1 here while
         * getTab falls back to 0.
         */
        public final void initPreferences(Resources res) {
            SharedPreferences preferences = AppGlobals.instance.getContext().getSharedPreferences(AppGlobals.instance.getContext().getPackageName(), Context.MODE_PRIVATE);

            if (!preferences.contains("key_today")) {
                PrefHelper.instance.putInt("key_today", 0);
            }

            if (!preferences.contains("key_is_slide_ok")) {
                PrefHelper.instance.putBoolean("key_is_slide_ok", true);
            }

            if (!preferences.contains("key_goal_reminder")) {
                PrefHelper.instance.putBoolean("key_goal_reminder", true);
            }

            if (!preferences.contains("goal_reminder_top")) {
                PrefHelper.instance.putBoolean("goal_reminder_top", false);
            }

            if (!preferences.contains("goal_reminder_popup")) {
                PrefHelper.instance.putBoolean("goal_reminder_popup", true);
            }

            if (!preferences.contains("goal_reminder_bottom")) {
                PrefHelper.instance.putBoolean("goal_reminder_bottom", true);
            }

            if (!preferences.contains("key_d_day")) {
                PrefHelper.instance.putBoolean("key_d_day", true);
                // Besides setting the flag, the first run creates one D-day entry dated at the
                // start of today, with the default title resource. Because it sits inside the
                // presence check, it runs only while the key is absent.
                Date startOfDay = DateUtil.startOfDay(new Date());
                DdayRepository repository = new DdayRepository();
                String title = res.getString(R.string.default_dday_string);
                repository.addNoteWithDate(title, startOfDay);
            }

            if (!preferences.contains("d_day_top")) {
                PrefHelper.instance.putBoolean("d_day_top", true);
            }

            if (!preferences.contains("d_day_popup")) {
                PrefHelper.instance.putBoolean("d_day_popup", true);
            }

            if (!preferences.contains("d_day_noti")) {
                PrefHelper.instance.putBoolean("d_day_noti", true);
            }

            if (!preferences.contains("goal_reminder_type")) {
                PrefHelper.instance.putInt("goal_reminder_type", 0);
            }

            if (!preferences.contains("key_unlock_ment")) {
                String[] titles = res.getStringArray(R.array.titles_unlock_text);
                String unlockText;
                // getLastIndex is -1 for an empty array, so the first title is used only when the
                // array has at least one entry. Otherwise the stored text is empty.
                if (ArraysKt.getLastIndex(titles) >= 0) {
                    unlockText = titles[0];
                } else {
                    unlockText = "";
                }

                PrefHelper.instance.putString("key_unlock_ment", unlockText);
            }

            if (!preferences.contains("key_my_unlock_ment")) {
                PrefHelper.instance.putString("key_my_unlock_ment", "");
            }

            if (!preferences.contains("key_tab")) {
                PrefHelper.instance.putInt("key_tab", 1);
            }

            if (!preferences.contains("key_screen_off_app")) {
                PrefHelper.instance.putLong("key_screen_off_app", 0L);
            }

            if (!preferences.contains("key_off_for_alarm")) {
                PrefHelper.instance.putBoolean("key_off_for_alarm", false);
            }

            if (!preferences.contains("key_for_alarm_value")) {
                PrefHelper.instance.putString("key_for_alarm_value", "07:00~08:00");
            }

            // Logs whether the login-later key exists, and its value, before the default is
            // written, so the log shows the state from before this run.
            AppLog.instance.warn("BaseIntroActivity , KEY_LOGIN_LATER exist : " + preferences.contains("key_login_later") + ", " + preferences.getBoolean("key_login_later", false));
            if (!preferences.contains("key_login_later")) {
                PrefHelper.instance.putBoolean("key_login_later", false);
            }

        }

        public final boolean isDdayTop() {
            return PrefHelper.instance.getBoolean("d_day_top", true);
        }

        public final void rescheduleScreenOff() {
            // Only indices 7 and above are renewed from the current time. Other indices keep their
            // stored expiry. getExpireTimeText does the same renewal when such a timer has already
            // run out.
            if (this.getScreenOffAppIndex() >= 7) {
                this.scheduleScreenOff(this.getScreenOffAppIndex());
            }

        }

        public final void resetCombo() {
            PrefHelper.instance.putInt("key_combo", 0);
        }

        public final boolean isTabChecked(int categoryCode, boolean isTemp) {
            // isTemp chooses between the temporary order map, filled by migrateTempOrder, and the
            // permanent one. The answer is true when some entry is unchecked, not when all are
            // checked. Other states answer false.
            int order = isTemp ? this.getTempCategoryOrderState(categoryCode) : this.getCategoryOrderState(categoryCode);
            switch (order) {
                case 1:
                    return this.hasUncheckedUnit(categoryCode);
                case 2:
                    return this.hasUncheckedYear(categoryCode);
                default:
                    return false;
            }
        }

        public final void setOpenAppAd(boolean openAppAd) {
            PrefHelper.instance.putBoolean("key_open_app_ad", openAppAd);
        }

        public final void clearSearchHistory() {
            this.ensureInitialized();
            ArrayList<String> searchHistory = this.getUserModel().getSearchHistory();
            // Clears the model's list in memory. The empty history persists only after
            // saveUserModel.
            searchHistory.clear();
        }

        public final boolean hasUncheckedType(int categoryCode) {
            // Scans the one-level type map of the category and stops at the first unchecked
            // subject. A missing map, or null subjects only, answers false.
            HashMap<Integer, UnitYearModel> subjectMap = this.getUserModel().getTypeCheckMap().get(categoryCode);
            if (subjectMap != null) {
                for (Integer subjectCode : subjectMap.keySet()) {
                    UnitYearModel subject = subjectMap.get(subjectCode);
                    if (subject != null && !subject.isChecked()) {
                        return true;
                    }
                }
            }
            return false;
        }

        public final void incrementToday() {
            // Uses the same default of 1 as countComplete, but has no duplicate-item guard, no
            // EventBus post and no change to the complete count.
            PrefHelper.instance.putInt("key_today", PrefHelper.instance.getInt("key_today", 1) + 1);
        }

        public final void clearSelection() {
            // Clears only the two selection lists and leaves both current markers as they are,
            // unlike resetSelection.
            this.getUserModel().getSelectedMyList().clear();
            this.getUserModel().getSelectedCategories().clear();
        }

        /**
         * Scans every small entry of every big code in the category's unit map and fails at the
         * first unchecked one. A category with no unit map, or with only empty inner maps, counts
         * as all checked.
         */
        public final boolean isBigUnitAllChecked(int categoryCode) {
            HashMap<Integer, HashMap<Integer, UnitYearModel>> unitMap = this.getUserModel().getUnitCheckMap().get(categoryCode);
            if (unitMap != null) {
                for (Integer bigCode : unitMap.keySet()) {
                    HashMap<Integer, UnitYearModel> smallMap = unitMap.get(bigCode);
                    if (smallMap != null) {
                        for (Map.Entry<Integer, UnitYearModel> entry : smallMap.entrySet()) {
                            if (!entry.getValue().isChecked()) {
                                return false;
                            }
                        }
                    }
                }
            }
            return true;
        }

        public final void setRandomCardMode(int mode) {
            // Stored in the model, so it persists only after saveUserModel. resetToday sets it to
            // -1 when the card mode is 3.
            this.getUserModel().randomCardMode = mode;
            AppLog.instance.debug("\ub79c\ub364", "set getRandomMode():   " + this.getUserModel().randomCardMode);
        }

        /**
         * Rebuilds the temporary order map as a copy of the permanent one. Clearing it first means
         * a category that no longer has a permanent order keeps no old temporary value.
         */
        public final void migrateTempOrder() {
            this.getUserModel().clearTempCategoryOrderStateMap();
            // Both branches copy the same entries. The branch for older devices reads each value
            // by key and skips a null one.
            if (Build.VERSION.SDK_INT >= 24) {
                Map<Integer, Integer> categoryOrderStateMap = this.getUserModel().getCategoryOrderStateMap();
                for (Map.Entry<Integer, Integer> entry : categoryOrderStateMap.entrySet()) {
                    Integer categoryId = entry.getKey();
                    Integer order = entry.getValue();
                    UserSettingsHolder.Companion.putTempCategoryOrder(categoryId, order);
                }
            } else {
                for (Integer key : this.getUserModel().getCategoryOrderStateMap().keySet()) {
                    Integer value = UserSettingsHolder.Companion.getUserModel().getCategoryOrderStateMap().get(key);
                    if (value != null) {
                        UserSettingsHolder.Companion.putTempCategoryOrder(key, value);
                    }
                }
            }
        }

        /**
         * One-level check over the type map. A missing map answers true, and the scan returns
         * false at the first subject that is not checked.
         */
        public final boolean isSubjectAllChecked(int categoryCode) {
            HashMap<Integer, UnitYearModel> subjectMap = this.getUserModel().getTypeCheckMap().get(categoryCode);
            if (subjectMap != null) {
                for (Integer subjectCode : subjectMap.keySet()) {
                    UnitYearModel subject = subjectMap.get(subjectCode);
                    Boolean checked = subject != null ? subject.isChecked() : null;
                    if (!checked) {
                        return false;
                    }
                }
            }
            return true;
        }

        public final void setRenewBookmark(boolean renewBookmark) {
            PrefHelper.instance.putBoolean("key_renew_bookmark", renewBookmark);
        }

        /**
         * Every event name gets a suffix from isLocked, which returns the static ready flag:
         * "_lock" when it is true and "_icon" when it is false. Example: with the default flag, an
         * event named "study" is logged as "study_lock".
         */
        public final void logFirebaseEvent(Context context, String eventName, Bundle params) {
            String loggedName;
            if (this.isLocked()) {
                loggedName = eventName + "_lock";
            } else {
                loggedName = eventName + "_icon";
            }
            AppLog.instance.info("Firebase Logging : " + loggedName);
            FirebaseAnalytics.getInstance(context).logEvent(loggedName, params);
        }

        public final boolean isBigYearAllChecked(int categoryCode) {
            HashMap<Integer, HashMap<Integer, UnitYearModel>> yearMap = this.getUserModel().getYearCheckMap().get(categoryCode);
            if (yearMap != null) {
                for (Integer bigCode : yearMap.keySet()) {
                    HashMap<Integer, UnitYearModel> smallMap = yearMap.get(bigCode);
                    if (smallMap != null) {
                        for (Map.Entry<Integer, UnitYearModel> entry : smallMap.entrySet()) {
                            if (!entry.getValue().isChecked()) {
                                return false;
                            }
                        }
                    }
                }
            }
            return true;
        }

        public final void setCrrMenu(int categoryCode, boolean isOpen) {
            // Stores the open state per category in the model. isMenuOpen treats a category that
            // was never set as open.
            this.getUserModel().getCrrMenu().put(categoryCode, isOpen);
        }

        /**
         * Scans the category's unit map and returns true at the first unchecked entry. A missing
         * or empty map answers false.
         */
        public final boolean hasUncheckedUnit(int categoryCode) {
            HashMap<Integer, HashMap<Integer, UnitYearModel>> unitMap = this.getUserModel().getUnitCheckMap().get(categoryCode);
            if (unitMap != null) {
                for (Integer bigCode : unitMap.keySet()) {
                    HashMap<Integer, UnitYearModel> smallMap = unitMap.get(bigCode);
                    if (smallMap != null) {
                        for (Map.Entry<Integer, UnitYearModel> entry : smallMap.entrySet()) {
                            if (!entry.getValue().isChecked()) {
                                return true;
                            }
                        }
                    }
                }
            }

            return false;
        }

        public final void setSubmitAnalytics(boolean submitAnalytics) {
            PrefHelper.instance.putBoolean("key_submit_analytics", submitAnalytics);
        }

        public final String getAlarmValueString() {
            // String.valueOf turns a missing value into the text "null" rather than a null
            // reference, so getAlarmValue never passes null on.
            return String.valueOf(PrefHelper.instance.getString("key_for_alarm_value"));
        }

        /**
         * Returns true at the first checked unit entry. A missing or empty map answers false.
         */
        public final boolean hasCheckedUnit(int categoryCode) {
            HashMap<Integer, HashMap<Integer, UnitYearModel>> unitMap = this.getUserModel().getUnitCheckMap().get(categoryCode);
            if (unitMap != null) {
                for (Integer bigCode : unitMap.keySet()) {
                    HashMap<Integer, UnitYearModel> smallMap = unitMap.get(bigCode);
                    if (smallMap != null) {
                        for (Map.Entry<Integer, UnitYearModel> entry : smallMap.entrySet()) {
                            if (entry.getValue().isChecked()) {
                                return true;
                            }
                        }
                    }
                }
            }

            return false;
        }

        public final void setSubmitAnalyticsInterval(long interval) {
            PrefHelper.instance.putLong("key_submit_analytics_interval", interval);
        }

        public final int getCardMode() {
            return this.getUserModel().cardMode;
        }

        /**
         * Year-map version of hasUncheckedUnit. It returns true at the first unchecked entry, and
         * false when the map is missing or every entry is checked.
         */
        public final boolean hasUncheckedYear(int categoryCode) {
            HashMap<Integer, HashMap<Integer, UnitYearModel>> yearMap = this.getUserModel().getYearCheckMap().get(categoryCode);
            if (yearMap != null) {
                for (Integer bigCode : yearMap.keySet()) {
                    HashMap<Integer, UnitYearModel> smallMap = yearMap.get(bigCode);
                    if (smallMap != null) {
                        for (Map.Entry<Integer, UnitYearModel> entry : smallMap.entrySet()) {
                            if (!entry.getValue().isChecked()) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }

        public final void setTab(int tab) {
            PrefHelper.instance.putInt("key_tab", tab);
        }

        public final int getCategoryLayout() {
            return PrefHelper.instance.getInt("key_category_layout", 0);
        }

        /**
         * Year-map version of hasCheckedUnit. It returns true at the first checked entry, and
         * false for a missing or empty map.
         */
        public final boolean hasCheckedYear(int categoryCode) {
            HashMap<Integer, HashMap<Integer, UnitYearModel>> yearMap = this.getUserModel().getYearCheckMap().get(categoryCode);
            if (yearMap != null) {
                for (Integer bigCode : yearMap.keySet()) {
                    HashMap<Integer, UnitYearModel> smallMap = yearMap.get(bigCode);
                    if (smallMap != null) {
                        for (Map.Entry<Integer, UnitYearModel> entry : smallMap.entrySet()) {
                            if (entry.getValue().isChecked()) {
                                return true;
                            }
                        }
                    }
                }
            }

            return false;
        }

        public final void setUnitChanged(boolean isUnitChanged) {
            this.getUserModel().isUnitChanged = isUnitChanged;
        }

        /**
         * Gives 0 for a category with no stored order. Every dispatch in this class treats 1 as
         * unit and 2 as year, so 0 falls into their default branches.
         */
        public final int getCategoryOrderState(int categoryCode) {
            Integer order = this.getUserModel().getCategoryOrderStateMap().get(categoryCode);
            return order == null ? 0 : order;
        }

        public final boolean isGoalReminderBottom() {
            return PrefHelper.instance.getBoolean("goal_reminder_bottom", true);
        }

        public final void setUpdateInterval(long interval) {
            PrefHelper.instance.putLong("key_update_interval", interval);
        }

        public final int getCombo() {
            return PrefHelper.instance.getInt("key_combo", 0);
        }

        public final boolean isGoalReminder() {
            return PrefHelper.instance.getBoolean("key_goal_reminder", true);
        }

        public final void setUserModel(UserSettingsModel model) {
            // Replaces the shared static model. Nothing is written until saveUserModel runs.
            UserSettingsBase.setUserSettings(model);
        }

        public final int getCurrentCategory() {
            return this.getUserModel().crrCategory;
        }

        public final boolean isGoalReminderPopup() {
            return PrefHelper.instance.getBoolean("goal_reminder_popup", true);
        }

        public final void setVerticalScrollPower(long power) {
            PrefHelper.instance.putLong("key_vertical_scroll_power", power);
        }

        public final Map<Integer, UnitYearModel> getTypeCheckMap(int categoryCode) {
            Map typeCheckMap = this.getUserModel().getTypeCheckMap().get(categoryCode);
            // A missing category gives Kotlin's read-only empty map instead of null, so callers
            // can iterate it without a null check but cannot add to it.
            return typeCheckMap == null ? MapsKt.emptyMap() : typeCheckMap;
        }

        public final boolean isGoalReminderTop() {
            return PrefHelper.instance.getBoolean("goal_reminder_top", false);
        }

        public final void setVideoVisible(boolean visible) {
            PrefHelper.instance.putBoolean("key_video_visible", visible);
        }

        /**
         * For unit or year order, this returns the smallest small code from the matching map (0 if
         * there is none), not a count of checked entries. For any other state, it asks the
         * database for the number of items in the category.
         */
        public final int getCheckedCount(int categoryCode) {
            int order = this.getCategoryOrderState(categoryCode);
            switch (order) {
                case 1:
                    return this.getMinUnitId(categoryCode);
                case 2:
                    return this.getMinYearId(categoryCode);
                default:
                    return DBUtils.INSTANCE.countItemsInCategory(categoryCode);
            }
        }

        public final boolean isLandscape() {
            return PrefHelper.instance.getBoolean("key_landscape", false);
        }

        public final void setVideoPower(float power, boolean isTab) {
            AppLog.instance.info("setVideoPower : " + power);
            if (isTab) {
                PrefHelper.instance.putFloat("key_youtube_video_tablet_height_power", power);
            } else {
                PrefHelper.instance.putFloat("key_youtube_video_height_power", power);
            }
        }

        public final boolean isLocked() {
            // Returns the static ready flag, which starts as true, so the lock state and the
            // "_lock" event suffix both follow setReadyFlag.
            return UserSettingsBase.isReady();
        }

        /**
         * True once the stored update time has come. With no key stored (a first run) it is due.
         */
        public final boolean isUpdateDue() {
            return PrefHelper.instance.getLong("key_update_time", 0L) <= System.currentTimeMillis();
        }

        public final void setVideoControlType(String controlType) {
            PrefHelper.instance.putString("key_youtube_video_control_type", controlType);
        }

        public final int getGoalReminderType() {
            return PrefHelper.instance.getInt("goal_reminder_type", 0);
        }

        public final boolean isOffForAlarm() {
            return PrefHelper.instance.getBoolean("key_off_for_alarm", false);
        }

        /**
         * Returns every entry of the map chosen by the order state, whether checked or not, built
         * fresh on each call. States other than 1 and 2 give Kotlin's read-only empty list.
         */
        public final List<UnitYearModel> getCheckedList(int categoryCode, boolean isTemp) {
            int order = isTemp ? this.getTempCategoryOrderState(categoryCode) : this.getCategoryOrderState(categoryCode);
            if (order == 1) {
                return this.getUnitList(categoryCode);
            } else if (order == 2) {
                return this.getYearList(categoryCode);
            }
            return CollectionsKt.emptyList();
        }

        public final boolean isQuizLongClick() {
            return this.getUserModel().isQuizLongClick;
        }

        public final boolean isRenewBookmark() {
            return PrefHelper.instance.getBoolean("key_renew_bookmark", false);
        }

        public final int getScreenOffAppIndex() {
            // Written by scheduleScreenOff and setScreenOffAppIndex. The default 0 is the index
            // that scheduleScreenOff treats as "now".
            return PrefHelper.instance.getInt("key_screen_off_app_index", 0);
        }

        public final boolean isSlideOk() {
            return PrefHelper.instance.getBoolean("key_is_slide_ok", true);
        }

        public final void setSlideOk(boolean slideOk) {
            PrefHelper.instance.putBoolean("key_is_slide_ok", slideOk);
        }

        public final long getScreenOffApp() {
            // Absolute epoch milliseconds. It stays 0 until set, and getExpireTimeText treats that
            // as already expired.
            return PrefHelper.instance.getLong("key_screen_off_app", 0L);
        }

        /**
         * Looks up one entry and returns its checked flag, or true when any level is missing.
         * Order 2 reads the year map. Order 1 and every other state, including no stored order,
         * read the unit map.
         */
        public final boolean isItemCheckedById(int categoryCode, int bigCode, int smallCode) {
            Integer order = this.getUserModel().getCategoryOrderStateMap().get(categoryCode);
            boolean result = true;
            if (order == null || order != 1) {
                if (order == null || order != 2) {
                    HashMap<Integer, HashMap<Integer, UnitYearModel>> unitMap = this.getUserModel().getUnitCheckMap().get(categoryCode);
                    if (unitMap != null) {
                        HashMap<Integer, UnitYearModel> smallMap = unitMap.get(bigCode);
                        if (smallMap != null) {
                            UnitYearModel model = smallMap.get(smallCode);
                            if (model != null) {
                                result = model.isChecked();
                            }
                        }
                    }
                    return result;
                }
                // year
                HashMap<Integer, HashMap<Integer, UnitYearModel>> yearMap = this.getUserModel().getYearCheckMap().get(categoryCode);
                if (yearMap != null) {
                    HashMap<Integer, UnitYearModel> smallMap = yearMap.get(bigCode);
                    if (smallMap != null) {
                        UnitYearModel model = smallMap.get(smallCode);
                        if (model != null) {
                            result = model.isChecked();
                        }
                    }
                }
                return result;
            }
            //unit
            HashMap<Integer, HashMap<Integer, UnitYearModel>> unitMap = this.getUserModel().getUnitCheckMap().get(categoryCode);
            if (unitMap != null) {
                HashMap<Integer, UnitYearModel> smallMap = unitMap.get(bigCode);
                if (smallMap != null) {
                    UnitYearModel model = smallMap.get(smallCode);
                    if (model != null) {
                        result = model.isChecked();
                    }
                }
            }
            return result;
        }

        public final long getQuizTime() {
            return PrefHelper.instance.getLong("key_quiz_time", 0L);
        }

        public final boolean isMenuOpen(int categoryCode) {
            Boolean isOpen = this.getUserModel().getCrrMenu().get(categoryCode);
            // A category whose state was never set with setCrrMenu counts as open.
            return isOpen == null ? true : isOpen.booleanValue();
        }

        public final ArrayList<String> getSearchHistory() {
            this.ensureInitialized();
            ArrayList<String> searchHistory = this.getUserModel().getSearchHistory();
            // Throws NullPointerException if the model holds no list, instead of handing null to
            // the caller.
            Objects.requireNonNull(searchHistory);
            return searchHistory;
        }

        /**
         * True when the package was first installed or last updated less than 3600000 ms, one
         * hour, ago. Example: a package installed a day ago but updated 20 minutes ago gives true.
         */
        public final boolean isRecentlyInstalled(PackageManager packageManager, String packageName) {
            try {
                long installGap = System.currentTimeMillis() - packageManager.getPackageInfo(packageName, 0).firstInstallTime;
                long updateGap = System.currentTimeMillis() - packageManager.getPackageInfo(packageName, 0).lastUpdateTime;

                AppLog.instance.verbose("i gap : " + installGap + ", u gap : " + updateGap);
                return installGap < 3600000L || updateGap < 3600000L;
            } catch (Throwable thrown) {
                // An unknown package makes getPackageInfo throw NameNotFoundException, which
                // reaches the caller without a throws clause. rethrow never returns, so the outer
                // throw only tells the compiler that this path ends.
                throw rethrow(thrown);
            }
        }

        public final void ensureInitialized() {
        }

        // Rethrows checked exceptions such as NameNotFoundException without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast to a type variable is erased, so no ClassCastException occurs and the
            // original exception object is thrown unchanged.
            throw (T) thrown;
        }
    }
}
