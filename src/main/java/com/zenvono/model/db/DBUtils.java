/*
 * Central access layer for the app's encrypted Realm content database. It holds one shared
 * configuration, opened through openRealm, which recovers from a file error by deleting the
 * database and reopening it. It also provides static queries for subjects, categories, items,
 * units, years, quizzes and info rows. Most methods open their own Realm, read primitives or
 * detach results with copyFromRealm, and close it before returning; methods that take a Realm
 * instead return live results whose lifetime the caller owns. Nearly every query drops rows whose
 * unused field is "y", and the card methods combine item queries with the user's settings and a
 * repository to build, order, shuffle and step through study decks.
 */
package com.zenvono.model.db;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenvono.datas.BigUnit;
import com.zenvono.datas.BigYear;
import com.zenvono.datas.CardModel;
import com.zenvono.datas.CategoryModel;
import com.zenvono.datas.Constants;
import com.zenvono.datas.DataModelKt;
import com.zenvono.datas.InfoModel;
import com.zenvono.datas.ItemModel;
import com.zenvono.datas.JsonInfoModel;
import com.zenvono.datas.QuizModel;
import com.zenvono.datas.RelationModel;
import com.zenvono.datas.SiteModel;
import com.zenvono.datas.SmallUnit;
import com.zenvono.datas.SmallYear;
import com.zenvono.datas.SubjectModel;
import com.zenvono.datas.TempCardModel;
import com.zenvono.datas.TempUserCustom;
import com.zenvono.datas.UnitYearModel;
import com.zenvono.datas.UnlockMentModel;
import com.zenvono.datas.UserCustom;
import com.zenvono.datas.UserSettingsModel;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.RealmModule;
import io.realm.exceptions.RealmFileException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AppGlobals;
import unnamed.AppLog;
import unnamed.DdayRepository;
import unnamed.KeyStoreManager;
import unnamed.MainContentsMigration;
import unnamed.PrefHelper;
import kotlin.random.RandomKt;
import unnamed.StudyRepository;
import unnamed.UserSettingsHolder;

public final class DBUtils {

  /**
   * Single instance; Java callers reach the static helpers through it as well.
   */
  public static final DBUtils INSTANCE = new DBUtils();

  /**
   * Marks that no custom list is active: the card methods treat a user crrType different from this
   * value as custom-list mode. It is also the not-found result of findSubjectCodeByCategory and
   * getCategoryIndex.
   */
  public static final int TYPE_NONE = -1;
  /**
   * Type tag stored in every UnitYearModel built by getUnitMap; TYPE_YEAR plays the same role in
   * getYearMap.
   */
  public static final int TYPE_UNIT = 1;
  public static final int TYPE_YEAR = 2;
  /**
   * In the code here these three are only read through getTypeCategory, getTypeList and
   * getTypeReview.
   */
  public static final int TYPE_CATEGORY = 3;
  public static final int TYPE_LIST = 4;
  public static final int TYPE_REVIEW = 5;

  /**
   * Built once in the static block and shared by openRealm, deleteDatabase, logDbCount and
   * getConfig, so every open and delete in this class targets the same file and schema.
   */
  public static RealmConfiguration realmConfig;

  static {
    // Runs at class load, so the keystore key is fetched or created the first time anything
    // touches DBUtils; the same key must come back on every start for an existing encrypted file
    // to open.
    RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
    // Permits queries and writes from the UI thread, so the synchronous methods here, including
    // the transaction in replaceInfoModel, may run on the main thread.
    builder.allowQueriesOnUiThread(true);
    builder.allowWritesOnUiThread(true);
    builder.encryptionKey(KeyStoreManager.INSTANCE.getOrCreateRealmKey());
    // Schema version and migration go together: raising MAIN_DB_VERSION needs matching steps in
    // MainContentsMigration for files created under the old version.
    builder.schemaVersion(Constants.MAIN_DB_VERSION);
    // Limits the schema to the classes listed in DBModuels.
    builder.modules(new DBModuels());
    builder.migration(new MainContentsMigration());
    realmConfig = builder.build();
  }

  /**
   * Returns the next card after standardItem, without wrapping, or null when there is none.
   */
  public static CardModel nextCardNoCycle(int code, int standardItem, StudyRepository repo) {
    AppLog.INSTANCE.debug("getNextItemModel, categoryCode : " + code + ", standardItem : " + standardItem);
    // Ids the repository reports as selected; they are passed over as next cards unless learned
    // items are visible.
    Set<Integer> excludeCheck = repo.getSelectedIds();
    // Only the category branch queries this realm, but every return path closes it first.
    Realm realm = openRealm();
    UserSettingsHolder.Companion settings = UserSettingsHolder.instance;

    // Custom-list mode: the card is the filtered custom entry after the standard item.
    if (settings.getUserModel().crrType != TYPE_NONE) {
      // Customs come back in the order last saved for this list.
      int order = settings.getUserModel().getLastOrder(code);
      List<UserCustom> listOfUserCustom = new ArrayList<>();
      for (UserCustom uc : repo.getCustomsOrdered(code, order)) {
        // A custom stays when its type is TYPE_LEARNED, when learned items are visible, or when
        // its item id is not in the selected set.
        if (uc.getType() == UserCustom.Companion.getTYPE_LEARNED()
            || UserSettingsHolder.instance.getUserModel().isLearnVisible()
            || !excludeCheck.contains(uc.getItem_id())) {
          listOfUserCustom.add(uc);
        }
      }
      realm.close();
      // Stops one short of the end, so a standard item in last place, or one that is absent, gives
      // null. For item ids [10, 20, 30] and standardItem 20, position 1 matches and the card
      // carries id 30 with 1-based position 3 (position + 2).
      for (int position = 0; position < listOfUserCustom.size() - 1; position++) {
        if (listOfUserCustom.get(position).getItem_id() == standardItem) {
          return new CardModel(listOfUserCustom.get(position + 1).getItem_id(), 0, code, position + 2);
        }
      }
      return null;
    }

    AppLog.INSTANCE.info("ZED", "Start Loop");
    // Order state of the user's current category, not of code, picks the sort: 1 by big unit,
    // small unit and item index, 2 by the year equivalents, anything else by category code and
    // item index.
    int orderState = settings.getCategoryOrderState(settings.getUserModel().crrCategory);
    RealmResults<ItemModel> tempSet = getItemsByCategory(realm, code);
    ItemModel.Companion companion = ItemModel.Companion;
    RealmResults<ItemModel> searchResult;
    if (orderState == 1) {
      searchResult = tempSet.where()
        .sort(
          new String[]{companion.getFIELD_BIG_UNIT_INDEX(), companion.getFIELD_SMALL_UNIT_INDEX(), companion.getFIELD_INDEX()},
          new Sort[]{Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING}
        )
        .notEqualTo(companion.getFIELD_UNUSED(), "y")
        .findAll();
    } else if (orderState == 2) {
      searchResult = tempSet.where()
        .sort(
          new String[]{companion.getFIELD_BIG_YEAR_INDEX(), companion.getFIELD_SMALL_YEAR_INDEX(), companion.getFIELD_INDEX()},
          new Sort[]{Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING}
        )
        .notEqualTo(companion.getFIELD_UNUSED(), "y")
        .findAll();
    } else {
      searchResult = tempSet.where()
        .sort(
          new String[]{companion.getFIELD_CATEGORY_CODE(), companion.getFIELD_INDEX()},
          new Sort[]{Sort.ASCENDING, Sort.ASCENDING}
        )
        .notEqualTo(companion.getFIELD_UNUSED(), "y")
        .findAll();
    }

    // Each item is tagged with its 1-based rank in the sorted result before filtering, so
    // typeIndex keeps gaps where items are dropped next.
    List<TempCardModel> firstPass = new ArrayList<>();
    int index = 0;
    for (ItemModel itemModel : searchResult) {
      index++;
      firstPass.add(new TempCardModel(itemModel, DataModelKt.getINVALID_POSITIION(), index));
    }

    List<TempCardModel> secondPass = new ArrayList<>();
    // Only items that isItemChecked accepts stay here; the selected-id exclusion is applied later,
    // while searching for the next card.
    for (TempCardModel tempItemModel : firstPass) {
      if (UserSettingsHolder.instance.isItemChecked(tempItemModel.getItemModel())) {
        secondPass.add(tempItemModel);
      }
    }
    AppLog.INSTANCE.info("ZED", "End Loop Size " + secondPass.size());

    // Position of the first visible item after the standard item, -1 if there is none
    int candidateIndex = 0;
    boolean found = false;
    Iterator<TempCardModel> iterator = secondPass.iterator();
    // Walks the deck counting positions. On the standard item the count moves past it and found is
    // set; the first later item that is visible stops the loop with candidateIndex on that item.
    // Running out of items, including when standardItem is absent or last, yields -1. Example:
    // deck [A, B, C], standardItem A, B selected and learned items hidden: A sets 1, B is passed
    // to 2, C breaks at 2.
    while (true) {
      if (!iterator.hasNext()) {
        candidateIndex = -1;
        break;
      }
      TempCardModel tempItemModel = iterator.next();
      int nextIndex = candidateIndex + 1;
      if (tempItemModel.getItemModel().getId() == standardItem) {
        candidateIndex = nextIndex;
        found = true;
        continue;
      }
      if (found && (UserSettingsHolder.instance.getUserModel().isLearnVisible()
          || !excludeCheck.contains(tempItemModel.getItemModel().getId()))) {
        break;
      }
      candidateIndex = nextIndex;
    }

    if (!secondPass.isEmpty() && candidateIndex != -1) {
      int nextIndexFinal;
      if (candidateIndex >= 0) {
        if (candidateIndex >= secondPass.size()) {
          realm.close();
          return null;
        }
        nextIndexFinal = candidateIndex % secondPass.size();
      } else {
        nextIndexFinal = candidateIndex + secondPass.size();
      }
      // The fourth argument is the item's rank in the sorted category, not its place in the
      // filtered deck.
      CardModel item = new CardModel(
        secondPass.get(nextIndexFinal).getItemModel().getId(),
        secondPass.get(nextIndexFinal).getItemModel().getCategory_code(),
        DataModelKt.getINVALID_POSITIION(),
        secondPass.get(nextIndexFinal).getTypeIndex()
      );
      realm.close();
      return item;
    }
    realm.close();
    return null;
  }

