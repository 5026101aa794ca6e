/*
 * Collects fixed values shared by the app: names and schema versions for two databases, a cap on
 * search keywords, a long list of subject key strings, analytics event names and a weather request
 * template. Most of these are literal constants. lastIndex, API_NAME and AD_KEY are instead
 * computed once during class initialization from the running app's package name. They are private,
 * so outside code reaches them only through the getters on Companion.
 */
package com.zenvono.datas;

import unnamed.AppGlobals;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Holds database names and versions, subject keys, analytics event names and values derived from
 * the app's package name. Reading Constants.Companion runs the static initializers below, so
 * AppGlobals.instance must already hold a context by then.
 */
public final class Constants {

    /**
     * Created as the first static, before the package-derived fields are set. This causes no
     * problem because the instance holds no state, and its getters read Constants' fields at call
     * time rather than copying them.
     */
    public static final Companion Companion = new Companion();
    /**
     * Each database name pairs with the version declared under it. These and the other literal
     * fields here are compile-time constants, so javac copies them into every class that uses
     * them. Reading them therefore does not trigger the package-name lookup, and callers must be
     * recompiled to see a changed value.
     */
    public static final String MAIN_DB = "PUBLIC_SERVANT_EX_DB";
    public static final long MAIN_DB_VERSION = 26;
    public static final String USER_DB = "USER_CUSTOM_DB";
    public static final long USER_DB_VERSION = 10;
    /**
     * Only the limit of 30 is held here; any counting against it happens wherever the constant is
     * read.
     */
    public static final int MAX_SEARCH_KEYWORD_COUNT = 30;

    // The last segment of the package name identifies the app
    private static final int lastIndex = CollectionsKt.getLastIndex(StringsKt.split(AppGlobals.instance.getContext().getPackageName(), new String[]{"."}, false, 0));
    /**
     * Static fields initialize in the order they are written. lastIndex must stay above this line,
     * or it would still read 0 here and the first segment ("com") would be taken. For example,
     * "com.zenvono.history" splits into three parts, lastIndex is 2, and API_NAME is "history". A
     * package name with no dot yields a single part, so the whole name is used.
     */
    private static final String API_NAME = StringsKt.split(AppGlobals.instance.getContext().getPackageName(), new String[]{"."}, false, 0).get(lastIndex);
    /**
     * This must stay below API_NAME. If moved above it, the concatenation would see null and yield
     * "zenvono_null". Continuing the example above, the result is "zenvono_history".
     */
    private static final String AD_KEY = "zenvono_" + Constants.API_NAME;

    /**
     * Subject keys. Each field's value is identical to its own field name, with the single
     * exception of sat. Code that stores or compares these strings therefore sees exactly the name
     * shown.
     */
    public static final String indengsafety = "indengsafety";
    public static final String indengmainmotor = "indengmainmotor";
    public static final String indengelecindueng = "indengelecindueng";
    public static final String indenginfopro = "indenginfopro";
    public static final String indenghazard = "indenghazard";
    public static final String enginfopro = "enginfopro";
    public static final String engindsafety = "engindsafety";
    public static final String engsconsafety = "engsconsafety";
    public static final String engfireelec = "engfireelec";
    public static final String engelecwork = "engelecwork";
    public static final String enggeneral = "enggeneral";
    public static final String engswater = "engswater";
    public static final String engfood = "engfood";
    public static final String engairpollution = "engairpollution";
    public static final String engchemical = "engchemical";
    public static final String engelec = "engelec";
    public static final String engcivil = "engcivil";
    public static final String craftgraphics = "craftgraphics";
    public static final String craftrepairmotor = "craftrepairmotor";
    public static final String craftforklift = "craftforklift";
    public static final String craftmainmotor = "craftmainmotor";
    public static final String craftdrawing = "craftdrawing";
    public static final String craftwelding = "craftwelding";
    public static final String craftbreadcon = "craftbreadcon";
    public static final String craftcook = "craftcook";
    public static final String craftselevator = "craftselevator";
    public static final String craftsgas =  "craftsgas";
    public static final String taxaccounting = "taxaccounting";
    public static final String craftinfopro = "craftinfopro";
    public static final String craftelec = "craftelec";
    public static final String craftenergy = "craftenergy";
    public static final String computers = "computers";
    public static final String craftlandscape = "craftlandscape";

    public static final String driver = "driver";

    public static final String caregiver = "caregiver";
    public static final String housing = "housing";
    public static final String beauty3 = "beauty3";
    public static final String fattat = "fattat";

    public static final String enem = "enem";
    public static final String topikkm = "topikkm";
    public static final String topikth = "topikth";
    public static final String topikid = "topikid";
    public static final String topikvn = "topikvn";
    public static final String topikhi = "topikhi";

