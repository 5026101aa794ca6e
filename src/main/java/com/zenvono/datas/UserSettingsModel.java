package com.zenvono.datas;

import com.zenvono.model.db.DBUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.RepeatEvent;

/**
 * The user's study settings, kept by UserSettingsHolder and saved as JSON under USER_INFO: the
 * current category or user list (type), the selections, the study order, the unit/year and
 * subject check maps, the search history and the running repeat.
 */
public class UserSettingsModel {
    public static final int STUDY_ORDER_STANDARD = 0;
    public static final int STUDY_ORDER_SWITCH = 1;
    public static final int STUDY_ORDER_RANDOM = 2;

    public int crrCategory = DataModelKt.getINVALID_POSITIION();
    public int crrType = DataModelKt.getINVALID_POSITIION();
    public int cardMode;
    public int randomCardMode = -1;
    public int currentStudyOrder = STUDY_ORDER_STANDARD;
    public int tempStudyOrder = STUDY_ORDER_STANDARD;
    public int lastPagingCount;
    public boolean isLearnVisible = true;
    public boolean isQuizLongClick;
    public boolean isQuizShowStudy;
    public boolean isUnitChanged;
    public boolean isAutoExpand;
    public boolean isRefresh;
    public boolean expandBtnLearned;
    public boolean collapseBtnLearned;

    private RepeatEvent repeatEvent;
    private ArrayList<Integer> selectedCategories = new ArrayList<>();
    private ArrayList<Integer> selectedMyList = new ArrayList<>();
    private ArrayList<String> searchHistory = new ArrayList<>();
    private HashMap<Integer, Integer> lastOrderMap = new HashMap<>();
    private HashMap<Integer, Integer> categoryOrderStateMap = new HashMap<>();
    private HashMap<Integer, Integer> tempCategoryOrderStateMap = new HashMap<>();
    private HashMap<Integer, Boolean> crrMenu = new HashMap<>();
    // category code -> big code -> small code -> entry
    private HashMap<Integer, HashMap<Integer, HashMap<Integer, UnitYearModel>>> unitCheckMap = new HashMap<>();
    private HashMap<Integer, HashMap<Integer, HashMap<Integer, UnitYearModel>>> yearCheckMap = new HashMap<>();
    // user list type -> subject code -> entry
    private HashMap<Integer, HashMap<Integer, UnitYearModel>> typeCheckMap = new HashMap<>();

    public boolean isLearnVisible() {
        return isLearnVisible;
    }

    public RepeatEvent getRepeatEvent() {
        return repeatEvent;
    }

    public void setRepeatEvent(RepeatEvent repeatEvent) {
        this.repeatEvent = repeatEvent;
    }

    public ArrayList<Integer> getSelectedCategories() {
        return selectedCategories;
    }

    public ArrayList<Integer> getSelectedMyList() {
        return selectedMyList;
    }

    public void setSelectedMyList(List<Integer> selectedMyList) {
        this.selectedMyList = new ArrayList<>(selectedMyList);
    }

    public ArrayList<String> getSearchHistory() {
        return searchHistory;
    }

    /** The sort order last chosen for a user list type, custom order until one is chosen. */
    public int getLastOrder(int type) {
        Integer order = lastOrderMap.get(type);
        return order == null ? UserCustom.Companion.getORDER_CUSTOM() : order;
    }

    public void setLastOrder(int type, int order) {
        lastOrderMap.put(type, order);
    }

    public HashMap<Integer, Integer> getCategoryOrderStateMap() {
        return categoryOrderStateMap;
    }

    public HashMap<Integer, Integer> getTempCategoryOrderStateMap() {
        return tempCategoryOrderStateMap;
    }

    public void clearTempCategoryOrderStateMap() {
        tempCategoryOrderStateMap.clear();
    }

    public HashMap<Integer, Boolean> getCrrMenu() {
        return crrMenu;
    }

    /** Filled from the content database, every unit checked, the first time it is read. */
    public HashMap<Integer, HashMap<Integer, HashMap<Integer, UnitYearModel>>> getUnitCheckMap() {
        if (unitCheckMap.isEmpty()) {
            unitCheckMap = DBUtils.getUnitMap();
        }
        return unitCheckMap;
    }

    /** Filled from the content database, every year checked, the first time it is read. */
    public HashMap<Integer, HashMap<Integer, HashMap<Integer, UnitYearModel>>> getYearCheckMap() {
        if (yearCheckMap.isEmpty()) {
            yearCheckMap = DBUtils.getYearMap();
        }
        return yearCheckMap;
    }

    /** Filled from the content database, every subject of each user list (types 0 to 4) checked, the first time it is read. */
    public HashMap<Integer, HashMap<Integer, UnitYearModel>> getTypeCheckMap() {
        if (typeCheckMap.isEmpty()) {
            for (SubjectModel subject : DBUtils.getSubjects()) {
                int code = subject.realmGet$subject_code();
                for (int type = UserCustom.Companion.getTYPE_LEARNED(); type <= UserCustom.Companion.getTYPE_WRONG_NOTE(); type++) {
                    if (!typeCheckMap.containsKey(type)) typeCheckMap.put(type, new HashMap<>());
                    typeCheckMap.get(type).put(code, new UnitYearModel(code, code, type, true));
                }
            }
        }
        return typeCheckMap;
    }

    /** Every unit and year checked again. */
    public void resetUnitCheckMap() {
        unitCheckMap.clear();
        yearCheckMap.clear();
    }

    public void resetSubjectCheckMap() {
        typeCheckMap.clear();
    }
}