  /**
   * Returns the card cycle steps away from standardItem, wrapping at both ends. A negative cycle
   * moves backwards. When the filtered deck is empty, a custom list gives null and a category its
   * first active card (null if it has none).
   */
  public static CardModel nextCardWithCycle(int code, int standardItem, int cycle, StudyRepository repo) {
    AppLog.INSTANCE.debug("getNextItemModel, categoryCode : " + code + ", standardItem : " + standardItem + ", cycle : " + cycle);
    // Ids the repository reports as selected; they are removed from either deck unless learned
    // items are visible, and custom entries of type TYPE_LEARNED are kept regardless.
    Set<Integer> excludeCheck = repo.getSelectedIds();
    Realm realm = openRealm();
    UserSettingsHolder.Companion settings = UserSettingsHolder.instance;
    // Stays 0 when standardItem is not in the custom deck, so stepping then starts from the first
    // entry.
    int currentIndex = 0;
    CardModel item;

    if (settings.getUserModel().crrType != TYPE_NONE) {
      int order = settings.getUserModel().getLastOrder(code);
      // Only customs whose subject code has a checked entry in this list's type map take part;
      // only key membership of checkedMap is used below.
      Map<Integer, UnitYearModel> mapBySubject = settings.getTypeCheckMap(code);
      Map<Integer, UnitYearModel> checkedMap = new LinkedHashMap<>();
      for (Map.Entry<Integer, UnitYearModel> entry : mapBySubject.entrySet()) {
        if (entry.getValue().isChecked()) {
          checkedMap.put(entry.getKey(), entry.getValue());
        }
      }

      List<UserCustom> listOfUserCustom = new ArrayList<>();
      for (UserCustom uc : repo.getCustomsOrdered(code, order)) {
        if (checkedMap.containsKey(uc.getSubject_code())
            && (uc.getType() == UserCustom.Companion.getTYPE_LEARNED()
            || UserSettingsHolder.instance.getUserModel().isLearnVisible()
            || !excludeCheck.contains(uc.getItem_id()))) {
          listOfUserCustom.add(uc);
        }
      }
      // An empty custom deck returns null here, before the modulo below, which would divide by
      // zero.
      if (listOfUserCustom.isEmpty()) {
        realm.close();
        return null;
      }

      List<TempUserCustom> list = new ArrayList<>();
      int index = 0;
      for (UserCustom userCustom : listOfUserCustom) {
        // typeIndex is the 1-based place in the filtered custom deck.
        index++;
        list.add(new TempUserCustom(userCustom, DataModelKt.getINVALID_POSITIION(), index));
      }

      // There is no break, so when the item id occurs more than once the last occurrence is the
      // starting point.
      for (int position = 0; position < list.size(); position++) {
        if (list.get(position).getTypeModel().getItem_id() == standardItem) {
          currentIndex = position;
        }
      }
      // cycle is reduced first, then the sum is wrapped. Deck of 5 from index 1: cycle -3 gives
      // -3, nextIndex -2, final -2 + 5 = 3; cycle 7 gives 2, nextIndex 3, final 3. From index 4
      // with cycle 3, nextIndex 7 and final 7 % 5 = 2.
      int nextIndex = currentIndex + cycle % listOfUserCustom.size();
      int nextIndexFinal = nextIndex >= 0 ? nextIndex % listOfUserCustom.size() : (nextIndex + listOfUserCustom.size());
      item = new CardModel(
        list.get(nextIndexFinal).getTypeModel().getItem_id(),
        0, code,
        list.get(nextIndexFinal).getTypeIndex()
      );
    } else {
      AppLog.INSTANCE.info("ZED", "Start Loop");
      // Same sort choice as nextCardNoCycle, driven by the current category's order state.
      int orderState = settings.getCategoryOrderState(settings.getUserModel().crrCategory);
      RealmResults<ItemModel> tempSet = getItemsByCategory(realm, code);
      ItemModel.Companion companion = ItemModel.Companion;
      RealmResults<ItemModel> searchResult;
      if (orderState == 1) {
        searchResult = tempSet.where()
          .sort(
            new String[]{companion.getFIELD_BIG_UNIT_INDEX(), companion.getFIELD_SMALL_UNIT_INDEX(), companion.getFIELD_INDEX()},
            new Sort[]{Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING}
          )
          .notEqualTo(companion.getFIELD_UNUSED(), "y")
          .findAll();
      } else if (orderState == 2) {
        searchResult = tempSet.where()
          .sort(
            new String[]{companion.getFIELD_BIG_YEAR_INDEX(), companion.getFIELD_SMALL_YEAR_INDEX(), companion.getFIELD_INDEX()},
            new Sort[]{Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING}
          )
          .notEqualTo(companion.getFIELD_UNUSED(), "y")
          .findAll();
      } else {
        searchResult = tempSet.where()
          .sort(
            new String[]{companion.getFIELD_CATEGORY_CODE(), companion.getFIELD_INDEX()},
            new Sort[]{Sort.ASCENDING, Sort.ASCENDING}
          )
          .notEqualTo(companion.getFIELD_UNUSED(), "y")
          .findAll();
      }

      List<TempCardModel> firstPass = new ArrayList<>();
      int index = 0;
      for (ItemModel itemModel : searchResult) {
        index++;
        firstPass.add(new TempCardModel(itemModel, DataModelKt.getINVALID_POSITIION(), index));
      }

      List<TempCardModel> secondPass = new ArrayList<>();
      for (TempCardModel tempItemModel : firstPass) {
        UserSettingsHolder.Companion holder = UserSettingsHolder.instance;
        // Unlike nextCardNoCycle, hidden items are removed before stepping, so both directions and
        // the wrap-around move over visible items only.
        boolean hidden = !holder.getUserModel().isLearnVisible()
          && excludeCheck.contains(tempItemModel.getItemModel().getId());
        if (!hidden && holder.isItemChecked(tempItemModel.getItemModel())) {
          secondPass.add(tempItemModel);
        }
      }
      AppLog.INSTANCE.info("ZED", "End Loop Size " + secondPass.size());

      // Stays 0 when standardItem is filtered out or missing; with duplicates the last match wins.
      int currentIndexFound = 0;
      for (int position = 0; position < secondPass.size(); position++) {
        if (secondPass.get(position).getItemModel().getId() == standardItem) {
          currentIndexFound = position;
        }
      }

      // With nothing visible, falls back to the first active item of the sorted category, built
      // with the two-argument CardModel, or null when the category has no active items.
      if (secondPass.isEmpty()) {
        if (!searchResult.isEmpty()) {
          ItemModel first = searchResult.get(0);
          item = new CardModel(first.getId(), first.getCategory_code());
          realm.close();
          return item;
        }
        realm.close();
        return null;
      }

      // Same reduce-then-wrap arithmetic as the custom branch, so the final index always lies in
      // 0..size-1.
      int nextIndex = currentIndexFound + cycle % secondPass.size();
      int nextIndexFinal =
        nextIndex >= 0 ? nextIndex % secondPass.size() : (nextIndex + secondPass.size());
      item = new CardModel(
        secondPass.get(nextIndexFinal).getItemModel().getId(),
        secondPass.get(nextIndexFinal).getItemModel().getCategory_code(),
        DataModelKt.getINVALID_POSITIION(),
        secondPass.get(nextIndexFinal).getTypeIndex()
      );
    }

    realm.close();
    return item;
  }