    public static final String topiken = "topiken";
    public static final String topikcht = "topikcht";
    public static final String topikar = "topikar";
    public static final String topikhe = "topikhe";
    public static final String topikjp = "topikjp";
    public static final String topikru = "topikru";

    public static final String topikro = "topikro";
    public static final String topikit = "topikit";
    public static final String topikde = "topikde";
    public static final String topikfr = "topikfr";
    public static final String topikpl = "topikpl";
    public static final String topikes = "topikes";

    public static final String topiktl = "topiktl";
    public static final String topikpt = "topikpt";
    public static final String topiktr = "topiktr";
    public static final String topikcs = "topikcs";
    public static final String topikchs = "topikchs";

    public static final String goalbitkr = "goalbitkr";
    public static final String goalbiten = "goalbiten";

    public static final String cas = "cas";
    public static final String history = "history";

    /**
     * Unlike every other subject key, the value is not the field name: this constant yields
     * "ksat", so any key stored or compared through it reads ksat.
     */
    public static final String sat = "ksat";
    public static final String cpns = "cpns";
    public static final String cpa = "cpa";
    public static final String oab = "oab";
    public static final String lpn = "lpn";
    public static final String encceja = "encceja";
    public static final String obmep = "obmep";
    public static final String realtor = "realtor";
    public static final String wordprocessor = "wordprocessor";
    public static final String official = "official";
    public static final String vocational2 = "vocational2";
    public static final String survey2 = "survey2";

