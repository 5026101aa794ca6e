/*
 * Routes every persistence request for thirteen model classes to the matching per-class proxy
 * type, so the rest of the Realm runtime can handle any of these models without knowing their
 * concrete types. Each method takes a model class or object, settles on the exact model class, and
 * walks the same if-else chain in the same order, delegating to the corresponding
 * com_..._RealmProxy static helper or constructor. Any class not in the chain ends in the
 * exception returned by getMissingProxyClassException. The only shared state is the immutable
 * MODEL_CLASSES set and, during newInstance, the object context held by BaseRealm, which is filled
 * before a proxy is built and cleared afterwards.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.realm.RealmModel;

/**
 * Marked as a Realm module and extends RealmProxyMediator, so the runtime calls these overrides
 * for schema building, object creation, copying and inserting. Adding a model means adding a
 * branch to every dispatch chain below, an entry in MODEL_CLASSES and an entry in
 * getExpectedObjectSchemaInfoMap; a class left out of any of these reaches the missing-proxy
 * exception on that path only.
 */
@RealmModule
public class DBModuelsMediator extends RealmProxyMediator {

    /**
     * Exactly the thirteen model classes that the dispatch chains recognise; getModelClasses hands
     * out this same instance on each call.
     */
    public static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Built in a local mutable set first, because the public field must only ever be assigned
        // the read-only wrapper made once all thirteen entries are in.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(13);
        modelClasses.add(com.zenvono.datas.BigUnit.class);
        modelClasses.add(com.zenvono.datas.SmallUnit.class);
        modelClasses.add(com.zenvono.datas.BigYear.class);
        modelClasses.add(com.zenvono.datas.JsonInfoModel.class);
        modelClasses.add(com.zenvono.datas.SiteModel.class);
        modelClasses.add(com.zenvono.datas.ItemModel.class);
        modelClasses.add(com.zenvono.datas.SubjectModel.class);
        modelClasses.add(com.zenvono.datas.CategoryModel.class);
        modelClasses.add(com.zenvono.datas.RelationModel.class);
        modelClasses.add(com.zenvono.datas.UnlockMentModel.class);
        modelClasses.add(com.zenvono.datas.QuizModel.class);
        modelClasses.add(com.zenvono.datas.SmallYear.class);
        modelClasses.add(com.zenvono.datas.InfoModel.class);
        // The wrapper makes add or remove calls on the published set throw
        // UnsupportedOperationException, so callers sharing the returned set cannot change which
        // models this mediator reports.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds the column index information for one model class by asking that class's proxy to read
     * it out of the given OsSchemaInfo; the result is what copyOrUpdate later fetches back through
     * realm.getSchema().getColumnInfo and casts to the proxy-specific type.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // The base-class check runs before the chain, so the branch tests below only ever see a
        // class that has passed it.
        checkClass(clazz);

