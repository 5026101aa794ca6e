package io.realm

import com.zenvono.datas.CategoryModel
import com.zenvono.datas.ItemModel
import com.zenvono.datas.JsonInfoModel
import com.zenvono.datas.SubjectModel
import io.realm.internal.OsObjectSchemaInfo

/** The module of a content database of schema 2, whose mediator is [Schema2Mediator]. */
class Schema2

/** The app's mediator with the four classes a content database of schema 2 holds, for writing such a file. */
class Schema2Mediator : DBModuelsMediator() {
    override fun getExpectedObjectSchemaInfoMap(): Map<Class<out RealmModel>, OsObjectSchemaInfo> =
        super.getExpectedObjectSchemaInfoMap().filterKeys {
            it in listOf(CategoryModel::class.java, SubjectModel::class.java, ItemModel::class.java, JsonInfoModel::class.java)
        }
}