    /**
     * Analytics event names. Every value below starts with tmtm_ followed by lowercase words
     * joined with underscores, so the whole set can be picked out by that prefix.
     */
    public static final String EVENT_SHARE = "tmtm_share";
    public static final String EVENT_RATE = "tmtm_rate";
    public static final String EVENT_LANDSCAPE_ON = "tmtm_landscape_on";
    public static final String EVENT_LANDSCAPE_OFF = "tmtm_landscape_off";
    public static final String EVENT_ALARM_OFF_OFF = "tmtm_alarm_off_off";
    public static final String EVENT_ALARM_OFF_ON = "tmtm_alarm_off_on";
    public static final String EVENT_AUTO_TTS_OFF = "tmtm_auto_tts_off";
    public static final String EVENT_AUTO_TTS_ON = "tmtm_auto_tts_on";
    public static final String EVENT_CARD_MODE_STUDY = "tmtm_card_mode_study";
    public static final String EVENT_ALL_LIST = "tmtm_all_list";
    public static final String EVENT_CARD_MODE_QUIZ = "tmtm_card_mode_quiz";
    public static final String EVENT_QUIZ_RETRY = "tmtm_quiz_retry";
    public static final String EVENT_QUIZ_RESULT = "tmtm_quiz_result";
    public static final String EVENT_CARD_MODE_COVER ="tmtm_card_mode_cover";
    public static final String EVENT_CARD_MODE_RANDOM ="tmtm_card_mode_random";
    public static final String EVENT_CARD_PREV = "tmtm_card_prev";
    public static final String EVENT_CARD_NEXT = "tmtm_card_next";
    public static final String EVENT_DONTKNOW ="tmtm_dontknow";
    public static final String EVENT_CALENDAR_CLICK = "tmtm_calendar_click";
    public static final String EVENT_CLOCK_CLICK = "tmtm_clock_click";
    public static final String EVENT_WEATHER_CLICK = "tmtm_weather_click";
    public static final String EVENT_LINK_CLICK = "tmtm_link_click";
    public static final String EVENT_LINK = "tmtm_link";
    public static final String EVENT_HOW_TO_USE ="tmtm_how_to_use";
    public static final String EVENT_DDAY = "tmtm_dday";
    public static final String EVENT_SEARCH = "tmtm_search";
    public static final String EVENT_FAVORITE ="tmtm_favorite";
    public static final String EVENT_SETTING = "tmtm_setting";
    public static final String EVENT_RESET ="tmtm_reset";
    public static final String EVENT_CARD_ONPAGE = "tmtm_card_onpage";
    public static final String EVENT_SLIDE_FINISH = "tmtm_slide_finish";
    public static final String EVENT_GOALREMINDER = "tmtm_goalreminder";
    public static final String EVENT_TURN_OFF = "tmtm_turn_off";
    public static final String EVENT_AUTO_TTS_SETTING = "tmtm_auto_tts_setting";
    public static final String EVENT_OFF_CHANGE = "tmtm_off_change";
    public static final String EVENT_OFF_TEXT ="tmtm_off_text";
    public static final String EVENT_OFF_SWITCH = "tmtm_off_switch";
    public static final String EVENT_EXPLAIN_HIDE_OFF = "tmtm_explain_hide_off";
    public static final String EVENT_EXPLAIN_HIDE_ON = "tmtm_explain_hide_on";
    public static final String EVENT_LEARN = "tmtm_learn";
    public static final String EVENT_LEARN_HIDE_OFF = "tmtm_learn_hide_off";
    public static final String EVENT_LEARN_HIDE_ON = "tmtm_learn_hide_on";
    public static final String EVENT_QUIZ_SWITCH_OFF = "tmtm_quiz_switch_off";
    public static final String EVENT_QUIZ_SWITCH_ON = "tmtm_quiz_switch_on";
    public static final String EVENT_CATEGORY_MENU = "tmtm_category_menu";
    public static final String EVENT_USER_LIST_LEARN = "tmtm_user_list_learn";
    public static final String EVENT_USER_LIST_FAVORITE ="tmtm_user_list_favorite";
    public static final String EVENT_USER_LIST_DONTKNOW ="tmtm_user_list_dontknow";
    public static final String EVENT_USER_LIST_WRONGNOTE = "tmtm_user_list_wrongnote";
    public static final String EVENT_USER_LIST_NOTE = "tmtm_user_list_note";
    public static final String EVENT_ALL_LIST_FIRST_TAB = "tmtm_all_list_first_tab";
    public static final String EVENT_ALL_LIST_CARD_TAB = "tmtm_all_list_card_tab";
    public static final String EVENT_ALL_LIST_CHANGE_CATEGORY ="tmtm_all_list_change_category";
    /**
     * The logged string is tmtm_all_list_hide_learn. When matching recorded events, use that value
     * rather than the field's spelling.
     */
    public static final String EVENT_ALL_LIST_HIEDE_LEARN = "tmtm_all_list_hide_learn";
    public static final String EVENT_ALL_LIST_CARD_ITEM_CLICK = "tmtm_all_list_card_item_click";
    public static final String EVENT_CATEGORY_SEL_SWITCH = "tmtm_category_sel_switch";
    public static final String EVENT_CATEGORY_SEL_ORDER = "tmtm_category_sel_order";
    public static final String EVENT_CATEGORY_SEL_RANDOM ="tmtm_category_sel_random";
    public static final String EVENT_CATEGORY_SEL_VIEW_LINEAR ="tmtm_category_sel_view_linear";
    public static final String EVENT_CATEGORY_SEL_VIEW_GRID ="tmtm_category_sel_view_grid";
    public static final String EVENT_SEARCH_RESULT = "tmtm_search_result";
    public static final String EVENT_SEARCH_NEXT_CLICK = "tmtm_search_next_click";
    public static final String EVENT_SEARCH_PREV_CLICK = "tmtm_search_prev_click";
    public static final String EVENT_SEARCH_LIST_ITEM_CLICK = "tmtm_search_list_item_click";
    public static final String EVENT_SEARCH_LIST_DELETE = "tmtm_search_list_delete";
    public static final String EVENT_SEARCH_NEXT_CARD_CLICK = "tmtm_search_next_card_click";
    public static final String EVENT_SEARCH_PREV_CARD_CLICK = "tmtm_search_prev_card_click";
    public static final String EVENT_OTHER_APP = "tmtm_other_app";
    public static final String EVENT_SURVEY = "tmtm_survey";
    public static final String EVENT_MAIN = "tmtm_main";
    public static final String EVENT_LOGIN_PASS = "tmtm_login_pass";
    public static final String EVENT_LOGIN_COMPLETE = "tmtm_login_complete";
    public static final String EVENT_UNIT_YEAR_CLICK = "tmtm_unit_year_click";
    public static final String EVENT_UNIT_YEAR_FILTER = "tmtm_unit_year_filter";

    /**
     * Request template for the OpenWeatherMap current-weather endpoint. Its two %s slots are
     * filled in order, so a String.format call must pass latitude first and longitude second.
     */
    public static final String OPENWEATHER_URL = "api.openweathermap.org/data/2.5/weather?lat=%s&lon=%s&appid={API key}";

    public static final String W_API_KEY = "YOUR_OPENWEATHER_API_KEY";

    /**
     * Exposes the package-derived values through getters.
     */
    public static final class Companion {

        /**
         * Private so that Constants.Companion stays the single instance.
         */
        private Companion() {

        }

        /**
         * Returns the last package-name segment worked out at class load. The package name is not
         * read again, so the value stays fixed for the life of the process.
         */
        public final String getAPI_NAME() {
            return Constants.API_NAME;
        }

        /**
         * Size of the split package name minus one. Splitting on a non-empty delimiter always
         * yields at least one part, so this is never negative; a four-part name such as a.b.c.d
         * gives 3.
         */
        public final int getLastIndex() {
            return Constants.lastIndex;
        }

        /**
         * The fixed prefix followed by API_NAME. Builds whose package names end in different
         * segments get different keys, while two packages sharing the last segment get the same
         * one.
         */
        public final String getAD_KEY(){
            return Constants.AD_KEY;
        }
    }
}