        // Matching uses Class.equals, an exact comparison: a proxy subclass of BigUnit passed here
        // would not match this branch, so callers must pass the model class itself.
        if (clazz.equals(com.zenvono.datas.BigUnit.class)) {
            return com_zenvono_datas_BigUnitRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.zenvono.datas.SmallUnit.class)) {
            return com_zenvono_datas_SmallUnitRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.zenvono.datas.BigYear.class)) {
            return com_zenvono_datas_BigYearRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.zenvono.datas.JsonInfoModel.class)) {
            return com_zenvono_datas_JsonInfoModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.zenvono.datas.SiteModel.class)) {
            return com_zenvono_datas_SiteModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.zenvono.datas.ItemModel.class)) {
            return com_zenvono_datas_ItemModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.zenvono.datas.SubjectModel.class)) {
            return com_zenvono_datas_SubjectModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.zenvono.datas.CategoryModel.class)) {
            return com_zenvono_datas_CategoryModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.zenvono.datas.RelationModel.class)) {
            return com_zenvono_datas_RelationModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.zenvono.datas.UnlockMentModel.class)) {
            return com_zenvono_datas_UnlockMentModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.zenvono.datas.QuizModel.class)) {
            return com_zenvono_datas_QuizModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.zenvono.datas.SmallYear.class)) {
            return com_zenvono_datas_SmallYearRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.zenvono.datas.InfoModel.class)) {
            return com_zenvono_datas_InfoModelRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached for any class outside the thirteen; getMissingProxyClassException only
            // builds the exception and this line throws it.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates an empty proxy object bound to an existing row: the realm, row, column info,
     * default-value flag and excluded field names are staged in the shared object context first,
     * and the proxy is then built with a no-argument constructor. The returned object is a proxy
     * subclass of the requested model, cast back to the caller's type E.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz,
                                         Object baseRealm,
                                         Row row,
                                         ColumnInfo columnInfo,
                                         boolean acceptDefaultValue,
                                         List<String> excludeFields) {
        // The context object is fetched once and reused for both set and clear, so the clear in
        // the finally block acts on the same context that was filled.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context is filled before the class check and before construction; the finally
            // block below therefore covers every exit, including a failed check or an unknown
            // class.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // This check sits inside the try, so if it throws, the staged row and realm are still
            // removed from the context by the finally block.
            checkClass(clazz);

            if (clazz.equals(com.zenvono.datas.BigUnit.class)) {
                // clazz.cast succeeds here because the proxy is a subclass of the model it was
                // matched against; the cast converts the proxy to the generic type E without an
                // unchecked warning.
                return clazz.cast(new com_zenvono_datas_BigUnitRealmProxy());
            } else if (clazz.equals(com.zenvono.datas.SmallUnit.class)) {
                return clazz.cast(new com_zenvono_datas_SmallUnitRealmProxy());
            } else if (clazz.equals(com.zenvono.datas.BigYear.class)) {
                return clazz.cast(new com_zenvono_datas_BigYearRealmProxy());
            } else if (clazz.equals(com.zenvono.datas.JsonInfoModel.class)) {
                return clazz.cast(new com_zenvono_datas_JsonInfoModelRealmProxy());
            } else if (clazz.equals(com.zenvono.datas.SiteModel.class)) {
                return clazz.cast(new com_zenvono_datas_SiteModelRealmProxy());
            } else if (clazz.equals(com.zenvono.datas.ItemModel.class)) {
                return clazz.cast(new com_zenvono_datas_ItemModelRealmProxy());
            } else if (clazz.equals(com.zenvono.datas.SubjectModel.class)) {
                return clazz.cast(new com_zenvono_datas_SubjectModelRealmProxy());
            } else if (clazz.equals(com.zenvono.datas.CategoryModel.class)) {
                return clazz.cast(new com_zenvono_datas_CategoryModelRealmProxy());
            } else if (clazz.equals(com.zenvono.datas.RelationModel.class)) {
                return clazz.cast(new com_zenvono_datas_RelationModelRealmProxy());
            } else if (clazz.equals(com.zenvono.datas.UnlockMentModel.class)) {
                return clazz.cast(new com_zenvono_datas_UnlockMentModelRealmProxy());
            } else if (clazz.equals(com.zenvono.datas.QuizModel.class)) {
                return clazz.cast(new com_zenvono_datas_QuizModelRealmProxy());
            } else if (clazz.equals(com.zenvono.datas.SmallYear.class)) {
                return clazz.cast(new com_zenvono_datas_SmallYearRealmProxy());
            } else if (clazz.equals(com.zenvono.datas.InfoModel.class)) {
                return clazz.cast(new com_zenvono_datas_InfoModelRealmProxy());
            } else {
                // Throwing from inside the try still runs the finally clause, so an unknown class
                // does not leave stale values in the object context.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing on every exit keeps one call's row and column info from being seen by a
            // later proxy construction that reuses the same context.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared read-only set rather than a copy, so repeated calls return the identical
     * instance and no allocation happens per call.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Reports a fixed true with no dependence on input or state.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }

    /**
     * Maps each model class to its simple name as a string literal; each literal spells the
     * class's own simple name, so the result equals clazz.getSimpleName() for the thirteen
     * recognised classes.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(com.zenvono.datas.BigUnit.class)) {
            // The literal has to stay in step with the model class name; renaming BigUnit without
            // updating this string makes the two disagree.
            return "BigUnit";
        } else if (clazz.equals(com.zenvono.datas.SmallUnit.class)) {
            return "SmallUnit";
        } else if (clazz.equals(com.zenvono.datas.BigYear.class)) {
            return "BigYear";
        } else if (clazz.equals(com.zenvono.datas.JsonInfoModel.class)) {
            return "JsonInfoModel";
        } else if (clazz.equals(com.zenvono.datas.SiteModel.class)) {
            return "SiteModel";
        } else if (clazz.equals(com.zenvono.datas.ItemModel.class)) {
            return "ItemModel";
        } else if (clazz.equals(com.zenvono.datas.SubjectModel.class)) {
            return "SubjectModel";
        } else if (clazz.equals(com.zenvono.datas.CategoryModel.class)) {
            return "CategoryModel";
        } else if (clazz.equals(com.zenvono.datas.RelationModel.class)) {
            return "RelationModel";
        } else if (clazz.equals(com.zenvono.datas.UnlockMentModel.class)) {
            return "UnlockMentModel";
        } else if (clazz.equals(com.zenvono.datas.QuizModel.class)) {
            return "QuizModel";
        } else if (clazz.equals(com.zenvono.datas.SmallYear.class)) {
            return "SmallYear";
        } else if (clazz.equals(com.zenvono.datas.InfoModel.class)) {
            return "InfoModel";
        } else {
            // Unknown classes throw instead of returning null, so callers never receive a missing
            // name.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one model object into the realm by handing it to the matching proxy's static insert;
     * the cache map is passed through unchanged, so a caller inserting several related objects can
     * share one map across calls.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel,Long> cache) {
        // Resolves the model class from either a managed proxy or a plain instance. Example: a
        // com_zenvono_datas_BigUnitRealmProxy object is a RealmObjectProxy, so getSuperclass
        // yields BigUnit; a plain new BigUnit() is not, so getClass already yields BigUnit. Either
        // way the BigUnit branch is chosen.
        Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

        if (clazz.equals(com.zenvono.datas.BigUnit.class)) {
            // The downcast to BigUnit holds for both cases above, since a BigUnit proxy is itself
            // a BigUnit subclass.
            com_zenvono_datas_BigUnitRealmProxy.insert(realm, (com.zenvono.datas.BigUnit) object, cache);
        } else if (clazz.equals(com.zenvono.datas.SmallUnit.class)) {
            com_zenvono_datas_SmallUnitRealmProxy.insert(realm, (com.zenvono.datas.SmallUnit) object, cache);
        } else if (clazz.equals(com.zenvono.datas.BigYear.class)) {
            com_zenvono_datas_BigYearRealmProxy.insert(realm, (com.zenvono.datas.BigYear) object, cache);
        } else if (clazz.equals(com.zenvono.datas.JsonInfoModel.class)) {
            com_zenvono_datas_JsonInfoModelRealmProxy.insert(realm, (com.zenvono.datas.JsonInfoModel) object, cache);
        } else if (clazz.equals(com.zenvono.datas.SiteModel.class)) {
            com_zenvono_datas_SiteModelRealmProxy.insert(realm, (com.zenvono.datas.SiteModel) object, cache);
        } else if (clazz.equals(com.zenvono.datas.ItemModel.class)) {
            com_zenvono_datas_ItemModelRealmProxy.insert(realm, (com.zenvono.datas.ItemModel) object, cache);
        } else if (clazz.equals(com.zenvono.datas.SubjectModel.class)) {
            com_zenvono_datas_SubjectModelRealmProxy.insert(realm, (com.zenvono.datas.SubjectModel) object, cache);
        } else if (clazz.equals(com.zenvono.datas.CategoryModel.class)) {
            com_zenvono_datas_CategoryModelRealmProxy.insert(realm, (com.zenvono.datas.CategoryModel) object, cache);
        } else if (clazz.equals(com.zenvono.datas.RelationModel.class)) {
            com_zenvono_datas_RelationModelRealmProxy.insert(realm, (com.zenvono.datas.RelationModel) object, cache);
        } else if (clazz.equals(com.zenvono.datas.UnlockMentModel.class)) {
            com_zenvono_datas_UnlockMentModelRealmProxy.insert(realm, (com.zenvono.datas.UnlockMentModel) object, cache);
        } else if (clazz.equals(com.zenvono.datas.QuizModel.class)) {
            com_zenvono_datas_QuizModelRealmProxy.insert(realm, (com.zenvono.datas.QuizModel) object, cache);
        } else if (clazz.equals(com.zenvono.datas.SmallYear.class)) {
            com_zenvono_datas_SmallYearRealmProxy.insert(realm, (com.zenvono.datas.SmallYear) object, cache);
        } else if (clazz.equals(com.zenvono.datas.InfoModel.class)) {
            com_zenvono_datas_InfoModelRealmProxy.insert(realm, (com.zenvono.datas.InfoModel) object, cache);
        } else {
            // A raw Class is passed here because clazz is declared without a type argument; the
            // exception path is the same as in createColumnInfo.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Same class resolution and dispatch as insert, but calls each proxy's insertOrUpdate so an
     * object whose stored counterpart already exists is updated instead of only inserted.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void insertOrUpdate(Realm realm, RealmModel object, Map<RealmModel,Long> cache) {
        // Same proxy-or-plain resolution as in insert; this order of tests matters because
        // getSuperclass on a plain model would step past the model class itself.
        Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

        if (clazz.equals(com.zenvono.datas.BigUnit.class)) {
            com_zenvono_datas_BigUnitRealmProxy.insertOrUpdate(realm, (com.zenvono.datas.BigUnit) object, cache);
        } else if (clazz.equals(com.zenvono.datas.SmallUnit.class)) {
            com_zenvono_datas_SmallUnitRealmProxy.insertOrUpdate(realm, (com.zenvono.datas.SmallUnit) object, cache);
        } else if (clazz.equals(com.zenvono.datas.BigYear.class)) {
            com_zenvono_datas_BigYearRealmProxy.insertOrUpdate(realm, (com.zenvono.datas.BigYear) object, cache);
        } else if (clazz.equals(com.zenvono.datas.JsonInfoModel.class)) {
            com_zenvono_datas_JsonInfoModelRealmProxy.insertOrUpdate(realm, (com.zenvono.datas.JsonInfoModel) object, cache);
        } else if (clazz.equals(com.zenvono.datas.SiteModel.class)) {
            com_zenvono_datas_SiteModelRealmProxy.insertOrUpdate(realm, (com.zenvono.datas.SiteModel) object, cache);
        } else if (clazz.equals(com.zenvono.datas.ItemModel.class)) {
            com_zenvono_datas_ItemModelRealmProxy.insertOrUpdate(realm, (com.zenvono.datas.ItemModel) object, cache);
        } else if (clazz.equals(com.zenvono.datas.SubjectModel.class)) {
            com_zenvono_datas_SubjectModelRealmProxy.insertOrUpdate(realm, (com.zenvono.datas.SubjectModel) object, cache);
        } else if (clazz.equals(com.zenvono.datas.CategoryModel.class)) {
            com_zenvono_datas_CategoryModelRealmProxy.insertOrUpdate(realm, (com.zenvono.datas.CategoryModel) object, cache);
        } else if (clazz.equals(com.zenvono.datas.RelationModel.class)) {
            com_zenvono_datas_RelationModelRealmProxy.insertOrUpdate(realm, (com.zenvono.datas.RelationModel) object, cache);
        } else if (clazz.equals(com.zenvono.datas.UnlockMentModel.class)) {
            com_zenvono_datas_UnlockMentModelRealmProxy.insertOrUpdate(realm, (com.zenvono.datas.UnlockMentModel) object, cache);
        } else if (clazz.equals(com.zenvono.datas.QuizModel.class)) {
            com_zenvono_datas_QuizModelRealmProxy.insertOrUpdate(realm, (com.zenvono.datas.QuizModel) object, cache);
        } else if (clazz.equals(com.zenvono.datas.SmallYear.class)) {
            com_zenvono_datas_SmallYearRealmProxy.insertOrUpdate(realm, (com.zenvono.datas.SmallYear) object, cache);
        } else if (clazz.equals(com.zenvono.datas.InfoModel.class)) {
            com_zenvono_datas_InfoModelRealmProxy.insertOrUpdate(realm, (com.zenvono.datas.InfoModel) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk form: the class of the first element picks the proxy, that element is written on its
     * own, and the rest of the same iterator is passed to that proxy's iterator-based
     * insertOrUpdate. Every remaining element is therefore routed by the first element's class,
     * not by its own.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The cache is sized from the collection and shared by the single-object call and the
        // iterator call, so both write through one map for the whole batch.
        Map<RealmModel,Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips everything: no class is resolved, no proxy is called and no
        // exception is thrown, even for a collection whose element type is unknown here.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // Example: for [a, b, c], all three BigUnit objects, next() has consumed a, which
            // resolves to BigUnit, and b and c are still ahead in the iterator.
            Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

            if (clazz.equals(com.zenvono.datas.BigUnit.class)) {
                com_zenvono_datas_BigUnitRealmProxy.insertOrUpdate(realm, (com.zenvono.datas.BigUnit) object, cache);
            } else if (clazz.equals(com.zenvono.datas.SmallUnit.class)) {
                com_zenvono_datas_SmallUnitRealmProxy.insertOrUpdate(realm, (com.zenvono.datas.SmallUnit) object, cache);
            } else if (clazz.equals(com.zenvono.datas.BigYear.class)) {
                com_zenvono_datas_BigYearRealmProxy.insertOrUpdate(realm, (com.zenvono.datas.BigYear) object, cache);
            } else if (clazz.equals(com.zenvono.datas.JsonInfoModel.class)) {
                com_zenvono_datas_JsonInfoModelRealmProxy.insertOrUpdate(realm, (com.zenvono.datas.JsonInfoModel) object, cache);
            } else if (clazz.equals(com.zenvono.datas.SiteModel.class)) {
                com_zenvono_datas_SiteModelRealmProxy.insertOrUpdate(realm, (com.zenvono.datas.SiteModel) object, cache);
            } else if (clazz.equals(com.zenvono.datas.ItemModel.class)) {
                com_zenvono_datas_ItemModelRealmProxy.insertOrUpdate(realm, (com.zenvono.datas.ItemModel) object, cache);
            } else if (clazz.equals(com.zenvono.datas.SubjectModel.class)) {
                com_zenvono_datas_SubjectModelRealmProxy.insertOrUpdate(realm, (com.zenvono.datas.SubjectModel) object, cache);
            } else if (clazz.equals(com.zenvono.datas.CategoryModel.class)) {
                com_zenvono_datas_CategoryModelRealmProxy.insertOrUpdate(realm, (com.zenvono.datas.CategoryModel) object, cache);
            } else if (clazz.equals(com.zenvono.datas.RelationModel.class)) {
                com_zenvono_datas_RelationModelRealmProxy.insertOrUpdate(realm, (com.zenvono.datas.RelationModel) object, cache);
            } else if (clazz.equals(com.zenvono.datas.UnlockMentModel.class)) {
                com_zenvono_datas_UnlockMentModelRealmProxy.insertOrUpdate(realm, (com.zenvono.datas.UnlockMentModel) object, cache);
            } else if (clazz.equals(com.zenvono.datas.QuizModel.class)) {
                com_zenvono_datas_QuizModelRealmProxy.insertOrUpdate(realm, (com.zenvono.datas.QuizModel) object, cache);
            } else if (clazz.equals(com.zenvono.datas.SmallYear.class)) {
                com_zenvono_datas_SmallYearRealmProxy.insertOrUpdate(realm, (com.zenvono.datas.SmallYear) object, cache);
            } else if (clazz.equals(com.zenvono.datas.InfoModel.class)) {
                com_zenvono_datas_InfoModelRealmProxy.insertOrUpdate(realm, (com.zenvono.datas.InfoModel) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Only called when elements remain; for a single-element collection the work ends with
            // the first branch above. The same class chain is walked again because clazz was
            // resolved once and each proxy offers its own iterator overload.
            if (iterator.hasNext()) {
                if (clazz.equals(com.zenvono.datas.BigUnit.class)) {
                    // The iterator is passed on already advanced past the first element, so that
                    // element is not written twice. Continuing the [a, b, c] example, BigUnit's
                    // iterator method receives b and c.
                    com_zenvono_datas_BigUnitRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zenvono.datas.SmallUnit.class)) {
                    com_zenvono_datas_SmallUnitRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zenvono.datas.BigYear.class)) {
                    com_zenvono_datas_BigYearRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zenvono.datas.JsonInfoModel.class)) {
                    com_zenvono_datas_JsonInfoModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zenvono.datas.SiteModel.class)) {
                    com_zenvono_datas_SiteModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zenvono.datas.ItemModel.class)) {
                    com_zenvono_datas_ItemModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zenvono.datas.SubjectModel.class)) {
                    com_zenvono_datas_SubjectModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zenvono.datas.CategoryModel.class)) {
                    com_zenvono_datas_CategoryModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zenvono.datas.RelationModel.class)) {
                    com_zenvono_datas_RelationModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zenvono.datas.UnlockMentModel.class)) {
                    com_zenvono_datas_UnlockMentModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zenvono.datas.QuizModel.class)) {
                    com_zenvono_datas_QuizModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zenvono.datas.SmallYear.class)) {
                    com_zenvono_datas_SmallYearRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.zenvono.datas.InfoModel.class)) {
                    com_zenvono_datas_InfoModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    // Unreachable in practice for a known class, because an unknown class already
                    // threw in the first chain; it keeps both chains complete.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Makes an unmanaged copy of a managed object, following references up to maxDepth levels
     * through the given cache. The object's class is taken with getSuperclass alone, so it must be
     * a proxy instance; a plain model instance would resolve to its own superclass, which matches
     * none of the thirteen branches unless that superclass is itself one of the listed models.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // No RealmObjectProxy test here, unlike insert and copyOrUpdate: the object is taken to be
        // managed, whose runtime class is the proxy one level below the model.
        Class clazz = realmObject.getClass().getSuperclass();

        if (clazz.equals(com.zenvono.datas.BigUnit.class)) {
            // The copy starts at depth 0 for the passed object, and maxDepth is handed through
            // untouched, so limiting traversal is left entirely to the proxy's recursive
            // createDetachedCopy.
            return (E) clazz.cast(com_zenvono_datas_BigUnitRealmProxy.createDetachedCopy((com.zenvono.datas.BigUnit) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.zenvono.datas.SmallUnit.class)) {
            return (E) clazz.cast(com_zenvono_datas_SmallUnitRealmProxy.createDetachedCopy((com.zenvono.datas.SmallUnit) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.zenvono.datas.BigYear.class)) {
            return (E) clazz.cast(com_zenvono_datas_BigYearRealmProxy.createDetachedCopy((com.zenvono.datas.BigYear) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.zenvono.datas.JsonInfoModel.class)) {
            return (E) clazz.cast(com_zenvono_datas_JsonInfoModelRealmProxy.createDetachedCopy((com.zenvono.datas.JsonInfoModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.zenvono.datas.SiteModel.class)) {
            return (E) clazz.cast(com_zenvono_datas_SiteModelRealmProxy.createDetachedCopy((com.zenvono.datas.SiteModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.zenvono.datas.ItemModel.class)) {
            return (E) clazz.cast(com_zenvono_datas_ItemModelRealmProxy.createDetachedCopy((com.zenvono.datas.ItemModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.zenvono.datas.SubjectModel.class)) {
            return (E) clazz.cast(com_zenvono_datas_SubjectModelRealmProxy.createDetachedCopy((com.zenvono.datas.SubjectModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.zenvono.datas.CategoryModel.class)) {
            return (E) clazz.cast(com_zenvono_datas_CategoryModelRealmProxy.createDetachedCopy((com.zenvono.datas.CategoryModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.zenvono.datas.RelationModel.class)) {
            return (E) clazz.cast(com_zenvono_datas_RelationModelRealmProxy.createDetachedCopy((com.zenvono.datas.RelationModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.zenvono.datas.UnlockMentModel.class)) {
            return (E) clazz.cast(com_zenvono_datas_UnlockMentModelRealmProxy.createDetachedCopy((com.zenvono.datas.UnlockMentModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.zenvono.datas.QuizModel.class)) {
            return (E) clazz.cast(com_zenvono_datas_QuizModelRealmProxy.createDetachedCopy((com.zenvono.datas.QuizModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.zenvono.datas.SmallYear.class)) {
            return (E) clazz.cast(com_zenvono_datas_SmallYearRealmProxy.createDetachedCopy((com.zenvono.datas.SmallYear) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.zenvono.datas.InfoModel.class)) {
            return (E) clazz.cast(com_zenvono_datas_InfoModelRealmProxy.createDetachedCopy((com.zenvono.datas.InfoModel) realmObject, 0, maxDepth, cache));
        } else {
            // Reached when the resolved superclass is not one of the thirteen models, including
            // the case of a plain, unmanaged object described above.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Copies an object into the realm or, when update is true, updates the stored object it
     * corresponds to, returning the managed result. The column info for the model is looked up
     * from the realm's schema on each call and cast to the proxy's own ColumnInfo subtype before
     * being passed along with the cache and import flags.
     */
    @SuppressWarnings({"cast", "unchecked"})
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E object, boolean update,
                                          Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Proxy-or-plain resolution as in insert, so an object that is already managed still maps
        // to its model class and its matching proxy.
        Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

        if (clazz.equals(com.zenvono.datas.BigUnit.class)) {
            // The cast to BigUnitColumnInfo relies on the schema holding the instance that
            // createColumnInfo produced for BigUnit; the class literal passed to getColumnInfo
            // must be the same model as the branch, or the cast fails.
            return (E) clazz.cast(com_zenvono_datas_BigUnitRealmProxy.copyOrUpdate(realm, (com_zenvono_datas_BigUnitRealmProxy.BigUnitColumnInfo) realm.getSchema().getColumnInfo(com.zenvono.datas.BigUnit.class), (com.zenvono.datas.BigUnit) object, update, cache, flags));
        } else if (clazz.equals(com.zenvono.datas.SmallUnit.class)) {
            return (E) clazz.cast(com_zenvono_datas_SmallUnitRealmProxy.copyOrUpdate(realm, (com_zenvono_datas_SmallUnitRealmProxy.SmallUnitColumnInfo) realm.getSchema().getColumnInfo(com.zenvono.datas.SmallUnit.class), (com.zenvono.datas.SmallUnit) object, update, cache, flags));
        } else if (clazz.equals(com.zenvono.datas.BigYear.class)) {
            return (E) clazz.cast(com_zenvono_datas_BigYearRealmProxy.copyOrUpdate(realm, (com_zenvono_datas_BigYearRealmProxy.BigYearColumnInfo) realm.getSchema().getColumnInfo(com.zenvono.datas.BigYear.class), (com.zenvono.datas.BigYear) object, update, cache, flags));
        } else if (clazz.equals(com.zenvono.datas.JsonInfoModel.class)) {
            return (E) clazz.cast(com_zenvono_datas_JsonInfoModelRealmProxy.copyOrUpdate(realm, (com_zenvono_datas_JsonInfoModelRealmProxy.JsonInfoModelColumnInfo) realm.getSchema().getColumnInfo(com.zenvono.datas.JsonInfoModel.class), (com.zenvono.datas.JsonInfoModel) object, update, cache, flags));
        } else if (clazz.equals(com.zenvono.datas.SiteModel.class)) {
            return (E) clazz.cast(com_zenvono_datas_SiteModelRealmProxy.copyOrUpdate(realm, (com_zenvono_datas_SiteModelRealmProxy.SiteModelColumnInfo) realm.getSchema().getColumnInfo(com.zenvono.datas.SiteModel.class), (com.zenvono.datas.SiteModel) object, update, cache, flags));
        } else if (clazz.equals(com.zenvono.datas.ItemModel.class)) {
            return (E) clazz.cast(com_zenvono_datas_ItemModelRealmProxy.copyOrUpdate(realm, (com_zenvono_datas_ItemModelRealmProxy.ItemModelColumnInfo) realm.getSchema().getColumnInfo(com.zenvono.datas.ItemModel.class), (com.zenvono.datas.ItemModel) object, update, cache, flags));
        } else if (clazz.equals(com.zenvono.datas.SubjectModel.class)) {
            return (E) clazz.cast(com_zenvono_datas_SubjectModelRealmProxy.copyOrUpdate(realm, (com_zenvono_datas_SubjectModelRealmProxy.SubjectModelColumnInfo) realm.getSchema().getColumnInfo(com.zenvono.datas.SubjectModel.class), (com.zenvono.datas.SubjectModel) object, update, cache, flags));
        } else if (clazz.equals(com.zenvono.datas.CategoryModel.class)) {
            return (E) clazz.cast(com_zenvono_datas_CategoryModelRealmProxy.copyOrUpdate(realm, (com_zenvono_datas_CategoryModelRealmProxy.CategoryModelColumnInfo) realm.getSchema().getColumnInfo(com.zenvono.datas.CategoryModel.class), (com.zenvono.datas.CategoryModel) object, update, cache, flags));
        } else if (clazz.equals(com.zenvono.datas.RelationModel.class)) {
            return (E) clazz.cast(com_zenvono_datas_RelationModelRealmProxy.copyOrUpdate(realm, (com_zenvono_datas_RelationModelRealmProxy.RelationModelColumnInfo) realm.getSchema().getColumnInfo(com.zenvono.datas.RelationModel.class), (com.zenvono.datas.RelationModel) object, update, cache, flags));
        } else if (clazz.equals(com.zenvono.datas.UnlockMentModel.class)) {
            return (E) clazz.cast(com_zenvono_datas_UnlockMentModelRealmProxy.copyOrUpdate(realm, (com_zenvono_datas_UnlockMentModelRealmProxy.UnlockMentModelColumnInfo) realm.getSchema().getColumnInfo(com.zenvono.datas.UnlockMentModel.class), (com.zenvono.datas.UnlockMentModel) object, update, cache, flags));
        } else if (clazz.equals(com.zenvono.datas.QuizModel.class)) {
            return (E) clazz.cast(com_zenvono_datas_QuizModelRealmProxy.copyOrUpdate(realm, (com_zenvono_datas_QuizModelRealmProxy.QuizModelColumnInfo) realm.getSchema().getColumnInfo(com.zenvono.datas.QuizModel.class), (com.zenvono.datas.QuizModel) object, update, cache, flags));
        } else if (clazz.equals(com.zenvono.datas.SmallYear.class)) {
            return (E) clazz.cast(com_zenvono_datas_SmallYearRealmProxy.copyOrUpdate(realm, (com_zenvono_datas_SmallYearRealmProxy.SmallYearColumnInfo) realm.getSchema().getColumnInfo(com.zenvono.datas.SmallYear.class), (com.zenvono.datas.SmallYear) object, update, cache, flags));
        } else if (clazz.equals(com.zenvono.datas.InfoModel.class)) {
            return (E) clazz.cast(com_zenvono_datas_InfoModelRealmProxy.copyOrUpdate(realm, (com_zenvono_datas_InfoModelRealmProxy.InfoModelColumnInfo) realm.getSchema().getColumnInfo(com.zenvono.datas.InfoModel.class), (com.zenvono.datas.InfoModel) object, update, cache, flags));
        } else {
            // Unknown classes throw here before any column info lookup or copy takes place.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports whether a model is embedded; every one of the thirteen branches returns false, so
     * none of these models is treated as embedded, while an unknown class still throws rather than
     * returning false.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        // Kept as a full chain even though the answers are identical, so an unknown class is
        // rejected the same way as in the other methods.
        if (clazz.equals(com.zenvono.datas.BigUnit.class)) {
            return false;
        } else if (clazz.equals(com.zenvono.datas.SmallUnit.class)) {
            return false;
        } else if (clazz.equals(com.zenvono.datas.BigYear.class)) {
            return false;
        } else if (clazz.equals(com.zenvono.datas.JsonInfoModel.class)) {
            return false;
        } else if (clazz.equals(com.zenvono.datas.SiteModel.class)) {
            return false;
        } else if (clazz.equals(com.zenvono.datas.ItemModel.class)) {
            return false;
        } else if (clazz.equals(com.zenvono.datas.SubjectModel.class)) {
            return false;
        } else if (clazz.equals(com.zenvono.datas.CategoryModel.class)) {
            return false;
        } else if (clazz.equals(com.zenvono.datas.RelationModel.class)) {
            return false;
        } else if (clazz.equals(com.zenvono.datas.UnlockMentModel.class)) {
            return false;
        } else if (clazz.equals(com.zenvono.datas.QuizModel.class)) {
            return false;
        } else if (clazz.equals(com.zenvono.datas.SmallYear.class)) {
            return false;
        } else if (clazz.equals(com.zenvono.datas.InfoModel.class)) {
            return false;
        } else {
            // Any class outside the thirteen throws instead of being reported as not embedded.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Gathers the schema each proxy expects for its model into a fresh map keyed by model class; a
     * new map is built on each call, so callers may change the returned map without affecting
     * later calls.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Thirteen put calls follow, one per model in MODEL_CLASSES, so the map's keys match that
        // set when both lists are kept in step.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(13);
        map.put(com.zenvono.datas.BigUnit.class, com_zenvono_datas_BigUnitRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.zenvono.datas.SmallUnit.class, com_zenvono_datas_SmallUnitRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.zenvono.datas.BigYear.class, com_zenvono_datas_BigYearRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.zenvono.datas.JsonInfoModel.class, com_zenvono_datas_JsonInfoModelRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.zenvono.datas.SiteModel.class, com_zenvono_datas_SiteModelRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.zenvono.datas.ItemModel.class, com_zenvono_datas_ItemModelRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.zenvono.datas.SubjectModel.class, com_zenvono_datas_SubjectModelRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.zenvono.datas.CategoryModel.class, com_zenvono_datas_CategoryModelRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.zenvono.datas.RelationModel.class, com_zenvono_datas_RelationModelRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.zenvono.datas.UnlockMentModel.class, com_zenvono_datas_UnlockMentModelRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.zenvono.datas.QuizModel.class, com_zenvono_datas_QuizModelRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.zenvono.datas.SmallYear.class, com_zenvono_datas_SmallYearRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.zenvono.datas.InfoModel.class, com_zenvono_datas_InfoModelRealmProxy.getExpectedObjectSchemaInfo());
        // The map holds one entry per listed model; a model missing here but present in
        // MODEL_CLASSES would have no expected schema in the result.
        return map;
    }
}