  /**
   * Builds category code → big unit code → small unit code → UnitYearModel for all active units,
   * each entry starting checked and tagged TYPE_UNIT. Categories without active big units get no
   * key, and a big unit without active small units maps to an empty map.
   */
  public static HashMap<Integer, HashMap<Integer, HashMap<Integer, UnitYearModel>>> getUnitMap() {
    HashMap<Integer, HashMap<Integer, HashMap<Integer, UnitYearModel>>> resultHashMap = new HashMap<>();
    Realm realm = openRealm();
    // The LinkedHashSet drops repeated big unit codes within a category and keeps query order; the
    // HashMaps built from it do not keep order.
    HashMap<Integer, Set<Integer>> codeHashMap = new HashMap<>();
    RealmResults<BigUnit> bigUnits = realm.where(BigUnit.class)
      .notEqualTo(ItemModel.Companion.getFIELD_UNUSED(), "y")
      .findAll();
    for (BigUnit bigUnit : bigUnits) {
      AppLog.INSTANCE.debug("initUnitMap:    it.category_code    " + bigUnit.getCategory_code());
      if (codeHashMap.get(bigUnit.getCategory_code()) == null) {
        codeHashMap.put(bigUnit.getCategory_code(), new LinkedHashSet<>());
      }
      Set<Integer> codeSet = codeHashMap.get(bigUnit.getCategory_code());
      if (codeSet != null) {
        codeSet.add(bigUnit.getBig_unit_code());
      }
    }

    for (Integer key : codeHashMap.keySet()) {
      if (resultHashMap.get(key) == null) {
        resultHashMap.put(key, new HashMap<>());
      }
      HashMap<Integer, HashMap<Integer, UnitYearModel>> bigUnitHashMap = resultHashMap.get(key);
      if (bigUnitHashMap != null) {
        Set<Integer> curCodeSet = codeHashMap.get(key);
        if (curCodeSet != null) {
          for (int unitCode : curCodeSet) {
            if (bigUnitHashMap.get(unitCode) == null) {
              bigUnitHashMap.put(unitCode, new HashMap<>());
            }
            HashMap<Integer, UnitYearModel> smallUnitHashMap = bigUnitHashMap.get(unitCode);
            if (smallUnitHashMap != null) {
              // Small units are matched by big unit code alone plus the unused filter, one query
              // per big unit.
              RealmResults<SmallUnit> smallUnits = realm.where(SmallUnit.class)
                .equalTo(SmallUnit.Companion.getFIELD_BIG_UNIT_CODE(), unitCode)
                .notEqualTo(ItemModel.Companion.getFIELD_UNUSED(), "y")
                .findAll();
              for (SmallUnit smallUnit : smallUnits) {
                smallUnitHashMap.put(smallUnit.getSmall_unit_code(),
                  new UnitYearModel(smallUnit.getBig_unit_code(), smallUnit.getSmall_unit_code(), TYPE_UNIT, true));
              }
            }
          }
        }
      }
    }

    realm.close();
    return resultHashMap;
  }

  /**
   * Same shape as getUnitMap, built from BigYear and SmallYear, with every entry checked and
   * tagged TYPE_YEAR.
   */
  public static HashMap<Integer, HashMap<Integer, HashMap<Integer, UnitYearModel>>> getYearMap() {
    HashMap<Integer, HashMap<Integer, HashMap<Integer, UnitYearModel>>> resultHashMap = new HashMap<>();
    Realm realm = openRealm();
    HashMap<Integer, Set<Integer>> codeHashMap = new HashMap<>();
    RealmResults<BigYear> bigYears = realm.where(BigYear.class)
      .notEqualTo(ItemModel.Companion.getFIELD_UNUSED(), "y")
      .findAll();
    for (BigYear bigYear : bigYears) {
      if (codeHashMap.get(bigYear.getCategory_code()) == null) {
        codeHashMap.put(bigYear.getCategory_code(), new LinkedHashSet<>());
      }
      Set<Integer> codeSet = codeHashMap.get(bigYear.getCategory_code());
      if (codeSet != null) {
        codeSet.add(bigYear.getBig_year_code());
      }
    }

    for (Integer key : codeHashMap.keySet()) {
      if (resultHashMap.get(key) == null) {
        resultHashMap.put(key, new HashMap<>());
      }
      HashMap<Integer, HashMap<Integer, UnitYearModel>> bigYearHashMap = resultHashMap.get(key);
      if (bigYearHashMap != null) {
        Set<Integer> curCodeSet = codeHashMap.get(key);
        if (curCodeSet != null) {
          for (int yearCode : curCodeSet) {
            if (bigYearHashMap.get(yearCode) == null) {
              bigYearHashMap.put(yearCode, new HashMap<>());
            }
            HashMap<Integer, UnitYearModel> smallYearHashMap = bigYearHashMap.get(yearCode);
            if (smallYearHashMap != null) {
              RealmResults<SmallYear> smallYears = realm.where(SmallYear.class)
                .equalTo(SmallYear.Companion.getFIELD_BIG_YEAR_CODE(), yearCode)
                .notEqualTo(ItemModel.Companion.getFIELD_UNUSED(), "y")
                .findAll();
              for (SmallYear smallYear : smallYears) {
                smallYearHashMap.put(smallYear.getSmall_year_code(),
                  new UnitYearModel(smallYear.getBig_year_code(), smallYear.getSmall_year_code(), TYPE_YEAR, true));
              }
            }
          }
        }
      }
    }
    realm.close();

    return resultHashMap;
  }

  /**
   * Returns a Realm the caller must close. On RealmFileException it deletes the database file,
   * clears the key_sample_db_complete flag and retries once; a second failure is not caught and
   * propagates.
   */
  public static Realm openRealm() {
    Realm realm;
    try {
      realm = Realm.getInstance(realmConfig);
    } catch (RealmFileException e) {
      AppLog.INSTANCE.error("DB \uc0ad\uc81c\ub428 !!!@@@@@@@@@@#######");
      e.printStackTrace();
      deleteDatabase();
      // deleteDatabase clears this flag only after a successful delete and swallows its
      // exceptions, so setting it here guarantees it is false even when the delete threw.
      PrefHelper.instance.putBoolean("key_sample_db_complete", false);
      realm = Realm.getInstance(realmConfig);
    }

    return realm;
  }

  /**
   * Live, unsorted results bound to the caller's realm; they stay valid only while that realm is
   * open.
   */
  public static RealmResults<ItemModel> getItemsByCategory(Realm realm, int categoryCode) {
    ItemModel.Companion companion = ItemModel.Companion;
    return realm.where(ItemModel.class)
      .equalTo(companion.getFIELD_CATEGORY_CODE(), categoryCode)
      .notEqualTo(companion.getFIELD_UNUSED(), "y")
      .findAll();
  }

  /**
   * Sorts mItems by type (1 units, 2 years, 3 category code only, else category code and index),
   * numbers every sorted item 1-based and appends to cardList only those allowed by the item's own
   * category settings. Hidden items still take a number: for sorted A, B, C with B hidden the
   * cards are A at 1 and C at 3.
   */
  public static void addCardsFromItems(int type, RealmResults<ItemModel> mItems, List<CardModel> cardList) {
    ItemModel.Companion companion = ItemModel.Companion;
    RealmResults<ItemModel> items;
    if (type == 1) {
      items = mItems.where()
        .sort(
          new String[]{companion.getFIELD_BIG_UNIT_INDEX(), companion.getFIELD_SMALL_UNIT_INDEX(), companion.getFIELD_INDEX()},
          new Sort[]{Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING}
        )
        .notEqualTo(companion.getFIELD_UNUSED(), "y").findAll();
    } else if (type == 2) {
      items = mItems.where()
        .sort(
          new String[]{companion.getFIELD_BIG_YEAR_INDEX(), companion.getFIELD_SMALL_YEAR_INDEX(), companion.getFIELD_INDEX()},
          new Sort[]{Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING}
        )
        .notEqualTo(companion.getFIELD_UNUSED(), "y").findAll();
    } else if (type == 3) {
      items = mItems.where().sort(companion.getFIELD_CATEGORY_CODE()).notEqualTo(companion.getFIELD_UNUSED(), "y").findAll();
    } else {
      items = mItems.where()
        .sort(
          new String[]{companion.getFIELD_CATEGORY_CODE(), companion.getFIELD_INDEX()},
          new Sort[]{Sort.ASCENDING, Sort.ASCENDING}
        )
        .notEqualTo(companion.getFIELD_UNUSED(), "y").findAll();
    }

    int idx = 0;
    for (ItemModel it : items) {
      idx++;
      CardModel model = new CardModel(it.getId(), it.getCategory_code(), DataModelKt.getINVALID_POSITIION(), idx);
      UserSettingsHolder.Companion settings = UserSettingsHolder.instance;
      // Visibility uses the order state of each item's own category, which can differ from the
      // type used for sorting.
      int orderState = settings.getCategoryOrderState(it.getCategory_code());
      boolean displayCard;
      // State 0 shows every item; 1 needs positive big and small unit codes that are checked; 2
      // needs positive big and small year codes that are checked; any other state, or a missing
      // code, hides the item.
      if (orderState == 0) {
        displayCard = true;
      } else if (orderState == 1) {
        if (it.getBig_unit_code() > 0 && it.getSmall_unit_code() > 0) {
          displayCard = settings.isItemCheckedById(it.getCategory_code(), it.getBig_unit_code(), it.getSmall_unit_code());
        } else {
          displayCard = false;
        }
      } else if (orderState == 2 && it.getBig_year_code() > 0 && it.getSmall_year_code() > 0) {
        displayCard = settings.isItemCheckedById(it.getCategory_code(), it.getBig_year_code(), it.getSmall_year_code());
      } else {
        displayCard = false;
      }

      if (displayCard) {
        cardList.add(model);
      }
    }
  }

  /**
   * Deletes the Realm file for realmConfig, clears the sample flag and logs a DB_DELETED analytics
   * event. Realm refuses to delete while an instance of this configuration is open; any exception
   * is printed and swallowed, so callers get no signal of failure.
   */
  public static void deleteDatabase() {
    try {
      Realm.deleteRealm(realmConfig);
      AppLog.INSTANCE.error("Delete Complete");
      PrefHelper.instance.putBoolean("key_sample_db_complete", false);
      FirebaseAnalytics.getInstance(AppGlobals.Companion.getContext()).logEvent("DB_DELETED", null);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void logDbCount() {
    // Reports how many Realm instances of this configuration are open across all threads.
    AppLog.INSTANCE.error("DB Count : " + Realm.getGlobalInstanceCount(realmConfig));
  }

  // 서브젝트(과목 그룹) 추가 가능 여부
  public static boolean hasSubjectItems() {
    // Counts active subjects only to test for at least one; the realm is closed before returning.
    Realm realm = openRealm();
    int size = realm.where(SubjectModel.class)
      .notEqualTo(ItemModel.Companion.getFIELD_UNUSED(), "y")
      .findAll().size();
    realm.close();
    return size > 0;
  }

  /**
   * Counts only active categories, unlike getCategories, which also returns unused ones.
   */
  public static int countCategories() {
    Realm realm = openRealm();
    int size = realm.where(CategoryModel.class)
      .notEqualTo(ItemModel.Companion.getFIELD_UNUSED(), "y")
      .findAll().size();
    realm.close();
    return size;
  }

  // 카테고리 추가 가능 여부
  public static boolean hasCategories() {
    Realm realm = openRealm();
    int size = realm.where(CategoryModel.class)
      .notEqualTo(ItemModel.Companion.getFIELD_UNUSED(), "y")
      .findAll().size();
    realm.close();
    return size > 0;
  }

  // 아이템 추가 가능 여부
  public static boolean hasItems() {
    Realm realm = openRealm();
    int size = realm.where(ItemModel.class)
      .notEqualTo(ItemModel.Companion.getFIELD_UNUSED(), "y")
      .findAll().size();
    realm.close();
    return size > 0;
  }

  /**
   * Returns every category, including those marked unused, ordered by category_index, as detached
   * copies usable after the realm closes.
   */
  public static List<CategoryModel> getCategories() {
    Realm realm = openRealm();
    RealmResults<CategoryModel> realms = realm.where(CategoryModel.class)
      .sort("category_index")
      .findAll();
    List<CategoryModel> list = realm.copyFromRealm(realms);
    realm.close();
    return list;
  }

  /**
   * Matches regardless of the unused flag; returns a detached copy, or null when the code is
   * unknown.
   */
  public static CategoryModel findCategory(int categoryCode) {
    Realm realm = openRealm();
    CategoryModel realms = realm.where(CategoryModel.class)
      .equalTo(ItemModel.Companion.getFIELD_CATEGORY_CODE(), categoryCode)
      .findFirst();

    CategoryModel resCategoryModel = realms != null ? realm.copyFromRealm(realms) : null;
    realm.close();

    return resCategoryModel;
  }

  public static List<SubjectModel> getSubjects() {
    Realm realm = openRealm();
    SubjectModel.Companion companion = SubjectModel.Companion;
    RealmResults<SubjectModel> realms = realm.where(SubjectModel.class)
      .notEqualTo(ItemModel.Companion.getFIELD_UNUSED(), "y")
      .sort(new String[]{companion.getFIELD_SUBJECT_INDEX(), companion.getFIELD_SUBJECT_CODE()},
        new Sort[]{Sort.ASCENDING, Sort.ASCENDING})
      .findAll();
    // findAll never returns null, so the result is always a detached list, possibly empty.
    List<SubjectModel> resSubjectModel = realms != null ? realm.copyFromRealm(realms) : null;
    realm.close();
    return resSubjectModel;
  }

  /**
   * Picks a random quiz flagged random=1 in the category, skipping every id in excludeIndexList,
   * or null when none is left. Each exclusion adds one more AND condition.
   */
  public static QuizModel getRandomQuiz(int categoryCode, List<Integer> excludeIndexList) {
    Realm realm = openRealm();
    ItemModel.Companion companion = ItemModel.Companion;
    // findAll().where() turns the first filter into a query over its results, so the exclusions
    // can be chained onto it.
    RealmQuery<QuizModel> quizQuery = realm.where(QuizModel.class)
      .equalTo("random", 1)
      .equalTo(companion.getFIELD_CATEGORY_CODE(), categoryCode)
      .notEqualTo(companion.getFIELD_UNUSED(), "y")
      .findAll().where();
    // Conditions chain as AND; with an empty exclusion list every candidate stays.
    for (Integer excludeIndex : excludeIndexList) {
      quizQuery.notEqualTo(QuizModel.QUIZ_FIELD_ID, excludeIndex);
      quizQuery.and();
    }
    RealmResults<QuizModel> results = quizQuery.notEqualTo(companion.getFIELD_UNUSED(), "y").findAll();
    // A Kotlin Random seeded with the current time picks an index in 0..size-1; the chosen row is
    // copied before the realm closes.
    QuizModel quizModel = results.isEmpty() ? null : results.get(RandomKt.Random(System.currentTimeMillis()).nextInt(results.size()));
    QuizModel result = quizModel != null ? realm.copyFromRealm(quizModel) : null;
    realm.close();
    return result;
  }

  /**
   * First item stored for the category, with no sort and no unused filter; detached copy or null.
   */
  public static ItemModel findItemByCategory(int categoryCode) {
    Realm realm = openRealm();
    ItemModel realms = realm.where(ItemModel.class)
      .equalTo(ItemModel.Companion.getFIELD_CATEGORY_CODE(), categoryCode)
      .findFirst();
    ItemModel resItem = realms != null ? realm.copyFromRealm(realms) : null;

    realm.close();
    return resItem;
  }

  /**
   * Id of the first item of the category in the order its order state selects, or -1 when it has
   * none. State 0 sorts by item index, 1 by small unit index then index, 2 by small year index
   * then index; other states leave the query unsorted.
   */
  public static int getFirstItemId(int categoryCode) {
    Realm realm = openRealm();
    ItemModel.Companion companion = ItemModel.Companion;
    RealmQuery<ItemModel> query = realm.where(ItemModel.class)
      .equalTo(companion.getFIELD_CATEGORY_CODE(), categoryCode);
    int orderState = UserSettingsHolder.instance.getCategoryOrderState(categoryCode);
    if (orderState == 0) {
      query.sort(companion.getFIELD_INDEX());
    } else if (orderState == 1) {
      query.sort(companion.getFIELD_SMALL_UNIT_INDEX(), Sort.ASCENDING, companion.getFIELD_INDEX(), Sort.ASCENDING);
    } else if (orderState == 2) {
      query.sort(companion.getFIELD_SMALL_YEAR_INDEX(), Sort.ASCENDING, companion.getFIELD_INDEX(), Sort.ASCENDING);
    }
    ItemModel model = query.findFirst();
    int itemId = model != null ? model.getId() : -1;
    realm.close();
    return itemId;
  }

  /**
   * Resolves the first active subject by subject index, then that subject's first active category
   * by category_index. Returns -1 when there is no subject and INVALID_POSITIION when the subject
   * has no category.
   */
  public static int getCurrentCategoryCode() {
    int subjectCode = getCurrentSubjectCode();
    if (subjectCode == DataModelKt.getINVALID_POSITIION()) {
      return -1;
    }
    Realm realm = openRealm();
    CategoryModel realms = realm.where(CategoryModel.class)
      .sort("category_index")
      .equalTo(UserCustom.Companion.getFIELD_SUBJECT_CODE(), subjectCode)
      .notEqualTo(ItemModel.Companion.getFIELD_UNUSED(), "y")
      .findFirst();

    int result = realms != null ? realms.realmGet$category_code() : DataModelKt.getINVALID_POSITIION();
    realm.close();
    return result;
  }

  /**
   * First category of the subject by category_index, regardless of the unused flag; falls back to
   * category code 1 when the subject has none.
   */
  public static int findCategoryCodeBySubject(int subjectCode) {
    Realm realm = openRealm();
    CategoryModel realms = realm.where(CategoryModel.class)
      .equalTo("subject_code", subjectCode)
      .sort("category_index")
      .findFirst();

    int resultCategoryCode = realms != null ? realms.realmGet$category_code() : 1;

    realm.close();
    return resultCategoryCode;
  }

  /**
   * Code of the first active subject by subject index, or INVALID_POSITIION when there is none.
   */
  public static int getCurrentSubjectCode() {
    Realm realm = openRealm();
    SubjectModel realms = realm.where(SubjectModel.class)
      .sort(SubjectModel.Companion.getFIELD_SUBJECT_INDEX())
      .notEqualTo(ItemModel.Companion.getFIELD_UNUSED(), "y")
      .findFirst();

    int result = realms != null ? realms.realmGet$subject_code() : DataModelKt.getINVALID_POSITIION();
    realm.close();
    return result;
  }

  /**
   * Plain accessor for the constant, like the other getType methods here.
   */
  public static int getTypeCategory() {
    return TYPE_CATEGORY;
  }

  public static int getTypeNone() {
    return TYPE_NONE;
  }

  /**
   * Reads db_version_code from the first InfoModel row, or INVALID_POSITIION when none is stored;
   * replaceInfoModel leaves exactly one row after it runs.
   */
  public static int getDbVersionCode() {
    Realm realm = openRealm();
    InfoModel model = realm.where(InfoModel.class).findFirst();
    int versionCode = model != null ? model.realmGet$db_version_code() : DataModelKt.getINVALID_POSITIION();
    realm.close();
    return versionCode;
  }

  public static int getTypeUnit() {
    return TYPE_UNIT;
  }

  public static int getTypeList() {
    return TYPE_LIST;
  }

  public static int getTypeReview() {
    return TYPE_REVIEW;
  }

  /**
   * Looks up by QUIZ_FIELD_ID without the unused filter; detached copy or null.
   */
  public static QuizModel findQuizById(int id) {
    Realm realm = openRealm();
    QuizModel quizModel = realm.where(QuizModel.class)
      .equalTo(QuizModel.QUIZ_FIELD_ID, id)
      .findFirst();

    QuizModel result = quizModel != null ? realm.copyFromRealm(quizModel) : null;
    realm.close();
    return result;
  }

  /**
   * Live results of all active sites in the caller's realm.
   */
  public static RealmResults<SiteModel> getSiteModels(Realm realm) {
    RealmQuery<SiteModel> siteQueryBuilder = realm.where(SiteModel.class);
    ItemModel.Companion companion = ItemModel.Companion;
    return siteQueryBuilder.notEqualTo(companion.getFIELD_UNUSED(), "y").notEqualTo(companion.getFIELD_UNUSED(), "y").findAll();
  }

  /**
   * Active small units under one big unit, by small unit index, live in the caller's realm.
   */
  public static RealmResults<SmallUnit> getSmallUnits(Realm realm, int code) {
    SmallUnit.Companion companion = SmallUnit.Companion;
    return realm.where(SmallUnit.class)
      .equalTo(companion.getFIELD_BIG_UNIT_CODE(), code)
      .sort(companion.getFIELD_INDEX())
      .notEqualTo(ItemModel.Companion.getFIELD_UNUSED(), "y")
      .findAll();
  }

  /**
   * Name of the small unit with this code, or an empty string when there is none; the unused flag
   * is not checked.
   */
  public static String getSmallUnitName(Realm realm, int code) {
    SmallUnit smallUnitModel = realm.where(SmallUnit.class)
      .equalTo(SmallUnit.Companion.getFIELD_SMALL_UNIT_CODE(), code)
      .findFirst();

    return smallUnitModel != null ? smallUnitModel.getName() : "";
  }

  /**
   * Active small years under one big year, by small year index, live in the caller's realm.
   */
  public static RealmResults<SmallYear> getSmallYears(Realm realm, int code) {
    SmallYear.Companion companion = SmallYear.Companion;
    return realm.where(SmallYear.class)
      .equalTo(companion.getFIELD_BIG_YEAR_CODE(), code)
      .sort(companion.getFIELD_INDEX())
      .notEqualTo(ItemModel.Companion.getFIELD_UNUSED(), "y")
      .findAll();
  }

  /**
   * Name of the small year with this code, or an empty string when there is none.
   */
  public static String getSmallYearName(Realm realm, int code) {
    SmallYear smallYearModel = realm.where(SmallYear.class)
      .equalTo(SmallYear.Companion.getFIELD_SMALL_YEAR_CODE(), code)
      .findFirst();
    return smallYearModel != null ? smallYearModel.getName() : "";
  }

  // 서브젝트를 카테고리로 찾는것.
  public static SubjectModel findSubjectByCategory(int categoryCode) {
    // Two lookups: the category by code, then the subject by that category's subject_code; null if
    // either is missing, otherwise a detached copy.
    SubjectModel resSubjectModel = null;
    Realm realm = openRealm();
    CategoryModel categoryModel = realm.where(CategoryModel.class)
      .equalTo(ItemModel.Companion.getFIELD_CATEGORY_CODE(), categoryCode)
      .findFirst();

    if (categoryModel != null) {
      SubjectModel subjectModel = realm.where(SubjectModel.class)
        .equalTo("subject_code", categoryModel.realmGet$subject_code())
        .findFirst();

      resSubjectModel = subjectModel != null ? realm.copyFromRealm(subjectModel) : null;
    }

    realm.close();
    return resSubjectModel;
  }

  /**
   * Subject code of the category, or TYPE_NONE (-1) when the category is unknown.
   */
  public static int findSubjectCodeByCategory(int categoryCode) {
    int resultSubjectCode = TYPE_NONE;
    Realm realm = openRealm();
    CategoryModel categoryModel = realm.where(CategoryModel.class)
      .equalTo(ItemModel.Companion.getFIELD_CATEGORY_CODE(), categoryCode)
      .findFirst();

    if (categoryModel != null) {
      resultSubjectCode = categoryModel.realmGet$subject_code();
    }

    realm.close();
    return resultSubjectCode;
  }

  // unit
  public static int findItemIdByCategoryAndUnit(int categoryCode, int smallUnitCode) {
    // First item id in the category with this small unit code, ignoring the unused flag and any
    // sort; -1 when none matches.
    Realm realm = openRealm();
    ItemModel.Companion companion = ItemModel.Companion;
    ItemModel itemModel = realm.where(ItemModel.class)
      .equalTo(companion.getFIELD_CATEGORY_CODE(), categoryCode)
      .equalTo(companion.getFIELD_SMALL_UNIT_CODE(), smallUnitCode)
      .findFirst();

    int itemIndex = itemModel != null ? itemModel.getId() : -1;

    realm.close();
    return itemIndex;
  }

  /**
   * All active unlock rows as detached copies.
   */
  public static List<UnlockMentModel> getUnlockMents() {
    Realm realm = openRealm();
    List<UnlockMentModel> resultList = realm.copyFromRealm(realm.where(UnlockMentModel.class)
      .notEqualTo(ItemModel.Companion.getFIELD_UNUSED(), "y")
      .findAll());

    realm.close();
    return resultList;
  }

  // year
  public static int findItemIdByCategoryAndYear(int categoryCode, int smallYearCode) {
    // Year counterpart of findItemIdByCategoryAndUnit, filtering ItemModel on the small year field
    // name SmallYear declares; -1 when none matches.
    Realm realm = openRealm();
    ItemModel model = realm.where(ItemModel.class)
      .equalTo(ItemModel.Companion.getFIELD_CATEGORY_CODE(), categoryCode)
      .equalTo(SmallYear.Companion.getFIELD_SMALL_YEAR_CODE(), smallYearCode)
      .findFirst();

    int itemIndex = model != null ? model.getId() : -1;

    realm.close();
    return itemIndex;
  }

  /**
   * True only when the category exists and its quiz_type is non-zero.
   */
  public static boolean isQuizCategory(int categoryCode) {
    Realm realm = openRealm();
    CategoryModel model = realm.where(CategoryModel.class)
      .equalTo("category_code", categoryCode)
      .findFirst();
    boolean isQuiz = model != null && model.realmGet$quiz_type() != 0;
    realm.close();
    return isQuiz;
  }

  /**
   * Checks existence by subject code, counting subjects marked unused too.
   */
  public static boolean hasSubject(int subjectCode) {
    Realm realm = openRealm();
    int size = realm.where(SubjectModel.class)
      .equalTo(SubjectModel.Companion.getFIELD_SUBJECT_CODE(), subjectCode)
      .findAll().size();

    realm.close();
    return size > 0;
  }

  /**
   * True when the category has at least one active big unit; hasBigYears does the same for years.
   */
  public static boolean hasBigUnits(int categoryCode) {
    Realm realm = openRealm();
    ItemModel.Companion companion = ItemModel.Companion;
    int size = realm.where(BigUnit.class)
      .equalTo(companion.getFIELD_CATEGORY_CODE(), categoryCode)
      .notEqualTo(companion.getFIELD_UNUSED(), "y")
      .findAll().size();
    realm.close();
    return size > 0;
  }

  //  년도 추가 가능 여부
  public static boolean hasBigYears(int categoryCode) {
    Realm realm = openRealm();
    ItemModel.Companion companion = ItemModel.Companion;
    int size = realm.where(BigYear.class)
      .equalTo(companion.getFIELD_CATEGORY_CODE(), categoryCode)
      .notEqualTo(companion.getFIELD_UNUSED(), "y")
      .findAll().size();
    realm.close();
    return size > 0;
  }

  /**
   * Active big units of the category by big unit index, live in the caller's realm; getBigYears
   * mirrors it for years.
   */
  public static RealmResults<BigUnit> getBigUnits(Realm realm, int code) {
    BigUnit.Companion companion = BigUnit.Companion;
    return realm.where(BigUnit.class)
      .equalTo(companion.getFIELD_CATEGORY_CODE(), code)
      .sort(companion.getFIELD_INDEX())
      .notEqualTo(ItemModel.Companion.getFIELD_UNUSED(), "y")
      .findAll();
  }

  /**
   * Name of the big unit with this code, or an empty string; getBigYearName does the same for
   * years.
   */
  public static String getBigUnitName(Realm realm, int code) {
    BigUnit bigUnitModel = realm.where(BigUnit.class)
      .equalTo(BigUnit.Companion.getFIELD_BIG_UNIT_CODE(), code)
      .findFirst();
    return bigUnitModel != null ? bigUnitModel.getName() : "";
  }

  public static RealmResults<BigYear> getBigYears(Realm realm, int code) {
    BigYear.Companion companion = BigYear.Companion;
    return realm.where(BigYear.class)
      .equalTo(companion.getFIELD_CATEGORY_CODE(), code)
      .sort(companion.getFIELD_INDEX())
      .notEqualTo(ItemModel.Companion.getFIELD_UNUSED(), "y")
      .findAll();
  }

  public static String getBigYearName(Realm realm, int code) {
    BigYear bigYearModel = realm.where(BigYear.class)
      .equalTo(BigYear.Companion.getFIELD_BIG_YEAR_CODE(), code)
      .findFirst();
    return bigYearModel != null ? bigYearModel.getName() : "";
  }

  // 1-based position of the item in the category for the given order, 0 if it is not found
  public static int getItemPosition(int categoryCode, int itemId, int orderType) {
    Realm realm = openRealm();
    ItemModel.Companion companion = ItemModel.Companion;
    RealmQuery<ItemModel> query = realm.where(ItemModel.class)
      .equalTo(companion.getFIELD_CATEGORY_CODE(), categoryCode);
    int position = 0;
    // Any other orderType leaves the query unsorted, so the position follows storage order.
    if (orderType == 0) {
      query.sort(companion.getFIELD_INDEX());
    } else if (orderType == 1) {
      query.sort(
        new String[]{companion.getFIELD_BIG_UNIT_INDEX(), companion.getFIELD_SMALL_UNIT_INDEX(), companion.getFIELD_INDEX()},
        new Sort[]{Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING}
      );
    } else if (orderType == 2) {
      query.sort(
        new String[]{companion.getFIELD_BIG_YEAR_INDEX(), companion.getFIELD_SMALL_YEAR_INDEX(), companion.getFIELD_INDEX()},
        new Sort[]{Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING}
      );
    }
    // Unused items are dropped before counting, so they never take a position.
    RealmResults<ItemModel> items = query.notEqualTo(companion.getFIELD_UNUSED(), "y").findAll();
    int index = 0;
    for (ItemModel item : items) {
      index++;
      if (item.getId() == itemId) {
        position = index;
        break;
      }
    }
    realm.close();
    return position;
  }

  /**
   * An update is needed when no relation row is stored or the stored item_ver is lower than the
   * network one; an equal or higher stored version logs both and returns false. Only the first
   * stored row is compared.
   */
  public static boolean isRelationUpdateNeeded(RelationModel networkRelation) {
    Realm realm = openRealm();
    RelationModel model = realm.where(RelationModel.class).findFirst();
    boolean updateNeeded = true;
    if (model != null && model.getItem_ver() >= networkRelation.getItem_ver()) {
      AppLog.INSTANCE.warn("it : " + model.getItem_ver() + ", network: " + networkRelation.getItem_ver());
      updateNeeded = false;
    }
    realm.close();
    return updateNeeded;
  }

  // 1-based position of the item within the small year, -1 if it is not found
  public static int getItemPositionInSmallYear(int smallYearCode, int itemId) {
    Realm realm = openRealm();
    ItemModel.Companion companion = ItemModel.Companion;
    RealmResults<ItemModel> items = realm.where(ItemModel.class)
      .equalTo(companion.getFIELD_SMALL_YEAR_CODE(), smallYearCode)
      .sort(
        new String[]{companion.getFIELD_BIG_YEAR_INDEX(), companion.getFIELD_SMALL_YEAR_INDEX(), companion.getFIELD_INDEX()},
        new Sort[]{Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING}
      )
      .notEqualTo(companion.getFIELD_UNUSED(), "y")
      .findAll();
    // Ranks among all active items with this small year code, whatever their category; the realm
    // is closed before each return.
    int index = 0;
    for (ItemModel item : items) {
      index++;
      if (itemId == item.getId()) {
        realm.close();
        return index;
      }
    }
    realm.close();
    return -1;
  }

  /**
   * Goes through findCategory's detached copy; an unknown category counts as zero sample
   * questions.
   */
  public static boolean hasSampleQuestions(int categoryCode) {
    CategoryModel model = findCategory(categoryCode);
    return (model != null ? model.realmGet$sample_questions() : 0) > 0;
  }

  /**
   * Matches by id regardless of the unused flag; detached copy or null.
   */
  public static ItemModel findItemById(int id) {
    Realm realm = openRealm();
    ItemModel realms = realm.where(ItemModel.class)
      .equalTo(ItemModel.Companion.getFIELD_ID(), id)
      .findFirst();
    ItemModel resItem = realms != null ? realm.copyFromRealm(realms) : null;

    realm.close();
    return resItem;
  }

  /**
   * Counts only active items of the category.
   */
  public static int countItemsInCategory(int categoryCode) {
    Realm realm = openRealm();
    ItemModel.Companion companion = ItemModel.Companion;

    int count = realm.where(ItemModel.class)
      .equalTo(companion.getFIELD_CATEGORY_CODE(), categoryCode)
      .notEqualTo(companion.getFIELD_UNUSED(), "y")
      .findAll().size();

    realm.close();
    return count;
  }

  /**
   * Builds the study deck from settings in the caller's realm, which it does not close. Random
   * order: with a custom list active, each selected list adds its customs numbered 1-based per
   * list; otherwise each selected category goes through addCardsFromItems; either way the result
   * is shuffled. Standard order: the active list's customs whose items exist, or the current
   * category. Any other study order returns an empty list.
   */
  public static List<CardModel> getCardItems(Realm mRealm) {
    AppLog.INSTANCE.trace("getCardItems Start");
    List<CardModel> cardItems = new ArrayList<>();
    UserSettingsHolder.Companion settings = UserSettingsHolder.instance;
    // The current category's order state also sorts every selected category in random mode.
    int orderState = settings.getCategoryOrderState(settings.getUserModel().crrCategory);
    int currentStudyOrder = settings.getUserModel().currentStudyOrder;
    int idx = 0;

    if (currentStudyOrder != UserSettingsModel.STUDY_ORDER_STANDARD) {
      if (currentStudyOrder == UserSettingsModel.STUDY_ORDER_RANDOM) {
        if (settings.getUserModel().crrType != TYPE_NONE) {
          for (Integer userCustomType : settings.getUserModel().getSelectedMyList()) {
            UserSettingsModel userModel = UserSettingsHolder.instance.getUserModel();
            // Each list's customs come in that list's last saved order, before the shuffle.
            int categoryOrder = userModel.getLastOrder(userCustomType);
            List<UserCustom> customs = new DdayRepository().customs(userCustomType, DataModelKt.getINVALID_POSITIION(), DataModelKt.getINVALID_POSITIION(), categoryOrder);
            int customIdx = 0;
            for (UserCustom userCustom : customs) {
              cardItems.add(
                new CardModel(userCustom.getItem_id(), userCustom.getCategory_code(), userCustomType, ++customIdx)
              );
            }
          }
          // Shuffling keeps each card's per-list number, so the fourth argument no longer matches
          // deck position.
          Collections.shuffle(cardItems);
        } else {
          for (Integer categoryCode : settings.getUserModel().getSelectedCategories()) {
            addCardsFromItems(orderState, getItemsByCategory(mRealm, categoryCode), cardItems);
          }
          Collections.shuffle(cardItems);
        }
      }
    } else if (settings.getUserModel().crrType != TYPE_NONE) {
      int crrType = settings.getUserModel().crrType;
      int categoryOrder = settings.getUserModel().getLastOrder(crrType);
      List<UserCustom> customs = new DdayRepository().customs(crrType, DataModelKt.getINVALID_POSITIION(), DataModelKt.getINVALID_POSITIION(), categoryOrder);
      for (UserCustom userCustom : customs) {
        // Customs whose item is missing from the content database are skipped, and idx advances
        // only for found items, so numbering has no gaps.
        ItemModel it = mRealm.where(ItemModel.class)
          .equalTo(ItemModel.Companion.getFIELD_ID(), userCustom.getItem_id())
          .findFirst();
        if (it != null) {
          cardItems.add(new CardModel(it.getId(), it.getCategory_code(), crrType, ++idx));
        }
      }
    } else {
      addCardsFromItems(orderState, getItemsByCategory(mRealm, settings.getCurrentCategory()), cardItems);
    }
    AppLog.INSTANCE.trace("getCardItems End : " + cardItems.size());
    return cardItems;
  }

  public static int countActiveItems(int categoryCode) {
    Realm realm = openRealm();
    ItemModel.Companion companion = ItemModel.Companion;
    int size = realm.where(ItemModel.class)
      .notEqualTo(companion.getFIELD_UNUSED(), "y")
      .equalTo(companion.getFIELD_CATEGORY_CODE(), categoryCode)
      .findAll().size();
    realm.close();
    return size;
  }

  /**
   * Active items of one small unit sorted by unit and item index, numbered 1-based. The cards hold
   * only ids and numbers, so the list remains usable after the caller's realm closes.
   */
  public static List<CardModel> getCardsBySmallUnit(Realm realm, int smallUnitCode) {
    List<CardModel> cardModels = new ArrayList<>();
    ItemModel.Companion companion = ItemModel.Companion;
    RealmResults<ItemModel> sortedItems = realm.where(ItemModel.class)
      .equalTo(companion.getFIELD_SMALL_UNIT_CODE(), smallUnitCode)
      .sort(new String[]{companion.getFIELD_BIG_UNIT_INDEX(), companion.getFIELD_SMALL_UNIT_INDEX(), companion.getFIELD_INDEX()},
        new Sort[]{Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING})
      .notEqualTo(companion.getFIELD_UNUSED(), "y")
      .findAll();

    int index = 0;
    for (ItemModel realmModel : sortedItems) {
      index++;
      cardModels.add(
        new CardModel(realmModel.getId(), realmModel.getCategory_code(), DataModelKt.getINVALID_POSITIION(), index)
      );
    }
    return cardModels;
  }

  /**
   * Restricts items to the subject's categories by OR-ing one equality per category, then keeps
   * those whose text fields contain searchText ignoring case, sorted by id. With no matching
   * categories no category condition is added, so the text search spans all active items. Results
   * are live in the caller's realm.
   */
  public static RealmResults<ItemModel> searchItemsInCategories(Realm realm, String searchText, int searchSubject, boolean includeBannedSubjects) {
    RealmQuery<ItemModel> itemQueryBuilder = realm.where(ItemModel.class);
    Iterator<CategoryModel> categoriesQueryIter = getCategoriesBySubject(realm, searchSubject, includeBannedSubjects).iterator();
    while (categoriesQueryIter.hasNext()) {
      CategoryModel model = categoriesQueryIter.next();
      AppLog.INSTANCE.verbose("ROVER", "CATEGORY :: " + model.realmGet$category_name());
      itemQueryBuilder.equalTo(ItemModel.Companion.getFIELD_CATEGORY_CODE(), model.realmGet$category_code());
      // or() goes only between conditions, never after the last one, so the chain never ends on a
      // bare operator.
      if (categoriesQueryIter.hasNext()) {
        itemQueryBuilder.or();
      }
    }

    ItemModel.Companion companion = ItemModel.Companion;
    // Materialising and re-querying the results keeps the category OR chain separate from the text
    // OR chain that follows, so the two sets of ors do not mix.
    RealmQuery<ItemModel> searchQuery = itemQueryBuilder.notEqualTo(companion.getFIELD_UNUSED(), "y").findAll().where()
      .notEqualTo(companion.getFIELD_UNUSED(), "y").beginGroup();
    Case insensitive = Case.INSENSITIVE;
    // Every searched column is OR-ed inside the one group; adding a field means adding another
    // or().contains link in this chain.
    searchQuery.contains("main_field_big", searchText, insensitive).or().contains("main_field_medium", searchText, insensitive).or()
      .contains("main_field_small", searchText, insensitive).or().contains("desc1", searchText, insensitive).or()
      .contains("desc2", searchText, insensitive).or().contains("desc3", searchText, insensitive).or()
      .contains("desc4", searchText, insensitive).or().contains("desc5", searchText, insensitive).or()
      .contains("pos1", searchText, insensitive).or().contains("pos2", searchText, insensitive).or()
      .contains("pos3", searchText, insensitive).or().contains("pos4", searchText, insensitive).or()
      .contains("pos5", searchText, insensitive).or().contains(companion.getFIELD_TOPFIELD(), searchText, insensitive).or()
      .contains(companion.getFIELD_REFERENCE(), searchText, insensitive)
      .or().contains(companion.getFIELD_SUBFIELD_1(), searchText, insensitive).or().contains(companion.getFIELD_SUBFIELD_2(), searchText, insensitive).or()
      .contains(companion.getFIELD_SUBFIELD_3(), searchText, insensitive).or().contains(companion.getFIELD_EX_1(), searchText, insensitive).or()
      .contains(companion.getFIELD_EX_2(), searchText, insensitive).or().contains(companion.getFIELD_EX_3(), searchText, insensitive).or()
      .contains(companion.getFIELD_EX_4(), searchText, insensitive).or().contains(companion.getFIELD_EX_5(), searchText, insensitive).or()
      .contains(companion.getFIELD_EX_1_SUB(), searchText, insensitive).or().contains(companion.getFIELD_EX_2_SUB(), searchText, insensitive).or()
      .contains(companion.getFIELD_EX_3_SUB(), searchText, insensitive).or().contains(companion.getFIELD_EX_4_SUB(), searchText, insensitive).or()
      .contains(companion.getFIELD_EX_5_SUB(), searchText, insensitive).or().contains(companion.getFIELD_ADDITIONAL_1(), searchText, insensitive).or()
      .contains(companion.getFIELD_ADDITIONAL_2(), searchText, insensitive).or().contains(companion.getFIELD_ADDITIONAL_3(), searchText, insensitive).or()
      .contains(companion.getFIELD_ADDITIONAL_4(), searchText, insensitive).or().contains(companion.getFIELD_ADDITIONAL_5(), searchText, insensitive);
    return searchQuery.sort(companion.getFIELD_ID()).endGroup().findAll();
  }

  /**
   * Year counterpart of getCardsBySmallUnit: active items of one small year, sorted by year and
   * item index, numbered 1-based.
   */
  public static List<CardModel> getCardsBySmallYear(Realm realm, int smallYearCode) {
    List<CardModel> cardModels = new ArrayList<>();
    ItemModel.Companion companion = ItemModel.Companion;
    RealmResults<ItemModel> sortedItems = realm.where(ItemModel.class)
      .equalTo(companion.getFIELD_SMALL_YEAR_CODE(), smallYearCode)
      .sort(new String[]{companion.getFIELD_BIG_YEAR_INDEX(), companion.getFIELD_SMALL_YEAR_INDEX(), companion.getFIELD_INDEX()},
        new Sort[]{Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING})
      .notEqualTo(companion.getFIELD_UNUSED(), "y")
      .findAll();

    int index = 0;
    for (ItemModel realmModel : sortedItems) {
      index++;
      cardModels.add(
        new CardModel(realmModel.getId(), realmModel.getCategory_code(), DataModelKt.getINVALID_POSITIION(), index)
      );
    }
    return cardModels;
  }

  /**
   * Same text search as searchItemsInCategories over every active category, limited to provision 0
   * unless banned subjects are included.
   */
  public static RealmResults<ItemModel> searchItemsAll(Realm realm, String searchText, boolean includeBannedSubjects) {
    RealmQuery<CategoryModel> categoryQueryBuilder = realm.where(CategoryModel.class);
    if (!includeBannedSubjects) {
      categoryQueryBuilder.equalTo("provision", 0);
    }
    RealmResults<CategoryModel> categoryModels = categoryQueryBuilder.notEqualTo(ItemModel.Companion.getFIELD_UNUSED(), "y").findAll();
    RealmQuery<ItemModel> itemQueryBuilder = realm.where(ItemModel.class);
    Iterator<CategoryModel> categoriesQueryIter = categoryModels.iterator();
    while (categoriesQueryIter.hasNext()) {
      CategoryModel model = categoriesQueryIter.next();
      AppLog.INSTANCE.verbose("ROVER", "CATEGORY :: " + model.realmGet$category_name());
      itemQueryBuilder.equalTo(ItemModel.Companion.getFIELD_CATEGORY_CODE(), model.realmGet$category_code());
      if (categoriesQueryIter.hasNext()) {
        itemQueryBuilder.or();
      }
    }

    ItemModel.Companion companion = ItemModel.Companion;
    RealmQuery<ItemModel> searchQuery = itemQueryBuilder.notEqualTo(companion.getFIELD_UNUSED(), "y").findAll().where()
      .notEqualTo(companion.getFIELD_UNUSED(), "y")
      .notEqualTo(companion.getFIELD_UNUSED(), "y").beginGroup();
    Case insensitive = Case.INSENSITIVE;
    searchQuery.contains("main_field_big", searchText, insensitive).or()
      .contains("main_field_medium", searchText, insensitive).or().contains("main_field_small", searchText, insensitive).or()
      .contains("desc1", searchText, insensitive).or().contains("desc2", searchText, insensitive).or()
      .contains("desc3", searchText, insensitive).or().contains("desc4", searchText, insensitive).or()
      .contains("desc5", searchText, insensitive).or().contains("pos1", searchText, insensitive).or()
      .contains("pos2", searchText, insensitive).or().contains("pos3", searchText, insensitive).or()
      .contains("pos4", searchText, insensitive).or().contains("pos5", searchText, insensitive).or()
      .contains(companion.getFIELD_TOPFIELD(), searchText, insensitive).or().contains(companion.getFIELD_REFERENCE(), searchText, insensitive).or()
      .contains(companion.getFIELD_SUBFIELD_1(), searchText, insensitive).or().contains(companion.getFIELD_SUBFIELD_2(), searchText, insensitive).or()
      .contains(companion.getFIELD_SUBFIELD_3(), searchText, insensitive).or().contains(companion.getFIELD_EX_1(), searchText, insensitive).or()
      .contains(companion.getFIELD_EX_2(), searchText, insensitive).or().contains(companion.getFIELD_EX_3(), searchText, insensitive).or()
      .contains(companion.getFIELD_EX_4(), searchText, insensitive).or().contains(companion.getFIELD_EX_5(), searchText, insensitive).or()
      .contains(companion.getFIELD_EX_1_SUB(), searchText, insensitive).or().contains(companion.getFIELD_EX_2_SUB(), searchText, insensitive).or()
      .contains(companion.getFIELD_EX_3_SUB(), searchText, insensitive).or().contains(companion.getFIELD_EX_4_SUB(), searchText, insensitive).or()
      .contains(companion.getFIELD_EX_5_SUB(), searchText, insensitive).or().contains(companion.getFIELD_ADDITIONAL_1(), searchText, insensitive).or()
      .contains(companion.getFIELD_ADDITIONAL_2(), searchText, insensitive).or().contains(companion.getFIELD_ADDITIONAL_3(), searchText, insensitive).or()
      .contains(companion.getFIELD_ADDITIONAL_4(), searchText, insensitive).or().contains(companion.getFIELD_ADDITIONAL_5(), searchText, insensitive);
    return searchQuery.sort(companion.getFIELD_ID()).endGroup().findAll();
  }

  /**
   * Active items of the category sorted by id, as cards built with the two-argument CardModel,
   * without a position number.
   */
  public static List<CardModel> getCardsByCategory(Realm realm, int categoryCode) {
    List<CardModel> cardModels = new ArrayList<>();
    ItemModel.Companion companion = ItemModel.Companion;
    RealmResults<ItemModel> items = realm.where(ItemModel.class)
      .equalTo(companion.getFIELD_CATEGORY_CODE(), categoryCode)
      .sort(companion.getFIELD_ID())
      .notEqualTo(companion.getFIELD_UNUSED(), "y")
      .findAll();

    for (ItemModel it : items) {
      cardModels.add(
        new CardModel(it.getId(), it.getCategory_code())
      );
    }
    return cardModels;
  }

  /**
   * Null is ignored. Inside one transaction all InfoModel rows are deleted and the given one
   * inserted, so a failing transaction leaves the old rows in place, and afterwards exactly one
   * row exists.
   */
  public static void replaceInfoModel(InfoModel infoModel) {
    if (infoModel != null) {
      Realm realm = openRealm();
      realm.executeTransaction(transactionRealm -> {
        realm.delete(InfoModel.class);
        realm.insert(infoModel);
      });
      realm.close();
    }
  }

  // 과목별 카테고리
  public static RealmResults<CategoryModel> getCategoriesBySubject(Realm realm, int subjectCode, boolean includeBannedSubjects) {
    // Live active categories of one subject in the caller's realm; only provision 0 when banned
    // subjects are excluded.
    RealmQuery<CategoryModel> categoryQueryBuilder = realm.where(CategoryModel.class);
    if (!includeBannedSubjects) {
      categoryQueryBuilder.equalTo("provision", 0);
    }

    return categoryQueryBuilder.equalTo("subject_code", subjectCode)
      .notEqualTo(ItemModel.Companion.getFIELD_UNUSED(), "y").findAll();
  }

  /**
   * Maps category code to a live CategoryModel, valid only while the caller's realm is open; the
   * HashMap drops the category_index order of the query, and a repeated code keeps the later row.
   */
  public static HashMap<Integer, CategoryModel> getCategoryMap(Realm realm) {
    HashMap<Integer, CategoryModel> categoryMap = new HashMap<>();
    RealmResults<CategoryModel> categoryModels = realm.where(CategoryModel.class)
      .sort("category_index")
      .notEqualTo(ItemModel.Companion.getFIELD_UNUSED(), "y").findAll();

    for (CategoryModel it : categoryModels) {
      categoryMap.put(it.realmGet$category_code(), it);
    }
    return categoryMap;
  }

  /**
   * INVALID_POSITIION as subjectCode returns categories of every subject; results are active,
   * ordered by category_index and detached.
   */
  public static List<CategoryModel> getCategoryList(Realm realm, int subjectCode) {
    RealmQuery<CategoryModel> queryBuilder = realm.where(CategoryModel.class);
    // subject pick
    if (subjectCode != DataModelKt.getINVALID_POSITIION()) {
      queryBuilder.equalTo("subject_code", subjectCode);
    }
    return realm.copyFromRealm(queryBuilder.sort("category_index")
      .notEqualTo(ItemModel.Companion.getFIELD_UNUSED(), "y").findAll());
  }

  /**
   * category_index of the category, or TYPE_NONE (-1) when it is unknown.
   */
  public static int getCategoryIndex(int categoryCode) {
    int resultIndex = TYPE_NONE;
    Realm realm = openRealm();
    CategoryModel model = realm.where(CategoryModel.class)
      .equalTo("category_code", categoryCode)
      .findFirst();
    if (model != null) {
      resultIndex = model.realmGet$category_index();
    }
    realm.close();
    return resultIndex;
  }

  /**
   * The name is read before close because a managed object cannot be read after its realm closes;
   * empty string when the category is unknown.
   */
  public static String getCategoryName(int categoryCode) {
    Realm realm = openRealm();
    CategoryModel model = realm.where(CategoryModel.class)
      .equalTo(ItemModel.Companion.getFIELD_CATEGORY_CODE(), categoryCode)
      .findFirst();
    if (model != null) {
      String name = model.realmGet$category_name();
      realm.close();
      return name;
    }
    realm.close();
    return "";
  }

  /**
   * Returns the same configuration openRealm and deleteDatabase use.
   */
  public static RealmConfiguration getConfig() {
    return realmConfig;
  }

  public static int getTypeYear() {
    return TYPE_YEAR;
  }

  /**
   * Realm module naming every class in this configuration's schema; a model class left out here is
   * not part of this database.
   */
  @RealmModule(classes = {SubjectModel.class, CategoryModel.class, ItemModel.class, BigYear.class, BigUnit.class,
    SmallYear.class, SmallUnit.class, QuizModel.class, SiteModel.class, UnlockMentModel.class, InfoModel.class,
    JsonInfoModel.class, RelationModel.class})
  public static final class DBModuels {
  }
}
